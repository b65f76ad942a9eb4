/*
 * Drives a single detail-page player for one activity. The constructor stores the activity, and
 * onCreate binds the player, creates OrientationUtils disabled and, on API 21 and later, registers
 * a Wi-Fi loss callback. init, which needs onCreate first, sets the source, cover and callbacks.
 * isPlay becomes true only in onPrepared and gates rotation to fullscreen, release in stop and
 * onDestroy, and the Wi-Fi-loss pause. isPause, set by the lifecycle and the pause and resume
 * methods, also blocks rotation to fullscreen while paused. onDestroy releases the player, the
 * orientation listener and the network callback.
 */
package com.example.homemall.utils.videoutil;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.example.homemall.R;
import com.example.homemall.ui.video.LwVideoPlayer;
import com.ixlaria.common.utils.UniversalImageLoaderUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class VideoUtils {


    /**
     * Set only in onPrepared and never cleared in this class, so once the video has been prepared
     * it stays true.
     */
    private boolean isPlay;
    private boolean isPause;
    private StandardGSYVideoPlayer detailPlayer;

    /**
     * Kept disabled until onPrepared, so turning the device before the video is ready does not
     * rotate the screen; the lock button turns it off and on.
     */
    private OrientationUtils orientationUtils;

    private Activity mActivity;

    /**
     * Registered in onCreate; onDestroy unregisters it and sets it back to null.
     */
    private ConnectivityManager.NetworkCallback mNetworkCallback;

    public VideoUtils(Activity activity) {
        mActivity = activity;
    }

    public void onCreate(final StandardGSYVideoPlayer detailPlayer) {
        this.detailPlayer = detailPlayer;
        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(mActivity, detailPlayer);
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);
        // The request matches Wi-Fi networks with internet capability, so onLost fires when that
        // Wi-Fi connection drops.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ConnectivityManager connectivityManager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkRequest.Builder builder = new NetworkRequest.Builder();
                builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
                mNetworkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        super.onAvailable(network);
                    }

                    @Override
                    public void onLost(Network network) {
                        super.onLost(network);
                        LwVideoPlayer.setNeedShowWifiChanged(true);
                        // Acts only after the video was prepared. The work is posted because
                        // onLost arrives off the main thread; pause also sets isPause, which keeps
                        // rotation from going fullscreen.
                        if (isPlay) {
                            detailPlayer.post(new Runnable() {
                                @Override
                                public void run() {
                                    pause();
                                    if (detailPlayer instanceof LwVideoPlayer) {
                                        ((LwVideoPlayer) detailPlayer).showWifiTipsDialog();
                                    }

                                }
                            });
                        }
                    }
                };
                connectivityManager.requestNetwork(builder.build(), mNetworkCallback);
            }
        }

    }

    /**
     * Must run after onCreate, because it builds onto the detailPlayer field. Unlike the list
     * rows, this player accepts touch gestures, loops, and sizes fullscreen from the video.
     */
    public void init(String url, String title, String coverUrl, String playTag) {

        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        final ImageView imageView = new ImageView(mActivity);//不是advjust，无法填充全部，看上去有个黑边
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        UniversalImageLoaderUtils.displayImage(coverUrl, imageView,R.mipmap.img_goods);

        gsyVideoOption
                .setThumbImageView(imageView)
                .setIsTouchWiget(true)

                //浮动窗口tag
                .setPlayTag(playTag)
                //自动旋转屏幕
                .setRotateViewAuto(true)
                .setLockLand(false)
                //设置默认的宽高
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                //这个方法基本不需要，默认为true代表即使点了close全屏按钮之后，还是不需要旋转屏幕，hide也要为true才有效
                .setNeedLockFull(true)
                //设置是否开启Wifi检测提示
                .setNeedShowWifiTip(true)
                //是否循环播放
                .setLooping(true)
                .setDialogProgressBar(mActivity.getResources().getDrawable(R.drawable.bg_progress))
                .setBottomProgressBarDrawable(mActivity.getResources().getDrawable(R.drawable.bg_bottom_progress))
                .setDialogVolumeProgressBar(mActivity.getResources().getDrawable(R.drawable.bg_volumn_progress))
                .setUrl(url)
                .setCacheWithPlay(true)
                .setVideoTitle(title)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    // From here on the device's rotation can rotate the video, and isPlay enables
                    // the other gated paths.
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        //开启自动旋转
                        if (orientationUtils != null)
                            orientationUtils.setEnable(true);
                        detailPlayer.setStartAfterPrepared(true);
                        isPlay = true;
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[0]);//title
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[1]);//当前非全屏player
                        // Puts the screen back in portrait after fullscreen ends.
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }
                }).setLockClickListener(new LockClickListener() {
            // Locking disables orientation following and unlocking enables it again, so a locked
            // screen stays as it is when the device turns.
            @Override
            public void onClick(View view, boolean lock) {
                if (orientationUtils != null) {
                    //配合下方的onConfigurationChanged
                    orientationUtils.setEnable(!lock);
                }
            }
        }).build(detailPlayer);
        // The button is hidden, yet its listener is still set; for now rotation is the route into
        // fullscreen.
        detailPlayer.getFullscreenButton().setVisibility(View.GONE);
        detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏
                if (orientationUtils != null) {
                    orientationUtils.resolveByClick();
                }
                //第一个true是否需要隐藏ActionBar，第二个true是否需要隐藏StatusBar
                detailPlayer.startWindowFullscreen(mActivity, true, true);
            }
        });
        detailPlayer.getBackButton().setVisibility(View.GONE);
        // The hidden back button, if shown, closes the whole activity.
        detailPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
        //这些Button先不显示
        detailPlayer.getTitleTextView().setVisibility(View.GONE);
    }


    /**
     * Returns to portrait first, then reports true when the manager left window fullscreen so the
     * caller consumes the back press.
     */
    public boolean onBackPressed() {
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(mActivity)) {
            return true;
        }
        return false;
    }

    /**
     * Pauses the player on screen, which is the fullscreen copy if there is one; isPause then
     * blocks rotation handling until onResume.
     */
    public void onPause() {
        if (detailPlayer != null && detailPlayer.getCurrentPlayer() != null) {
            detailPlayer.getCurrentPlayer().onVideoPause();
        }
        isPause = true;
    }

    public void onResume() {
        if (detailPlayer != null && detailPlayer.getCurrentPlayer() != null) {
            detailPlayer.getCurrentPlayer().onVideoResume(false);
        }
        isPause = false;
    }

    /**
     * Releases only a player that reached onPrepared. The orientation listener and Wi-Fi callback
     * are released in every case, so the activity is no longer held by them.
     */
    public void onDestroy() {
        if (isPlay && detailPlayer != null && detailPlayer.getCurrentPlayer() != null) {
            detailPlayer.getCurrentPlayer().release();
        }
        if (orientationUtils != null)
            orientationUtils.releaseListener();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && mNetworkCallback != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                connectivityManager.unregisterNetworkCallback(mNetworkCallback);
            }
            mNetworkCallback = null;
        }
    }

    /**
     * Forwarded only while prepared and not paused; the two true values hide the action bar and
     * the status bar when going fullscreen.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        //如果旋转了就全屏
        if (isPlay && !isPause) {
            detailPlayer.onConfigurationChanged(mActivity, newConfig, orientationUtils, true, true);
        }

    }

    /**
     * Starts loading the source set by init; isPlay turns true only when onPrepared fires.
     */
    public void start() {
        detailPlayer.startPlayLogic();
    }

    /**
     * Releases only a prepared player; isPlay stays true afterwards.
     */
    public void stop() {
        if (isPlay && detailPlayer != null && detailPlayer.getCurrentPlayer() != null) {
            detailPlayer.getCurrentPlayer().release();
        }
    }

    /**
     * Also called from the Wi-Fi loss callback; marking isPause stops rotation from entering
     * fullscreen while paused.
     */
    public void pause() {
        isPause = true;
        if (detailPlayer != null && detailPlayer.getCurrentPlayer() != null) {
            detailPlayer.getCurrentPlayer().onVideoPause();
        }
    }
    /**
     * Clears isPause, so rotation can enter fullscreen again, then resumes the player on screen.
     */
    public void resume(){
        isPause = false;
        if (detailPlayer != null && detailPlayer.getCurrentPlayer() != null) {
            detailPlayer.getCurrentPlayer().onVideoResume();
        }
    }

    /**
     * Returns the player bound in onCreate, or null before then.
     */
    public StandardGSYVideoPlayer getDetailPlayer() {
        return detailPlayer;
    }
}
