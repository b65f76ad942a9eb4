/*
 * Contract for creating, showing and hiding a loading view.
 */
package com.ixlaria.common.activity;

import android.view.View;

public interface ILoadingView {

    //初始化加载视图
    View initLoadingView();

    void showLoadingView();

    void hideLoadingView();

}
