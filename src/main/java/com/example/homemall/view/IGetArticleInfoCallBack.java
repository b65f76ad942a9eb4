/*
 * Article info callback: one success method with data and JsonObject, two failure methods with
 * JsonObject.
 */
package com.example.homemall.view;

import com.google.gson.JsonObject;

public interface IGetArticleInfoCallBack {
    void onGetArticleInfoSuccess(Object data, JsonObject object);
    void onGetArticleInfoFail(JsonObject jsonObject);
    void onGetArticleInfoSysFail(JsonObject jsonObject);
}
