// Stand-in for GSYVideoPlayer (not served): what GSYVideoManager asks of the player it tracks.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYMediaPlayerListener {

    void onVideoPause();

    void onVideoResume(boolean seek);

    /** Playback ended or was released: the player goes back to its cover. */
    void onCompletion();

    boolean isPlaying();
}
