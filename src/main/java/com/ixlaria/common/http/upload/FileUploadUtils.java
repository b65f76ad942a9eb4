/*
 * Static entry point that sends file uploads to one shared IFileUpload implementation, an
 * OkHttpUtils instance unless init(IFileUpload) replaces it. Each upload method resolves its path
 * against the mall base URL from CommonConfig and passes the files and handler to that
 * implementation.
 */
package com.ixlaria.common.http.upload;

import android.content.Context;

import com.ixlaria.common.config.CommonConfig;
import com.ixlaria.common.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileUploadUtils {

    /**
     * Both constants hold the same path, so file and picture uploads go to one endpoint.
     */
    private static final String URL_UPLOAD_FILE = "/files/uploads";
    private static final String URL_UPLOAD_PICS = "/files/uploads";

    private static IFileUpload fileUpload = new OkHttpUtils();

    /**
     * Swap the implementation before calling init(Context), which initialises only whichever one
     * is current.
     */
    public static void init(IFileUpload fileUpload) {
        FileUploadUtils.fileUpload = fileUpload;
    }

    public static void uploadFiles(Context context, List<File> files, UploadResultHandler<Object> handler) {
        String url = CommonConfig.getMallUrl(URL_UPLOAD_FILE);
        fileUpload.upload(url, context, files, handler);
    }
    public static void uploadPics(Context context, List<File> files, UploadResultHandler<Object> handler) {
        String url = CommonConfig.getMallUrl(URL_UPLOAD_PICS);
        fileUpload.upload(url, context, files, handler);
    }

    /**
     * Wraps the single file in a list and uses the compressing variant, unlike uploadPics.
     */
    public static void uploadPic(Context context, File file, UploadResultHandler<Object> handler) {
        List<File> files = new ArrayList<File>();
        files.add(file);
        String url = CommonConfig.getMallUrl(URL_UPLOAD_PICS);
        fileUpload.uploadWithCompress(url, context, files, handler);
    }

    public static void init(Context context) {
        fileUpload.init(context);
    }
}
