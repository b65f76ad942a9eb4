/*
 * Presenter contract that sends a task from five Strings, and because all share one type, a
 * swapped argument order still compiles.
 */
package com.example.homemall.presenter;

import com.example.homemall.base.IBasePresenter;
import com.example.homemall.view.IPushTaskCallBack;

public interface IPushTaskPresenter extends IBasePresenter<IPushTaskCallBack> {
    void pushTask(String orderAddr,String orderArtisanStats, String orderRemark, String orderClientPhone, String orderClientId);

}
