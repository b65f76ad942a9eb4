// Stand-in for ConvenientBanner 2.1.x (not served): binds one banner page view to its item.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

/**
 * Made by a CBViewHolderCreator for a page view inflated from its layout. The banner calls
 * initView once, then updateUI with the page's item.
 */
public abstract class Holder<T> {
    protected final View itemView;

    public Holder(View itemView) {
        this.itemView = itemView;
    }

    public abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
