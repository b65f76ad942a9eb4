/*
 * Abstract base fragment that keeps the host activity and its application context from onAttach
 * and manages one loading dialog as CommonActivity does, dismissing it in onDestroy. Its static
 * getStatusBarHeight is also used by CommonActivity to size the status bar strip.
 */
package com.ixlaria.common.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ixlaria.common.http.AppHttpApi;
import com.ixlaria.common.utils.SystemBarTintManager;

public abstract class CommonFragment extends BaseFragment {
    public static final String KEY_DATA = "KEY_DATA";
    public Context mContext;
    protected Activity mActivity;

    private Dialog mProgressDialog;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        // mContext is the application context rather than the activity, unless setContext replaces
        // it later.
        mContext = mActivity.getApplicationContext();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void setContext(Context context) {
        mContext = context;
    }

    @Override
    public void onDestroy() {
        hideLoadingDialog();
        super.onDestroy();
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Activity activity) {
        // 获得状态栏高度
        SystemBarTintManager tintManager = new SystemBarTintManager(activity);
        // A new SystemBarTintManager is built for the given activity on each call.
        SystemBarTintManager.SystemBarConfig config = tintManager.getConfig();
        return config.getStatusBarHeight();
    }

    /**
     * 显示loading dialog
     *
     * @param oMsg 消息
     */
    public void showLoadingDialog(Context context, String oMsg, long timeout) {
        try {
            // Null messages and non-Activity contexts are ignored and exceptions swallowed; any
            // previous dialog is dismissed before the new one is stored.
            if (oMsg != null && context instanceof Activity) {
                hideLoadingDialog();
                mProgressDialog = AppHttpApi.getInstance().showProgressDialog(context, oMsg, timeout);
                Activity activity = (Activity) context;
                if (activity != null && !activity.isFinishing() && mProgressDialog != null) {
                    mProgressDialog.show();
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * 隐藏对话框
     */
    public void hideLoadingDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public View initLoadingView() {
        // No loading view by default; subclasses override it to supply one.
        return null;
    }
}
