package com.example.homemall.base;

import com.ixlaria.common.params.BaseParams;

/**
 * 带分页字段的请求参数
 */
public class BasePageParams extends BaseParams {

    /**
     * page : 页码
     * pageSize : 每页条数
     */
    private int page;
    private int pageSize;
}
