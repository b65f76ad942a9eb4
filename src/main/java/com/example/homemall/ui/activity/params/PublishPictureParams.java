/*
 * Holds the description, title and URL of a picture post as three plain strings extending
 * BaseParams, with accessors and a quoting toString. Nothing is validated, so a null or empty URL
 * passes through as set.
 */
package com.example.homemall.ui.activity.params;

import com.ixlaria.common.params.BaseParams;

public class PublishPictureParams extends BaseParams {

    /**
     * All three fields stay null until their setters run, and toString then prints each as 'null'.
     */
    private String picturePushDesc;
    private String picturePushTitle;
    private String picturePushUrl;

    @Override
    public String toString() {
        return "PublishPictureParams{" +
                "picturePushDesc='" + picturePushDesc + '\'' +
                ", picturePushTitle='" + picturePushTitle + '\'' +
                ", picturePushUrl='" + picturePushUrl + '\'' +
                '}';
    }

    public String getPicturePushDesc() {
        return picturePushDesc;
    }

    public void setPicturePushDesc(String picturePushDesc) {
        this.picturePushDesc = picturePushDesc;
    }

    public String getPicturePushTitle() {
        return picturePushTitle;
    }

    public void setPicturePushTitle(String picturePushTitle) {
        this.picturePushTitle = picturePushTitle;
    }

    public String getPicturePushUrl() {
        return picturePushUrl;
    }

    public void setPicturePushUrl(String picturePushUrl) {
        this.picturePushUrl = picturePushUrl;
    }
}
