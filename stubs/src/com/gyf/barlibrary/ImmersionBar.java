// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary, not served): sets the status/navigation bar colours
// and flags of an Activity window.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * The content is laid out behind the status bar (immersive), which is transparent unless a colour
 * is given; fitsSystemWindows(true) pads the content below it instead. Settings accumulate on the
 * instance, and init() applies them.
 */
public class ImmersionBar {
    private final Activity mActivity;
    private final BarParams mBarParams = new BarParams();

    /** The settings of one ImmersionBar. */
    public static class BarParams {
        int statusBarColor = Color.TRANSPARENT;
        Integer navigationBarColor;
        boolean statusBarDarkFont;
        boolean fits;
        boolean keyboardEnable;
        boolean fullScreen;
    }

    private ImmersionBar(Activity activity) {
        this.mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar transparentStatusBar() {
        mBarParams.statusBarColor = Color.TRANSPARENT;
        return this;
    }

    public ImmersionBar statusBarColor(@ColorRes int statusBarColor) {
        mBarParams.statusBarColor = ContextCompat.getColor(mActivity, statusBarColor);
        return this;
    }

    /** Status and navigation bar colour. */
    public ImmersionBar barColor(@ColorRes int barColor) {
        mBarParams.statusBarColor = ContextCompat.getColor(mActivity, barColor);
        mBarParams.navigationBarColor = mBarParams.statusBarColor;
        return this;
    }

    /** Dark status bar icons and text (from Android 6). */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        mBarParams.statusBarDarkFont = isDarkFont;
        return this;
    }

    /** With true, the content starts below the status bar. */
    public ImmersionBar fitsSystemWindows(boolean fits) {
        mBarParams.fits = fits;
        return this;
    }

    /** With true, the window resizes for the soft keyboard. */
    public ImmersionBar keyboardEnable(boolean enable) {
        mBarParams.keyboardEnable = enable;
        return this;
    }

    /** With true, the content also extends behind a transparent navigation bar. */
    public ImmersionBar fullScreen(boolean isFullScreen) {
        mBarParams.fullScreen = isFullScreen;
        return this;
    }

    public BarParams getBarParams() {
        return mBarParams;
    }

    public void init() {
        Window window = mActivity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(mBarParams.statusBarColor);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = mBarParams.statusBarDarkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (mBarParams.fullScreen) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            window.setNavigationBarColor(Color.TRANSPARENT);
        } else if (mBarParams.navigationBarColor != null) {
            window.setNavigationBarColor(mBarParams.navigationBarColor);
        }
        decor.setSystemUiVisibility(flags);
        if (mBarParams.keyboardEnable) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | (window.getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE));
        }
        ViewGroup content = (ViewGroup) mActivity.findViewById(android.R.id.content);
        View root = content == null ? null : content.getChildAt(0);
        if (mBarParams.fits && root != null) {
            root.setFitsSystemWindows(true);
            root.requestApplyInsets();
        }
    }

    /** Releases the Activity's bar settings; nothing is held beyond the window flags. */
    public void destroy() {
    }
}
