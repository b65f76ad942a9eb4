package com.example.homemall.presenter;

import com.example.homemall.base.IBasePresenter;
import com.example.homemall.view.ICommentArticleCallBack;

public interface ICommentArticlePresenter extends IBasePresenter<ICommentArticleCallBack> {
    /**
     * commentType is a primitive int, so it cannot be null.
     */
    void commentArticle(String articleId,String content,int commentType);
}
