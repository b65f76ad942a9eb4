/*
 * Binds recommendation entries into one article layout that shows either an article card or a
 * nested horizontal row of videos driven by HorizontalVideoAdapter. The row appears when an entry
 * has no article info but has an article list. Article cards show a top badge at position 0, a
 * summary line, a grid of comma-separated pictures that opens ArticleDetailActivity with the entry
 * serialized to JSON, and a delete button that opens a popup menu. The VideoListUtils passed
 * through setVideoListUtils is shared with each nested row and is used to stop players when the
 * adapter leaves its RecyclerView.
 */
package com.example.homemall.ui.fragment.mainfragment.adapter;

import android.app.Activity;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.homemall.R;
import com.example.homemall.ui.activity.ArticleDetailActivity;
import com.example.homemall.ui.fragment.mainfragment.dto.ArticleInfoDTO;
import com.example.homemall.ui.fragment.mainfragment.dto.MainRecommendDTO;
import com.example.homemall.utils.FitPopupUtil;
import com.example.homemall.utils.videoutil.VideoListUtils;
import com.ixlaria.common.utils.DateUtil;
import com.ixlaria.common.utils.GsonUtil;
import com.ixlaria.common.utils.SystemUtils;
import com.ixlaria.common.utils.ToastUtils;

import java.util.List;

public class MainArticleAdapter extends BaseQuickAdapter<MainRecommendDTO, BaseViewHolder> {
    /**
     * Optional: nested rows receive it as is, and detaching stops players only when it is set.
     */
    private VideoListUtils mVideoListUtils;

    // fit pop
    private String titles[] = {"不感兴趣", "举报", "拉黑作者：张三", "屏蔽"};
    /**
     * titles, reasons and imgIds are parallel arrays read by index by FitPopupUtil, so they must
     * keep the same length of four; the third entry has a null reason.
     */
    private String reasons[] = {"减少这类内容", "标题夸张，内容质量差 等", null, "传媒、湖北等"};
    private int imgIds[] = {R.mipmap.icon_my_shezhi, R.mipmap.icon_product_shoucang, R.mipmap.icon_my_jifen,
            R.mipmap.icon_my_xiangce};

    public MainArticleAdapter(List<MainRecommendDTO> recommendDTOList) {
        super(R.layout.item_list_article_top, recommendDTOList);
    }

    public void setVideoListUtils(VideoListUtils videoListUtils) {
        this.mVideoListUtils = videoListUtils;
    }

