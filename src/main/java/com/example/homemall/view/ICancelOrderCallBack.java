/*
 * Order cancel callback adding a no-argument loading notice before success, failure or
 * system-failure delivery.
 */
package com.example.homemall.view;

import com.google.gson.JsonObject;

public interface ICancelOrderCallBack {
    void onCancelOrderLoading();
    void onCancelOrderSuccess(Object data, JsonObject object);
    void onCancelOrderFail(JsonObject jsonObject);
    void onCancelOrderSysFail(JsonObject jsonObject);
}
