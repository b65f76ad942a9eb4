// Stand-in for GSYVideoPlayer (not served): the player options builder. build(player) applies the
// url, title, cover, play tag, list position, start-after-prepared flag and callback. The options
// that only a decoder, a cache, gestures, rotation, a lock button or progress dialogs would use are
// accepted for the call chain and have no effect in this stand-in.
package com.shuyu.gsyvideoplayer.builder;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoOptionBuilder {

    private String url;
    private String videoTitle;
    private boolean cacheWithPlay;
    private View thumbImageView;
    private String playTag = "";
    private int playPosition = -1;
    private boolean startAfterPrepared = true;
    private GSYSampleCallBack videoAllCallBack;

    public GSYVideoOptionBuilder setUrl(String url) { this.url = url; return this; }
    public GSYVideoOptionBuilder setVideoTitle(String videoTitle) { this.videoTitle = videoTitle; return this; }
    public GSYVideoOptionBuilder setCacheWithPlay(boolean cacheWithPlay) { this.cacheWithPlay = cacheWithPlay; return this; }
    public GSYVideoOptionBuilder setThumbImageView(View view) { this.thumbImageView = view; return this; }
    public GSYVideoOptionBuilder setPlayTag(String playTag) { this.playTag = playTag; return this; }
    public GSYVideoOptionBuilder setPlayPosition(int playPosition) { this.playPosition = playPosition; return this; }
    public GSYVideoOptionBuilder setStartAfterPrepared(boolean start) { this.startAfterPrepared = start; return this; }
    public GSYVideoOptionBuilder setVideoAllCallBack(GSYSampleCallBack callBack) { this.videoAllCallBack = callBack; return this; }

    /**
     * In GSYVideoPlayer these setters store their values and build() hands each one to the player,
     * so that setLooping(true) restarts the video when it ends and setSeekOnStart starts playback
     * at that offset. Here each of them ignores its argument, and build() never sees it.
     */
    public GSYVideoOptionBuilder setRotateViewAuto(boolean value) { return this; }
    public GSYVideoOptionBuilder setLockLand(boolean value) { return this; }
    public GSYVideoOptionBuilder setNeedLockFull(boolean value) { return this; }
    public GSYVideoOptionBuilder setAutoFullWithSize(boolean value) { return this; }
    public GSYVideoOptionBuilder setIsTouchWiget(boolean value) { return this; }
    public GSYVideoOptionBuilder setSeekOnStart(long value) { return this; }
    public GSYVideoOptionBuilder setReleaseWhenLossAudio(boolean value) { return this; }
    public GSYVideoOptionBuilder setNeedShowWifiTip(boolean value) { return this; }
    public GSYVideoOptionBuilder setShowFullAnimation(boolean value) { return this; }
    public GSYVideoOptionBuilder setLooping(boolean value) { return this; }
    public GSYVideoOptionBuilder setBottomProgressBarDrawable(Drawable drawable) { return this; }
    public GSYVideoOptionBuilder setDialogProgressBar(Drawable drawable) { return this; }
    public GSYVideoOptionBuilder setDialogVolumeProgressBar(Drawable drawable) { return this; }
    public GSYVideoOptionBuilder setLockClickListener(LockClickListener listener) { return this; }

    public void build(StandardGSYVideoPlayer player) {
        if (thumbImageView != null) {
            player.setThumbImageView(thumbImageView);
        }
        player.setPlayTag(playTag);
        player.setPlayPosition(playPosition);
        player.setStartAfterPrepared(startAfterPrepared);
        player.setVideoAllCallBack(videoAllCallBack);
        player.setUp(url, cacheWithPlay, videoTitle);
    }
}
