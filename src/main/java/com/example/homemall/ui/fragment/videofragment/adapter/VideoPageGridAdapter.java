/*
 * Binds each VideoDTO to a grid cell by loading its cover picture, with img_goods as the fallback
 * image, into the image view and setting its title as the cell text.
 */
package com.example.homemall.ui.fragment.videofragment.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.homemall.R;
import com.example.homemall.ui.fragment.videofragment.dto.VideoDTO;
import com.ixlaria.common.utils.UniversalImageLoaderUtils;

import java.util.List;

public class VideoPageGridAdapter extends BaseQuickAdapter<VideoDTO, BaseViewHolder> {
    public VideoPageGridAdapter(List<VideoDTO> data) {
        super(R.layout.item_video_page_grid, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoDTO item) {
        UniversalImageLoaderUtils.displayImage(item.getVideoPushPictureUrl(), (ImageView) helper.getView(R.id.img_video_bmp), R.mipmap.img_goods);
        helper.setText(R.id.text_name, item.getVideoPushTitle());
    }
}
