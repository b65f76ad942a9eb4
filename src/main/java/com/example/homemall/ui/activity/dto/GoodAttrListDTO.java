/*
 * Represents one attribute group: a type name, its GoodStyleDTO options, and a selection flag that
 * starts as false.
 */
package com.example.homemall.ui.activity.dto;

import java.util.List;

public class GoodAttrListDTO {


    @Override
    public String toString() {
        return "GoodAttrListDTO{" +
                "attrType='" + attrType + '\'' +
                ", attrs=" + attrs +
                ", isSelected=" + isSelected +
                '}';
    }

    private String attrType;
    /**
     * Null until setAttrs is called, and then holds the list it was given.
     */
    private List<GoodStyleDTO> attrs;
    //标记属性是否被选中
    private boolean isSelected = false;

    public String getAttrType() {
        return attrType;
    }

    public void setAttrType(String attrType) {
        this.attrType = attrType;
    }

    public List<GoodStyleDTO> getAttrs() {
        return attrs;
    }

    public void setAttrs(List<GoodStyleDTO> attrs) {
        this.attrs = attrs;
    }

    /**
     * The boolean accessor pair is isSelected/setSelected rather than a getter named after the
     * field.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
