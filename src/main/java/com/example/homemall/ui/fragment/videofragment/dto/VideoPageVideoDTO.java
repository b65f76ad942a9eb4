/*
 * Wraps one page of videos; getRecords returns the held list itself.
 */
package com.example.homemall.ui.fragment.videofragment.dto;

import java.util.List;

/**
 * 视频分页列表
 */
public class VideoPageVideoDTO {

    private List<VideoDTO> records;

    public List<VideoDTO> getRecords() {
        return records;
    }
}
