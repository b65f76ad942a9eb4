package com.example.homemall.presenter;

import com.example.homemall.base.IBasePresenter;
import com.example.homemall.view.ICartItemIncrementCallBack;

public interface ICartItemIncrementPresenter extends IBasePresenter<ICartItemIncrementCallBack> {
    /**
     * Takes a product id and an int type; results go to ICartItemIncrementCallBack.
     */
    void cartItemIncrement(String productId, int type);
}
