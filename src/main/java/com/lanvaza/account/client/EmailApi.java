package com.lanvaza.account.client;

import io.reactivex.Completable;

import jl.POST;
import jl.Path;

public interface EmailApi {

    /**
     * emailId fills the path segment; the request sends no body.
     */
    @POST("account/emails/{emailId}/valid")
    Completable sendVerificationEmail(@Path("emailId") String emailId);
}
