/*
 * Carries the avatar, nickname and sex of a profile update under BaseParams; userImg and userSex
 * can be set and read back, while userName can only be set.
 */
package com.example.homemall.ui.activity.params;

import com.ixlaria.common.params.BaseParams;

/**
 * 修改用户信息
 */
public class SettingUserInfoParams extends BaseParams {

    /**
     * userImg : 头像地址
     * userName : 昵称
     * userSex : 性别，"0" 男，"1" 女，"2" 未知
     */
    private String userImg;
    private String userName;
    /**
     * The sex code is kept as a String, so it is compared as "0", "1" or "2", not as a number.
     */
    private String userSex;

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }
}
