/*
 * Builds display options on each call and hands the load to the ImageLoader singleton. That
 * singleton must have been initialized with a configuration beforehand, or displayImage throws.
 */
package com.ixlaria.common.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 用 Universal-Image-Loader 显示图片，加载中、地址为空或失败时显示默认图
 */
public class UniversalImageLoaderUtils {

    public static void displayImage(String url, ImageView imageView, int defaultRes) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultRes)
                .showImageForEmptyUri(defaultRes)
                .showImageOnFail(defaultRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // Results are cached in memory and on disk, so repeated loads of the same URL can skip the
        // network.
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }
}
