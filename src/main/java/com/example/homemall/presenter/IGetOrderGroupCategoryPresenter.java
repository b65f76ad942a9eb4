/*
 * Presenter contract with one argument-free request for order group categories, typed on
 * IGetOrderGroupCategoryCallBack.
 */
package com.example.homemall.presenter;

import com.example.homemall.base.IBasePresenter;
import com.example.homemall.view.IGetOrderGroupCategoryCallBack;

public interface IGetOrderGroupCategoryPresenter extends IBasePresenter<IGetOrderGroupCategoryCallBack>{
    void getOrderGroupCategories();
}
