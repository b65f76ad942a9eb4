/*
 * Fetches a page of products from product/search_by_user, filtered by productGroupOn, and relays
 * the raw JSON result to one registered view callback. Both getProduct overloads build the query
 * and pass the full mall URL to httpRequest. httpRequest issues a GET and maps the handler's
 * success, failure and system-failure events onto the callback's three methods. Responses that
 * arrive after unregistering are discarded by the null checks.
 */
package com.example.homemall.presenter.impl;

import com.example.homemall.base.BaseApplication;
import com.example.homemall.constant.Constant;
import com.example.homemall.presenter.IGetProductPresenter;
import com.example.homemall.view.IGetProductCallBack;
import com.google.gson.JsonObject;
import com.ixlaria.common.config.CommonConfig;
import com.ixlaria.common.http.AppHttpResultHandler;
import com.ixlaria.common.http.AppHttpUtils;

public class IGetProductImpl implements IGetProductPresenter {

    /**
     * Single listener slot, replaced by register and set to null by unregister.
     */
    IGetProductCallBack callBack;


    @Override
    public void getProduct(int page, int pageSize,Integer productGroupOn) {
        // Page 1, pageSize 20 and productGroupOn 1 give
        // product/search_by_user?page=1&pageSize=20&productGroupOn=1 before getMallUrl is applied.
        String url="product/search_by_user?page="+page+"&pageSize="+pageSize+"&productGroupOn="+productGroupOn;
        httpRequest(CommonConfig.getMallUrl(url));
    }


    @Override
    public void getProduct(int page,Integer productGroupOn) {
        // Uses the shared page size constant in place of a caller-supplied one.
        getProduct(page,Constant.PAGE_SIZE,productGroupOn);
    }

    /**
     * Both overloads share this method, so the three result paths are wired in one place. The
     * callback is read when the response comes in, not when the request is sent.
     */
    private void httpRequest(String url){
        AppHttpUtils.getJson(BaseApplication.getAppContext(), url, new AppHttpResultHandler<Object>(){

            @Override
            public void onSuccess(Object data, JsonObject resultObj) {
                if (callBack!=null){
                    callBack.onGetProductSuccess(data,resultObj);
                }
            }

            @Override
            public boolean onFail(JsonObject resultObj) {
                if (callBack!=null){
                    callBack.onGetProductFail(resultObj);
                }
                // After the view is notified, the base handler's return value is returned
                // unchanged.
                return super.onFail(resultObj);
            }

            @Override
            public boolean onSysFail(JsonObject resultObj) {
                if (callBack!=null){
                    callBack.onGetProductSysFail(resultObj);
                }
                return super.onSysFail(resultObj);
            }
        });
    }

    @Override
    public void registerViewCallBack(IGetProductCallBack callBack) {
        this.callBack=callBack;
    }

    @Override
    public void unregisterViewCallBack(IGetProductCallBack callBack) {
        this.callBack=null;
    }
}
