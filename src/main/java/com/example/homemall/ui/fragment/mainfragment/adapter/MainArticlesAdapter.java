/*
 * Binds home-feed entries to one of six layouts chosen by item type: article cards with a single
 * image, a picture grid, a single inline video, or a horizontal row of videos. Card texts share
 * one format: the title, then the first five characters of the homepage text, the comment count
 * and the create time. Picture clicks open ArticleDetailActivity with the entry as JSON, row
 * clicks open VideoViewPagerActivity, and every layout that has a delete button gets the popup
 * menu. A VideoListUtils set through setVideoListUtils is shared by inline videos and nested rows
 * and must be set before a video item binds. The two item decorations are single instances reused
 * on every RecyclerView they are added to.
 */
package com.example.homemall.ui.fragment.mainfragment.adapter;

import android.app.Activity;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.homemall.R;
import com.example.homemall.ui.activity.ArticleDetailActivity;
import com.example.homemall.ui.activity.VideoViewPagerActivity;
import com.example.homemall.ui.fragment.mainfragment.dto.ArticleInfoDTO;
import com.example.homemall.ui.fragment.mainfragment.dto.MainArticlesDTO;
import com.example.homemall.ui.fragment.mainfragment.dto.MainRecommendDTO;
import com.example.homemall.utils.FitPopupUtil;
import com.example.homemall.utils.videoutil.VideoListUtils;
import com.ixlaria.common.config.CommonConfig;
import com.ixlaria.common.utils.DateUtil;
import com.ixlaria.common.utils.GsonUtil;
import com.ixlaria.common.utils.SystemUtils;
import com.ixlaria.common.utils.ToastUtils;
import com.ixlaria.common.utils.UniversalImageLoaderUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.List;

public class MainArticlesAdapter extends BaseMultiItemQuickAdapter<MainArticlesDTO, BaseViewHolder> {

    /**
     * Passed on to each nested HorizontalVideoAdapter, and used directly for inline video players
     * and for registering nested rows.
     */
    private VideoListUtils mVideoListUtils;

    // fit pop
    private String titles[] = {"不感兴趣", "拉黑作者：张三", "屏蔽"};
    /**
     * Parallel arrays read by index by FitPopupUtil; they must keep equal length, here three, and
     * the second reason is null.
     */
    private String reasons[] = {"减少这类内容", null, "传媒、湖北等"};
    private int imgIds[] = {R.mipmap.ic_delete_menu, R.mipmap.icon_my_jifen,
            R.mipmap.icon_my_xiangce};

    public MainArticlesAdapter(List<MainArticlesDTO> mainArticlesDTOS) {
        // BaseMultiItemQuickAdapter inflates the layout registered for each item's type.
        // ARTICLE_TOP_NO_IMAGE and ARTICLE_ONE_BIG_IMAGES share item_article_one_big_img and bind
        // through the same case below.
        super(mainArticlesDTOS);
        addItemType(MainArticlesDTO.ARTICLE_TOP_NO_IMAGE, R.layout.item_article_one_big_img);
        addItemType(MainArticlesDTO.ARTICLE_RIGHT_ONE_IMAGE, R.layout.item_article_right_picture);
        addItemType(MainArticlesDTO.MAIN_ONE_VIDEO, R.layout.item_article_one_video_play);
        addItemType(MainArticlesDTO.MAIN_HORIZONTAL_VIDEO, R.layout.item_horizontal_video);
        addItemType(MainArticlesDTO.ARTICLE_IMAGES, R.layout.item_article_images);
        addItemType(MainArticlesDTO.ARTICLE_ONE_BIG_IMAGES, R.layout.item_article_one_big_img);
    }

    public void setVideoListUtils(VideoListUtils videoListUtils) {
        this.mVideoListUtils = videoListUtils;
    }

