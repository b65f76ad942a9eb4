/*
 * Sends error messages to Logcat only when the configured level in Constants is at least
 * Log.ERROR.
 */
package com.ixlaria.common.utils;

import android.util.Log;

import com.ixlaria.common.constants.Constants;

/**
 * 日志输出，按 Constants.LOG_LEVEL 控制是否打印
 */
public class LogUtils {

    public static void e(String tag, String msg) {
        if (Constants.LOG_LEVEL >= Log.ERROR) {
            Log.e(tag, msg);
        }
    }
}
