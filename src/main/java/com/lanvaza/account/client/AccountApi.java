/*
 * Declares the account service's HTTP endpoints as a Retrofit interface, so each method call
 * builds a request on a path relative to the client's base URL. Methods returning Completable
 * report only success or failure, while Single methods decode the response body into the given
 * type. Since these are RxJava types, nothing is sent until the caller subscribes, and each new
 * subscription sends the request again. Arguments marked @Body are serialized by the Retrofit
 * converter, and @Query arguments are appended to the URL.
 */
package com.lanvaza.account.client;

import com.lanvaza.account.model.AccountInfo;
import com.lanvaza.account.model.ThirdAccount;
import com.lanvaza.account.model.UserInfoModel;
import com.lanvaza.account.request.AccountBindPhoneReq;
import com.lanvaza.account.request.AccountThirdReq;
import com.lanvaza.account.request.AuthorizeRequest;
import com.lanvaza.account.request.AutoSignUpReq;
import com.lanvaza.account.request.BindPhoneReq;
import com.lanvaza.account.request.BindThirdReq;
import com.lanvaza.account.request.CheckVerifyCodeReq;
import com.lanvaza.account.request.DeleteAccountRequest;
import com.lanvaza.account.request.EmailActiveReq;
import com.lanvaza.account.request.GetVCodeReq;
import com.lanvaza.account.request.InitializePasswordReq;
import com.lanvaza.account.request.JwtLoginReq;
import com.lanvaza.account.request.LocalPhoneVerifyRequest;
import com.lanvaza.account.request.LoginWithVerificationCodeReq;
import com.lanvaza.account.request.LoginWithVerifyReq;
import com.lanvaza.account.request.ResetPasswordReq;
import com.lanvaza.account.request.ResetPasswordWithEmailReq;
import com.lanvaza.account.request.ResetPasswordWithVerifyReq;
import com.lanvaza.account.request.SendVCodeTokenReq;
import com.lanvaza.account.request.SignInAdReq;
import com.lanvaza.account.request.SignInAliasReq;
import com.lanvaza.account.request.SignInEmailReq;
import com.lanvaza.account.request.SignInPhoneReq;
import com.lanvaza.account.request.SignUpWithEmailReq;
import com.lanvaza.account.request.SignUpWithPhoneReq;
import com.lanvaza.account.request.ThirdAuthorizeReq;
import com.lanvaza.account.request.ThirdBindReq;
import com.lanvaza.account.request.TransferTokenReq;
import com.lanvaza.account.request.TwoFactorReq;
import com.lanvaza.account.response.AccountAuthRes;
import com.lanvaza.account.response.AccountStatusRes;
import com.lanvaza.account.response.AccountThirdRes;
import com.lanvaza.account.response.AuthorizeResponse;
import com.lanvaza.account.response.BindThirdRes;
import com.lanvaza.account.response.JwtAuthRes;
import com.lanvaza.account.response.LocalPhoneVerifyResponse;
import com.lanvaza.account.response.ThirdAuthorizeRes;
import com.lanvaza.account.response.ThirdBindRes;
import com.lanvaza.account.response.VerifyVCodeRes;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface AccountApi {

    /**
     * PUT on "phone" returns no body, unlike phone/bind (POST) and phone/v2 (PUT) below, which are
     * separate endpoints that decode new auth data.
     */
    @PUT("phone")
    Completable bindPhone(@Body BindPhoneReq req);

    @POST("signup/auto")
    Single<AccountAuthRes> signUpAuto(@Body AutoSignUpReq req);

    @POST("signup/phone")
    Single<AccountAuthRes> signUpWithPhone(@Body SignUpWithPhoneReq req);

    @POST("v2/login/phone")
    Single<AccountAuthRes> signInWithPhone(@Body SignInPhoneReq req);

    @POST("signup/email")
    Single<AccountAuthRes> signUpWithEmail(@Body SignUpWithEmailReq req);

    /**
     * Both second-factor checks take the same request type and differ only in path, email-factor
     * here and phone-factor next.
     */
    @POST("login/email-factor")
    Single<AccountAuthRes> checkVerifyEmailWithToken(@Body CheckVerifyCodeReq req);

    @POST("login/phone-factor")
    Single<AccountAuthRes> checkVerifyMessageWithToken(@Body CheckVerifyCodeReq req);

    @POST("email/vcode")
    Completable sendVerifyEmailWithToken(@Body SendVCodeTokenReq body);

    /**
     * Two verify-code logins with distinct request types: v2/login/vcode here and the unversioned
     * login/vcode next.
     */
    @POST("v2/login/vcode")
    Single<AccountAuthRes> loginWithVerify(@Body LoginWithVerifyReq body);

    @POST("login/vcode")
    Single<AccountAuthRes> loginWithVerificationCode(@Body LoginWithVerificationCodeReq body);

    @POST("vcode/send")
    Completable getSignUpVCode(@Body GetVCodeReq body);

    @POST("login/username")
    Single<AccountAuthRes> signInWithAlias(@Body SignInAliasReq body);

    @POST("login/email")
    Single<AccountAuthRes> signInWithEmail(@Body SignInEmailReq body);

    @POST("login/two-factor")
    Single<AccountAuthRes> loginWithTwoFactorCode(@Body TwoFactorReq body);

    @POST("resetpassword")
    Completable resetPasswordWithVerify(@Body ResetPasswordWithVerifyReq body);

    @POST("email/resetpassword")
    Completable resetPasswordWithMail(@Body ResetPasswordWithEmailReq body);

    @PUT("password")
    Completable resetPassword(@Body ResetPasswordReq body);

    @POST("phone/bind")
    Single<AccountAuthRes> accountBindPhone(@Body AccountBindPhoneReq body);

    @PUT("phone/v2")
    Single<AccountAuthRes> bindRegisteredPhone(@Body AccountBindPhoneReq body);

    /**
     * Takes no parameters, so the request carries nothing from the caller.
     */
    @GET("jwt/login")
    Single<JwtAuthRes> getJwtAuth();

    @POST("login/jwt")
    Single<AccountAuthRes> loginWithJwtAuth(@Body JwtLoginReq body);

    @POST("transferTokenByCode")
    Single<AccountAuthRes> transferToken(@Body TransferTokenReq body);

    @GET("account")
    Single<AccountInfo> getAccountInfo();

    /**
     * Sends the whole AccountInfo as the body and decodes the AccountInfo in the reply.
     */
    @PUT("account")
    Single<AccountInfo> updateAccountInfo(@Body AccountInfo body);

    @PUT("setpassword")
    Completable initializePassword(@Body InitializePasswordReq body);

    @POST("localphone")
    Single<LocalPhoneVerifyResponse> verifyLocalPhone(@Body LocalPhoneVerifyRequest localPhoneVerifyRequest);

    @POST("login/ad")
    Single<AccountAuthRes> signInWithAd(@Body SignInAdReq body);

    /**
     * The body decodes to a list of ThirdAccount entries.
     */
    @GET("thirds")
    Single<List<ThirdAccount>> thirdAccountList();

    @POST("oauth/authorize")
    Single<ThirdAuthorizeRes> thirdAuthorize(@Body ThirdAuthorizeReq req);

    @POST("third/wechat")
    Single<AccountThirdRes> checkWechatAccount(@Body AccountThirdReq req);

    @POST("third/bind")
    Single<ThirdBindRes> bindThirdAccount(@Body ThirdBindReq req);

    @PUT("third/wechat")
    Single<BindThirdRes> bindWechatAccount(@Body BindThirdReq req);

    @POST("logoff")
    Completable deleteAccount(@Body DeleteAccountRequest body);

    @GET("download/apply")
    Single<UserInfoModel> exportUserInfo();

    @POST("third/dingtalk")
    Single<AccountThirdRes> checkDingTalkAccount(@Body AccountThirdReq req);

    @PUT("third/dingtalk")
    Single<BindThirdRes> bindDingTalkAccount(@Body BindThirdReq req);

    @PUT("email")
    Completable setAsPrimaryEmail(@Body EmailActiveReq body);

    /**
     * The reply is decoded as a plain Object, so callers get no typed fields from it.
     */
    @POST("email/active")
    Single<Object> sendActiveEmail(@Body EmailActiveReq body);

    @POST("email")
    Completable addEmail(@Body EmailActiveReq body);

    /**
     * Retrofit's DELETE carries no body, so the address travels in the email query parameter.
     */
    @DELETE("email")
    Completable deleteEmail(@Query("email") String email);

    /**
     * All three values go in the query string, and Retrofit leaves out any that are null.
     */
    @GET("vcode/verify")
    Single<VerifyVCodeRes> checkVerificationCode(@Query("phone") String phone, @Query("verify") String verify, @Query("type") String type);

    /**
     * A null phone or email is left out of the URL rather than sent as text.
     */
    @GET("v2/account/status")
    Single<AccountStatusRes> getAccountStatus(@Query("phone") String phone, @Query("email") String email);

    @POST("sso/authorize")
    Single<AuthorizeResponse> authorizeSso(@Body AuthorizeRequest req);
}
