/*
 * Fetches a page of shops of one type from shop/user/query_page with a GET and forwards the
 * outcome to a single registered view. Either getShops overload builds the query, and the handler
 * routes success, business failure and system failure to the callback's three matching methods. A
 * result that arrives after the view unregisters is dropped by the null checks.
 */
package com.example.homemall.presenter.impl;

import com.example.homemall.base.BaseApplication;
import com.example.homemall.constant.Constant;
import com.example.homemall.presenter.IGetShopsPresenter;
import com.example.homemall.view.IGetShopsCallBack;
import com.google.gson.JsonObject;
import com.ixlaria.common.config.CommonConfig;
import com.ixlaria.common.http.AppHttpResultHandler;
import com.ixlaria.common.http.AppHttpUtils;

public class IGetShopsImpl implements IGetShopsPresenter {

    /**
     * At most one listener; registering replaces it and unregistering sets it to null.
     */
    IGetShopsCallBack callBack;

    @Override
    public void getShops(int page, int pageSize,String shopType) {
        // Page 1, pageSize 20 and shopType 2 give
        // shop/user/query_page?page=1&pageSize=20&shopType=2.
        String url="shop/user/query_page?page="+page+"&pageSize="+pageSize+"&shopType="+shopType;
        AppHttpUtils.getJson(BaseApplication.getAppContext(), CommonConfig.getMallUrl(url), new AppHttpResultHandler<Object>(){

            @Override
            public void onSuccess(Object data, JsonObject resultObj) {
                if (callBack!=null){
                    callBack.onGetShopsSuccess(data,resultObj);
                }
            }

            @Override
            public boolean onFail(JsonObject resultObj) {
                if (callBack!=null){
                    callBack.onGetShopsFail(resultObj);
                }
                // The view hears of the failure first, then the base handler's return value is
                // passed back.
                return super.onFail(resultObj);
            }

            @Override
            public boolean onSysFail(JsonObject resultObj) {
                if (callBack!=null){
                    callBack.onGetShopsSysFail(resultObj);
                }
                return super.onSysFail(resultObj);
            }
        });
    }

    @Override
    public void getShops(int page, String shopType) {
        // Uses the shared page size constant.
        getShops(page,Constant.PAGE_SIZE,shopType);
    }

    @Override
    public void registerViewCallBack(IGetShopsCallBack callBack) {
        this.callBack=callBack;
    }

    @Override
    public void unregisterViewCallBack(IGetShopsCallBack callBack) {
        this.callBack=null;
    }
}
