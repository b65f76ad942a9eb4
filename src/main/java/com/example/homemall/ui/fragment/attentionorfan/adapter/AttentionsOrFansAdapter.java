/*
 * Binds each user DTO to a follow-list row: the name (匿名 when the name is null), the phone number,
 * the avatar and a follow button. One adapter-wide flag picks the mode. Only when that flag is
 * false do the button's text and colour follow each item's isFollow value. Taps on the button go
 * to the host's child-click listener.
 */
package com.example.homemall.ui.fragment.attentionorfan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.homemall.R;
import com.ixlaria.common.dto.LoginResultDTO;
import com.ixlaria.common.utils.UniversalImageLoaderUtils;

import java.util.List;

public class AttentionsOrFansAdapter extends BaseQuickAdapter<LoginResultDTO, BaseViewHolder> {

    /**
     * True by default, and the constructor overwrites it. When it is true, convert leaves the
     * button's text and colour alone.
     */
    private boolean attentionOrFan = true;

    public AttentionsOrFansAdapter(boolean attentionOrFan, List<LoginResultDTO> data) {
        super(R.layout.item_collect_artisan_info, data);
        this.attentionOrFan = attentionOrFan;
    }

    // 设置关注状态
    public void setAttentionOrFan(int position, boolean result) {
        // The flag is shared by all rows, so rows bound later also use the new value, though only
        // the row at position is redrawn now.
        this.attentionOrFan = result;
        refreshNotifyItemChanged(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, LoginResultDTO item) {
        helper.setText(R.id.tv_name, item.getUserName() == null ? "匿名" : item.getUserName())
                .setText(R.id.tv_attention_and_fan, item.getUserPhone());

        UniversalImageLoaderUtils.displayImage(item.getUserImg(),
                helper.getView(R.id.img_user), R.mipmap.img_goods);
        if(!attentionOrFan) {
            // An isFollow of 0 shows 关注 in colorPrimary. Any other value, such as 1, shows 取消关注 in
            // text_item_delete_a0.
            if (item.getIsFollow() == 0) {
                helper.setText(R.id.tv_cancel_attention, "关注")
                        .setTextColor(R.id.tv_cancel_attention,
                                mContext.getResources().getColor(R.color.colorPrimary,null));
            } else {
                helper.setText(R.id.tv_cancel_attention, "取消关注")
                        .setTextColor(R.id.tv_cancel_attention,
                                mContext.getResources().getColor(R.color.text_item_delete_a0,null));
            }
        }
        // The button is registered for child clicks on every bind, in both modes.
        helper.addOnClickListener(R.id.tv_cancel_attention);
    }

}
