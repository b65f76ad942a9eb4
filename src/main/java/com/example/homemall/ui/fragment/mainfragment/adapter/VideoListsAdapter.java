/*
 * Fills a RecyclerView with rows inflated from item_list_video_12, one row per title plus 60 more.
 * Binding leaves each row as inflated, so the titles only set the count. setData swaps the array
 * and redraws every row.
 */
package com.example.homemall.ui.fragment.mainfragment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.homemall.R;

/**
 * 视频流adapter
 */
public class VideoListsAdapter extends RecyclerView.Adapter<VideoListsAdapter.InnerHolder> {

    private String[] titles;


    public VideoListsAdapter() {
        this.titles = new String[]{};
    }

    @Override
    public VideoListsAdapter.InnerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_video_12, parent, false);

        return new InnerHolder(inflate);
    }


    @Override
    public int getItemCount() {
        // An empty titles array still yields 60 rows; three titles yield 63.
        return titles.length + 60;
    }

    public void setData(String[] titles) {
        this.titles = null;
        this.titles = titles;
        this.notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(VideoListsAdapter.InnerHolder holder, int position) {

    }

    public class InnerHolder extends RecyclerView.ViewHolder {
        public InnerHolder(View itemView) {
            super(itemView);
        }
    }
}
