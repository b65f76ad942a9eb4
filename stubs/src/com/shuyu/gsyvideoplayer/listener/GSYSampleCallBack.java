// Stand-in for GSYVideoPlayer (not served): player callbacks with empty defaults, overridden by the app.
// objects[0] is the title and objects[1] the (non-fullscreen) player.
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack {

    /** Playback started (this stand-in "prepares" at once; it decodes nothing). */
    public void onPrepared(String url, Object... objects) {
    }

    public void onQuitFullscreen(String url, Object... objects) {
    }
}
