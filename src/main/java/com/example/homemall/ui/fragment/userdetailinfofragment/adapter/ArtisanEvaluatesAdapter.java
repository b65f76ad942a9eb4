/*
 * Fills one item_user_evaluate row per evaluation record with the reviewer's name, the grade as a
 * star rating, the review text and the reviewer's head image.
 */
package com.example.homemall.ui.fragment.userdetailinfofragment.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.homemall.R;
import com.example.homemall.ui.fragment.userdetailinfofragment.dto.EvaluateArtisanDTO;
import com.ixlaria.common.config.CommonConfig;
import com.ixlaria.common.utils.UniversalImageLoaderUtils;

import java.util.List;

public class ArtisanEvaluatesAdapter extends BaseQuickAdapter<EvaluateArtisanDTO.EvaluateDTO, BaseViewHolder> {
    public ArtisanEvaluatesAdapter(List<EvaluateArtisanDTO.EvaluateDTO> data) {
        super(R.layout.item_user_evaluate, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EvaluateArtisanDTO.EvaluateDTO item) {
        // The grade arrives as a string and goes through Float.parseFloat, so a null value throws
        // NullPointerException and a non-numeric one throws NumberFormatException while binding.
        helper.setText(R.id.username,item.getName())
                .setRating( R.id.rb_score,Float.parseFloat(item.getGrade()))
                .setText(R.id.tv_user_info,item.getText());
        ImageView civ_header = helper.getView(R.id.civ_user_head);
        String header = item.getImg();
        // CommonConfig.getPicUrl turns the stored img value into the URL to load, and
        // img_default_1_1 is passed as the default image.
        UniversalImageLoaderUtils.displayImage(CommonConfig.getPicUrl(header),civ_header,R.drawable.img_default_1_1);
    }
}
