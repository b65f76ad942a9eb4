/*
 * Gson model of one page of a shop's products. Each record holds an id, a name, current and old
 * prices, and a cover.
 */
package com.example.homemall.ui.activity.dto;

import java.util.List;

/**
 * 店铺商品分页列表
 */
public class ShopTopProductDTO {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    /**
     * The only setter here. It lets callers replace the record list after parsing.
     */
    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    public static class RecordsBean {
        /**
         * productId : 商品ID
         * productName : 商品名称
         * productNowPrice : 现价
         * productOldPrice : 原价
         * productCover : 封面图
         */
        private String productId;
        private String productName;
        /**
         * Prices are doubles and default to 0.0 when missing from the JSON.
         */
        private double productNowPrice;
        private double productOldPrice;
        private String productCover;

        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public double getProductNowPrice() {
            return productNowPrice;
        }

        public double getProductOldPrice() {
            return productOldPrice;
        }

        public String getProductCover() {
            return productCover;
        }
    }
}
