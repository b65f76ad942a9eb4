/*
 * Tracks upload state for a set of local files: an ordered list of registered paths decides which
 * files count, while a map keyed by local path holds one FileUpload record per path with its
 * status, stored id and url. Callers register paths with addFile, report progress through the
 * onFileUpload callbacks, then query counts or path lists. Every lookup goes through
 * getFileUpload, which creates and stores a NORMAL record for an unknown path, so queries also
 * fill the map. The list and the map are kept apart, so removing a path from the list keeps its
 * record.
 */
package com.ixlaria.common.http.upload;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 处理文件上传成功、失败状态，区分出文件存储类型
 */
public class FileUploadStatusCollector {

    /**
     * Status codes; a new record starts at STATUS_NORMAL, and paths in STATUS_NORMAL or
     * STATUS_FAIL are the ones returned for (re)upload.
     */
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_UPLOADING = 1;
    public static final int STATUS_SUCCESS = 2;
    public static final int STATUS_FAIL = 3;

    /**
     * Registered paths in insertion order; duplicates are allowed, so a path added twice is
     * counted twice by every count and list method.
     */
    private List<String> filePathList;
    /**
     * One record per local path; no public method removes entries, so a status survives removeFile
     * and a later addFile of the same path.
     */
    private Map<String, FileUpload> fileUploadMap;

    public FileUploadStatusCollector() {
        fileUploadMap = new HashMap<String, FileUpload>();
        filePathList = new ArrayList<String>();
    }

    /**
     * Re-adding a path that already succeeded passes its stored id back in, keeping it SUCCESS;
     * for any other status the path is registered and its record is left unchanged.
     */
    public FileUpload addFile(String localFilePath) {
        FileUpload file = getFileUpload(localFilePath);
        if (file != null && file.getStatus() == STATUS_SUCCESS) {
            return addFile(localFilePath, file.getOssId());
        } else {
            return addFile(localFilePath, "");
        }
    }

    /**
     * A non-empty uploadFilePath marks the path SUCCESS at once, as for a file already on the
     * server; one starting with "/storage" is ignored by setFileUploadStatus and leaves the status
     * as it was.
     */
    public FileUpload addFile(String localFilePath, String uploadFilePath) {
        filePathList.add(localFilePath);
        if (!TextUtils.isEmpty(uploadFilePath)) {
            setFileUploadStatus(localFilePath, uploadFilePath, "", STATUS_SUCCESS);
        }
        return getFileUpload(localFilePath);
    }

    /**
     * Removes only the first matching entry from the list and leaves the map record in place.
     */
    public void removeFile(String localFilePath) {
        filePathList.remove(localFilePath);
    }

    /**
     * Never returns null: a missing record is created with NORMAL status and put into the map.
     */
    public FileUpload getFileUpload(String localFilePath) {
        FileUpload file = fileUploadMap.get(localFilePath);
        if (file == null) {
            file = initFileUpload(localFilePath);
        }
        return file;
    }

    /**
     * Public, so calling it for a known path replaces the existing record with a fresh NORMAL one.
     */
    public FileUpload initFileUpload(String localFilePath) {
        FileUpload file = new FileUpload();
        file.setLocalPath(localFilePath);
        setFileUploadStatus(file);
        return file;
    }

    private void setFileUploadStatus(String localFilePath, String uploadFilePath, String url,
        int status) {
        // Empty or null paths are dropped, so callbacks for them change nothing.
        if (TextUtils.isEmpty(localFilePath)) {
            return;
        }

        // Fetching first also creates the record, so even the early return below leaves a NORMAL
        // entry behind.
        FileUpload file = getFileUpload(localFilePath);
        if (!TextUtils.isEmpty(uploadFilePath)) {
            // A local storage path is not an uploaded file id; leave the status untouched
            if (uploadFilePath.startsWith("/storage")) {
                return;
            } else {
                file.setOssId(uploadFilePath);
            }
        }
        // An empty url keeps any url stored earlier instead of clearing it.
        if (!TextUtils.isEmpty(url)) {
            file.setUrl(url);
        }
        file.setStatus(status);
        setFileUploadStatus(file);
    }

    private void setFileUploadStatus(FileUpload file) {
        fileUploadMap.put(file.getLocalPath(), file);
    }

