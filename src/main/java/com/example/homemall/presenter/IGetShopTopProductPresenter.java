package com.example.homemall.presenter;

import com.example.homemall.base.IBasePresenter;
import com.example.homemall.view.IGetShopTopProductCallBack;

public interface IGetShopTopProductPresenter extends IBasePresenter<IGetShopTopProductCallBack> {
    /**
     * order comes last here and pageSize second in the next overload; all are ints, so check the order.
     */
    void getShopTopProduct(int pageNum, String shopId,String category,int order);
    void getShopTopProduct(int pageNum, int pageSize, String shopId);

    void getShopTopProduct(int pageNum, String shopId);
}
