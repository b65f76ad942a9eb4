// Stand-in for GSYVideoPlayer (not served): the video scaling mode. This stand-in draws no video
// frames, so there is nothing to scale and setShowType has no effect.
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {

    public static final int SCREEN_TYPE_DEFAULT = 0;

    public static void setShowType(int type) {
    }
}
