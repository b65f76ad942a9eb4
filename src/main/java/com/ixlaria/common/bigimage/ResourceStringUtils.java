package com.ixlaria.common.bigimage;

import android.content.Context;
import android.text.TextUtils;

public class ResourceStringUtils {

    /**
     * 获取资源文件中字符串资源
     *
     * @param context 上下文
     * @param resId   字符串资源id
     * @param args    格式化参数
     * @return 格式化后的字符串
     */
    public static String getResourceStringValue(Context context, int resId, Object... args) {
        // An empty resource is returned unchanged. String.format runs only when arguments are
        // given, so a bare '%' is kept when there are no args.
        String source = context.getResources().getString(resId);
        if (TextUtils.isEmpty(source)) {
            return source;
        }
        if (args != null && args.length > 0) {
            source = String.format(source, args);
        }
        return source;
    }
}
