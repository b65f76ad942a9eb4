/*
 * Fills each page of a video list from a VideoDTO: title and description text, an image in
 * civ_user_head, and a StandardGSYVideoPlayer set up through the VideoListUtils given at
 * construction.
 */
package com.example.homemall.ui.activity.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.homemall.R;
import com.example.homemall.ui.fragment.videofragment.dto.VideoDTO;
import com.example.homemall.utils.videoutil.VideoListUtils;
import com.ixlaria.common.utils.UniversalImageLoaderUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.List;

public class VideoViewPagerAdapter extends BaseQuickAdapter<VideoDTO, BaseViewHolder> {

    /**
     * Supplied by the caller and shared by every page this adapter binds.
     */
    private VideoListUtils videoListUtils;

    /**
     * Passed into every init call, so all pages register under the same tag.
     */
    public static final String TAG = "videoList";

    public VideoViewPagerAdapter(VideoListUtils videoListUtils, List<VideoDTO> data) {
        super(R.layout.fragment_little_video, data);
        this.videoListUtils = videoListUtils;
    }

    @Override
    protected void convert(final BaseViewHolder helper, VideoDTO item) {

        helper.setText(R.id.tv_video_title, item.getVideoPushTitle())
                .setText(R.id.tv_user_name, item.getVideoPushDesc());
        // The app icon is the fallback image for civ_user_head.
        UniversalImageLoaderUtils.displayImage(item.getVideoPushUrl(), (ImageView) helper.getView(R.id.civ_user_head), R.mipmap.app_icon);

        // The player gets the URL, the title, the cover picture URL and the row's current layout
        // position.
        videoListUtils.init(mContext, (StandardGSYVideoPlayer) helper.getView(R.id.video_player), item.getVideoPushUrl(), item.getVideoPushTitle(), item.getVideoPushPictureUrl(), helper.getLayoutPosition(), TAG, true);

    }
}
