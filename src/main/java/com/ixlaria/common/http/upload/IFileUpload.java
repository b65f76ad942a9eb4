/*
 * Contract for an upload backend: init prepares it with a Context, and both upload methods post
 * files to a URL and report through the handler.
 */
package com.ixlaria.common.http.upload;

import android.content.Context;

import java.io.File;
import java.util.List;

public interface IFileUpload {

    public void init(Context context);

    public void upload(String url, Context context, List<File> files, UploadResultHandler<Object> handler);

    public void uploadWithCompress(String url, Context context, List<File> files,
        UploadResultHandler<Object> handler);
}
