package com.example.homemall.presenter;

import com.example.homemall.base.IBasePresenter;
import com.example.homemall.view.IGetOrderStatusCallBack;

public interface IGetOrderStatusPresenter extends IBasePresenter<IGetOrderStatusCallBack> {

    /**
     * pageNum precedes pageSize; both are ints, so a swapped call compiles.
     */
    void getOrderStatus(int pageNum, int pageSize, String userId);

    void getOrderStatus(int pageNum, String userId);
}
