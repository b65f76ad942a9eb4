/*
 * Sends a collect request for one video by fetching JSON from a path built from the media id, and
 * relays the outcome to the registered view callback. The result handler maps its three outcomes,
 * success, business failure and system failure, onto the matching callback methods, each only when
 * a callback is registered.
 */
package com.example.homemall.presenter.impl;

import com.example.homemall.base.BaseApplication;
import com.example.homemall.presenter.IVideoCollectPresenter;
import com.example.homemall.view.IVideoCollectCallBack;
import com.google.gson.JsonObject;
import com.ixlaria.common.config.CommonConfig;
import com.ixlaria.common.http.AppHttpResultHandler;
import com.ixlaria.common.http.AppHttpUtils;

/**
 *  视频收藏
 */
public class IVideoCollectImpl implements IVideoCollectPresenter{
    IVideoCollectCallBack mCollectCallBack;
    @Override
    public void videoCollect(String mediaId) {
        // The media id is appended as the last path segment; for example, id 42 passes
        // videoInfo/collect/v2.0/42 to CommonConfig.getUrl.
        String url = CommonConfig.getUrl("videoInfo/collect/v2.0/" + mediaId);
        AppHttpUtils.getJson(BaseApplication.getAppContext(), url, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object o, JsonObject jsonObject) {
                // The base handling runs before the view is told of success.
                super.onSuccess(o, jsonObject);
                if (mCollectCallBack!=null) {
                    mCollectCallBack.onCollectSuccess(o, jsonObject);
                }
            }

            @Override
            public boolean onFail(JsonObject jsonObject) {
                // The view is told first, and the base handler's return value is passed back
                // unchanged.
                if (mCollectCallBack!=null) {
                    mCollectCallBack.onCollectFail(jsonObject);
                }
                return super.onFail(jsonObject);
            }

            @Override
            public boolean onSysFail(JsonObject jsonObject) {
                if (mCollectCallBack!=null) {
                    mCollectCallBack.onCollectSysFail(jsonObject);
                }
                return super.onSysFail(jsonObject);
            }
        });
    }

    @Override
    public void registerViewCallBack(IVideoCollectCallBack callBack) {
        mCollectCallBack = callBack;
    }

    @Override
    public void unregisterViewCallBack(IVideoCollectCallBack callBack) {
        mCollectCallBack = null;
    }
}
