/*
 * Uploads image files as a multipart POST and reports the parsed server reply to an
 * UploadResultHandler. uploadWithCompress compresses the files with Luban first, and each
 * compressed file reported to onSuccess is sent in its own single-file upload call. upload checks
 * connectivity, builds the form body, adds the headers from HeaderParamsInits and enqueues the
 * call on OkHttp. Its callback sends status 0 to onSuccess with the file ids, sends status 1 or 2
 * to onFail, and sends parse or handler exceptions to onFail with the raw response. init does
 * nothing, so no setup is needed before uploading.
 */
package com.ixlaria.common.http.okhttp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixlaria.common.R;
import com.ixlaria.common.http.HeaderParamsInits;
import com.ixlaria.common.http.upload.FileResultDTO;
import com.ixlaria.common.http.upload.IFileUpload;
import com.ixlaria.common.http.upload.UploadResultHandler;
import com.ixlaria.common.utils.FileUtil;
import com.ixlaria.common.utils.GsonUtil;
import com.ixlaria.common.utils.MD5;
import com.ixlaria.common.utils.SystemUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class OkHttpUtils implements IFileUpload {

    public static final String TAG = "OkHttpUtils";

    @Override
    public void init(Context context) {
    }

    @Override
    public void uploadWithCompress(final String url, final Context context,
                                                       List<File> files, final UploadResultHandler<Object> uploadResultHandler) {
        // A null or empty list returns before any callback, so the handler is never told anything.
        if(files == null || files.size() == 0) {
            return;
        }
        List<String> paths = new ArrayList<>();
        for (File f : files) {
            paths.add(f.getAbsolutePath());
        }

        //压缩
        Luban.with(context)
                .load(paths)
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The log figure uses integer division by 1000. For example, 2560 bytes
                        // logs as 2K.
                        long size = file.length();
                        String path = file.getPath();
                        FileUtil.getFileSize(path);
                        Log.e("test", "压缩后图片:" + size / 1000 + "K");

                        // This local list hides the method parameter and holds only this
                        // compressed file, so every Luban success starts a separate request.
                        List<File> files = new ArrayList<>();
                        files.add(file);

                        upload(url, context, files, uploadResultHandler);

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }).launch();
    }

    /**
     * 上传图片文件  uploadWithCompress
     *
     * @param url
     * @param context
     * @param files
     * @param uploadResultHandler
     */
    @Override
    public void upload(final String url, final Context context,
                           List<File> files, final UploadResultHandler<Object> uploadResultHandler) {
        // As in uploadWithCompress, a null or empty list returns without notifying the handler.
        if(files == null || files.size() == 0) {
            return;
        }

        // When offline, the handler gets onSysFail with an empty JsonObject and an empty code. The
        // toast is shown only if onSysFail returns false, and nothing at all happens when there is
        // no handler.
        if(!SystemUtils.isNetConnected(context)) {
            if(uploadResultHandler != null) {
                if (!uploadResultHandler.onSysFail(new JsonObject(), "", "网络不太给力，请重试")) {
                    Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
                }
            }
            return;
        }

        // A new client is built on every call, so nothing is shared between uploads.
        OkHttpClient client = new OkHttpClient();

        //创建一个MultipartBody.Builder，用于添加请求的数据
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        for (File file : files) {
            // Every file is sent as image/png, whatever its extension.
            RequestBody fileBody = RequestBody.create
                    (MediaType.parse("image/png"), file);
            // The suffix comes from the last dot. For example, "a.b.jpg" gives ".jpg", while
            // "photo" splits into one piece and gives an empty suffix.
            String[] split = file.getName().split("\\.");
            String suffix = "";
            if(split != null && split.length > 1) {
                suffix = "." + split[split.length - 1];
            }
            // The form filename is the MD5 of the original name plus the suffix, so the server
            // never receives the real name.
            builder.addFormDataPart("uploadFiles",
                    MD5.getMD5Code(file.getName())+suffix, fileBody);

            // The same body is added a second time under the field picture. Its filename is the
            // uptime in milliseconds plus the suffix, for example "123456.jpg".
            builder.addFormDataPart("picture",
                    (SystemClock.uptimeMillis())+suffix, fileBody);
        }

        Request.Builder requestBuilder = new Request.Builder()
                .url(url)//地址
                .post(builder.build());//添加请求体


        Map<String, String> headerMap = HeaderParamsInits.getInstance(context).getHeaderMap();
        // A null or empty header map adds nothing. addHeader keeps any existing value rather than
        // replacing it.
        if(headerMap != null && headerMap.size() > 0) {
            Set<Map.Entry<String,String>> entries = headerMap.entrySet();
            for (Map.Entry<String,String> entry : entries) {
                requestBuilder.addHeader(entry.getKey(),entry.getValue());
            }
        }
        // enqueue runs asynchronously, and both callbacks arrive on an OkHttp worker thread, not
        // the caller's thread.
        client.newCall(requestBuilder.build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d(TAG, "onFailure: "+e.getMessage());
                        if(uploadResultHandler != null && e != null) {
                            // For I/O failures, the handler receives the exception itself with a
                            // null code.
                            uploadResultHandler.onFail(e, null, e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {

                            // Any non-JSON body or missing status field throws here and is handled
                            // by the catch below.
                            String ret = response.body().string();
                            JsonObject retJsonObject = GsonUtil.getJsonObject(ret);

                            // status 0 成功；1、2 失败；result 为文件id数组或以","分割的id列表
                            int status = retJsonObject.get("status").getAsInt();
                            String message = "";
                            // Status values other than 0, 1 and 2 reach the default branch and
                            // produce no callback at all.
                            switch (status) {
                                case 0:
                                    List<FileResultDTO> fileResults = new ArrayList<FileResultDTO>();
                                    // An array result such as ["a","b"] yields one DTO per
                                    // element. A string such as "a,b" is split on commas and
                                    // yields ids a and b, and an empty string yields one DTO with
                                    // an empty id.
                                    if(retJsonObject.get("result").isJsonArray()) {
                                        JsonArray jsonElements = retJsonObject.get("result").getAsJsonArray();
                                        for (JsonElement jsonElement: jsonElements) {
                                            FileResultDTO fileResult = new FileResultDTO();
                                            fileResult.setFileId(jsonElement.getAsString());
                                            fileResults.add(fileResult);
                                        }
                                    }else {
                                        String[] resultArr = retJsonObject.get("result").getAsString().split(",");
                                        for (String r : resultArr) {
                                            FileResultDTO fileResult = new FileResultDTO();
                                            fileResult.setFileId(r);
                                            fileResults.add(fileResult);
                                        }
                                    }

                                    if(uploadResultHandler != null) {
                                        // onSuccess runs on the OkHttp worker thread, so a handler
                                        // that touches views must switch threads itself.
                                        uploadResultHandler.onSuccess(retJsonObject, fileResults);
                                    }
                                    break;
                                // code and message are read only when a handler exists. If its
                                // onFail returns false, the server message is toasted on the main
                                // thread.
                                case 1:
                                case 2:
                                    if(uploadResultHandler != null) {
                                        // A missing code or message field throws into the catch,
                                        // which then calls onFail a second time with the raw
                                        // response.
                                        String code = retJsonObject.get("code").getAsString();
                                        message = retJsonObject.get("message").getAsString();
                                        if (!uploadResultHandler.onFail(retJsonObject, code, message)) {
                                            final String toast = message;
                                            // The toast is posted to the main looper because this
                                            // callback runs on a worker thread.
                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }catch (Exception e) {
                            // This branch also catches exceptions thrown by the handler's own
                            // onSuccess or onFail. The handler then receives the Response object
                            // with a null code and a null message.
                            if(uploadResultHandler != null ) {
                                uploadResultHandler.onFail(response,  null, null);
                            }
                            Log.e(TAG, e.getMessage());
                        }

                    }
                });
    }

}
