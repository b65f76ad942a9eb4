/*
 * Presenter contract taking a list of OkHttp multipart parts to upload, typed on
 * IUploadFilesCallBack.
 */
package com.example.homemall.presenter;

import com.example.homemall.base.IBasePresenter;
import com.example.homemall.view.IUploadFilesCallBack;

import java.util.List;

import okhttp3.MultipartBody;

public interface IUploadFilesPresenter extends IBasePresenter<IUploadFilesCallBack> {

    void uploadFiles(List<MultipartBody.Part> params);
}
