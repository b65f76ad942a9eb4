package com.example.homemall.presenter;

import com.example.homemall.base.IBasePresenter;
import com.example.homemall.view.IGetArticleCommentsCallBack;

public interface IGetArticleCommentsPresenter extends IBasePresenter<IGetArticleCommentsCallBack> {
    /**
     * pageNum comes before pageSize; both are ints, so a swapped call still compiles silently.
     */
    void getArticleComments(int pageNum, int pageSize, String articleId, boolean isOuter);
    void getArticleComments(int pageNum, String articleId, boolean isOuter);
}
