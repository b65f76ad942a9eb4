// Stand-in for ConvenientBanner 2.1.x (not served): reports a click on a banner page.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    /** position is the index of the page's item in the list given to setPages. */
    void onItemClick(int position);
}
