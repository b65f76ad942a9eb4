/*
 * Shows one video, handing all playback work to a VideoUtils instance created in onCreate. Each
 * lifecycle callback (pause, resume, stop, destroy, configuration change and back press) forwards
 * to the matching VideoUtils method, so videoUtils must already exist when any of them runs.
 * onCreate binds the layout's player view, loads a fixed clip with a title, a cover image and a
 * tag, and then clicks the start button so playback begins without the user tapping it.
 */
package com.example.homemall.ui.video;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.example.homemall.R;
import com.example.homemall.utils.videoutil.VideoUtils;
import com.ixlaria.common.activity.CommonActivity;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class VideoDetailActivity extends CommonActivity {
    VideoUtils videoUtils;

    /**
     * Puts the id under the extra key "id" and the url under KEY_URL, then starts the activity
     * from the given context.
     */
    public static void startAction(Context context,String videoId,String videoUrl) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("id",videoId);
        intent.putExtra(KEY_URL,videoUrl);
        context.startActivity(intent);
    }

  

    public static final String KEY_URL = "KEY_URL";
    @Override
    public View initLoadingView() {
        return null;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discovery_video_detail);
        initVideoViews();
        // Created after setContentView, so that findViewById can return the player view;
        // onCreate(detailPlayer) binds that view before init loads the clip into it.
        videoUtils =new VideoUtils(this);
        StandardGSYVideoPlayer detailPlayer =  findViewById(R.id.video_player);
        videoUtils.onCreate(detailPlayer);
        videoUtils.init(
                "http://vfx.mtime.cn/Video/2019/02/04/mp4/190204084208765161.mp4",
                "测试",
                "https://img-blog.csdnimg.cn/20190301125102646.png?x-oss-process=image/watermark,type_ZmFuZ3poZW5naGVpdGk,shadow_10,text_aHR0cHM6Ly9ibG9nLmNzZG4ubmV0L3dlaXhpbl80MTAxMDE5OA==,size_16,color_FFFFFF,t_70",
                "test");
        // Simulates a tap on the player's start button, which starts playback as soon as the
        // screen is created.
        videoUtils.getDetailPlayer().getStartButton().performClick();
    }
    /**
     * 初始化控件
     */
    private void initVideoViews() {
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }
    @Override
    public void onBackPressed() {
        // When VideoUtils reports true, it has handled the back press itself, so playback is
        // stopped and the activity stays open; otherwise the normal back navigation runs.
        if (videoUtils.onBackPressed()){
            videoUtils.stop();
            return;
        }
        super.onBackPressed();
    }
    @Override
    protected void onStop() {
        super.onStop();
        videoUtils.stop();
    }
    @Override
        public void onPause() {
        super.onPause();
        videoUtils.onPause();
    }

    @Override
    public void onResume() {
        // VideoUtils resumes before super.onResume, which is the reverse of onPause, where super
        // runs first.
        videoUtils.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the player is released last.
        videoUtils.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the player can adjust its layout when the orientation changes.
        videoUtils.onConfigurationChanged( newConfig );
    }


}
