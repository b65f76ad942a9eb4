/*
 * Uploads a list of multipart photo parts through the shared Retrofit instance and reports the
 * outcome to at most one registered view callback. uploadFiles signals loading first, then
 * enqueues the request, and Retrofit delivers the result asynchronously. An HTTP 200 with a
 * non-null body goes to uploadFilesSuccess, any other response goes to uploadFilesError, and a
 * transport failure goes to onError. Each callback use checks the field for null, so unregistering
 * while a request is in flight drops its result.
 */
package com.example.homemall.presenter.impl;

import android.util.Log;

import com.example.homemall.presenter.Api;
import com.example.homemall.presenter.IUploadFilesPresenter;
import com.example.homemall.ui.fragment.publishfragment.dto.FileUploadResultDTO;
import com.example.homemall.utils.RetrofitCreatorUtil;
import com.example.homemall.view.IUploadFilesCallBack;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 上传文件接口
 */

public class IPostFilesImpl implements IUploadFilesPresenter {

    private IUploadFilesCallBack mCallBack;
    @Override
    public void registerViewCallBack(IUploadFilesCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public void unregisterViewCallBack(IUploadFilesCallBack callBack) {
        // Clears the callback no matter which instance is passed, so only one view can be attached
        // at a time.
        mCallBack = null;
    }

    @Override
    public void uploadFiles(List<MultipartBody.Part> photos) {
        if (mCallBack != null){
            mCallBack.uploadFilesLoading();
        }
        Retrofit retrofit = RetrofitCreatorUtil.getInstance().getRetrofit();
        // A new Api proxy is built on every upload from the shared Retrofit instance.
        Api api = retrofit.create(Api.class);
        Call<FileUploadResultDTO> call = api.postFiles(photos);
        call.enqueue(new Callback<FileUploadResultDTO>() {
            @Override
            public void onResponse(Call<FileUploadResultDTO> call, Response<FileUploadResultDTO> response) {
                Log.d("------","多文件上传结果" + response.body());
                int code = response.code();
                FileUploadResultDTO resultDTO = response.body();
                // A 200 whose body is null still counts as an error, so uploadFilesSuccess always
                // receives a non-null DTO.
                if (code==200){
                    if (resultDTO!=null && mCallBack!=null){
                        mCallBack.uploadFilesSuccess(resultDTO);
                    }else {
                        if (mCallBack!=null)
                            mCallBack.uploadFilesError();
                    }
                }else {
                    if (mCallBack!=null)
                        mCallBack.uploadFilesError();
                }
            }

            @Override
            public void onFailure(Call<FileUploadResultDTO> call, Throwable t) {
                // Reached on network or conversion failures rather than HTTP error codes, which
                // arrive in onResponse instead.
                Log.d("------","onFailure -- > 多文件上传失败 ---> " +t.toString());
                if (mCallBack!=null)
                    mCallBack.onError();

            }
        });
    }
}
