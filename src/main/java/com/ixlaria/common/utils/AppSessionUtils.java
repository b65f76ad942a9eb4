/*
 * Keeps the logged-in user both in memory and in SharedPreferences, and bases login state only on
 * whether the cookie token is non-empty. initSession writes both copies, getLoginInfo loads the
 * memory copy from preferences when it is first needed, and invalidate clears the memory copy, the
 * stored profile and the cookie.
 */
package com.ixlaria.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ixlaria.common.constants.Constants;
import com.ixlaria.common.dto.LoginResultDTO;
import com.ixlaria.common.dto.MobileLoginResultDTO;

/**
 * 登录会话：用户信息存在 SharedPreferences 的 app_session 文件里，重启后仍在；
 * 登录凭证是 MyCookie 文件里的 cookie，有凭证才算已登录（退出登录时删除它）。
 */
public class AppSessionUtils {

    private static final String SESSION_FILE = "app_session";
    private static final String KEY_LOGIN_INFO = "loginInfo";

    private static AppSessionUtils instance;

    /**
     * In-memory copy; null until the first save or load, and again after invalidate.
     */
    private MobileLoginResultDTO loginInfo;

    private AppSessionUtils() {
    }

    public static synchronized AppSessionUtils getInstance() {
        if (instance == null) {
            instance = new AppSessionUtils();
        }
        return instance;
    }

    /**
     * 登录成功或资料修改后保存用户信息
     */
    public void initSession(Context context, LoginResultDTO info) {
        // Round-trips through JSON to turn any LoginResultDTO into a separate MobileLoginResultDTO
        // object; the same JSON text is what gets stored.
        String json = GsonUtil.getJsonStr(info);
        loginInfo = GsonUtil.jsonToBean(json, MobileLoginResultDTO.class);
        SharedPreferencesUtil.save(context, SESSION_FILE, KEY_LOGIN_INFO, json);
    }

    /**
     * 当前登录用户；未登录时返回字段全空的对象
     */
    public LoginResultDTO getLoginInfo(Context context) {
        // The token is checked first, so a stored profile is ignored once the cookie is gone.
        if (!isLogin(context)) {
            return new MobileLoginResultDTO();
        }
        if (loginInfo == null) {
            String json = (String) SharedPreferencesUtil.get(context, SESSION_FILE, KEY_LOGIN_INFO, "");
            // An empty stored value yields a blank object, which is then cached like a loaded one.
            loginInfo = TextUtils.isEmpty(json) ? new MobileLoginResultDTO()
                    : GsonUtil.jsonToBean(json, MobileLoginResultDTO.class);
        }
        return loginInfo;
    }

    public String getToken(Context context) {
        // Returns an empty string when no cookie is stored, which isLogin treats as logged out.
        return (String) SharedPreferencesUtil.get(context, Constants.MY_COOKIE, Constants.COOKIE, "");
    }

    public boolean isLogin(Context context) {
        return !TextUtils.isEmpty(getToken(context));
    }

    /**
     * 会话失效：清除用户信息和登录凭证
     */
    public void invalidate(Context context) {
        // Clearing the memory copy makes the next getLoginInfo reload from preferences instead of
        // returning the old user.
        loginInfo = null;
        SharedPreferencesUtil.remove(context, SESSION_FILE, KEY_LOGIN_INFO);
        SharedPreferencesUtil.remove(context, Constants.MY_COOKIE, Constants.COOKIE);
    }
}
