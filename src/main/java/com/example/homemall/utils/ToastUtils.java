/*
 * Shows messages in one shared custom-layout Toast, and hops to the main thread through XUtil when
 * called from elsewhere. The first call inflates the layout and caches the Toast in sToast. Later
 * calls only replace the text in its tv_info view, so the duration passed on those calls has no
 * effect. cancelToast hides and drops the cached Toast, so the next call builds a fresh one with
 * the new duration.
 */
package com.example.homemall.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.homemall.R;
import com.example.homemall.base.BaseApplication;
import com.ixlaria.common.utils.SystemUtils;

public final class ToastUtils {
    /**
     * The cached Toast is reused across calls until cancelToast clears it.
     */
    private static Toast sToast;
    public static void toast(final String text, final int duration, final int gravity) {
        if (isMainLooper()) {
            showToast(text, duration, gravity);
        } else {
            XUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(text, duration, gravity);
                }
            });
        }
    }
    // 是否运行在主线程
    private static boolean isMainLooper() {
        return Looper.getMainLooper() == Looper.myLooper();
    }
   // 提供多种方式的toast为外界调用
    public static void toast(String text) {
        // A duration of 0 is Toast.LENGTH_SHORT.
        toast(text, 0, Gravity.CENTER);
    }
    public static void toast(String text, int gravity) {
        toast(text, 0, gravity);
    }
    public static void toast(int resId) {
        toast(BaseApplication.getAppContext().getString(resId));
    }
    // 真正实现显示Toast内容的方法
    @SuppressLint("ShowToast")
    private static void showToast(String text, int duration, int gravity) {
        // setText
        if (sToast == null) {
            sToast = makeText(BaseApplication.getAppContext(), text, duration);
        } else {
            // The view here is the one inflated by makeText, so its tv_info is looked up again
            // instead of building a new Toast.
            TextView infoTv = sToast.getView().findViewById(R.id.tv_info);
            infoTv.setText(text);
        }
        // setGravity
        sToast.setGravity(gravity, 0, gravity == Gravity.BOTTOM
                ? SystemUtils.dip2px(BaseApplication.getAppContext(), 56.0F)
                : 0);
        // The gravity set just above lifts bottom toasts by 56dp, converted to pixels, and gives
        // other gravities no vertical offset.
        sToast.show();
    }

    private static Toast makeText(Context context, String message, int duration) {
        // The layout is inflated with no parent, because the Toast takes ownership of the view
        // through setView.
        View layout = LayoutInflater.from(context).inflate(R.layout.custom_layout_toast, null);
        Toast toast = new Toast(context);
        toast.setView(layout);
        final TextView infoTv = layout.findViewById(R.id.tv_info);
        if (infoTv != null) {
            infoTv.setText(message);
            infoTv.setBackgroundResource(R.drawable.shape_my_loading_dialog);
        }
        toast.setDuration(duration);
        return toast;
    }
    // 取消Toast
    public static void cancelToast() {
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
    }
}
