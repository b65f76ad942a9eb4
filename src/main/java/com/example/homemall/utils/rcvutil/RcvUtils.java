/*
 * Configures RecyclerViews. Each init method sets a linear or grid layout manager and then passes
 * size and colour to addDivider, which adds a DividerDecoration only when the size is positive.
 * The decoration reserves the gaps in getItemOffsets and paints them in onDraw, skipping the
 * painting when the colour is fully transparent. getFlexboxLayoutManager returns a
 * FlowLayoutManager that lays out every item at once in wrapped rows. Calling an init method twice
 * on one view stacks a second decoration, since nothing removes earlier ones.
 */
package com.example.homemall.utils.rcvutil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerView 初始化工具: layout manager plus an optional divider. A divider of size 0 adds no
 * decoration; a colour of 0 (transparent) gives plain spacing.
 */
public class RcvUtils {

    /**
     * 纵向列表
     */
    public static void initRecyclerView(RecyclerView recyclerView, int dividerHeight) {
        // Vertical list with dividerHeight pixels reserved below each item and nothing painted.
        initRecyclerView(recyclerView, false, dividerHeight, 0);
    }

    public static void initRecyclerView(RecyclerView recyclerView, int dividerHeight, int dividerColor) {
        initRecyclerView(recyclerView, false, dividerHeight, dividerColor);
    }

