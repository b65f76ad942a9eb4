/*
 * Binds each shop group record into the small-video item layout. The cover and shop images load
 * through UniversalImageLoaderUtils with img_goods as the fallback, and the shop name and master
 * name fill two text views. Taps on the description container are reported as child clicks to
 * whatever OnItemChildClickListener the host sets.
 */
package com.example.homemall.ui.fragment.mainfragment.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.homemall.R;
import com.example.homemall.ui.fragment.mainfragment.dto.MainShopGroupsDTO;
import com.ixlaria.common.utils.UniversalImageLoaderUtils;

import java.util.List;

public class HomePageLiveVideoAdapter extends BaseQuickAdapter<MainShopGroupsDTO.RecordsBean, BaseViewHolder> {


    public HomePageLiveVideoAdapter(List<MainShopGroupsDTO.RecordsBean> recordsBeans) {
        super(R.layout.item_list_little_video, recordsBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, MainShopGroupsDTO.RecordsBean item) {

        UniversalImageLoaderUtils.displayImage(item.getShopCoverImage(), (ImageView) helper.getView(R.id.img_cover),
                R.mipmap.img_goods);
        UniversalImageLoaderUtils.displayImage(item.getShopImage(), (ImageView) helper.getView(R.id.image_header),
                R.mipmap.img_goods);
        helper.setText(R.id.text_product_name, item.getShopName()).setText(R.id.text_anchor_name, item.getShopMasterName());
        helper.addOnClickListener(R.id.ll_desc_container);
    }

}
