/*
 * Sends a cart item and a quantity to the cart increment endpoint as a GET, then relays the
 * response to one registered view callback. Success, business failure and system failure each
 * reach their own view method, and all three are skipped when no view is registered.
 */
package com.example.homemall.presenter.impl;

import com.example.homemall.base.BaseApplication;
import com.example.homemall.presenter.ICartItemIncrementPresenter;
import com.example.homemall.view.ICartItemIncrementCallBack;
import com.google.gson.JsonObject;
import com.ixlaria.common.config.CommonConfig;
import com.ixlaria.common.http.AppHttpResultHandler;
import com.ixlaria.common.http.AppHttpUtils;

public class ICartItemIncrementImpl implements ICartItemIncrementPresenter {
    ICartItemIncrementCallBack mCallBack;
    @Override
    public void cartItemIncrement(String cartItem, int quantity) {
        // Values go in as given: a cartItem of "42" and a quantity of 3 give
        // cart_item/increment?cartItem=42&quantity=3.
        String url = CommonConfig.getUrl("cart_item/increment?cartItem=" + cartItem + "&quantity=" + quantity);
        AppHttpUtils.getJson(BaseApplication.getAppContext(), url, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject json) {
                super.onSuccess(data, json);
                if (mCallBack != null) {
                    mCallBack.onCartItemIncrementSuccess(data,json);
                }
            }

            // Each failure path tells the view first and then returns the base handler's result,
            // which leaves any further failure handling to the base handler.
            @Override
            public boolean onFail(JsonObject json) {
                if (mCallBack != null) {
                    mCallBack.onCartItemIncrementFail(json);
                }
                return super.onFail(json);
            }

            @Override
            public boolean onSysFail(JsonObject json) {
                if(mCallBack != null) {
                    mCallBack.onCartItemIncrementSysFail(json);
                }
                return super.onSysFail(json);
            }
        });
    }

    @Override
    public void registerViewCallBack(ICartItemIncrementCallBack mICartItemIncrementCallBack) {
        this.mCallBack = mICartItemIncrementCallBack;
    }

    @Override
    public void unregisterViewCallBack(ICartItemIncrementCallBack mICartItemIncrementCallBack) {
        // Clears the view even when the argument differs from it.
        this.mCallBack = null;
    }
}
