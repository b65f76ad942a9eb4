/*
 * Video loading callback with one success method and two failure methods using JsonObject.
 */
package com.example.homemall.view;

import com.google.gson.JsonObject;

public interface IGetVideoCallBack {
    void onLoadVideoSuccess(Object data, JsonObject object);
    void onLoadVideoFail(JsonObject jsonObject);
    void onLoadVideoSysFail(JsonObject jsonObject);
}
