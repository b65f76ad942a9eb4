/*
 * Decides whether a color resource is dark by weighting its red, green and blue channels into one
 * brightness value.
 */
package com.ixlaria.common.utils;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

/**
 * 颜色工具
 */
public class ColorUtils {

    /**
     * 颜色资源是否为深色（亮度低于一半）
     */
    public static boolean isDark(Context context, int colorRes) {
        int color = ContextCompat.getColor(context, colorRes);
        // These are the Rec. 601 luma weights, scaled to 0..1; pure red (255, 0, 0) gives 0.299,
        // so it counts as dark.
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance < 0.5;
    }
}
