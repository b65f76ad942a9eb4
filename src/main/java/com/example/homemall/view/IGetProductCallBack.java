/*
 * Product callback with a success method taking data and JsonObject, and two JsonObject failure
 * methods.
 */
package com.example.homemall.view;

import com.google.gson.JsonObject;

public interface IGetProductCallBack {
    void onGetProductSuccess(Object data, JsonObject object);
    void onGetProductFail(JsonObject jsonObject);
    void onGetProductSysFail(JsonObject jsonObject);
}
