/*
 * Extends IBaseCallBack with a loading notice, a success that carries LoginInfoDTO, and an error
 * that carries a JsonObject.
 */
package com.example.homemall.view;

import com.example.homemall.base.IBaseCallBack;
import com.example.homemall.ui.activity.dto.LoginInfoDTO;
import com.google.gson.JsonObject;

public interface IGetUserInfoCallBack extends IBaseCallBack {
    void getInfoLoading();

    void getInfoSuccess(LoginInfoDTO result);

    void getInfoError(JsonObject jsonObject);

}
