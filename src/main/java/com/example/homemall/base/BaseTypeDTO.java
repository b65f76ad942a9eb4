/*
 * Gson model for one dictionary category. It holds the category's child entries, each a name
 * paired with an id.
 */
package com.example.homemall.base;

import java.util.List;

/**
 * 字典分类：dictionaries/dictionaries_all 返回的某一类型及其子分类
 */
public class BaseTypeDTO {

    private List<ChildDictionariesBean> childDictionaries;

    public List<ChildDictionariesBean> getChildDictionaries() {
        return childDictionaries;
    }

    /**
     * A child entry keeps its id as a String. setDictionariesGradeId is its only setter, so
     * callers can replace the id after parsing.
     */
    public static class ChildDictionariesBean {
        /**
         * dictionariesName : 分类名称
         * dictionariesGradeId : 分类ID
         */
        private String dictionariesName;
        private String dictionariesGradeId;

        public String getDictionariesName() {
            return dictionariesName;
        }

        public String getDictionariesGradeId() {
            return dictionariesGradeId;
        }

        public void setDictionariesGradeId(String dictionariesGradeId) {
            this.dictionariesGradeId = dictionariesGradeId;
        }
    }
}
