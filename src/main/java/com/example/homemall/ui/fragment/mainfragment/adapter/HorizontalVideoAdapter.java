/*
 * Binds one recommended article per cell of a horizontal video row: title text, thumbnail image
 * and a video player handed to the shared VideoListUtils. The constructor and setVideoListUtils
 * are package-private, so the article adapters in this package create the adapter.
 * setVideoListUtils must be called before the first bind, since convert calls init on it.
 */
package com.example.homemall.ui.fragment.mainfragment.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.homemall.R;
import com.example.homemall.ui.fragment.mainfragment.dto.ArticleInfoDTO;
import com.example.homemall.ui.fragment.mainfragment.dto.MainRecommendDTO;
import com.example.homemall.ui.video.LwVideoPlayer;
import com.example.homemall.utils.videoutil.VideoListUtils;
import com.ixlaria.common.utils.UniversalImageLoaderUtils;

import java.util.List;

/**
 * 横向推荐视频容器中元素
 */
public class HorizontalVideoAdapter extends BaseQuickAdapter<MainRecommendDTO, BaseViewHolder> {
    private VideoListUtils videoListUtils;

    void setVideoListUtils(VideoListUtils videoListUtils) {
        this.videoListUtils = videoListUtils;
    }

    HorizontalVideoAdapter(List<MainRecommendDTO> recommendDTOList) {
        super(R.layout.item_list_video_13, recommendDTOList);
    }

    @Override
    protected void convert(BaseViewHolder helper, MainRecommendDTO item) {
        LwVideoPlayer player = helper.itemView.findViewById(R.id.video_player);
        // With no article info the cell returns early and keeps whatever texts and images a
        // recycled view last showed.
        if (item.getArticleInfo() == null) {
            return;
        }
        ArticleInfoDTO articleInfoDTO = item.getArticleInfo();
        helper.setText(R.id.tv_video_name, articleInfoDTO.getArticleTatle());
        UniversalImageLoaderUtils.displayImage(articleInfoDTO.getArticleHomePageImgUrl(), (ImageView) helper.getView(R.id.riv_video_thumb),
                R.mipmap.img_goods);
        // The layout position is passed as the player's index and "videoList" as its tag, the same
        // tag MainArticlesAdapter uses when it registers the row's RecyclerView with
        // VideoListUtils.onCreate.
        videoListUtils.init(mContext, player, articleInfoDTO.getArticleRichText(), articleInfoDTO.getArticleTatle(), articleInfoDTO.getArticleHomePageImgUrl(),
                helper.getLayoutPosition(), "videoList", true);
    }
}
