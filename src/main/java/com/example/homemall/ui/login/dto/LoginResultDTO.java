/*
 * Holds the login response read-only. getResult returns the nested ResultBean, which is null when
 * none was set, and a caller joins its two values into the Authorization header.
 */
package com.example.homemall.ui.login.dto;

/**
 * 登录接口的整个返回体，result 中带登录令牌
 */
public class LoginResultDTO {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * token : 登录令牌
         * tokenHead : 令牌前缀，请求头 Authorization 为 tokenHead + " " + token
         */
        private String token;
        private String tokenHead;

        public String getToken() {
            return token;
        }

        public String getTokenHead() {
            return tokenHead;
        }
    }
}
