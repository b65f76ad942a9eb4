/*
 * Inner adapter for the options of one product attribute: each bound option gets its text view
 * stored on it, is recorded by row position, and shows its name and selected state. The
 * constructor and map getter are package-private, for use by an adapter in this package.
 */
package com.example.homemall.ui.activity.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.homemall.R;
import com.example.homemall.ui.activity.dto.GoodStyleDTO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodItemAttrAdapter extends BaseQuickAdapter<GoodStyleDTO, BaseViewHolder> {
    /**
     * Filled only as rows are bound; the getter hands out this same map, so its holder also sees
     * rows bound later.
     */
    private Map<Integer, GoodStyleDTO> itemAttrList = new HashMap<>();

    Map<Integer, GoodStyleDTO> getItemAttrList() {
        return itemAttrList;
    }

    GoodItemAttrAdapter(List<GoodStyleDTO> itemAttrList) {
        super(R.layout.item_good_style_inner, itemAttrList);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodStyleDTO item) {
        item.setItemView((TextView) helper.getView(R.id.tv_good_style_name));
        itemAttrList.put(helper.getAdapterPosition(), item);
        helper.setText(R.id.tv_good_style_name, item.getName());
        helper.getView(R.id.tv_good_style_name).setSelected(item.isSelected());
    }
}
