package com.example.homemall.presenter;

import com.example.homemall.base.IBasePresenter;
import com.example.homemall.view.ICancelOrderCallBack;

public interface ICancelOrderPresenter extends IBasePresenter<ICancelOrderCallBack> {
    /**
     * Both arguments are Strings, so swapping orderId and userId still compiles.
     */
    void cancelOrder(String orderId, String userId);
}
