/*
 * Shows a toast with the given text and uses the short duration when none is passed. An explicit
 * duration goes to Toast.makeText unchanged.
 */
package com.ixlaria.common.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 公共库的 Toast 提示
 */
public class ToastUtils {

    public static void show(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }
}
