/*
 * Keeps shared settings for video selection in one lazily created instance: the maximum selectable
 * count, which starts at 1, and a listener that receives the selected LocalVideoDTO list. Values
 * set through the setters stay on that instance until overwritten, and the listener stays null
 * until one is set.
 */
package com.example.homemall.constant;

import com.example.homemall.ui.fragment.publishfragment.dto.LocalVideoDTO;

import java.util.List;

public class SelectConfig {
    private static SelectConfig sSelectConfig;

    private SelectConfig() {

    }

    /**
     * Builds the instance on the first call and returns that same object on every later call.
     */
    public static SelectConfig getInstance() {
        if (sSelectConfig == null) {
            sSelectConfig = new SelectConfig();
        }
        return sSelectConfig;
    }

    private int maxSelectedCount = 1;

    // 回调对象,用于传递视频选择完毕的List<LocalVideoDTO>数据
    private OnVideosSelectedFinishedListener mVideoSelectFinishedListener = null;

    // 最多可选数量
    public int getMaxSelectedCount() {
        return maxSelectedCount;
    }

    public void setMaxSelectedCount(int maxSelectedCount) {
        this.maxSelectedCount = maxSelectedCount;
    }

    public OnVideosSelectedFinishedListener getVideoSelectFinishedListener() {
        return mVideoSelectFinishedListener;
    }

    public void setOnVideosSelectedFinishedListener(OnVideosSelectedFinishedListener videoSelectFinishedListener) {
        this.mVideoSelectFinishedListener = videoSelectFinishedListener;
    }

    public interface OnVideosSelectedFinishedListener {
        /*选中视频的回调方法*/
        void onVideoSelectedFinished(List<LocalVideoDTO> videos);
    }
}
