package com.ixlaria.common.constants;

/**
 * 常量
 */
public class Constants {
    /*************************************
     * 通用
     **********************************************************************/
    /**
     * android文件路径
     */
    public static final String ANDROID_ASSET_URL = "file:///android_asset/";
    /**
     * app类型
     */
    public static final String APP_TYPE = "citizencloud";
    /**
     * 清除webview cookie的广播
     */
    public static final String CLEAR_COOKIE = "com.example.bigapp.webview.clearCookie";
    /**
     * 网络连接状态监听广播
     */
    public static final String NET_CHANGE = "com.example.bigapp.net.change";
    /**
     * 网络断线重连广播
     */
    public static final String NET_RECONNECT = "com.example.bigapp.net.reconnect";
    /**
     * 日志级别
     */
    public static int LOG_LEVEL = 7;
    /***
     * 字符编码
     */
    public static String DEFAULT_CHARSET = "UTF-8";
    /**
     * 超时时间
     */
    public static final int HTTP_OVER_TIME_MS = 10000;

    /**
     * 图片最大不能超过10M
     */
    public static final long MAX_PHOTO_SIZE = 1024 * 1024 * 10;

    /*************************************
     * 预存在common sharedpreferences里面的key值
     **********************************************************************/
    /**
     * 存储cookie的key
     */
    public static final String COOKIE = "cookie";

    /**
     * h5页面存储cookie的key
     */
    public static final String MY_COOKIE = "MyCookie";

}
