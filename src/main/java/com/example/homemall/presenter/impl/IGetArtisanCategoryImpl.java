/*
 * Loads a list of categories by posting a VideoCategoryParams with no fields set, and turns the
 * reply into one of three view states: a loaded list, empty, or error. Unlike the other presenters
 * here, the success path parses the whole JSON reply into VideoCategoryDTO itself and gives the
 * view a typed list instead of raw data. A loading signal goes out before the request.
 */
package com.example.homemall.presenter.impl;

import com.example.homemall.base.BaseApplication;
import com.example.homemall.presenter.IGetArtisanCategoryPresenter;
import com.example.homemall.ui.fragment.videofragment.dto.VideoCategoryDTO;
import com.example.homemall.ui.fragment.videofragment.params.VideoCategoryParams;
import com.example.homemall.view.IGetArtisanCategoryCallBack;
import com.google.gson.JsonObject;
import com.ixlaria.common.config.CommonConfig;
import com.ixlaria.common.http.AppHttpResultHandler;
import com.ixlaria.common.http.AppHttpUtils;
import com.ixlaria.common.utils.GsonUtil;

import java.util.List;

public class IGetArtisanCategoryImpl implements IGetArtisanCategoryPresenter {

    private IGetArtisanCategoryCallBack mCallBack;

    @Override
    public void registerViewCallBack(IGetArtisanCategoryCallBack iCallBack) {
        this.mCallBack = iCallBack;
    }

    @Override
    public void unregisterViewCallBack(IGetArtisanCategoryCallBack iCallBack) {
        this.mCallBack = null;
    }

    @Override
    public void getArtisanCategories() {
        if (mCallBack != null) {
            mCallBack.onLoading();
        }
        String url = CommonConfig.getMallUrl("/ixlaria/push_type/home_push_type");

        VideoCategoryParams params = new VideoCategoryParams();

        AppHttpUtils.postJson(BaseApplication.getAppContext(), url, params, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject json) {

                super.onSuccess(data, json);

                // Parses the full response text rather than data, so the list is read from the
                // JSON as the DTO maps it.
                VideoCategoryDTO mVideoCategoryDTO = GsonUtil.jsonToBean(json.toString(), VideoCategoryDTO.class);
                // A null DTO is treated like a missing list, and both lead to onEmpty below.
                List<VideoCategoryDTO.ResultBean> result = mVideoCategoryDTO != null ? mVideoCategoryDTO.getResult() : null;

                if (mCallBack != null) {
                    // Null and zero-length lists both count as empty, so onArtisanCategoryLoaded
                    // only ever receives a non-empty list.
                    if (result == null || result.size() == 0) {
                        mCallBack.onEmpty();
                    } else {
                        mCallBack.onArtisanCategoryLoaded(result);
                    }
                }
            }

            @Override
            public boolean onFail(JsonObject json) {

                if (mCallBack != null) {
                    // Both kinds of failure end in the same onError with no arguments, so the view
                    // cannot tell them apart or see the JSON.
                    mCallBack.onError();
                }
                return super.onFail(json);
            }

            @Override
            public boolean onSysFail(JsonObject json) {
                if (mCallBack != null) {
                    mCallBack.onError();
                }
                return super.onSysFail(json);
            }
        });

    }

}
