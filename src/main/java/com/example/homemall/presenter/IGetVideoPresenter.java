/*
 * Presenter contract for paged video fetching, where the one-argument overload leaves pageSize to
 * implementations.
 */
package com.example.homemall.presenter;

import com.example.homemall.base.IBasePresenter;
import com.example.homemall.view.IGetVideoCallBack;

public interface IGetVideoPresenter extends IBasePresenter<IGetVideoCallBack> {
    void getVideo(int pageNum,int pageSize );
    void getVideo(int pageNum);
}
