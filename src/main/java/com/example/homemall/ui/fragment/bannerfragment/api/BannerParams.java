package com.example.homemall.ui.fragment.bannerfragment.api;

import com.ixlaria.common.params.BaseParams;

/**
 * 轮播图请求参数，只带 BaseParams 的公共字段
 */
public class BannerParams extends BaseParams {
}
