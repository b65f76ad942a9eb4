/*
 * Fetches the app's carousel list by posting to the service URL plus a fixed path, and delivers it
 * to an AppResultHandler. If a cached JSON copy exists under that full URL, it is parsed and
 * delivered first. A network request is then sent every time; on success, its body overwrites the
 * cache and is parsed and delivered again. A caller with a cached entry can therefore receive
 * onSuccess twice. The base URL sits in a static field set by getInstance, so all callers share
 * the value from the most recent call.
 */
package com.example.homemall.ui.fragment.bannerfragment.api;

import android.content.Context;

import com.example.homemall.ui.fragment.bannerfragment.dto.CarouselDetailDTO;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixlaria.common.exception.BugReporter;
import com.ixlaria.common.http.AppHttpResultHandler;
import com.ixlaria.common.http.AppHttpUtils;
import com.ixlaria.common.pageCache.PageCache;
import com.ixlaria.common.utils.GsonUtil;

import java.util.List;

/**
 * Function:App轮播图API
 */
public class AppCarouselAPI {
    /**
     * Single eagerly created instance; getInstance only replaces the shared base URL and returns
     * this same object.
     */
    private static AppCarouselAPI instance = new AppCarouselAPI();
    private static String mServiceUrl;
    public static final String GET_APP_CAROUSEL_LIST = "/ixlaria/advertising/desk_list";


    private AppCarouselAPI() {
    }

    public static AppCarouselAPI getInstance(String serviceUrl) {
        mServiceUrl = serviceUrl;
        return instance;
    }

    /**
     * Only the first vararg is read, and it is passed unchanged as the last argument of
     * AppHttpUtils.postJson; null is passed when no args are given. The casts to T are unchecked,
     * so the handler must expect a List<CarouselDetailDTO>.
     */
    public <T> void getData(Context context, final AppResultHandler<T> appResultHandler, String... args) {
        String url = null;
        if (args != null && args.length > 0) {
            url = args[0];
        }
        final String serviceUrl = mServiceUrl + GET_APP_CAROUSEL_LIST;
        //网页缓存
        String pageString = PageCache.get(context).getString(serviceUrl);
        if (null != pageString) {
            try {
                List<CarouselDetailDTO> carouselList = (List<CarouselDetailDTO>) GsonUtil.jsonToBean(pageString, new TypeToken<List<CarouselDetailDTO>>() {
                }.getType());
                appResultHandler.onSuccess((T) carouselList);
            } catch (Exception ex) {
                BugReporter.getInstance().postException(ex);
            }
        }
        //网络请求回调
        AppHttpResultHandler<Object> aHandler = new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object content, JsonObject errorResource) {
                String json = null;
                // A null body is cached and parsed as an empty JSON array, so the handler receives
                // an empty list rather than a failure.
                if (null == content) {
                    json = "[]";
                } else {
                    json = content.toString();
                }
                PageCache pageCache = PageCache.get(context);
                pageCache.getString(serviceUrl);
                pageCache.saveString(serviceUrl, json);
                try {
                    List<CarouselDetailDTO> carouselList = (List<CarouselDetailDTO>) GsonUtil.jsonToBean(json, new TypeToken<List<CarouselDetailDTO>>() {
                    }.getType());
                    appResultHandler.onSuccess((T) carouselList);
                } catch (Exception ex) {
                    BugReporter.getInstance().postException(ex);
                    appResultHandler.onFail();
                }
            }

            @Override
            public void onFail(String msg) {
                appResultHandler.onFail();
            }

            @Override
            public boolean onSysFail(JsonObject errorResource) {
                // System failures reach the caller as a plain onFail; the error payload is not
                // passed on.
                appResultHandler.onFail();
                return true;
            }
        };
        BannerParams params = new BannerParams();
        AppHttpUtils.postJson(context, serviceUrl, params, aHandler, url);
    }

}
