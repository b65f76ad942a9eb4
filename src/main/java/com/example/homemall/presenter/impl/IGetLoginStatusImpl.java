/*
 * Sends a login request through a Retrofit-generated Api and reports the outcome to the registered
 * view callback. If the phone or password is null or empty, onEmpty is called and no request is
 * made. Otherwise onLoading fires, a LoginParams body is built, and the call runs asynchronously.
 * The reply is classified by HTTP status and by whether the body carries a token. The callback
 * field is read when the reply arrives, so unregistering in the meantime suppresses every result.
 */
package com.example.homemall.presenter.impl;

import android.text.TextUtils;

import com.example.homemall.presenter.Api;
import com.example.homemall.presenter.ILoginPresenter;
import com.example.homemall.ui.login.dto.LoginResultDTO;
import com.example.homemall.ui.login.params.LoginParams;
import com.example.homemall.utils.RetrofitCreatorUtil;
import com.example.homemall.view.ILoginCallBack;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IGetLoginStatusImpl implements ILoginPresenter {

    /**
     * The single registered view. Each branch checks it for null before calling it.
     */
    private ILoginCallBack mCallBack;

    /**
     * 注册处理回调接口
     *
     * @param callBack
     */
    @Override
    public void registerViewCallBack(ILoginCallBack callBack) {
        this.mCallBack = callBack;
    }

    /**
     * 注销处理回调接口
     *
     * @param callBack
     */
    @Override
    public void unregisterViewCallBack(ILoginCallBack callBack) {
        this.mCallBack = null;
    }

    /**
     * 拉取登入状态
     *
     * @param userPhone
     * @param userPassWord
     */
    @Override
    public void getLoginStatus(String userPhone, String userPassWord) {
        // TextUtils.isEmpty is true for null or zero length. For example, a phone of "" skips the
        // network entirely and goes to onEmpty.
        if (!TextUtils.isEmpty(userPhone) && !TextUtils.isEmpty(userPassWord)) {
            if (mCallBack != null) {
                mCallBack.onLoading();
            }
            // A fresh Api proxy is created on every call from the shared Retrofit instance.
            Api api = RetrofitCreatorUtil.getInstance().getRetrofit().create(Api.class);
            LoginParams params = new LoginParams();
            params.setUserPhone(userPhone);
            params.setUserPassWord(userPassWord);
            // enqueue runs the request off the calling thread. Results come back through
            // onResponse or onFailure.
            api.login(params).enqueue(new Callback<LoginResultDTO>() {
                @Override
                public void onResponse(Call<LoginResultDTO> call, Response<LoginResultDTO> response) {
                    int code = response.code();
                    LoginResultDTO loginResultDTO = response.body();
                    // Only status 200 counts as a server success. Every other status, such as 401
                    // or 500, goes to loginServiceError.
                    if (code == 200) {
                        // With status 200 but no body, neither onError nor loginSuccess is called.
                        if (mCallBack != null && loginResultDTO != null) {
                            // A 200 reply without a result or without a token is reported as
                            // onError rather than as success.
                            if (loginResultDTO.getResult() == null || loginResultDTO.getResult().getToken() == null) {
                                mCallBack.onError();
                            } else {
                                // The phone number is passed back with the DTO so the view knows
                                // which account logged in.
                                mCallBack.loginSuccess(loginResultDTO, userPhone);
                            }
                        }
                    } else {
                        if (mCallBack != null) {
                            mCallBack.loginServiceError();
                        }
                    }
                }

                @Override
                public void onFailure(Call<LoginResultDTO> call, Throwable t) {
                    if (mCallBack != null) {
                        mCallBack.loginServiceError();
                    }
                }
            });
        } else {
            if (mCallBack != null) {
                mCallBack.onEmpty();
            }
        }

    }
}
