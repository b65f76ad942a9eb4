/*
 * Requests one page of a user's orders from the orderInfo/init_user_orders endpoint with a GET,
 * and hands the outcome to one registered view callback. A view registers itself and then calls
 * either getOrderStatus overload. The anonymous handler maps success, business failure and system
 * failure onto the callback's three matching methods. The callback field is read only when the
 * response arrives, so a view that unregisters first never hears back.
 */
package com.example.homemall.presenter.impl;

import com.example.homemall.base.BaseApplication;
import com.example.homemall.constant.Constant;
import com.example.homemall.presenter.IGetOrderStatusPresenter;
import com.example.homemall.view.IGetOrderStatusCallBack;
import com.google.gson.JsonObject;
import com.ixlaria.common.config.CommonConfig;
import com.ixlaria.common.http.AppHttpResultHandler;
import com.ixlaria.common.http.AppHttpUtils;

public class IGetOrderStatusImpl implements IGetOrderStatusPresenter {

    /**
     * Holds at most one view: registering replaces it and unregistering sets it to null.
     */
    IGetOrderStatusCallBack callBack;

    @Override
    public void getOrderStatus(int page, int pageSize, String userId) {
        // Page 2, pageSize 20 and userId u7 give
        // orderInfo/init_user_orders?page=2&pageSize=20&userId=u7, while a null userId leaves that
        // parameter out.
        String url="orderInfo/init_user_orders?page="+page+"&pageSize="+pageSize+(userId==null?"":("&userId="+userId));
        AppHttpUtils.getJson(BaseApplication.getAppContext(), CommonConfig.getMallUrl(url), new AppHttpResultHandler<Object>(){

            @Override
            public void onSuccess(Object data, JsonObject resultObj) {
                if (callBack!=null){
                    callBack.onOrderStatusSuccess(data,resultObj);
                }
            }

            @Override
            public boolean onFail(JsonObject resultObj) {
                if (callBack!=null){
                    callBack.onOrderStatusFail(resultObj);
                }
                // After the view is notified, the base handler's return value is passed back
                // unchanged.
                return super.onFail(resultObj);
            }

            @Override
            public boolean onSysFail(JsonObject resultObj) {
                if (callBack!=null){
                    callBack.onOrderStatusSysFail(resultObj);
                }
                return super.onSysFail(resultObj);
            }
        });
    }

    @Override
    public void getOrderStatus(int page, String userId) {
        getOrderStatus(page,Constant.PAGE_SIZE,userId);
    }

    @Override
    public void registerViewCallBack(IGetOrderStatusCallBack callBack) {
        this.callBack=callBack;
    }

    @Override
    public void unregisterViewCallBack(IGetOrderStatusCallBack callBack) {
        this.callBack=null;
    }
}
