/*
 * Presenters register and unregister view callbacks of type T through it.
 */
package com.example.homemall.base;

/**
 * 所有 presenter 的公共接口：注册和注销视图回调
 */
public interface IBasePresenter<T> {

    void registerViewCallBack(T callBack);

    void unregisterViewCallBack(T callBack);
}
