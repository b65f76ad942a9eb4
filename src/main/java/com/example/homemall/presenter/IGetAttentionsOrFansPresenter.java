/*
 * Presenter contract for paged lists chosen by a boolean flag, where the shorter overload omits
 * pageSize and leaves it to implementations.
 */
package com.example.homemall.presenter;

import com.example.homemall.base.IBasePresenter;
import com.example.homemall.view.IGetAttentionsOrFansCallBack;

public interface IGetAttentionsOrFansPresenter extends IBasePresenter<IGetAttentionsOrFansCallBack> {

    void getAttentionOrFans(int pageNum, boolean attentionOrNot);

    void getAttentionOrFans(int pageNum, int pageSize, boolean attentionOrNot);

}
