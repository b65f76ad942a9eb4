/*
 * Shops callback with success carrying data and JsonObject, and failures carrying a JsonObject.
 */
package com.example.homemall.view;

import com.google.gson.JsonObject;

public interface IGetShopsCallBack {
    void onGetShopsSuccess(Object data,JsonObject object);
    void onGetShopsFail(JsonObject jsonObject);
    void onGetShopsSysFail(JsonObject jsonObject);
}
