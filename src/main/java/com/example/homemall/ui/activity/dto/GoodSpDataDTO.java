/*
 * A single key/value pair for one product spec, such as spec name 款型 with value 欧式.
 */
package com.example.homemall.ui.activity.dto;

/**
 * 商品规格的一项：规格名和规格值，如 款型 : 欧式
 */
public class GoodSpDataDTO {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