    /**
     * @param isHorizontal true for a horizontal list, false for a vertical one
     */
    public static void initRecyclerView(RecyclerView recyclerView, boolean isHorizontal, int dividerHeight, int dividerColor) {
        // reverseLayout false keeps position 0 at the top, or at the start for a horizontal list.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(),
                isHorizontal ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL, false));
        addDivider(recyclerView, dividerHeight, dividerColor);
    }

    /**
     * 网格列表
     */
    public static void initGridRecyclerView(RecyclerView recyclerView, int spanCount) {
        // Spacing 0 makes addDivider add nothing, so cells sit edge to edge.
        initGridRecyclerView(recyclerView, false, spanCount, 0, 0);
    }

    /**
     * spacing is left transparent between the cells and below each row.
     */
    public static void initGridRecyclerView(RecyclerView recyclerView, int spanCount, int spacing) {
        initGridRecyclerView(recyclerView, false, spanCount, spacing, 0);
    }

    public static void initGridRecyclerView(RecyclerView recyclerView, int spanCount, int dividerHeight, int dividerColor) {
        initGridRecyclerView(recyclerView, false, spanCount, dividerHeight, dividerColor);
    }

    public static void initGridRecyclerView(RecyclerView recyclerView, boolean isHorizontal, int spanCount, int dividerHeight, int dividerColor) {
        // Vertical grids fill spans across a row; horizontal grids fill spans down a column.
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), spanCount,
                isHorizontal ? GridLayoutManager.HORIZONTAL : GridLayoutManager.VERTICAL, false));
        addDivider(recyclerView, dividerHeight, dividerColor);
    }

    /**
     * Lays items out left to right and wraps to a new line when a row is full, like a flexbox with
     * wrap. The list takes the height of all its lines, so it does not scroll by itself.
     */
    public static RecyclerView.LayoutManager getFlexboxLayoutManager(Context context) {
        return new FlowLayoutManager();
    }

    private static void addDivider(RecyclerView recyclerView, int size, int color) {
        // A size of zero or less adds nothing; any positive size adds a new decoration on top of
        // existing ones.
        if (size > 0) {
            recyclerView.addItemDecoration(new DividerDecoration(size, color));
        }
    }

    private static class DividerDecoration extends RecyclerView.ItemDecoration {
        private final int mSize;
        /**
         * setColor(0) leaves alpha 0, which onDraw checks to skip drawing.
         */
        private final Paint mPaint = new Paint();
        /**
         * Reused for every child in onDraw, so drawing allocates no Rect per child.
         */
        private final Rect mBounds = new Rect();

        DividerDecoration(int size, int color) {
            mSize = size;
            mPaint.setColor(color);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            RecyclerView.LayoutManager manager = parent.getLayoutManager();
            // GridLayoutManager extends LinearLayoutManager, so this check also reads a grid's
            // orientation.
            boolean horizontal = manager instanceof LinearLayoutManager
                    && ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL;
            if (manager instanceof GridLayoutManager) {
                // Each cell takes its share of the gaps, so all cells of a row stay the same width.
                int spanCount = ((GridLayoutManager) manager).getSpanCount();
                GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                // Example with mSize 30 and 3 spans: span 0 gets start 0 and end 20, span 1 gets
                // 10 and 10, and span 2 gets 20 and 0. Each adjacent pair then totals 30 and every
                // cell gives up 20. Multiplying before dividing limits rounding, though sizes that
                // do not divide evenly can still differ by a pixel.
                int start = params.getSpanIndex() * mSize / spanCount;
                int end = mSize - (params.getSpanIndex() + params.getSpanSize()) * mSize / spanCount;
                if (horizontal) {
                    // In a horizontal grid the spans stack vertically, so the share is split top
                    // and bottom and mSize follows each column.
                    outRect.set(0, start, mSize, end);
                } else {
                    // mSize goes below every row, including the last.
                    outRect.set(start, 0, end, mSize);
                }
            } else if (horizontal) {
                // Gap after every item, the last included.
                outRect.set(0, 0, mSize, 0);
            } else {
                outRect.set(0, 0, 0, mSize);
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // A fully transparent colour leaves only spacing, so there is nothing to paint.
            if (mPaint.getAlpha() == 0) {
                return;
            }
            // Paints the area around each child that the offsets reserved.
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                // These bounds include the offsets from getItemOffsets and the child's margins.
                parent.getDecoratedBoundsWithMargins(child, mBounds);
                // Left and right strips span the full height; the top and bottom strips below stay
                // between the child's edges so that corners are not painted twice.
                c.drawRect(mBounds.left, mBounds.top, child.getLeft(), mBounds.bottom, mPaint);
                c.drawRect(child.getRight(), mBounds.top, mBounds.right, mBounds.bottom, mPaint);
                c.drawRect(child.getLeft(), mBounds.top, child.getRight(), child.getTop(), mPaint);
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), mBounds.bottom, mPaint);
            }
        }
    }

    /**
     * Places items left to right in wrapped rows. It overrides no scroll method, so the view does
     * not scroll by itself, and each layout pass binds every item instead of only the visible
     * ones.
     */
    private static class FlowLayoutManager extends RecyclerView.LayoutManager {

        @Override
        public RecyclerView.LayoutParams generateDefaultLayoutParams() {
            // WRAP_CONTENT lets each item take its own measured size.
            return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        @Override
        public boolean isAutoMeasureEnabled() {
            // Auto-measure lets the RecyclerView size itself from the children placed by
            // onLayoutChildren, which is how a wrap_content height covers every line.
            return true;
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            // Detaches the current views so the loop can re-add every position from a clean state.
            detachAndScrapAttachedViews(recycler);
            int left = getPaddingLeft();
            int right = getWidth() - getPaddingRight();
            int x = left;
            int y = getPaddingTop();
            int lineHeight = 0;
            for (int i = 0; i < state.getItemCount(); i++) {
                View child = recycler.getViewForPosition(i);
                addView(child);
                measureChildWithMargins(child, 0, 0);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int width = getDecoratedMeasuredWidth(child) + params.leftMargin + params.rightMargin;
                int height = getDecoratedMeasuredHeight(child) + params.topMargin + params.bottomMargin;
                // Example with left 0, right 300 and items 120 wide: they land at x 0 and 120, and
                // the third (240 + 120 > 300) starts a new line. The x > left test keeps an item
                // wider than the row on its own line instead of wrapping an empty one.
                if (x + width > right && x > left) {
                    x = left;
                    y += lineHeight;
                    lineHeight = 0;
                }
                // The bounds include the margins, and the child is placed inside them.
                layoutDecoratedWithMargins(child, x, y, x + width, y + height);
                x += width;
                // The tallest item on a line sets how far the next line moves down.
                lineHeight = Math.max(lineHeight, height);
            }
        }
    }
}
