/*
 * Holds three mutable maps, each created empty, that callers fill through the getters; they line
 * up with the arguments of HttpUtils.uploadFiles.
 */
package com.ixlaria.common.params;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件上传参数：表单字段、待上传文件和附加请求头
 */
public class UploadFilesParams {

    private Map<String, String> formMap = new HashMap<String, String>();
    private Map<String, File> fileMap = new HashMap<String, File>();
    private Map<String, String> headerMap = new HashMap<String, String>();

    /**
     * Returns the live map, so entries put into it change this object.
     */
    public Map<String, String> getFormMap() {
        return formMap;
    }

    public Map<String, File> getFileMap() {
        return fileMap;
    }

    public Map<String, String> getHeaderMap() {
        return headerMap;
    }
}
