/*
 * Carries a login code and an int status on top of whatever BasePageParams supplies, with
 * accessors and a toString for logging.
 */
package com.example.homemall.ui.activity.params;

import com.example.homemall.base.BasePageParams;

public class AppLoginParams extends BasePageParams {

    private String code;
    /**
     * Defaults to 0 when never set.
     */
    private int appStatu;

    @Override
    public String toString() {
        return "AppLoginParams{" +
                "code='" + code + '\'' +
                ", iosorAppStatu=" + appStatu +
                '}';
    }

    public int getAppStatu() {
        return appStatu;
    }

    public void setAppStatu(int appStatu) {
        this.appStatu = appStatu;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
