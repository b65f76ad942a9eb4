/*
 * Common loading, empty and error states that every view callback reports.
 */
package com.example.homemall.base;

/**
 * 视图回调的公共状态：加载中、无数据、出错
 */
public interface IBaseCallBack {

    void onError();

    void onLoading();

    void onEmpty();
}
