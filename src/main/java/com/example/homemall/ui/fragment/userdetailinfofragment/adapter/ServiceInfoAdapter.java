/*
 * Builds item_user_service rows over evaluation records, but convert reads nothing from the item.
 * It only sets the service image, from one fixed remote address, on odd adapter positions.
 */
package com.example.homemall.ui.fragment.userdetailinfofragment.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.homemall.R;
import com.example.homemall.ui.fragment.userdetailinfofragment.dto.EvaluateArtisanDTO;
import com.ixlaria.common.utils.UniversalImageLoaderUtils;

import java.util.List;

public class ServiceInfoAdapter extends BaseQuickAdapter<EvaluateArtisanDTO.EvaluateDTO, BaseViewHolder> {

    public ServiceInfoAdapter(List<EvaluateArtisanDTO.EvaluateDTO> data) {
        super(R.layout.item_user_service, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, EvaluateArtisanDTO.EvaluateDTO item) {
        // Position 3 gives 3 % 2 == 1 and loads the image. Position 4 gives 0, so no image call is
        // made for that row.
        if (helper.getAdapterPosition() % 2 == 1) {
            UniversalImageLoaderUtils.displayImage("https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2020089733,86807406&fm=26&gp=0.jpg",(ImageView) helper.getView(R.id.img_service),R.drawable.img_default_1_1);
        }
    }
}
