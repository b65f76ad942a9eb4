/*
 * Info loading callback with success carrying data and JsonObject and failures carrying a
 * JsonObject.
 */
package com.example.homemall.view;

import com.google.gson.JsonObject;

public interface IGetArtisanInfoCallBack {
    void onLoadArtisanInfoSuccess(Object data, JsonObject object);
    void onLoadArtisanInfoFail(JsonObject jsonObject);
    void onLoadArtisanInfoSysFail(JsonObject jsonObject);
}
