/*
 * Binds SearchMultipleEntity rows to four layouts chosen by item type. Article rows and
 * single-picture rows fill a title and a summary line from the records, and the picture row also
 * loads an image. Clicking either of these opens ArticleDetailActivity with the record serialized
 * to JSON. The other two types bind nothing and only log their records.
 */
package com.example.homemall.ui.fragment.searchfragment.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.homemall.R;
import com.example.homemall.ui.activity.ArticleDetailActivity;
import com.example.homemall.ui.fragment.mainfragment.dto.MainRecommendDTO;
import com.example.homemall.ui.fragment.searchfragment.SearchMultipleEntity;
import com.ixlaria.common.utils.DateUtil;
import com.ixlaria.common.utils.GsonUtil;
import com.ixlaria.common.utils.UniversalImageLoaderUtils;

import java.util.List;

public class SearchMultiAdapter extends BaseMultiItemQuickAdapter<SearchMultipleEntity, BaseViewHolder> {

    public SearchMultiAdapter(List<SearchMultipleEntity> data) {
        super(data);
        // Each type constant gets its own layout; a type with no mapping here would have no layout
        // to inflate.
        addItemType(SearchMultipleEntity.SEARCH_ARTICLE, R.layout.item_search_type_1);
        addItemType(SearchMultipleEntity.SEARCH_PIC, R.layout.item_search_type_2);
        addItemType(SearchMultipleEntity.SEARCH_PICS, R.layout.item_search_type_3);
        addItemType(SearchMultipleEntity.SEARCH_ARTISAN, R.layout.item_search_type_4);

    }

    @Override
    protected void convert(BaseViewHolder helper, SearchMultipleEntity item) {
        List<MainRecommendDTO> records = item.getRecords();
        switch (item.getItemType()) {
            case SearchMultipleEntity.SEARCH_ARTICLE:
                // Every record writes to the same views and replaces the click listener, so the
                // row ends up showing, and opening, the last record in the list.
                for (MainRecommendDTO recordsBean : records) {
                    String content = recordsBean.getArticleInfo().getArticleHomePageContext();
                    // The summary is cut to its first five characters plus an ellipsis, so
                    // "abcdefgh" becomes "abcde...", while text of five or fewer characters stays
                    // as is. The summary must not be null.
                    if (content.length() > 5) {
                        content = content.substring(0, 5) + "...";
                    }
                    // The info line joins the summary, the comment count and the part of the
                    // formatted creation time before its first space.
                    helper.setText(R.id.text_title,recordsBean.getArticleInfo().getArticleTatle())
                            .setText(R.id.tv_article_info,content + " " + recordsBean.getCommentCount() + "条评论  " + DateUtil.getDateTimeByLong(
                                    recordsBean.getArticleInfo().getArticleCreateTime()).split(" ")[0]);
                    // The record is passed to the detail screen as a JSON string.
                    helper.itemView.setOnClickListener(view -> ArticleDetailActivity.startAction(mContext, GsonUtil.getJsonStr(recordsBean)));
                }

                break;
            case SearchMultipleEntity.SEARCH_PIC:
                for (MainRecommendDTO recordsBean : records) {
                    String content = recordsBean.getArticleInfo().getArticleHomePageContext();
                    if (content.length() > 5) {
                        content = content.substring(0, 5) + "...";
                    }
                    helper.setText(R.id.text_title,recordsBean.getArticleInfo().getArticleTatle())
                            .setText(R.id.tv_article_info,content + " " + recordsBean.getCommentCount() + "条评论 " + DateUtil.getDateTimeByLong(recordsBean.getArticleInfo().getArticleCreateTime()).split(" ")[0]);
                    // R.mipmap.img_goods is the fallback image passed to the loader.
                    UniversalImageLoaderUtils.displayImage(recordsBean.getArticleInfo().getArticleHomePageImgUrl(), (ImageView) helper.getView(R.id.image), R.mipmap.img_goods);

                    helper.itemView.setOnClickListener(view -> ArticleDetailActivity.startAction(mContext, GsonUtil.getJsonStr(recordsBean)));
                }
                break;
            // No views are bound for this type or for SEARCH_ARTISAN, so their layouts show only
            // what they declare.
            case SearchMultipleEntity.SEARCH_PICS:
                Log.i("app搜索","convert3: ---------"+item.getRecords().toString());

                break;
            case SearchMultipleEntity.SEARCH_ARTISAN:
                Log.i("app搜索","convert4: ---------"+item.getRecords().toString());

                break;
        }
    }
}
