/*
 * Models a response envelope: a status code, a message, a timestamp and a list of artisan types.
 * Each type carries an id, a name, a logo value and an int sort value, all set and read through
 * plain accessors.
 */
package com.example.homemall.ui.activity.dto;

import java.util.List;

public class ArtisanTypeDTO {

    @Override
    public String toString() {
        // The result list prints through each ResultBean's toString. A null list prints as the
        // bare word null, and an empty one prints as [].
        return "ArtisanTypeDTO{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", timestamp=" + timestamp +
                ", result=" + result +
                '}';
    }

    /**
     * Defaults to 0 when never set; nothing in this class interprets which values mean success.
     */
    private int status;
    private String message;
    private long timestamp;
    /**
     * Null until set, so callers should check it before iterating.
     */
    private List<ResultBean> result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One artisan type. All fields are plain values with no validation.
     */
    public static class ResultBean {

        @Override
        public String toString() {
            return "ResultBean{" +
                    "artisanTypeId='" + artisanTypeId + '\'' +
                    ", artisanTypeName='" + artisanTypeName + '\'' +
                    ", artisanTypeLogo='" + artisanTypeLogo + '\'' +
                    ", sort=" + sort +
                    '}';
        }

        private String artisanTypeId;
        private String artisanTypeName;
        private String artisanTypeLogo;
        /**
         * Nothing in this class orders the result list by this value, so a caller that wants that
         * order must sort the list itself.
         */
        private int sort;

        public String getArtisanTypeId() {
            return artisanTypeId;
        }

        public void setArtisanTypeId(String artisanTypeId) {
            this.artisanTypeId = artisanTypeId;
        }

        public String getArtisanTypeName() {
            return artisanTypeName;
        }

        public void setArtisanTypeName(String artisanTypeName) {
            this.artisanTypeName = artisanTypeName;
        }

        public String getArtisanTypeLogo() {
            return artisanTypeLogo;
        }

        public void setArtisanTypeLogo(String artisanTypeLogo) {
            this.artisanTypeLogo = artisanTypeLogo;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }
}
