/*
 * Describes one local video with every value held as a String, including size and duration.
 * Callers must parse those two before doing arithmetic with them. All six fields have setters, but
 * only the path, duration and thumbnail path can be read back.
 */
package com.example.homemall.ui.fragment.publishfragment.dto;

/**
 * 本地视频，字段取自 MediaStore.Video.Media
 */
public class LocalVideoDTO {

    /**
     * id : 媒体库ID
     * data : 文件路径
     * display_name : 文件名
     * size : 大小（字节）
     * duration : 时长（毫秒）
     * thumbnailPath : 缩略图路径，可能为空
     */
    private String id;
    private String data;
    private String display_name;
    /**
     * Byte count kept as text, e.g. "1048576", which is parsed as 1048576 bytes, or 1 MiB.
     */
    private String size;
    /**
     * Milliseconds as text, e.g. "15000" is 15 seconds once parsed and divided by 1000.
     */
    private String duration;
    private String thumbnailPath;

    public void setId(String id) {
        this.id = id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }
}
