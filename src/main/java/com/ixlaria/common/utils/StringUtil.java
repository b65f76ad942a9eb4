/*
 * Blank-string check. trim removes only characters up to U+0020, so a full-width space still
 * counts as content.
 */
package com.ixlaria.common.utils;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * null、空串或只有空白字符都算空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
