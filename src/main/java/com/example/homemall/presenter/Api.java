/*
 * Declares the HTTP endpoints as a Retrofit interface: login and task sending post request bodies,
 * file upload posts a multipart body, and evaluations are fetched by a uuid query parameter. Each
 * method returns a Call that does nothing until it is executed or enqueued.
 */
package com.example.homemall.presenter;

import com.example.homemall.ui.fragment.artisanfragement.dto.PushTaskDTO;
import com.example.homemall.ui.fragment.artisanfragement.params.SendTaskParams;
import com.example.homemall.ui.fragment.publishfragment.dto.FileUploadResultDTO;
import com.example.homemall.ui.fragment.userdetailinfofragment.dto.ArtisanEvaluateDTO;
import com.example.homemall.ui.login.dto.LoginResultDTO;
import com.example.homemall.ui.login.params.LoginParams;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface Api {

    @POST("userInfo/app_login_pwd")
    Call<LoginResultDTO> login(@Body LoginParams params);

    /**
     * Each Part in the list becomes one section of the multipart request body.
     */
    @Multipart
    @POST("files/upload")
    Call<FileUploadResultDTO> postFiles(@Part List<MultipartBody.Part> parts);

    @POST("orderInfo/send")
    Call<PushTaskDTO> pushTaskResult(@Body SendTaskParams params);

    @GET("userMsgInfo/get_evaluate")
    Call<ArtisanEvaluateDTO> getArtisanEvaluates(@Query("uuid") String uid);
}
