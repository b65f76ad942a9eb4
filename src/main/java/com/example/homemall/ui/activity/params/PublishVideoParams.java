/*
 * Holds a video post's description, picture URL, title, video URL and category as plain strings
 * extending BaseParams, each with a getter and setter and all shown by toString. No field is
 * checked or converted.
 */
package com.example.homemall.ui.activity.params;

import com.ixlaria.common.params.BaseParams;

public class PublishVideoParams extends BaseParams {

    private String videoPushDesc;
    /**
     * The picture URL and videoPushUrl are set independently, and this class requires neither of
     * them.
     */
    private String videoPushPictureUrl;
    private String videoPushTitle;
    private String videoPushUrl;
    /**
     * The category is a free string rather than an enum, so any value is accepted.
     */
    private String category;

    @Override
    public String toString() {
        // Every field is wrapped in single quotes, so an unset one appears as 'null'.
        return "PublishVideoParams{" +
                "videoPushDesc='" + videoPushDesc + '\'' +
                ", videoPushPictureUrl='" + videoPushPictureUrl + '\'' +
                ", videoPushTitle='" + videoPushTitle + '\'' +
                ", videoPushUrl='" + videoPushUrl + '\'' +
                ", category='" + category + '\'' +
                '}';
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public String getVideoPushDesc() {
        return videoPushDesc;
    }

    public void setVideoPushDesc(String videoPushDesc) {
        this.videoPushDesc = videoPushDesc;
    }

    public String getVideoPushPictureUrl() {
        return videoPushPictureUrl;
    }

    public void setVideoPushPictureUrl(String videoPushPictureUrl) {
        this.videoPushPictureUrl = videoPushPictureUrl;
    }

    public String getVideoPushTitle() {
        return videoPushTitle;
    }

    public void setVideoPushTitle(String videoPushTitle) {
        this.videoPushTitle = videoPushTitle;
    }

    public String getVideoPushUrl() {
        return videoPushUrl;
    }

    public void setVideoPushUrl(String videoPushUrl) {
        this.videoPushUrl = videoPushUrl;
    }
}
