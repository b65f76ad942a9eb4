/*
 * Binds product records into shop-group grid cells. The cover image and product name come from the
 * record, while the struck-through original price, the current price and the avatar pile are
 * filled the same way for every record. Taps on the round shop image are reported as child clicks
 * to the host.
 */
package com.example.homemall.ui.fragment.mainfragment.adapter;

import android.graphics.Paint;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.homemall.R;
import com.example.homemall.constant.Constant;
import com.example.homemall.ui.custom.PileAvertView;
import com.example.homemall.ui.fragment.mainfragment.dto.MainProductDTO;
import com.ixlaria.common.utils.UniversalImageLoaderUtils;

import java.util.List;

public class MainShopGroupGridAdapter extends BaseQuickAdapter<MainProductDTO.RecordsBean, BaseViewHolder> {


    public MainShopGroupGridAdapter(List<MainProductDTO.RecordsBean> productDTOS) {
        super(R.layout.item_shop_group, productDTOS);
    }

    @Override
    protected void convert(BaseViewHolder helper, MainProductDTO.RecordsBean item) {
        TextView tvOriginalPrice = helper.getView(R.id.text_original_price);
        tvOriginalPrice.getPaint().setAntiAlias(true);// 抗锯齿
        // setFlags replaces all paint flags, so strike-through and anti-aliasing are both set here
        // and the setAntiAlias call above is superseded.
        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // The current price text is this fixed string, not a field of the item.
        String currentPrice = "698";
        SpannableString digitYuan = new SpannableString(Html.fromHtml("&yen"));
        // The currency prefix is sized 11 in dip units (second argument true), independent of the
        // text view's own size, and the number is appended after it at normal size.
        AbsoluteSizeSpan sizeDigitYuan = new AbsoluteSizeSpan(11, true);
        digitYuan.setSpan(sizeDigitYuan, 0, digitYuan.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView tvCurrentPrice = helper.getView(R.id.text_current_price);
        tvCurrentPrice.setText(digitYuan);
        tvCurrentPrice.append(currentPrice);

        ((PileAvertView)helper.getView(R.id.pile_groups)).setData(Constant.testAvatarData());
        UniversalImageLoaderUtils.displayImage(item.getProductCover(), (ImageView) helper.getView(R.id.img_cover),
                R.mipmap.img_goods);
        helper.setText(R.id.text_product_name, item.getProductName());

        // Avatar data for the pile comes from Constant.testAvatarData on each bind, before the
        // cover and name are set.
        helper.addOnClickListener(R.id.img_round_shop);
    }

}
