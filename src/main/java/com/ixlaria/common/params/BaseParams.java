/*
 * Bean with setters only. BaseParamsInits fills appId, areaCode and loginTerminal, while
 * clientParams is set separately through setClientParams.
 */
package com.ixlaria.common.params;

import com.ixlaria.common.http.ClientParams;

/**
 * 请求参数基类：客户端信息、应用ID、区域编码和登录终端，随请求头 base-params 及 POST 请求体一起发送
 */
public class BaseParams {

    /**
     * Nested object that carries the device and app details of ClientParams.
     */
    private ClientParams clientParams;
    private String appId;
    private String areaCode;
    /**
     * 登录终端，"1" 为 app
     */
    private String loginTerminal;

    public void setClientParams(ClientParams clientParams) {
        this.clientParams = clientParams;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setLoginTerminal(String loginTerminal) {
        this.loginTerminal = loginTerminal;
    }
}
