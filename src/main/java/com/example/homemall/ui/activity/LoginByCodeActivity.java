/*
 * Signs a user in with a phone number and an SMS code, then loads the user's profile before moving
 * to the main screen. sendPhoneCode asks the server for a code and starts a countdown on the
 * pressed button. loginByCode posts the phone and code, saves the returned token head and token as
 * a cookie string in shared preferences, and posts a sticky LoginEvent. It then asks the user-info
 * presenter for the profile; that presenter is registered in onCreate and unregistered in
 * onDestroy. The presenter's callbacks show and hide the loading dialog, and a successful fetch
 * starts the session, opens MainActivity and closes this screen.
 */
package com.example.homemall.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.homemall.R;
import com.example.homemall.presenter.IGetUserInfoPresenter;
import com.example.homemall.ui.activity.dto.LoginInfoDTO;
import com.example.homemall.ui.login.LoginEvent;
import com.example.homemall.ui.login.dto.LoginResultDTO;
import com.example.homemall.ui.login.params.LoginParams;
import com.example.homemall.utils.PresenterManagerUtil;
import com.example.homemall.view.IGetUserInfoCallBack;
import com.google.gson.JsonObject;
import com.ixlaria.common.activity.CommonActivity;
import com.ixlaria.common.config.CommonConfig;
import com.ixlaria.common.http.AppHttpResultHandler;
import com.ixlaria.common.http.AppHttpUtils;
import com.ixlaria.common.utils.AppSessionUtils;
import com.ixlaria.common.utils.GsonUtil;
import com.ixlaria.common.utils.SharedPreferencesUtil;
import com.ixlaria.common.utils.SystemUtils;
import com.ixlaria.common.utils.ToastUtils;
import com.ixlaria.common.view.ValidateCodeTimer;

import org.greenrobot.eventbus.EventBus;

/**
 * description:验证码登录
 */

