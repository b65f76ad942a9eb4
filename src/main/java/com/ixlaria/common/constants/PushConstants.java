package com.ixlaria.common.constants;

/**
 * 存放个推相关常量
 */
public class PushConstants {
    /*************************************
     *preferences 中的key相关
     **********************************************************************/
    //存放个推client id的key
    public static final String KEY_CLIENT_ID = "KEY_CLIENT_ID";
}
