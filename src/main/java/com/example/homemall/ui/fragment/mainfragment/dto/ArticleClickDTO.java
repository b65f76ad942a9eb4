/*
 * Carries one headline article and the reader's state for it into the second-level page, as plain
 * fields with getters and setters. Most values are kept as strings, including praise, read, list
 * and articleInfoList. The create time is a long and the two flags are booleans. A nested
 * ArticleInfoBean repeats the eleven core article fields so the same data can also travel as one
 * child object. No field is checked or converted: setters store what they get, and unset
 * references stay null.
 */
package com.example.homemall.ui.fragment.mainfragment.dto;

/**
 * 头条二级页面 传入的文章的信息
 */
public class ArticleClickDTO {

    /**
     * Identifier kept as a string; nothing here checks its format or that it matches the articleId
     * inside articleInfo.
     */
    private String articleId;                       //商品id
    private String articleTatle;                    //商品标题
    private String articleRichText;                 //商品富文本
    private String articleHomePageImgUrl;           //图片地址
    /**
     * A long that stays 0 until setArticleCreateTime is called; no unit or time zone is applied
     * here.
     */
    private long articleCreateTime;                 //创建时间
    private String articleUserId;                   //用户id
    private String articleUserIdType;               //用户类型
    private String articleSort;                     //分类
    private String articleHomePageContext;          //简略文字描述
    private String articleState;                    //状态，显示和下架
    private String articleType;                     //文章类型，长文，短文，专家问答
    private String userName;                        //用户名
    /**
     * Like read below, this count is held as a String, unlike the int praise and read of
     * MainRecommendDTO, so callers must parse it before doing arithmetic.
     */
    private String praise;                          //赞的数量
    /**
     * Primitive booleans default to false, so an unset flag reads the same as an explicit false.
     */
    private boolean orNotMePraise;                      //是不是我点的赞
    private boolean orNotMeCollect;                     //是不是我收藏的文章
    private String read;                             //阅读量
    /**
     * Held as a single String, not a collection; any parsing into items happens outside this
     * class.
     */
    private String list;                             //数据list
    /**
     * Nested copy of the core article fields; null until setArticleInfo is called.
     */
    private ArticleInfoBean articleInfo;                //文章信息bean
    private String articleInfoList;                  //文章信息List
    @Override
    public String toString() {
        // Strings are printed inside single quotes, and numbers and booleans are printed bare.
        // articleInfo is printed through ArticleInfoBean.toString, or as null, and a null string
        // field appears as 'null'.
        return "ArticleClickDTO{" +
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
                ", userName='" + userName + '\'' +
                ", praise='" + praise + '\'' +
                ", orNotMePraise=" + orNotMePraise +
                ", orNotMeCollect=" + orNotMeCollect +
                ", read='" + read + '\'' +
                ", list='" + list + '\'' +
                ", articleInfo=" + articleInfo +
                ", articleInfoList='" + articleInfoList + '\'' +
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

    /**
     * Returns 0 when no time was ever set.
     */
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

    /**
     * Stores the type text unchanged; no set of allowed values is enforced, so any string is
     * accepted.
     */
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
     * Returns the count text as stored, possibly null; no numeric parsing happens here.
     */
    public String getPraise() {
        return praise;
    }

    public void setPraise(String praise) {
        this.praise = praise;
    }

    /**
     * False both when the reader has not praised and when the flag was never set.
     */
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

    public String getRead() {
        return read;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }

    /**
     * Returns the live nested object, so changes made through it show up in this DTO.
     */
    public ArticleInfoBean getArticleInfo() {
        return articleInfo;
    }

    /**
     * Stores the reference, not a copy; passing null clears the nested data.
     */
    public void setArticleInfo(ArticleInfoBean articleInfo) {
        this.articleInfo = articleInfo;
    }

    /**
     * Returns the list text as stored; it is not split or decoded.
     */
    public String getArticleInfoList() {
        return articleInfoList;
    }

    public void setArticleInfoList(String articleInfoList) {
        this.articleInfoList = articleInfoList;
    }

    /**
     * Static nested bean with the same eleven article fields as the outer class, without the user
     * name, counts, flags or lists; it can be built without an ArticleClickDTO instance.
     */
    public static class ArticleInfoBean {

        private String articleId;               //文章id
        private String articleTatle;            //标题
        private String articleRichText;         //富文本
        private String articleHomePageImgUrl;   //文章图片地址（头条页面的）
        /**
         * Stays 0 until set, as in the outer class.
         */
        private long articleCreateTime;         //创建时间
        private String articleUserId;           //用户id
        private String articleUserIdType;       //用户类型
        private String articleSort;             //文章种类
        private String articleHomePageContext;  //文章描述
        private String articleState;            //文章状态
        private String articleType;             //文章类型

        /**
         * Same quoting rule as the outer toString: strings in single quotes, the long create time
         * bare.
         */
        @Override
        public String toString() {
            return "ArticleInfoBean{" +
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

        /**
         * Returns 0 for a bean whose create time was never set.
         */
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
    }
}
