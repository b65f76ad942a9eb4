/*
 * Appends UTF-8 text to a file under the app's private files directory and creates the
 * subdirectory on first use. I/O failures are logged through LogUtils rather than thrown to the
 * caller.
 */
package com.ixlaria.common.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * 把文本追加到应用私有目录下的记录文件（dirName 为子目录，空则直接放在 files 目录）
 */
public class FileRecorder {

    private final String dirName;
    private final String fileName;

    public FileRecorder(String dirName, String fileName) {
        this.dirName = dirName;
        this.fileName = fileName;
    }

    public void writeData(Context context, String data) {
        File dir = new File(context.getFilesDir(), dirName);
        // If the directory is missing and cannot be created, the text is dropped without any log.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        OutputStream out = null;
        try {
            // The true flag opens the file in append mode, so each call adds to the end instead of
            // replacing earlier records.
            out = new FileOutputStream(new File(dir, fileName), true);
            out.write(data.getBytes(Charset.forName("UTF-8")));
        } catch (IOException e) {
            LogUtils.e("FileRecorder", e.getMessage());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
