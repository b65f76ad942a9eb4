/*
 * Plain data holder for one collected article, with one public getter and setter per field and no
 * checks or logic. The string fields stay null until set, while the int and long fields default to
 * zero. An item built without them therefore shows zero reads, zero comments and a create time of
 * zero in the article row. CollectArticlesAdapter reads only the title, home-page text, read and
 * comment counts and create time. The other fields are carried through unchanged. toString prints
 * every field for logging and debugging.
 */
package com.example.homemall.ui.fragment.collectfragment.dto;

public class CollectArticleDTO {

    private String articleId;
    /**
     * Title shown in the row's title view; used under this spelling by the adapter's getter call.
     */
    private String articleTatle;
    /**
     * Article body text; not read by the article row adapter.
     */
    private String articleRichText;
    private String articleHomePageImgUrl;
    /**
     * Numeric timestamp that the article adapter passes to DateUtil.getDateTimeByLong. Being a
     * primitive long, it is 0 rather than null when unset.
     */
    private long articleCreateTime;
    private String articleUserId;
    private String articleUserIdType;
    private String articleSort;
    /**
     * Summary text placed first in the row's info line. Because it is joined with string
     * concatenation, a null value prints as the word null there.
     */
    private String articleHomePageContext;
    private String articleState;
    private String articleType;
    /**
     * Int field with no range checks. The class gives it no meaning beyond storing and returning
     * it.
     */
    private int isDelete;
    /**
     * Read count appended to the info line before the read label. It defaults to 0, so a missing
     * value shows as 0 reads.
     */
    private int readNum;
    /**
     * Author name and avatar fields; the article row adapter does not display them.
     */
    private String username;
    private String avatar;
    /**
     * Comment count appended after the read count in the info line; 0 when unset.
     */
    private int commentNum;

    @Override
    public String toString() {
        // Every field is listed in declaration order. String values are wrapped in single quotes
        // and numbers printed bare, so a null string appears as 'null' inside quotes.
        return "CollectArticleDTO{" +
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
                ", isDelete=" + isDelete +
                ", readNum=" + readNum +
                ", username='" + username + '\'' +
                ", avatar='" + avatar + '\'' +
                ", commentNum=" + commentNum +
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

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }
}
