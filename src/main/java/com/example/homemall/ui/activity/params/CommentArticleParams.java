/*
 * Holds the target, text and kind of one comment or reply under BaseParams; the three fields are
 * only set here, one setter each, with no getters in this class.
 */
package com.example.homemall.ui.activity.params;

import com.ixlaria.common.params.BaseParams;

/**
 * 发表评论或回复
 */
public class CommentArticleParams extends BaseParams {

    /**
     * commentId : 评论对象ID（文章、视频或上级评论）
     * commentContent : 评论内容
     * commentType : 0 评论文章，1 评论视频，2 回复评论
     */
    private String commentId;
    private String commentContent;
    /**
     * Left unset, commentType stays 0, which by the codes above means a comment on an article.
     */
    private int commentType;

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }
}
