/*
 * Wraps an artisan's review list. Each EvaluateDTO exposes the reviewer name, grade, text and
 * avatar through getters only, with nothing in the class assigning them.
 */
package com.example.homemall.ui.fragment.userdetailinfofragment.dto;

import java.util.List;

/**
 * 工匠评价列表（userMsgInfo/get_evaluate 的 result）
 */
public class EvaluateArtisanDTO {

    private List<EvaluateDTO> list;

    public List<EvaluateDTO> getList() {
        return list;
    }

    public static class EvaluateDTO {
        /**
         * name : 评价人
         * grade : 评分，数字字符串
         * text : 评价内容
         * img : 头像
         */
        private String name;
        /**
         * Numeric text such as "4", which a caller parses into 4; text that is not numeric makes
         * Integer.parseInt throw.
         */
        private String grade;
        private String text;
        private String img;

        public String getName() {
            return name;
        }

        public String getGrade() {
            return grade;
        }

        public String getText() {
            return text;
        }

        public String getImg() {
            return img;
        }
    }
}
