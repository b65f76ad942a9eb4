// Stand-in for Netroid (not served): file downloads over HTTP(S). Each download runs on a worker of
// the RequestQueue (at most parallelTaskCount at a time, the rest wait in order), streams the response
// body into "<storeFilePath>.tmp" and renames it to storeFilePath when complete. Listener callbacks
// are posted to the main thread.
package com.duowan.mobile.netroid.toolbox;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.RequestQueue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.LinkedList;

public class FileDownloader {

    private final RequestQueue requestQueue;
    private final int parallelTaskCount;
    private final LinkedList<DownloadController> waiting = new LinkedList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int running;

    public FileDownloader(RequestQueue queue, int parallelTaskCount) {
        this.requestQueue = queue;
        // Nothing here checks parallelTaskCount against the queue, unlike Netroid, whose
        // constructor throws IllegalArgumentException unless the count is smaller than the
        // RequestQueue's thread pool size.
        this.parallelTaskCount = parallelTaskCount;
    }

    public DownloadController add(String url, String storeFilePath, Listener<Void> listener) {
        DownloadController controller = new DownloadController(storeFilePath, url, listener);
        synchronized (this) {
            waiting.add(controller);
        }
        schedule();
        return controller;
    }

    private synchronized void schedule() {
        while (running < parallelTaskCount && !waiting.isEmpty()) {
            final DownloadController controller = waiting.poll();
            running++;
            requestQueue.execute(() -> {
                try {
                    controller.download();
                } finally {
                    synchronized (FileDownloader.this) {
                        running--;
                    }
                    schedule();
                }
            });
        }
    }

    /**
     * This controller can only be discarded, whereas Netroid's DownloadController can also be
     * paused and resumed.
     */
    public class DownloadController {
        private final String storeFilePath;
        private final String url;
        private final Listener<Void> listener;
        private volatile boolean discarded;

        DownloadController(String storeFilePath, String url, Listener<Void> listener) {
            this.storeFilePath = storeFilePath;
            this.url = url;
            this.listener = listener;
        }

        /** Drops the download, waiting or running; no callback follows and the partial file is deleted. */
        public void discard() {
            discarded = true;
            synchronized (FileDownloader.this) {
                waiting.remove(this);
            }
        }

        void download() {
            if (discarded) {
                return;
            }
            mainHandler.post(listener::onPreExecute);
            File target = new File(storeFilePath);
            File temp = new File(storeFilePath + ".tmp");
            HttpURLConnection connection = null;
            try {
                connection = requestQueue.getNetwork().openConnection(url);
                int code = connection.getResponseCode();
                if (code < 200 || code > 299) {
                    throw new IOException("HTTP " + code + " for " + url);
                }
                final long fileSize = connection.getContentLength();
                File parent = target.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                long downloaded = 0;
                long lastReport = 0;
                // Opening the FileOutputStream without append truncates any leftover .tmp file, so
                // every download here starts again from byte zero, unlike Netroid, which resumes
                // from the .tmp file's length with an HTTP Range header.
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while (!discarded && (read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        downloaded += read;
                        long now = SystemClock.uptimeMillis();
                        if (now - lastReport >= 200) {
                            lastReport = now;
                            final long done = downloaded;
                            mainHandler.post(() -> listener.onProgressChange(fileSize, done));
                        }
                    }
                }
                if (discarded) {
                    temp.delete();
                    return;
                }
                final long done = downloaded;
                if ((target.exists() && !target.delete()) || !temp.renameTo(target)) {
                    throw new IOException("cannot write " + storeFilePath);
                }
                mainHandler.post(() -> {
                    listener.onProgressChange(fileSize, done);
                    listener.onSuccess(null);
                    listener.onFinish();
                });
            } catch (IOException e) {
                temp.delete();
                if (!discarded) {
                    mainHandler.post(() -> {
                        listener.onError(new NetroidError(e));
                        listener.onFinish();
                    });
                }
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }
}
