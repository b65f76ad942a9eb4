/*
 * Joins list items with a separator placed only between them. An empty list gives an empty string,
 * and a null item appears as the text null.
 */
package com.ixlaria.common.utils;

import java.util.List;

/**
 * 字符串拼接工具
 */
public class StringUtils {

    /**
     * 用分隔符拼接，例如 [款型, 颜色] 与 "/" 得到 "款型/颜色"
     */
    public static String join(List<String> list, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }
}
