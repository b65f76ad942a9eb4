/*
 * Lists product attribute groups, each with its options in a flexbox layout through a nested
 * GoodItemAttrAdapter created on every bind. Selection is single-choice within a group: a tap
 * toggles that option and clears the others, selected options are kept by type name, and the whole
 * selection map goes to the listener after each tap. Selected flags live in the option objects, so
 * they survive rebinding even though the nested adapter is replaced.
 */
package com.example.homemall.ui.activity.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.homemall.R;
import com.example.homemall.ui.activity.dto.GoodAttrListDTO;
import com.example.homemall.ui.activity.dto.GoodStyleDTO;
import com.example.homemall.utils.rcvutil.RcvUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodStyleAdapter extends BaseQuickAdapter<GoodAttrListDTO, BaseViewHolder> {
    /**
     * Attribute type to the nested adapter's position map; rebinding a group replaces its entry
     * with the new adapter's map.
     */
    private Map<String, Map<Integer, GoodStyleDTO>> mTotalAttrViewList = new HashMap<>();
    /**
     * Type name of an option to the selected option; the entry is removed when that option is
     * tapped again.
     */
    private Map<String, GoodStyleDTO> selectAttrViewList = new HashMap<>();
    private OnSelectItemListener listener = null;

    public GoodStyleAdapter(List<GoodAttrListDTO> data) {
        super(R.layout.item_good_style_out, data);
    }

    public Map<String, Map<Integer, GoodStyleDTO>> getTotalAttrViewList() {
        return mTotalAttrViewList;
    }

    public Map<String, GoodStyleDTO> getSelectAttrViewList() {
        return selectAttrViewList;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodAttrListDTO item) {
        helper.setText(R.id.tv_good_type, item.getAttrType());
        RecyclerView rcvList = helper.getView(R.id.rcv_good_style_list);
        rcvList.setLayoutManager(RcvUtils.getFlexboxLayoutManager(mContext));
        final GoodItemAttrAdapter goodItemAttrAdapter = new GoodItemAttrAdapter(item.getAttrs());
        rcvList.setAdapter(goodItemAttrAdapter);
        mTotalAttrViewList.put(item.getAttrType(), goodItemAttrAdapter.getItemAttrList());
        goodItemAttrAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodStyleDTO viewClick = goodItemAttrAdapter.getData().get(position);
                for (GoodStyleDTO dto : goodItemAttrAdapter.getData()) {
                    // Reference comparison, so only the tapped object toggles even if another
                    // option has equal contents.
                    if (dto == viewClick) {
                        dto.setSelected(!dto.isSelected());
                        if (dto.isSelected()) {
                            selectAttrViewList.put(dto.getTypeName(), viewClick);
                        } else {
                            selectAttrViewList.remove(dto.getTypeName());
                        }
                    } else {
                        dto.setSelected(false);
                    }
                }
                goodItemAttrAdapter.notifyDataSetChanged();
                if (listener != null) {
                    listener.itemSelect(selectAttrViewList);
                }
            }
        });

        // A group with a single unselected option is selected by simulating a tap on row 0, which
        // works because the click listener was set just above; the outer listener hears of it only
        // if it was registered before this bind.
        if (goodItemAttrAdapter.getData().size() == 1
                && !goodItemAttrAdapter.getData().get(0).isSelected()) {
            goodItemAttrAdapter.setOnItemClick(rcvList, 0);
        }
    }

    public void setOnSelectItemListener(OnSelectItemListener listener) {
        this.listener = listener;
    }

    public interface OnSelectItemListener {
        void itemSelect(Map<String, GoodStyleDTO> selectAttrViewList);
    }
}