    private void removeFileUploadStatus(String localFilePath) {
        fileUploadMap.remove(localFilePath);
    }

    public void onFileUploading(String localFilePath) {
        setFileUploadStatus(localFilePath, "", "", STATUS_UPLOADING);
    }

    public void onFileUploadFail(String localFilePath) {
        setFileUploadStatus(localFilePath, "", "", STATUS_FAIL);
    }

    public void onFileUploadSuccess(String localFilePath, String uploadFilePath) {
        setFileUploadStatus(localFilePath, uploadFilePath, "", STATUS_SUCCESS);
    }

    public void onFileUploadSuccess(String localFilePath, String uploadFilePath, String url) {
        setFileUploadStatus(localFilePath, uploadFilePath, url, STATUS_SUCCESS);
    }

    public boolean isFileUploading(String localFilePath) {
        FileUpload file = getFileUpload(localFilePath);
        return file.getStatus() == STATUS_UPLOADING;
    }

    public boolean isFileUploadSuccess(String localFilePath) {
        FileUpload file = getFileUpload(localFilePath);
        return file.getStatus() == STATUS_SUCCESS;
    }

    public boolean isFileUploadFail(String localFilePath) {
        FileUpload file = getFileUpload(localFilePath);
        return file.getStatus() == STATUS_FAIL;
    }

    /**
     * Checks only registered paths and stops at the first FAIL.
     */
    public boolean hasFileUploadFailed() {
        for (String localFilePath : filePathList) {
            FileUpload file = getFileUpload(localFilePath);
            if (file.getStatus() == STATUS_FAIL) {
                return true;
            }
        }
        return false;
    }

    public int getSuccessCount() {
        return getCountByStatus(STATUS_SUCCESS);
    }

    public int getFailCount() {
        return getCountByStatus(STATUS_FAIL);
    }

    public int getUploadCount() {
        return getCountByStatus(STATUS_UPLOADING);
    }

    /**
     * Counts once per list entry, so duplicates count more than once; the log line prints status
     * and count, e.g. "2:3" for three successes.
     */
    public int getCountByStatus(int status) {
        int count = 0;
        for (String localFilePath : filePathList) {
            FileUpload file = getFileUpload(localFilePath);
            if (file.getStatus() == status) {
                count += 1;
            }
        }
        Log.e("图片", status +":" + count);
        return count;
    }

    public int getAllCount() {
        return filePathList.size();
    }


    /**
     * True when nothing is UPLOADING; NORMAL files that never started do not block it, and an
     * empty list gives true.
     */
    public boolean isAllComplete() {
        return getUploadCount() <= 0;
    }

    /**
     * With no registered files this is 0 >= 0 and so true; duplicates count on both sides.
     */
    public boolean isAllSuccess() {
        return getSuccessCount() >= getAllCount();
    }

    public List<String> getUploadFailList() {
        return getUploadListByStatus(STATUS_FAIL);
    }

    /**
     * Includes files never tried and files that failed, in list order.
     */
    public List<String> getToUploadList() {
        List<String> toUpload = new ArrayList<String>();
        for (String localFilePath : filePathList) {
            FileUpload file = getFileUpload(localFilePath);
            if (file.getStatus() == STATUS_FAIL || file.getStatus() == STATUS_NORMAL) {
                toUpload.add(localFilePath);
            }
        }
        return toUpload;
    }


    public List<String> getUploadSuccessList() {
        return getUploadListByStatus(STATUS_SUCCESS);
    }

    public List<String> getUploadListByStatus(int status) {
        List<String> paths = new ArrayList<String>();
        for (String localFilePath : filePathList) {
            FileUpload file = getFileUpload(localFilePath);
            if (file.getStatus() == status) {
                paths.add(localFilePath);
            }
        }
        return paths;
    }

    /**
     * Inner (non-static) class, so each record needs an enclosing collector instance; ossId and
     * url stay null until set.
     */
    public class FileUpload {

        private int status;
        private String localPath;
        private String ossId;
        private String url;

        public FileUpload() {
            status = FileUploadStatusCollector.STATUS_NORMAL;
            localPath = "";
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }

        public String getLocalPath() {
            return localPath;
        }

        public void setOssId(String ossId) {
            this.ossId = ossId;
        }

        public String getOssId() {
            return ossId;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
