/*
 * Sets the status bar's icon tint. With a toolbar, it also makes the bar transparent and lets
 * content draw under it. Both public methods feed the same flag builder. Devices below Android 6.0
 * are left unchanged, since the light-status-bar flag needs that API level.
 */
package com.ixlaria.common.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * 状态栏文字颜色。有标题栏时内容延伸到状态栏下面，由标题栏里的 ll_bar 占位。
 */
public class StatusBarUtil {

    /**
     * 暗色：状态栏文字和图标为深色
     */
    public static void StatusBarDarkMode(Activity activity, boolean hasToolBar) {
        setMode(activity, true, hasToolBar);
    }

    /**
     * 亮色：状态栏文字和图标为白色
     */
    public static void StatusBarLightMode(Activity activity, boolean hasToolBar) {
        setMode(activity, false, hasToolBar);
    }

    private static void setMode(Activity activity, boolean darkText, boolean hasToolBar) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Window window = activity.getWindow();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (hasToolBar) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        if (darkText) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // This replaces every existing system UI flag on the decor view, so flags set earlier
        // elsewhere are cleared.
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
