/*
 * Holds every column of one article row for the headline home page, as a Serializable bean of
 * private fields with getters and setters. Text columns are strings, the create time is a long,
 * the follow, collection and read values are ints, and top is a boxed Integer. toString prints all
 * fields except top. Nothing is validated or derived; each setter stores its argument as given.
 */
package com.example.homemall.ui.fragment.mainfragment.dto;

import java.io.Serializable;

/**
 * 头条 主页数据的 信息，这里是article表中所有的属性
 */
public class ArticleInfoDTO implements Serializable {
    /**
     * String key, not checked for null or format.
     */
    private String articleId;                       //文章id
    private String articleTatle;                    //文章标题
    private String articleRichText;                 //文章富文本
    private String articleHomePageImgUrl;           //文章图片地址
    /**
     * A long with no unit fixed here; 0 until set.
     */
    private long articleCreateTime;                 //文章创建时间
    private String articleUserId;                   //创建文章的用户id
    private String articleUserIdType;               //创建文章的用户类型
    private String articleSort;                     //文章类别
    private String articleHomePageContext;          //文章简略文字描述
    private String articleState;                    //文章状态，下架，显示状态
    private String articleType;                     //文章类型，长文，短文，专家问答
    /**
     * An int flag rather than a boolean; this class gives its values no meaning and defaults it to
     * 0.
     */
    private int isEnableByFollow;                   //是否可行关注
    private int isEnableByCollection;               //是否可行收藏
    private int readNum;                            //阅读量
    /**
     * Boxed, so unlike the int fields it is null until set.
     */
    private Integer top;                            //是否置顶

    @Override
    public String toString() {
        // top is left out, so two objects that differ only in top print the same.
        return "ArticleInfoDTO{" +
                "articleId='" + articleId + '\'' +
                ", articleTatle='" + articleTatle + '\'' +
                ", articleRichText='" + articleRichText + '\'' +
                ", articleHomePageImgUrl='" + articleHomePageImgUrl + '\'' +
                ", articleCreateTime=" + articleCreateTime +
                ", articleUserId='" + articleUserId + '\'' +
                ", articleUserIdType='" + articleUserIdType + '\'' +
                ", articleSort='" + articleSort + '\'' +
                ", articleHomePageContext='" + articleHomePageContext + '\'' +
                ", articleState='" + articleState + '\'' +
                ", articleType='" + articleType + '\'' +
                ", isEnableByFollow=" + isEnableByFollow +
                ", isEnableByCollection=" + isEnableByCollection +
                ", readNum=" + readNum +
                '}';
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getArticleTatle() {
        return articleTatle;
    }

    public void setArticleTatle(String articleTatle) {
        this.articleTatle = articleTatle;
    }

    /**
     * Returns the stored rich-text string untouched; no markup is parsed here.
     */
    public String getArticleRichText() {
        return articleRichText;
    }

    public void setArticleRichText(String articleRichText) {
        this.articleRichText = articleRichText;
    }

    public String getArticleHomePageImgUrl() {
        return articleHomePageImgUrl;
    }

    public void setArticleHomePageImgUrl(String articleHomePageImgUrl) {
        this.articleHomePageImgUrl = articleHomePageImgUrl;
    }

    public long getArticleCreateTime() {
        return articleCreateTime;
    }

    public void setArticleCreateTime(long articleCreateTime) {
        this.articleCreateTime = articleCreateTime;
    }

    public String getArticleUserId() {
        return articleUserId;
    }

    public void setArticleUserId(String articleUserId) {
        this.articleUserId = articleUserId;
    }

    public String getArticleUserIdType() {
        return articleUserIdType;
    }

    public void setArticleUserIdType(String articleUserIdType) {
        this.articleUserIdType = articleUserIdType;
    }

    public String getArticleSort() {
        return articleSort;
    }

    public void setArticleSort(String articleSort) {
        this.articleSort = articleSort;
    }

    public String getArticleHomePageContext() {
        return articleHomePageContext;
    }

    public void setArticleHomePageContext(String articleHomePageContext) {
        this.articleHomePageContext = articleHomePageContext;
    }

    public String getArticleState() {
        return articleState;
    }

    public void setArticleState(String articleState) {
        this.articleState = articleState;
    }

    public String getArticleType() {
        return articleType;
    }

    public void setArticleType(String articleType) {
        this.articleType = articleType;
    }

    /**
     * Returns the raw int; the setter accepts any value.
     */
    public int getIsEnableByFollow() {
        return isEnableByFollow;
    }

    public void setIsEnableByFollow(int isEnableByFollow) {
        this.isEnableByFollow = isEnableByFollow;
    }

    /**
     * Same raw int handling as the follow flag, defaulting to 0.
     */
    public int getIsEnableByCollection() {
        return isEnableByCollection;
    }

    public void setIsEnableByCollection(int isEnableByCollection) {
        this.isEnableByCollection = isEnableByCollection;
    }

    /**
     * Returns 0 when never set, which cannot be told apart from a real count of zero.
     */
    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    /**
     * May return null; unboxing it into an int without a check throws NullPointerException.
     */
    public Integer getTop() {
        return top;
    }

    /**
     * Passing null clears the value.
     */
    public void setTop(Integer top) {
        this.top = top;
    }
}
