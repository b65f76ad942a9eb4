/*
 * Pulls one page of the articles the user has collected and passes the server's reply to the
 * registered view callback. The one-argument overload uses the shared default page size and
 * delegates to the two-argument method. The callback field is shared between the register and
 * unregister methods and the asynchronous response handler. The request itself carries only paging
 * values.
 */
package com.example.homemall.presenter.impl;

import com.example.homemall.base.BaseApplication;
import com.example.homemall.constant.Constant;
import com.example.homemall.presenter.IGetArticlePresenter;
import com.example.homemall.view.IGetCollectArticleCallBack;
import com.google.gson.JsonObject;
import com.ixlaria.common.config.CommonConfig;
import com.ixlaria.common.http.AppHttpResultHandler;
import com.ixlaria.common.http.AppHttpUtils;

public class IGetCollectPageArticleImpl implements IGetArticlePresenter {
    /**
     * Null until registerViewCallBack is called, and again after unregisterViewCallBack. Replies
     * arriving while it is null are dropped.
     */
    IGetCollectArticleCallBack callBack;

    /**
     * 拉取用户个人收藏帖子
     *
     * @param page
     * @param pageSize
     */
    @Override
    public void getCollectArticle(int page, int pageSize) {
        // For example, page 3 and pageSize 10 give
        // articleInfo/collect/query_page/v2.0?page=3&pageSize=10.
        String url = CommonConfig.getMallUrl("articleInfo/collect/query_page/v2.0?page=" + page + "&pageSize=" + pageSize);
        AppHttpUtils.getJson(BaseApplication.getAppContext(), url, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object result, JsonObject json) {
                // Checked at reply time because the view may have unregistered while the request
                // was pending.
                if (callBack != null) {
                    callBack.onLoadArticleSuccess(result, json);
                }
            }

            @Override
            public boolean onFail(JsonObject json) {
                if (callBack != null) {
                    callBack.onLoadArticleFail(json);
                }
                // The base handler's result is returned after the view is told, keeping its
                // default behaviour.
                return super.onFail(json);
            }

            @Override
            public boolean onSysFail(JsonObject json) {
                if (callBack != null) {
                    callBack.onLoadArticleSysFail(json);
                }
                return super.onSysFail(json);
            }
        });
    }

    /**
     * 拉取用户个人收藏帖子
     *
     * @param page
     */
    @Override
    public void getCollectArticle(int page) {
        // Uses Constant.PAGE_SIZE, so every caller of this overload shares one page size.
        getCollectArticle(page, Constant.PAGE_SIZE);
    }

    @Override
    public void registerViewCallBack(IGetCollectArticleCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void unregisterViewCallBack(IGetCollectArticleCallBack callBack) {
        // Ignores which callback is passed and always clears the stored one.
        this.callBack = null;
    }
}
