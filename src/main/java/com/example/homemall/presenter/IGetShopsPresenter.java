package com.example.homemall.presenter;

import com.example.homemall.base.IBasePresenter;
import com.example.homemall.view.IGetShopsCallBack;

public interface IGetShopsPresenter extends IBasePresenter<IGetShopsCallBack> {

    /**
     * pageSize precedes pageNum; both are ints, so a swapped call compiles.
     */
    void getShops(int pageSize, int pageNum, String shopType);

    void getShops(int pageNum, String shopType);
}
