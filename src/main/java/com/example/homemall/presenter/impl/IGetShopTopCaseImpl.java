/*
 * Queries paged designer cases for one shop and passes the raw JSON result to a view that
 * implements the shop top product callback. The three getShopTopProduct overloads differ only in
 * how they build the query string. Each sends the finished mall URL through httpRequest, which
 * does a GET and forwards success, failure and system failure to the registered callback.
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

public class IGetShopTopCaseImpl implements IGetShopTopProductPresenter {

    /**
     * Single listener slot shared by every request. A response landing after
     * unregisterViewCallBack finds null here and is ignored.
     */
    IGetShopTopProductCallBack callBack;

    @Override
    public void getShopTopProduct(int page, int pageSize, String shopId) {
        // Page 3, pageSize 20 and shopId s9 give
        // /designer_case/query_page?page=3&pageSize=20&shopId=s9.
        String url="/designer_case/query_page?page="+page+"&pageSize="+pageSize+"&shopId="+shopId;
        httpRequest(CommonConfig.getMallUrl(url));
    }

    /**
     * All overloads route through here, and the callback is read at response time, not request
     * time.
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
                // The view is notified first, then the base handler's result is returned.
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
        // Falls back to the shared page size constant.
        getShopTopProduct(page,Constant.PAGE_SIZE,shopId);
    }

    @Override
    public void getShopTopProduct(int page, String shopId, String category, int order) {
        // Page size is fixed at 10 and order is sent as isMain, so page 1, shop s9 and order 1
        // give /designer_case/query_page?page=1&pageSize=10&shopId=s9&isMain=1.
        String url="/designer_case/query_page?page="+page+"&pageSize=10&shopId="+shopId+"&isMain="+order;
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
