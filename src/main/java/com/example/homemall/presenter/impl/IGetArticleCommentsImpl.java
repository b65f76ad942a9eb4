/*
 * Loads a page of comments for an id from either the outer or the inner comment listing, and
 * forwards the response to one registered view callback. The three-argument overload supplies
 * Constant.PAGE_SIZE and delegates to the four-argument one, which builds the URL and installs the
 * handler.
 */
package com.example.homemall.presenter.impl;

import com.example.homemall.base.BaseApplication;
import com.example.homemall.constant.Constant;
import com.example.homemall.presenter.IGetArticleCommentsPresenter;
import com.example.homemall.view.IGetArticleCommentsCallBack;
import com.google.gson.JsonObject;
import com.ixlaria.common.config.CommonConfig;
import com.ixlaria.common.http.AppHttpResultHandler;
import com.ixlaria.common.http.AppHttpUtils;

public class IGetArticleCommentsImpl implements IGetArticleCommentsPresenter {
    IGetArticleCommentsCallBack mBack;

    @Override
    public void registerViewCallBack(IGetArticleCommentsCallBack iCallBack) {
        this.mBack = iCallBack;
    }

    @Override
    public void unregisterViewCallBack(IGetArticleCommentsCallBack iCallBack) {
        this.mBack = null;
    }
    /**
     * Mind the argument order: page comes before id here, and the full overload puts pageSize
     * between them.
     */
    @Override
    public void getArticleComments(int page, String id, boolean isOuter) {
        getArticleComments(page, Constant.PAGE_SIZE, id, isOuter);
    }

    @Override
    public void getArticleComments(int page, int pageSize, String id, boolean isOuter) {
        // isOuter picks the path segment. (1, 10, "7", true) gives
        // comment_info/query_page/outer?id=7&page=1&pageSize=10, and false puts inner in its
        // place.
        String url = CommonConfig.getMallUrl("comment_info/query_page/" + (isOuter ? "outer" : "inner") + "?id=" + id+"&page="+page+
        "&pageSize="+pageSize);
        AppHttpUtils.getJson(BaseApplication.getAppContext(), url, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject json) {
                // On success only the view is notified; nothing happens when no view is
                // registered.
                if (mBack!=null){
                    mBack.onGetArticleCommentsSuccess(data,json);
                }
            }

            @Override
            public boolean onFail(JsonObject json) {
                if (mBack!=null){
                    mBack.onGetArticleCommentsFail(json);
                }
                return super.onFail(json);
            }

            @Override
            public boolean onSysFail(JsonObject json) {
                if (mBack!=null){
                    mBack.onGetArticleCommentsSysFail(json);
                }
                return super.onSysFail(json);
            }
        });
    }
}
