/*
 * Loads the order-group category list and reports it to the view as loading, empty, loaded or
 * error. getOrderGroupCategories signals loading, then POSTs an empty params object to the
 * push-type endpoint. The success handler parses the full JSON reply into VideoCategoryDTO. An
 * absent or empty result list becomes onEmpty; otherwise the list is handed over. Both failure
 * kinds map to the same onError, so the view sees one error state.
 */
package com.example.homemall.presenter.impl;

import com.example.homemall.base.BaseApplication;
import com.example.homemall.presenter.IGetOrderGroupCategoryPresenter;
import com.example.homemall.ui.fragment.videofragment.dto.VideoCategoryDTO;
import com.example.homemall.ui.fragment.videofragment.params.VideoCategoryParams;
import com.example.homemall.view.IGetOrderGroupCategoryCallBack;
import com.google.gson.JsonObject;
import com.ixlaria.common.config.CommonConfig;
import com.ixlaria.common.http.AppHttpResultHandler;
import com.ixlaria.common.http.AppHttpUtils;
import com.ixlaria.common.utils.GsonUtil;

import java.util.List;

public class IGetOrderGroupCategoryImpl implements IGetOrderGroupCategoryPresenter {

    /**
     * Holds one view at a time. Registering again replaces it, and unregistering nulls it whatever
     * argument is passed.
     */
    private IGetOrderGroupCategoryCallBack mCallBack;

    /**
     * 注册处理回调接口
     *
     * @param callBack
     */
    @Override
    public void registerViewCallBack(IGetOrderGroupCategoryCallBack callBack) {
        this.mCallBack = callBack;
    }

    /**
     * 注销处理回调接口
     *
     * @param callBack
     */
    @Override
    public void unregisterViewCallBack(IGetOrderGroupCategoryCallBack callBack) {
        this.mCallBack = null;
    }

    /**
     * 拉取下单拼团分类
     */
    @Override
    public void getOrderGroupCategories() {
        if (mCallBack != null) {
            // Fired before the request is sent, and only if a view is already registered.
            mCallBack.onLoading();
        }
        // The same endpoint and request body as the video category request, so both views receive
        // the same category list.
        String url = CommonConfig.getMallUrl("/ixlaria/push_type/home_push_type");
        VideoCategoryParams params = new VideoCategoryParams();
        AppHttpUtils.postJson(BaseApplication.getAppContext(), url, params, new AppHttpResultHandler<Object>() {
            /**
             * 代表请求成功处理.
             *
             * @param result
             */
            @Override
            public void onSuccess(Object result, JsonObject json) {
                // The base handler's own success handling runs before the reply is parsed.
                super.onSuccess(result, json);
                // Parses json, not the result argument. A reply that does not parse gives a null
                // DTO.
                VideoCategoryDTO dto = GsonUtil.jsonToBean(json.toString(), VideoCategoryDTO.class);
                List<VideoCategoryDTO.ResultBean> videoCategoryList = dto == null ? null : dto.getResult();
                if (mCallBack != null) {
                    // Null and zero-size lists both lead to onEmpty. For example, a reply whose
                    // result is [] never reaches onOrderGroupCategoryLoaded.
                    if (videoCategoryList == null || videoCategoryList.size() == 0) {
                        mCallBack.onEmpty();
                    } else {
                        // The parsed list is passed to the view as it came from the DTO.
                        mCallBack.onOrderGroupCategoryLoaded(videoCategoryList);
                    }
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
                    // Failure details in json are not passed on. The view gets only onError.
                    mCallBack.onError();
                }
                return super.onFail(json);
            }

            @Override
            public boolean onSysFail(JsonObject json) {
                if (mCallBack != null) {
                    // A system failure is reported exactly like a business failure.
                    mCallBack.onError();
                }
                return super.onSysFail(json);
            }
        });
    }
}
