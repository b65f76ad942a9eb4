package com.example.homemall.presenter;

import com.example.homemall.base.IBasePresenter;
import com.example.homemall.view.IGetArticleCommentsCallBack;

public interface IGetArticleCommentsPresenter extends IBasePresenter<IGetArticleCommentsCallBack> {
    /**
     * pageSize comes before pageNum; both are ints, so a swapped call still compiles silently.
     */
    void getArticleComments(int pageSize, int pageNum, String articleId, boolean isRefresh);
    void getArticleComments(int pageNum, String articleId, boolean isRefresh);
}
