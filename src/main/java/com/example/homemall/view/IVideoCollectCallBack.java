/*
 * Video collect callback: success receives data and a JsonObject, and each failure receives a
 * JsonObject.
 */
package com.example.homemall.view;

import com.google.gson.JsonObject;

public interface IVideoCollectCallBack {
    void onCollectSuccess(Object data, JsonObject object);
    void onCollectFail(JsonObject jsonObject);
    void onCollectSysFail(JsonObject jsonObject);
}
