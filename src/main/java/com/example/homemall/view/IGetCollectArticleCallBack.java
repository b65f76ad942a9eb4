/*
 * Collected article loading callback: success gets data and a JsonObject, each failure a
 * JsonObject.
 */
package com.example.homemall.view;

import com.google.gson.JsonObject;

public interface IGetCollectArticleCallBack {
    void onLoadArticleSuccess(Object data, JsonObject object);
    void onLoadArticleFail(JsonObject jsonObject);
    void onLoadArticleSysFail(JsonObject jsonObject);
}
