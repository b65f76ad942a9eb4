/*
 * Gson model of one page of the cart, grouped by shop. records has one entry per shop, and each
 * entry lists that shop's cart items. Only the item level implements Serializable, so a list of
 * items can travel in an Intent extra while the shop grouping cannot. Item fields have setters, so
 * callers can change the name, picture, price, quantity and specs after parsing.
 */
package com.example.homemall.ui.activity.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车分页列表，按店铺分组
 */
public class CartItemDTO {

    /**
     * Null when the response has no records field.
     */
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        /**
         * shopId : 店铺ID
         * shopName : 店铺名称
         * cartItemInfoList : 该店铺的购物车商品
         */
        private String shopId;
        private String shopName;
        /**
         * Null when a shop entry has no item list.
         */
        private List<CartItemInfoListBean> cartItemInfoList;

        public String getShopId() {
            return shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public List<CartItemInfoListBean> getCartItemInfoList() {
            return cartItemInfoList;
        }

        /**
         * Serializable because selected items are passed between screens as extras. Its String,
         * double and int fields are all serializable.
         */
        public static class CartItemInfoListBean implements Serializable {
            /**
             * cartItemId : 购物车条目ID
             * productId : 商品ID
             * productName : 商品名称
             * productPic : 商品图片
             * cartItemPrice : 单价
             * quantity : 数量
             * productAttr : 规格，JSON 字符串，如 {"颜色":"红"}
             */
            private String cartItemId;
            private String productId;
            private String productName;
            private String productPic;
            /**
             * Defaults to 0.0 when the JSON has no price.
             */
            private double cartItemPrice;
            /**
             * Defaults to 0 when the JSON has no quantity.
             */
            private int quantity;
            /**
             * Kept as raw JSON text and not parsed into a map here.
             */
            private String productAttr;

            public String getCartItemId() {
                return cartItemId;
            }

            public String getProductId() {
                return productId;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getProductPic() {
                return productPic;
            }

            public void setProductPic(String productPic) {
                this.productPic = productPic;
            }

            public double getCartItemPrice() {
                return cartItemPrice;
            }

            public void setCartItemPrice(double cartItemPrice) {
                this.cartItemPrice = cartItemPrice;
            }

            public int getQuantity() {
                return quantity;
            }

            /**
             * Changes only the local copy. Nothing here sends it to the server.
             */
            public void setQuantity(int quantity) {
                this.quantity = quantity;
            }

            public String getProductAttr() {
                return productAttr;
            }

            public void setProductAttr(String productAttr) {
                this.productAttr = productAttr;
            }
        }
    }
}
