/*
 * Pulls one page of the videos the user has collected and passes the server's reply to the
 * registered view callback. Both overloads end in the two-argument getVideo, which sends a GET
 * built from the page values only. Each outcome of the asynchronous reply maps to one callback
 * method, and nothing is delivered while no callback is registered.
 */
package com.example.homemall.presenter.impl;

import com.example.homemall.base.BaseApplication;
import com.example.homemall.constant.Constant;
import com.example.homemall.presenter.IGetVideoPresenter;
import com.example.homemall.view.IGetVideoCallBack;
import com.google.gson.JsonObject;
import com.ixlaria.common.config.CommonConfig;
import com.ixlaria.common.http.AppHttpResultHandler;
import com.ixlaria.common.http.AppHttpUtils;

public class IGetCollectPageVideoImpl implements IGetVideoPresenter {
    /**
     * Written by the register and unregister methods and read by the response handler.
     */
    IGetVideoCallBack callBack;

    /**
     * 拉取用户个人收藏视频
     *
     * @param page
     * @param pageSize
     */
    @Override
    public void getVideo(int page, int pageSize) {
        // For example, page 1 and pageSize 10 give videoPush/user/collection?page=1&pageSize=10.
        String url = CommonConfig.getMallUrl("videoPush/user/collection?page=" + page + "&pageSize=" + pageSize);
        AppHttpUtils.getJson(BaseApplication.getAppContext(), url, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object result, JsonObject json) {
                if (callBack != null) {
                    // Hands over the result and the raw JSON as received. This class parses
                    // neither.
                    callBack.onLoadVideoSuccess(result, json);
                }
            }

            @Override
            public boolean onFail(JsonObject json) {
                if (callBack != null) {
                    callBack.onLoadVideoFail(json);
                }
                // Notifies the view, then returns whatever the base handler returns for this
                // failure.
                return super.onFail(json);
            }

            @Override
            public boolean onSysFail(JsonObject json) {
                if (callBack != null) {
                    callBack.onLoadVideoSysFail(json);
                }
                // System failures reach the view through a separate method from business failures.
                return super.onSysFail(json);
            }
        });
    }

    /**
     * 拉取用户个人收藏视频
     *
     * @param page
     */
    @Override
    public void getVideo(int page) {
        // Supplies the shared default page size from Constant.PAGE_SIZE.
        getVideo(page, Constant.PAGE_SIZE);
    }

    /**
     * 注册处理回调接口
     *
     * @param callBack
     */
    @Override
    public void registerViewCallBack(IGetVideoCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 注销处理回调接口
     *
     * @param callBack
     */
    @Override
    public void unregisterViewCallBack(IGetVideoCallBack callBack) {
        // Always nulls the field, whichever argument is given.
        this.callBack = null;
    }
}
