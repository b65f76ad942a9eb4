/*
 * Draws the index entries in equal-height rows and turns the touch height into an entry index.
 * Touch down, and each move onto a new entry, marks it through changeSelect, shows it in the
 * optional TextView and passes it to the listener; lifting hides the TextView. mSelected is shared
 * by drawing and touch handling, and changeSelect can also be called from outside.
 */
package com.example.homemall.ui.custom.aToZ;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A–Z 索引栏: a column of index letters. Touching or sliding over it reports the letter under the
 * finger, marks it and shows it in the given TextView until the finger lifts.
 */
public class LetterView extends View {
    /**
     * 28 entries: a heart first, A to Z, then "#"; changeSelect and the touch index count
     * positions in this order.
     */
    public static final String[] INDEX_STRING = {"❤", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no entry is marked.
     */
    private int mSelected = -1;
    private TextView mTextView;
    private OnTouchingLetterChangedListener mListener;

    public LetterView(Context context) {
        this(context, null);
    }

    public LetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12sp through scaledDensity, so the letters follow the user's font size setting.
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The view that shows the touched letter.
     */
    public void setTextView(TextView textView) {
        mTextView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    /**
     * Marks the letter at this index of INDEX_STRING.
     */
    public void changeSelect(int index) {
        if (mSelected != index) {
            mSelected = index;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each entry gets an equal slice: a 560px tall view gives 20px per entry.
        float cellHeight = (float) getHeight() / INDEX_STRING.length;
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        // Centres each glyph in its slice; ascent is negative, so with cell 20, ascent -11 and
        // descent 3 the baseline is (20 + 11 - 3) / 2 = 14.
        float baseline = (cellHeight - metrics.ascent - metrics.descent) / 2;
        for (int i = 0; i < INDEX_STRING.length; i++) {
            mPaint.setColor(i == mSelected ? Color.parseColor("#FF6600") : Color.parseColor("#666666"));
            mPaint.setFakeBoldText(i == mSelected);
            canvas.drawText(INDEX_STRING[i], getWidth() / 2f, cellHeight * i + baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch height to entry: y 110 of 560 gives 110 / 560 * 28 = 5.5, cut to 5, which is "E".
        int index = (int) (event.getY() / getHeight() * INDEX_STRING.length);
        // Clamped so a finger dragged above or below the view still maps to the first or last
        // entry.
        index = Math.max(0, Math.min(INDEX_STRING.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // A new touch always reports, even on the marked letter; a move reports only when
                // the letter changes, so sliding within one slice does not repeat it.
                if (index != mSelected || event.getAction() == MotionEvent.ACTION_DOWN) {
                    changeSelect(index);
                    if (mTextView != null) {
                        mTextView.setText(INDEX_STRING[index]);
                        mTextView.setVisibility(VISIBLE);
                    }
                    if (mListener != null) {
                        mListener.onTouchingLetterChanged(INDEX_STRING[index]);
                    }
                }
                // Returning true keeps the move and up events of this gesture coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTextView != null) {
                    // Only the TextView is hidden; the letter stays marked until changeSelect is
                    // called again.
                    mTextView.setVisibility(GONE);
                }
                return true;
            default:
                return true;
        }
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }
}
