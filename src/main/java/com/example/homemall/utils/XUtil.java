/*
 * Holds one Handler bound to the main looper so other threads can queue Runnables onto the UI
 * thread.
 */
package com.example.homemall.utils;

import android.os.Handler;
import android.os.Looper;

public class XUtil {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static Handler getMainHandler() {
        return MAIN_HANDLER;
    }
    // 封装Handler使得代码可以运行在主线程
    public static boolean runOnUiThread(Runnable runnable) {
        // Returns Handler.post's result, which is false if the message could not be queued.
        return getMainHandler().post(runnable);
    }

}
