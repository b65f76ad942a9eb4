/*
 * Subclasses ScrollableLayout without adding behavior. Each of the three constructors forwards its
 * arguments unchanged to the matching parent constructor, so creation from code, from XML
 * attributes and with a default style all work.
 */
package com.ixlaria.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.scrollablelayout.ScrollableLayout;

/**
 * 头部可滚出、下方标签页内容接着滚动的布局（当前页由 getHelper().setCurrentScrollableContainer 指定）
 */
public class CurScrollableLayout extends ScrollableLayout {

    public CurScrollableLayout(Context context) {
        super(context);
    }

    public CurScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CurScrollableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
