/*
 * Adds a single result string to the inherited response fields. Nothing in the class assigns it,
 * so getResult returns null unless the field is filled from outside.
 */
package com.example.homemall.ui.fragment.artisanfragement.dto;

import com.example.homemall.ui.activity.dto.BaseRequestResultDTO;

/**
 * 发布任务（orderInfo/send）的返回体，result 为提示给用户的结果文字
 */
public class PushTaskDTO extends BaseRequestResultDTO {

    private String result;

    public String getResult() {
        return result;
    }
}
