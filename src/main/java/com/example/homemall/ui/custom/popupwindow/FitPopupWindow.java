/*
 * A focusable popup, placed by measuring its content against the space under the anchor. setView
 * must come before show, which needs both the content and the anchor. show places the window but
 * does not dim; the caller starts that with startAnimation(true), and every dismissal fades the
 * page back through the dismiss listener. Both directions animate the host activity's window alpha
 * between 1 and DIM_ALPHA.
 */
package com.example.homemall.ui.custom.popupwindow;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 自适应位置的弹窗: shown below its anchor when it fits there, otherwise above it. The page
 * behind it is dimmed while it is open.
 */
public class FitPopupWindow extends PopupWindow {
    /**
     * Window alpha of the page behind while dimmed.
     */
    private static final float DIM_ALPHA = 0.7f;
    private final Activity mActivity;
    private View mAnchorView;

    public FitPopupWindow(Activity activity, int width, int height) {
        super(width, height);
        mActivity = activity;
        setFocusable(true);
        setOutsideTouchable(true);
        // A background is set so the outside touches enabled above can dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, however it is caused, so the page never stays dim.
                startAnimation(false);
            }
        });
    }

    /**
     * The content to show and the view it points at.
     */
    public void setView(View contentView, View anchorView) {
        setContentView(contentView);
        mAnchorView = anchorView;
    }

    /**
     * Fades the page behind to dim (true) or back to normal (false).
     */
    public void startAnimation(boolean dim) {
        ValueAnimator animator = dim ? ValueAnimator.ofFloat(1f, DIM_ALPHA) : ValueAnimator.ofFloat(DIM_ALPHA, 1f);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
                // Each frame writes the alpha to the whole activity window.
                params.alpha = (float) animation.getAnimatedValue();
                mActivity.getWindow().setAttributes(params);
            }
        });
        animator.start();
    }

    public void show() {
        View content = getContentView();
        // Measured at the popup's width and unlimited height to learn its full height before it is
        // shown.
        content.measure(View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int[] location = new int[2];
        // Screen coordinates, so they compare with the screen height below.
        mAnchorView.getLocationOnScreen(location);
        int screenHeight = mActivity.getResources().getDisplayMetrics().heightPixels;
        int below = location[1] + mAnchorView.getHeight();
        // Anchor top 1500, height 100, content 400, screen 1920: below is 1600, 2000 > 1920, so y
        // = 1100, above the anchor; the result is never under 0.
        int y = below + content.getMeasuredHeight() <= screenHeight
                ? below
                : Math.max(0, location[1] - content.getMeasuredHeight());
        // x is 0, so the popup starts at the screen's left edge whatever the anchor's x.
        showAtLocation(mAnchorView, Gravity.NO_GRAVITY, 0, y);
    }
}
