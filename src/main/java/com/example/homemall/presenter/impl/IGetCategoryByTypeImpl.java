/*
 * Fetches all dictionary entries of one category type from the mall server and passes the reply to
 * the registered view callback. There is no paging, so one request returns the whole list.
 * Registration writes a single field that the asynchronous handler reads when the reply arrives,
 * so only the most recently registered view is notified.
 */
package com.example.homemall.presenter.impl;

import com.example.homemall.base.BaseApplication;
import com.example.homemall.presenter.IGetCategoryByTypePresenter;
import com.example.homemall.view.IGetCategoryByTypeCallBack;
import com.google.gson.JsonObject;
import com.ixlaria.common.config.CommonConfig;
import com.ixlaria.common.http.AppHttpResultHandler;
import com.ixlaria.common.http.AppHttpUtils;

public class IGetCategoryByTypeImpl implements IGetCategoryByTypePresenter {
    /**
     * Holds at most one view at a time. Registering again replaces the earlier one.
     */
    private IGetCategoryByTypeCallBack mCallBack;

    /**
     * 注册处理回调接口
     *
     * @param callBack
     */
    @Override
    public void registerViewCallBack(IGetCategoryByTypeCallBack callBack) {
        this.mCallBack = callBack;
    }

    /**
     * 注销处理回调接口
     *
     * @param callBack
     */
    @Override
    public void unregisterViewCallBack(IGetCategoryByTypeCallBack callBack) {
        // Sets the field to null even if the argument is not the callback currently stored.
        this.mCallBack = null;
    }

    /**
     * 根据指定分类标识获取分类
     *
     * @param dictionariesType
     */
    @Override
    public void getCategoryByType(String dictionariesType) {
        // The type is added as it is. For example, "x" gives
        // /dictionaries/dictionaries_all?dictionariesType=x, and null becomes the literal "null".
        String url = CommonConfig.getMallUrl("/dictionaries/dictionaries_all?dictionariesType=" + dictionariesType);
        AppHttpUtils.getJson(BaseApplication.getAppContext(), url, new AppHttpResultHandler<Object>() {
            /**
             * 代表请求成功处理.
             *
             * @param result
             */
            @Override
            public void onSuccess(Object result, JsonObject json) {
                if (mCallBack != null) {
                    // Forwards the result and the raw JSON unchanged, so any parsing happens in
                    // the view.
                    mCallBack.onGetCategoryByTypeSuccess(result, json);
                }
            }

            /**
             * 代表请求数据失败
             *
             * @param json
             */
            @Override
            public boolean onFail(JsonObject json) {
                if (mCallBack != null) {
                    mCallBack.onGetCategoryByTypeFail(json);
                }
                // Returns the base handler's answer after notifying the view, so shared failure
                // handling still runs.
                return super.onFail(json);
            }

            @Override
            public boolean onSysFail(JsonObject json) {
                if (mCallBack != null) {
                    mCallBack.onGetCategoryByTypeSysFail(json);
                }
                // A system failure goes to its own callback method, apart from ordinary failures.
                return super.onSysFail(json);
            }
        });
    }
}
