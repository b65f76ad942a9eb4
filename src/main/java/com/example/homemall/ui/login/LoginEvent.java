/*
 * Holds two independent boolean flags, isLogin and isCollect, both false until set, with accessors
 * and a toString, so one event can report either flag or both.
 */
package com.example.homemall.ui.login;

public class LoginEvent {
    private boolean isLogin=false;
    private boolean isCollect=false;

    @Override
    public String toString() {
        return "LoginEvent{" +
                "isLogin=" + isLogin+
                "isCollect=" + isCollect+
                '}';
    }

    public boolean isCollect() {
        return isCollect;
    }
    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }
}
