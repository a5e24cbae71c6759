/*
 * Declares the two HTTP calls Retrofit implements: a form-encoded login POST and a file download.
 */
package com.example.syrveyhivev1.retrofit;

import com.example.syrveyhivev1.model.LoginResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface RetrofitApi {
    /**
     * Sends interviewer_id and password as form fields to login2.php, resolved against the
     * Retrofit base URL.
     */
    @FormUrlEncoded
    @POST("login2.php")
    Call<LoginResponse> getLoginResponse(@Field("interviewer_id") String userId,
                                         @Field("password") String password);

    @Streaming
    @GET
    Call<ResponseBody> downloadFileWithDynamicUrlSync(@Url String fileUrl);
}
