/*
 * Publishes a task by packing five order fields into a parameter object and sending it through the
 * shared Retrofit Api, reporting to one registered view callback. pushTask signals onLoading, then
 * enqueues the call. The asynchronous result is split three ways: a 200 with a body goes to
 * pushTaskSuccess, any other response goes to pushTaskError, and a transport failure goes to
 * onError. Every callback use is guarded by a null check, so results arriving after unregistering
 * are ignored.
 */
package com.example.homemall.presenter.impl;

import android.util.Log;

import com.example.homemall.presenter.Api;
import com.example.homemall.presenter.IPushTaskPresenter;
import com.example.homemall.ui.fragment.artisanfragement.dto.PushTaskDTO;
import com.example.homemall.ui.fragment.artisanfragement.params.SendTaskParams;
import com.example.homemall.utils.RetrofitCreatorUtil;
import com.example.homemall.view.IPushTaskCallBack;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class IPushTaskImpl implements IPushTaskPresenter {

    private IPushTaskCallBack mCallBack;

    @Override
    public void registerViewCallBack(IPushTaskCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public void unregisterViewCallBack(IPushTaskCallBack callBack) {
        // Clears the callback regardless of the argument, leaving at most one view attached.
        mCallBack = null;
    }

    @Override
    public void pushTask(String orderAddr, String orderArtisanStats, String orderRemark, String orderClientPhone, String orderClientId) {
        if (mCallBack!=null)
            mCallBack.onLoading();
        Retrofit retrofit = RetrofitCreatorUtil.getInstance().getRetrofit();
        Api api = retrofit.create(Api.class);
        // Copies the five arguments into one object that the Api method takes as its single
        // parameter.
        SendTaskParams sendTaskParams = new SendTaskParams();
        sendTaskParams.setOrderAddr(orderAddr);
        sendTaskParams.setOrderArtisanStats(orderArtisanStats);
        sendTaskParams.setOrderRemark(orderRemark);
        sendTaskParams.setOrderClientPhone(orderClientPhone);
        sendTaskParams.setOrderClientId(orderClientId);
        Call<PushTaskDTO> call = api.pushTaskResult(sendTaskParams);
        call.enqueue(new Callback<PushTaskDTO>() {
            @Override
            public void onResponse(Call<PushTaskDTO> call, Response<PushTaskDTO> response) {
                int code = response.code();
                Log.d("发布结果  2","onResponse: "+response.toString());
                PushTaskDTO dto = response.body();

                // Only a 200 with a body counts as success; a 200 without a body and every other
                // status go to pushTaskError.
                if (code == 200){
                    if (mCallBack!=null){
                        if (dto!=null){
                            mCallBack.pushTaskSuccess(dto);
                        }else {
                            // dto is null in this branch.
                            mCallBack.pushTaskError(dto);
                        }
                    }
                }else {
                    // For a non-2xx status Retrofit leaves body null, so the error callback gets
                    // null; a 201 or other 2xx still lands here with its parsed body.
                    if (mCallBack!=null)
                        mCallBack.pushTaskError(dto);
                }

            }

            @Override
            public void onFailure(Call<PushTaskDTO> call, Throwable t) {
                // Network or conversion failures are reported through onError, kept separate from
                // pushTaskError.
                if (mCallBack!=null)
                    mCallBack.onError();
            }
        });
    }
}
