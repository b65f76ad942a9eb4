/*
 * Gson model of a product's details plus the buyer's local choices. Price, cover, inventory and
 * images describe the product as a whole, while skuStockList holds one entry per spec combination
 * with its own price, stock and picture. Each SKU keeps its specs as raw JSON in spData, and
 * callers fill spDataMap with the parsed pairs. buyCount, selectSkuId and selectMapStr are not set
 * from the product data here; callers set them to record the chosen quantity and SKU. Setters for
 * price and cover let callers replace them, for example with a chosen SKU's price and picture.
 */
package com.example.homemall.ui.activity.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情（product/get_by_user/{id} 的 result）；buyCount、selectSkuId、selectMapStr 为本地记录的购买选择
 */
public class GoodsDetailDTO {

    /**
     * productId : 商品ID
     * productName : 商品名称
     * productKeyword : 关键词
     * productDesc : 描述
     * productNowPrice : 现价
     * productOldPrice : 原价
     * isOrFreight : 是否包邮，0 不包邮
     * productSalesNumber : 销量
     * productInventory : 库存
     * supplierInfoName : 店铺名称
     * productAttr : 已选规格，JSON 字符串
     * productCover : 封面图
     * productDetails : 详情 HTML
     * productImages : 轮播图，逗号分隔
     * skuStockList : 规格库存列表
     */
    private String productId;
    private String productName;
    private String productKeyword;
    private String productDesc;
    private double productNowPrice;
    private double productOldPrice;
    /**
     * An int flag instead of a boolean, with 0 meaning no free shipping.
     */
    private int isOrFreight;
    private int productSalesNumber;
    /**
     * Stock for the whole product. Each SKU's own stock is SkuStockListBean.stock.
     */
    private int productInventory;
    private String supplierInfoName;
    private String productAttr;
    private String productCover;
    private String productDetails;
    /**
     * A single comma-separated string that callers split: "a.jpg,b.jpg" gives two slides.
     */
    private String productImages;
    private List<SkuStockListBean> skuStockList;
    /**
     * Stays 0 until setBuyCount is called.
     */
    private int buyCount;
    private String selectSkuId;
    private String selectMapStr;

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductKeyword() {
        return productKeyword;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public double getProductNowPrice() {
        return productNowPrice;
    }

    /**
     * Lets the shown price be replaced after parsing, for example by a chosen SKU's price.
     */
    public void setProductNowPrice(double productNowPrice) {
        this.productNowPrice = productNowPrice;
    }

    public double getProductOldPrice() {
        return productOldPrice;
    }

    public int getIsOrFreight() {
        return isOrFreight;
    }

    public int getProductSalesNumber() {
        return productSalesNumber;
    }

    public int getProductInventory() {
        return productInventory;
    }

    public String getSupplierInfoName() {
        return supplierInfoName;
    }

    public String getProductAttr() {
        return productAttr;
    }

    public String getProductCover() {
        return productCover;
    }

    public void setProductCover(String productCover) {
        this.productCover = productCover;
    }

    public String getProductDetails() {
        return productDetails;
    }

    public String getProductImages() {
        return productImages;
    }

    public List<SkuStockListBean> getSkuStockList() {
        return skuStockList;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public void setSelectSkuId(String selectSkuId) {
        this.selectSkuId = selectSkuId;
    }

    public void setSelectMapStr(String selectMapStr) {
        this.selectMapStr = selectMapStr;
    }

    /**
     * A single spec combination with its own id, picture, price and stock.
     */
    public static class SkuStockListBean {
        /**
         * id : 规格ID
         * pic : 规格图片
         * price : 价格
         * stock : 库存
         * spData : 规格，JSON 字符串，如 {"款型":"欧式"}
         * spDataMap : 由 spData 解析出的规格项（未解析的规格为空列表）
         */
        private String id;
        private String pic;
        /**
         * The SKU's own price, separate from productNowPrice.
         */
        private double price;
        private int stock;
        private String spData;
        /**
         * setSpDataMap replaces this list as a whole and does not add to it. For example, spData
         * {"款型":"欧式"} becomes a single GoodSpDataDTO with key 款型 and value 欧式.
         */
        private List<GoodSpDataDTO> spDataMap = new ArrayList<>();

        public String getId() {
            return id;
        }

        public String getPic() {
            return pic;
        }

        public double getPrice() {
            return price;
        }

        public int getStock() {
            return stock;
        }

        public String getSpData() {
            return spData;
        }

        public List<GoodSpDataDTO> getSpDataMap() {
            return spDataMap;
        }

        public void setSpDataMap(List<GoodSpDataDTO> spDataMap) {
            this.spDataMap = spDataMap;
        }
    }
}
