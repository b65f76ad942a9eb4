// Stand-in for ShadowLayout 2.x (com.lihang, not served): a FrameLayout whose shadow size becomes padding
// and elevation (no shadow of its own is drawn).
package com.lihang;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {
    private int mShadowLimit;
    private float mDy;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The space around the content kept for the shadow, in px. */
    public void setmShadowLimit(int mShadowLimit) {
        this.mShadowLimit = mShadowLimit;
        applyShadow();
    }

    /** The vertical offset of the shadow, in px. */
    public void setMDy(float mDy) {
        this.mDy = mDy;
        applyShadow();
    }

    private void applyShadow() {
        int dy = Math.round(mDy);
        setPadding(mShadowLimit, Math.max(0, mShadowLimit - dy), mShadowLimit, mShadowLimit + Math.max(0, dy));
        setElevation(mShadowLimit);
    }
}
