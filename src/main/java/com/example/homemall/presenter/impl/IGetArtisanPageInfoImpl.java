/*
 * Fetches one page of artisans from the mall server and passes the server's reply to whichever
 * view callback is registered at that moment. Both short overloads call the four-argument
 * getArtisanInfo. That method picks one of two endpoints depending on whether userId is null, then
 * adds the optional filters to the query. The reply arrives asynchronously and reads the shared
 * callback field at that time. A view must register before it requests and unregister when it goes
 * away, or results are dropped.
 */
package com.example.homemall.presenter.impl;

import com.example.homemall.base.BaseApplication;
import com.example.homemall.constant.Constant;
import com.example.homemall.presenter.IGetArtisanInfoPresenter;
import com.example.homemall.view.IGetArtisanInfoCallBack;
import com.google.gson.JsonObject;
import com.ixlaria.common.config.CommonConfig;
import com.ixlaria.common.http.AppHttpResultHandler;
import com.ixlaria.common.http.AppHttpUtils;

public class IGetArtisanPageInfoImpl implements IGetArtisanInfoPresenter {
    /**
     * Set by registerViewCallBack and cleared by unregisterViewCallBack. While it is null, every
     * reply is discarded.
     */
    IGetArtisanInfoCallBack callBack;

    @Override
    public void getArtisanInfo(int page, int pageSize, String type, String userId) {
        //传userId时查询该用户收藏的工匠，否则分页查询全部工匠（可按type筛选）
        String params = "";
        // Only null leaves a parameter out. An empty string still appends "&type=" with no value.
        params += type == null ? "" : "&type=" + type;
        params += userId == null ? "" : "&userId=" + userId;
        // For example, page 2, pageSize 10, type null and userId "7" give
        // userMsgInfo/init_collect_arisan?page=2&pageSize=10&userId=7.
        String url = CommonConfig.getMallUrl("userMsgInfo/" + (userId == null ? "init_all_arisan" : "init_collect_arisan") + "?page=" + page + "&pageSize=" + pageSize + params);
        AppHttpUtils.getJson(BaseApplication.getAppContext(), url, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object result, JsonObject json) {
                // The field is read when the reply arrives, not when the request is sent, so a
                // view that unregistered in the meantime receives nothing.
                if (callBack != null) {
                    callBack.onLoadArtisanInfoSuccess(result, json);
                }
            }

            @Override
            public boolean onFail(JsonObject json) {
                if (callBack != null) {
                    callBack.onLoadArtisanInfoFail(json);
                }
                // The view is notified first. The base handler's result is then returned, so its
                // default failure handling still runs.
                return super.onFail(json);
            }

            @Override
            public boolean onSysFail(JsonObject json) {
                if (callBack != null) {
                    callBack.onLoadArtisanInfoSysFail(json);
                }
                return super.onSysFail(json);
            }
        });
    }

    @Override
    public void getArtisanInfo(int page, String type) {
        // A null userId selects the all-artisans endpoint, with the shared default page size.
        getArtisanInfo(page, Constant.PAGE_SIZE, type, null);
    }

    @Override
    public void getUserCollectArtisanInfo(int page, String userId) {
        // Passing null for userId here falls back to the all-artisans endpoint with no type
        // filter.
        getArtisanInfo(page, Constant.PAGE_SIZE, null, userId);
    }

    /**
     * 注册处理回调接口
     *
     * @param callBack
     */
    @Override
    public void registerViewCallBack(IGetArtisanInfoCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 注销处理回调接口
     *
     * @param callBack
     */
    @Override
    public void unregisterViewCallBack(IGetArtisanInfoCallBack callBack) {
        // Clears the field whatever argument is passed, even when a different callback is
        // registered.
        this.callBack = null;
    }
}
