/*
 * Collects the fields of an article into one parameter object extending BaseParams, with a getter
 * and setter for each and a toString for logging. Every field is a string except
 * articleUserIdType, an int that defaults to 0. No field is validated, trimmed or converted, so
 * ids, sort order, state and type travel exactly as the caller set them.
 */
package com.example.homemall.ui.activity.params;

import com.ixlaria.common.params.BaseParams;

public class PublishArticleParams extends BaseParams {

    /**
     * The creation time is a raw string with no format enforced.
     */
    private String articleCreateTime;
    private String articleHomePageContext;
    private String articleHomePageImgUrl;
    private String articleId;
    /**
     * The rich text is stored as one string, and any markup in it passes through unchanged.
     */
    private String articleRichText;
    /**
     * Sort, state and type are strings rather than numbers, so their allowed values are decided by
     * whoever consumes them and are not checked here.
     */
    private String articleSort;
    private String articleState;
    private String articleTatle;
    private String articleType;
    private String articleUserId;
    /**
     * The only int field; it reads 0 when never set.
     */
    private int articleUserIdType;

    @Override
    public String toString() {
        // Quoting in the output is uneven. articleCreateTime, articleId and articleType print
        // without quotes, while the int articleUserIdType is quoted, so a fresh object shows
        // articleId=null but articleUserIdType='0'.
        return "PublishArticleParams{" +
                "articleCreateTime=" + articleCreateTime +
                ", articleHomePageContext='" + articleHomePageContext + '\'' +
                ", articleHomePageImgUrl='" + articleHomePageImgUrl + '\'' +
                ", articleId=" + articleId +
                ", articleRichText='" + articleRichText + '\'' +
                ", articleSort='" + articleSort + '\'' +
                ", articleState='" + articleState + '\'' +
                ", articleTatle='" + articleTatle + '\'' +
                ", articleType=" + articleType +
                ", articleUserId='" + articleUserId + '\'' +
                ", articleUserIdType='" + articleUserIdType + '\'' +
                '}';
    }


    public String getArticleCreateTime() {
        return articleCreateTime;
    }

    public void setArticleCreateTime(String articleCreateTime) {
        this.articleCreateTime = articleCreateTime;
    }

    public String getArticleHomePageContext() {
        return articleHomePageContext;
    }

    public void setArticleHomePageContext(String articleHomePageContext) {
        this.articleHomePageContext = articleHomePageContext;
    }

    public String getArticleHomePageImgUrl() {
        return articleHomePageImgUrl;
    }

    public void setArticleHomePageImgUrl(String articleHomePageImgUrl) {
        this.articleHomePageImgUrl = articleHomePageImgUrl;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getArticleRichText() {
        return articleRichText;
    }

    public void setArticleRichText(String articleRichText) {
        this.articleRichText = articleRichText;
    }

    public String getArticleSort() {
        return articleSort;
    }

    public void setArticleSort(String articleSort) {
        this.articleSort = articleSort;
    }

    public String getArticleState() {
        return articleState;
    }

    public void setArticleState(String articleState) {
        this.articleState = articleState;
    }

    public String getArticleTatle() {
        return articleTatle;
    }

    public void setArticleTatle(String articleTatle) {
        this.articleTatle = articleTatle;
    }

    public String getArticleType() {
        return articleType;
    }

    public void setArticleType(String articleType) {
        this.articleType = articleType;
    }

    public String getArticleUserId() {
        return articleUserId;
    }

    public void setArticleUserId(String articleUserId) {
        this.articleUserId = articleUserId;
    }

    public int getArticleUserIdType() {
        return articleUserIdType;
    }

    public void setArticleUserIdType(int articleUserIdType) {
        this.articleUserIdType = articleUserIdType;
    }
}
