/*
 * Asks the server to send a validation email for one email id, substituted into the path.
 */
package com.lanvaza.account.client;

import io.reactivex.Completable;

import retrofit2.http.POST;
import retrofit2.http.Path;

public interface EmailApi {

    @POST("account/emails/{emailId}/valid")
    Completable sendVerificationEmail(@Path("emailId") String emailId);
}
