/*
 * One selectable spec value in the picker. It holds its spec name, its value, a selected flag and
 * the TextView that shows it.
 */
package com.example.homemall.ui.activity.dto;

import android.widget.TextView;

/**
 * 规格选择框中的一个可选值
 */
public class GoodStyleDTO {

    /**
     * typeName : 所属规格名
     * name : 规格值
     * selected : 是否选中
     * itemView : 显示该值的控件
     */
    private String typeName;
    private String name;
    /**
     * A plain flag. setSelected does not restyle itemView.
     */
    private boolean selected;
    private TextView itemView;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setItemView(TextView itemView) {
        this.itemView = itemView;
    }
}
