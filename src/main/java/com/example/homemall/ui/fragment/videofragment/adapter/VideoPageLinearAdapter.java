/*
 * Binds each VideoDTO to a full video row. The user name falls back to "匿名" and the slogan to
 * empty text when null, the favorite icon follows the collection flag and the avatar follows the
 * role type. The embedded player is set up through the VideoListUtils instance shared with the
 * caller.
 */
package com.example.homemall.ui.fragment.videofragment.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.homemall.R;
import com.example.homemall.ui.fragment.videofragment.dto.VideoDTO;
import com.example.homemall.utils.videoutil.VideoListUtils;
import com.ixlaria.common.utils.UniversalImageLoaderUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.List;

public class VideoPageLinearAdapter extends BaseQuickAdapter<VideoDTO, BaseViewHolder> {

    private VideoListUtils videoListUtils;

    public VideoPageLinearAdapter(VideoListUtils videoListUtils, List<VideoDTO> data) {
        super(R.layout.item_list_video_10, data);
        this.videoListUtils = videoListUtils;
    }

    public static final String TAG = "videoList";

    @Override
    protected void convert(BaseViewHolder helper, VideoDTO item) {
        helper.setText(R.id.text_name, item.getVideoPushTitle())
                .setText(R.id.tv_user_name, item.getUsername() == null ? "匿名" : item.getUsername())
                .setText(R.id.tv_slogan, item.getSlogan() == null ? "" : item.getSlogan())
                .setImageResource(R.id.img_favorite, item.getIsCollection() == 0 ?
                        R.mipmap.icon_video_sc : R.mipmap.star_pre);

        RoundedImageView userImg = helper.getView(R.id.riv_user_img);
        // Role type 0 hides the avatar and 1 shows it and loads it. Other values keep the recycled
        // row's visibility.
        if (item.getRoleType() == 0) {
            userImg.setVisibility(View.GONE);
        }
        if (item.getRoleType() == 1) {
            userImg.setVisibility(View.VISIBLE);
            UniversalImageLoaderUtils.displayImage(item.getAvatar(), userImg, R.mipmap.app_icon);
        }

        StandardGSYVideoPlayer videoPlayer = helper.getView(R.id.video_player);
        // Runs on every bind, so a recycled player view is set up again with this item's video
        // URL, title and cover, along with the row's layout position and the list tag.
        videoListUtils.init(mContext, videoPlayer, item.getVideoPushUrl(), item.getVideoPushTitle(),
                item.getVideoPushPictureUrl(), helper.getLayoutPosition(), TAG, true);
        // Taps on the comment and favorite icons go to the adapter's child-click listener.
        helper.addOnClickListener(R.id.img_evaluates, R.id.img_favorite);
    }
}
