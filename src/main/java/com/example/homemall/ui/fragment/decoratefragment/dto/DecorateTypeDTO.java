package com.example.homemall.ui.fragment.decoratefragment.dto;

import com.example.homemall.base.BaseTypeDTO;

/**
 * The accessors and toString use shopType names but read and write decorateType.
 */
public class DecorateTypeDTO {
    private BaseTypeDTO decorateType;

    @Override
    public String toString() {
        return "ShopTypeDTO{" +
                "shopType=" + decorateType +
                '}';
    }

    public BaseTypeDTO getShopType() {
        return decorateType;
    }

    public void setShopType(BaseTypeDTO decorateType) {
        this.decorateType = decorateType;
    }
}
