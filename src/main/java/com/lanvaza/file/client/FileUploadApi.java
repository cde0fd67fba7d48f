/*
 * Retrofit declarations that POST to the relative path upload and emit one FileUploadResponse
 * through an RxJava Single.
 */
package com.lanvaza.file.client;

import com.lanvaza.file.response.FileUploadResponse;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

import okhttp3.MultipartBody;

@SuppressWarnings("unused")
public interface FileUploadApi {

    /**
     * Each map key becomes the name of a multipart part.
     */
    @Multipart
    @POST("upload")
    Single<FileUploadResponse> uploadFile(@PartMap Map<String, okhttp3.RequestBody> map);

    /**
     * The caller builds the whole multipart body.
     */
    @POST("upload")
    Single<FileUploadResponse> uploadFile(@Body MultipartBody body);
}
