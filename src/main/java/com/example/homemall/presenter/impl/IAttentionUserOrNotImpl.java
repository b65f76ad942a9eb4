/*
 * Posts a follow-or-unfollow request for another user and reports the outcome to one registered
 * view callback. Only otherId goes into the request body. The attentionOrNot flag is not sent but
 * is handed back with the success result, so the view knows which action it asked for.
 */
package com.example.homemall.presenter.impl;

import com.example.homemall.base.BaseApplication;
import com.example.homemall.presenter.IAttentionOrNotPresenter;
import com.example.homemall.ui.activity.params.UserAddAttentionParams;
import com.example.homemall.view.IAttentionOrNotCallBack;
import com.google.gson.JsonObject;
import com.ixlaria.common.config.CommonConfig;
import com.ixlaria.common.http.AppHttpResultHandler;
import com.ixlaria.common.http.AppHttpUtils;

public class IAttentionUserOrNotImpl implements IAttentionOrNotPresenter {
    IAttentionOrNotCallBack callBack;
    @Override
    public void attentionOrNot(final String otherId, final boolean attentionOrNot) {
        String url = CommonConfig.getMallUrl("attentionInfo/attention");
        UserAddAttentionParams params = new UserAddAttentionParams();
        params.setOtherId(otherId);
        AppHttpUtils.postJson(BaseApplication.getAppContext(), url, params, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject json) {
                // On success the original flag is passed first, followed by the raw data and the
                // JSON.
                if (callBack!=null){
                    callBack.onAttentionOrNotSuccess(attentionOrNot,data,json);
                }
            }

            @Override
            public boolean onFail(JsonObject json) {
                if (callBack!=null){
                    callBack.onAttentionOrNotFail(json);
                }
                return super.onFail(json);
            }

            @Override
            public boolean onSysFail(JsonObject json) {
                if (callBack!=null){
                    callBack.onAttentionOrNotSysFail(json);
                }
                return super.onSysFail(json);
            }
        });

    }

    @Override
    public void registerViewCallBack(IAttentionOrNotCallBack iAttentionOrNotCallBack) {
        this.callBack=iAttentionOrNotCallBack;
    }

    @Override
    public void unregisterViewCallBack(IAttentionOrNotCallBack iAttentionOrNotCallBack) {
        // Clears the slot regardless of the argument, so responses that arrive later are dropped.
        this.callBack=null;

    }
}
