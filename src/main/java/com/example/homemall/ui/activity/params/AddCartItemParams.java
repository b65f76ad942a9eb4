/*
 * Holds the product, spec and quantity of one add-to-cart request under BaseParams; this class
 * only offers setters, so each field is filled in one call at a time and never read back here.
 */
package com.example.homemall.ui.activity.params;

import com.ixlaria.common.params.BaseParams;

/**
 * 加入购物车
 */
public class AddCartItemParams extends BaseParams {

    /**
     * productId : 商品ID
     * productSkuId : 规格ID，无规格时为空串
     * quantity : 数量
     */
    private String productId;
    private String productSkuId;
    /**
     * A primitive int, so quantity stays 0 until setQuantity is called.
     */
    private int quantity;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductSkuId(String productSkuId) {
        this.productSkuId = productSkuId;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
