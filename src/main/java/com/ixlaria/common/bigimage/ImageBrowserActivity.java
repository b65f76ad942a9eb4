/*
 * Shows a full-screen, swipeable set of images passed in the launching intent, with an index
 * counter and a bottom sheet for saving the current image to device storage. onCreate reads the
 * URL lists and hands them to a private PagerAdapter, which builds each page with a BigImageView
 * and picks the display or original URL per page from the disk cache and a wifi check. Page
 * changes update mDownImage, which the save button later passes to SavePicToLocalRunable on a new
 * thread. That runnable posts back to mHandle, which shows a toast. The static mDialog and
 * canImageLongClick are shared between the activity and the static adapter.
 */
package com.ixlaria.common.bigimage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.github.piasy.biv.indicator.progresspie.ProgressPieIndicator;
import com.github.piasy.biv.view.BigImageView;
import com.ixlaria.common.R;
import com.ixlaria.common.activity.PortraitActivity;
import com.ixlaria.common.exception.BugReporter;
import com.ixlaria.common.utils.PermissionUtils;
import com.ixlaria.common.utils.StringUtil;
import com.ixlaria.common.utils.SystemUtils;
import com.ixlaria.common.utils.ToastUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 大图显示Activity
 */
public class ImageBrowserActivity extends PortraitActivity implements ViewPager.OnPageChangeListener {
    //当前位置
    protected int imagePosition;
    //原图地址
    private List<String> imageUrls;
    //缩略图地址
    private List<String> imageThumbUrls;
    //原况图地址
    private List<String> imageOriUrls;

    //下载到本地时的文件名
    protected String mDownFileName = "citizencloud";
    //原文件地址
    private String mDownImage;
    //缩略图地址，也就是图片现在的实际地址
    private String mCurImage;
    //图片大小
    private ArrayList<Double> mPicSizeList;
    //图片类型
    private ArrayList<Boolean> mPicTypeList;
    //viewPager实现滑动图片
    protected SlideViewPager mViewPager;
    //ViewPager监听
    private ViewPagerListener mViewPagerListener;
    //保存文件到本地，弹起框
    private static PopItemsBottomDialog mDialog;
    protected TextView pageText;
    //保存完成提示handler
    private Handler mHandle = new Handler(new Handler.Callback() {

        // Created without a Looper argument while the activity is being constructed, so it is
        // bound to the main thread and the toast runs there even though the save itself runs on a
        // worker thread.
        @Override
        public boolean handleMessage(Message message) {
            // Only the completion code sent by SavePicToLocalRunable after a successful write
            // shows the toast; any other message is ignored.
            if (message.what == SavePicToLocalRunable.IMAGE_DOWN_LOAD) {
                ToastUtils.show(ImageBrowserActivity.this, getResources().getString(R.string.save_to_local));
            }
            return false;
        }
    });


    private View mSaveToLocalView;

    // 长按图片时是否可用
    protected static boolean canImageLongClick = true;

