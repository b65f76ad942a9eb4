/*
 * Sends the collect request for one article as a GET and relays the outcome to a single registered
 * view callback. Success, business failure and system failure each reach their own view method,
 * and the outcome is dropped when no view is registered.
 */
package com.example.homemall.presenter.impl;

import android.util.Log;

import com.example.homemall.base.BaseApplication;
import com.example.homemall.presenter.IArticleCollectPresenter;
import com.example.homemall.view.IArticleCollectCallBack;
import com.google.gson.JsonObject;
import com.ixlaria.common.config.CommonConfig;
import com.ixlaria.common.http.AppHttpResultHandler;
import com.ixlaria.common.http.AppHttpUtils;

/**
 * <blockquote>
 * Description:收藏  取消收藏
 * path:articleInfo/collect/v2.0/{articleId}
 * </blockquote>
 *
 */
public class IArticleCollectImpl implements IArticleCollectPresenter {
    /**
     * Holds at most one view. Registering again replaces it, and the null checks below make
     * responses that arrive after unregistering go nowhere.
     */
    IArticleCollectCallBack mCollectCallBack;

    @Override
    public void articleInfoCollect(String articleId) {

        // The id is joined to the path unchanged, so an articleId of "88" gives
        // articleInfo/collect/v2.0/88.
        String url = CommonConfig.getUrl("articleInfo/collect/v2.0/" + articleId);
        AppHttpUtils.getJson(BaseApplication.getAppContext(), url, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject json) {
                super.onSuccess(data, json);
                Log.i("收藏数据", "onSuccess:------------ " + json.toString());
                if (mCollectCallBack != null) {
                    mCollectCallBack.onCollectSuccess(data, json);
                }
            }

            // The view is told first, and then the base handler's return value is passed back
            // unchanged.
            @Override
            public boolean onFail(JsonObject json) {
                if (mCollectCallBack != null) {
                    mCollectCallBack.onCollectFail(json);
                }
                return super.onFail(json);
            }

            @Override
            public boolean onSysFail(JsonObject json) {
                if (mCollectCallBack != null) {
                    mCollectCallBack.onCollectSysFail(json);
                }
                return super.onSysFail(json);
            }
        });
    }

    @Override
    public void registerViewCallBack(IArticleCollectCallBack IArticleCollectCallBack) {
        this.mCollectCallBack = IArticleCollectCallBack;
    }

    @Override
    public void unregisterViewCallBack(IArticleCollectCallBack IArticleCollectCallBack) {
        // Clears the view whatever argument is passed, even one that is not the registered view.
        this.mCollectCallBack = null;
    }
}
