/*
 * Presenter contract with one argument-free request for decorate categories, typed on
 * IGetDecorateCategoryCallBack.
 */
package com.example.homemall.presenter;

import com.example.homemall.base.IBasePresenter;
import com.example.homemall.view.IGetDecorateCategoryCallBack;

public interface IGetDecorateCategoryPresenter extends IBasePresenter<IGetDecorateCategoryCallBack> {
    void getDecorateCategories();
}
