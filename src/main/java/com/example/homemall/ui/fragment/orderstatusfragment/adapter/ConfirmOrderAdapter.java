/*
 * Binds cart items to the goods rows of an order confirmation list: product image, name, a
 * price-and-quantity line and a type line built from the item's attribute JSON. Each row's type
 * view is reset before it is filled because recycled rows keep earlier content.
 */
package com.example.homemall.ui.fragment.orderstatusfragment.adapter;

import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.homemall.R;
import com.example.homemall.ui.activity.dto.CartItemDTO;
import com.google.gson.reflect.TypeToken;
import com.ixlaria.common.utils.GsonUtil;
import com.ixlaria.common.utils.UniversalImageLoaderUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ConfirmOrderAdapter extends BaseQuickAdapter<CartItemDTO.RecordsBean.CartItemInfoListBean,BaseViewHolder> {

    public ConfirmOrderAdapter(List<CartItemDTO.RecordsBean.CartItemInfoListBean> data) {
        super(R.layout.item_list_order_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CartItemDTO.RecordsBean.CartItemInfoListBean item) {
        ImageView imageView = helper.getView(R.id.img_goods);
        UniversalImageLoaderUtils.displayImage(item.getProductPic(),imageView,R.mipmap.img_goods);
        // The yen sign goes before the price and the quantity sits on a second line, so price 12.5
        // and quantity 2 give "¥12.5" and then "×2".
        helper.setText(R.id.text_name,item.getProductName())
                .setText(R.id.tv_prise_count, Html.fromHtml("&yen").toString()+item.getCartItemPrice()+"\n"+"×"+item.getQuantity());

        TextView tvType = helper.getView(R.id.tv_type);
        // Cleared first so an item without attributes does not show drawables or text left by a
        // previous item in a recycled row.
        tvType.setCompoundDrawables(null, null, null, null);
        tvType.setText("");
        if (item.getProductAttr() !=null){
            // A null or empty attribute string leaves the type text empty.
            if(!"".equals(item.getProductAttr()) && item.getProductAttr().length() > 0) {
                String mCurrentAttr ;
                Map<String, Object> map = GsonUtil.jsonToBean(item.getProductAttr(), new TypeToken<Map<String, Object>>() {
                }.getType());
                Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();
                mCurrentAttr=  "";
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> entry = iterator.next();
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    // Each entry adds key:value and a space in the map's iteration order, so
                    // {"color":"red","size":"L"} yields "color:red size:L " with a trailing space.
                    mCurrentAttr += key + ":" + value + " ";
                }
                tvType.setText(mCurrentAttr);
            }
        }
    }

}
