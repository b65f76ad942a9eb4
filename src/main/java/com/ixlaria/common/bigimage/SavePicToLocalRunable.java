/*
 * Saves one image, named by a local path or an HTTP URL, into a folder under external storage, and
 * is meant to run on a worker thread. When the value names an existing file, that file is copied;
 * otherwise the image is fetched with GET. After a successful write it asks the media scanner to
 * index the file and posts IMAGE_DOWN_LOAD to the given handler.
 */
package com.ixlaria.common.bigimage;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class SavePicToLocalRunable implements Runnable {

    /**
     * Message code that the browser activity's handler matches to show its saved toast.
     */
    public static final int IMAGE_DOWN_LOAD = 10;
    private WeakReference<AppCompatActivity> weakReference;
    private String mDownImage;
    private String mDownFileName;
    private Handler mHandler;
    private AppCompatActivity mActivity;

    public SavePicToLocalRunable(AppCompatActivity appCompatActivity, Handler handler, String image, String fileName) {
        weakReference = new WeakReference<AppCompatActivity>(appCompatActivity);
        mDownImage = image;
        mDownFileName = fileName;
        this.mHandler = handler;
        mActivity = weakReference.get();
    }


    @Override
    public void run() {
        // The extension is the text after the last dot of the last path part, ignoring any query
        // or fragment, e.g. "photo.jpg" gives "jpg", and is png when there is no dot. The file
        // name is the current time in milliseconds.
        String path = mDownImage.split("[?#]")[0];
        String[] split = path.substring(path.lastIndexOf('/') + 1).split("\\.");
        String extension = "png";
        if (split != null && split.length > 1) {
            extension = split[split.length - 1];
        }
        String fileName = System.currentTimeMillis() + "." + extension;
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;

        File cacheFile = new File(mDownImage);

        try {
            File destDir = new File(Environment.getExternalStorageDirectory(), mDownFileName);
            //创建目录
            if (!destDir.exists()) {
                destDir.mkdir();
            }
            File destFile = new File(destDir, fileName);
            if (cacheFile.exists()) {
                // 从缓存文件中读取
                is = new FileInputStream(cacheFile);
            } else {
                URL url = new URL(mDownImage);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                // Limits of 10 seconds to connect and 5 seconds per read. A timeout throws and is
                // caught below, so nothing is written and no message is sent.
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(5000);
                conn.connect();
                // Any status other than 200 returns before the output file is opened; the finally
                // block still disconnects.
                if (conn.getResponseCode() == 200) {
                    is = conn.getInputStream();
                } else {
                    return;
                }
            }
            fos = new FileOutputStream(destFile);
            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            byte[] bys = new byte[1024];
            int len = -1;
            while ((len = is.read(bys)) != -1) {
                fos.write(bys, 0, len);
            }
            //通知媒体库扫描并提示保存成功
            if (mActivity != null) {
                // The scan broadcast and the message are sent only when mActivity, taken from the
                // weak reference at construction, is non-null.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + destFile.getAbsolutePath()));
                mActivity.sendBroadcast(intent);
                mHandler.sendEmptyMessage(IMAGE_DOWN_LOAD);
            }
        } catch (Exception e) {
            // Any failure is only printed. The handler gets no message, so the user sees no toast.
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try, so a failed close of the output still lets the
            // input close.
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

}
