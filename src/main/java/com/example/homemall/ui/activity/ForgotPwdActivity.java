/*
 * Resets a password by phone verification. sendPhoneCode asks the server to text a code, and
 * resetPassword posts the phone, code and new password, then closes the screen on success. Both
 * take the tapped View. The only state they share is the countdown timer: sendPhoneCode creates it
 * on first use and starts it after a successful send, and onDestroy cancels it. Server refusals
 * from either request are shown as a toast through showMessage.
 */
package com.example.homemall.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.homemall.R;
import com.example.homemall.ui.activity.dto.BaseRequestResultDTO;
import com.example.homemall.ui.login.params.LoginParams;
import com.google.gson.JsonObject;
import com.ixlaria.common.activity.CommonActivity;
import com.ixlaria.common.config.CommonConfig;
import com.ixlaria.common.http.AppHttpResultHandler;
import com.ixlaria.common.http.AppHttpUtils;
import com.ixlaria.common.utils.GsonUtil;
import com.ixlaria.common.utils.SystemUtils;
import com.ixlaria.common.utils.ToastUtils;
import com.ixlaria.common.view.ValidateCodeTimer;

/**
 * description:忘记密码, the password is reset with an SMS code sent to the phone.
 */
public class ForgotPwdActivity extends CommonActivity {
    /**
     * Null until the first send tap, which is why onDestroy checks it.
     */
    private ValidateCodeTimer validateCodeTimer;
    private EditText phoneEditText, codeEditText, pwdEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pwd, R.layout.layout_toolbar_normal);
        setCenterTitle("忘记密码");
        setUserViewMarginTop(SystemUtils.dip2px(mCommonContext, 44));
        phoneEditText = findViewById(R.id.phoneEditText);
        codeEditText = findViewById(R.id.codeEditText);
        pwdEditText = findViewById(R.id.pwdEditText);
    }

    public void sendPhoneCode(View view) {
        String phone = phoneEditText.getText().toString().trim();
        // Only emptiness is checked after trimming. The format of the number is left to the
        // server.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(this, "请先输入手机号码");
            return;
        }
        // Created once and reused on later taps, so repeated sends keep a single countdown on the
        // button.
        if (validateCodeTimer == null) {
            // The tapped view is cast to Button, so this handler must be attached to a Button.
            validateCodeTimer = new ValidateCodeTimer(this, (Button) view, 60000, 1000);
        }
        // Uri.encode keeps the number intact as a query value. For example, "+86 123" is sent as
        // "%2B86%20123" instead of the '+' being read as a space.
        AppHttpUtils.getJson(this, CommonConfig.getUrl("/userInfo/send_phone_code?phone=" + Uri.encode(phone)), new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object t, JsonObject response) {
                super.onSuccess(t, response);
                ToastUtils.show(ForgotPwdActivity.this, "发送成功:" + t);
                // The countdown starts only once the server has sent the code.
                validateCodeTimer.start();
            }

            @Override
            public boolean onFail(JsonObject response) {
                showMessage(response);
                // After the toast, the base handler still runs and its return value is passed
                // through unchanged.
                return super.onFail(response);
            }
        });
    }

    /**
     * 重置密码
     */
    public void resetPassword(View view) {
        String phone = phoneEditText.getText().toString().trim();
        String code = codeEditText.getText().toString().trim();
        // The password is not trimmed, so leading and trailing spaces become part of it. Only an
        // empty field is rejected.
        String pwd = pwdEditText.getText().toString();
        // The checks run in the order phone, code, password. The first empty field gets the toast
        // and the focus, and the request is not sent.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(this, "手机号码不能为空");
            phoneEditText.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(this, "验证码不能为空");
            codeEditText.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.show(this, "新密码不能为空");
            pwdEditText.requestFocus();
            return;
        }
        // LoginParams is used as the request body, with only these three fields set.
        LoginParams params = new LoginParams();
        params.setUserPhone(phone);
        params.setPhoneCode(code);
        params.setUserPwd(pwd);
        AppHttpUtils.postJson(this, CommonConfig.getUrl("/userInfo/reset_password"), params, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object t, JsonObject response) {
                super.onSuccess(t, response);
                ToastUtils.show(ForgotPwdActivity.this, "密码重置成功，请重新登录");
                // Closes this screen so the user goes back to the previous one.
                finish();
            }

            @Override
            public boolean onFail(JsonObject response) {
                showMessage(response);
                return super.onFail(response);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer ticks on the button of a destroyed screen.
        if (validateCodeTimer != null) {
            validateCodeTimer.cancel();
        }
    }

    /** Shows why the server refused (wrong code, unregistered or malformed phone). */
    private void showMessage(JsonObject response) {
        // Parses the whole failure body as BaseRequestResultDTO and shows its message field.
        ToastUtils.show(this, GsonUtil.jsonToBean(response.toString(), BaseRequestResultDTO.class).getMessage());
    }
}
