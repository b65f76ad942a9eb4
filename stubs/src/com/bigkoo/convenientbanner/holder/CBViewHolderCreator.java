// Stand-in for ConvenientBanner 2.1.x (not served): makes the Holder of each banner page.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator<VH extends Holder> {
    /** The holder for a page view inflated from getLayoutId(). */
    VH createHolder(View itemView);

    int getLayoutId();
}
