/*
 * Static helpers over Android system services and the file system: dp/px conversion, connectivity,
 * device ID, intent resolution, soft keyboard control, and cache sizing and clearing. Both network
 * methods share getActiveNetworkInfo. The cache methods walk the internal and external cache
 * directories with the recursive getDirSize and deleteChildren.
 */
package com.ixlaria.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 系统相关：网络、设备、尺寸换算、软键盘、缓存目录
 */
public class SystemUtils {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
        // + 0.5, which becomes 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        // The same rounding runs the other way: 28 px at density 2.75 is 10.18, plus 0.5, which
        // gives 10 dp.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isNetConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * "wifi"、"mobile"，其他网络为其类型名（小写），无网络为 "none"
     */
    public static String getNetConnectType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A network that exists but is not yet connected also reports none.
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "mobile";
        }
        return info.getTypeName().toLowerCase();
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * 设备标识（ANDROID_ID，新系统不再允许应用读取 IMEI）
     */
    public static String getImei(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 是否有能处理该 Intent 的界面
     */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY limits the check to activities that accept the DEFAULT category,
        // which startActivity requires for implicit intents.
        return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    /**
     * 按名字取资源类（如 R.id.class）里的编号
     */
    public static int getStringUnid(Class clazz, String name) throws Exception {
        // getInt(null) reads a static field. An unknown name throws NoSuchFieldException and a
        // non-int field throws as well; both reach the caller through the throws clause.
        return clazz.getField(name).getInt(null);
    }

    public static void hideSoftInput(Activity activity, int flags) {
        // With no focused view, the decor view's window token is used instead; it belongs to the
        // same window.
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideSoftInput(activity, view, flags);
    }

    public static void hideSoftInput(View view) {
        hideSoftInput(view.getContext(), view, 0);
    }

    public static void hideSoftInput(Context context, View view, int flags) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), flags);
        }
    }

    public static void showSoftInput(Context context, View view, int flags) {
        // Focus is requested first because the input method shows only for a view that has focus.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, flags);
        }
    }

    /**
     * 点在输入框以外时返回 true（用于点空白处收起键盘）
     */
    public static boolean isShouldHideInput(View view, MotionEvent event) {
        if (!(view instanceof EditText)) {
            return false;
        }
        Rect rect = new Rect();
        // For example, a tap at raw point (500, 900) against a visible rect of 0,200 to 1080,300
        // falls outside, so the result is true.
        view.getGlobalVisibleRect(rect);
        return !rect.contains((int) event.getRawX(), (int) event.getRawY());
    }

    /**
     * 应用缓存目录（内部和外部）的总大小
     */
    public static long calculateCacheSizeLong(Context context) {
        // getExternalCacheDir can return null when external storage is unavailable; getDirSize
        // counts that as 0.
        return getDirSize(context.getCacheDir()) + getDirSize(context.getExternalCacheDir());
    }

    public static void cleanCache(Context context) {
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    public static long getDirSize(File dir) {
        // A null or missing path counts as 0 bytes. A plain file returns its own length, and a
        // directory sums its children recursively.
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] files = dir.listFiles();
        // listFiles returns null for an unreadable directory, which then adds nothing to the
        // total.
        if (files != null) {
            for (File file : files) {
                size += getDirSize(file);
            }
        }
        return size;
    }

    private static void deleteChildren(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Children are emptied depth first so each subdirectory is empty before its own
            // delete. The cache roots themselves are kept, and failed deletes are ignored.
            deleteChildren(file);
            file.delete();
        }
    }

    /**
     * 例如 512 为 "512B"，2048 为 "2.00KB"，3145728 为 "3.00MB"
     */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // The thresholds are binary: 1536 bytes gives 1.50KB, and exactly 1048576 moves to the MB
        // branch as 1.00MB.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
