/*
 * Presenter contract for requesting evaluations by a String id, typed on
 * IGetArtisanEvaluateCallBack.
 */
package com.example.homemall.presenter;

import com.example.homemall.base.IBasePresenter;
import com.example.homemall.view.IGetArtisanEvaluateCallBack;

public interface IGetArtisanEvaluatePresenter extends IBasePresenter<IGetArtisanEvaluateCallBack> {
    void getArtisanEvaluates(String id);
}
