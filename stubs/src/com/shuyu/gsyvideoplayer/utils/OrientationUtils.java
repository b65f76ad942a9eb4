// Stand-in for GSYVideoPlayer (not served): screen rotation helper. There is no sensor listener here:
// setEnable and releaseListener have nothing to switch; resolveByClick turns the screen to landscape
// (or back) and backToProtVideo returns it to portrait when this helper turned it.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class OrientationUtils {

    private final Activity activity;
    private boolean land;

    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
        this.activity = activity;
    }

    public void setEnable(boolean enable) {
    }

    public void resolveByClick() {
        land = !land;
        activity.setRequestedOrientation(land ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void backToProtVideo() {
        if (land) {
            resolveByClick();
        }
    }

    public void releaseListener() {
    }
}
