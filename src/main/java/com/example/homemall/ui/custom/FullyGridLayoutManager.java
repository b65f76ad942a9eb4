package com.example.homemall.ui.custom;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A grid whose wrap_content height covers all its rows (the support library's auto-measure does
 * this), so it can sit inside a scrolling page.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
