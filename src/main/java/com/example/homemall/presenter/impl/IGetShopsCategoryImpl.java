/*
 * Loads the category list for the shops screen by POSTing to the home_push_type endpoint and
 * reports loading, loaded, empty or error to one registered view. getShopsCategories signals
 * onLoading, then sends the request. On success the whole response is parsed into
 * VideoCategoryDTO, and the handler chooses onEmpty or onShopsCategoryLoaded. Business and system
 * failures both end in onError, which carries no details.
 */
package com.example.homemall.presenter.impl;

import com.example.homemall.base.BaseApplication;
import com.example.homemall.presenter.IGetShopsCategoryPresenter;
import com.example.homemall.ui.fragment.videofragment.dto.VideoCategoryDTO;
import com.example.homemall.ui.fragment.videofragment.params.VideoCategoryParams;
import com.example.homemall.view.IGetShopsCategoryCallBack;
import com.google.gson.JsonObject;
import com.ixlaria.common.config.CommonConfig;
import com.ixlaria.common.http.AppHttpResultHandler;
import com.ixlaria.common.http.AppHttpUtils;
import com.ixlaria.common.utils.GsonUtil;

import java.util.List;

public class IGetShopsCategoryImpl implements IGetShopsCategoryPresenter {

    /**
     * One view slot: register replaces it, unregister clears it, and every notification checks it
     * for null.
     */
    private IGetShopsCategoryCallBack mCallBack;

    @Override
    public void registerViewCallBack(IGetShopsCategoryCallBack callBack) {
        mCallBack=callBack;
    }

    @Override
    public void unregisterViewCallBack(IGetShopsCategoryCallBack callBack) {
        mCallBack=null;
    }

    @Override
    public void getShopsCategories() {
        // Sent before the request so the view can show progress straight away.
        if (mCallBack!=null)mCallBack.onLoading();
        String mallUrl = CommonConfig.getMallUrl("/ixlaria/push_type/home_push_type");

        // Request body built with its default field values.
        VideoCategoryParams params = new VideoCategoryParams();

        AppHttpUtils.postJson(BaseApplication.getAppContext(), mallUrl, params, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject resultObj) {
                // Lets the base handler do its success work before parsing.
                super.onSuccess(data, resultObj);

                // Uses the full response object instead of data, so the DTO maps the top-level
                // result field.
                VideoCategoryDTO videoCategoryDTO = GsonUtil.jsonToBean(resultObj.toString(),VideoCategoryDTO.class);
                List<VideoCategoryDTO.ResultBean> videoCategoryList = videoCategoryDTO==null?null:videoCategoryDTO.getResult();

                if (mCallBack!=null){
                    // An unparsed DTO, a null result or an empty list all map to onEmpty, so
                    // onShopsCategoryLoaded is only reached with at least one entry.
                    if (videoCategoryList==null||videoCategoryList.size()==0){
                        mCallBack.onEmpty();
                    }else{
                        mCallBack.onShopsCategoryLoaded(videoCategoryList);
                    }
                }
            }

            @Override
            public boolean onFail(JsonObject resultObj) {
                // The failure detail stays with the base handler, whose return value is kept.
                if (mCallBack!=null)mCallBack.onError();
                return super.onFail(resultObj);
            }


            @Override
            public boolean onSysFail(JsonObject resultObj) {
                if (mCallBack!=null)mCallBack.onError();
                return super.onSysFail(resultObj);
            }
        });
    }
}
