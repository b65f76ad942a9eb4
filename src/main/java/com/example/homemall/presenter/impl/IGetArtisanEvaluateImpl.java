/*
 * Fetches the evaluations for a user given by uuid with a GET and forwards the response to one
 * registered view callback. Each outcome has its own view method, and all of them are skipped when
 * no view is attached.
 */
package com.example.homemall.presenter.impl;

import com.example.homemall.base.BaseApplication;
import com.example.homemall.presenter.IGetArtisanEvaluatePresenter;
import com.example.homemall.view.IGetArtisanEvaluateCallBack;
import com.google.gson.JsonObject;
import com.ixlaria.common.config.CommonConfig;
import com.ixlaria.common.http.AppHttpResultHandler;
import com.ixlaria.common.http.AppHttpUtils;

/**
 * <blockquote>
 * Description: 获取历史评价
 * path:userMsgInfo/get_evaluate
 * </blockquote>
 *
 */
public class IGetArtisanEvaluateImpl implements IGetArtisanEvaluatePresenter {

    /**
     * Set by registerViewCallBack, cleared by unregisterViewCallBack whatever argument is passed,
     * and read by the handler when the response arrives.
     */
    private IGetArtisanEvaluateCallBack mCallBack;

    @Override
    public void registerViewCallBack(IGetArtisanEvaluateCallBack iCallBack) {
        this.mCallBack = iCallBack;
    }

    @Override
    public void unregisterViewCallBack(IGetArtisanEvaluateCallBack iCallBack) {
        this.mCallBack = null;
    }

    @Override
    public void getArtisanEvaluates(String uuid) {

        // The uuid is added as a query parameter as given; for example "u1" gives
        // userMsgInfo/get_evaluate?uuid=u1.
        String url = CommonConfig.getMallUrl("userMsgInfo/get_evaluate?uuid=" + uuid);
        AppHttpUtils.getJson(BaseApplication.getAppContext(), url, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject json) {
                // Success goes only to the view; nothing is done when no view is registered.
                if (mCallBack != null) {
                    mCallBack.onLoadArtisanEvaluateSuccess(data, json);
                }
            }

            @Override
            public boolean onFail(JsonObject json) {
                if (mCallBack != null) {
                    mCallBack.onLoadArtisanEvaluateFail(json);
                }
                return super.onFail(json);
            }

            @Override
            public boolean onSysFail(JsonObject json) {
                if (mCallBack != null) {
                    mCallBack.onLoadArtisanEvaluateSysFail(json);
                }
                return super.onSysFail(json);
            }
        });

    }

}
