/*
 * Adds no behaviour to ViewPager. Both constructors pass through, so it can be built in code or
 * inflated from XML, which uses the attrs one.
 */
package com.ixlaria.common.bigimage;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 大图浏览中左右滑动切换图片的 ViewPager
 */
public class SlideViewPager extends ViewPager {

    public SlideViewPager(Context context) {
        super(context);
    }

    public SlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
