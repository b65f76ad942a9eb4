/*
 * Manages playback in a scrolling list of video rows that share GSYVideoManager's single player,
 * and reacts to network changes. onCreate adds a scroll listener that releases all videos when
 * this list's playing row leaves the visible range outside fullscreen. It also registers a
 * receiver for a custom net-change broadcast and, on API 23, may open the write-settings screen
 * once before calling initWifiTips. initWifiTips requests a Wi-Fi network callback whose loss
 * handler pauses the current player and shows a Wi-Fi tip. init configures one row's player, and
 * onPause, onResume and onDestroy forward lifecycle to the manager. onDestroy undoes what onCreate
 * registered, so it must follow onCreate with the same activity.
 */
package com.example.homemall.utils.videoutil;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.example.homemall.R;
import com.example.homemall.ui.video.LwVideoPlayer;
import com.example.homemall.utils.ToastUtils;
import com.ixlaria.common.utils.UniversalImageLoaderUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class VideoListUtils {

    /**
     * Set true by initWifiTips; onResume on API 23 reads it so the Wi-Fi callback is set up once
     * the user returns from the settings screen with permission granted.
     */
    private boolean isInitWifi;

    private Activity mActivity;

    /**
     * Non-null while a Wi-Fi request is registered; onDestroy unregisters it and sets it back to
     * null.
     */
    private ConnectivityManager.NetworkCallback mNetworkCallback;

    /**
     * The tag must equal the playTag passed to init for this list's rows, because the scroll check
     * ignores any playback whose tag differs.
     */
    public void onCreate(final Activity activity, RecyclerView recyclerView, final String tag) {
        mActivity = activity;
        recyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastItem = linearLayoutManager.findLastVisibleItemPosition();
                    // A negative play position means no list row is bound to the shared player, so
                    // scrolling has nothing to stop.
                    if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                        //当前播放的位置
                        int position = GSYVideoManager.instance().getPlayPosition();
                        //对应的播放列表TAG
                        if (!GSYVideoManager.instance().getPlayTag().equals(tag)) {
                            return;
                        }
                        // Example: rows 3 to 7 are visible and row 9 is playing, so 9 > 7 and the
                        // video is released. In fullscreen the player is no longer tied to the
                        // row, so it keeps playing.
                        if (position < firstItem || position > lastItem) {
                            //播放项已滑出可见范围
                            //是否全屏
                            if (!GSYVideoManager.isFullState(activity)) {
                                stopAll(recyclerView);
                            }
                        }
                    }
                }
            }
        });
        // The receiver is registered only with a non-null activity, matching the same check in
        // onDestroy, where unregisterReceiver would throw for a receiver never registered.
        if (mActivity != null) {
            mActivity.registerReceiver(netReceiver, new IntentFilter("com.linewell.bigapp.net.change"));
        }
        // On API 23 without write-settings permission, the first call in the process shows a toast
        // and opens the settings screen, skipping initWifiTips; onResume runs it later once
        // permission is granted. Later calls without permission run initWifiTips anyway.
        if (Build.VERSION.SDK_INT == 23) {
            if (!Settings.System.canWrite(mActivity)) {
                if (isFirst) {
                    ToastUtils.toast("为了正常使用应用，请开启设置");
                    isFirst = false;
                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mActivity.startActivity(intent);
                } else {
                    initWifiTips();
                }
            } else {
                initWifiTips();
            }
        } else {
            initWifiTips();
        }
    }

    /**
     * Static, so it is shared by every instance in the process: the settings screen opens at most
     * once per process, not once per list.
     */
    public static boolean isFirst = true;

    /**
     * When the custom broadcast arrives and Wi-Fi is not connected, it marks LwVideoPlayer to show
     * the Wi-Fi change notice, then calls pause and start on the shared manager if something is
     * playing.
     */
    private BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mActivity == null) {
                return;
            }
            if (!CommonUtil.isWifiConnected(mActivity)) {
                LwVideoPlayer.setNeedShowWifiChanged(true);
                if (GSYVideoManager.instance().isPlaying()) {
                    GSYVideoManager.instance().pause();
                    GSYVideoManager.instance().start();
                }
            }
        }
    };

    public void initWifiTips() {
        isInitWifi = true;
        // requestNetwork needs API 21, so older devices get no Wi-Fi loss callback. A repeated
        // onCreate keeps the one callback already requested, so onDestroy releases it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && mNetworkCallback == null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {

                NetworkRequest.Builder builder = new NetworkRequest.Builder();
                builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
                NetworkRequest build = builder.build();
                if(build==null){
                    return;
                }
                mNetworkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        super.onAvailable(network);
                    }

                    @Override
                    public void onLost(Network network) {

                        super.onLost(network);
                        LwVideoPlayer.setNeedShowWifiChanged(true);
                        // listener() is the player currently attached to the manager. Any
                        // exception from the cast or the calls is caught, and playback is left as
                        // it was.
                        if (GSYVideoManager.instance().isPlaying() && GSYVideoManager.instance().listener() != null) {
                            try {
                                StandardGSYVideoPlayer detailPlayer = (StandardGSYVideoPlayer) GSYVideoManager.instance().listener();
                                if (detailPlayer.isInPlayingState()) {
                                    // onLost is delivered off the main thread, so the pause and
                                    // dialog are posted to the player's view to run on the UI
                                    // thread.
                                    detailPlayer.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // getCurrentPlayer returns the fullscreen copy while
                                            // in fullscreen, so the player on screen is the one
                                            // paused.
                                            detailPlayer.getCurrentPlayer().onVideoPause();
                                            if (detailPlayer instanceof LwVideoPlayer) {
                                                ((LwVideoPlayer) detailPlayer).showWifiTipsDialog();
                                            }
                                        }
                                    });
                                }

                            } catch (Exception e) {

                            }

                        }
                    }
                };
                connectivityManager.requestNetwork(build, mNetworkCallback);

            }
        }
    }

    /**
     * Static call on the manager, so it pauses whichever row is playing, from any list.
     */
    public void onPause() {
        GSYVideoManager.onPause();
    }

    /**
     * Covers the API 23 path where onCreate sent the user to settings: once permission is granted
     * and initWifiTips has not run yet, it runs here.
     */
    public void onResume() {
        if (Build.VERSION.SDK_INT == 23) {
            if (mActivity != null) {
                if (!isInitWifi && Settings.System.canWrite(mActivity)) {
                    initWifiTips();
                }
            }
        }
        GSYVideoManager.onResume();
    }

    public void onDestroy() {
        if (mActivity != null) {
            mActivity.unregisterReceiver(netReceiver);
        }
        if (mNetworkCallback != null && mActivity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ConnectivityManager connectivityManager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                connectivityManager.unregisterNetworkCallback(mNetworkCallback);
            }
            mNetworkCallback = null;
        }
        // Releases the shared player for every list, not only this one.
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * Releasing the player and rebinding every row returns the row that was playing to its idle
     * cover state. The recycler view's adapter must already be set.
     */
    public void stopAll(RecyclerView recyclerView) {
        GSYVideoManager.releaseAllVideos();
        if (recyclerView != null) {

            recyclerView.getAdapter().notifyDataSetChanged();
        }

    }


    /**
     * Called when a row is bound. position and playTag are the values the scroll listener later
     * compares against the manager's play position and tag.
     */
    public void init(final Context context, final StandardGSYVideoPlayer detailPlayer, String url, String title, final String coverUrl, int position, String playTag,boolean needReplay) {
        //增加封面
        final ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        UniversalImageLoaderUtils.displayImage(coverUrl, imageView, R.mipmap.img_goods);

        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        // Row players take no touch gestures, start 10 ms in, cache while playing and show the
        // Wi-Fi tip. build applies every option to detailPlayer.
        gsyVideoOption
                .setThumbImageView(imageView)
                .setPlayTag(playTag)
                .setPlayPosition(position)
                .setRotateViewAuto(true)
                .setLockLand(false)
                .setNeedLockFull(true)
                .setAutoFullWithSize(false)
                .setIsTouchWiget(false)
                .setVideoTitle(title)
                .setSeekOnStart(10L)
                .setReleaseWhenLossAudio(true)
                .setStartAfterPrepared(true)
                .setBottomProgressBarDrawable(context.getResources().getDrawable(R.drawable.bg_bottom_progress))
                .setDialogProgressBar(context.getResources().getDrawable(R.drawable.bg_progress))
                .setDialogVolumeProgressBar(context.getResources().getDrawable(R.drawable.bg_volumn_progress))
                .setUrl(url)
                .setCacheWithPlay(true)
                .setNeedShowWifiTip(true)
                .build(detailPlayer);

        // List rows hide the title and back button; only the video and its controls show.
        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        detailPlayer.getBackButton().setVisibility(View.GONE);

        // The default fullscreen handling is replaced: false keeps the action bar and true hides
        // the status bar.
        detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏,这里这样传递，确保，横屏的布局是清晰度
                detailPlayer.startWindowFullscreen(context, false, true);
            }
        });
    }

    /**
     * True means the manager left window fullscreen and the caller should consume the back press;
     * false lets normal back handling run.
     */
    public boolean onBackPressed(Activity activity) {
        if (GSYVideoManager.backFromWindowFull(activity)) {
            return true;
        }
        return false;
    }

    public void start(){

    }

    public void stop(){

    }
}
