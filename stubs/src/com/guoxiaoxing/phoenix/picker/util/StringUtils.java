// Stand-in for Phoenix (com.guoxiaoxing:phoenix, not served): TextView helper (Kotlin object, hence INSTANCE).
package com.guoxiaoxing.phoenix.picker.util;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

public final class StringUtils {

    public static final StringUtils INSTANCE = new StringUtils();

    private StringUtils() {
    }

    /** Puts the drawable at index 0 left, 1 top, 2 right or 3 bottom of the text. */
    public void modifyTextViewDrawable(TextView view, Drawable drawable, int index) {
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        view.setCompoundDrawables(index == 0 ? drawable : null, index == 1 ? drawable : null,
                index == 2 ? drawable : null, index == 3 ? drawable : null);
    }
}
