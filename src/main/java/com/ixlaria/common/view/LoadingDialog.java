/*
 * Thin subclass of HttpLoadingDialog that passes the context and message straight to the parent
 * constructor.
 */
package com.ixlaria.common.view;

import android.content.Context;

import com.ixlaria.common.http.HttpLoadingDialog;

/**
 * 带提示文字的加载对话框
 */
public class LoadingDialog extends HttpLoadingDialog {

    public LoadingDialog(Context context, String msg) {
        super(context, msg);
    }
}
