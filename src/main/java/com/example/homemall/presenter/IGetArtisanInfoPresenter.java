package com.example.homemall.presenter;

import com.example.homemall.base.IBasePresenter;
import com.example.homemall.view.IGetArtisanInfoCallBack;

public interface IGetArtisanInfoPresenter extends IBasePresenter<IGetArtisanInfoCallBack> {

    /**
     * pageSize precedes pageNum; both are ints, and state and categoryName are both Strings, so
     * swaps compile.
     */
    void getArtisanInfo(int pageSize, int pageNum, String state, String categoryName);

    void getArtisanInfo(int pageNum, String state);

    void getUserCollectArtisanInfo(int pageNum, String uuid);
}
