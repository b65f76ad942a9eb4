/*
 * Presenter contract taking a user name and password, typed on ILoginCallBack.
 */
package com.example.homemall.presenter;

import com.example.homemall.base.IBasePresenter;
import com.example.homemall.view.ILoginCallBack;

public interface ILoginPresenter extends IBasePresenter<ILoginCallBack> {
    void getLoginStatus(String userName,String passWord);
}
