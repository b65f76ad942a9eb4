/*
 * Holds one group model's settings as plain mutable fields: a creation date, person and finish
 * counts, a price, an integral value, a stock lock and a delete flag.
 */
package com.example.homemall.ui.activity.dto;

public class GroupModelDTO {

    @Override
    public String toString() {
        // String fields are quoted and numbers printed bare; the double price uses Java's default
        // formatting, so 5 prints as 5.0.
        return "GroupModelDTO{" +
                "groupCreateDate='" + groupCreateDate + '\'' +
                ", groupDeleteFlag=" + groupDeleteFlag +
                ", groupFinishNum=" + groupFinishNum +
                ", groupModelId='" + groupModelId + '\'' +
                ", groupModelPersonNum=" + groupModelPersonNum +
                ", groupModelPrice=" + groupModelPrice +
                ", integral=" + integral +
                ", prductStockLock=" + prductStockLock +
                '}';
    }

    /**
     * The date is kept as a String and never parsed here, so its format is whatever was stored.
     */
    private String groupCreateDate;
    /**
     * An int that defaults to 0; this class gives none of its values a meaning.
     */
    private int groupDeleteFlag;
    private int groupFinishNum;
    private String groupModelId;
    private int groupModelPersonNum;
    /**
     * Because the price is a double, sums of prices can carry binary rounding. For example, 0.1 +
     * 0.2 gives 0.30000000000000004.
     */
    private double groupModelPrice;
    private int integral;
    /**
     * An int count that defaults to 0 and has no range check.
     */
    private int prductStockLock;

    public String getGroupCreateDate() {
        return groupCreateDate;
    }

    public void setGroupCreateDate(String groupCreateDate) {
        this.groupCreateDate = groupCreateDate;
    }

    public int getGroupDeleteFlag() {
        return groupDeleteFlag;
    }

    public void setGroupDeleteFlag(int groupDeleteFlag) {
        this.groupDeleteFlag = groupDeleteFlag;
    }

    public int getGroupFinishNum() {
        return groupFinishNum;
    }

    public void setGroupFinishNum(int groupFinishNum) {
        this.groupFinishNum = groupFinishNum;
    }

    public String getGroupModelId() {
        return groupModelId;
    }

    public void setGroupModelId(String groupModelId) {
        this.groupModelId = groupModelId;
    }

    public int getGroupModelPersonNum() {
        return groupModelPersonNum;
    }

    public void setGroupModelPersonNum(int groupModelPersonNum) {
        this.groupModelPersonNum = groupModelPersonNum;
    }

    public double getGroupModelPrice() {
        return groupModelPrice;
    }

    public void setGroupModelPrice(double groupModelPrice) {
        this.groupModelPrice = groupModelPrice;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getPrductStockLock() {
        return prductStockLock;
    }

    public void setPrductStockLock(int prductStockLock) {
        this.prductStockLock = prductStockLock;
    }
}
