/*
 * One screen handles both sign-in and sign-up by toggling between two layouts. A user can log in
 * with a username and password through the login presenter, or through a one-key login SDK whose
 * token is exchanged with the server in appLogin. Links lead to code-based login and to password
 * reset. Both login paths store "tokenHead token" under the MyCookie preference and then ask the
 * user-info presenter for the profile; getInfoSuccess opens the session, finishes the screen and
 * posts a sticky LoginEvent. Both presenters are registered in onCreate and unregistered in
 * onDestroy, where the code timer is also cancelled.
 */
package com.example.homemall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.example.homemall.R;
import com.example.homemall.presenter.IGetUserInfoPresenter;
import com.example.homemall.presenter.ILoginPresenter;
import com.example.homemall.ui.activity.dto.LoginInfoDTO;
import com.example.homemall.ui.activity.params.AppLoginParams;
import com.example.homemall.ui.login.LoginApi;
import com.example.homemall.ui.login.LoginEvent;
import com.example.homemall.ui.login.dto.LoginResultDTO;
import com.example.homemall.utils.ConfigUtils;
import com.example.homemall.utils.PresenterManagerUtil;
import com.example.homemall.view.IGetUserInfoCallBack;
import com.example.homemall.view.ILoginCallBack;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登录界面
 */

public class LoginActivity extends CommonActivity implements ILoginCallBack, IGetUserInfoCallBack {

    private static final String TAG = "LoginActivity";
    private EditText usernameEditText;
    private EditText passwordEditText;
    private EditText validateCodeEditText;
    private ILoginPresenter mILoginPresenter;
    private IGetUserInfoPresenter mGetUserInfoPresenter;
    private boolean autoLogin = false;
    /**
     * Set once a login response carries a token; after that, onEmpty no longer shows its
     * empty-credentials toast.
     */
    private boolean mIsLoginSuccess = false;

