/*
 * Declares the Retrofit calls for account signup, token sign-in, password reset, phone binding and
 * WeChat signup, each returned as an RxJava Observable. Every method except bindAccountWithPhone
 * sends the client id and secret as query parameters alongside the user fields. The phone flows
 * take three calls in order: request a code for the number, verify that code, then send the same
 * code again with the signup or reset call. Calls typed Observable<Object> give back no model, so
 * callers can only act on success or error.
 */
package com.lanvaza.lanvaza.client.apis;

import com.lanvaza.lanvaza.client.response.Oauth2Response;

import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface Oauth2Api {
    /**
     * Shares the POST /users path with signUpWithPhone; the two differ only in which query
     * parameters are sent.
     */
    @POST("/users")
    Observable<Oauth2Response> signUpWithEmail(@Query("client_id") String clientId,
                                               @Query("client_secret") String clientSecret,
                                               @Query("email") String email,
                                               @Query("name") String name,
                                               @Query("password") String password);

    /**
     * First step of phone signup: asks for a verification code for the number placed in the path.
     */
    @POST("/phone/{phone_num}/signup")
    Observable<Object> getSignUpVCode(@Path("phone_num") String phoneNum,
                                      @Query("client_id") String clientId,
                                      @Query("client_secret") String clientSecret);

    /**
     * Second step: checks the code the user received; the same vcode must then be passed to
     * signUpWithPhone.
     */
    @POST("/phone/{phone_num}/signup/verify")
    Observable<Object> verifySignUpVCode(@Path("phone_num") String phoneNum,
                                         @Query("client_id") String clientId,
                                         @Query("client_secret") String clientSecret,
                                         @Query("vcode") String vcode);

    /**
     * Final step of phone signup; it repeats the verified vcode and adds the country code the
     * number belongs to.
     */
    @POST("/users")
    Observable<Oauth2Response> signUpWithPhone(@Query("client_id") String clientId,
                                               @Query("client_secret") String clientSecret,
                                               @Query("phone") String phone,
                                               @Query("name") String name,
                                               @Query("password") String password,
                                               @Query("vcode") String vcode,
                                               @Query("countryCode") String countryCode);

    /**
     * Exchanges an email and password for an Oauth2Response from the token path.
     */
    @POST("/oauth2/token")
    Observable<Oauth2Response> signIn(@Query("client_id") String clientId,
                                      @Query("client_secret") String clientSecret,
                                      @Query("email") String email,
                                      @Query("password") String password);

    /**
     * Email reset needs no verification code, unlike the phone reset flow below.
     */
    @POST("/users/resetpassword")
    Observable<Object> resetPasswordWithEmail(@Query("email") String email,
                                              @Query("client_id") String clientId,
                                              @Query("client_secret") String clientSecret);

    /**
     * First step of phone reset: requests a code for the number in the path.
     */
    @POST("/phone/{phone_num}/resetpassword")
    Observable<Object> getResetVCode(@Path("phone_num") String phoneNum,
                                     @Query("client_id") String clientId,
                                     @Query("client_secret") String clientSecret);

    /**
     * Second step of phone reset: checks the code before resetPasswordWithPhone is called with it.
     */
    @POST("/phone/{phone_num}/resetpassword/verify")
    Observable<Object> verifyResetVCode(@Path("phone_num") String phoneNum,
                                        @Query("client_id") String clientId,
                                        @Query("client_secret") String clientSecret,
                                        @Query("vcode") String vcode);

    /**
     * Uses PUT under /users rather than /phone, and sends the new password together with the
     * verified code.
     */
    @PUT("/users/{phone_num}/resetpassword")
    Observable<Object> resetPasswordWithPhone(@Path("phone_num") String phoneNum,
                                              @Query("client_id") String clientId,
                                              @Query("client_secret") String clientSecret,
                                              @Query("password") String password,
                                              @Query("vcode") String vcode);

    /**
     * Sends neither client credentials nor a user id; only the phone and its code go in the
     * request.
     */
    @PUT("/users/phone")
    Observable<Object> bindAccountWithPhone(@Query("phone") String phone,
                                            @Query("vcode") String vcode);

    /**
     * Sends the client credentials and also a separate appid and secret together with the WeChat
     * authorization code.
     */
    @POST("/users/wechat")
    Observable<Oauth2Response> signUpWithWechat(@Query("client_id") String clientId,
                                                @Query("client_secret") String clientSecret,
                                                @Query("wechat_code") String weChatCode,
                                                @Query("appid") String appid,
                                                @Query("secret") String secret);
}
