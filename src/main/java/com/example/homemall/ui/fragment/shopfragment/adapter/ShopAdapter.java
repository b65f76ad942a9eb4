/*
 * Binds one product record into a row of the hot-product layout: a struck-through old price, the
 * current price behind a small currency prefix, the name and a cover image. convert runs each time
 * a row is bound, so it rewrites every view it touches. The cover source is chosen by a null check
 * and then by a scheme prefix test. Taps on the image and header views are routed to the adapter's
 * item-child click listener.
 */
package com.example.homemall.ui.fragment.shopfragment.adapter;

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
import com.example.homemall.ui.activity.dto.ShopTopProductDTO;
import com.ixlaria.common.config.CommonConfig;
import com.ixlaria.common.utils.UniversalImageLoaderUtils;

import java.util.List;

public class ShopAdapter extends BaseQuickAdapter<ShopTopProductDTO.RecordsBean, BaseViewHolder> {

    public ShopAdapter(List<ShopTopProductDTO.RecordsBean> recommendedProductDTOS) {
        super(R.layout.item_list_hot_product, recommendedProductDTOS);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopTopProductDTO.RecordsBean item) {
        TextView textView = (TextView) helper.getView(R.id.text_original_price);
        // The setFlags call below replaces the paint's whole flag set, which is why anti-aliasing
        // is passed again alongside the strike-through.
        textView.getPaint().setAntiAlias(true);
        //加横线
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The HTML entity is parsed into styled text and given a 9 dip size span over its full
        // length, so only this prefix is drawn small.
        SpannableString spannableString = new SpannableString(Html.fromHtml("&yen"));
        spannableString.setSpan(new AbsoluteSizeSpan(9, true), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView appendTextView = (TextView) helper.getView(R.id.text_current_price);
        appendTextView.setText(spannableString);
        // The span is exclusive at both ends, so the appended price is not covered by it: a now
        // price of 99.0 shows the small prefix followed by "99.0" at the view's own size.
        appendTextView.append("" + item.getProductNowPrice());
        textView.setText("" + item.getProductOldPrice());
        helper.setText(R.id.text_product_name, item.getProductName());
        // Rows without a cover show the placeholder image and stop here.
        if (item.getProductCover() == null) {
            UniversalImageLoaderUtils.displayImage(null, (ImageView) helper.getView(R.id.riv_good), R.mipmap.img_goods);
            return;
        }
        // A cover starting with "https" also starts with "http", so both absolute forms load
        // unchanged. A relative path such as "/img/a.jpg" is passed through
        // CommonConfig.getMallUrl first.
        if (item.getProductCover().startsWith("http") || item.getProductCover().startsWith("https")) {
            UniversalImageLoaderUtils.displayImage(item.getProductCover(), (ImageView) helper.getView(R.id.riv_good), R.mipmap.img_goods);
        } else {
            UniversalImageLoaderUtils.displayImage(CommonConfig.getMallUrl(item.getProductCover()), (ImageView) helper.getView(R.id.riv_good), R.mipmap.img_goods);
        }
        // Registers the image and header as child-click targets; BaseQuickAdapter reports their
        // taps through its item-child click listener.
        helper.addOnClickListener(R.id.riv_good).addOnClickListener(R.id.image_header);
    }
}
