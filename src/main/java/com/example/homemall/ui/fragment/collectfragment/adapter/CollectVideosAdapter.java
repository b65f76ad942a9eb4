/*
 * Binds video DTOs to rows that hold a player, a title, an uploader name and avatar, and a
 * favorite star. Each bind sets the texts and the star, loads the avatar with an app-icon
 * fallback, and hands the row's player view to the caller's VideoListUtils. It passes the URL,
 * title, cover, row position and a fixed tag. Taps on the comment and favorite views are routed to
 * the adapter's child-click listener.
 */
package com.example.homemall.ui.fragment.collectfragment.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.homemall.R;
import com.example.homemall.ui.fragment.videofragment.dto.VideoDTO;
import com.example.homemall.utils.videoutil.VideoListUtils;
import com.ixlaria.common.utils.UniversalImageLoaderUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.List;

public class CollectVideosAdapter extends BaseQuickAdapter<VideoDTO, BaseViewHolder> {
    /**
     * Player helper supplied by the constructor's caller and used on every bind; the adapter never
     * creates one itself.
     */
    private VideoListUtils videoListUtils;
    /**
     * Tag handed to the player helper for every row of this list.
     */
    public static final String TAG = "videoList";
    public CollectVideosAdapter(VideoListUtils videoListUtils, List<VideoDTO> data) {
        super(R.layout.item_list_video_10, data);
        this.videoListUtils = videoListUtils;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoDTO item) {
        // The star is set to the same pressed image for every item. A null username shows the
        // fixed fallback label.
        helper.setText(R.id.text_name, item.getVideoPushTitle())
                .setText(R.id.tv_user_name, item.getUsername()==null? "匿名":item.getUsername())
                .setImageResource(R.id.img_favorite,R.mipmap.star_pre);
        UniversalImageLoaderUtils.displayImage(item.getAvatar(), (ImageView) helper.getView(R.id.riv_user_img), R.mipmap.app_icon);
        // Runs on every bind, including when a recycled holder is rebound, so the player view is
        // set up again with the current item's URL, cover and layout position.
        videoListUtils.init(mContext, (StandardGSYVideoPlayer) helper.getView(R.id.video_player), item.getVideoPushUrl(),
                item.getVideoPushTitle(), item.getVideoPushPictureUrl(),helper.getLayoutPosition(), TAG, true);
        // Registering these ids makes taps on them reach the child-click listener set on this
        // adapter, not the item click listener.
        helper.addOnClickListener(R.id.img_evaluates,R.id.img_favorite);
    }
}
