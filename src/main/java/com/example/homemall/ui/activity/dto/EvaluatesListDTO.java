/*
 * Gson model of one page of comments. Each record carries the commenter, the text, a timestamp, a
 * reply count and, for a reply, the user and text being replied to.
 */
package com.example.homemall.ui.activity.dto;

import java.util.List;

/**
 * 评论分页列表（comment_info/query_page 的 result）
 */
public class EvaluatesListDTO {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        /**
         * commentId : 评论ID
         * username : 评论人，为空时显示匿名
         * avatar : 评论人头像
         * commentContent : 评论内容
         * commentCreatetime : 评论时间（毫秒时间戳）
         * num : 回复数
         * otherUsername : 被回复人
         * otherContent : 被回复的内容
         */
        private String commentId;
        private String username;
        private String avatar;
        private String commentContent;
        /**
         * Stored as a long because millisecond timestamps go beyond int range. The int maximum of
         * 2147483647 ms covers only about 24.8 days after the epoch.
         */
        private long commentCreatetime;
        /**
         * Defaults to 0 when the JSON has no count.
         */
        private int num;
        private String otherUsername;
        private String otherContent;

        public String getCommentId() {
            return commentId;
        }

        public String getUsername() {
            return username;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public long getCommentCreatetime() {
            return commentCreatetime;
        }

        public int getNum() {
            return num;
        }

        /**
         * The only setter in the record. It lets a caller change the reply count locally, for
         * example adding 1 after a reply.
         */
        public void setNum(int num) {
            this.num = num;
        }

        public String getOtherUsername() {
            return otherUsername;
        }

        public String getOtherContent() {
            return otherContent;
        }
    }
}
