/*
 * Fills the shared request fields into either a BaseParams object or a Gson JsonObject, using the
 * same three values for both so the two forms stay in step.
 */
package com.ixlaria.common.http;

import android.content.Context;

import com.google.gson.JsonObject;
import com.ixlaria.common.constants.Constants;
import com.ixlaria.common.params.BaseParams;

/**
 * 给请求参数补上公共字段：应用标识、站点区域编码和登录终端（与请求头 base-params 相同）
 */
public class BaseParamsInits {

    /**
     * Written as loginTerminal by both initParms overloads.
     */
    private static final String LOGIN_TERMINAL = "1";

    private BaseParamsInits() {
    }

    /**
     * Each call builds a new instance with no state; the context argument is not read.
     */
    public static BaseParamsInits getInstance(Context context) {
        return new BaseParamsInits();
    }

    public static String getAppId() {
        return Constants.APP_TYPE;
    }

    /**
     * 未配置站点区域时为空串
     */
    public static String getSiteAreaCode() {
        return "";
    }

    public void initParms(BaseParams params) {
        params.setAppId(getAppId());
        params.setAreaCode(getSiteAreaCode());
        params.setLoginTerminal(LOGIN_TERMINAL);
    }

    /**
     * Uses the JSON keys appId, areaCode and loginTerminal; addProperty replaces any value already
     * stored under those keys.
     */
    public void initParms(JsonObject params) {
        params.addProperty("appId", getAppId());
        params.addProperty("areaCode", getSiteAreaCode());
        params.addProperty("loginTerminal", LOGIN_TERMINAL);
    }
}
