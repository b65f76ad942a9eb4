/*
 * Comment callback: success takes data with a result JsonObject; failure and system failure take
 * one JsonObject.
 */
package com.example.homemall.view;

import com.google.gson.JsonObject;

public interface ICommentArticleCallBack {
    void onCommentSuccess(Object data, JsonObject handleResultDtoJsonObject);

    void onCommentFail(JsonObject jsonObject);

    void onCommentSysFail(JsonObject jsonObject);
}
