/*
 * Binds each InitArtisanDTO into an item_artisan_info cell for the artisan grid. A cell shows the
 * applicant's real name and an avatar image.
 */
package com.example.homemall.ui.fragment.artisanfragement.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.homemall.R;
import com.example.homemall.ui.fragment.artisanfragement.dto.InitArtisanDTO;
import com.ixlaria.common.config.CommonConfig;
import com.ixlaria.common.utils.UniversalImageLoaderUtils;

import java.util.List;

/**
 * 匠人页面Adapter
 */

public class ArtisanPageInfoAdapter extends BaseQuickAdapter<InitArtisanDTO, BaseViewHolder> {
	public ArtisanPageInfoAdapter(List<InitArtisanDTO> lists) {
		super(R.layout.item_artisan_info, lists);
	}

	@Override
	protected void convert(BaseViewHolder helper, InitArtisanDTO initArtisanDTO) {
		// The name comes from applyRealName.
		helper.setText(R.id.text_name,initArtisanDTO.getApplyRealName());
		// The head URL is first resolved through CommonConfig.getPicUrl, and
		// R.drawable.img_default_photo is passed as the placeholder image.
		UniversalImageLoaderUtils.displayImage(CommonConfig.getPicUrl(initArtisanDTO.getApplyRealHeadUrl()), (ImageView) helper.getView(R.id.img_user)
				, R.drawable.img_default_photo);
	}
}
