/*
 * Posts a new comment built from an id, a text and a reply source, and forwards the server's
 * answer to one registered view callback. The three handler methods send success, business failure
 * and system failure to matching view methods, and each is skipped when no view is registered.
 */
package com.example.homemall.presenter.impl;

import com.example.homemall.base.BaseApplication;
import com.example.homemall.presenter.ICommentArticlePresenter;
import com.example.homemall.ui.activity.params.CommentArticleParams;
import com.example.homemall.view.ICommentArticleCallBack;
import com.google.gson.JsonObject;
import com.ixlaria.common.config.CommonConfig;
import com.ixlaria.common.http.AppHttpResultHandler;
import com.ixlaria.common.http.AppHttpUtils;

public class IArticleCommentImpl implements ICommentArticlePresenter {

    /**
     * Single view slot set by registerViewCallBack and cleared by unregisterViewCallBack. Each
     * handler method reads it when the response arrives, not when the request is sent.
     */
    ICommentArticleCallBack mBack;

    @Override
    public void commentArticle(String id, String content, int replySource) {
        String url = CommonConfig.getUrl("comment_info/add");
        CommentArticleParams params = new CommentArticleParams();
        params.setCommentId(id);
        params.setCommentContent(content);
        // replySource is sent as the comment type and id as the comment id; no other field of the
        // params object is set here.
        params.setCommentType(replySource);
        AppHttpUtils.postJson(BaseApplication.getAppContext(), url, params, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject json) {
                super.onSuccess(data, json);
                if (mBack != null) {
                    mBack.onCommentSuccess(data,json);
                }
            }

            @Override
            public boolean onFail(JsonObject json) {
                if (mBack != null) {
                    mBack.onCommentFail(json);
                }
                return super.onFail(json);
            }

            @Override
            public boolean onSysFail(JsonObject json) {
                if (mBack != null) {
                    mBack.onCommentSysFail(json);
                }
                return super.onSysFail(json);
            }
        });
    }

    @Override
    public void registerViewCallBack(ICommentArticleCallBack icommentarticlecallback) {
        this.mBack = icommentarticlecallback;
    }

    @Override
    public void unregisterViewCallBack(ICommentArticleCallBack icommentarticlecallback) {
        this.mBack = null;
    }
}
