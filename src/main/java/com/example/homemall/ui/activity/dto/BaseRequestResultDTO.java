/*
 * Gson model of the status and message fields common to every response. It is parsed from the
 * whole response body.
 */
package com.example.homemall.ui.activity.dto;

/**
 * 接口返回的公共部分：status 0 成功，400 出错，440 未登录；message 为提示信息
 */
public class BaseRequestResultDTO {

    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
