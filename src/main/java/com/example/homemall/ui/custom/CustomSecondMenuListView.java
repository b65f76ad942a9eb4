package com.example.homemall.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 二级菜单列表: measures all its rows, so it can sit inside a row of the first-level list.
 */
public class CustomSecondMenuListView extends ListView {

    public CustomSecondMenuListView(Context context) {
        super(context);
    }

    public CustomSecondMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
