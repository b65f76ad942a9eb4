/*
 * Wraps one page of collected articles; getRecords returns the held list, not a copy.
 */
package com.example.homemall.ui.fragment.collectfragment.dto;

import java.util.List;

/**
 * 收藏文章分页列表
 */
public class CollectArticlesDTO {

    private List<CollectArticleDTO> records;

    public List<CollectArticleDTO> getRecords() {
        return records;
    }
}
