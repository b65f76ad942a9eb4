package com.example.homemall.presenter;

import com.example.homemall.base.IBasePresenter;
import com.example.homemall.view.ICartItemIncrementCallBack;

public interface ICartItemIncrementPresenter extends IBasePresenter<ICartItemIncrementCallBack> {
    /**
     * Takes a cart item id and an int quantity; results go to ICartItemIncrementCallBack.
     */
    void cartItemIncrement(String cartItemId, int quantity);
}
