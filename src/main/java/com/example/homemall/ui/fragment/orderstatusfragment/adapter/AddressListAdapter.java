/*
 * Shows each string of the list as an address row from item_list_address, filling its name,
 * contact and address views with fixed labels and exposing the edit and delete buttons as child
 * clicks.
 */
package com.example.homemall.ui.fragment.orderstatusfragment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.homemall.R;

import java.util.List;

public class AddressListAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public AddressListAdapter(List<String> data) {
        super(R.layout.item_list_address,data);

    }
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_user_and_phone,"收货人"+"\t"+"手机号码");
        helper.setText(R.id.tv_name,"收");
        helper.setText(R.id.tv_address,"地址");
        helper.addOnClickListener(R.id.tv_edit);
        helper.addOnClickListener(R.id.tv_delete);

    }
}
