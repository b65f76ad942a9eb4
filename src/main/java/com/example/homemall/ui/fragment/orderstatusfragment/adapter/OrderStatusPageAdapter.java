/*
 * Renders orders as rows of item_list_receive: the artisan state text, the formatted creation
 * time, the resolved address with the remark, and an action button whose label depends on the
 * order's status code. Taps on that button go to the adapter's child-click listener.
 */
package com.example.homemall.ui.fragment.orderstatusfragment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.homemall.R;
import com.example.homemall.ui.fragment.orderstatusfragment.dto.OrderStatusDTO;
import com.ixlaria.common.utils.DateUtil;
import com.ixlaria.common.view.addresspicker.AddressInitTask;

import java.util.Calendar;
import java.util.List;

public class OrderStatusPageAdapter extends BaseQuickAdapter<OrderStatusDTO, BaseViewHolder> {

    /**
     * Set by the constructor; convert declares a local of the same name, so labels come from each
     * item's own status.
     */
    private String orderStatus;

    public OrderStatusPageAdapter(String orderStatus,List<OrderStatusDTO> data) {
        super(R.layout.item_list_receive, data);
        this.orderStatus=orderStatus;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderStatusDTO item) {
        String address = AddressInitTask.getAreaByCode(mContext,item.getOrderAddr());
        String orderStatus = item.getOrderStatus();
        String status;
        // "0" and any unknown code read as cancel, "1" as view artisan, and "2" as evaluate, or
        // completed once an evaluation exists; the status must be non-null, because switching on a
        // null String throws.
        switch (orderStatus){

            case "0":
                status="取消";
                break;
            case "1":
                status = "查看工匠";
                break;
            case "2":
                status = "评价";
                if(item.getOrderEvaluate()!=null){
                    status = "已完成";
                }
                break;
            default:
                 status="取消";
        }

        helper.setText(R.id.text_type, item.getOrderArtisanStats())
                .setText(R.id.tv_date, DateUtil.getDateTimeByLong(item.getOrderCreateTime(), "yyyy-MM-dd HH:mm"))
                .setText(R.id.text_addr, address + "|" + item.getOrderRemark())
                .setText(R.id.tv_status_fun, status);
        helper.addOnClickListener(R.id.tv_status_fun);


    }

    private int getYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);

    }
}
