/*
 * Presenter contract for fetching collected articles by page, typed on IGetCollectArticleCallBack,
 * where one overload leaves pageSize to the implementation.
 */
package com.example.homemall.presenter;

import com.example.homemall.base.IBasePresenter;
import com.example.homemall.view.IGetCollectArticleCallBack;

public interface IGetArticlePresenter extends IBasePresenter<IGetCollectArticleCallBack> {

    /**
     * pageNum comes first here, as in ICartItemPresenter.getCartItem.
     */
    void getCollectArticle(int pageNum, int pageSize);

    void getCollectArticle(int pageNum);
}
