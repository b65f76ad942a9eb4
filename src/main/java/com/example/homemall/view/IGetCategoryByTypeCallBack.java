/*
 * Category-by-type callback delivering data and a JsonObject on success, and a JsonObject on
 * either failure.
 */
package com.example.homemall.view;

import com.google.gson.JsonObject;

public interface IGetCategoryByTypeCallBack {
    void onGetCategoryByTypeSuccess(Object data, JsonObject object);
    void onGetCategoryByTypeFail(JsonObject jsonObject);
    void onGetCategoryByTypeSysFail(JsonObject jsonObject);
}
