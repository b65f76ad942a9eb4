/*
 * Reports a file's byte length through java.io.File for a given path.
 */
package com.ixlaria.common.utils;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * 文件大小（字节），文件不存在时为 0
     */
    public static long getFileSize(String path) {
        return new File(path).length();
    }
}
