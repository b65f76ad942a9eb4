package com.example.homemall.presenter;

import com.example.homemall.base.IBasePresenter;
import com.example.homemall.view.IGetProductCallBack;

public interface IGetProductPresenter extends IBasePresenter<IGetProductCallBack> {
    /**
     * artisanType is a boxed Integer, so callers can pass null.
     */
    void getProduct(int pageSize, int pageNum, Integer artisanType);

    void getProduct(int pageNum, Integer artisanType);
}
