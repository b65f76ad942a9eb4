/*
 * Wraps one page of user profiles. getRecords hands back the held list itself, not a copy, so
 * changes made to it show here.
 */
package com.example.homemall.ui.fragment.attentionorfan.dto;

import com.ixlaria.common.dto.LoginResultDTO;

import java.util.List;

/**
 * 关注/粉丝分页列表，records 为用户资料
 */
public class AttentionOrFanDTO {

    private List<LoginResultDTO> records;

    public List<LoginResultDTO> getRecords() {
        return records;
    }
}
