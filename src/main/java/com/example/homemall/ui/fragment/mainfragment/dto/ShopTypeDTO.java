/*
 * Wraps a single BaseTypeDTO under a shopType property, with a getter, a setter and a toString
 * that embeds the wrapped object's own toString.
 */
package com.example.homemall.ui.fragment.mainfragment.dto;

import com.example.homemall.base.BaseTypeDTO;

public class ShopTypeDTO {
    @Override
    public String toString() {
        return "ShopTypeDTO{" +
                "shopType=" + shopType +
                '}';
    }

    private BaseTypeDTO shopType;

    public BaseTypeDTO getShopType() {
        return shopType;
    }

    public void setShopType(BaseTypeDTO shopType) {
        this.shopType = shopType;
    }
}
