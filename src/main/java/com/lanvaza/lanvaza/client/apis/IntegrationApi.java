/*
 * Declares Retrofit service calls, returned as RxJava Observables, that create a feedback ticket
 * from a posted body and upload an attachment file.
 */
package com.lanvaza.lanvaza.client.apis;

import com.lanvaza.lanvaza.client.data.FeedBackCreateData;
import com.lanvaza.lanvaza.client.data.FeedbackUploadResponse;

import retrofit.http.Body;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.mime.TypedFile;

import rx.Observable;

public interface IntegrationApi {
    @POST("/zendesk/tickets/create")
    Observable<Object> createTicket(@Body FeedBackCreateData data);

    /**
     * Multipart is needed because the file goes as a form part named "file" rather than as the
     * whole request body.
     */
    @Multipart
    @POST("/zendesk/attachments/upload")
    Observable<FeedbackUploadResponse> uploadAttachment(@Part("file") TypedFile file);
}
