/*
 * Shows local videos in a RecyclerView as a thumbnail with a duration label, and lets the user
 * select up to maxSelectCount of them. setData replaces the displayed list. onBindViewHolder marks
 * a row selected when mSelectVideoList contains its DTO and installs a click handler that toggles
 * that membership, refusing with a toast once the limit is reached. After every accepted toggle,
 * OnItemVideoClickListener gets the whole selection list plus the tapped video. release empties
 * the selection, and setSelectVideoList swaps in a caller's list, which later taps then change in
 * place.
 */
package com.example.homemall.ui.activity.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.homemall.R;
import com.example.homemall.ui.fragment.publishfragment.dto.LocalVideoDTO;
import com.example.homemall.utils.ToastUtils;
import com.ixlaria.common.utils.DateUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalVideoListsAdapter extends RecyclerView.Adapter<LocalVideoListsAdapter.InnerHolder> {

    private List<LocalVideoDTO> localVideosList = new ArrayList<>();
    /**
     * Membership is tested with contains and remove, so matching depends on LocalVideoDTO
     * equality. The same instance is handed out by getSelectVideoList and passed to the listener.
     */
    private List<LocalVideoDTO> mSelectVideoList = new ArrayList<>();
    private OnItemVideoClickListener onItemVideoClickListener = null;
    private static final int maxSelect = 1;
    /**
     * With the default of 1, tapping a second video while one is selected shows the toast instead
     * of switching; the first must be deselected.
     */
    private int maxSelectCount = 1;

    public List<LocalVideoDTO> getSelectVideoList() {
        return mSelectVideoList;
    }

    public void setSelectVideoList(List<LocalVideoDTO> selectedData) {
        this.mSelectVideoList = selectedData;
    }

    public int getMaxSelectCount() {
        return maxSelectCount;
    }

    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    @Override
    public InnerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_image, parent, false);
        return new InnerHolder(view);
    }

    @Override
    public void onBindViewHolder(final InnerHolder holder, int position) {

        View itemView = holder.itemView;
        final LocalVideoDTO localVideoDTO = localVideosList.get(position);
        if (localVideoDTO != null) {
            holder.setData(localVideoDTO);
            final View viewIsSelect = itemView.findViewById(R.id.view_is_select);
            // Selection is restored from the list on every bind, so a recycled view does not keep
            // the previous video's marker.
            if (mSelectVideoList.contains(localVideoDTO)) {
                viewIsSelect.setVisibility(View.VISIBLE);
            } else {
                mSelectVideoList.remove(localVideoDTO);
                viewIsSelect.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mSelectVideoList.contains(localVideoDTO)) {
                        mSelectVideoList.remove(localVideoDTO);
                        viewIsSelect.setVisibility(View.GONE);
                    } else {
                        // For example, with maxSelectCount 1 and one video already selected, size
                        // 1 >= 1 shows the toast and returns before the listener is called.
                        if (mSelectVideoList.size() >= maxSelectCount) {
                            ToastUtils.toast("最多可以选择" + maxSelectCount + "个视频");
                            return;
                        }
                        mSelectVideoList.add(localVideoDTO);
                        viewIsSelect.setVisibility(View.VISIBLE);
                    }

                    // Reached for both a selection and a deselection, but not when the limit
                    // rejected the tap.
                    if (onItemVideoClickListener != null) {
                        onItemVideoClickListener.onItemVideoClick(mSelectVideoList, localVideoDTO);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return localVideosList.size();
    }

    public void setData(List<LocalVideoDTO> list) {
        // The entries are copied into this adapter's own list, so later changes to the caller's
        // list do not show until setData is called again.
        localVideosList.clear();
        localVideosList.addAll(list);
        notifyDataSetChanged();
    }

    public void release() {
        mSelectVideoList.clear();
    }

    public class InnerHolder extends RecyclerView.ViewHolder {
        private final ImageView mVideoImage;
        private final ImageView mIvDel;
        private final TextView mTvDuration;

        public InnerHolder(View view) {
            super(view);
            mVideoImage = (ImageView) view.findViewById(R.id.fiv);
            mIvDel = (ImageView) view.findViewById(R.id.iv_del);
            mTvDuration = (TextView) view.findViewById(R.id.tv_duration);
        }

        public void setData(LocalVideoDTO localVideoDTO) {
            // Glide decodes a still bitmap from the file path in getData and loads it into the
            // thumbnail view.
            Glide.with(mIvDel.getContext())
                    .asBitmap()
                    .load(Uri.fromFile(new File(localVideoDTO.getData())))
                    .into(mVideoImage);
            mTvDuration.setVisibility(View.VISIBLE);
            // The duration string is parsed with Long.parseLong, so a non-numeric value throws
            // NumberFormatException during binding.
            mTvDuration.setText(DateUtil.getTime(Long.parseLong(localVideoDTO.getDuration())));
        }
    }

    public void setOnItemVideoClickListener(OnItemVideoClickListener onItemVideoClickListener) {
        this.onItemVideoClickListener = onItemVideoClickListener;
    }

    public interface OnItemVideoClickListener {
        void onItemVideoClick(List<LocalVideoDTO> selectedData, LocalVideoDTO localVideo);
    }
}
