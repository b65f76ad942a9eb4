/*
 * A Dialog that posts a delayed dismiss on its decor view each time it is shown and cancels that
 * dismiss when its window detaches.
 */
package com.ixlaria.common.view;

import android.app.Dialog;
import android.content.Context;

/**
 * 显示后经过设定时间自动关闭的对话框（时间为 0 时不自动关闭）
 */
public class AutoDismissDialog extends Dialog {

    private long autoDismissTime;

    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            // This check skips the dismiss when the user already closed the dialog before the
            // delay ran out.
            if (isShowing()) {
                dismiss();
            }
        }
    };

    public AutoDismissDialog(Context context) {
        super(context);
    }

    public AutoDismissDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 毫秒
     */
    public void setAutoDismissTime(long autoDismissTime) {
        this.autoDismissTime = autoDismissTime;
    }

    @Override
    public void show() {
        super.show();
        if (autoDismissTime > 0) {
            // Removing first restarts the countdown when show is called again, so at most one
            // dismiss is pending.
            getWindow().getDecorView().removeCallbacks(dismissRunnable);
            getWindow().getDecorView().postDelayed(dismissRunnable, autoDismissTime);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Dropping the pending task when the window goes away keeps it from running against a
        // detached dialog.
        getWindow().getDecorView().removeCallbacks(dismissRunnable);
        super.onDetachedFromWindow();
    }
}
