package com.example.homemall.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

import me.codeboy.android.aligntextview.AlignTextView;

/**
 * Title text justified on both sides, so mixed Chinese and Latin lines end flush.
 */
public class WordAlignTextView extends AlignTextView {

    public WordAlignTextView(Context context) {
        super(context);
    }

    public WordAlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
