/*
 * Holds one page of group-buy products as a list of RecordsBean items. Each item exposes its
 * product id, shop id, cover and name through getters only. Nothing in these classes assigns the
 * fields, so values must be filled from outside.
 */
package com.example.homemall.ui.fragment.mainfragment.dto;

import java.util.List;

/**
 * 拼团商品分页列表
 */
public class MainProductDTO {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    /**
     * Static nested, so items can exist without an outer MainProductDTO instance.
     */
    public static class RecordsBean {
        /**
         * productId : 商品ID
         * productShopId : 所属店铺ID
         * productCover : 封面图
         * productName : 商品名称
         */
        private String productId;
        private String productShopId;
        private String productCover;
        private String productName;

        public String getProductId() {
            return productId;
        }

        public String getProductShopId() {
            return productShopId;
        }

        public String getProductCover() {
            return productCover;
        }

        public String getProductName() {
            return productName;
        }
    }
}
