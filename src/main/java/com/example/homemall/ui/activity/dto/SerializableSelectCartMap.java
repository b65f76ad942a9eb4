/*
 * Wraps a nested map of cart item entries in a Serializable holder, storing and returning the map
 * by reference with no copying.
 */
package com.example.homemall.ui.activity.dto;

import java.io.Serializable;
import java.util.Map;

public class SerializableSelectCartMap implements Serializable {

    @Override
    public String toString() {
        return "SerializableSelectCartMap{" +
                "map=" + map +
                '}';
    }

    /**
     * Serializing this holder succeeds only if the map implementation and every inner entry are
     * themselves serializable.
     */
    private Map<String, Map<String, CartItemDTO.RecordsBean.CartItemInfoListBean>> map;

    public Map<String, Map<String, CartItemDTO.RecordsBean.CartItemInfoListBean>> getMap() {
        return map;
    }

    public void setMap(Map<String, Map<String, CartItemDTO.RecordsBean.CartItemInfoListBean>> map) {
        this.map = map;
    }
}
