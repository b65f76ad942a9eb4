/*
 * Fetches the current user's account information and reports it to one registered view.
 * getUserInfo builds its address with getUrl, not the mall address the other presenters use,
 * signals getInfoLoading and sends a GET. The handler parses the response into LoginInfoDTO and
 * reports success, empty, a business error that carries the response, or a system error that
 * carries nothing.
 */
package com.example.homemall.presenter.impl;

import com.example.homemall.base.BaseApplication;
import com.example.homemall.presenter.IGetUserInfoPresenter;
import com.example.homemall.ui.activity.dto.LoginInfoDTO;
import com.example.homemall.view.IGetUserInfoCallBack;
import com.google.gson.JsonObject;
import com.ixlaria.common.config.CommonConfig;
import com.ixlaria.common.http.AppHttpResultHandler;
import com.ixlaria.common.http.AppHttpUtils;
import com.ixlaria.common.utils.GsonUtil;

public class IGetUserInfoImpl implements IGetUserInfoPresenter {


    /**
     * Only one view is served; unregistering nulls it so a late response is ignored.
     */
    private IGetUserInfoCallBack mCallBack;

    @Override
    public void registerViewCallBack(IGetUserInfoCallBack callBack) {
           mCallBack = callBack;
    }

    @Override
    public void unregisterViewCallBack(IGetUserInfoCallBack callBack) {
        mCallBack = null;
    }

    @Override
    public void getUserInfo() {
        String url = CommonConfig.getUrl("userInfo/account_info");
        // Fires before the request is issued, so loading precedes any outcome.
        if (mCallBack!=null)mCallBack.getInfoLoading();
        AppHttpUtils.getJson(BaseApplication.getAppContext(), url, new AppHttpResultHandler<Object>() {


            @Override
            public void onSuccess(Object data, JsonObject resultObj) {
                // Converts the full response object, not the data argument, into the DTO.
                LoginInfoDTO loginInfoDTO = GsonUtil.jsonToBean(resultObj.toString(), LoginInfoDTO.class);
                if (mCallBack!=null){
                    // A DTO that could not be built, or one without a result, counts as empty
                    // rather than as an error.
                    if(loginInfoDTO==null|| loginInfoDTO.getResult()==null){
                        mCallBack.onEmpty();
                    }else{
                        mCallBack.getInfoSuccess(loginInfoDTO);
                    }
                }
            }

            @Override
            public boolean onFail(JsonObject resultObj) {

                if (mCallBack!=null){
                    // Business failures pass the response on so the view can inspect it.
                    mCallBack.getInfoError(resultObj);
                }

                return super.onFail(resultObj);
            }

            @Override
            public boolean onSysFail(JsonObject resultObj) {
                if (mCallBack!=null){
                    // System failures reach the view without the response object, unlike business
                    // failures.
                    mCallBack.onError();
                }
                return super.onSysFail(resultObj);
            }
        });
    }

}
