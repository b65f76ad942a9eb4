/*
 * Reads an installed app's version name and compares dotted version strings numerically, segment
 * by segment.
 */
package com.ixlaria.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用版本信息
 */
public class ApkUtils {

    public static String getVerName(Context context) {
        return getVerName(context, context.getPackageName());
    }

    /**
     * 已安装应用的版本名，取不到时为 ""
     */
    public static String getVerName(Context context, String packageName) {
        try {
            String name = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            // versionName is null when the package sets no version name, so that case is returned
            // as "".
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * version1 是否比 version2 新，按点分段逐段比较数字，例如 "2.10.0" 比 "2.9.1" 新
     */
    public static boolean compareVersion(String version1, String version2) {
        // Both arguments must be non-null.
        String[] v1 = version1.split("\\.");
        String[] v2 = version2.split("\\.");
        // Missing segments count as 0, so "1.0" and "1" are equal and the result is false.
        for (int i = 0; i < Math.max(v1.length, v2.length); i++) {
            int a = i < v1.length ? parse(v1[i]) : 0;
            int b = i < v2.length ? parse(v2[i]) : 0;
            if (a != b) {
                return a > b;
            }
        }
        // Equal versions return false; only a strictly newer version1 returns true.
        return false;
    }

    private static int parse(String part) {
        try {
            // Non-numeric segments such as "x" become 0, so "2.x" compares like "2.0".
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
