/*
 * Loads one page of case categories for a shop and hands the server's reply to the registered view
 * callback. getCaseType only builds the URL. The private httpRequest sends the GET and maps each
 * handler outcome to its matching callback method. The callback field is read when the reply
 * arrives, so unregistering cancels delivery but not the request itself.
 */
package com.example.homemall.presenter.impl;

import com.example.homemall.base.BaseApplication;
import com.example.homemall.presenter.IGetCaseTypePresenter;
import com.example.homemall.view.IGetCaseTypeCallBack;
import com.google.gson.JsonObject;
import com.ixlaria.common.config.CommonConfig;
import com.ixlaria.common.http.AppHttpResultHandler;
import com.ixlaria.common.http.AppHttpUtils;

public class IGetCaseTypeImpl implements IGetCaseTypePresenter {
    IGetCaseTypeCallBack callBack;

    /**
     * 拉取案例分类
     *
     * @param page
     * @param pageSize
     * @param shopId
     */
    @Override
    public void getCaseType(int page, int pageSize, String shopId) {
        // shopId is added as it is, so null becomes the text "null". For example, page 1, pageSize
        // 20 and shopId "s1" give /design_type/query_page?page=1&pageSize=20&shopId=s1.
        String url = CommonConfig.getMallUrl("/design_type/query_page?page=" + page + "&pageSize=" + pageSize + "&shopId=" + shopId);
        httpRequest(url);
    }

    /**
     * Sends a GET for the URL it is given. All three outcomes are forwarded only while a callback
     * is registered.
     */
    private void httpRequest(String url) {
        AppHttpUtils.getJson(BaseApplication.getAppContext(), url, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object result, JsonObject json) {
                if (callBack != null) {
                    // Passes both the parsed result and the raw JSON, so the view decides how to
                    // read the payload.
                    callBack.onGetCaseTypeSuccess(result, json);
                }
            }

            @Override
            public boolean onFail(JsonObject json) {
                if (callBack != null) {
                    callBack.onGetCaseTypeFail(json);
                }
                // The view is told first. The base handler's return value is then passed through
                // unchanged.
                return super.onFail(json);
            }

            @Override
            public boolean onSysFail(JsonObject json) {
                if (callBack != null) {
                    callBack.onGetCaseTypeSysFail(json);
                }
                // A system-level failure has its own callback method, separate from the business
                // failure above.
                return super.onSysFail(json);
            }
        });
    }

    /**
     * 注册处理回调接口
     *
     * @param callBack
     */
    @Override
    public void registerViewCallBack(IGetCaseTypeCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 注销处理回调接口
     *
     * @param callBack
     */
    @Override
    public void unregisterViewCallBack(IGetCaseTypeCallBack callBack) {
        // Clears whatever callback is stored, whichever argument is passed.
        this.callBack = null;
    }
}
