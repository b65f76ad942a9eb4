// Stand-in for the Shanyan one-key login SDK (vendor download, not served). A plain stand-in for the
// carrier sign-in service: the "carrier" is the device itself, which knows its own number through
// TelephonyManager.getLine1Number(). Result codes: 1022 init / number prefetch succeeded, 1023 no
// number available, 1000 auth page opened / login succeeded, 1011 user cancelled.
// The login token is "shanyan:" + the device's number (digits only, without a leading 86 country
// code), e.g. {"token":"shanyan:13800138000"}; the backend stand-in reads the number back from it.
package com.chuanglan.shanyan_sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.chuanglan.shanyan_sdk.view.OneKeyLoginActivity;

public class OneKeyLoginManager {

    public static final String TOKEN_PREFIX = "shanyan:";
    private static final String NO_NUMBER = "{\"message\":\"未获取到本机号码\"}";
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private Context context;
    private String authPhone;
    private boolean finishAfterLogin;
    private OpenLoginAuthListener openLoginAuthListener;
    private OneKeyLoginListener oneKeyLoginListener;
    private Activity authActivity;

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitListener listener) {
        this.context = context.getApplicationContext();
        if (listener != null) {
            listener.getInitStatus(1022, "{\"message\":\"初始化成功\"}");
        }
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        String phone = phoneNumber();
        if (phone.isEmpty()) {
            listener.getPhoneInfoStatus(1023, NO_NUMBER);
        } else {
            listener.getPhoneInfoStatus(1022, "{\"message\":\"预取号成功\",\"number\":\"" + mask(phone) + "\"}");
        }
    }

    /** The stand-in auth page has one fixed look. */
    public void setAuthThemeConfig(ShanYanUIConfig config) {
    }

    /** Opens the auth page, or fails at once (1023) when the device reports no number. */
    public void openLoginAuth(boolean isFinish, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        String phone = phoneNumber();
        if (phone.isEmpty()) {
            openListener.getOpenLoginAuthStatus(1023, NO_NUMBER);
            return;
        }
        authPhone = phone;
        finishAfterLogin = isFinish;
        openLoginAuthListener = openListener;
        oneKeyLoginListener = loginListener;
        context.startActivity(new Intent(context, OneKeyLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void finishAuthActivity() {
        if (authActivity != null) {
            authActivity.finish();
        }
    }

    // ---- used by OneKeyLoginActivity ----

    /** "138****8000". */
    public String getMaskedNumber() {
        return mask(authPhone);
    }

    public void onAuthPageShown(Activity activity) {
        authActivity = activity;
        if (openLoginAuthListener != null) {
            openLoginAuthListener.getOpenLoginAuthStatus(1000, "{\"message\":\"授权页拉起成功\"}");
        }
    }

    public void onAuthPageGone(Activity activity) {
        if (authActivity == activity) {
            authActivity = null;
        }
    }

    /** The login button: the token carries the number; with isFinish the page closes itself. */
    public void onLoginClicked() {
        if (finishAfterLogin) {
            finishAuthActivity();
        }
        if (oneKeyLoginListener != null) {
            oneKeyLoginListener.getOneKeyLoginStatus(1000, "{\"token\":\"" + TOKEN_PREFIX + authPhone + "\"}");
        }
    }

    public void onLoginCancelled() {
        if (oneKeyLoginListener != null) {
            oneKeyLoginListener.getOneKeyLoginStatus(1011, "{\"message\":\"用户取消登录\"}");
        }
    }

    /** The device's own number, digits only, without a leading 86; "" when unknown or not permitted. */
    private String phoneNumber() {
        if (context == null) {
            return "";
        }
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String line1 = manager == null ? null : manager.getLine1Number();
            String digits = line1 == null ? "" : line1.replaceAll("\\D", "");
            return digits.length() == 13 && digits.startsWith("86") ? digits.substring(2) : digits;
        } catch (SecurityException e) {
            return "";
        }
    }

    private static String mask(String phone) {
        return phone.length() < 8 ? phone : phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
