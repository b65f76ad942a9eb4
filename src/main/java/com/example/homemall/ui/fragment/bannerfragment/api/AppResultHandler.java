/*
 * Result callback whose empty defaults let subclasses override only the cases they need.
 */
package com.example.homemall.ui.fragment.bannerfragment.api;

/**
 * Function: 获取数据的返回
 */
public abstract class AppResultHandler<T> {
    public void onSuccess(T data) {
    }

    public void onFail() {
    }

}
