/*
 * Base activity that adds shared screen behavior on top of PortraitActivity: status bar styling,
 * back button wiring, one tracked loading dialog, loading, error and empty state views, and
 * routing of activity results to per-request listeners. Content must be set through the
 * setContentView overrides, which apply the status bar and bind the back button once the layout
 * exists. One Handler drives the timing: showLoadingView schedules loadingRunnable to swap in the
 * error view, and hideLoadingView cancels it and hides the loading view 500 ms later. onDestroy
 * releases listeners, pending handler work, the dialog and the optional EventBus registration.
 */
package com.ixlaria.common.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaria.common.R;
import com.ixlaria.common.http.AppHttpApi;
import com.ixlaria.common.utils.ColorUtils;
import com.ixlaria.common.utils.StatusBarUtil;
import com.ixlaria.common.utils.SystemBarTintManager;
import com.ixlaria.common.utils.SystemUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class CommonActivity extends PortraitActivity {

    public static final String KEY_DATA = "KEY_DATA";
    public static final String KEY_INSTANCE_ID = "KEY_INSTANCE_ID";
    public static final String KEY_ID = "id";
    public static final String KEY_IS_FROM_USER_LIST = "KEY_IS_FROM_USER_LIST";
    public static final String KEY_IS_ONE_DOLLAR = "IS_ONE_DOLLAR";
    /**
     * Set to this activity in onCreate, so it is null before then; mCommonContext holds the base
     * context, not the activity.
     */
    protected AppCompatActivity mCommonActivity;
    protected Context mCommonContext;
    private Dialog mProgressDialog;
    /**
     * Bound to the looper of the thread that constructs the activity; each message reaches the
     * onHandlerMessage hook first, and the same Handler runs loadingRunnable and the delayed hide.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            onHandlerMessage(msg);
            super.handleMessage(msg);
        }
    };
    /**
     * 成功之后是否需要留在当前界面
     */
    private boolean remainCallBack = false;

    /**
     * Always false here; a subclass overrides isRegistEventBus to return true, and onCreate and
     * onDestroy then register and unregister with the default EventBus as a pair.
     */
    private boolean registEventBus = false;

    protected boolean isRegistEventBus() {
        return registEventBus;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The toolbar flag is cleared before the parent's onCreate runs; only the two-argument
        // setContentView turns it back on.
        setEnableToolbar(false);
        super.onCreate(savedInstanceState);
        mCommonContext = getBaseContext();
        mCommonActivity = this;
        getWindow().setBackgroundDrawableResource(R.color.white);
        if (isRegistEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after the layout is in place, since bindCommonView looks up backBtn by id and would
        // find nothing earlier.
        initStatusBar();
        bindCommonView();
    }

    @Override
    public void setContentView(int layoutResID, int containerId) {
        setEnableToolbar(true);
        super.setContentView(layoutResID, containerId);
        initStatusBar();
        bindCommonView();
    }

    protected void initStatusBar() {
        // Below KitKat nothing changes; the icon mode follows the toolbar's left background color,
        // dark mode for a dark color and light mode otherwise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (ColorUtils.isDark(mCommonActivity, R.color.toolbarBGColorLeft)) { //暗色状态栏
                StatusBarUtil.StatusBarDarkMode(mCommonActivity, false);
            } else {//亮色状态栏
                StatusBarUtil.StatusBarLightMode(mCommonActivity, false);
            }
            setStatusBarBg();
        }
    }

    public void setToolBarBackground(Drawable drawable) {
        ((Toolbar) findViewById(R.id.toolbar)).setBackground(drawable);
    }

    @Override
    public void setStatusBarTextColor(boolean isDark, boolean hasToolBar) {
        if (isDark) {   //暗色 文字或图标是灰色
            StatusBarUtil.StatusBarDarkMode(mCommonActivity, hasToolBar);
        } else {  //亮色 文字或图标是白色
            StatusBarUtil.StatusBarLightMode(mCommonActivity, hasToolBar);
        }

        // The ll_bar strip, when present, is made visible either way; with a toolbar it takes the
        // status bar height so content starts below it, without one its height becomes 0 and the
        // status bar background is reapplied.
        if (hasToolBar) {
            LinearLayout statusBar = (LinearLayout) findViewById(R.id.ll_bar);
            if (statusBar != null) {
                statusBar.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
                layoutParams.height = CommonFragment.getStatusBarHeight(this);
            }
        } else {
            LinearLayout statusBar = (LinearLayout) findViewById(R.id.ll_bar);
            if (statusBar != null) {
                statusBar.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
                layoutParams.height = 0;
            }
            setStatusBarBg();
        }
    }

    /**
     * 绑定公用View
     */
    private void bindCommonView() {
        // Layouts without a backBtn view are skipped; when present, a tap runs goBack, which hides
        // the soft keyboard before finishing.
        View backBtn = findViewById(R.id.backBtn);
        if (backBtn != null) {
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBack();
                }
            });
        }

    }

    /**
     * 返回上一页
     */
    public void goBack() {
        SystemUtils.hideSoftInput(this, 0);
        finish();
    }

    /**
     * 显示loading dialog
     *
     * @param oMsg 消息
     */
    public void showLoadingDialog(Context context, String oMsg, long timeout) {
        // A null message or a context that is not an Activity does nothing, and any exception
        // while creating or showing the dialog is swallowed, so callers get no error signal.
        try {
            if (oMsg != null && context instanceof Activity) {

                hideLoadingDialog();
                mProgressDialog = AppHttpApi.getInstance().showProgressDialog(context, oMsg, timeout);

                Activity activity = (Activity) context;
                // No dialog is shown on a finishing activity or when AppHttpApi returns none.
                if (activity != null && !activity.isFinishing() && mProgressDialog != null) {
                    mProgressDialog.show();
                }
            }
        } catch (Exception ex) {

        }

    }

    public void showLoadingDialog(Context context, String oMsg) {
        // Both shorter overloads pass a timeout of 10000; the single-argument form uses this
        // activity as the context.
        showLoadingDialog(context, oMsg, 10000);
    }

    public void showLoadingDialog(String oMsg) {
        showLoadingDialog(mCommonActivity, oMsg, 10000);
    }

    /**
     * 隐藏对话框
     */
    public void hideLoadingDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    public void hideLoadingView() {
        // Cancelling the pending error switch first means a load that ends before the timeout
        // never shows the error view; the loading view then stays 500 ms longer.
        mHandler.removeCallbacks(loadingRunnable);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoadingViewSuper();
            }
        }, 500);
    }

    /**
     * Gives the delayed runnable a way to reach the parent's hideLoadingView directly instead of
     * re-entering this class's delayed override.
     */
    public void hideLoadingViewSuper() {
        super.hideLoadingView();
    }

    /**
     * 设置frameLayout标题栏文字
     */
    @Override
    public void setCenterTitle(int centerTitle) {
        TextView mframeLayoutCenterTitle = (TextView) findViewById(R.id.centerTitle);
        if (mframeLayoutCenterTitle != null) {
            mframeLayoutCenterTitle.setText(centerTitle);
        }
    }

    @Override
    public void setCenterTitle(String centerTitle) {
        TextView mframeLayoutCenterTitle = (TextView) findViewById(R.id.centerTitle);
        if (mframeLayoutCenterTitle != null) {
            mframeLayoutCenterTitle.setText(centerTitle);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initStatusbarSetCount();
        setStatusBarBg();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 初始化loadingview
     */
    @Override
    public View initLoadingView() {
        View loadingView = LayoutInflater.from(this).inflate(R.layout.loading, null, false);
        GifImageView pGif = (GifImageView) loadingView.findViewById(R.id.image_loading);
        try {
            // GIF decoding failures are only logged; the loading view is still returned, without
            // the animation.
            pGif.setImageDrawable(new GifDrawable(getResources(), R.drawable.img_loading));
        } catch (Exception eEx) {
            eEx.printStackTrace();
        }
        return loadingView;
    }

    /**
     * 0 means unset, so getErrorImg falls back to ic_img_net_error and setErrorImg(0) restores
     * that default.
     */
    private int errorImg = 0;

    public int getErrorImg() {
        return errorImg == 0 ? R.drawable.ic_img_net_error : errorImg;
    }

    public void setErrorImg(int errorImg) {
        this.errorImg = errorImg;
    }

    /**
     * init错误提示
     */
    @Override
    public View initErrorView() {
        View errorView = LayoutInflater.from(this).inflate(R.layout.layout_error_tip, null, false);
        ImageView imageView = (ImageView) errorView.findViewById(R.id.recycleview_view_error_tip_img);
        // The image id is read once at inflation, so a later setErrorImg does not change an error
        // view already built.
        imageView.setImageResource(getErrorImg());
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        return errorView;
    }


    /**
     * Empty hook run when the error or empty view is tapped; subclasses override it to reload.
     */
    public void refresh() {

    }


    /**
     * 设为缺省页
     */
    @Override
    public View initEmptyView() {
        View emptyView = LayoutInflater.from(mCommonContext).inflate(R.layout.recycler_view_blank_tip, null, false);
        emptyView.setBackgroundColor(getResources().getColor(R.color.backgroundGrey));
        ImageView emptyIv = (ImageView) emptyView.findViewById(R.id.blank_iv);
        emptyIv.setImageResource(R.drawable.img_blank_common);

        TextView tvInfo = (TextView) emptyView.findViewById(R.id.blank_tip_tv);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        return emptyView;
    }

    @Override
    public void showLoadingView() {
        super.showLoadingView();
        // Timeout for loading: unless hideLoadingView removes loadingRunnable within 10000 ms, the
        // error view replaces the loading view.
        mHandler.postDelayed(loadingRunnable, 10000);
    }

    private Runnable loadingRunnable = new Runnable() {
        @Override
        public void run() {
            showErrorView();
        }
    };


    public void showLoadingView(int delay) {
        super.showLoadingView();
        // Caller-chosen timeout, e.g. showLoadingView(3000) shows the error view after 3 s unless
        // hideLoadingView runs first.
        mHandler.postDelayed(loadingRunnable, delay);
    }

    /**
     * 自定AppBar高度
     */
    public int getAppBarHeight() {
        // 44 dp in pixels plus the status bar height; e.g. if dip2px yields 132 and the status bar
        // is 72 px, the result is 204.
        return SystemUtils.dip2px(this, 44) + getStatusBarHeight();
    }

    /**
     * 自定状态栏高度
     */
    public int getStatusBarHeight() {
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        SystemBarTintManager.SystemBarConfig config = tintManager.getConfig();
        return config.getStatusBarHeight();
    }

    @Override
    protected void onDestroy() {
        // Listeners, all pending messages and runnables (a null token removes every one) and the
        // dialog are dropped before super so nothing calls back into a destroyed activity.
        resultListenerHashMap.clear();
        mHandler.removeCallbacksAndMessages(null);
        hideLoadingDialog();
        super.onDestroy();
        if (isRegistEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void onHandlerMessage(Message msg) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are routed by request code; e.g. after addOnResultListener(100, l) and
        // startActivityForResult(intent, 100), the result reaches l.onResult, while codes without
        // a listener are ignored.
        OnResultListener onResultListener = resultListenerHashMap.get(requestCode);
        if (onResultListener != null) {
            onResultListener.onResult(requestCode, resultCode, data);
        }
    }


    public interface OnResultListener {

        void onResult(int requestCode, int resultCode, Intent data);
    }


    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    public boolean isRemainCallBack() {
        return remainCallBack;
    }

    public void setRemainCallBack(boolean remainCallBack) {
        this.remainCallBack = remainCallBack;
    }

    /**
     * Keyed by request code; registering the same code again replaces the earlier listener.
     */
    public Map<Integer, OnResultListener> resultListenerHashMap = new HashMap<>();

    public void addOnResultListener(int requestCode, OnResultListener onResultListener) {
        resultListenerHashMap.put(requestCode, onResultListener);
    }

    public ProgressDialog createProgressDialog(final AppCompatActivity acitvity, String message) {
        // cancel is skipped when the activity is null or finishing; outside touches are ignored
        // but the back key can still cancel, and the dialog is returned unshown.
        ProgressDialog progressDialog = new ProgressDialog(acitvity) {
            @Override
            public void cancel() {
                if (acitvity != null && !acitvity.isFinishing()) {
                    super.cancel();
                }
            }
        };
        progressDialog.setMessage(message);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
        return progressDialog;
    }

    public Handler getHandler() {
        return mHandler;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void startActivity(Intent intent) {
        // Intents that SystemUtils.isIntentAvailable rejects are dropped silently;
        // startActivityForResult does the same, so no result or listener call follows.
        if (SystemUtils.isIntentAvailable(mCommonContext, intent)) {
            super.startActivity(intent);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (SystemUtils.isIntentAvailable(mCommonContext, intent)) {
            super.startActivityForResult(intent, requestCode);
        }
    }
}
