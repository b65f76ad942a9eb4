/*
 * Points the adapter library's load-more footer at its own layout and at the ids of the loading,
 * failed and ended child views inside it.
 */
package com.example.homemall.ui.custom;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.example.homemall.R;

/**
 * 加载更多自定义样式
 */
public class CustomLoadingMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        // The three ids below must be children of this layout.
        return R.layout.view_custom_loading_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
