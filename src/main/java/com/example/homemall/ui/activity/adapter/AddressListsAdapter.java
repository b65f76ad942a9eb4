/*
 * Shows a list of AMap points of interest as address rows in a RecyclerView and reports the tapped
 * one. setData stores the caller's current address text, copies the items, moves an item that the
 * address mentions to the second row, and redraws. Each bound row then checks its own text against
 * that stored address to choose its highlight colour. A tap hands the item's text and area code to
 * the registered listener.
 */
package com.example.homemall.ui.activity.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.example.homemall.R;
import com.ixlaria.common.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddressListsAdapter extends RecyclerView.Adapter<AddressListsAdapter.InnerHolder> {
    /**
     * Owned by the adapter: setData empties and refills it rather than keeping the caller's list,
     * so later changes to the caller's list show only after another setData call.
     */
    private List<PoiItem> poiResults = new ArrayList<>();

    private OnAddressItemClickListener listener = null;
    /**
     * Current address text from setData; rows whose text it contains are highlighted, and null
     * turns the colour step off.
     */
    private String address;

    @Override
    public InnerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address, parent, false);
        return new InnerHolder(view);
    }

    @Override
    public void onBindViewHolder(InnerHolder holder, final int position) {
        final PoiItem poiItem = poiResults.get(position);
        holder.setData(poiItem, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at tap time, so a listener registered after binding still gets taps;
                // with none, taps do nothing.
                if (listener != null) {
                    listener.setOnAddressItemClick(poiItem.toString(), poiItem.getAdCode());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return poiResults.size();
    }

    public class InnerHolder extends RecyclerView.ViewHolder {
        private final ImageView mImgIcon;
        private final TextView mTvAddress;
        private final TextView mTvDetailAddress;

        private String mAddress;

        public InnerHolder(View itemView) {
            super(itemView);
            mImgIcon = itemView.findViewById(R.id.img_cur_icon);
            mTvAddress = itemView.findViewById(R.id.tv_address);
            mTvDetailAddress = itemView.findViewById(R.id.tv_detail_address);
        }

        public void setData(PoiItem address, int position) {

            // An item with an empty POI id is drawn as a fixed placeholder entry instead of a real
            // place.
            if (StringUtil.isEmpty(address.getPoiId())) {
                mTvAddress.setText("自定义");
                mTvDetailAddress.setText("点击输入自定义地址");
            } else {
                mTvAddress.setText(address.toString());
                // City plus district prefix; removing it from the title and adding it back makes
                // the detail line start with it once. With city "A", district "B" and title "ABC",
                // mAddress is "C" and the line reads "ABC"; a title of "C" also gives "ABC".
                String cityName = address.getCityName() + address.getAdName();
                if (address.getTitle() != null) {
                    this.mAddress = address.getTitle().replace(cityName, "");
                } else {
                    this.mAddress = "";
                }
                mTvDetailAddress.setText(cityName + mAddress);
            }

            // When the stored address is null neither colour is set, so a recycled row keeps the
            // colour from its previous binding.
            if (address.toString() != null && AddressListsAdapter.this.address != null) {
                if (AddressListsAdapter.this.address.contains(address.toString()) && !StringUtil.isEmpty(address.toString())) {
                    mTvAddress.setTextColor(mTvAddress.getContext().getResources().getColor(R.color.colorPrimary));
                } else {
                    mTvAddress.setTextColor(mTvAddress.getContext().getResources().getColor(R.color.text_nav_category_1D));
                }
            }
        }
    }

    public void setData(List<PoiItem> poiItems, String address) {
        this.address = address;
        poiResults.clear();
        poiResults.addAll(poiItems);
        // Index 0 is never moved; each item whose text occurs in the address is swapped into index
        // 1. With items [P, Q, R] and an address containing R's text, swap(2, 1) gives [P, R, Q].
        // Single-item lists are left as they are.
        if (address != null && poiResults.size() > 1) {
            for (int i = 0; i < poiResults.size(); i++) {
                String text = poiResults.get(i).toString();
                if (!StringUtil.isEmpty(text) && address.contains(text)) {
                    Collections.swap(poiResults, i, 1);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setOnAddressItemClickListener(OnAddressItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnAddressItemClickListener {
        void setOnAddressItemClick(String address, String adCode);
    }
}
