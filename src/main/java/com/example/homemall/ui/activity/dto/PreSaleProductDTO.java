/*
 * Holds one pre-sale product record as plain mutable fields, with a getter and setter for each and
 * a toString that renders every field for logging. Nothing here parses or validates. Dates and
 * timestamps stay as the strings they were set to, and the two int fields read 0 until set.
 */
package com.example.homemall.ui.activity.dto;

public class PreSaleProductDTO {

    /**
     * Creation and update timestamps are raw strings with no format checked or converted, so
     * comparing them means parsing them first.
     */
    private String createTime;
    /**
     * An unset value reads as 0, since an int field cannot be null.
     */
    private int deleteFlag;
    /**
     * The pre-sale window (preSaleDateStart to preSaleDateEnd) and the sale window (saleDateStart
     * to saleDateEnd) are separate pairs. Nothing here enforces that a start precedes its end, or
     * how the two windows relate.
     */
    private String preSaleDateEnd;
    private String preSaleDateStart;
    private String preSaleOfferDesc;
    private String preSaleProductId;
    private String preSaleProductOperator;
    /**
     * Like deleteFlag, this status defaults to 0, and this class gives no meaning to any value.
     */
    private int preSaleProductStatus;
    private String saleDateEnd;
    private String saleDateStart;
    private String updateTime;

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and int fields are not, so a fresh object
        // prints createTime='null', deleteFlag=0.
        return "PreSaleProductDTO{" +
                "createTime='" + createTime + '\'' +
                ", deleteFlag=" + deleteFlag +
                ", preSaleDateEnd='" + preSaleDateEnd + '\'' +
                ", preSaleDateStart='" + preSaleDateStart + '\'' +
                ", preSaleOfferDesc='" + preSaleOfferDesc + '\'' +
                ", preSaleProductId='" + preSaleProductId + '\'' +
                ", preSaleProductOperator='" + preSaleProductOperator + '\'' +
                ", preSaleProductStatus=" + preSaleProductStatus +
                ", saleDateEnd='" + saleDateEnd + '\'' +
                ", saleDateStart='" + saleDateStart + '\'' +
                ", updateTime='" + updateTime + '\'' +
                '}';
    }


    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(int deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public String getPreSaleDateEnd() {
        return preSaleDateEnd;
    }

    public void setPreSaleDateEnd(String preSaleDateEnd) {
        this.preSaleDateEnd = preSaleDateEnd;
    }

    public String getPreSaleDateStart() {
        return preSaleDateStart;
    }

    public void setPreSaleDateStart(String preSaleDateStart) {
        this.preSaleDateStart = preSaleDateStart;
    }

    public String getPreSaleOfferDesc() {
        return preSaleOfferDesc;
    }

    public void setPreSaleOfferDesc(String preSaleOfferDesc) {
        this.preSaleOfferDesc = preSaleOfferDesc;
    }

    public String getPreSaleProductId() {
        return preSaleProductId;
    }

    public void setPreSaleProductId(String preSaleProductId) {
        this.preSaleProductId = preSaleProductId;
    }

    public String getPreSaleProductOperator() {
        return preSaleProductOperator;
    }

    public void setPreSaleProductOperator(String preSaleProductOperator) {
        this.preSaleProductOperator = preSaleProductOperator;
    }

    public int getPreSaleProductStatus() {
        return preSaleProductStatus;
    }

    public void setPreSaleProductStatus(int preSaleProductStatus) {
        this.preSaleProductStatus = preSaleProductStatus;
    }

    public String getSaleDateEnd() {
        return saleDateEnd;
    }

    public void setSaleDateEnd(String saleDateEnd) {
        this.saleDateEnd = saleDateEnd;
    }

    public String getSaleDateStart() {
        return saleDateStart;
    }

    public void setSaleDateStart(String saleDateStart) {
        this.saleDateStart = saleDateStart;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
