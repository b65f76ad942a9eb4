package com.example.homemall.presenter;

import com.example.homemall.base.IBasePresenter;
import com.example.homemall.view.IGetOrderStatusCallBack;

public interface IGetOrderStatusPresenter extends IBasePresenter<IGetOrderStatusCallBack> {

    /**
     * pageSize precedes pageNum; both are ints, so a swapped call compiles.
     */
    void getOrderStatus(int pageSize, int pageNum, String orderStatus);

    void getOrderStatus(int pageNum, String orderStatus);
}
