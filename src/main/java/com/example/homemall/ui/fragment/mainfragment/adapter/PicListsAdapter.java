/*
 * Shows up to three pictures of one headline article in a RecyclerView grid, sizing each cell from
 * how many pictures there are. The item count and the item type both come from the array length
 * capped at 3, so every row shares one type. onCreateViewHolder inflates the matching layout,
 * onBindViewHolder loads each picture, and the span lookup set on attach makes one, two or three
 * pictures fill 6 spans. Nothing shows until setPicLists supplies a non-empty array, and every
 * click reaches one listener with no position.
 */
package com.example.homemall.ui.fragment.mainfragment.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.homemall.R;
import com.ixlaria.common.config.CommonConfig;
import com.ixlaria.common.custom.BaseViewHolder;
import com.ixlaria.common.utils.UniversalImageLoaderUtils;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 头条 -- 图片占据2行的文章 图片列表适配器
 */
public class PicListsAdapter extends RecyclerView.Adapter {

    private String[] picLists;

    private OnItemClickListener listener;

    public PicListsAdapter() {
        this.picLists = new String[]{};
        this.listener = null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType ignores its argument, so the layout is picked from the current array
        // length: 1 inflates item_pic_type1, while 2 or 3 inflate item_pic_type2.
        int itemViewType = getItemViewType(viewType);
        View itemView = null;
        switch (itemViewType) {
            case 1:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pic_type1, parent, false);
                return new TYPE1Holder(itemView);
            case 2:
            case 3:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pic_type2, parent, false);
                return new TYPE2Holder(itemView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (picLists.length <= 0) {
            return;
        }
        RoundedImageView contentPic = (RoundedImageView) holder.itemView.findViewById(R.id.iv_pic_type1);
        // Full web addresses are loaded as given; any other string goes through
        // CommonConfig.getPicUrl first.
        if (picLists[position].startsWith("http:") || picLists[position].startsWith("https:")) {
            UniversalImageLoaderUtils.displayImage(picLists[position], contentPic, R.mipmap.img_goods);
        } else {
            UniversalImageLoaderUtils.displayImage(CommonConfig.getPicUrl(picLists[position]), contentPic, R.mipmap.img_goods);
        }
        // The listener is read at click time, so one set after binding still receives clicks; it
        // is told nothing about which picture was tapped.
        holder.itemView.setOnClickListener((v) -> {
            if (listener != null) {
                listener.onItemClick();
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Any other layout manager gets no span lookup.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Spans per item are 6 for one picture, 3 each for two and 2 each for three,
                    // so a row totals 6 spans in every case (1×6, 2×3, 3×2).
                    if (1 == getItemViewType(position)) {
                        return 6;
                    }
                    if (2 == getItemViewType(position)) {
                        return 3;
                    }
                    return 2;
                }
            });
        }
    }

    // 一张图1列，两张图2列，三张图3列
    @Override
    public int getItemViewType(int position) {
        return Math.min(picLists.length, 3);
    }

    /**
     * Caps the count at three: an array of 5 addresses shows its first 3, each 2 spans wide.
     */
    @Override
    public int getItemCount() {
        //只显示三张图
        return Math.min(picLists.length, 3);
    }

    public void setPicLists(String[] picLists) {
        this.picLists = picLists;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick();
    }

    public static class TYPE1Holder extends BaseViewHolder {
        /**
         * Instantiate a new holder that uses the passed in view
         * for displaying its contents.
         *
         * @param view the view used to display the contents of the ViewHolder's item.
         */
        TYPE1Holder(View view) {
            super(view);
        }
    }

    public static class TYPE2Holder extends BaseViewHolder {
        /**
         * Instantiate a new holder that uses the passed in view
         * for displaying its contents.
         *
         * @param view the view used to display the contents of the ViewHolder's item.
         */
        TYPE2Holder(View view) {
            super(view);
        }
    }
}
