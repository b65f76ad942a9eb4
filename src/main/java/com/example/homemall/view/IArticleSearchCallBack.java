/*
 * Search result callback with one success method and two failure methods, each passing JsonObject.
 */
package com.example.homemall.view;

import com.google.gson.JsonObject;

public interface IArticleSearchCallBack {
    void onSearchSuccess(Object data, JsonObject object);
    void onSearchFail(JsonObject jsonObject);
    void onSearchSysFail(JsonObject jsonObject);
}
