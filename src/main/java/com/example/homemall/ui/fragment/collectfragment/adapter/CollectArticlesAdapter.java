/*
 * Binds collected-article DTOs to rows of a quick adapter that uses the shared article row layout.
 * Each row hides the delete view and the divider, shows the title, and builds one info line from
 * the home-page text, the read count, the comment count and the creation date.
 */
package com.example.homemall.ui.fragment.collectfragment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.homemall.R;
import com.example.homemall.ui.fragment.collectfragment.dto.CollectArticleDTO;
import com.ixlaria.common.utils.DateUtil;

import java.util.List;

public class CollectArticlesAdapter extends BaseQuickAdapter<CollectArticleDTO, BaseViewHolder> {

    public CollectArticlesAdapter( List<CollectArticleDTO> data) {
        super(R.layout.item_list_article_not_top, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectArticleDTO item) {
        // Only the text before the first space of DateUtil's formatted create time is kept. For
        // example, 12 reads and 3 comments give "... 12次阅读  3条评论  " followed by that leading date
        // part.
        helper.setVisible(R.id.tv_item_delete,false)
                .setVisible(R.id.tv_line,false)
                .setText(R.id.text_title, item.getArticleTatle())
                .setText(R.id.tv_article_info, item.getArticleHomePageContext()+"  "
                        + item.getReadNum()+"次阅读"
                        + "  " + item.getCommentNum()+"条评论"
                        + "  " + DateUtil.getDateTimeByLong(item.getArticleCreateTime()).split(" ")[0]);
    }
}
