package com.example.homemall.presenter;

import com.example.homemall.base.IBasePresenter;
import com.example.homemall.view.IGetCollectArticleCallBack;

public interface IGetArticlePresenter extends IBasePresenter<IGetCollectArticleCallBack> {

    /**
     * pageSize comes first here, the reverse of ICartItemPresenter.getCartItem.
     */
    void getCollectArticle(int pageSize, int pageNum);

    void getCollectArticle(int pageNum);
}
