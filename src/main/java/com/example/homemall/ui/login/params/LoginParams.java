/*
 * Gathers seven write-only string fields for the login, register and code requests on top of the
 * common parameters. Each setter stores its value as given, with no trimming or checks, and unset
 * fields stay null. Reusing one instance across requests carries over the values set for the
 * earlier request.
 */
package com.example.homemall.ui.login.params;

import com.ixlaria.common.params.BaseParams;

/**
 * 登录、注册、验证码共用的请求参数，只有设置过的字段会发送
 */
public class LoginParams extends BaseParams {

    private String username;
    private String password;
    private String phone;
    private String userPhone;
    private String userPassWord;
    private String userPwd;
    private String phoneCode;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setUserPassWord(String userPassWord) {
        this.userPassWord = userPassWord;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }
}
