/*
 * Attentions or fans loading callback: data plus JsonObject on success, a JsonObject on each
 * failure.
 */
package com.example.homemall.view;

import com.google.gson.JsonObject;

public interface IGetAttentionsOrFansCallBack {
    void onLoadAttentionsOrFansSuccess(Object data, JsonObject object);
    void onLoadAttentionsOrFansFail(JsonObject jsonObject);
    void onLoadAttentionsOrFansSysFail(JsonObject jsonObject);
}
