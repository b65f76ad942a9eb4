/*
 * Presenter contract with one argument-free request for shop categories, typed on
 * IGetShopsCategoryCallBack.
 */
package com.example.homemall.presenter;

import com.example.homemall.base.IBasePresenter;
import com.example.homemall.view.IGetShopsCategoryCallBack;

public interface IGetShopsCategoryPresenter extends IBasePresenter<IGetShopsCategoryCallBack> {
    void getShopsCategories();
}
