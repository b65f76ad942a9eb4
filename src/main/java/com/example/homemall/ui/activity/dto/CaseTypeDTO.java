/*
 * Gson model of one page of design-case categories. Each record holds only a category name.
 */
package com.example.homemall.ui.activity.dto;

import java.util.List;

/**
 * 设计案例分类分页列表
 */
public class CaseTypeDTO {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    /**
     * A single category. Its name comes from typeName.
     */
    public static class RecordsBean {
        /**
         * typeName : 分类名称
         */
        private String typeName;

        public String getTypeName() {
            return typeName;
        }
    }
}
