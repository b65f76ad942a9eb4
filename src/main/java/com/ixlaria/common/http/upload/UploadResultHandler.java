/*
 * Callback for upload results: subclasses must implement onSuccess, which also receives a list of
 * FileResultDTO, while both failure hooks return false by default.
 */
package com.ixlaria.common.http.upload;

import java.util.List;

public abstract class UploadResultHandler<T> {

    public abstract boolean onSuccess(T data, List<FileResultDTO> list);

    public boolean onFail(T data, String errorCode, String errorMsg) {
        return false;
    }

    public boolean onSysFail(T data, String errorCode, String errorMsg) {
        return false;
    }
}
