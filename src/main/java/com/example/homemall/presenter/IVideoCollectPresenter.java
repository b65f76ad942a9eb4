/*
 * Presenter contract for collecting a video by its id, typed on IVideoCollectCallBack.
 */
package com.example.homemall.presenter;

import com.example.homemall.base.IBasePresenter;
import com.example.homemall.view.IVideoCollectCallBack;

public interface IVideoCollectPresenter extends IBasePresenter<IVideoCollectCallBack> {
    void videoCollect(String videoId);
}
