/*
 * Article comments callback delivering data plus JsonObject on success, and a JsonObject on each
 * failure.
 */
package com.example.homemall.view;

import com.google.gson.JsonObject;

public interface IGetArticleCommentsCallBack {
    void onGetArticleCommentsSuccess(Object data, JsonObject object);
    void onGetArticleCommentsFail(JsonObject jsonObject);
    void onGetArticleCommentsSysFail(JsonObject jsonObject);
}
