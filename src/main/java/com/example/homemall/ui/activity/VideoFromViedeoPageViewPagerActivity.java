/*
 * Pages through short videos opened from a video list. startAction puts the list and a start index
 * into the intent, and onCreate reads them back and creates one LittleVideoFromVideoPageFragment
 * per VideoDTO for LittleVideoPagerAdapter. Playback is coordinated through the shared
 * GSYVideoManager. Selecting a page pauses the current player and, when the manager's play tag
 * matches, starts the new page's fragment. The requested video is started from a posted runnable
 * after the pager jumps to it.
 */
package com.example.homemall.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.example.homemall.R;
import com.example.homemall.ui.activity.adapter.LittleVideoPagerAdapter;
import com.example.homemall.ui.fragment.littlevideofragment.LittleVideoFromVideoPageFragment;
import com.example.homemall.ui.fragment.videofragment.dto.VideoDTO;
import com.gyf.barlibrary.ImmersionBar;
import com.ixlaria.common.activity.CommonActivity;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoFromViedeoPageViewPagerActivity extends CommonActivity {

    /**
     * Extra keys written by startAction and read back in onCreate.
     */
    public static final String LITTLE_VIDEO_LISTS = "littleVideoLists";
    public static final String LITTLE_VIDEO_POSITION = "littleVideoPosition";

    private ViewPager mViewPager ;

    private List<VideoDTO> mVideoLists = new ArrayList<>();

    /**
     * Kept parallel to mVideoLists: index i holds the fragment for video i, which lets page
     * positions map straight to fragments.
     */
    private List<LittleVideoFromVideoPageFragment> mLittleVideoFragments = new ArrayList<>();

    private int mVideoListsPosition = 0;

    public static void startAction(Context context, List<VideoDTO> videoLists, int position){
        Intent intent = new Intent(context, VideoFromViedeoPageViewPagerActivity.class);
        if (context instanceof Activity) {
            Log.d("ViewPagerActivity====", "startAction: ");
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The cast throws ClassCastException unless the caller's list is itself Serializable, as
        // ArrayList is.
        intent.putExtra(LITTLE_VIDEO_LISTS, (Serializable) videoLists);
        intent.putExtra(LITTLE_VIDEO_POSITION, position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view_pager);

        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .barColor(R.color.black)
                .init();

        mViewPager = (ViewPager) findViewById(R.id.video_view_pager);
        // Keeps up to three pages on each side of the current one alive, so nearby fragments are
        // not rebuilt during swipes.
        mViewPager.setOffscreenPageLimit(3);

        Intent intent = getIntent();
        if(intent != null){
            mVideoLists = (List<VideoDTO>) getIntent().getSerializableExtra(LITTLE_VIDEO_LISTS);
            mVideoListsPosition = getIntent().getIntExtra(LITTLE_VIDEO_POSITION, 0);
        }

        // An empty list leaves the pager without an adapter and skips scheduling the posted start
        // below.
        if (mVideoLists.size() <= 0) {
            return;
        }

        for (int i = 0, length = mVideoLists.size(); i < length; i++) {
            mLittleVideoFragments.add(LittleVideoFromVideoPageFragment.getInstance(mVideoLists.get(i)));
        }

        mViewPager.setAdapter(new LittleVideoPagerAdapter(getSupportFragmentManager(), mLittleVideoFragments));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The running video is paused before another starts. A new page starts
                // automatically only while the manager's current play tag is the little-video tag.
                GSYVideoManager.onPause();
                if (GSYVideoManager.instance().getPlayTag().equals("little_video_play")) {
                    mLittleVideoFragments.get(position).startPlayVideo();
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 设置指定显示的Position位视频
        mViewPager.setCurrentItem(mVideoListsPosition);

        // Deferred through the main thread's message queue instead of starting the fragment while
        // onCreate is still running; mVideoListsPosition must index an existing fragment.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                mLittleVideoFragments.get(mVideoListsPosition).startPlayVideo();

            }
        });
    }

    @Override
    public void onBackPressed() {
        // True means the press was used to leave full-screen playback, so the activity stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected int setStatusBarBgRes() {
        // Black status bar resource for the base class, matching the ImmersionBar colour set in
        // onCreate.
        return R.color.black;
    }
}
