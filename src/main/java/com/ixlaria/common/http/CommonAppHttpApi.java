/*
 * Supplies the loading dialog shown during requests; it is built only for PortraitActivity
 * contexts and registered with that activity, and any other context gets null.
 */
package com.ixlaria.common.http;

import android.app.Dialog;
import android.content.Context;

import com.ixlaria.common.activity.PortraitActivity;

/**
 * 返回 Dialog 显示等待框
 */
public class CommonAppHttpApi extends AppHttpApi {

    public Dialog showProgressDialog(Context context, String msg) {
        // Passes a timeout of 0, so no auto-dismiss time is set.
        return showProgressDialog(context,msg,0);
    }

    @Override
    public Dialog showProgressDialog(Context context, String msg, long timeOut) {
        if (context instanceof PortraitActivity) {
            final PortraitActivity activity = (PortraitActivity) context;
            HttpLoadingDialog dialog = new HttpLoadingDialog(context, msg) {
                // Skips cancel when the dialog is hidden or the activity is finishing, so a late
                // dismissal does nothing.
                @Override
                public void cancel() {
                    if (!isShowing()) {
                        return;
                    }
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    super.cancel();
                }
            };
            if(timeOut > 0){
                dialog.setAutoDismissTime(timeOut);
            }
            activity.addDialog(dialog);

            return dialog;
        }
        return null;
    }
}