    /**
     * Intent extra keys read in onCreate. The position defaults to 0. The URL list and the
     * original-URL list are required, since onCreate reads their sizes, while the thumbnail, size
     * and type lists may be absent.
     */
    public static final String IMAGE_POSITION_PARAM = "imagePosition";
    public static final String IMAGE_URL_PARAM = "imageUrls";
    public static final String IMAGE_THUMB_URL_PARAM = "imageThumbUrls";
    public static final String IMAGE_ORI_URL_PARAM = "imageOriUrls";
    public static final String IMAGE_ORI_SIZE_PARAM = "imageOriSize";
    public static final String IMAGE_TYPE_PARAM = "IMAGE_TYPE_PARAM";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setEnableToolbar(false);
        super.onCreate(savedInstanceState);
        setTitle("");
        //取消状态栏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(getLayoutId());
        setCenterTitle(R.string.photo_browser);
        Intent intent = getIntent();
        //图片位置
        imagePosition = intent.getIntExtra(IMAGE_POSITION_PARAM, 0);
        //数据源列表
        imageUrls = (List<String>) intent.getSerializableExtra(IMAGE_URL_PARAM);
        imageThumbUrls = (List<String>) intent.getSerializableExtra(IMAGE_THUMB_URL_PARAM);
        imageOriUrls = (List<String>) intent.getSerializableExtra(IMAGE_ORI_URL_PARAM);
        mPicTypeList = (ArrayList<Boolean>) intent.getSerializableExtra(IMAGE_TYPE_PARAM);
        mPicSizeList = (ArrayList<Double>) intent.getSerializableExtra(IMAGE_ORI_SIZE_PARAM);
        //设置图片是否可以长按
        canImageLongClick = intent.getBooleanExtra("canImageLongClick", true);
        // The layout must hold a SlideViewPager under this id. The adapter is built once here, so
        // whatever getViewPagerListener returns at this moment is the listener every page gets.
        mViewPager = (SlideViewPager) findViewById(R.id.id_viewpager);
        //ViewPager跟Adapter绑定
        mViewPager.setAdapter(new ViewPagerAdapter(this, imageUrls, imageThumbUrls, imageOriUrls, mPicSizeList, mPicTypeList, getItemImageLayoutId(), getViewPagerListener()));
        mViewPager.setOnPageChangeListener(this);

        pageText = (TextView) findViewById(R.id.page_text);
        // The counter is shown only when there is more than one original URL, yet its total comes
        // from imageUrls; e.g. starting at position 2 of five images shows "3/5".
        if (imageOriUrls.size() > 1) {
            pageText.setText((imagePosition + 1) + "/" + imageUrls.size());
            pageText.setVisibility(View.VISIBLE);
        } else {
            pageText.setVisibility(View.GONE);
        }


        //跳到指定图片
        mViewPager.setCurrentItem(imagePosition);
        //设置当前显示图片地址
        setCurImage(imagePosition);

