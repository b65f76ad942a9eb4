/*
 * Plays a pager of short videos built from MainRecommendDTO items. startAction puts the list and
 * start index into the intent, and onCreate creates one LittleVideoFragment per item and hands
 * them to LittleVideoPagerAdapter. Page changes go through the shared GSYVideoManager: the current
 * player is paused, and the newly selected fragment is started only while the manager's play tag
 * is the little-video tag. After the pager jumps to the requested index, a posted runnable starts
 * that fragment's video.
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
import com.example.homemall.ui.fragment.littlevideofragment.LittleVideoFragment;
import com.example.homemall.ui.fragment.mainfragment.dto.MainRecommendDTO;
import com.gyf.barlibrary.ImmersionBar;
import com.ixlaria.common.activity.CommonActivity;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoViewPagerActivity extends CommonActivity {

    /**
     * Extra keys shared by startAction and onCreate for the serialized list and start index.
     */
    public static final String LITTLE_VIDEO_LISTS = "littleVideoLists";
    public static final String LITTLE_VIDEO_POSITION = "littleVideoPosition";

    private ViewPager mViewPager ;

    private List<MainRecommendDTO> mVideoLists = new ArrayList<>();

    /**
     * Same order as mVideoLists, so a pager position indexes both lists.
     */
    private List<LittleVideoFragment> mLittleVideoFragments = new ArrayList<>();

    private int mVideoListsPosition = 0;

    public static void startAction(Context context, List<MainRecommendDTO> videoLists, int position){
        Intent intent = new Intent(context, VideoViewPagerActivity.class);
        if (context instanceof Activity) {
            Log.d("ViewPagerActivity====", "startAction: ");
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The list must be Serializable, as ArrayList is, or this cast throws ClassCastException.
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
        // Retains three pages on either side of the visible one, so neighbouring players survive
        // short swipes.
        mViewPager.setOffscreenPageLimit(3);

        Intent intent = getIntent();
        if(intent != null){
            mVideoLists = (List<MainRecommendDTO>) getIntent().getSerializableExtra(LITTLE_VIDEO_LISTS);
            mVideoListsPosition = getIntent().getIntExtra(LITTLE_VIDEO_POSITION, 0);
        }

        // With no items the method returns before an adapter, listener or start runnable is set
        // up.
        if (mVideoLists.size() <= 0) {
            return;
        }

        for (int i = 0, length = mVideoLists.size(); i < length; i++) {
            mLittleVideoFragments.add(LittleVideoFragment.getInstance(mVideoLists.get(i)));
        }

        mViewPager.setAdapter(new LittleVideoPagerAdapter(getSupportFragmentManager(), mLittleVideoFragments));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pausing first stops the previous page's player; the tag check keeps auto-start
                // limited to the little-video play tag.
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

        // Runs on a later turn of the main thread's queue rather than inside onCreate; the start
        // position must fall within the fragment list.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                mLittleVideoFragments.get(mVideoListsPosition).startPlayVideo();

            }
        });
    }

    @Override
    public void onBackPressed() {
        // When the manager leaves full-screen playback it returns true and the press goes no
        // further.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected int setStatusBarBgRes() {
        // Gives the base class the same black used for the bars in onCreate.
        return R.color.black;
    }
}
