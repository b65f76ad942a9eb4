/*
 * Shows one TextView per title inside a horizontal LinearLayout and keeps mCurrentTab in step with
 * the ViewPager in both directions. A tab click calls setCurrentTab, which moves the pager; a
 * pager change comes back through onPageSelected. Either path ends in updateTabSelection, which
 * recolors the tabs, posts a scroll that centers the current tab and invalidates the view so
 * onDraw repaints the underline. No tabs exist until setViewPager is called; setTabWidth works
 * before or after that call.
 */
package com.ixlaria.common.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可横向滚动的标签栏，与 ViewPager 绑定：点标签切换页面，翻页时选中标签高亮并带下划线，
 * 选中的标签滚动到可见位置。
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private static final int COLOR_SELECTED = Color.parseColor("#E83437");
    private static final int COLOR_NORMAL = Color.parseColor("#666666");

    /**
     * Only child of the scroll view; its children are the tab TextViews, in title order.
     */
    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Screen density, used to turn dp values into pixels.
     */
    private final float mDensity;
    private ViewPager mViewPager;
    /**
     * Index of the highlighted tab; when it is out of range, no tab is highlighted and no
     * underline is drawn.
     */
    private int mCurrentTab;
    /**
     * 标签宽度（px），0 表示按文字自适应
     */
    private int mTabWidth;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        setHorizontalScrollBarEnabled(false);
        // Stretches the tab row to the full width when the tabs are narrower than the view.
        setFillViewport(true);
        // Makes sure onDraw runs, since the underline is drawn there.
        setWillNotDraw(false);
        mIndicatorPaint.setColor(COLOR_SELECTED);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 绑定 ViewPager，titles 为各标签文字
     */
    public void setViewPager(ViewPager viewPager, String[] titles) {
        mViewPager = viewPager;
        // Removing first keeps this listener from being registered twice when setViewPager is
        // called again with the same pager.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        // Rebuilds every tab from titles and discards the earlier ones.
        mTabsContainer.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            // Final copy of the loop index, captured by the click listener.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // 12dp of side padding in pixels, e.g. 36px at density 3.0.
            int padding = (int) (12 * mDensity);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(position);
                }
            });
            // Uses mTabWidth when setTabWidth has set a positive width; otherwise the tab wraps
            // its text.
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(
                    mTabWidth > 0 ? mTabWidth : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Starts from the pager's current page, so the highlight matches a pager that has already
        // been moved.
        mCurrentTab = viewPager.getCurrentItem();
        updateTabSelection();
    }

    public void setCurrentTab(int position) {
        // Set before the pager moves; setCurrentItem may also reach onPageSelected, which sets the
        // same value again.
        mCurrentTab = position;
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position);
        }
        // Also runs when no pager is bound, so highlighting still works without one.
        updateTabSelection();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    /**
     * Counts the tab views, which equals titles.length after setViewPager.
     */
    public int getTabCount() {
        return mTabsContainer.getChildCount();
    }

    /**
     * 标签栏左右内边距之和（px）
     */
    public int getTabMargin() {
        return getPaddingLeft() + getPaddingRight();
    }

    /**
     * 每个标签的宽度（dp）
     */
    public void setTabWidth(float tabWidthDp) {
        // Rounds dp to px: 75dp at density 2.75 is 206.25, and adding 0.5 before truncating gives
        // 206. A result of zero or less makes tabs wrap their text.
        mTabWidth = (int) (tabWidthDp * mDensity + 0.5f);
        for (int i = 0; i < getTabCount(); i++) {
            // Updates the existing tabs in place; the requestLayout below makes the new widths
            // take effect.
            mTabsContainer.getChildAt(i).getLayoutParams().width = mTabWidth > 0 ? mTabWidth : LayoutParams.WRAP_CONTENT;
        }
        mTabsContainer.requestLayout();
    }

    @Override
    public void onPageSelected(int position) {
        // A change driven by the pager; unlike setCurrentTab, it does not move the pager again.
        mCurrentTab = position;
        updateTabSelection();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void updateTabSelection() {
        for (int i = 0; i < getTabCount(); i++) {
            // The cast holds because setViewPager adds only TextViews.
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            boolean selected = i == mCurrentTab;
            tab.setSelected(selected);
            tab.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
        }
        // Null when mCurrentTab is out of range, for example when there are no tabs.
        final View current = mTabsContainer.getChildAt(mCurrentTab);
        if (current != null) {
            // Posted so the scroll runs later on the UI thread, after layout has had a chance to
            // size the tab.
            post(new Runnable() {
                @Override
                public void run() {
                    // Centers the tab: a tab at 300px that is 100px wide, in a 400px view, gives
                    // 300 - (400 - 100) / 2 = 150. The scroll view clamps values that fall out of
                    // range.
                    smoothScrollTo(mTabsContainer.getLeft() + current.getLeft() - (getWidth() - current.getWidth()) / 2, 0);
                }
            });
        }
        // Triggers onDraw so the underline moves to the new tab.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View current = mTabsContainer.getChildAt(mCurrentTab);
        if (current == null) {
            return;
        }
        // 选中标签下方、文字宽度一半的下划线
        float lineWidth = current.getWidth() / 2f;
        // Centers the line under the tab; for example a 120px tab gets a 60px line that starts
        // 30px in.
        float left = mTabsContainer.getLeft() + current.getLeft() + (current.getWidth() - lineWidth) / 2;
        // The line is 2dp tall and sits 2dp above the bottom edge, which is 6px each at density
        // 3.0.
        float bottom = getHeight() - 2 * mDensity;
        canvas.drawRect(left, bottom - 2 * mDensity, left + lineWidth, bottom, mIndicatorPaint);
    }
}
