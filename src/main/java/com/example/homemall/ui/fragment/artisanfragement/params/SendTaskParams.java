/*
 * Holds the fields of one service order as a mutable bean that extends BaseParams, so it can be
 * used wherever BaseParams is accepted. Each field has its own getter and setter, with no
 * validation or conversion in between, and toString prints every field for logging or debugging.
 */
package com.example.homemall.ui.fragment.artisanfragement.params;

import com.ixlaria.common.params.BaseParams;

public class SendTaskParams extends BaseParams {
    /**
     * String fields start as null and stay null until their setter is called.
     */
    private String orderAddr;
    private String orderArtisanId;
    private String orderArtisanStats;
    private String orderClientId;
    private String orderClientPhone;
    /**
     * Creation and update times are plain ints that default to 0 when never set; the class does no
     * conversion, so callers choose the encoding.
     */
    private int orderCreateTime;
    private String orderEvaluate;
    private String orderGrade;
    private String orderId;
    /**
     * No unit or scale is recorded for the amount, and because it defaults to 0 an unset amount
     * looks the same as a zero amount.
     */
    private int orderMoney;
    private String orderRemark;
    /**
     * Status is free text; nothing here limits the allowed values, so any string, including null,
     * is accepted.
     */
    private String orderStatus;
    private int orderUpdateTime;


    public String getOrderAddr() {
        return orderAddr;
    }

    public void setOrderAddr(String orderAddr) {
        this.orderAddr = orderAddr;
    }

    public String getOrderArtisanId() {
        return orderArtisanId;
    }

    public void setOrderArtisanId(String orderArtisanId) {
        this.orderArtisanId = orderArtisanId;
    }

    public String getOrderArtisanStats() {
        return orderArtisanStats;
    }

    public void setOrderArtisanStats(String orderArtisanStats) {
        this.orderArtisanStats = orderArtisanStats;
    }

    public String getOrderClientId() {
        return orderClientId;
    }

    public void setOrderClientId(String orderClientId) {
        this.orderClientId = orderClientId;
    }

    public String getOrderClientPhone() {
        return orderClientPhone;
    }

    public void setOrderClientPhone(String orderClientPhone) {
        this.orderClientPhone = orderClientPhone;
    }

    public int getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(int orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public String getOrderEvaluate() {
        return orderEvaluate;
    }

    public void setOrderEvaluate(String orderEvaluate) {
        this.orderEvaluate = orderEvaluate;
    }

    public String getOrderGrade() {
        return orderGrade;
    }

    public void setOrderGrade(String orderGrade) {
        this.orderGrade = orderGrade;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(int orderMoney) {
        this.orderMoney = orderMoney;
    }

    public String getOrderRemark() {
        return orderRemark;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getOrderUpdateTime() {
        return orderUpdateTime;
    }

    public void setOrderUpdateTime(int orderUpdateTime) {
        this.orderUpdateTime = orderUpdateTime;
    }

    @Override
    public String toString() {
        // Built by plain concatenation: string fields are wrapped in single quotes and ints are
        // printed bare. A null string prints as 'null' in quotes, for example orderAddr='null'.
        // The client phone number is part of the output.
        return "SendTaskParams{" +
                "orderAddr='" + orderAddr + '\'' +
                ", orderArtisanId='" + orderArtisanId + '\'' +
                ", orderArtisanStats='" + orderArtisanStats + '\'' +
                ", orderClientId='" + orderClientId + '\'' +
                ", orderClientPhone='" + orderClientPhone + '\'' +
                ", orderCreateTime=" + orderCreateTime +
                ", orderEvaluate='" + orderEvaluate + '\'' +
                ", orderGrade='" + orderGrade + '\'' +
                ", orderId='" + orderId + '\'' +
                ", orderMoney=" + orderMoney +
                ", orderRemark='" + orderRemark + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", orderUpdateTime=" + orderUpdateTime +
                '}';
    }
}
