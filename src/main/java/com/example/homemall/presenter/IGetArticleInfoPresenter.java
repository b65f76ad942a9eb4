package com.example.homemall.presenter;

import com.example.homemall.base.IBasePresenter;
import com.example.homemall.view.IGetArticleInfoCallBack;

public interface IGetArticleInfoPresenter extends IBasePresenter<IGetArticleInfoCallBack> {
    /**
     * Takes a single cateId string; results go to IGetArticleInfoCallBack.
     */
    void getArticleInfo(String cateId);
}
