/*
 * Cancels an order by posting its id and the user id to the delete_order endpoint, and reports
 * progress and outcome to one registered view callback. The view first gets a loading signal,
 * synchronously, and later gets success, business failure or system failure when the response
 * arrives.
 */
package com.example.homemall.presenter.impl;

import com.example.homemall.base.BaseApplication;
import com.example.homemall.presenter.ICancelOrderPresenter;
import com.example.homemall.ui.fragment.orderstatusfragment.params.CancelOrderParams;
import com.example.homemall.view.ICancelOrderCallBack;
import com.google.gson.JsonObject;
import com.ixlaria.common.config.CommonConfig;
import com.ixlaria.common.http.AppHttpResultHandler;
import com.ixlaria.common.http.AppHttpUtils;

public class ICancelOrderImpl implements ICancelOrderPresenter {
    /**
     * Shared by the register and unregister methods and by the handler; null means no view, and
     * every notification below is then skipped.
     */
    ICancelOrderCallBack callBack;

    @Override
    public void registerViewCallBack(ICancelOrderCallBack iCancelOrderCallBack) {
        this.callBack=iCancelOrderCallBack;
    }

    @Override
    public void unregisterViewCallBack(ICancelOrderCallBack iCancelOrderCallBack) {
        this.callBack=null;
    }

    @Override
    public void cancelOrder(String orderId, String userId) {
        // The loading signal goes out on the caller's thread, before the request is built and
        // sent.
        if (callBack!=null){
            callBack.onCancelOrderLoading();
        }
        String url = CommonConfig.getUrl("orderInfo/delete_order");
        CancelOrderParams params = new CancelOrderParams();
        params.setOrderId(orderId);
        params.setUserId(userId);

        // Both ids are posted in the body as given, with no check here for null or empty values.
        AppHttpUtils.postJson(BaseApplication.getAppContext(), url, params, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject json) {
                if (callBack!=null){
                    callBack.onCancelOrderSuccess(data,json);
                }

            }

            @Override
            public boolean onFail(JsonObject json) {
                if (callBack!=null){
                    callBack.onCancelOrderFail(json);
                }
                return super.onFail(json);
            }

            @Override
            public boolean onSysFail(JsonObject json) {
                if (callBack!=null){
                    callBack.onCancelOrderSysFail(json);
                }
                return super.onSysFail(json);
            }
        });
    }
}
