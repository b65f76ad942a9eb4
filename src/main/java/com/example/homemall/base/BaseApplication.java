/*
 * Keeps the process-wide application context and sets a default pull-to-refresh header as soon as
 * the process starts. Network base URLs, image loaders and the one-key login SDK are held back
 * until initAfterPrivacy is called, once the user has agreed to the privacy policy. onCreate
 * always runs first. initAfterPrivacy may be called many times, but the mInitialized flag lets
 * only the first call do any work.
 */
package com.example.homemall.base;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.widget.ProgressBar;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.example.homemall.constant.Constant;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.github.piasy.biv.BigImageViewer;
import com.github.piasy.biv.loader.glide.GlideImageLoader;
import com.ixlaria.common.config.CommonConfig;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.wrapper.RefreshHeaderWrapper;

/**
 * 应用入口：保存全局 Context；隐私政策同意之后再初始化网络地址、图片加载和一键登录 SDK。
 */
public class BaseApplication extends Application {

    /**
     * 闪验一键登录的 appId（源码中没有给出真实值）
     */
    private static final String SHANYAN_APP_ID = "homemall";

    /**
     * Set in onCreate and returned by getAppContext. It is null until onCreate runs. It holds the
     * application context, so it lives as long as the process and not as long as any one screen.
     */
    private static Context sAppContext;

    /**
     * Guards initAfterPrivacy so its steps run at most once per process.
     */
    private boolean mInitialized;

    public static Context getAppContext() {
        return sAppContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sAppContext = getApplicationContext();
        // 下拉刷新：refresh-layout-kernel 不带刷新头，没有头部时下拉和 autoRefresh() 都不会回调 onRefresh
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new RefreshHeaderWrapper(new ProgressBar(context)));
    }

    /**
     * 隐私政策同意之后调用，多次调用只初始化一次
     */
    public void initAfterPrivacy() {
        if (mInitialized) {
            return;
        }
        // The flag is set before any setup step. If a later step throws, a second call still
        // returns at once and does not retry.
        mInitialized = true;
        // 接口和图片地址
        CommonConfig.setServiceUrl(Constant.BASE_URL);
        // All three addresses share BASE_URL. Picture paths passed to CommonConfig.getPicUrl, as
        // DesignerCaseActivity.showImage does, are resolved against it.
        CommonConfig.setMallUrl(Constant.BASE_URL);
        CommonConfig.setPicUrl(Constant.BASE_URL);
        // 图片加载，带磁盘缓存
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .diskCache(new UnlimitedDiskCache(StorageUtils.getCacheDirectory(this)))
                .build();
        // ImageLoader is a singleton and must be initialised before anything displays images
        // through it.
        ImageLoader.getInstance().init(config);
        // 大图浏览：BigImageView 用 Glide 加载，Fresco 的磁盘缓存判断原图是否已缓存
        BigImageViewer.initialize(GlideImageLoader.with(this));
        // Fresco must be initialised here, next to BigImageViewer, because the big-image view
        // relies on Fresco's disk cache.
        Fresco.initialize(this);
        // 闪验一键登录
        OneKeyLoginManager.getInstance().init(this, SHANYAN_APP_ID, new InitListener() {
            @Override
            public void getInitStatus(int code, String result) {
                // The init code and result are only logged. Nothing here waits for them or acts on
                // a failure.
                Log.i("闪验--初始化", "getInitStatus: " + "-----code:" + code + "===result:" + result);
            }
        });
    }
}
