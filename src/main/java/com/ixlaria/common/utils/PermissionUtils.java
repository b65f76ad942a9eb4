/*
 * Asks for one runtime permission through AndPermission and reports the outcome to a
 * caller-supplied listener. The library's granted and denied actions are translated into onSuccess
 * and onCancel. Both callbacks carry the same fixed request code, so callers cannot tell several
 * requests apart by that code.
 */
package com.ixlaria.common.utils;

import android.app.Activity;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.List;

/**
 * 运行时权限申请（通过 AndPermission）
 */
public class PermissionUtils {

    public static final String WRITE_EXTERNAL_STORAGE = Permission.WRITE_EXTERNAL_STORAGE;

    /**
     * This code is passed unchanged to both listener callbacks; AndPermission itself is never
     * given it.
     */
    private static final int REQUEST_CODE = 1;

    public interface OnPermissionResultListener {
        void onSuccess(int requestCode, String[] permissions);

        void onCancel(int requestCode, String[] permissions);
    }

    /**
     * 已授权时直接回调 onSuccess，否则弹出系统授权框，按结果回调
     */
    public static void requestPermission(Activity activity, String permission, final OnPermissionResultListener listener) {
        AndPermission.with(activity)
                .permission(permission)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // The granted list is copied into an array to fit the listener's String[]
                        // parameter.
                        listener.onSuccess(REQUEST_CODE, permissions.toArray(new String[0]));
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        listener.onCancel(REQUEST_CODE, permissions.toArray(new String[0]));
                    }
                })
                .start();
    }
}
