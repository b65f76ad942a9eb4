/*
 * Presenter contract with a single argument-free request for artisan categories, typed on
 * IGetArtisanCategoryCallBack.
 */
package com.example.homemall.presenter;

import com.example.homemall.base.IBasePresenter;
import com.example.homemall.view.IGetArtisanCategoryCallBack;

public interface IGetArtisanCategoryPresenter extends IBasePresenter<IGetArtisanCategoryCallBack>{
    void getArtisanCategories();
}
