/*
 * Presenter contract with one argument-free request for search categories, typed on
 * IGetSearchCategoryCallBack.
 */
package com.example.homemall.presenter;

import com.example.homemall.base.IBasePresenter;
import com.example.homemall.view.IGetSearchCategoryCallBack;

public interface IGetSearchCategoryPresenter extends IBasePresenter<IGetSearchCategoryCallBack> {
    void getSearchCategories();
}
