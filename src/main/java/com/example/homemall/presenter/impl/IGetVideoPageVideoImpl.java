/*
 * Loads one page of videos from videoPush/query_page with no filter and passes the JSON outcome to
 * a single registered view. Either getVideo overload sends the GET. The handler maps success,
 * business failure and system failure to onLoadVideoSuccess, onLoadVideoFail and
 * onLoadVideoSysFail. A response that comes back after unregistering finds no callback and is
 * discarded.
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

public class IGetVideoPageVideoImpl implements IGetVideoPresenter {

    /**
     * Holds one view at a time; unregistering sets it to null.
     */
    IGetVideoCallBack callBack;

    @Override
    public void getVideo(int page, int pageSize) {
        // Page 3 with pageSize 20 gives videoPush/query_page?page=3&pageSize=20.
        String url="videoPush/query_page?page="+page+"&pageSize="+pageSize;
        AppHttpUtils.getJson(BaseApplication.getAppContext(), CommonConfig.getMallUrl(url), new AppHttpResultHandler<Object>(){

            @Override
            public void onSuccess(Object data, JsonObject resultObj) {
                if (callBack!=null){
                    callBack.onLoadVideoSuccess(data,resultObj);
                }
            }

            @Override
            public boolean onFail(JsonObject resultObj) {
                if (callBack!=null){
                    callBack.onLoadVideoFail(resultObj);
                }
                // The base handler's return value is kept after the view is told.
                return super.onFail(resultObj);
            }

            @Override
            public boolean onSysFail(JsonObject resultObj) {
                if (callBack!=null){
                    callBack.onLoadVideoSysFail(resultObj);
                }
                return super.onSysFail(resultObj);
            }
        });
    }

    @Override
    public void getVideo(int page) {
        // Uses the shared page size constant.
        getVideo(page,Constant.PAGE_SIZE);
    }

    @Override
    public void registerViewCallBack(IGetVideoCallBack callBack) {
        this.callBack=callBack;
    }

    @Override
    public void unregisterViewCallBack(IGetVideoCallBack callBack) {
        this.callBack=null;
    }
}
