/*
 * HTTP result callbacks with empty defaults; the boolean onSysFail and onFail hooks return false
 * unless a subclass overrides them.
 */
package com.ixlaria.common.http;

import com.google.gson.JsonObject;

public abstract class AppHttpResultHandler<T> {

    public void onSuccess(T t, JsonObject json) {
    }

    public boolean onSysFail(JsonObject json) {
        return false;
    }

    public boolean onFail(JsonObject json) {
        return false;
    }

    public void onFail(String message) {
    }

}