public class LoginByCodeActivity extends CommonActivity implements IGetUserInfoCallBack {
    /**
     * Created on the first code request and bound to the button pressed then. Later requests reuse
     * it, and onDestroy cancels it.
     */
    ValidateCodeTimer validateCodeTimer;
    EditText phoneEditText, codeEditText;
    private Button setButton, sendButton;
    private IGetUserInfoPresenter mGetUserInfoPresenter;
    /**
     * Set once a login response carries a token; onEmpty reads it to suppress the empty-input
     * toast after a login has already gone through.
     */
    private boolean mIsLoginSuccess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_by_code, R.layout.layout_toolbar_normal);
        setCenterTitle("验证码登录");
        phoneEditText = findViewById(R.id.phoneEditText);
        codeEditText = findViewById(R.id.codeEditText);
        setButton = findViewById(R.id.setting_btn);
        sendButton = findViewById(R.id.send_btn);
        // Registering here lets the presenter reach getInfoSuccess, getInfoError and the loading
        // callbacks below.
        mGetUserInfoPresenter = new PresenterManagerUtil().getUserInfoPresenter();
        mGetUserInfoPresenter.registerViewCallBack(this);
    }

    private void getUserInfo() {
        mGetUserInfoPresenter.getUserInfo();
    }

    /**
     * Only an exactly empty phone string is rejected. Unlike in loginByCode the phone is not
     * trimmed, and it is URL-encoded before being appended as a query parameter.
     */
    public void sendPhoneCode(View view) {
        final String phone = phoneEditText.getText().toString();
        if ("".equals(phone)) {
            ToastUtils.show(this, "请先输入手机号码");
            return;
        }
        // 60000 ms total with a 1000 ms tick gives a 60-second countdown in one-second steps. The
        // timer is started only in onSuccess, after the server accepts the request.
        if (validateCodeTimer == null) {
            validateCodeTimer = new ValidateCodeTimer(this, ((Button) view), 60000, 1000);
        }
        AppHttpUtils.getJson(this, CommonConfig.getUrl("/userInfo/send_phone_code?phone=" + Uri.encode(phone)), new AppHttpResultHandler<Object>() {

            @Override
            public void onSuccess(Object t, JsonObject response) {
                super.onSuccess(t, response);
                ToastUtils.show(LoginByCodeActivity.this, "发送成功:" + t.toString());
                validateCodeTimer.start();
            }

            @Override
            public boolean onFail(JsonObject response) {
                return super.onFail(response);
            }

            @Override
            public boolean onSysFail(JsonObject response) {
                return super.onSysFail(response);
            }
        });
    }

    /**
     * 验证码登录逻辑
     *
     * @param view
     */
    public void loginByCode(View view) {
        // The phone is trimmed but the code is not, so a code made only of spaces passes the empty
        // check.
        String phone = phoneEditText.getText().toString().trim();
        String code = codeEditText.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
            phoneEditText.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            codeEditText.requestFocus();
            return;
        }
        String url = CommonConfig.getUrl("/userInfo/app_login");
        LoginParams pojo = new LoginParams();
        pojo.setPhoneCode(code);
        pojo.setUserPhone(phone);
        AppHttpUtils.postJson(this, url, pojo, new AppHttpResultHandler<Object>() {

            @Override
            public void onSuccess(Object t, JsonObject response) {
                super.onSuccess(t, response);
                Log.i("验证码登录", "onSuccess: --------");
                ToastUtils.show(mCommonActivity, "登录成功");
                // The token fields are read from this copy, parsed again from the raw response;
                // the typed payload t only decides whether they are used.
                LoginResultDTO loginResult = GsonUtil.jsonToBean(response, LoginResultDTO.class);
                if (loginResult.getResult() != null) {
                    if (loginResult.getResult().getToken() != null) {
                        LoginEvent event = new LoginEvent();
                        event.setLogin(true);
                        mIsLoginSuccess = true;
                        LoginResultDTO.ResultBean result = loginResult.getResult();
                        String requestCookie;
                        // With a non-null payload the cookie is the token head, a space, then the
                        // token, e.g. head "Bearer" and token "abc" give "Bearer abc". With a null
                        // payload an empty string is saved instead.
                        if (t != null) {
                            result = loginResult.getResult();
                            // 添加请求头
                            requestCookie = result.getTokenHead() + " " + result.getToken();
                        } else {
                            requestCookie = "";
                        }
                        // Saved under file MyCookie and key cookie before the sticky event is
                        // posted and the profile is requested.
                        SharedPreferencesUtil.save(mCommonActivity, "MyCookie", "cookie", requestCookie);
                        // Sticky posting keeps the LoginEvent available to subscribers that
                        // register after this point.
                        EventBus.getDefault().postSticky(event);
                        // 获取用户信息
                        getUserInfo();
                    }
                }
            }

            @Override
            public boolean onFail(JsonObject response) {
                // The toast shows the whole raw JSON response, then default failure handling runs
                // in the parent handler.
                ToastUtils.show(LoginByCodeActivity.this.mCommonActivity, response.toString());
                return super.onFail(response);
            }

            @Override
            public boolean onSysFail(JsonObject response) {
                ToastUtils.show(LoginByCodeActivity.this.mCommonActivity, "服务器出错");
                return super.onSysFail(response);
            }
        });
    }

    /**
     * Last step of the login chain. It fills the session from the profile result, hides the
     * keyboard and loading dialog, and finishes this activity so back does not return here.
     */
    @Override
    public void getInfoSuccess(LoginInfoDTO loginInfoDTO) {
        // 初始化会话信息
        AppSessionUtils.getInstance().initSession(this, loginInfoDTO.getResult());
        SystemUtils.hideSoftInput(this, 0);
        // 结束获取信息的进度条
        hideLoadingDialog();
        // 成功以后转到MainActivity
        Intent intent = new Intent(mCommonActivity, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void getInfoError(JsonObject json) {
        hideLoadingDialog();
    }

    @Override
    public void getInfoLoading() {
        showLoadingDialog(this, "获取用户信息...", 1000);
    }

    @Override
    public void onError() {
        hideLoadingDialog();
        ToastUtils.show(this, "登录失败，请重试！");
    }

    @Override
    public void onLoading() {
        showLoadingDialog(this, "正在登录...", 1000);
    }

    /**
     * The presenter calls this for an empty result; the toast appears only if no login token has
     * been received yet.
     */
    @Override
    public void onEmpty() {
        hideLoadingDialog();
        if (!mIsLoginSuccess) {
            ToastUtils.show(this, "账号或验证码不能为空");
        }
    }

    /**
     * Unregisters the view callback and cancels the countdown; the timer is null if no code was
     * ever requested.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mGetUserInfoPresenter.unregisterViewCallBack(this);
        if (validateCodeTimer != null) {
            validateCodeTimer.cancel();
        }
    }

}
