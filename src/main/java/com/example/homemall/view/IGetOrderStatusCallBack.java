/*
 * Order status callback: success passes data and a JsonObject, failure and system failure a
 * JsonObject.
 */
package com.example.homemall.view;

import com.google.gson.JsonObject;

public interface IGetOrderStatusCallBack {
    void onOrderStatusSuccess(Object data, JsonObject object);
    void onOrderStatusFail(JsonObject jsonObject);
    void onOrderStatusSysFail(JsonObject jsonObject);
}
