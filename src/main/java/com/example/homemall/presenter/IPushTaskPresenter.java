package com.example.homemall.presenter;

import com.example.homemall.base.IBasePresenter;
import com.example.homemall.view.IPushTaskCallBack;

public interface IPushTaskPresenter extends IBasePresenter<IPushTaskCallBack> {
    /**
     * All five arguments are Strings, so the compiler cannot catch a wrong order.
     */
    void pushTask(String title,String category, String projectDesc, String startTime, String projectImageSrc);

}
