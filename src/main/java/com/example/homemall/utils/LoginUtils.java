/*
 * Opens LoginActivity by class name, either unconditionally or only when AppSessionUtils reports
 * no active session. Both paths build the same intent and flags.
 */
package com.example.homemall.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixlaria.common.utils.AppSessionUtils;

public class LoginUtils {
    public interface LoginCallback {
        void onLoginSuccess();

        void onLoginFail();
    }

    /**
     * 去登录界面
     *
     * @param context
     */
    public static void startLoginPage(Context context) {


        Intent intent = new Intent();
        intent.setClassName(context, "com.example.homemall.ui.activity.LoginActivity");
        // CLEAR_TOP together with SINGLE_TOP reuses a LoginActivity already in the back stack and
        // removes the activities above it, instead of adding a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // A non-Activity context, such as the application, needs NEW_TASK, or startActivity
        // throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);

    }

    public static void login(Context context, LoginCallback callback) {
        boolean isLogin = AppSessionUtils.getInstance().isLogin(context);
        // When the session is already logged in, onLoginSuccess runs at once if a callback was
        // given. Otherwise the login screen opens, and this method never calls the callback on
        // that path.
        if (isLogin) {
            if (callback != null) {
                callback.onLoginSuccess();
            }

            return;
        }

        Intent intent = new Intent();
        intent.setClassName(context, "com.example.homemall.ui.activity.LoginActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
