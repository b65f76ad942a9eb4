/*
 * Binds shop group records into the same small-video layout as HomePageLiveVideoAdapter, but shows
 * only the shop name, placing it in the anchor-name view, and tunes the item's ShadowLayout. The
 * cover and shop images load with img_goods as the fallback, and taps on the description container
 * go to the host's child-click listener.
 */
package com.example.homemall.ui.fragment.mainfragment.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.homemall.R;
import com.example.homemall.ui.fragment.mainfragment.dto.MainShopGroupsDTO;
import com.ixlaria.common.utils.UniversalImageLoaderUtils;
import com.lihang.ShadowLayout;

import java.util.List;

public class HomePageVideoAdapter extends BaseQuickAdapter<MainShopGroupsDTO.RecordsBean, BaseViewHolder> {


    public HomePageVideoAdapter(List<MainShopGroupsDTO.RecordsBean> recordsBeans) {
        super(R.layout.item_list_little_video, recordsBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, MainShopGroupsDTO.RecordsBean item) {

        UniversalImageLoaderUtils.displayImage(item.getShopCoverImage(), (ImageView) helper.getView(R.id.img_cover),
                R.mipmap.img_goods);
        UniversalImageLoaderUtils.displayImage(item.getShopImage(), (ImageView) helper.getView(R.id.image_header),
                R.mipmap.img_goods);
        helper.setText(R.id.text_anchor_name, item.getShopName());
        // The shadow limit and vertical offset are reapplied on every bind, so a recycled view
        // always carries the same values of 1.
        ShadowLayout shadowLayout = helper.getView(R.id.sl_shadow);
        shadowLayout.setmShadowLimit(1);
        shadowLayout.setMDy(1f);
        helper.addOnClickListener(R.id.ll_desc_container);
    }

}
