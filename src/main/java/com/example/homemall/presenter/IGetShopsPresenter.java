package com.example.homemall.presenter;

import com.example.homemall.base.IBasePresenter;
import com.example.homemall.view.IGetShopsCallBack;

public interface IGetShopsPresenter extends IBasePresenter<IGetShopsCallBack> {

    /**
     * pageNum precedes pageSize; both are ints, so a swapped call compiles.
     */
    void getShops(int pageNum, int pageSize, String shopType);

    void getShops(int pageNum, String shopType);
}
