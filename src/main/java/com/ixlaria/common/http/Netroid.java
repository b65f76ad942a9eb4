/*
 * Lazily creates one process-wide download helper. The first getNetroid call builds an instance
 * and runs init, which creates and starts a request queue backed by a disk cache under the app
 * cache directory. Only then is the instance published, and later calls return it. addFileDownload
 * passes the URL, target path and listener to the file downloader built on that queue.
 */
package com.ixlaria.common.http;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.RequestQueue;
import com.duowan.mobile.netroid.cache.DiskCache;
import com.duowan.mobile.netroid.stack.HurlStack;
import com.duowan.mobile.netroid.toolbox.BasicNetwork;
import com.duowan.mobile.netroid.toolbox.FileDownloader;

import java.io.File;

/**
 * Note: This class just for initialize and use to add file download request.
 * <p/>
 *
 * 文件下载
 */
public class Netroid {

    /**
     * Volatile, so the unlocked read in getNetroid sees a fully initialized instance once it sees
     * a non-null one.
     */
    private static volatile Netroid netroid;

    private RequestQueue mRequestQueue;
    private FileDownloader mFileDownloader;

    private Netroid() {
    }

    public static Netroid getNetroid(Context context) {
        if (null != netroid) {
            return netroid;
        }

        synchronized (Netroid.class) {
            // Checked again under the lock, because another thread may have finished creating the
            // instance while this one waited.
            if(null != netroid) {
                return netroid;
            }
            // The instance is built and initialized in a local first, so other threads never see
            // it before init has run.
            Netroid created = new Netroid();
            created.init(context);
            netroid = created;
        }

        return netroid;
    }

    public void init(Context context) {
        // A second init on the same instance throws instead of replacing a queue that is already
        // running.
        if (null != mRequestQueue) {
            throw new IllegalStateException("initialized");
        }
        mRequestQueue = new RequestQueue(new BasicNetwork(new HurlStack(Const.USER_AGENT, null), "UTF_8"),
                4, new DiskCache(new File(context.getCacheDir(), Const.HTTP_DISK_CACHE_DIR_NAME), Const.HTTP_DISK_CACHE_SIZE));
        mFileDownloader = new FileDownloader(mRequestQueue, 1);
        // The queue is started last, after the downloader that shares it exists.
        mRequestQueue.start();
    }

    public FileDownloader.DownloadController addFileDownload(String url, String target, Listener<Void> listener) {
        return mFileDownloader.add(url, target, listener);
    }

}
