/*
 * Presenter contract taking an id and a boolean attention flag, typed on IAttentionOrNotCallBack.
 */
package com.example.homemall.presenter;

import com.example.homemall.base.IBasePresenter;
import com.example.homemall.view.IAttentionOrNotCallBack;

public interface IAttentionOrNotPresenter extends IBasePresenter<IAttentionOrNotCallBack> {
    void attentionOrNot(String id, boolean attention);
}
