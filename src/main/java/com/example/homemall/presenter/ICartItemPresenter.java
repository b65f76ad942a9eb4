package com.example.homemall.presenter;

import com.example.homemall.base.IBasePresenter;
import com.example.homemall.view.ICartItemCallBack;

public interface ICartItemPresenter extends IBasePresenter<ICartItemCallBack> {
    /**
     * Here pageNum comes first, as in IGetArticlePresenter; both are ints, so a swap compiles.
     */
    void getCartItem(int pageNum, int pageSize);
    void getCartItem(int pageNum);
}
