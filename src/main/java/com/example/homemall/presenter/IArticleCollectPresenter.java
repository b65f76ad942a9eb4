/*
 * Presenter contract for collecting an article by its id, typed on IArticleCollectCallBack.
 */
package com.example.homemall.presenter;

import com.example.homemall.base.IBasePresenter;
import com.example.homemall.view.IArticleCollectCallBack;

public interface IArticleCollectPresenter extends IBasePresenter<IArticleCollectCallBack> {
    void articleInfoCollect(String id);
}
