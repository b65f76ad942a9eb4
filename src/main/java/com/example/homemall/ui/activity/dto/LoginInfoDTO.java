/*
 * Gson wrapper that exposes only the result object of the response as a LoginResultDTO.
 */
package com.example.homemall.ui.activity.dto;

import com.ixlaria.common.dto.LoginResultDTO;

/**
 * 当前用户信息（userInfo/account_info 的整个返回体），result 为用户资料
 */
public class LoginInfoDTO {

    private LoginResultDTO result;

    public LoginResultDTO getResult() {
        return result;
    }
}
