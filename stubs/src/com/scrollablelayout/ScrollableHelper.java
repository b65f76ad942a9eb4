// Stand-in for ScrollableLayout (com.scrollablelayout, not served): tells the layout which scrollable view is current.
package com.scrollablelayout;

import android.view.View;

/**
 * Holds the container (usually the fragment on the current page) whose scrollable view takes
 * over once the header of the ScrollableLayout has scrolled away.
 */
public class ScrollableHelper {

    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer mCurrentScrollableContainer;

    public void setCurrentScrollableContainer(ScrollableContainer scrollableContainer) {
        this.mCurrentScrollableContainer = scrollableContainer;
    }

    /** True when the current scrollable view (if any) cannot scroll further up. */
    public boolean isTop() {
        View view = mCurrentScrollableContainer == null ? null : mCurrentScrollableContainer.getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }
}
