/*
 * Process-wide settings held in static fields: feature flags, plus base URLs that are set at
 * runtime and read back either raw or joined with an action path. Nothing is synchronized, so a
 * getter returns whatever the last setter stored. Every base URL starts empty, and until it is
 * set, the getters that take an action return "". The private getUrl does all the joining and
 * keeps the slash count at the join down to one in the usual cases.
 */
package com.ixlaria.common.config;

import android.text.TextUtils;

/**
 * 配置类，配置一些常量
 *
 */
public class CommonConfig {
    /**
     * T标识,用于h5webview请求方法跟javascript交互用
     */
    public static String H5_T_CONFIG_VALUE = "TONGPLATFORM";
    /**
     * This is built once, when the class is initialized, so a later change to H5_T_CONFIG_VALUE
     * does not update it.
     */
    public static String H5_T_CONFIG = "T=" + H5_T_CONFIG_VALUE;
    /**
     * APP类型，政务版+民生版，0->政务，1->民生
     */
    public static String appType = "1";
    /**
     * 是否定制
     */
    public static boolean customerMode = true;
    /**
     * 安全键盘开关
     */
    public static boolean secureKeyboard = true;
    /**
     * 是否需要启用安全代理
     */
    public static boolean needSecureProtocal = true;
    /**
     * 审批页签拟办和批办开关 true：打开
     */
    public static boolean draftOpinionShow = true;
    /**
     * 水印开关
     */
    public static boolean watermark = true;

    /**
     * VPN相关的开关
     */
    public static boolean vpnSetting = true;

    /*************************************
     * url
     **********************************************************************/
    private static String SERVICE_URL = "";
    /**
     * These stay empty until their setter runs. Only a few have a raw getter; the rest are reached
     * only through the action-joining getters.
     */
    private static String MALL_URL = "";
    private static String PIC_URL = "";
    private static String H5_URL = "";
    private static String THIRD_H5_URL = "";
    private static String VPN_URL = "";
    private static String BASE_AUTH_URL = "";

    private static boolean ANTI_INTERCEPT_SCREEN = true;

    /*************************************
     * url
     **********************************************************************/
    /**
     * 设置service url
     */
    public static void setServiceUrl(String serviceUrl) {
        CommonConfig.SERVICE_URL = serviceUrl;
    }

    /**
     * 设置mall url
     */
    public static void setMallUrl(String mallUrl) {
        CommonConfig.MALL_URL = mallUrl;
    }

    /**
     * 设置pic url
     */
    public static void setPicUrl(String picUrl) {
        CommonConfig.PIC_URL = picUrl;
    }

    public static void setH5Url(String h5Url) {
        CommonConfig.H5_URL = h5Url;
    }

    public static void setBaseAuthUrl(String url) {
        CommonConfig.BASE_AUTH_URL = url;
    }

    public static void setVpnUrl(String url) {
        CommonConfig.VPN_URL = url;
    }

    public static String getServiceUrl() {
        return CommonConfig.SERVICE_URL;
    }

    public static String getMallUrl() {
        return CommonConfig.MALL_URL;
    }

    /**
     * 获取service url
     */
    public static String getUrl(String action) {
        return getUrl(CommonConfig.SERVICE_URL, action);
    }

    /**
     * 获取mall url
     */
    public static String getMallUrl(String action) {
        return getUrl(CommonConfig.MALL_URL, action);
    }

    /**
     * 获取pic url
     */
    public static String getPicUrl(String action) {
        return getUrl(CommonConfig.PIC_URL, action);
    }

    public static String getH5Url(String action) {
        return getUrl(CommonConfig.H5_URL, action);

    }

    public static String getThirdH5Url(String action) {
        return getUrl(CommonConfig.THIRD_H5_URL, action);
    }

    public static String getBaseAuthUrl(String action) {
        return getUrl(CommonConfig.BASE_AUTH_URL, action);
    }

    /**
     * @param baseUrl
     * @param action
     * @return 拼接url，每一个baseUrl跟action只能上下级关系
     */
    private static String getUrl(String baseUrl, String action) {
        // TextUtils.isEmpty also treats null as empty, so a missing base or action gives "" rather
        // than a half-built URL.
        if (TextUtils.isEmpty(baseUrl) || TextUtils.isEmpty(action)) {
            return "";
        }
        if (baseUrl.endsWith("/") && action.startsWith("/")) {
            return baseUrl + action.replaceFirst("/", "");
        } else if (baseUrl.endsWith("/") || action.startsWith("/")) {
            return baseUrl + action;
        }
        // Neither side has a slash, so one is inserted between them.
        return baseUrl + "/" + action;
    }

    public static String getVpnUrl() {
        return VPN_URL;
    }


    /**
     * Unlike getThirdH5Url(String), this overload returns the stored base unchanged, without
     * joining any path.
     */
    public static String getThirdH5Url() {
        return THIRD_H5_URL;
    }

    public static void setThirdH5Url(String thirdH5Url) {
        THIRD_H5_URL = thirdH5Url;
    }

    public static String getAppType() {
        return appType;
    }

    /**
     * No check is made; any string is stored as given.
     */
    public static void setAppType(String appType) {
        CommonConfig.appType = appType;
    }

    public static boolean isDraftOpinionShow() {
        return draftOpinionShow;
    }

    public static void setDraftOpinionShow(boolean draftOpinionShow) {
        CommonConfig.draftOpinionShow = draftOpinionShow;
    }

    public static void setIsAntiInterceptScreen(boolean antiScreen) {
        ANTI_INTERCEPT_SCREEN = antiScreen;
    }
}
