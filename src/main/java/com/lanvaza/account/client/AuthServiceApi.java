/*
 * Fetches captcha setup and checks a captcha answer; both calls pass the phone number as the num
 * parameter, and validation also sends the captcha uid and the entered value.
 */
package com.lanvaza.account.client;

import com.lanvaza.account.response.CaptchaRes;
import com.lanvaza.account.response.CaptchaValidRes;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AuthServiceApi {

    @GET("captcha/setup")
    Single<CaptchaRes> getCaptchaSetup(@Query("num") String phone, @Query("lang") String lang);

    @GET("captcha/valid")
    Single<CaptchaValidRes> getCaptchaValid(@Query("num") String phone, @Query("lang") String lang, @Query("uid") String uid, @Query("value") String value);
}
