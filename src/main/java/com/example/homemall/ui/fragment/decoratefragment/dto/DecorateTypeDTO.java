/*
 * Holds one BaseTypeDTO as the decorateType property, read and written through a plain getter and
 * setter.
 */
package com.example.homemall.ui.fragment.decoratefragment.dto;

import com.example.homemall.base.BaseTypeDTO;

/**
 * toString uses shopType names but prints decorateType.
 */
public class DecorateTypeDTO {
    private BaseTypeDTO decorateType;

    @Override
    public String toString() {
        // Output depends on BaseTypeDTO's own toString; a null field prints as null.
        return "ShopTypeDTO{" +
                "shopType=" + decorateType +
                '}';
    }

    public BaseTypeDTO getDecorateType() {
        return decorateType;
    }

    public void setDecorateType(BaseTypeDTO decorateType) {
        this.decorateType = decorateType;
    }
}
