/*
 * Holds one order for the order status list: mostly string fields, a long creation time and an int
 * field, each with a plain getter and setter. OrderStatusPageAdapter reads the address code,
 * remark, artisan state, status code, evaluation and creation time from it. toString prints every
 * field in name='value' form.
 */
package com.example.homemall.ui.fragment.orderstatusfragment.dto;

/**
 * @ClassName： OrderStatusDTO
 * @Package ： com.example.homemall.ui.fragment.orderstatusfragment.dto
 */
public class OrderStatusDTO{

    private String orderId;
    private String orderClientId;
    private String orderArtisanId;
    /**
     * An area code that the list adapter turns into a readable area through
     * AddressInitTask.getAreaByCode.
     */
    private String orderAddr;
    private String orderRemark;
    /**
     * Shown as it is in the row's type text view.
     */
    private String orderArtisanStats;
    /**
     * Compared as a string: "0", "1" or "2" picks the row's button label, and any other value is
     * handled like "0".
     */
    private String orderStatus;
    /**
     * A primitive long, so an unset value is 0 rather than null; the adapter formats it with the
     * pattern yyyy-MM-dd HH:mm.
     */
    private long orderCreateTime;
    /**
     * Unlike the creation time, this is kept as a string and the adapter does not format it.
     */
    private String orderUpdateTime;
    private String orderClientPhone;
    private String orderMoney;
    private String orderGrade;
    /**
     * Only whether it is null is read: with status "2", a non-null value changes the button label
     * from evaluate to completed.
     */
    private String orderEvaluate;
    private int lastdate;

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and the two numeric fields are printed bare, so a
        // null string shows as 'null'.
        return "OrderStatusDTO{" +
                "orderId='" + orderId + '\'' +
                ", orderClientId='" + orderClientId + '\'' +
                ", orderArtisanId='" + orderArtisanId + '\'' +
                ", orderAddr='" + orderAddr + '\'' +
                ", orderRemark='" + orderRemark + '\'' +
                ", orderArtisanStats='" + orderArtisanStats + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", orderCreateTime=" + orderCreateTime +
                ", orderUpdateTime='" + orderUpdateTime + '\'' +
                ", orderClientPhone='" + orderClientPhone + '\'' +
                ", orderMoney='" + orderMoney + '\'' +
                ", orderGrade='" + orderGrade + '\'' +
                ", orderEvaluate='" + orderEvaluate + '\'' +
                ", lastdate=" + lastdate +
                '}';
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderClientId() {
        return orderClientId;
    }

    public void setOrderClientId(String orderClientId) {
        this.orderClientId = orderClientId;
    }

    public String getOrderArtisanId() {
        return orderArtisanId;
    }

    public void setOrderArtisanId(String orderArtisanId) {
        this.orderArtisanId = orderArtisanId;
    }

    public String getOrderAddr() {
        return orderAddr;
    }

    public void setOrderAddr(String orderAddr) {
        this.orderAddr = orderAddr;
    }

    public String getOrderRemark() {
        return orderRemark;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    public String getOrderArtisanStats() {
        return orderArtisanStats;
    }

    public void setOrderArtisanStats(String orderArtisanStats) {
        this.orderArtisanStats = orderArtisanStats;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public long getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(long orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public String getOrderUpdateTime() {
        return orderUpdateTime;
    }

    public void setOrderUpdateTime(String orderUpdateTime) {
        this.orderUpdateTime = orderUpdateTime;
    }

    public String getOrderClientPhone() {
        return orderClientPhone;
    }

    public void setOrderClientPhone(String orderClientPhone) {
        this.orderClientPhone = orderClientPhone;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }

    public String getOrderGrade() {
        return orderGrade;
    }

    public void setOrderGrade(String orderGrade) {
        this.orderGrade = orderGrade;
    }

    public String getOrderEvaluate() {
        return orderEvaluate;
    }

    public void setOrderEvaluate(String orderEvaluate) {
        this.orderEvaluate = orderEvaluate;
    }

    public int getLastdate() {
        return lastdate;
    }

    public void setLastdate(int lastdate) {
        this.lastdate = lastdate;
    }
}
