/*
 * Extends IBaseCallBack with a success taking LoginResultDTO and a phone string, plus a
 * service-error notice.
 */
package com.example.homemall.view;

import com.example.homemall.base.IBaseCallBack;
import com.example.homemall.ui.login.dto.LoginResultDTO;

public interface ILoginCallBack extends IBaseCallBack {

    void loginSuccess(LoginResultDTO result ,String phone);

    void loginServiceError();
}
