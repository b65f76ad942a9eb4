/*
 * Attention toggle callback; success carries a boolean plus data and a JsonObject, failures a
 * JsonObject.
 */
package com.example.homemall.view;

import com.google.gson.JsonObject;

public interface IAttentionOrNotCallBack {
    void onAttentionOrNotSuccess(boolean attention, Object data, JsonObject object);
    void onAttentionOrNotFail(JsonObject jsonObject);
    void onAttentionOrNotSysFail(JsonObject jsonObject);
}
