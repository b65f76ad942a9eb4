/*
 * Gson model of one page of design cases. Each case has a title, cover, description and an
 * optional nested designer. DesignerCaseActivity parses a whole record, and
 * DesignerDetailsActivity parses just a DesignerBean, so both nested classes must match their JSON
 * on their own.
 */
package com.example.homemall.ui.activity.dto;

import java.util.List;

/**
 * 设计案例分页列表
 */
public class ShopTopCaseDTO {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        /**
         * title : 案例标题
         * caseCover : 案例封面
         * caseDesc : 案例介绍
         * designer : 设计师
         */
        private String title;
        private String caseCover;
        private String caseDesc;
        /**
         * May be null. DesignerCaseActivity checks it before filling the designer views.
         */
        private DesignerBean designer;

        public String getTitle() {
            return title;
        }

        public String getCaseCover() {
            return caseCover;
        }

        public String getCaseDesc() {
            return caseDesc;
        }

        public DesignerBean getDesigner() {
            return designer;
        }

        /**
         * Also parsed on its own from the KEY_DATA extra in DesignerDetailsActivity.
         */
        public static class DesignerBean {
            /**
             * designerName : 设计师姓名
             * designerHead : 设计师头像
             * designerDesc : 设计师介绍
             * designCost : 设计费
             */
            private String designerName;
            private String designerHead;
            private String designerDesc;
            /**
             * A String shown as is after "设计费：¥", so no number formatting is applied.
             */
            private String designCost;

            public String getDesignerName() {
                return designerName;
            }

            public String getDesignerHead() {
                return designerHead;
            }

            public String getDesignerDesc() {
                return designerDesc;
            }

            public String getDesignCost() {
                return designCost;
            }
        }
    }
}
