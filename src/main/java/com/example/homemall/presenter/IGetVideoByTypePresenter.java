package com.example.homemall.presenter;

import com.example.homemall.base.IBasePresenter;
import com.example.homemall.view.IGetVideoByTypeCallBack;

public interface IGetVideoByTypePresenter extends IBasePresenter<IGetVideoByTypeCallBack> {
    /**
     * pageNum comes first; in the two-argument overload the int is pageNum.
     */
    void getVideo(int pageNum,int pageSize ,String cateId);

    void getVideo(int pageNum ,String cateId);
}
