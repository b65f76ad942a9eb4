/*
 * Bean with one field, the file ID, read and written through a getter and a setter.
 */
package com.ixlaria.common.http.upload;

/**
 * 上传成功后服务端返回的文件ID
 */
public class FileResultDTO {

    private String fileId;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }
}
