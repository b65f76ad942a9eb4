package com.example.homemall.presenter;

import com.example.homemall.base.IBasePresenter;
import com.example.homemall.view.ICancelOrderCallBack;

public interface ICancelOrderPresenter extends IBasePresenter<ICancelOrderCallBack> {
    /**
     * Both arguments are Strings, so swapping orderId and refundReason still compiles.
     */
    void cancelOrder(String orderId, String refundReason);
}
