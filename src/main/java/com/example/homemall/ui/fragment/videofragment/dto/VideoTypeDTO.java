/*
 * Wraps a single BaseTypeDTO in the field videoType, with a setter, a getter and a toString that
 * embeds that object's own toString.
 */
package com.example.homemall.ui.fragment.videofragment.dto;

import com.example.homemall.base.BaseTypeDTO;

public class VideoTypeDTO {

    private BaseTypeDTO videoType;

    @Override
    public String toString() {
        return "VideoTypeDTO{" +
                "videoType=" + videoType +
                '}';
    }

    public void setVideoType(BaseTypeDTO videoType) {
        this.videoType = videoType;
    }
    public BaseTypeDTO getVideoType() {
        return videoType;
    }
}
