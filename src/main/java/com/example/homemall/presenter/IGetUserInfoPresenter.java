/*
 * Presenter contract with one argument-free user info request, typed on IGetUserInfoCallBack.
 */
package com.example.homemall.presenter;

import com.example.homemall.base.IBasePresenter;
import com.example.homemall.view.IGetUserInfoCallBack;

public interface IGetUserInfoPresenter extends IBasePresenter<IGetUserInfoCallBack> {
    void getUserInfo();
}
