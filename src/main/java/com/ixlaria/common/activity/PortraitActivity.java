/*
 * Portrait base activity that subclasses extend. onCreate locks the orientation, and the
 * two-argument setContentView stacks the toolbar layout above a content container in one
 * FrameLayout. Three overlays share one rule: showing one hides the other two. Overlays come from
 * the initLoadingView, initEmptyView and initErrorView hooks, which return null here, so nothing
 * appears until a subclass overrides them. setEnableToolbar must be called before setContentView
 * to take effect, and setUserViewMarginTop only after it.
 */
package com.ixlaria.common.activity;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixlaria.common.R;
import com.ixlaria.common.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖屏 Activity 基类。
 * setContentView(布局, 标题栏布局) 时标题栏浮在内容之上，内容放在 userView 容器里，
 * 由 setUserViewMarginTop 让出标题栏的高度；加载中、空数据、出错视图盖在 userView（无标题栏时为整个内容区）上。
 * 登记过的对话框在界面销毁时关闭。
 */
public class PortraitActivity extends AppCompatActivity implements ILoadingView, IEmptyView, IErrorView {

    /**
     * Read only by setContentView(int, int), so changing it afterwards has no effect.
     */
    private boolean enableToolbar = true;
    /**
     * Null until the two-argument setContentView runs with the toolbar enabled; overlays are then
     * added to it.
     */
    private FrameLayout mUserView;
    private View loadingView;
    private View emptyView;
    private View.OnClickListener onEmptyClickListener;
    private View errorView;
    private View.OnClickListener onErrorClickListener;
    /**
     * Holds every registered dialog until onDestroy. A dialog added twice is dismissed once, since
     * the second check finds it no longer showing.
     */
    private final List<Dialog> dialogs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested on every creation, including after the activity is recreated.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void setEnableToolbar(boolean enableToolbar) {
        this.enableToolbar = enableToolbar;
    }

    /**
     * 内容布局加标题栏布局；未启用标题栏时只设置内容布局
     */
    public void setContentView(int layoutResID, int toolbarResID) {
        if (!enableToolbar) {
            // mUserView stays null, so overlays go into android.R.id.content and
            // setUserViewMarginTop does nothing.
            super.setContentView(layoutResID);
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        FrameLayout root = new FrameLayout(this);
        mUserView = new FrameLayout(this);
        // attachToRoot true puts the inflated layout inside mUserView.
        inflater.inflate(layoutResID, mUserView, true);
        // Added first so the toolbar added next draws over it.
        root.addView(mUserView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Passing root with attachToRoot false gives the toolbar FrameLayout params from its XML,
        // and addView attaches it.
        root.addView(inflater.inflate(toolbarResID, root, false));
        super.setContentView(root);
    }

    /**
     * 内容区距顶部的距离（px），通常为标题栏高度；没有标题栏时不起作用
     */
    public void setUserViewMarginTop(int marginTop) {
        if (mUserView != null) {
            ((ViewGroup.MarginLayoutParams) mUserView.getLayoutParams()).topMargin = marginTop;
            // Writing the field directly does not trigger a layout, so one is requested here.
            mUserView.requestLayout();
        }
    }

    public void setCenterTitle(int centerTitle) {
        setCenterTitle(getString(centerTitle));
    }

    public void setCenterTitle(String centerTitle) {
        // If no view with this id is in the hierarchy, the call does nothing.
        TextView title = (TextView) findViewById(R.id.centerTitle);
        if (title != null) {
            title.setText(centerTitle);
        }
    }

    /**
     * isDark 为 true 时状态栏文字和图标为深色
     */
    public void setStatusBarTextColor(boolean isDark, boolean hasToolBar) {
        if (isDark) {
            StatusBarUtil.StatusBarDarkMode(this, hasToolBar);
        } else {
            StatusBarUtil.StatusBarLightMode(this, hasToolBar);
        }
    }

    /**
     * 状态栏背景色取 setStatusBarBgRes() 的颜色
     */
    public void setStatusBarBg() {
        // setStatusBarColor exists only from API 21, so older devices keep their status bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, setStatusBarBgRes()));
        }
    }

    /**
     * Subclasses override this to return another colour resource.
     */
    protected int setStatusBarBgRes() {
        return R.color.colorPrimaryDark;
    }

    /**
     * 回到界面时的状态栏初始化，默认无需处理
     */
    protected void initStatusbarSetCount() {
    }

    /**
     * 登记对话框，界面销毁时仍显示的会被关闭
     */
    public void addDialog(Dialog dialog) {
        dialogs.add(dialog);
    }

    @Override
    protected void onDestroy() {
        // Dialogs that are not showing are skipped.
        for (Dialog dialog : dialogs) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        // Drops the references so the dialogs do not outlive the activity.
        dialogs.clear();
        super.onDestroy();
    }

    private ViewGroup getStatusRootView() {
        // Falls back to the window's content frame when there is no toolbar container.
        return mUserView != null ? mUserView : (ViewGroup) findViewById(android.R.id.content);
    }

    @Override
    public View initLoadingView() {
        return null;
    }

    @Override
    public void showLoadingView() {
        // The hook is asked only while the field is null. If it returns null, the field stays null
        // and the next call asks the hook again.
        loadingView = showOverlay(loadingView, loadingView == null ? initLoadingView() : loadingView);
        // Hides the other two overlays so that only one is visible at a time.
        hideEmptyView();
        hideErrorView();
    }

    @Override
    public void hideLoadingView() {
        hide(loadingView);
    }

    @Override
    public View initEmptyView() {
        return null;
    }

    @Override
    public void setOnEmptyClickListener(View.OnClickListener onClickListener) {
        // Kept so the listener can be applied to an empty view created later.
        onEmptyClickListener = onClickListener;
        if (emptyView != null) {
            emptyView.setOnClickListener(onClickListener);
        }
    }

    @Override
    public void showEmptyView() {
        emptyView = showOverlay(emptyView, emptyView == null ? initEmptyView() : emptyView);
        // Reapplied on each show, which covers a view created after the listener was set.
        if (emptyView != null && onEmptyClickListener != null) {
            emptyView.setOnClickListener(onEmptyClickListener);
        }
        hideLoadingView();
        hideErrorView();
    }

    @Override
    public void hideEmptyView() {
        hide(emptyView);
    }

    @Override
    public View initErrorView() {
        return null;
    }

    @Override
    public void setOnErrorClickListener(View.OnClickListener onErrorClickListener) {
        this.onErrorClickListener = onErrorClickListener;
        if (errorView != null) {
            errorView.setOnClickListener(onErrorClickListener);
        }
    }

    @Override
    public void showErrorView() {
        errorView = showOverlay(errorView, errorView == null ? initErrorView() : errorView);
        if (errorView != null && onErrorClickListener != null) {
            errorView.setOnClickListener(onErrorClickListener);
        }
        hideLoadingView();
        hideEmptyView();
    }

    @Override
    public void hideErrorView() {
        hide(errorView);
    }

    /**
     * 首次显示时把视图加到内容区最上层，之后只切换可见性
     */
    private View showOverlay(View current, View view) {
        // A null view adds nothing and leaves the caller's field null.
        if (view == null) {
            return null;
        }
        // A non-null current view is already a child, so it is only made visible again.
        if (current == null) {
            // Added last so it lies over the content. It stays in the hierarchy for later shows.
            getStatusRootView().addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        view.setVisibility(View.VISIBLE);
        return view;
    }

    private void hide(View view) {
        if (view != null) {
            // GONE, so a hidden overlay neither draws nor takes touches.
            view.setVisibility(View.GONE);
        }
    }
}
