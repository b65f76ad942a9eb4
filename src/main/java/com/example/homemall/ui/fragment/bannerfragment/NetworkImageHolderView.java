/*
 * Binds one carousel item to a RoundedImageView inside a banner page. initView looks up the image
 * view and sets the shared ImageLoader's default listener. updateUI then rounds the corners when a
 * radius was given and loads the picture from one of three sources: a local file, a full http URL,
 * or a server-relative path.
 */
package com.example.homemall.ui.fragment.bannerfragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.bigkoo.convenientbanner.holder.Holder;
import com.example.homemall.R;
import com.example.homemall.ui.fragment.bannerfragment.dto.CarouselDetailDTO;
import com.ixlaria.common.config.CommonConfig;
import com.ixlaria.common.imageloader.UniversalImageLoader;
import com.ixlaria.common.utils.SystemUtils;
import com.ixlaria.common.utils.UniversalImageLoaderUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

public class NetworkImageHolderView extends Holder<CarouselDetailDTO> {



    private RoundedImageView imageView;
    /**
     * A value of 0 leaves the layout's corners as they are. Other values go through
     * SystemUtils.dip2px on every update.
     */
    private float mRadius;
    private Context mContext;
    /**
     * Every callback is empty. Installing it as the singleton loader's default listener replaces
     * any default listener set earlier.
     */
    private static final ImageLoadingListener imageLoadingListener = new ImageLoadingListener() {

        @Override
        public void onLoadingStarted(String s, View view) {

        }

        @Override
        public void onLoadingFailed(String s, View view, FailReason failReason) {

        }
        @Override
        public void onLoadingComplete(String s, View view, Bitmap bitmap) {

        }

        @Override
        public void onLoadingCancelled(String s, View view) {

        }
    };

    public NetworkImageHolderView(View itemView , Context mContext , float mRadius) {
        super(itemView);
        this.mRadius = mRadius;
        this.mContext = mContext;
    }
    private static final double IMAGE_ZOOM_SCALE = 3.0;
    private ImageLoader mImageLoader;

    /**
     * Builds options that show resId on failure, cache in memory and on disk, leave the image
     * unscaled and decode to ARGB_8888.
     */
    public static DisplayImageOptions getDisplayImageOptions(int resId) {
        return new DisplayImageOptions.Builder()
                .showImageOnFail(resId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
    }
    @Override
    public void initView(View itemView) {
        mImageLoader = ImageLoader.getInstance();
        // This runs once per holder, and each run sets the same static listener again.
        ImageLoader.getInstance().setDefaultLoadingListener(imageLoadingListener);
        imageView = (RoundedImageView) itemView.findViewById(R.id.holder_iv);
    }

    @Override
    public void updateUI(CarouselDetailDTO bean) {
        if (mRadius != 0)
        imageView.setCornerRadius(SystemUtils.dip2px(mContext,mRadius));
        String picUrl = bean.getPictureUrl();
        // The local-file check comes first, so a path that exists on the device wins. Otherwise a
        // value starting with http, which also covers https, loads directly. Anything else, such
        // as a relative path, is resolved through CommonConfig.getPicUrl before loading.
        if (new File(picUrl).exists()) { // SD卡图片
            UniversalImageLoader.displaySDCardImage(picUrl
                    , imageView);
        }else if (picUrl.startsWith("http")){ // 网络图片
            UniversalImageLoaderUtils.displayImage(picUrl,
                    imageView, R.drawable.img_default_4_3);
        } else { // 服务器资源路径
            UniversalImageLoaderUtils.displayImage(CommonConfig.getPicUrl(picUrl),
                    imageView, R.drawable.img_default_4_3);
        }
    }

}
