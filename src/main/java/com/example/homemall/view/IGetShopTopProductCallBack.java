/*
 * Top product callback: data and a JsonObject on success, a single JsonObject on each failure.
 */
package com.example.homemall.view;

import com.google.gson.JsonObject;

public interface IGetShopTopProductCallBack {
    void onGetShopTopProductSuccess(Object data, JsonObject object);
    void onGetShopTopProductFail(JsonObject jsonObject);
    void onGetShopTopProductSysFail(JsonObject jsonObject);
}
