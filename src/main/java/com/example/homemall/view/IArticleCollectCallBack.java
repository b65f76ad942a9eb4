/*
 * Callback for article collecting: success gets data and a JsonObject, failures get a JsonObject.
 */
package com.example.homemall.view;

import com.google.gson.JsonObject;

public interface IArticleCollectCallBack {
    void onCollectSuccess(Object data, JsonObject handleResultDtoJsonObject);
    void onCollectFail(JsonObject object);
    void onCollectSysFail(JsonObject object);
}
