/*
 * Adapter for a grid of picked images or videos that ends in an add tile while fewer than
 * selectMax entries are held. Both tile kinds use one layout. onBindViewHolder either wires the
 * add tile to onAddPicClickListener or loads the entry's preview with Glide and wires its delete
 * button and item click. The list is held by reference, so callers that pass a list in with
 * setList or read it with getData share it with the adapter.
 */
package com.example.homemall.ui.fragment.publishfragment.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.homemall.R;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.core.model.MimeType;
import com.guoxiaoxing.phoenix.picker.util.DateUtils;
import com.guoxiaoxing.phoenix.picker.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class GridImageOrVideoAdapter extends RecyclerView.Adapter<GridImageOrVideoAdapter.ViewHolder> {
    /**
     * TYPE_CAMERA marks the trailing add tile and TYPE_PICTURE a picked entry.
     */
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    public static final String TAG = "PictureSelector";
    private LayoutInflater mInflater;
    /**
     * Caps how many entries may be shown before the add tile is hidden; see getItemCount.
     */
    private int selectMax = 9;

    private onAddPicClickListener mOnAddPicClickListener;
    private List<MediaEntity> list = new ArrayList<>();
    protected OnItemClickListener mItemClickListener;

    public GridImageOrVideoAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }
    /**
     * Out-of-range positions are ignored. Rebinding from pos onward is needed because bound tiles
     * read list.get(position), and every later entry has shifted down by one.
     */
    public void delete(int pos) {
        try {
            if (pos != RecyclerView.NO_POSITION && list.size() > pos) {
                list.remove(pos);
                notifyItemRemoved(pos);
                notifyItemRangeChanged(pos, list.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Stores the given list itself, without copying it, so later changes by either side are seen
     * by both.
     */
    public void setList(List<MediaEntity> list) {
        this.list = list;
    }

    /**
     * Returns the live list, so callers that change it must notify the adapter themselves.
     */
    public List<MediaEntity> getData() {
        return list == null ? new ArrayList<MediaEntity>() : list;
    }

    /**
     * Unlike delete, this sends no change notification, so the caller must notify the adapter
     * afterwards.
     */
    public void remove(int position) {
        if (list != null && position < list.size()) {
            list.remove(position);
        }
    }

    @Override
    public int getItemCount() {
        //多返回一个用于加号显示
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) { //在这个方法中区分加号跟图片区
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = mInflater.inflate(R.layout.item_filter_image, parent, false);
        return new ViewHolder(view);
    }

    private boolean isShowAddItem(int position) {
        int size = list.size() == 0 ? 0 : list.size();
        // The add tile sits right after the last entry; once the list reaches selectMax,
        // getItemCount no longer includes that position, so this never matches.
        return position == size;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        //未达到上限时，显示继续添加的图标
        if (getItemViewType(position) == TYPE_CAMERA) {
            viewHolder.mImg.setImageResource(R.mipmap.add_2);
            viewHolder.mImg.setOnClickListener(v -> {
                mOnAddPicClickListener.onAddPicClick();
            });
            viewHolder.mIvDel.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.mIvDel.setVisibility(View.VISIBLE);
            viewHolder.mIvDel.setOnClickListener(view -> {
                // The position is read at click time because earlier deletions may have moved this
                // tile since it was bound.
                int adapterPosition = viewHolder.getAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION && list.size() > adapterPosition) {
                    list.remove(adapterPosition);
                    notifyItemRemoved(adapterPosition);
                    notifyItemRangeChanged(adapterPosition, list.size());
                }
            });
            MediaEntity media = list.get(position);
            String path = media.getFinalPath();
            int mimeType = MimeType.getFileType(media.getMimeType());
            long duration = media.getDuration();
            viewHolder.tvDuration.setVisibility(mimeType == 2
                    ? View.VISIBLE : View.GONE);
            if (mimeType == MimeType.ofVideo()) {
                Drawable drawable = ContextCompat.getDrawable(viewHolder.mImg.getContext(), R.drawable.phoenix_video_icon);
                StringUtils.INSTANCE.modifyTextViewDrawable(viewHolder.tvDuration, drawable, 0);
                viewHolder.tvDuration.setText(DateUtils.INSTANCE.timeParse(duration));
            }
            // Centre-crop fills the square tile, and the colour placeholder shows while the
            // preview loads.
            RequestOptions build = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.color.color_search_page_bg_f2)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(viewHolder.itemView.getContext())
                    .load(path)
                    .apply(build)
                    .into(viewHolder.mImg);
            //itemView 的点击事件
            if (mItemClickListener != null) {
                // The click listener is only attached if one was registered before this tile was
                // bound.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int adapterPosition = viewHolder.getAdapterPosition();
                        mItemClickListener.onItemClick(adapterPosition, v);
                    }
                });
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        ImageView mIvDel;
        TextView tvDuration;
        public ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.fiv);
            mIvDel = view.findViewById(R.id.iv_del);
            tvDuration = view.findViewById(R.id.tv_duration);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }
}
