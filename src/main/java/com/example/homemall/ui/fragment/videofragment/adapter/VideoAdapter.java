/*
 * Holds MainRecommendDTO rows in the item_list_video layout and stores a position passed at
 * construction; its convert step sets no fields on the row.
 */
package com.example.homemall.ui.fragment.videofragment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.homemall.R;
import com.example.homemall.ui.fragment.mainfragment.dto.MainRecommendDTO;

import java.util.List;

public class VideoAdapter extends BaseQuickAdapter<MainRecommendDTO, BaseViewHolder> {
    private int position = 0;

    public VideoAdapter(int position, List<MainRecommendDTO> data) {
        super(R.layout.item_list_video, data);
        this.position = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, MainRecommendDTO item) {
    }
}