    @Override
    protected void convert(BaseViewHolder helper, MainArticlesDTO item) {
        // The view type decides the branch; any type not registered above binds nothing but the
        // delete button.
        switch (helper.getItemViewType()) {
            case MainArticlesDTO.MAIN_HORIZONTAL_VIDEO:
                // A horizontal row with a null or empty list is left as the recycled view last
                // showed it.
                List<MainRecommendDTO> list = item.getArticleInfoList();
                if (list != null && list.size() > 0) {
                    RecyclerView hprRecyclerView = helper.getView(R.id.base_rcv);
                    LinearLayoutManager manager = new LinearLayoutManager(mContext,
                            LinearLayoutManager.HORIZONTAL, false);
                    HorizontalVideoAdapter adapter = new HorizontalVideoAdapter(list);
                    // Removing before adding keeps exactly one copy of the shared decoration on a
                    // recycled RecyclerView; adding alone would stack offsets on every bind.
                    hprRecyclerView.removeItemDecoration(mItemDecoration);
                    hprRecyclerView.addItemDecoration(mItemDecoration);
                    hprRecyclerView.setLayoutManager(manager);
                    adapter.setVideoListUtils(mVideoListUtils);
                    hprRecyclerView.setAdapter(adapter);
                    adapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // The clicked position indexes the same list the row displays, so the
                            // pager opens at the tapped video.
                            VideoViewPagerActivity.startAction(mContext, list, position);
                        }
                    });
                    // Registers the row's RecyclerView under "videoList", the tag
                    // HorizontalVideoAdapter passes to VideoListUtils.init for each cell; mContext
                    // must be an Activity here.
                    if (mVideoListUtils != null) mVideoListUtils.onCreate(((Activity) mContext), hprRecyclerView, "videoList");
                }
                break;
            case MainArticlesDTO.ARTICLE_TOP_NO_IMAGE:
            case MainArticlesDTO.ARTICLE_RIGHT_ONE_IMAGE:
            case MainArticlesDTO.ARTICLE_ONE_BIG_IMAGES:
                if (item.getMainRecommendDTO() != null) {
                    ArticleInfoDTO articleInfoDTO = item.getMainRecommendDTO().getArticleInfo();
                    // A top flag of exactly 1 shows the top badge and removes the image. A null or
                    // any other value hides the badge and shows the image; setGone with false
                    // means GONE.
                    if (articleInfoDTO != null && articleInfoDTO.getTop() != null && articleInfoDTO.getTop() == 1) {
                        helper.setVisible(R.id.tv_top, true).setGone(R.id.img_article, false);
                    } else {
                        helper.setGone(R.id.tv_top, false).setVisible(R.id.img_article, true);
                    }

                    if (articleInfoDTO != null) {
                        // Text longer than five characters is cut to five plus "...", so "abcdefg"
                        // becomes "abcde..."; a text of five or fewer characters is shown whole.
                        String articleContent = articleInfoDTO.getArticleHomePageContext().length() > 5 ?
                                articleInfoDTO.getArticleHomePageContext().substring(0, 5) + "..." : articleInfoDTO.getArticleHomePageContext();
                        // Here the comment count comes from the recommend entry's getCommentCount,
                        // and the time is formatted with DateUtil.getTimeByLong.
                        helper.setText(R.id.tv_article_title, articleInfoDTO.getArticleTatle())
                                .setText(R.id.tv_article_info, articleContent + "  " +
                                        item.getMainRecommendDTO().getCommentCount() + "条评论" + "  " + DateUtil.getTimeByLong(articleInfoDTO.getArticleCreateTime()));

                        if (articleInfoDTO.getArticleHomePageImgUrl() != null && !"".equals(articleInfoDTO.getArticleHomePageImgUrl())) {
                            // Only the first comma-separated URL is shown; "x.jpg,y.jpg" loads
                            // "x.jpg".
                            String picUrl = articleInfoDTO.getArticleHomePageImgUrl().split(",")[0];
                            // Absolute http or https URLs load as given; anything else goes
                            // through CommonConfig.getPicUrl first.
                            if (picUrl.startsWith("http:") || picUrl.startsWith("https:")) {
                                UniversalImageLoaderUtils.displayImage(picUrl, (ImageView) helper.getView(R.id.img_article),
                                        R.mipmap.img_goods);
                            } else {
                                UniversalImageLoaderUtils.displayImage(CommonConfig.getPicUrl(picUrl), (ImageView) helper.getView(R.id.img_article),
                                        R.mipmap.img_goods);
                            }


                        } else {
                            // Without an image URL, the image is removed, and so is the video
                            // container in layouts that have one; getView yields null where the
                            // layout has no rl_video_container.
                            helper.setGone(R.id.img_article, false);
                            View video = helper.getView(R.id.rl_video_container);
                            if (video != null) {
                                video.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                break;
            case MainArticlesDTO.ARTICLE_IMAGES:
                // This case reads the recommend entry unconditionally, so items of this type must
                // carry one.
                ArticleInfoDTO articleInfoDTO = item.getMainRecommendDTO().getArticleInfo();
                if (articleInfoDTO != null) {
                    String content = articleInfoDTO.getArticleHomePageContext().length() > 5 ?
                            articleInfoDTO.getArticleHomePageContext().substring(0, 5) + "..." : articleInfoDTO.getArticleHomePageContext();
                    helper.setText(R.id.tv_article_title, articleInfoDTO.getArticleTatle())
                            .setText(R.id.tv_article_info, content + "  " + item.getMainRecommendDTO().getCommentCount() + "条评论" + "  " + DateUtil.getTimeByLong(articleInfoDTO.getArticleCreateTime()));
                    // Only a null URL clears the grid; an empty string still splits into one
                    // entry.
                    if (articleInfoDTO.getArticleHomePageImgUrl() != null) {
                        //设置图片
                        RecyclerView recyclerView = helper.getView(R.id.base_rcv);
                        String articleImgUrl = articleInfoDTO.getArticleHomePageImgUrl();
                        String[] picLists = articleImgUrl.split(",");
                        recyclerView.setClickable(false);
                        recyclerView.setNestedScrollingEnabled(false);
                        recyclerView.setHasFixedSize(false);

                        // Six spans in the default vertical orientation, with scrolling off in
                        // both directions so scrolling stays with the outer list.
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 6) {
                            @Override
                            public boolean canScrollHorizontally() {
                                return false;
                            }

                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        };

                        // Uses the same remove-then-add pattern as the horizontal row, keeping one
                        // shared picture decoration per RecyclerView.
                        recyclerView.removeItemDecoration(mPicItemDecoration);
                        recyclerView.addItemDecoration(mPicItemDecoration);

                        PicListsAdapter picListsAdapter = new PicListsAdapter();
                        recyclerView.setLayoutManager(gridLayoutManager);
                        picListsAdapter.setOnItemClickListener(new PicListsAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick() {
                                // The entry is serialized when the picture is tapped, so the
                                // detail screen gets the entry's state at tap time.
                                MainRecommendDTO itemData = item.getMainRecommendDTO();
                                String articleJson = GsonUtil.getJsonStr(itemData);
                                ArticleDetailActivity.startAction(mContext, articleJson);
                            }
                        });
                        picListsAdapter.setPicLists(picLists);
                        recyclerView.setAdapter(picListsAdapter);

                    } else {
                        RecyclerView recyclerView = helper.getView(R.id.base_rcv);
                        // Clears pictures left from a previous bind of the recycled view.
                        recyclerView.setAdapter(null);
                    }
                }
                break;
            case MainArticlesDTO.MAIN_ONE_VIDEO:
                // Video items without a recommend entry skip straight to the delete button.
                if (item.getMainRecommendDTO() == null) {
                    break;
                }
                ArticleInfoDTO articleVideoDTO = item.getMainRecommendDTO().getArticleInfo();
                if (articleVideoDTO != null) {
                    String content = articleVideoDTO.getArticleHomePageContext().length() > 5 ?
                            articleVideoDTO.getArticleHomePageContext().substring(0, 5) + "..." : articleVideoDTO.getArticleHomePageContext();
                    helper.setText(R.id.tv_article_title, articleVideoDTO.getArticleTatle())
                            .setText(R.id.tv_article_info, content + "  " + item.getMainRecommendDTO().getCommentCount() + "条评论" + "  " + DateUtil.getTimeByLong(articleVideoDTO.getArticleCreateTime()));
                    // Unlike the nested rows, the inline player is handed to init with the
                    // adapter's TAG; the layout position serves as its index.
                    mVideoListUtils.init(mContext, (StandardGSYVideoPlayer) helper.getView(R.id.video_player),
                            articleVideoDTO.getArticleRichText(), articleVideoDTO.getArticleTatle(), articleVideoDTO.getArticleHomePageImgUrl(),
                            helper.getLayoutPosition(), TAG, true);
                }
                break;
        }

        // Runs after the switch for every type; layouts without tv_item_delete yield null and are
        // skipped.
        View deleteView = helper.getView(R.id.tv_item_delete);
        if (deleteView != null) {
            // A new popup is built on each click from the parallel arrays and anchored to the
            // button; picking an entry shows a toast with its name and position.
            deleteView.setOnClickListener((v) -> {
                FitPopupUtil fitPopupUtil = new FitPopupUtil(((Activity) mContext), titles, reasons, imgIds);
                fitPopupUtil.showPopup(deleteView);
                fitPopupUtil.setOnClickListener((name, position) ->
                        ToastUtils.show(mContext, name + "----------位于第" + position + "个"));
            });
        }

    }

    /**
     * Row spacing gives the first cell a 17dp left inset and the last cell a 13dp right inset. A
     * one-item row matches only the first branch, so it gets the left inset and no right inset.
     */
    private final RecyclerView.ItemDecoration mItemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect,
                                   @NonNull View view,
                                   @NonNull RecyclerView parent,
                                   @NonNull RecyclerView.State state) {

            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.set(SystemUtils.dip2px(mContext, 17f), 0, 0, 0);
            } else if (parent.getAdapter() != null && parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                outRect.set(0, 0, SystemUtils.dip2px(mContext, 13f), 0);
            }

        }
    };

    private final RecyclerView.ItemDecoration mPicItemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect,
                                   @NonNull View view,
                                   @NonNull RecyclerView parent,
                                   @NonNull RecyclerView.State state) {


            // With 2 or 3 pictures every cell but the last gets a 5dp right gap; with 3 pictures,
            // positions 0 and 1 get it and position 2 does not. One picture, or more than three,
            // get no gap.
            if (parent.getAdapter().getItemCount() > 1 && parent.getAdapter().getItemCount() <= 3) {
                if(parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount() - 1){
                    outRect.right = SystemUtils.dip2px(mContext, 5f);
                }
            }

        }
    };
}
