package com.example.homemall.ui.fragment.userdetailinfofragment.dto;

/**
 * Retrofit 获取工匠评价的返回体；没有调用方读取其中的字段
 */
public class ArtisanEvaluateDTO {
}
