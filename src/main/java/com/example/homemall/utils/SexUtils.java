/*
 * Converts between the sex codes "0", "1" and "2" and their Chinese display labels, in both
 * directions.
 */
package com.example.homemall.utils;

public class SexUtils {

    public static String getSexStr(String sex) {
        // A null code throws NullPointerException; unknown codes come back unchanged.
        if (sex.equals("0")) {
            return "男";
        } else if (sex.equals("1")) {
            return "女";
        } else if (sex.equals("2")) {
            return "未知";
        } else
            return sex;
    }

    /**
     * Any label other than 男 or 女, including 未知 and unknown text, maps to 2; null throws.
     */
    public static int getSexValue(String sex) {
        if (sex.equals("男")) {
            return 0;
        } else if (sex.equals("女")) {
            return 1;
        } else
            return 2;
    }
}
