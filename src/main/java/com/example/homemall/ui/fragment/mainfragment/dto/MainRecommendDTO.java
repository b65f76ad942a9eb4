/*
 * Holds one headline item as a Serializable bean. It carries the article's own columns, the
 * author's user name, the praise, read and comment counts, the reader's praise and collect flags
 * and a show type. It also holds the full ArticleInfoDTO, a list of further MainRecommendDTO items
 * and an untyped list, so one item can carry child items of the same shape. All members are plain
 * fields with getters and setters; nothing is computed or checked.
 */
package com.example.homemall.ui.fragment.mainfragment.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 头条 全主数据数据 可重用
 */
public class MainRecommendDTO implements Serializable {
    private String articleId;                //商品id
    private String articleTatle;             //商品标题
    private String articleRichText;          //商品富文本(等同于主要详情介绍)
    private String articleHomePageImgUrl;    //商品图片地址
    /**
     * A long, 0 until set; no unit is fixed here.
     */
    private long articleCreateTime;          //商品上架时间
    private String articleUserId;            //商品提供者
    private String articleUserIdType;        //用户类型
    private String articleSort;              //商品种类
    private String articleHomePageContext;   //商品备注(简洁描述)
    private String articleState;             //商品状态（是否可显示等）
    private String articleType;              //数据类型，长文章，短文，专家问答
    private String userName;                 //用户包括名称，出处
    /**
     * An int here, whereas ArticleClickDTO keeps praise as a String, so moving data between them
     * needs a conversion.
     */
    private int praise;                         //点赞数量
    /**
     * Defaults to false, the same as an explicit "not praised".
     */
    private boolean orNotMePraise;           //是否点赞
    private boolean orNotMeCollect;         //是否收藏
    private int read;                           //商品阅读量
    /**
     * An int whose values this class does not interpret; 0 when unset.
     */
    private int showType;                        //单个类型下，多个数据信息类型
    private int commentCount;                   //评论量
    /**
     * Full article row as an ArticleInfoDTO; null until set, and its fields may differ from the
     * copies in this object since nothing keeps them in step.
     */
    private ArticleInfoDTO articleInfo;      //文章具体基本信息（参照头条文章浏览中上层部分）
    /**
     * Recursive: each element can hold its own articleInfoList, so the data can nest to any depth.
     */
    private List<MainRecommendDTO> articleInfoList;  //文章具体类表（数据)
    /**
     * The element type is left open with a wildcard, so callers must cast items when reading them,
     * and the setter accepts a list of any element type.
     */
    private List<?> list;                    //评论类表

    @Override
    public String toString() {
        // articleId is quoted but the other strings are not, and showType and commentCount are
        // omitted; articleInfoList is printed recursively through each element's toString.
        return "MainRecommendDTO{" +
                "articleId='" + articleId + '\'' +
                ", articleTatle=" + articleTatle +
                ", articleRichText=" + articleRichText +
                ", articleHomePageImgUrl=" + articleHomePageImgUrl +
                ", articleCreateTime=" + articleCreateTime +
                ", articleUserId=" + articleUserId +
                ", articleUserIdType=" + articleUserIdType +
                ", articleSort=" + articleSort +
                ", articleHomePageContext=" + articleHomePageContext +
                ", articleState=" + articleState +
                ", articleType=" + articleType +
                ", userName=" + userName +
                ", praise=" + praise +
                ", orNotMePraise=" + orNotMePraise +
                ", orNotMeCollect=" + orNotMeCollect +
                ", read=" + read +
                ", articleInfo=" + articleInfo +
                ", articleInfoList=" + articleInfoList +
                ", list=" + list +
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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Returns 0 both for no praises and for a count that was never set.
     */
    public int getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public boolean isOrNotMePraise() {
        return orNotMePraise;
    }

    public void setOrNotMePraise(boolean orNotMePraise) {
        this.orNotMePraise = orNotMePraise;
    }

    public boolean isOrNotMeCollect() {
        return orNotMeCollect;
    }

    public void setOrNotMeCollect(boolean orNotMeCollect) {
        this.orNotMeCollect = orNotMeCollect;
    }

    /**
     * Read count as an int, 0 when unset.
     */
    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public ArticleInfoDTO getArticleInfo() {
        return articleInfo;
    }

    public void setArticleInfo(ArticleInfoDTO articleInfo) {
        this.articleInfo = articleInfo;
    }

    public List<MainRecommendDTO> getArticleInfoList() {
        return articleInfoList;
    }

    public void setArticleInfoList(List<MainRecommendDTO> articleInfoList) {
        this.articleInfoList = articleInfoList;
    }

    /**
     * Returns the list reference as stored, so changes made through it affect this object.
     */
    public List<?> getList() {
        return list;
    }

    public void setList(List<?> list) {
        this.list = list;
    }

    /**
     * Returns the stored show type; the caller decides what each value means.
     */
    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    /**
     * Returns 0 when never set.
     */
    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

}
