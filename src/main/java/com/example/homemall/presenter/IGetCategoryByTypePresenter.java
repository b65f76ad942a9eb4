/*
 * Presenter contract for fetching categories by a String type, typed on
 * IGetCategoryByTypeCallBack.
 */
package com.example.homemall.presenter;

import com.example.homemall.base.IBasePresenter;
import com.example.homemall.view.IGetCategoryByTypeCallBack;

public interface IGetCategoryByTypePresenter extends IBasePresenter<IGetCategoryByTypeCallBack> {
    void getCategoryByType(String type);
}
