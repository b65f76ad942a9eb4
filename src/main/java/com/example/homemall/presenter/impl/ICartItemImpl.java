/*
 * Fetches one page of cart items as a GET and forwards the response to one registered view
 * callback. The one-argument overload supplies Constant.PAGE_SIZE and delegates to the
 * two-argument one, which builds the query and installs the handler that sends each outcome to its
 * own view method.
 */
package com.example.homemall.presenter.impl;

import com.example.homemall.base.BaseApplication;
import com.example.homemall.constant.Constant;
import com.example.homemall.presenter.ICartItemPresenter;
import com.example.homemall.view.ICartItemCallBack;
import com.google.gson.JsonObject;
import com.ixlaria.common.config.CommonConfig;
import com.ixlaria.common.http.AppHttpResultHandler;
import com.ixlaria.common.http.AppHttpUtils;

public class ICartItemImpl implements ICartItemPresenter {
    ICartItemCallBack mCallBack;
    @Override
    public void getCartItem(int page, int size) {
        // Page and size go straight into the query, so (2, 20) gives
        // /cart_item/query_page/v2.0?page=2&pageSize=20.
        String url = CommonConfig.getUrl("/cart_item/query_page/v2.0?page=" + page + "&pageSize=" + size);
        AppHttpUtils.getJson(BaseApplication.getAppContext(), url, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject json) {
                super.onSuccess(data, json);
                // The base onSuccess runs before the view is told; when no view is registered,
                // only the base handling happens.
                if (mCallBack != null) {
                    mCallBack.onCartItemSuccess(data,json);
                }
            }

            @Override
            public boolean onFail(JsonObject json) {
                if (mCallBack != null) {
                    mCallBack.onCartItemFail(json);
                }
                return super.onFail(json);
            }

            @Override
            public boolean onSysFail(JsonObject json) {
                if (mCallBack != null) {
                    mCallBack.onCartItemSysFail(json);
                }
                return super.onSysFail(json);
            }
        });
    }

    @Override
    public void getCartItem(int page) {
        getCartItem(page, Constant.PAGE_SIZE);
    }

    @Override
    public void registerViewCallBack(ICartItemCallBack callBack) {
        this.mCallBack = callBack;
    }

    @Override
    public void unregisterViewCallBack(ICartItemCallBack callBack) {
        // Drops the view whatever argument is passed.
        this.mCallBack = null;
    }
}
