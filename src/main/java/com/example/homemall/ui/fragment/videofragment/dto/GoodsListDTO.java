/*
 * Holds one pushed product entry as a plain mutable bean, with private fields, public getters and
 * setters, and no logic between them. Every price, the sales count and both group-buy fields are
 * kept as Strings, so nothing here parses or formats numbers, and a caller that needs arithmetic
 * must convert the text itself. The push sort and the creation time are primitives, so an instance
 * that was never filled reads 0 for them, while every String field reads null. toString joins the
 * fields into one line for logging.
 */
package com.example.homemall.ui.fragment.videofragment.dto;

public class GoodsListDTO {
    /**
     * The push id and pushTypeSort are text while productPushSort is an int, so only
     * productPushSort orders numerically; comparing pushTypeSort as a String puts "10" before "9".
     */
    private String productPushId;
    private int productPushSort;
    private String pushTypeSort;
    /**
     * Kept as a long, so it reads 0 rather than null when it was never set.
     */
    private long productPushCreateTime;


    /**
     * Shop and product description fields are copied in and out unchanged, and no setter checks
     * for null or empty text.
     */
    private String shopName;
    private String productCover;
    private String productId;
    private String productKeyword;
    private String productDesc;
    /**
     * Prices stay as the text received, for example "19.90", so their decimal places survive
     * unchanged, and no accessor validates or converts them.
     */
    private String productOldPrice;
    private String productNowPrice;
    private String productVipPrice;
    private String productNuanStatus;
    /**
     * Because the value is text, sorting on it is lexical, so "9" ranks above "120".
     */
    private String productSalesNumber;//销量
    private String dictionariesName;
    private String productRangePrice;
    private String pushTypeName;


    /**
     * Group-buy price and productGroupOn are also plain Strings, with the same accessor pattern as
     * the other prices.
     */
    private String productGroupBuyPrice;

    private String productGroupOn;

    public String getProductGroupBuyPrice() {
        return productGroupBuyPrice;
    }

    public void setProductGroupBuyPrice(String productGroupBuyPrice) {
        this.productGroupBuyPrice = productGroupBuyPrice;
    }

    public String getProductGroupOn() {
        return productGroupOn;
    }

    public void setProductGroupOn(String productGroupOn) {
        this.productGroupOn = productGroupOn;
    }

    public void setProductPushId(String productPushId) {
        this.productPushId = productPushId;
    }
    public String getProductPushId() {
        return productPushId;
    }

    /**
     * A primitive int, so an unset sort reads 0 and ties with any entry whose sort is really 0.
     */
    public void setProductPushSort(int productPushSort) {
        this.productPushSort = productPushSort;
    }
    public int getProductPushSort() {
        return productPushSort;
    }

    public void setPushTypeSort(String pushTypeSort) {
        this.pushTypeSort = pushTypeSort;
    }
    public String getPushTypeSort() {
        return pushTypeSort;
    }

    public void setProductPushCreateTime(long productPushCreateTime) {
        this.productPushCreateTime = productPushCreateTime;
    }
    public long getProductPushCreateTime() {
        return productPushCreateTime;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
    public String getShopName() {
        return shopName;
    }

    public void setProductCover(String productCover) {
        this.productCover = productCover;
    }
    public String getProductCover() {
        return productCover;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
    public String getProductId() {
        return productId;
    }

    public void setProductKeyword(String productKeyword) {
        this.productKeyword = productKeyword;
    }
    public String getProductKeyword() {
        return productKeyword;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }
    public String getProductDesc() {
        return productDesc;
    }

    public void setProductOldPrice(String productOldPrice) {
        this.productOldPrice = productOldPrice;
    }
    public String getProductOldPrice() {
        return productOldPrice;
    }

    public void setProductNowPrice(String productNowPrice) {
        this.productNowPrice = productNowPrice;
    }
    public String getProductNowPrice() {
        return productNowPrice;
    }

    public void setProductVipPrice(String productVipPrice) {
        this.productVipPrice = productVipPrice;
    }
    public String getProductVipPrice() {
        return productVipPrice;
    }

    public void setProductNuanStatus(String productNuanStatus) {
        this.productNuanStatus = productNuanStatus;
    }
    public String getProductNuanStatus() {
        return productNuanStatus;
    }

    public void setProductSalesNumber(String productSalesNumber) {
        this.productSalesNumber = productSalesNumber;
    }
    public String getProductSalesNumber() {
        return productSalesNumber;
    }

    public void setDictionariesName(String dictionariesName) {
        this.dictionariesName = dictionariesName;
    }
    public String getDictionariesName() {
        return dictionariesName;
    }

    public void setProductRangePrice(String productRangePrice) {
        this.productRangePrice = productRangePrice;
    }
    public String getProductRangePrice() {
        return productRangePrice;
    }

    public void setPushTypeName(String pushTypeName) {
        this.pushTypeName = pushTypeName;
    }
    public String getPushTypeName() {
        return pushTypeName;
    }

    @Override
    public String toString() {
        // Each String field is wrapped in single quotes and a null prints as the word null, for
        // example shopName='null', while the int and long fields print bare.
        return "GoodsListDTO{" +
                "productPushId='" + productPushId + '\'' +
                ", productPushSort=" + productPushSort +
                ", pushTypeSort='" + pushTypeSort + '\'' +
                ", productPushCreateTime=" + productPushCreateTime +
                ", shopName='" + shopName + '\'' +
                ", productCover='" + productCover + '\'' +
                ", productId='" + productId + '\'' +
                ", productKeyword='" + productKeyword + '\'' +
                ", productDesc='" + productDesc + '\'' +
                ", productOldPrice='" + productOldPrice + '\'' +
                ", productNowPrice='" + productNowPrice + '\'' +
                ", productVipPrice='" + productVipPrice + '\'' +
                ", productVipPrice='" + productGroupBuyPrice + '\'' +
                ", productVipPrice='" + productGroupOn + '\'' +
                ", productNuanStatus='" + productNuanStatus + '\'' +
                ", productSalesNumber='" + productSalesNumber + '\'' +
                ", dictionariesName='" + dictionariesName + '\'' +
                ", productRangePrice='" + productRangePrice + '\'' +
                ", pushTypeName='" + pushTypeName + '\'' +
                '}';
    }
}
