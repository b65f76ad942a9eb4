/*
 * Displays images through the shared Universal Image Loader instance; local file paths go through
 * the same network display call.
 */
package com.ixlaria.common.imageloader;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 网络图片和本地图片的显示
 */
public class UniversalImageLoader {

    public static void displayImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }

    /**
     * path 为本地文件路径
     */
    public static void displaySDCardImage(String path, ImageView imageView) {
        displayImage("file://" + path, imageView);
    }
}
