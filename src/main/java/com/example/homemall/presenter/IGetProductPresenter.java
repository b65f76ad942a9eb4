package com.example.homemall.presenter;

import com.example.homemall.base.IBasePresenter;
import com.example.homemall.view.IGetProductCallBack;

public interface IGetProductPresenter extends IBasePresenter<IGetProductCallBack> {
    /**
     * productGroupOn is a boxed Integer, so callers can pass null.
     */
    void getProduct(int pageNum, int pageSize, Integer productGroupOn);

    void getProduct(int pageNum, Integer productGroupOn);
}
