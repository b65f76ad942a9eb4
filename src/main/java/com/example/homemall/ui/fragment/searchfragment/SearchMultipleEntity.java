/*
 * Holds one row of the search result list: a view type that SearchMultiAdapter maps to a layout,
 * and the MainRecommendDTO records that the row binds from.
 */
package com.example.homemall.ui.fragment.searchfragment;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.homemall.ui.fragment.mainfragment.dto.MainRecommendDTO;

import java.util.ArrayList;
import java.util.List;

public class SearchMultipleEntity implements MultiItemEntity {

    /**
     * These four values are the item types, and each one must match an addItemType call in
     * SearchMultiAdapter for its row to get a layout.
     */
    public static final int SEARCH_ARTICLE = 0;
    public static final int SEARCH_PIC = 1;
    public static final int SEARCH_PICS=2;
    public static final int SEARCH_ARTISAN=3;

    private int curType = SEARCH_ARTICLE;

    private List<MainRecommendDTO> records = new ArrayList<>();

    public SearchMultipleEntity(int type) {
        this.curType = type;
    }

    @Override
    public int getItemType() {
        return curType;
    }

    public List<MainRecommendDTO> getRecords() {
        return records;
    }

    public void setRecords(List<MainRecommendDTO> records) {
        this.records = records;
    }

    @Override
    public String toString() {
        return "SearchMultipleEntity{" +
                "curType=" + curType +
                ", records=" + records +
                '}';
    }
}
