/*
 * Wraps one row of a multi-type recycler list. The type fixed at construction is returned by
 * getItemType from MultiItemEntity. The row can carry one main MainRecommendDTO, a list of them,
 * or a list of child MainArticlesDTO for nested layouts. The constants name the row types in use.
 */
package com.example.homemall.ui.fragment.mainfragment.dto;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * recycle item 父类 ,代表都是固定的数量
 * itemType ：代表item不同的 样式
 */
public class MainArticlesDTO implements MultiItemEntity, Serializable {
    /**
     * The values are not contiguous: no constant takes 2, 5 or 6, and nothing here rejects other
     * ints passed to the constructor.
     */
    public static final int ARTICLE_TOP_NO_IMAGE = 0;      //没有图片的文章
    public static final int ARTICLE_RIGHT_ONE_IMAGE = 1;     //头条样式布局 右边较小图片（父布局）
    public static final int ARTICLE_IMAGES = 3;              //头条样式布局 右边较小图片 图片数量（子布局）
    public static final int ARTICLE_ONE_BIG_IMAGES = 4;     //头条样式布局 大图片
    public static final int MAIN_ONE_VIDEO = 7;               //视频流（ item 内部滑动）
    public static final int MAIN_HORIZONTAL_VIDEO = 8;        //竖直向上滑动

    /**
     * Nested rows of this same type, so a row can hold a tree; null until setArticlesDTOList is
     * called.
     */
    private List<MainArticlesDTO> mArticlesDTOList;         //子数据内容，该对象引用子对象，扩展多种数据类型的布局

    private List<MainRecommendDTO> articleInfoList;          //类的集合(item）/// 引用其他文章数据类型

    private MainRecommendDTO mMainRecommendDTO;             //主文章类型

    /**
     * The -1 initial value is always replaced, since the only constructor assigns itemType and no
     * setter exists.
     */
    private int itemType = -1;                              //布局类型 （不同样式）

    @Override
    public String toString() {
        return "MainArticlesDTO{" +
                "mArticlesDTOList=" + mArticlesDTOList +
                ", articleInfoList=" + articleInfoList +
                ", mMainRecommendDTO=" + mMainRecommendDTO +
                ", itemType=" + itemType +
                '}';
    }

    public MainArticlesDTO(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setArticlesDTOList(List<MainArticlesDTO> articlesDTOList) {
        mArticlesDTOList = articlesDTOList;
    }

    public List<MainArticlesDTO> getArticlesDTOList() {
        return mArticlesDTOList;
    }

    public MainRecommendDTO getMainRecommendDTO() {
        return mMainRecommendDTO;
    }

    public void setMainRecommendDTO(MainRecommendDTO mainRecommendDTO) {
        mMainRecommendDTO = mainRecommendDTO;
    }

    public void setArticleInfoList(List<MainRecommendDTO> articleInfoList) {
        this.articleInfoList = articleInfoList;
    }

    public List<MainRecommendDTO> getArticleInfoList() {
        return articleInfoList;
    }
}