        // The more button opens the same save bottom sheet that a long press on a page opens.
        findViewById(R.id.more_btn).setOnClickListener(mMoreBtnOnclickListener);
    }

    protected int getLayoutId() {
        return R.layout.activity_image_browser;
    }

    /**
     * Each click builds a fresh dialog and stores it in the static mDialog, so the save listener
     * can dismiss whichever sheet is open.
     */
    private View.OnClickListener mMoreBtnOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            mDialog = new PopItemsBottomDialog(ImageBrowserActivity.this);
            mDialog.show();

        }
    };

    /**
     * Removing queued messages and clearing the static dialog reference means neither the handler
     * queue nor the static field keeps pointing at this activity after destruction.
     */
    @Override
    protected void onDestroy() {
        mHandle.removeCallbacksAndMessages(null);
        mDialog = null;
        super.onDestroy();
    }

    /**
     * 获得SDCard上的图片
     *
     * @param path 图片路径
     * @return 图片Bitmap
     */
    private Bitmap getDiskBitmap(String path) {
        // Returns null for an empty path, a missing file, or when decoding throws. Decoding uses
        // RGB_565, two bytes per pixel, which is half the memory of ARGB_8888.
        Bitmap bitmap = null;
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try {
            File file = new File(path);
            if (file.exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inPurgeable = true;
                options.inInputShareable = true;
                bitmap = BitmapFactory.decodeFile(path, options);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * 设置当前图片地址
     *
     * @param position 图片位置
     */

    private void setCurImage(int position) {
        // mDownImage is always the full entry from imageUrls and is what the save button fetches.
        // mCurImage prefers the thumbnail but falls back to that same full URL when the thumbnail
        // list is null or too short; e.g. with two thumbnails, position 2 gives imageUrls.get(2).
        // position must be a valid index into imageUrls.
        mDownImage = imageUrls.get(position);
        if (imageThumbUrls != null && imageThumbUrls.size() > position) {
            //获取缩略图
            mCurImage = imageThumbUrls.get(position);
        } else {
            mCurImage = imageUrls.get(position);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Updates the counter even when it is hidden, and refreshes the save target so saving
        // always acts on the visible page.
        pageText.setText((position + 1) + "/" + imageUrls.size());
        setCurImage(position);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    // ---------------------------------ViewPager Adapter------------------------------------------------------------

    /**
     * ViewPager Adapter
     */
    private static class ViewPagerAdapter extends PagerAdapter {

        /**
         * Mirrors the activity's lists. Only mImageUrls is required; the others may be null, and
         * each page falls back when they are.
         */
        private List<String> mImageUrls;
        private List<String> mThumbUrls;
        //原况图地址
        private List<String> mOriUrls;
        private ArrayList<Double> mPicSizeList;
        private ArrayList<Boolean> mPicTypeList;
        private ImageBrowserActivity mActivity;

        private int mItemImageLayoutId;  //加载ViewPagerItem 布局

        private ViewPagerListener mViewPagerListener;

        public ViewPagerAdapter(ImageBrowserActivity photoActivity, List<String> imageUrl,
                                List<String> mRealImageUrls) {
            this.mImageUrls = mRealImageUrls;
            mActivity = photoActivity;
        }

        public ViewPagerAdapter(ImageBrowserActivity photoActivity, List<String> mImageUrls,
                                List<String> mThumbUrls, ArrayList<Boolean> mPicTypeList) {
            this.mImageUrls = mImageUrls;
            mActivity = photoActivity;
            this.mThumbUrls = mThumbUrls;
            this.mPicTypeList = mPicTypeList;
        }

        /**
         * The constructor that onCreate uses. It keeps references to the lists passed in, and a
         * null listener just skips the per-page callback.
         */
        public ViewPagerAdapter(ImageBrowserActivity photoActivity, List<String> mImageUrls,
                                List<String> mThumbUrls, List<String> mOriUrls, ArrayList<Double> mPicSizeList, ArrayList<Boolean> mPicTypeList,
                                int mItemImageLayoutId, ViewPagerListener mViewPagerListener) {
            this.mImageUrls = mImageUrls;
            mActivity = photoActivity;
            this.mThumbUrls = mThumbUrls;
            this.mPicTypeList = mPicTypeList;
            this.mPicSizeList = mPicSizeList;
            this.mOriUrls = mOriUrls;
            this.mItemImageLayoutId = mItemImageLayoutId;
            this.mViewPagerListener = mViewPagerListener;
        }

        /**
         * Chooses per page which URL to show: the display URL by default, or the original when it
         * is already in Fresco's main disk cache or the device is on wifi. A value that names an
         * existing local file is shown through a file URI instead of being parsed as a URL.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            String imageUrl = mImageUrls.get(position);
            final String oriUrl;

            // With no original list at all, the display URL doubles as the original, which later
            // keeps the view-original button hidden.
            if (mOriUrls == null || mOriUrls.size() == 0) {
                oriUrl = imageUrl;
            } else {
                oriUrl = mOriUrls.get(position);
            }

            //缩略图地址，没有时为空
            String thumbUrl = "";
            // A thumbnail exists only when the list reaches this index; otherwise thumbUrl stays
            // empty.
            if (mThumbUrls != null && mThumbUrls.size() > position) {
                thumbUrl = mThumbUrls.get(position);
            }

            // Inflated without attaching, because the page is added to the container at the end
            // with match-parent size.
            View view = LayoutInflater.from(mActivity).inflate(mItemImageLayoutId, container, false);
            final BigImageView photoView = (BigImageView) view.findViewById(R.id.big_image);
            photoView.setOptimizeDisplay(false);
            //原图已缓存或处于wifi时直接加载原图
            ImagePipelineFactory imagePipelineFactory = Fresco.getImagePipelineFactory();
            // The key is the parsed and reprinted URI string, checked against Fresco's main file
            // cache; a hit switches this page to the original.
            CacheKey cacheKey = new SimpleCacheKey(Uri.parse(oriUrl).toString());
            boolean isOriInCache = imagePipelineFactory.getMainFileCache().hasKey(cacheKey);
            if (isOriInCache) {
                imageUrl = oriUrl;
            }
            // On wifi the original is loaded whether or not it is cached, and only in this case is
            // a pie progress indicator attached; a cached original shows no progress.
            if (SystemUtils.getNetConnectType(mActivity).equals("wifi")) {
                imageUrl = oriUrl;
                photoView.setProgressIndicator(new ProgressPieIndicator());
            }
            File cacheImageFile = null;
            // new File throws NullPointerException only for a null path, i.e. a null list entry.
            // That exception is reported and the page falls through to the URL branch.
            try {
                cacheImageFile = new File(imageUrl);
            } catch (NullPointerException e) {
                BugReporter.getInstance().postException(e);
            }
            if (cacheImageFile != null && cacheImageFile.exists()) {
                photoView.showImage(Uri.parse(thumbUrl), Uri.fromFile(cacheImageFile));
            } else {
                photoView.showImage(Uri.parse(thumbUrl), Uri.parse(imageUrl));
            }
            // 设置长按事件 -- 如果图片可以长按的情况下绑定内部点击事件
            if (ImageBrowserActivity.canImageLongClick) {
                photoView.setOnLongClickListener(photoViewOnLongclickListener);
            }

            // A tap on the image closes the browser.
            photoView.setOnClickListener(photoOnclickListener);

            Button checkOri = (Button) view.findViewById(R.id.button_check_ori);
            // The view-original button appears only when the original list covers this index, the
            // original URL is non-empty, and the page is not already showing it. For example, when
            // the device is not on wifi and the original is not cached, a display URL that differs
            // from the original shows the button.
            if (mOriUrls != null && mOriUrls.size() > position && !StringUtil.isEmpty(oriUrl) && !oriUrl.equals(imageUrl)) {
                // Without a size list the button keeps its layout text. A positive size is
                // formatted into the label, e.g. 3145728 bytes becomes "3M", and zero or less uses
                // the plain label.
                if (mPicSizeList != null && mPicSizeList.size() > 0) {
                    Double size = mPicSizeList.get(position);
                    if (size > 0) {
                        checkOri.setText(ResourceStringUtils.getResourceStringValue(mActivity, R.string.image_brower_look_size, getDataSize(size)));
                    } else {
                        checkOri.setText(R.string.image_brower_look);
                    }
                }
                checkOri.setVisibility(View.VISIBLE);
                checkOri.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Loads only the original, with no thumbnail, under a progress pie, and
                        // hides the button so it cannot be pressed again for this page.
                        photoView.setProgressIndicator(new ProgressPieIndicator());
                        photoView.showImage(Uri.parse(oriUrl));
                        v.setVisibility(View.GONE);
                    }
                });
            } else {
                checkOri.setVisibility(View.GONE);
            }
            // The listener sees each inflated page before it is added, so it can alter views per
            // position.
            if (mViewPagerListener != null) {
                mViewPagerListener.onchange(view, position);
            }

            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public int getCount() {
            return mImageUrls.size();
        }

        private View.OnLongClickListener photoViewOnLongclickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The dialog goes into the activity's static field but is shown only while the
                // activity is not finishing. Returning true consumes the long press.
                mDialog = new PopItemsBottomDialog(mActivity);
                if (!mActivity.isFinishing()) {
                    mDialog.show();
                }
                return true;
            }
        };

        private View.OnClickListener photoOnclickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.finish();
            }
        };

        /**
         * Removes the page view; the release step runs only when the page root is itself an
         * ImageView.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
            if (view instanceof ImageView) {
                ViewUtil.releaseImageView((ImageView) view);
            }
        }

        /**
         * Each page's key object is its own root view, as returned by instantiateItem.
         */
        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }


    /**
     * viewpager监听事件
     */

    public interface ViewPagerListener {

        /**
         * 页跳转方法
         *
         * @param view 布局
         * @param i    位置
         */
        void onchange(View view, int i);
    }

    /**
     * 获取文件大小
     *
     * @param data 字节数
     * @return 格式化后的大小
     */
    private static String getDataSize(double data) {

        // Sizes are binary. Below 1,048,576 bytes the result is in KB, below 1024^3 it is in M,
        // and otherwise it is in G. Negative input is clamped to 0 first.
        double kb = 1024;
        double M = kb * 1024;
        double G = M * 1024;

        if (data < 0) {
            data = 0;
        }
        // The "####" pattern prints no fraction digits and rounds half-even. So 1536 bytes (1.5
        // KB) gives "2KB", 2621440 bytes (2.5 M) gives "2M", and 500 bytes gives "0KB".
        DecimalFormat format = new DecimalFormat("####");
        if (data < kb * kb) {
            double size = data / kb;
            return format.format(size) + "KB";
        } else if (data < G) {
            double size = data / kb / kb;
            return format.format(size) + "M";
        } else if (data >= G) {
            double size = data / kb / kb / kb;
            return format.format(size) + "G";
        } else {
            return "0";
        }
    }


    /**
     * 设置viewpager监听
     *
     * @param viewPagerListener 监听事件
     */
    public void setViewPagerListener(ViewPagerListener viewPagerListener) {
        // onCreate reads the listener once when it builds the adapter, so setting it afterwards
        // does not reach the current pages. Subclasses can override getViewPagerListener instead.
        this.mViewPagerListener = viewPagerListener;
    }

    /**
     * 获取viewpager监听
     *
     * @return 监听
     */
    public ViewPagerListener getViewPagerListener() {
        return mViewPagerListener;
    }

    /**
     * The item layout must contain a BigImageView with id big_image and a Button with id
     * button_check_ori, because instantiateItem casts both.
     */
    protected int getItemImageLayoutId() {
        return R.layout.item_image_browser;
    }

    /**
     * Bottom sheet offering save and cancel. It reaches the activity's save listener through a
     * weak reference, which must still be set when the sheet is first shown.
     */
    private static class PopItemsBottomDialog extends Dialog {

        private Context mContext;
        private WeakReference<ImageBrowserActivity> activityWeakReference;

        public PopItemsBottomDialog(ImageBrowserActivity activity) {
            super(activity, R.style.common_dialog);
            this.mContext = activity;
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {

            super.onCreate(savedInstanceState);
            // Content is built when the dialog is first shown, so the weak reference is
            // dereferenced at that moment.
            init();
        }

        private void init() {
            //将布局转成View
            View mContentView = LayoutInflater.from(mContext).inflate(R.layout.pop_items_bottom, null, false);
            setContentView(mContentView);


            //设置各个按钮的点击事件
            mContentView.findViewById(R.id.pop_items_bottom_save_btn).setOnClickListener(activityWeakReference.get().mSavePicToLocalOnclickListener);
            mContentView.findViewById(R.id.pop_items_bottom_cancle_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            //获得窗口对象及其布局参数
            Window mWindow = PopItemsBottomDialog.this.getWindow();
            // Zero decor padding plus match-parent width and bottom gravity stretch the sheet edge
            // to edge along the bottom of the screen.
            View decorView = mWindow.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            //设置宽度全屏，显示在底部
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            mWindow.setAttributes(lp);
        }

        /**
         * Dialog.onTouchEvent receives only touches that no view inside the dialog consumed, so a
         * press outside the buttons dismisses the sheet.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                dismiss();
            }
            return super.onTouchEvent(event);
        }
    }

    /*
     * 保存文件到本地
     */
    private View.OnClickListener mSavePicToLocalOnclickListener = new View.OnClickListener() {
        // Closes the sheet, then asks for storage write permission. Only on success is the image
        // copied on a new thread, with mHandle receiving the completion message; on cancel nothing
        // is saved.
        @Override
        public void onClick(View view) {
            if ((mDialog != null)) {
                mDialog.dismiss();
            }

            PermissionUtils.requestPermission(ImageBrowserActivity.this, PermissionUtils.WRITE_EXTERNAL_STORAGE, new PermissionUtils.OnPermissionResultListener() {
                @Override
                public void onSuccess(int requestCode, String[] permissions) {
                    // A new thread is started per save. The image URL and folder name are read
                    // when permission is granted, not when the button was pressed.
                    new Thread(new SavePicToLocalRunable(ImageBrowserActivity.this, mHandle, mDownImage, mDownFileName)).start();
                }

                @Override
                public void onCancel(int requestCode, String[] permissions) {

                }
            });
        }
    };

}
