package com.example.homemall.presenter;

import com.example.homemall.base.IBasePresenter;
import com.example.homemall.view.IGetCaseTypeCallBack;

public interface IGetCaseTypePresenter extends IBasePresenter<IGetCaseTypeCallBack> {
    /**
     * pageNum comes first, then pageSize; both are ints, so order matters.
     */
    void getCaseType(int pageNum, int pageSize, String shopId);
}
