/*
 * Fills the item_list_design_case layout once per string in the list; convert only makes the type
 * and name views visible and never writes the string into them.
 */
package com.example.homemall.ui.activity.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.homemall.R;

import java.util.List;

public class DesignCaseAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public DesignCaseAdapter(List<String> data) {
        super(R.layout.item_list_design_case, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setVisible(R.id.text_type,true);
        helper.setVisible(R.id.text_name,true);
    }
}
