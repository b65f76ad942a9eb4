/*
 * Requests a page of videos in one category from videoPush/user/query_page with a GET and relays
 * the raw JSON outcome to one registered view. Either getVideo overload builds the query. The
 * handler then turns success, business failure and system failure into the callback's three
 * matching methods. The callback is read at response time, so unregistering first means the result
 * is dropped.
 */
package com.example.homemall.presenter.impl;

import com.example.homemall.base.BaseApplication;
import com.example.homemall.constant.Constant;
import com.example.homemall.presenter.IGetVideoByTypePresenter;
import com.example.homemall.view.IGetVideoByTypeCallBack;
import com.google.gson.JsonObject;
import com.ixlaria.common.config.CommonConfig;
import com.ixlaria.common.http.AppHttpResultHandler;
import com.ixlaria.common.http.AppHttpUtils;

public class IGetVideoByTypeImpl implements IGetVideoByTypePresenter {

    /**
     * Single listener slot: set by register, nulled by unregister.
     */
    IGetVideoByTypeCallBack callBack;

    @Override
    public void getVideo(int page, int pageSize,String category) {
        // Page 2, pageSize 20 and category c1 give
        // videoPush/user/query_page?page=2&pageSize=20&category=c1.
        String url="videoPush/user/query_page?page="+page+"&pageSize="+pageSize+"&category="+category;
        AppHttpUtils.getJson(BaseApplication.getAppContext(), CommonConfig.getMallUrl(url), new AppHttpResultHandler<Object>(){

            @Override
            public void onSuccess(Object data, JsonObject resultObj) {
                if (callBack!=null){
                    callBack.onGetVideoByTypeSuccess(data,resultObj);
                }
            }

            @Override
            public boolean onFail(JsonObject resultObj) {
                if (callBack!=null){
                    callBack.onGetVideoByTypeFail(resultObj);
                }
                // After notifying the view, the base handler's return value is returned unchanged.
                return super.onFail(resultObj);
            }

            @Override
            public boolean onSysFail(JsonObject resultObj) {
                if (callBack!=null){
                    callBack.onGetVideoByTypeSysFail(resultObj);
                }
                return super.onSysFail(resultObj);
            }
        });
    }

    @Override
    public void getVideo(int page, String category) {
        // Applies the shared page size constant.
        getVideo(page,Constant.PAGE_SIZE,category);
    }

    @Override
    public void registerViewCallBack(IGetVideoByTypeCallBack callBack) {
        this.callBack=callBack;
    }

    @Override
    public void unregisterViewCallBack(IGetVideoByTypeCallBack callBack) {
        this.callBack=null;
    }
}
