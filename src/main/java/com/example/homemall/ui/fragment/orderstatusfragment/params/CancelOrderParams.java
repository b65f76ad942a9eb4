/*
 * Adds write-only order and user ids to the inherited common parameters. Nothing in the class
 * reads them back.
 */
package com.example.homemall.ui.fragment.orderstatusfragment.params;

import com.ixlaria.common.params.BaseParams;

/**
 * 取消订单
 */
public class CancelOrderParams extends BaseParams {

    private String orderId;
    private String userId;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
