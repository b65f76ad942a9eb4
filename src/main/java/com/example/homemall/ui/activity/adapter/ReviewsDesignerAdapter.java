/*
 * Binds a list of strings to item_list_reviews_details rows and registers the like and message
 * views so their taps reach the adapter's child-click listener, which can tell them apart by view
 * id.
 */
package com.example.homemall.ui.activity.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.homemall.R;

import java.util.List;

/**
 * @describe 点赞评论
 */
public class ReviewsDesignerAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public ReviewsDesignerAdapter(List<String> data) {
        super(R.layout.item_list_reviews_details, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.addOnClickListener(R.id.give_a_like);
        helper.addOnClickListener(R.id.text_msg);

    }
}
