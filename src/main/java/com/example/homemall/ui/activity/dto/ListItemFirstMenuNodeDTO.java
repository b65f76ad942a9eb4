/*
 * Holds one menu entry's title text and an int icon value, with getters and setters.
 */
package com.example.homemall.ui.activity.dto;

public class ListItemFirstMenuNodeDTO {

    private String tv_title;

    public String getTv_title() {
        return tv_title;
    }

    public void setTv_title(String tv_title) {
        this.tv_title = tv_title;
    }

    public int getIv_icon() {
        return iv_icon;
    }

    public void setIv_icon(int iv_icon) {
        this.iv_icon = iv_icon;
    }

    /**
     * Declared after its accessors; defaults to 0 if never set.
     */
    private int iv_icon;
}
