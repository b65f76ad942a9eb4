/*
 * Binds each VideoDTO to a little-video list row with a cover image, a title and a round avatar
 * that is shown only for role type 1.
 */
package com.example.homemall.ui.fragment.videofragment.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.homemall.R;
import com.example.homemall.ui.fragment.videofragment.dto.VideoDTO;
import com.ixlaria.common.utils.UniversalImageLoaderUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ElectricianAdapter extends BaseQuickAdapter<VideoDTO, BaseViewHolder> {
    public ElectricianAdapter(List<VideoDTO> data) {
        super(R.layout.item_list_little_video, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoDTO item) {
        UniversalImageLoaderUtils.displayImage(item.getVideoPushPictureUrl(), (ImageView) helper.getView(R.id.img_cover), R.mipmap.img_goods);
        helper.setText(R.id.text_anchor_name, item.getVideoPushTitle());
        CircleImageView userImg = helper.getView(R.id.image_header);
        // Role type 0 hides the avatar and 1 shows it and loads it. Any other value leaves
        // whatever visibility the recycled row already had.
        if (item.getRoleType() == 0) {
            userImg.setVisibility(View.GONE);
        } else if (item.getRoleType() == 1) {
            userImg.setVisibility(View.VISIBLE);
            UniversalImageLoaderUtils.displayImage(item.getAvatar(), userImg, R.mipmap.app_icon);
        }
        // Taps on the avatar are reported through the adapter's child-click listener.
        helper.addOnClickListener(R.id.image_header);
    }
}
