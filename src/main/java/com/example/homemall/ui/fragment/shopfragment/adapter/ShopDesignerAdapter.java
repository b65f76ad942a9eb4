/*
 * Binds a case record into the same hot-product row layout the product adapter uses, filling only
 * the title and a price taken from the record's designer. The old-price view gets the
 * strike-through paint but no text, and the image and header views are registered for child
 * clicks.
 */
package com.example.homemall.ui.fragment.shopfragment.adapter;

import android.graphics.Paint;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.homemall.R;
import com.example.homemall.ui.activity.dto.ShopTopCaseDTO;

import java.util.List;

public class ShopDesignerAdapter extends BaseQuickAdapter<ShopTopCaseDTO.RecordsBean, BaseViewHolder> {

    public ShopDesignerAdapter(List<ShopTopCaseDTO.RecordsBean> recommendedProductDTOS) {
        super(R.layout.item_list_hot_product, recommendedProductDTOS);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopTopCaseDTO.RecordsBean item) {
        TextView textView = (TextView) helper.getView(R.id.text_original_price);
        // The setFlags call below replaces the paint's whole flag set, so anti-aliasing is passed
        // together with the strike-through.
        textView.getPaint().setAntiAlias(true);
        //加横线
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        helper.setText(R.id.text_product_name, item.getTitle());
        // With no designer, the price view is cleared.
        if (item.getDesigner() != null) {
            helper.setText(R.id.text_current_price, "" + item.getDesigner().getDesignCost());
        } else {
            // Rows are recycled, so the price must be overwritten even when there is no designer;
            // otherwise a previous row's cost would stay visible.
            helper.setText(R.id.text_current_price, "");
        }
        helper.addOnClickListener(R.id.riv_good).addOnClickListener(R.id.image_header);
    }
}
