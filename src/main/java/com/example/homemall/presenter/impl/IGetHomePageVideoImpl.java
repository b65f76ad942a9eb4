/*
 * Pulls one page of recommended content for the home page and passes the server's reply to the
 * registered video callback. The one-argument overload adds the default page size and delegates.
 * The GET goes to an anonymous recommend path, so the request carries only paging values. The
 * reply is routed to one of three callback methods by outcome, and only while a callback is
 * registered.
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

public class IGetHomePageVideoImpl implements IGetVideoPresenter {
    /**
     * Set and cleared by the register methods. The asynchronous handler reads it when the reply
     * arrives.
     */
    IGetVideoCallBack callBack;

    /**
     * 拉取推荐视频
     *
     * @param page
     * @param pageSize
     */
    @Override
    public void getVideo(int page, int pageSize) {
        // For example, page 2 and pageSize 10 give
        // articleInfo/anonymous/recommend/query_page?page=2&pageSize=10.
        String url = CommonConfig.getMallUrl("articleInfo/anonymous/recommend/query_page?" + "page=" + page + "&pageSize=" + pageSize);
        AppHttpUtils.getJson(BaseApplication.getAppContext(), url, new AppHttpResultHandler<Object>() {
            /**
             * 代表请求成功处理.
             *
             * @param result
             */
            @Override
            public void onSuccess(Object result, JsonObject json) {
                if (callBack != null) {
                    // Forwards the result and the raw JSON unchanged. Interpretation is left to
                    // the view.
                    callBack.onLoadVideoSuccess(result, json);
                }
            }

            /**
             * 代表请求数据失败
             *
             * @param json
             */
            @Override
            public boolean onFail(JsonObject json) {
                if (callBack != null) {
                    callBack.onLoadVideoFail(json);
                }
                // Returns the base handler's result after notifying the view, so its default
                // failure handling still applies.
                return super.onFail(json);
            }

            @Override
            public boolean onSysFail(JsonObject json) {
                if (callBack != null) {
                    callBack.onLoadVideoSysFail(json);
                }
                // Same pattern for system failures, which have their own callback method.
                return super.onSysFail(json);
            }
        });
    }

    @Override
    public void getVideo(int page) {
        // Uses the shared Constant.PAGE_SIZE, so every caller of this overload gets the same page
        // size.
        getVideo(page, Constant.PAGE_SIZE);
    }

    @Override
    public void registerViewCallBack(IGetVideoCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void unregisterViewCallBack(IGetVideoCallBack callBack) {
        // Clears the stored callback, whichever argument is passed.
        this.callBack = null;
    }
}
