/*
 * Holds the whole category response. Each ResultBean's pushTypeId can only be written here,
 * because the class gives it no getter.
 */
package com.example.homemall.ui.fragment.videofragment.dto;

import java.util.List;

/**
 * 推送分类（ixlaria/push_type/home_push_type 的整个返回体），result 为分类列表
 */
public class VideoCategoryDTO {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * pushTypeId : 分类ID
         */
        private String pushTypeId;

        public void setPushTypeId(String pushTypeId) {
            this.pushTypeId = pushTypeId;
        }
    }
}
