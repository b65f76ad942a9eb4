/*
 * Runs a paged article search as a GET and hands the result to one registered view callback. The
 * short overload supplies a null article type and the shared page size, then calls the full
 * overload, so both paths reach the same handler. Each kind of response goes to its own view
 * method, which is skipped when no view is registered.
 */
package com.example.homemall.presenter.impl;

import android.net.Uri;

import com.example.homemall.base.BaseApplication;
import com.example.homemall.constant.Constant;
import com.example.homemall.presenter.IArticleSearchPresenter;
import com.example.homemall.view.IArticleSearchCallBack;
import com.google.gson.JsonObject;
import com.ixlaria.common.config.CommonConfig;
import com.ixlaria.common.http.AppHttpResultHandler;
import com.ixlaria.common.http.AppHttpUtils;

public class IArticleSearchImpl implements IArticleSearchPresenter {
    /**
     * Only one view is held; a later register call overwrites it and unregister sets it to null.
     */
    IArticleSearchCallBack mCallBack;
    @Override
    public void getArticleSearch(String articleType, String context, int page, int size) {
        // Parameters are joined into the query as given, the search text URL-encoded. For example ("1", "sofa", 2, 10) gives
        // "...query_page?page=2&pageSize=10&articleType=1&context=sofa".
        String url = CommonConfig.getUrl("articleInfo/anonymous/search/query_page?page=" + page + "&pageSize=" + size +
                "&articleType=" + articleType + "&context=" + Uri.encode(context));
        // The handler checks mCallBack at response time, so a view that was unregistered while the
        // request was in flight gets nothing.
        AppHttpUtils.getJson(BaseApplication.getAppContext(), url, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject json) {
                super.onSuccess(data, json);
                if (mCallBack != null) {
                    mCallBack.onSearchSuccess(data,json);
                }
            }

            @Override
            public boolean onFail(JsonObject json) {
                if (mCallBack != null) {
                    mCallBack.onSearchFail(json);
                }
                return super.onFail(json);
            }

            @Override
            public boolean onSysFail(JsonObject json) {
                if (mCallBack != null) {
                    mCallBack.onSearchSysFail(json);
                }
                return super.onSysFail(json);
            }
        });
    }

    /**
     * Delegates with null as articleType and Constant.PAGE_SIZE as the size; for example ("sofa",
     * 3) asks for page 3 at that constant size.
     */
    @Override
    public void getArticleSearch(String context, int page) {
        // page  当前页
        getArticleSearch(null, context, page, Constant.PAGE_SIZE);
    }

    @Override
    public void registerViewCallBack(IArticleSearchCallBack IArticleSearchCallBack) {
        this.mCallBack = IArticleSearchCallBack;
    }

    @Override
    public void unregisterViewCallBack(IArticleSearchCallBack IArticleSearchCallBack) {
        this.mCallBack = null;
    }
}
