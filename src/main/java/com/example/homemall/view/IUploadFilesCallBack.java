/*
 * Extends IBaseCallBack with a loading notice, a success carrying FileUploadResultDTO, and an
 * error that takes no arguments.
 */
package com.example.homemall.view;

import com.example.homemall.base.IBaseCallBack;
import com.example.homemall.ui.fragment.publishfragment.dto.FileUploadResultDTO;

public interface IUploadFilesCallBack extends IBaseCallBack {

    void uploadFilesLoading();

    void uploadFilesSuccess(FileUploadResultDTO result);

    void uploadFilesError();
}
