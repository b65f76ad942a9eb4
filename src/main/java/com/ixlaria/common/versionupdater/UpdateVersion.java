/*
 * Turns a version-check result into prompts for the user. Type 0 ends with an optional toast. Any
 * other type opens a CustomDialog whose confirm button starts a Netroid file download of the new
 * package. The download always targets the same file name in the app's external files directory,
 * and its progress is reported only through toasts.
 */
package com.ixlaria.common.versionupdater;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.ixlaria.common.custom.CustomDialog;
import com.ixlaria.common.http.Netroid;
import com.ixlaria.common.utils.ToastUtils;

import java.io.File;

/**
 * 新版本提示：有新版本时弹框，确认后下载安装包到应用的外部文件目录。
 * upgradeType 2 为强制升级，没有“以后再说”。
 */
public class UpdateVersion {

    private static final String APK_NAME = "update.apk";

    private final Context mContext;

    public UpdateVersion(Context context) {
        mContext = context;
    }

    public void showAutoUpdateDialog(AppUpgradeDTO dto) {
        showAutoUpdateDialog(dto, null);
    }

    /**
     * @param tips 已是最新版本时提示的文字，为空则不提示
     */
    public void showAutoUpdateDialog(final AppUpgradeDTO dto, String tips) {
        // Zero means the app is already current; an empty or null tips string keeps this path
        // silent.
        if (dto.getUpgradeType() == 0) {
            if (!TextUtils.isEmpty(tips)) {
                ToastUtils.show(mContext, tips);
            }
            return;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext)
                .setTitle("发现新版本")
                .setMessage(dto.getUpgradeDesc())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(dto.getDownloadUrl());
                    }
                });
        // Types 1 and 2 both get the dialog, and only type 2 drops the later button. Any other
        // nonzero value is treated like type 1.
        if (dto.getUpgradeType() != 2) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.create().show();
    }

    private void download(String url) {
        // The app-specific external directory needs no storage permission from Android 4.4 on.
        final File apk = new File(mContext.getExternalFilesDir(null), APK_NAME);
        ToastUtils.show(mContext, "正在下载新版本…");
        Netroid.getNetroid(mContext).addFileDownload(url, apk.getAbsolutePath(), new Listener<Void>() {
            @Override
            public void onSuccess(Void response) {
                ToastUtils.show(mContext, "新版本已下载：" + apk.getAbsolutePath());
            }

            @Override
            public void onError(NetroidError error) {
                ToastUtils.show(mContext, "下载失败，请稍后重试");
            }
        });
    }
}
