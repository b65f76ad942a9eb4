/*
 * Fetches the details of one article by id with a GET and passes the response to one registered
 * view callback, sending success, business failure and system failure to separate view methods.
 */
package com.example.homemall.presenter.impl;

import com.example.homemall.base.BaseApplication;
import com.example.homemall.presenter.IGetArticleInfoPresenter;
import com.example.homemall.view.IGetArticleInfoCallBack;
import com.google.gson.JsonObject;
import com.ixlaria.common.config.CommonConfig;
import com.ixlaria.common.http.AppHttpResultHandler;
import com.ixlaria.common.http.AppHttpUtils;

public class IGetArticleInfoImpl implements IGetArticleInfoPresenter {
    /**
     * Single view slot: registering replaces it, unregistering sets it to null, and each handler
     * method checks it when the response arrives.
     */
    IGetArticleInfoCallBack callBack;

    @Override
    public void getArticleInfo(String id) {
        // The id is joined to the path as given, so "15" gives articleInfo/get/v2.0/15.
        String url = CommonConfig.getMallUrl("articleInfo/get/v2.0/"+id);
        AppHttpUtils.getJson(BaseApplication.getAppContext(), url, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject json) {
                if (callBack!=null){
                    callBack.onGetArticleInfoSuccess(data,json);
                }
            }

            // Failure paths tell the view and then return whatever the base handler returns.
            @Override
            public boolean onFail(JsonObject json) {
                if (callBack!=null){
                    callBack.onGetArticleInfoFail(json);
                }
                return super.onFail(json);
            }

            @Override
            public boolean onSysFail(JsonObject json) {
                if (callBack!=null){
                    callBack.onGetArticleInfoSysFail(json);
                }
                return super.onSysFail(json);
            }
        });
    }

    @Override
    public void registerViewCallBack(IGetArticleInfoCallBack iGetArticleInfoCallBack) {
        this.callBack=iGetArticleInfoCallBack;
    }

    @Override
    public void unregisterViewCallBack(IGetArticleInfoCallBack iGetArticleInfoCallBack) {
        this.callBack=null;
    }
}
