/*
 * Contract for the view shown after a failed request, with its tap listener.
 */
package com.ixlaria.common.activity;

import android.view.View;

public interface IErrorView {
    //初始化请求失败后的视图
    View initErrorView();

    void setOnErrorClickListener(View.OnClickListener onErrorClickListener);

    void showErrorView();

    void hideErrorView();

}
