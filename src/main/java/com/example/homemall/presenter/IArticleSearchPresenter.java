package com.example.homemall.presenter;

import com.example.homemall.base.IBasePresenter;
import com.example.homemall.view.IArticleSearchCallBack;

public interface IArticleSearchPresenter extends IBasePresenter<IArticleSearchCallBack> {
    void getArticleSearch(String articleType, int pageNum);
    /**
     * Here pageNum comes before pageSize; other presenters use the reverse order.
     */
    void getArticleSearch(String uuid, String articleType, int pageNum, int pageSize);
}
