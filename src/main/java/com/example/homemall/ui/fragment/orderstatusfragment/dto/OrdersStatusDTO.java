/*
 * Wraps one page of the user's orders; getRecords returns the held list itself.
 */
package com.example.homemall.ui.fragment.orderstatusfragment.dto;

import java.util.List;

/**
 * 我的订单分页列表
 */
public class OrdersStatusDTO {

    private List<OrderStatusDTO> records;

    public List<OrderStatusDTO> getRecords() {
        return records;
    }
}
