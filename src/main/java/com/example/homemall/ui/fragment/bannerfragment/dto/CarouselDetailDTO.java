/*
 * Carries one carousel slide. The id and picture can be read; the picture and title can be
 * written. The title has no getter, so this class never reads it back.
 */
package com.example.homemall.ui.fragment.bannerfragment.dto;

/**
 * 轮播图
 */
public class CarouselDetailDTO {

    /**
     * id : 点击后打开的商品ID
     * pictureUrl : 图片地址
     * title : 标题
     */
    private String id;
    private String pictureUrl;
    private String title;

    public String getId() {
        return id;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
