/*
 * Case type callback with one success method taking data and JsonObject, two failures taking
 * JsonObject.
 */
package com.example.homemall.view;

import com.google.gson.JsonObject;

public interface IGetCaseTypeCallBack {
    void onGetCaseTypeSuccess(Object data, JsonObject object);
    void onGetCaseTypeFail(JsonObject jsonObject);
    void onGetCaseTypeSysFail(JsonObject jsonObject);
}