    public static final int REQUEST_CODE_SETNICK = 1;
    public static final String KEY_HX_NAME = "KEY_HX_NAME";
    public static final String KEY_HX_PWD = "KEY_HX_PWD";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        usernameEditText = (EditText) findViewById(R.id.username);
        passwordEditText = (EditText) findViewById(R.id.password);
        validateCodeEditText= (EditText) findViewById(R.id.validate_code);
        // One PresenterManagerUtil supplies both the login presenter and the user-info presenter.
        PresenterManagerUtil presenterManagerUtil = new PresenterManagerUtil();
        mILoginPresenter = presenterManagerUtil.getLoginPresenter();
        // Registering this activity routes the presenter's results to loginSuccess, onError,
        // onLoading, onEmpty and loginServiceError.
        mILoginPresenter.registerViewCallBack(this);
        findViewById(R.id.text_forgot_pwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 忘记密码
                Intent intent=new Intent(LoginActivity.this,ForgotPwdActivity.class);
                startActivity(intent);
            }
        });
        // 验证码登录
        findViewById(R.id.text_code_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 验证码登录
                Intent intent=new Intent(LoginActivity.this,LoginByCodeActivity.class);
                startActivity(intent);
            }
        });
        // 一键登录
        textLogin = (TextView) findViewById(R.id.text_login);
        textLogin.setOnClickListener((view) -> {
            // The theme config is applied before openLoginAuth, so the auth page opens with it.
            OneKeyLoginManager.getInstance().setAuthThemeConfig(ConfigUtils.getDConfig(mCommonActivity));
            OneKeyLoginManager.getInstance().openLoginAuth(false, new OpenLoginAuthListener() {
                @Override
                public void getOpenLoginAuthStatus(int code, String result) {
                    // The auth-page status is only logged, and login continues in the second
                    // listener.
                    Log.i("闪验--授权页", "getOpenLoginAuthStatus: -------" + "code:" + code + "===result:" + result);
                }
            }, new OneKeyLoginListener() {
                @Override
                public void getOneKeyLoginStatus(int code, String result) {
                    // The auth page is closed first, whatever the result code.
                    OneKeyLoginManager.getInstance().finishAuthActivity();
                    JSONObject jsonObject = null;
                    try {
                        // A result without a "token" key throws JSONException, which is only
                        // printed, so no server login follows.
                        jsonObject = new JSONObject(result);
                        String token = jsonObject.getString("token");
                        Log.i("闪验--222", "token: ======received");
                        appLogin(token);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        });
        //获取用户信息
        mGetUserInfoPresenter = presenterManagerUtil.getUserInfoPresenter();
        mGetUserInfoPresenter.registerViewCallBack(this);
    }
    /**
     * Declared here but assigned in onCreate before its listener is attached.
     */
    TextView textLogin;
    /*
     * 登录
     */
    public void login(View view) {

        // Values are trimmed, so input made only of spaces counts as empty.
        final String username = usernameEditText.getText().toString().trim();
        final String password = passwordEditText.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
            usernameEditText.requestFocus();
            return;
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
            passwordEditText.requestFocus();
            return;
        }
        // The outcome arrives asynchronously through the ILoginCallBack methods below.
        mILoginPresenter.getLoginStatus(username, password);
    }

    private void getUserInfo() {
        mGetUserInfoPresenter.getUserInfo();
    }

    /**
     * 切换到注册页面
     *
     * @param view
     */
    public void switchToRegister(View view) {
        // The selected tab is shown at 21sp in black and the other at 15sp in grey. layout_invite
        // stays hidden in both modes.
        TextView loginTab = (TextView) findViewById(R.id.switch_login);
        loginTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        loginTab.setTextColor(0xff999999);
        TextView registerTab = (TextView) findViewById(R.id.login_enrol);
        registerTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
        registerTab.setTextColor(0xff000000);
        findViewById(R.id.layout_register).setVisibility(View.VISIBLE);
        findViewById(R.id.login_register).setVisibility(View.VISIBLE);
        findViewById(R.id.layout_login).setVisibility(View.GONE);
        findViewById(R.id.layout_invite).setVisibility(View.GONE);
    }

    /**
     * 切换到登录页面
     *
     * @param view
     */
    public void switchToLogin(View view) {
        TextView loginTab = (TextView) findViewById(R.id.switch_login);
        loginTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
        loginTab.setTextColor(0xff000000);
        TextView registerTab = (TextView) findViewById(R.id.login_enrol);
        registerTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        registerTab.setTextColor(0xff999999);
        findViewById(R.id.layout_register).setVisibility(View.GONE);
        findViewById(R.id.login_register).setVisibility(View.GONE);
        findViewById(R.id.layout_login).setVisibility(View.VISIBLE);
        findViewById(R.id.layout_invite).setVisibility(View.GONE);
    }

    ValidateCodeTimer validateCodeTimer;
    /**
     * 发送验证码
     * @param view
     */
    public void sendCode(View view) {
        // Created once and reused: a 60-second countdown with one-second ticks on the tapped view.
        // It starts only after the server confirms that the code was sent.
        if (validateCodeTimer==null){
            validateCodeTimer=new ValidateCodeTimer(this, (TextView) view,60*1000,1000);
        }
        LoginApi.sendRegisterCode(this, usernameEditText.getText().toString().trim(), new AppHttpResultHandler() {
            @Override
            public void onSuccess(Object s, JsonObject jsonObject) {
                super.onSuccess(s, jsonObject);
                ToastUtils.show(LoginActivity.this,"发送成功");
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
     * 注册
     *
     */
    public void register(View view) {
        // Fields are checked in the order username, code, password; the first empty one gets a
        // toast and focus.
        final String username=usernameEditText.getText().toString().trim();
        String password=passwordEditText.getText().toString().trim();
        String validateCode=validateCodeEditText.getText().toString().trim();
        if (TextUtils.isEmpty(username)){
            Toast.makeText(this,"用户名不能为空",Toast.LENGTH_SHORT).show();
            usernameEditText.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(validateCode)){
            Toast.makeText(this,"验证码不能为空",Toast.LENGTH_SHORT).show();
            validateCodeEditText.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(password)){
            Toast.makeText(this,"密码不能为空",Toast.LENGTH_SHORT).show();
            passwordEditText.requestFocus();
            return;
        }
        LoginApi.register(this, username, password, validateCode, new AppHttpResultHandler() {
            @Override
            public void onSuccess(Object s, JsonObject jsonObject) {
                ToastUtils.show(mCommonContext,"注册成功");
                // On success the three fields are cleared and the keyboard hidden, and the screen
                // stays on the register layout.
                passwordEditText.setText("");
                usernameEditText.setText("");
                validateCodeEditText.setText("");
                SystemUtils.hideSoftInput(mCommonActivity,0);
            }

            @Override
            public boolean onFail(JsonObject response) {
                ToastUtils.show(mCommonContext,"注冊失败");
                return super.onFail(response);
            }

            @Override
            public boolean onSysFail(JsonObject response) {
                ToastUtils.show(mCommonContext,"注冊失败");
                return super.onSysFail(response);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (autoLogin) {
            return;
        }
    }

    @Override
    public void loginSuccess(LoginResultDTO bean, String json) {
        hideLoadingDialog();
        // A response without a result or token ends here silently; the dialog is already hidden
        // and mIsLoginSuccess stays false.
        if (bean.getResult() == null || bean.getResult().getToken() == null) {
            return;
        }
        mIsLoginSuccess = true;
        LoginResultDTO.ResultBean dto = bean.getResult();
        //保存用户信息
        SharedPreferencesUtil.save(this, "MyCookie", "cookie", dto != null ? dto.getTokenHead() + " " + dto.getToken() : "");
        // The profile request triggers getInfoLoading, which replaces the login dialog with its
        // own.
        getUserInfo();
    }

    @Override
    public void onError() {
        hideLoadingDialog();
        ToastUtils.show(this, "登录失败，请重试！");
    }

    @Override
    public void onLoading() {
        // The same dialog helper is shown here and hidden by each non-loading callback.
        showLoadingDialog(this, "正在登录...", 1000);
    }

    @Override
    public void onEmpty() {
        hideLoadingDialog();
        // This toast is suppressed once a login has already succeeded.
        if (!mIsLoginSuccess) {
            ToastUtils.show(this, "账号或密码不能为空");
        }
    }

    @Override
    public void loginServiceError() {
        hideLoadingDialog();
        ToastUtils.show(this, "服务器出错");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps presenter results that arrive after destruction from reaching this
        // activity.
        if (mILoginPresenter != null) {
            mILoginPresenter.unregisterViewCallBack(this);
        }
        if (mGetUserInfoPresenter != null) {
            mGetUserInfoPresenter.unregisterViewCallBack(this);
        }
        if (validateCodeTimer != null) {
            // Cancelling stops the countdown from updating the button after the screen is gone.
            validateCodeTimer.cancel();
        }
        hideLoadingDialog();
    }

    @Override
    public void getInfoSuccess(LoginInfoDTO loginInfoDTO) {
        //初始化app信息
        AppSessionUtils.getInstance().initSession(this, loginInfoDTO.getResult());
        //隐藏输入框
        SystemUtils.hideSoftInput(this, 0);
        //隐藏等待框
        hideLoadingDialog();
        // finish is called before the event is posted; because the event is sticky, subscribers
        // that register later still receive it.
        finish();
        //登录成功发送事件
        LoginEvent loginEvent = new LoginEvent();
        loginEvent.setLogin(true);
        EventBus.getDefault().postSticky(loginEvent);
    }

    @Override
    public void getInfoError(JsonObject data) {
        // A failed profile fetch only hides the dialog, so the screen stays open.
        hideLoadingDialog();
    }

    @Override
    public void getInfoLoading() {
        showLoadingDialog(this, "获取用户信息...", 1000);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN the keyboard is hidden and focus cleared when isShouldHideInput reports
        // the touch as outside the focused view. A focused view with the login id is left alone,
        // and the event is always passed on.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (null != v) {
                if (v.getId() == R.id.login) {

                } else {
                    if (SystemUtils.isShouldHideInput(v, ev)) {
                        //隐藏键盘
                        SystemUtils.hideSoftInput(v);
                        v.clearFocus();
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
    /**
     * 登录
     */
    public void appLogin(String token) {
        // Exchanges the one-key token for an app login at the server's shan_yan endpoint.
        String url = CommonConfig.getUrl("/userInfo/app_login/shan_yan");
        //参数
        AppLoginParams appLoginParams = new AppLoginParams();
        appLoginParams.setCode(token);
        appLoginParams.setAppStatu(1);
        Log.i(TAG, "appLogin: ------");
        AppHttpUtils.postJson(this, url, appLoginParams, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object bean, JsonObject response) {
                super.onSuccess(bean, response);
                Log.i("appLogin", "onSuccess: -----------");
                // The raw response is parsed into LoginResultDTO instead of using the bean
                // argument.
                LoginResultDTO loginResultDTO = GsonUtil.jsonToBean(response, LoginResultDTO.class);
                if (loginResultDTO.getResult() == null || loginResultDTO.getResult().getToken() == null) {
                    return;
                }
                // On this path the sticky login event is posted once the cookie is stored;
                // getInfoSuccess posts another one after user info arrives.
                LoginEvent loginEvent = new LoginEvent();
                loginEvent.setLogin(true);
                mIsLoginSuccess = true;
                LoginResultDTO.ResultBean dto = loginResultDTO.getResult();
                String token = "";
                // When bean is null, token stays empty and an empty cookie is stored.
                if (bean != null) {
                    token = dto.getTokenHead() + " " + dto.getToken();
                }
                //保存用户信息
                SharedPreferencesUtil.save(mCommonActivity, "MyCookie", "cookie", token);
                EventBus.getDefault().postSticky(loginEvent);
                // Unlike the password path, nothing calls hideLoadingDialog here before the
                // profile fetch.
                getUserInfo();
            }

            @Override
            public boolean onFail(JsonObject response) {
                Log.i("appLogin", "onFail: -----------" + response.toString());
                // The full JSON of the failure response is shown to the user as the toast text.
                ToastUtils.show(mCommonActivity, response.toString());
                return super.onFail(response);
            }

            @Override
            public boolean onSysFail(JsonObject response) {
                Log.i("appLogin", "onSysFail: -----------" + response.toString());
                ToastUtils.show(mCommonActivity, "服务器出错");
                return super.onSysFail(response);
            }
        });
    }
}
