/*
 * Write-only request that adds user, order, review text and score to the common parameters. Each
 * setter stores its value as given, and grade is kept as a String with no range check in the
 * class.
 */
package com.example.homemall.ui.fragment.orderstatusfragment.params;

import com.ixlaria.common.params.BaseParams;

/**
 * 评价订单
 */
public class EvaluateOrderParams extends BaseParams {

    /**
     * userId : 用户ID
     * evaluate : 评价内容
     * orderId : 订单ID
     * grade : 评分 0-5
     */
    private String userId;
    private String evaluate;
    private String orderId;
    private String grade;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setEvaluate(String evaluate) {
        this.evaluate = evaluate;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }
}
