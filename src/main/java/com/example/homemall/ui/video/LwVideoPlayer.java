package com.example.homemall.ui.video;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The app's video player. When Wi-Fi is lost the video is paused and, once the change is flagged,
 * the player asks before it plays on over the mobile network.
 */
public class LwVideoPlayer extends StandardGSYVideoPlayer {
    /**
     * Set when the network changed away from Wi-Fi; cleared once the user chose to play on.
     */
    private static boolean sNeedShowWifiChanged = false;

    public LwVideoPlayer(Context context) {
        super(context);
    }

    public LwVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LwVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public static void setNeedShowWifiChanged(boolean needShowWifiChanged) {
        sNeedShowWifiChanged = needShowWifiChanged;
    }

    /**
     * Asks whether to play on without Wi-Fi; 继续播放 resumes the paused video.
     */
    public void showWifiTipsDialog() {
        if (!sNeedShowWifiChanged) {
            return;
        }
        new AlertDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage("当前为非WiFi网络，继续播放将消耗流量")
                .setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sNeedShowWifiChanged = false;
                        dialog.dismiss();
                        getCurrentPlayer().onVideoResume(false);
                    }
                })
                .setNegativeButton("暂停播放", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
