package com.example.homemall.presenter;

import com.example.homemall.base.IBasePresenter;
import com.example.homemall.view.IGetArticleInfoCallBack;

public interface IGetArticleInfoPresenter extends IBasePresenter<IGetArticleInfoCallBack> {
    /**
     * Takes a single articleId string; results go to IGetArticleInfoCallBack.
     */
    void getArticleInfo(String articleId);
}
