package com.example.homemall.presenter;

import com.example.homemall.base.IBasePresenter;
import com.example.homemall.view.IGetShopTopProductCallBack;

public interface IGetShopTopProductPresenter extends IBasePresenter<IGetShopTopProductCallBack> {
    /**
     * pageSize comes last here but first in the next overload; all are ints, so check the order.
     */
    void getShopTopProduct(int pageNum, String shopId,String uuid,int pageSize);
    void getShopTopProduct(int pageSize, int pageNum, String shopId);

    void getShopTopProduct(int pageNum, String shopId);
}
