// Stand-in for Phoenix (com.guoxiaoxing:phoenix, not served): duration formatting (Kotlin object, hence INSTANCE).
package com.guoxiaoxing.phoenix.picker.util;

import java.util.Locale;

public final class DateUtils {

    public static final DateUtils INSTANCE = new DateUtils();

    private DateUtils() {
    }

    /** 83000 ms gives "01:23"; minutes are not wrapped into hours. */
    public String timeParse(long duration) {
        long seconds = duration / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
