/*
 * Adds nothing to NestedScrollView; the two constructors cover creation in code and inflation from
 * XML attributes.
 */
package com.ixlaria.common.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * 可嵌套 RecyclerView 的纵向滚动容器
 */
public class RecyclerScrollview extends NestedScrollView {

    public RecyclerScrollview(Context context) {
        super(context);
    }

    public RecyclerScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
