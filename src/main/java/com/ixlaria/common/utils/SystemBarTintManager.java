/*
 * Reads the status bar height once, when the manager is built, from the platform's
 * status_bar_height dimension. The value is kept in an immutable config object that getConfig
 * returns.
 */
package com.ixlaria.common.utils;

import android.app.Activity;
import android.content.res.Resources;

/**
 * 系统栏信息
 */
public class SystemBarTintManager {

    private final SystemBarConfig mConfig;

    public SystemBarTintManager(Activity activity) {
        mConfig = new SystemBarConfig(activity.getResources());
    }

    public SystemBarConfig getConfig() {
        return mConfig;
    }

    public static class SystemBarConfig {
        private final int mStatusBarHeight;

        private SystemBarConfig(Resources res) {
            int id = res.getIdentifier("status_bar_height", "dimen", "android");
            // getIdentifier returns 0 when the resource is absent, so the height falls back to 0
            // instead of throwing.
            mStatusBarHeight = id > 0 ? res.getDimensionPixelSize(id) : 0;
        }

        /**
         * 状态栏高度（px）
         */
        public int getStatusBarHeight() {
            return mStatusBarHeight;
        }
    }
}
