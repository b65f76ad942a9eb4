/*
 * Adapts a fixed number of video rows for a RecyclerView, each row inflated from a layout that
 * holds an LwVideoPlayer. Binding a row calls VideoListUtils.init with that row's player, the same
 * hard-coded clip and the row position. The VideoListUtils passed through setVideoListUtil must be
 * set before rows bind, or init is skipped for them. Tapping a row's fullscreen button opens
 * VideoListTestActivity.
 */
package com.example.homemall.ui.video;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.homemall.R;
import com.example.homemall.utils.videoutil.VideoListUtils;
import com.ixlaria.common.utils.ToastUtils;

public class VideoListRecyclerViewAdapter extends RecyclerView.Adapter<VideoListRecyclerViewAdapter.InnerHolder> {
    /**
     * Shared by every holder through the enclosing adapter, so one utility instance manages all
     * rows.
     */
    private VideoListUtils videoListUtil=null;

    @Override
    public InnerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_video_pre, parent,false);

        return new InnerHolder(inflate);
    }

    @Override
    public void onBindViewHolder(InnerHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        // Always 20 rows, whatever data exists, so setData receives positions 0 to 19.
        return 20;
    }
    public void setVideoListUtil(VideoListUtils videoListUtil) {
        this.videoListUtil = null;
        this.videoListUtil = videoListUtil;
    }
    public class InnerHolder extends RecyclerView.ViewHolder {
        private final LwVideoPlayer mPlayer;

        public InnerHolder(View itemView) {
            super(itemView);
            mPlayer = itemView.findViewById(R.id.video_player);
            // Attached once per holder when it is created rather than in setData, so a recycled
            // holder keeps the same listener; it shows a toast and starts VideoListTestActivity
            // from the player's context.
            mPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        ToastUtils.show(mPlayer.getContext(),"11111");
                        Intent intent = new Intent(mPlayer.getContext(), VideoListTestActivity.class);
                        mPlayer.getContext().startActivity(intent);

                }
            });


        }

        public void setData(int position) {
            // Without a utility set, binding does nothing and the row's player is left
            // uninitialised.
            if(videoListUtil!=null){
                // Passes the tag "videoList", which is the same tag that VideoListTestActivity
                // gives VideoListUtils.onCreate, together with the row position.
                videoListUtil.init(
                        mPlayer.getContext(),
                        mPlayer,
                        "http://vfx.mtime.cn/Video/2019/02/04/mp4/190204084208765161.mp4",
                        "测试",
                        "https://img-blog.csdnimg.cn/20190301125102646.png?x-oss-process=image/watermark,type_ZmFuZ3poZW5naGVpdGk,shadow_10,text_aHR0cHM6Ly9ibG9nLmNzZG4ubmV0L3dlaXhpbl80MTAxMDE5OA==,size_16,color_FFFFFF,t_70",
                        position,"videoList",false);
            }

        }
    }
}
