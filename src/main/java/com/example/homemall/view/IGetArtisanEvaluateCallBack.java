/*
 * Evaluation loading callback: success passes data and a JsonObject, both failure kinds pass a
 * JsonObject.
 */
package com.example.homemall.view;

import com.google.gson.JsonObject;

public interface IGetArtisanEvaluateCallBack {
    void onLoadArtisanEvaluateSuccess(Object data, JsonObject object);
    void onLoadArtisanEvaluateFail(JsonObject jsonObject);
    void onLoadArtisanEvaluateSysFail(JsonObject jsonObject);
}
