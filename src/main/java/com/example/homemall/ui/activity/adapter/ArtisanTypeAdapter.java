/*
 * Shows each child dictionary entry as one row of the item_artisan_type layout, displaying only
 * its name; any click handling comes from the quick-adapter base class.
 */
package com.example.homemall.ui.activity.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.homemall.R;
import com.example.homemall.base.BaseTypeDTO;

import java.util.List;

public class ArtisanTypeAdapter extends BaseQuickAdapter<BaseTypeDTO.ChildDictionariesBean, BaseViewHolder> {
    public ArtisanTypeAdapter(List<BaseTypeDTO.ChildDictionariesBean> data) {
        super(R.layout.item_artisan_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseTypeDTO.ChildDictionariesBean item) {
        helper.setText(R.id.tv_type,item.getDictionariesName());
    }
}
