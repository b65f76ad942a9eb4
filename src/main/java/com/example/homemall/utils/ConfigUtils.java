package com.example.homemall.utils;

import android.content.Context;

import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

/**
 * 闪验一键登录授权页的界面配置
 */
public class ConfigUtils {

    /**
     * The configuration of the one-key login page, applied before each time it opens.
     */
    public static ShanYanUIConfig getDConfig(Context context) {
        return new ShanYanUIConfig.Builder()
                .build();
    }
}
