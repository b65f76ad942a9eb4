/*
 * Requests one page of either the accounts the user follows or the user's fans, and passes the
 * server's reply to the registered view callback. The two-argument overload adds the shared
 * default page size and delegates to the full method. Replies arrive asynchronously and are routed
 * by outcome: success, business failure or system failure. Each outcome has its own callback
 * method.
 */
package com.example.homemall.presenter.impl;

import com.example.homemall.base.BaseApplication;
import com.example.homemall.constant.Constant;
import com.example.homemall.presenter.IGetAttentionsOrFansPresenter;
import com.example.homemall.view.IGetAttentionsOrFansCallBack;
import com.google.gson.JsonObject;
import com.ixlaria.common.config.CommonConfig;
import com.ixlaria.common.http.AppHttpResultHandler;
import com.ixlaria.common.http.AppHttpUtils;

public class IGetAttentionsOrFansImpl implements IGetAttentionsOrFansPresenter {
    IGetAttentionsOrFansCallBack callBack;

    /**
     * 获取关注或粉丝（根据传参的关注或粉丝类型）
     *
     * @param page
     * @param pageSize
     * @param type
     */
    @Override
    public void getAttentionOrFans(int page, int pageSize, boolean type) {
        // true selects the attention path and false selects fans. For example, page 1, pageSize 10
        // and false give attentionInfo/fans/query_page/v2.0?page=1&pageSize=10.
        String url = CommonConfig.getMallUrl("attentionInfo/" + (type ? "attention" : "fans") + "/query_page/v2.0?page=" + page + "&pageSize=" + pageSize);
        AppHttpUtils.getJson(BaseApplication.getAppContext(), url, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object result, JsonObject json) {
                // Checked inside the handler because the view may unregister while the request is
                // in flight.
                if (callBack != null) {
                    callBack.onLoadAttentionsOrFansSuccess(result, json);
                }
            }

            @Override
            public boolean onFail(JsonObject json) {
                if (callBack != null) {
                    callBack.onLoadAttentionsOrFansFail(json);
                }
                // Returns the base handler's result after notifying the view, so default failure
                // handling is kept.
                return super.onFail(json);
            }

            @Override
            public boolean onSysFail(JsonObject json) {
                if (callBack != null) {
                    callBack.onLoadAttentionsOrFansSysFail(json);
                }
                // Same ordering as onFail: the view first, then the base handler decides the
                // return value.
                return super.onSysFail(json);
            }
        });
    }

    /**
     * 简单获取关注或粉丝（默认10条/页）
     *
     * @param page
     * @param type
     */
    @Override
    public void getAttentionOrFans(int page, boolean type) {
        // Relies on Constant.PAGE_SIZE, so changing that constant changes the page size for every
        // caller of this overload.
        getAttentionOrFans(page, Constant.PAGE_SIZE, type);
    }

    @Override
    public void registerViewCallBack(IGetAttentionsOrFansCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void unregisterViewCallBack(IGetAttentionsOrFansCallBack callBack) {
        // Ignores the argument and always clears the single stored callback.
        this.callBack = null;
    }
}
