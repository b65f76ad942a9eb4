/*
 * Loads the video category list and reports it to the view as one of four states: loading, empty,
 * loaded or error. getDecorateCategories signals loading first, then POSTs to the category
 * endpoint. The success handler parses the full JSON reply into VideoCategoryDTO and chooses empty
 * or loaded from the result list. Both kinds of failure collapse into the same error state. The
 * view must be registered before the call to see the loading state.
 */
package com.example.homemall.presenter.impl;

import com.example.homemall.base.BaseApplication;
import com.example.homemall.presenter.IGetDecorateCategoryPresenter;
import com.example.homemall.ui.fragment.videofragment.dto.VideoCategoryDTO;
import com.example.homemall.ui.fragment.videofragment.params.VideoCategoryParams;
import com.example.homemall.view.IGetDecorateCategoryCallBack;
import com.google.gson.JsonObject;
import com.ixlaria.common.config.CommonConfig;
import com.ixlaria.common.http.AppHttpResultHandler;
import com.ixlaria.common.http.AppHttpUtils;
import com.ixlaria.common.utils.GsonUtil;

import java.util.List;

public class IGetDecorateCategoryImpl implements IGetDecorateCategoryPresenter {

    /**
     * The single registered view. Each state callback checks it for null, so calls made while
     * unregistered do nothing.
     */
    private IGetDecorateCategoryCallBack mCallBack;

    /**
     * 注册处理回调接口
     *
     * @param callBack
     */
    @Override
    public void registerViewCallBack(IGetDecorateCategoryCallBack callBack) {
        this.mCallBack = callBack;
    }

    /**
     * 注销处理回调接口
     *
     * @param callBack
     */
    @Override
    public void unregisterViewCallBack(IGetDecorateCategoryCallBack callBack) {
        this.mCallBack = null;
    }

    /**
     * 拉取装修视频分类
     */
    @Override
    public void getDecorateCategories() {
        if (mCallBack != null) {
            // Sent before the request so the view can show progress. This happens synchronously,
            // ahead of any reply.
            mCallBack.onLoading();
        }
        String url = CommonConfig.getMallUrl("/ixlaria/push_type/home_push_type");
        // A freshly constructed params object with nothing set is sent as the POST body.
        VideoCategoryParams params = new VideoCategoryParams();
        AppHttpUtils.postJson(BaseApplication.getAppContext(), url, params, new AppHttpResultHandler<Object>() {
            /**
             * 代表请求成功处理.
             *
             * @param result
             */
            @Override
            public void onSuccess(Object result, JsonObject json) {
                // Lets the base handler do its own success processing before this class parses the
                // reply.
                super.onSuccess(result, json);
                // Parses the whole reply, not the result argument, into the DTO.
                VideoCategoryDTO dto = GsonUtil.jsonToBean(json.toString(), VideoCategoryDTO.class);
                // A DTO that fails to parse is treated the same as a missing list.
                List<VideoCategoryDTO.ResultBean> videoCategoryList = dto == null ? null : dto.getResult();
                if (mCallBack != null) {
                    // A null list and a zero-size list both count as empty. For example, a reply
                    // whose result is [] leads to onEmpty, not to a call with an empty list.
                    if (videoCategoryList == null || videoCategoryList.size() == 0) {
                        mCallBack.onEmpty();
                    } else {
                        mCallBack.onDecorateCategoryLoaded(videoCategoryList);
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
                    // Business failures carry no detail to the view. Only a generic error state is
                    // raised.
                    mCallBack.onError();
                }
                return super.onFail(json);
            }

            @Override
            public boolean onSysFail(JsonObject json) {
                if (mCallBack != null) {
                    // A system failure leads to the same onError as a business failure, so the
                    // view cannot tell them apart.
                    mCallBack.onError();
                }
                return super.onSysFail(json);
            }
        });
    }
}
