/*
 * Bean of device and app details that is attached to BaseParams through setClientParams. It has no
 * getters, so outside code can reach the values only through reflection, as field-based JSON
 * serializers do.
 */
package com.ixlaria.common.http;

/**
 * 客户端信息，放在请求头 base-params 的 clientParams 中
 */
public class ClientParams {

    private String deviceId;
    private String os;
    private String appVersion;
    private String appPackageName;
    private String deviceType;
    private String systemVersion;
    /**
     * Stored as a long, unlike the other string fields; the caller chooses its unit and clock.
     */
    private long timeStamp;
    private String network;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setNetwork(String network) {
        this.network = network;
    }
}
