// Stand-in for XMarqueeView (com.stx.xmarqueeview, not served): makes and binds the views an XMarqueeView flips through.
package com.stx.xmarqueeview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class XMarqueeViewAdapter<T> {
    protected List<T> mDatas;

    public XMarqueeViewAdapter(List<T> datas) {
        this.mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public int getItemCount() {
        return mDatas.size();
    }

    /** A new view for one item. */
    public abstract View onCreateView(XMarqueeView parent);

    /** Fills view with the item at position. */
    public abstract void onBindView(View parent, View view, int position);
}
