package com.example.homemall.presenter;

import com.example.homemall.base.IBasePresenter;
import com.example.homemall.view.IGetArtisanInfoCallBack;

public interface IGetArtisanInfoPresenter extends IBasePresenter<IGetArtisanInfoCallBack> {

    /**
     * pageNum precedes pageSize; both are ints, and type and userId are both Strings, so
     * swaps compile.
     */
    void getArtisanInfo(int pageNum, int pageSize, String type, String userId);

    void getArtisanInfo(int pageNum, String type);

    void getUserCollectArtisanInfo(int pageNum, String uuid);
}
