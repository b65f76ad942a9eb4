package com.example.homemall.presenter;

import com.example.homemall.base.IBasePresenter;
import com.example.homemall.view.IArticleSearchCallBack;

public interface IArticleSearchPresenter extends IBasePresenter<IArticleSearchCallBack> {
    void getArticleSearch(String keyword, int pageNum);
    /**
     * Here pageNum comes before pageSize, as in the other paged presenters.
     */
    void getArticleSearch(String articleType, String keyword, int pageNum, int pageSize);
}
