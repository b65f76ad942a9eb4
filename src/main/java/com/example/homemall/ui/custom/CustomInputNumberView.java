/*
 * A "-", number, "+" row inflated from its own layout, where the two taps are the only user path
 * that changes the number. Each tap first checks the bound; inside it, changeNumber shows the new
 * value and fires onNumberChange, then onAddClick or onDeleteClick follows. setCurrentNumber shows
 * a value silently, while setMax may pull the value down through changeNumber and so notify. Both
 * listeners are optional and checked for null before each call.
 */
package com.example.homemall.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.homemall.R;

/**
 * 数量选择: "-", the number and "+". The number stays within 1..max; a tap that would leave that
 * range reports the limit instead of changing the number.
 */
public class CustomInputNumberView extends LinearLayout {
    private static final int MIN = 1;
    private final TextView mTvNumber;
    /**
     * Starts at MIN, so a fresh view shows "1".
     */
    private int mCurrentNumber = MIN;
    /**
     * No upper limit until setMax is called.
     */
    private int mMax = Integer.MAX_VALUE;
    private OnNumberChangeListener mNumberChangeListener;
    private OnAddOrDeleteListener mAddOrDeleteListener;

    public CustomInputNumberView(Context context) {
        this(context, null);
    }

    public CustomInputNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // Attached to this view (true), so the findViewById calls below find the row's children.
        LayoutInflater.from(context).inflate(R.layout.view_custom_input_number, this, true);
        mTvNumber = findViewById(R.id.tv_input_number);
        mTvNumber.setText(String.valueOf(mCurrentNumber));
        findViewById(R.id.tv_input_delete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // At or below 1 the tap only reports onNumberMin(1); the number stays and
                // onDeleteClick is not called.
                if (mCurrentNumber <= MIN) {
                    if (mNumberChangeListener != null) {
                        mNumberChangeListener.onNumberMin(MIN);
                    }
                    return;
                }
                // changeNumber runs first, so onDeleteClick sees the number already lowered.
                changeNumber(mCurrentNumber - 1);
                if (mAddOrDeleteListener != null) {
                    mAddOrDeleteListener.onDeleteClick();
                }
            }
        });
        findViewById(R.id.tv_input_add).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With mMax 5 and the number 5, the tap reports onNumberMax(5) and changes
                // nothing.
                if (mCurrentNumber >= mMax) {
                    if (mNumberChangeListener != null) {
                        mNumberChangeListener.onNumberMax(mMax);
                    }
                    return;
                }
                changeNumber(mCurrentNumber + 1);
                if (mAddOrDeleteListener != null) {
                    mAddOrDeleteListener.onAddClick();
                }
            }
        });
    }

    /**
     * Shows the number without notifying any listener.
     */
    public void setCurrentNumber(int number) {
        // No range check: a value outside 1..mMax is shown as given, and the next tap reports the
        // limit it crosses.
        mCurrentNumber = number;
        mTvNumber.setText(String.valueOf(number));
    }

    /**
     * A number above the new cap is lowered to it (not below 1), and the change is reported.
     */
    public void setMax(int max) {
        mMax = max;
        // Number 8, setMax(5) gives changeNumber(5) and onNumberChange(5); setMax(0) stores 0 but
        // leaves 8 shown.
        if (mCurrentNumber > max && max >= MIN) {
            changeNumber(max);
        }
    }

    /**
     * The one place that both shows a new number and fires onNumberChange.
     */
    private void changeNumber(int number) {
        setCurrentNumber(number);
        if (mNumberChangeListener != null) {
            mNumberChangeListener.onNumberChange(number);
        }
    }

    public void setNumberChangeListener(OnNumberChangeListener listener) {
        mNumberChangeListener = listener;
    }

    public void setOnAddOrDeleteListener(OnAddOrDeleteListener listener) {
        mAddOrDeleteListener = listener;
    }

    public interface OnNumberChangeListener {
        void onNumberChange(int operateNumber);

        void onNumberMax(int maxNumber);

        void onNumberMin(int minNumber);
    }

    /**
     * Called after the shown number has changed by one.
     */
    public interface OnAddOrDeleteListener {
        void onAddClick();

        void onDeleteClick();
    }
}
