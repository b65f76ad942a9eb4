/*
 * Uploads images and videos to an Alibaba Cloud OSS bucket asynchronously and reports progress,
 * the presigned public URL or failure through an OssUpCallback. Every upload path first calls
 * initOss, which builds a new OSS client backed by STS credentials from a token server and stores
 * it in the shared oss field. The byte-array image upload puts the object under a yyyyMMdd folder.
 * The others use the given name, or for batches a timestamp plus a random suffix. uploadFiles
 * walks a list one file at a time, removing each entry when it is skipped or uploaded and starting
 * the next upload from the success callback.
 */
package com.example.homemall.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyOSSUtils {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static MyOSSUtils instance;

    /**
     * Reassigned by initOss at the start of every upload; success callbacks read it when
     * presigning the object URL.
     */
    private OSS oss;
    /**
     * Created once and reused; it formats the current day as the folder prefix for byte-array
     * image uploads.
     */
    private SimpleDateFormat simpleDateFormat;

    /**
     * Reset to false by every initOss call, and set to true only when a file-path image upload
     * succeeds.
     */
    private boolean mIsUploadFilesSuccess;

    private final String P_ENDPOINT = "https://oss-cn-beijing.aliyuncs.com";
    private final String P_STSSERVER = "https://oss-token.example/get_ali_token";
    private final String P_BUCKETNAME = "example-bucket";

    public static MyOSSUtils getInstance(){
        if(instance == null){
            instance = new MyOSSUtils();
        }
        return instance;
    }

    /**
     * 初始化阿里云oss时运行
     */
    private void initOss(Context context) {
        // The provider fetches temporary STS credentials from the token server URL, and the client
        // below signs requests with them against the endpoint.
        OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider(P_STSSERVER);
        //该配置类如果不设置，会有默认配置，具体可看该类
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，默认15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，默认15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，默认5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，默认2次
        oss = new OSSClient(context, P_ENDPOINT, credentialProvider);
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        }
        mIsUploadFilesSuccess = false;
    }

    /**
     * 上传图片
     *
     * @param img_name   图片名称
     * @param filePath   图片路径
     */
    public void upImage(Context context, OssUpCallback upCallback, String img_name, String filePath) {
        // Rebuilds the client before each upload; the object key is img_name exactly, with no date
        // folder.
        initOss(context);
        // 构造上传请求。bucket名字，在管理控制台（旧版）查询。
        PutObjectRequest put = new PutObjectRequest(P_BUCKETNAME, img_name, filePath);
        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback() {
            @Override
            public void onProgress(Object o, long currentSize, long totalSize) {
                Log.d("MyOSSUtils  10", "currentSize: " + currentSize + " totalSize: " + totalSize);
                // Progress arrives as raw byte counts; for example, 512 of 2048 bytes sent arrives
                // as inProgress(512, 2048).
                upCallback.inProgress(currentSize, totalSize);
            }
        });

        // 添加异步上传回调，在这里处理上传成功/失败的逻辑
        oss.asyncPutObject(put, new OSSCompletedCallback() {
            @Override
            public void onSuccess(OSSRequest request, OSSResult result) {
                // 返回的图片下载地址
                upCallback.successImg(oss.presignPublicObjectURL(P_BUCKETNAME, img_name), result);
                // Set after successImg returns, so code running inside successImg still sees the
                // previous value.
                mIsUploadFilesSuccess = true;
            }

            @Override
            public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
                // 本地异常如网络异常等
                if (clientException != null) {
                    // Client-side errors such as network failures are only printed here, before
                    // failUpload is called.
                    clientException.printStackTrace();
                }
                // 服务异常
                if (serviceException != null) {
                    // 服务异常
                    Log.e("MyOSSUtils  3", serviceException.getErrorCode());
                    Log.e("MyOSSUtils  4", serviceException.getRequestId());
                    Log.e("MyOSSUtils  5", serviceException.getHostId());
                    Log.e("MyOSSUtils  6", serviceException.getRawMessage());
                }
                // Called on every failure of this upload; either exception may be null, depending
                // on whether the error was local or came from the service.
                upCallback.failUpload(clientException, serviceException);
            }
        });
    }

    /**
     * 上传图片，按日期 yyyyMMdd 分目录
     *
     * @param img_name
     * @param bytes      图片数据
     */
    public void upImage(Context context, OssUpCallback upCallback, String img_name, byte[] bytes) {
        // The client is rebuilt first; the key then becomes an eight-digit day folder, a slash and
        // img_name.
        initOss(context);
        // One Date is captured up front, so the upload key and the key used for the URL share the
        // same day folder even if the upload finishes after midnight.
        final Date date = new Date();
        date.setTime(System.currentTimeMillis());
        // 构造上传请求。bucket名字，在管理控制台（旧版）查询。
        PutObjectRequest put = new PutObjectRequest(P_BUCKETNAME, simpleDateFormat.format(date) + "/" + img_name, bytes);
        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback() {
            @Override
            public void onProgress(Object o, long currentSize, long totalSize) {
                upCallback.inProgress(currentSize, totalSize);
            }
        });

        // 异步上传
        oss.asyncPutObject(put, new OSSCompletedCallback() {
            @Override
            public void onSuccess(OSSRequest request, OSSResult result) {
                // 返回的图片下载地址
                Log.e("MyOSSUtils", "------getRequestId:" + result.getRequestId());
                // Rebuilds the same date-prefixed key as the request, so the presigned URL points
                // at the uploaded object.
                upCallback.successImg(oss.presignPublicObjectURL(P_BUCKETNAME, simpleDateFormat.format(date) + "/" + img_name), result);
            }

            @Override
            public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
                // A failure is reported as successImg(null, null), not through failUpload; a null
                // URL there is how callers of this overload learn the upload failed.
                upCallback.successImg(null, null);
            }
        });
    }

    /**
     * @param video_name video_name 视频名称
     * @param filePath   视频文件路径
     */
    public void upVideo(Context context, OssUpCallback upCallback, String video_name, String filePath) {
        // Uploads the file under video_name as given, with no date folder, and reports the URL
        // through successVideo.
        initOss(context);
        final Date date = new Date();
        date.setTime(System.currentTimeMillis());
        // 构造上传请求。bucket名字，在管理控制台（旧版）查询。
        PutObjectRequest put = new PutObjectRequest(P_BUCKETNAME, video_name, filePath);

        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback() {
            @Override
            public void onProgress(Object o, long currentSize, long totalSize) {
                upCallback.inProgress(currentSize, totalSize);
            }
        });

        // 异步上传
        oss.asyncPutObject(put, new OSSCompletedCallback() {
            @Override
            public void onSuccess(OSSRequest request, OSSResult result) {
                // 返回的视频播放地址
                upCallback.successVideo(oss.presignPublicObjectURL(P_BUCKETNAME, video_name));
            }

            @Override
            public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
                // Failures are forwarded unchanged to failUpload; either exception may be null.
                upCallback.failUpload(clientException, serviceException);
            }
        });
    }

    /**
     * A null or empty list returns without any callback. Otherwise the list is consumed in place
     * as uploads progress, so the caller's list shrinks and must allow removal.
     */
    public void uploadFiles(Context context, OssUpCallback upCallback, List<String> urls) {
        if(urls == null || urls.size() == 0){
            return;
        }
        ossUpload(context, upCallback, urls);
    }

    /*递归上传多个图片或视频，返回上传后的Url*/
    private void ossUpload(Context context, OssUpCallback upCallback, List<String> urls) {
        // Each recursive step rebuilds the client and draws a new key from the current
        // milliseconds followed by RandomNumUtil.genRandomNum(4), so each file gets its own object
        // name.
        initOss(context);
        String randomNum = RandomNumUtil.genRandomNum(4);
        String videoName = String.valueOf(System.currentTimeMillis()) + "" + randomNum;

        // Ends the recursion once every entry has been removed; no completion callback is made.
        if(urls.size() <= 0){
            return;
        }
        // Always works on the head of the list; the entry is removed only after it is skipped or
        // uploaded.
        String filePath = urls.get(0);
        // 构造上传请求。bucket名字，在管理控制台（旧版）查询。
        if (TextUtils.isEmpty(filePath)) {
            // Empty paths are dropped and the next entry is tried at once, without notifying the
            // callback.
            urls.remove(0);
            ossUpload(context, upCallback, urls);
            return;
        }
        File file = new File(filePath);
        // Paths to missing files are skipped the same way, also silently.
        if (!file.exists()) {
            urls.remove(0);
            ossUpload(context, upCallback, urls);
            return;
        }
        // The object key is the generated name, not the local file name.
        PutObjectRequest put = new PutObjectRequest(P_BUCKETNAME, videoName, filePath);

        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {
                upCallback.inProgress(currentSize, totalSize);
            }
        });

        // 异步上传
        oss.asyncPutObject(put, new OSSCompletedCallback() {
            @Override
            public void onSuccess(OSSRequest request, OSSResult result) {
                // 返回的视频播放地址
                urls.remove(0);
                // Each file's URL is reported separately through successVideo, whether the file is
                // an image or a video.
                upCallback.successVideo(oss.presignPublicObjectURL(P_BUCKETNAME, videoName));
                // The next upload starts only after this one succeeds, so files go up strictly one
                // at a time in list order.
                ossUpload(context, upCallback, urls);
            }

            @Override
            public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
                // A failure stops the chain: the failed entry stays at the head of the list and
                // the later entries are not uploaded.
                upCallback.failUpload(clientException, serviceException);
            }
        });
    }

    /**
     * Receiver for upload events. successImg serves both image uploads, successVideo serves video
     * and batch uploads, and failUpload serves every upload except the byte-array image, whose
     * failures arrive through successImg.
     */
    public interface OssUpCallback {
        void failUpload(ClientException clientException, ServiceException serviceException);

        void successVideo(String videoUrl);

        void successImg(String imgUrl, OSSResult result);

        void inProgress(long currentSize, long totalSize);
    }


}
