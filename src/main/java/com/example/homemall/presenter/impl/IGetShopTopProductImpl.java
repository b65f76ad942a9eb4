/*
 * Lists a shop's products page by page from product/search_by_user and hands the raw JSON result
 * to the registered shop top product callback. Each of the three getShopTopProduct overloads
 * builds its own query string and passes the mall URL to httpRequest. httpRequest performs a GET
 * and translates the handler's success, business failure and system failure into the callback's
 * matching methods. This shares its presenter interface with the designer case presenter but uses
 * a different endpoint.
 */
package com.example.homemall.presenter.impl;

import com.example.homemall.base.BaseApplication;
import com.example.homemall.constant.Constant;
import com.example.homemall.presenter.IGetShopTopProductPresenter;
import com.example.homemall.view.IGetShopTopProductCallBack;
import com.google.gson.JsonObject;
import com.ixlaria.common.config.CommonConfig;
import com.ixlaria.common.http.AppHttpResultHandler;
import com.ixlaria.common.http.AppHttpUtils;

public class IGetShopTopProductImpl implements IGetShopTopProductPresenter {

    /**
     * Holds the one view being served; unregistering nulls it so later responses are dropped.
     */
    IGetShopTopProductCallBack callBack;

    @Override
    public void getShopTopProduct(int page, int pageSize, String shopId) {
        // Page 2, pageSize 20 and shopId s4 give
        // product/search_by_user?page=2&pageSize=20&shopId=s4.
        String url="product/search_by_user?page="+page+"&pageSize="+pageSize+"&shopId="+shopId;
        httpRequest(CommonConfig.getMallUrl(url));
    }

    /**
     * All overloads share this method, so each request reports through the same three callback
     * methods.
     */
    private void httpRequest(String url){
        AppHttpUtils.getJson(BaseApplication.getAppContext(), url, new AppHttpResultHandler<Object>(){

            @Override
            public void onSuccess(Object data, JsonObject resultObj) {
                if (callBack!=null){
                    callBack.onGetShopTopProductSuccess(data,resultObj);
                }
            }

            @Override
            public boolean onFail(JsonObject resultObj) {
                if (callBack!=null){
                    callBack.onGetShopTopProductFail(resultObj);
                }
                // Forwards the failure to the view, then keeps the base handler's return value.
                return super.onFail(resultObj);
            }

            @Override
            public boolean onSysFail(JsonObject resultObj) {
                if (callBack!=null){
                    callBack.onGetShopTopProductSysFail(resultObj);
                }
                return super.onSysFail(resultObj);
            }
        });
    }

    @Override
    public void getShopTopProduct(int page, String shopId) {
        // The page size comes from the shared constant.
        getShopTopProduct(page,Constant.PAGE_SIZE,shopId);
    }

    @Override
    public void getShopTopProduct(int page, String shopId, String category, int order) {
        // Fixes the page size at 10 and sends order as isMain: page 1, shop s4 and order 0 give
        // product/search_by_user?page=1&pageSize=10&shopId=s4&isMain=0.
        String url="product/search_by_user?page="+page+"&pageSize=10&shopId="+shopId+"&isMain="+order;
        httpRequest(CommonConfig.getMallUrl(url));
    }

    @Override
    public void registerViewCallBack(IGetShopTopProductCallBack callBack) {
        this.callBack=callBack;
    }

    @Override
    public void unregisterViewCallBack(IGetShopTopProductCallBack callBack) {
        this.callBack=null;
    }
}
