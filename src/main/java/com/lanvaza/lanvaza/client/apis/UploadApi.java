/*
 * Uploads a file as a multipart POST, sending its name, type and size as separate form parts, and
 * returns the result as an Observable.
 */
package com.lanvaza.lanvaza.client.apis;

import com.lanvaza.file.response.FileUploadResponse;

import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.mime.TypedFile;

import rx.Observable;

public interface UploadApi {
    @Multipart
    @POST("/upload")
    Observable<FileUploadResponse> uploadFile(@Part("file") TypedFile file,
                                              @Part("name") String name,
                                              @Part("type") String type,
                                              @Part("size") long size);
}
