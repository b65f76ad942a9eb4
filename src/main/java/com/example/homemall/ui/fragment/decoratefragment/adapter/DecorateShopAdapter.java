/*
 * Fills brand rows for a list whose kind is fixed at construction: the constructor picks the row
 * layout from listIndex, and convert picks a matching pair of image and title arrays and cycles
 * through them by row position. Each image array and its title array are paired by index, so both
 * must keep the same length and order. Every row also registers its ll_desc_container view for
 * child-click callbacks.
 */
package com.example.homemall.ui.fragment.decoratefragment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.homemall.R;
import com.example.homemall.ui.fragment.mainfragment.dto.MainRecommendDTO;

import java.util.List;

/**
 * Renders one of four fixed brand lists chosen by the constructor's listIndex; the MainRecommendDTO
 * items only set the row count, and their fields are never read.
 */
public class DecorateShopAdapter extends BaseQuickAdapter<MainRecommendDTO, BaseViewHolder> {
    /**
     * Set once in the constructor; selects both the layout and which array pair convert reads.
     */
    private int listIndex = 0;

    /**
     * Case 0 wraps positions with modulus 4, matching these four entries; the other three pairs
     * hold five entries each, matching modulus 5.
     */
    private int[]  attentionId={ R.mipmap.attention_1, R.mipmap.attention_2, R.mipmap.attention_3,
            R.mipmap.attention_4};
    private String[] attentionTitle={"博洛尼","东易日盛","东鹏瓷砖","法恩莎瓷砖"};

    private int[]  tuiJianId={ R.mipmap.tui_jian_1, R.mipmap.tui_jian_2, R.mipmap.tui_jian_3,
            R.mipmap.tui_jian_4,R.mipmap.tui_jian_5};
    private String[]  tuiJianTitle={"阔达装饰","九鼎装饰","金螳螂",  "交换空间", "嘉禾装饰"};



    private int[]  longFaId={R.mipmap.long_fa_1,R.mipmap.long_fa_2,R.mipmap.long_fa_3,R.mipmap.long_fa_4,
            R.mipmap.long_fa_5};
    private String[] longFaTitle={"龙发装饰","光明家具","顾家家居","港都家具","恒尚家居"};


    private int[]  leWuId={R.mipmap.le_wu_1,R.mipmap.le_wu_2,R.mipmap.le_wu_3,R.mipmap.le_wu_4,
            R.mipmap.le_wu_5,};
    private String[] leWuTitle={"杜拉維特卫浴","东鹏洁具","TOTO卫浴","Roca",   "法贝莎"};


    public DecorateShopAdapter(int listIndex, List<MainRecommendDTO> dataList) {
        // Index 0 gets the first layout; every other value, including ones outside 0 to 3, gets
        // item_list_live_video2.
        super(listIndex == 0 ? R.layout.item_list_live_video : R.layout.item_list_live_video2, dataList);
        this.listIndex = listIndex;
    }

    @Override
    protected void convert(BaseViewHolder helper, MainRecommendDTO item) {
        // A listIndex outside 0 to 3 matches no case, so the row's image and text are not set.
        switch (this.listIndex) {
            case 0:
                // Wrapping by position lets longer lists repeat brands: position 6 gives 6 % 4 =
                // 2, the third attention image and title.
                int index4= helper.getAdapterPosition()%4;
                helper.setImageResource(R.id.image_header, attentionId[index4]).
                        setText(R.id.text_anchor_name,attentionTitle[index4]);
                break;
            case 1:
                int index5= helper.getAdapterPosition()%5;
                helper.setImageResource(R.id.image_header, tuiJianId[index5]).
                        setText(R.id.text_anchor_name,tuiJianTitle[index5]);
                break;
            case 2:
                int index= helper.getAdapterPosition()%5;
                helper.setImageResource(R.id.image_header,longFaId[index]).
                        setText(R.id.text_anchor_name,longFaTitle[index]);
                break;
            case 3:
                int index2= helper.getAdapterPosition()%5;
                helper.setImageResource(R.id.image_header,leWuId[index2]).
                        setText(R.id.text_anchor_name,leWuTitle[index2]);
                break;
        }

        // Placed after the switch so every row, whatever the index, reports taps on this container
        // to the adapter's child-click listener.
        helper.addOnClickListener(R.id.ll_desc_container);
    }


}
