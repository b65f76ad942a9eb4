package com.example.homemall.presenter;

import com.example.homemall.base.IBasePresenter;
import com.example.homemall.view.IGetCaseTypeCallBack;

public interface IGetCaseTypePresenter extends IBasePresenter<IGetCaseTypeCallBack> {
    /**
     * pageSize comes first, then pageNum; both are ints, so order matters.
     */
    void getCaseType(int pageSize, int pageNum, String cateId);
}
