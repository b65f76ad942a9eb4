/*
 * Video-by-type callback: success gets data and a JsonObject, and both failures get a JsonObject.
 */
package com.example.homemall.view;

import com.google.gson.JsonObject;

public interface IGetVideoByTypeCallBack {
    void onGetVideoByTypeSuccess(Object data, JsonObject object);
    void onGetVideoByTypeFail(JsonObject jsonObject);
    void onGetVideoByTypeSysFail(JsonObject jsonObject);
}