    @Override
    protected void convert(BaseViewHolder helper, MainRecommendDTO item) {
        LinearLayout layoutArticle = helper.itemView.findViewById(R.id.layout_article);
        TextView tvArticle = helper.itemView.findViewById(R.id.tv_article_title);
        RecyclerView rcvPics = helper.itemView.findViewById(R.id.rcv_pics);
        TextView tvTop = helper.itemView.findViewById(R.id.tv_top);
        TextView tvArticleInfo = helper.itemView.findViewById(R.id.tv_article_info);
        LinearLayout tvItemDelete = helper.itemView.findViewById(R.id.tv_item_delete);
        RecyclerView hRecyclerView = helper.itemView.findViewById(R.id.rcv_horizontal_videos);

        if (item == null) {
            return;
        }

        // Serialized once per bind, before the branch, and captured by the picture click lambda,
        // so the detail screen receives the whole entry and not just its article info.
        String articleJson = GsonUtil.getJsonStr(item);

        ArticleInfoDTO articleInfoDTO = item.getArticleInfo();

        // An entry without article info is a horizontal video row. When its list is non-empty, the
        // article layout is hidden and a fresh HorizontalVideoAdapter and LinearLayoutManager are
        // installed on each bind; either way the method returns here.
        if (articleInfoDTO == null) {
            if (item.getArticleInfoList() != null && item.getArticleInfoList().size() > 0) {
                if (hRecyclerView != null) {
                    layoutArticle.setVisibility(View.GONE);
                    hRecyclerView.setVisibility(View.VISIBLE);
                    List<MainRecommendDTO> recommendDTOList = item.getArticleInfoList();
                    LinearLayoutManager manager = new LinearLayoutManager(mContext,
                            LinearLayoutManager.HORIZONTAL, false);
                    HorizontalVideoAdapter adapter = new HorizontalVideoAdapter(recommendDTOList);
                    adapter.setVideoListUtils(mVideoListUtils);
                    hRecyclerView.setAdapter(adapter);
                    hRecyclerView.setLayoutManager(manager);
                }
            }
            return;
        }

        // Only the first adapter position shows the top badge; the others hide it so a recycled
        // view does not carry it over.
        int pos = helper.getAdapterPosition();
        if (pos == 0) {
            tvTop.setVisibility(View.VISIBLE);
        } else {
            tvTop.setVisibility(View.GONE);
        }

        hRecyclerView.setVisibility(View.GONE);
        layoutArticle.setVisibility(View.VISIBLE);
        String articleImgUrl = articleInfoDTO.getArticleHomePageImgUrl();
        tvArticle.setText(articleInfoDTO.getArticleTatle());
        // The summary reads as homepage text, then the comment count from item.getList().size(),
        // then the create time; for example, 3 comments produce "…  3条评论   <time>".
        tvArticleInfo.setText(articleInfoDTO.getArticleHomePageContext() + "  "
                + item.getList().size() + "条评论" + "   " + DateUtil.getDateTimeByLong(articleInfoDTO.getArticleCreateTime()));

        // Null, empty and whitespace-only URLs are rejected; "a.jpg,b.jpg" splits into two
        // pictures.
        if (articleImgUrl != null && rcvPics != null && !articleImgUrl.equals("") && !articleImgUrl.trim().equals("")) {
            String[] picLists = articleImgUrl.split(",");

            rcvPics.setClickable(false);
            rcvPics.setNestedScrollingEnabled(false);
            rcvPics.setHasFixedSize(false);

            // Six spans in horizontal orientation with vertical scrolling disabled, so the grid
            // does not scroll inside the vertical list.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,6,
                    RecyclerView.HORIZONTAL,false){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            // Computed per bind and captured by the decoration below, which is added once per view.
            int rightMargin = SystemUtils.dip2px(mContext, 5f);
            // The tag on rcvPics marks that the spacing decoration was already added, so rebinding
            // a recycled view does not stack a second decoration and double the offsets.
            if (rcvPics.getTag(R.id.rcv_pics) == null) {
            rcvPics.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect,
                                           @NonNull View view,
                                           @NonNull RecyclerView parent,
                                           @NonNull RecyclerView.State state) {

                    // With 2 or 3 pictures every cell, including the last, gets the right margin;
                    // 1 picture or more than 3 get none.
                    if (parent.getAdapter().getItemCount() > 1 && parent.getAdapter().getItemCount() <= 3){
                        outRect.right =rightMargin;
                    }
                }
            });
            rcvPics.setTag(R.id.rcv_pics, Boolean.TRUE);
            }

            PicListsAdapter picListsAdapter = new PicListsAdapter();
            rcvPics.setLayoutManager(gridLayoutManager);
            picListsAdapter.setOnItemClickListener(() -> ArticleDetailActivity.startAction(mContext, articleJson));
            picListsAdapter.setPicLists(picLists);
            rcvPics.setAdapter(picListsAdapter);
        } else if (rcvPics != null) {
            // Clearing the adapter keeps a recycled view from showing the previous entry's
            // pictures.
            rcvPics.setAdapter(null);
        }

        if (tvItemDelete != null) {
            // Each click builds a new popup from the three arrays; mContext must be an Activity,
            // or the cast throws ClassCastException. Selecting an entry shows a toast with its
            // name and position.
            tvItemDelete.setOnClickListener((v) -> {
                FitPopupUtil fitPopupUtil = new FitPopupUtil((Activity) mContext, titles, reasons, imgIds);
                fitPopupUtil.showPopup(tvItemDelete);
                fitPopupUtil.setOnClickListener((name, position) ->
                        ToastUtils.show(mContext, name + "----------位于第" + position + "个"));

            });
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Asks VideoListUtils to stop all players in the detached RecyclerView; this is skipped
        // when no VideoListUtils was set.
        if (mVideoListUtils != null) mVideoListUtils.stopAll(recyclerView);
    }

}
