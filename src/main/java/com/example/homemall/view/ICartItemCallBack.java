/*
 * Cart item callback: success receives data and a JsonObject, both failures receive a JsonObject.
 */
package com.example.homemall.view;

import com.google.gson.JsonObject;

public interface ICartItemCallBack {
    void onCartItemSuccess(Object data, JsonObject object);
    void onCartItemFail(JsonObject jsonObject);
    void onCartItemSysFail(JsonObject jsonObject);
}
