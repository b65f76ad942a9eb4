/*
 * Cart increment callback reporting success with data and JsonObject, or either failure with
 * JsonObject.
 */
package com.example.homemall.view;

import com.google.gson.JsonObject;

public interface ICartItemIncrementCallBack {
    void onCartItemIncrementSuccess(Object data, JsonObject object);
    void onCartItemIncrementFail(JsonObject object);
    void onCartItemIncrementSysFail(JsonObject object);
}
