/*
 * Loads the category list from the home_push_type endpoint with a POST and reports it to one
 * registered view as loading, loaded, empty or error. getSearchCategories signals onLoading before
 * sending. The success handler parses the response into VideoCategoryDTO and chooses between
 * onEmpty and onSearchCategoryLoaded. Both failure kinds collapse into a single onError that
 * carries no details.
 */
package com.example.homemall.presenter.impl;

import com.example.homemall.base.BaseApplication;
import com.example.homemall.presenter.IGetSearchCategoryPresenter;
import com.example.homemall.ui.fragment.videofragment.dto.VideoCategoryDTO;
import com.example.homemall.ui.fragment.videofragment.params.VideoCategoryParams;
import com.example.homemall.view.IGetSearchCategoryCallBack;
import com.google.gson.JsonObject;
import com.ixlaria.common.config.CommonConfig;
import com.ixlaria.common.http.AppHttpResultHandler;
import com.ixlaria.common.http.AppHttpUtils;
import com.ixlaria.common.utils.GsonUtil;

import java.util.List;

public class IGetSearchCategoryImpl implements IGetSearchCategoryPresenter {

    /**
     * Only one view at a time: set by register and cleared by unregister, and checked for null
     * before every notification.
     */
    private IGetSearchCategoryCallBack mCallBack;

    @Override
    public void registerViewCallBack(IGetSearchCategoryCallBack callBack) {
        mCallBack=callBack;
    }

    @Override
    public void unregisterViewCallBack(IGetSearchCategoryCallBack callBack) {
        mCallBack=null;
    }

    @Override
    public void getSearchCategories() {
        // Fires before the request is issued, so the view enters its loading state first.
        if (mCallBack!=null)mCallBack.onLoading();
        String mallUrl = CommonConfig.getMallUrl("/ixlaria/push_type/home_push_type");

        // Sent as the request body with its default field values.
        VideoCategoryParams params = new VideoCategoryParams();

        AppHttpUtils.postJson(BaseApplication.getAppContext(), mallUrl, params, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject resultObj) {
                // The base success handling runs before the result is parsed.
                super.onSuccess(data, resultObj);

                // Parses the whole response object, not the data argument, so the DTO reads the
                // top-level result list.
                VideoCategoryDTO videoCategoryDTO = GsonUtil.jsonToBean(resultObj.toString(),VideoCategoryDTO.class);
                List<VideoCategoryDTO.ResultBean> videoCategoryList = videoCategoryDTO==null?null:videoCategoryDTO.getResult();

                if (mCallBack!=null){
                    // A DTO that did not parse, a missing result list and a list of size zero are
                    // all reported the same way, as empty.
                    if (videoCategoryList==null||videoCategoryList.size()==0){
                        mCallBack.onEmpty();
                    }else{
                        mCallBack.onSearchCategoryLoaded(videoCategoryList);
                    }
                }
            }

            @Override
            public boolean onFail(JsonObject resultObj) {
                // The view is given no response details, and the base handler's return value is
                // kept.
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
