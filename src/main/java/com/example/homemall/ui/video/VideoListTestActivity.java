/*
 * Hosts a vertical list of video players. onCreate builds one VideoListUtils, gives it to the
 * adapter, and then registers the RecyclerView with it, and the stop, destroy, pause and back
 * callbacks all forward to that same instance.
 */
package com.example.homemall.ui.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.example.homemall.R;
import com.example.homemall.utils.videoutil.VideoListUtils;

public class VideoListTestActivity extends AppCompatActivity {

    private RecyclerView mVideoListView;
    private VideoListRecyclerViewAdapter mAdapter;
    private VideoListUtils mVideoListUtils;

    public static void startAction(Context context) {
        Intent intent = new Intent(context, VideoListTestActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list_test);
        // Created first, because both the adapter and the later onCreate call need this same
        // instance.
        mVideoListUtils=new VideoListUtils();
        mVideoListView = findViewById(R.id.video_list);

        mAdapter = new VideoListRecyclerViewAdapter();
        LinearLayoutManager manager= new LinearLayoutManager(this);
        mVideoListView.setLayoutManager(manager);
        // Set before setAdapter, so rows bound on the first layout pass already see the utility
        // instead of skipping init.
        mAdapter.setVideoListUtil(mVideoListUtils);
        mVideoListView.setAdapter(mAdapter);
        // The tag "videoList" matches the one each row passes to init in the adapter's setData.
        mVideoListUtils.onCreate(this,mVideoListView,"videoList");
    }
    @Override
    protected void onStop() {
        super.onStop();
        mVideoListUtils.stop();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoListUtils.onDestroy();
    }
    @Override
    protected void onPause() {
        super.onPause();
        mVideoListUtils.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed, which by default finishes the activity before the
        // utility is told.
        mVideoListUtils.onBackPressed(this);
    }
}
