/*
 * Binds a product record into the top-product row layout with the same steps as the hot-product
 * adapter: a struck-through old price, a small-prefixed current price, the name, and a cover image
 * with a placeholder fallback. Unlike that adapter, it fills text_product and image_product and
 * registers no child-click views.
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

public class ShopTopAdapter extends BaseQuickAdapter<ShopTopProductDTO.RecordsBean, BaseViewHolder> {

    public ShopTopAdapter(List<ShopTopProductDTO.RecordsBean> recordsBeans) {
        super(R.layout.item_list_shop_top_product, recordsBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopTopProductDTO.RecordsBean item) {
        TextView textView = (TextView) helper.getView(R.id.text_original_price);
        // The setFlags call below replaces every paint flag, so anti-aliasing is passed again
        // along with the strike-through.
        textView.getPaint().setAntiAlias(true);
        //加横线
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The parsed entity gets a 9 dip size span over its whole length; the price is appended
        // later so it keeps the normal size.
        SpannableString spannableString = new SpannableString(Html.fromHtml("&yen"));
        spannableString.setSpan(new AbsoluteSizeSpan(9, true), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView appendTextView = (TextView) helper.getView(R.id.text_current_price);
        appendTextView.setText(spannableString);
        // The exclusive span does not grow over appended text, so a price of 120.5 shows as the
        // small prefix and then "120.5" at full size.
        appendTextView.append("" + item.getProductNowPrice());
        textView.setText("" + item.getProductOldPrice());
        helper.setText(R.id.text_product, item.getProductName());
        // A null cover shows the placeholder image for this row.
        if (item.getProductCover() == null) {
            UniversalImageLoaderUtils.displayImage(null, (ImageView) helper.getView(R.id.image_product), R.mipmap.img_goods);
            return;
        }
        // Any "https" cover also matches "http" and loads as given. Covers without the scheme,
        // such as "/img/b.png", are resolved through CommonConfig.getMallUrl.
        if (item.getProductCover().startsWith("http") || item.getProductCover().startsWith("https")) {
            UniversalImageLoaderUtils.displayImage(item.getProductCover(), (ImageView) helper.getView(R.id.image_product), R.mipmap.img_goods);
        } else {
            UniversalImageLoaderUtils.displayImage(CommonConfig.getMallUrl(item.getProductCover()), (ImageView) helper.getView(R.id.image_product), R.mipmap.img_goods);
        }
    }
}
