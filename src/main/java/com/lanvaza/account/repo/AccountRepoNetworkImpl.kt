/*
 * Implements AccountRepo by turning each account operation into a single remote call. Most methods
 * build a request object, often stamped with the app key and secret read from AccountApiFactory's
 * config, pass it to one of the factory's APIs and return the resulting Rx Single or Completable.
 * The class keeps no state of its own and looks up the API and config again on every call, so the
 * config must be available from the factory whenever a request is built. No error mapping or retry
 * is added, so API failures reach the subscriber as they are. Most methods apply
 * subscribeOn(Schedulers.io()), which moves subscription, and the work done on subscribe, to the
 * IO pool; callers choose the observing thread themselves.
 */
package com.lanvaza.account.repo

import com.lanvaza.account.client.AccountApiFactory
import com.lanvaza.account.model.AccountInfo
import com.lanvaza.account.model.Organization
import com.lanvaza.account.model.ThirdAccount
import com.lanvaza.account.model.UserInfoModel
import com.lanvaza.account.request.AccountBindPhoneReq
import com.lanvaza.account.request.AccountThirdReq
import com.lanvaza.account.request.AuthorizeRequest
import com.lanvaza.account.request.AutoSignUpReq
import com.lanvaza.account.request.BindPhoneReq
import com.lanvaza.account.request.BindThirdReq
import com.lanvaza.account.request.CheckVerifyCodeReq
import com.lanvaza.account.request.DeleteAccountRequest
import com.lanvaza.account.request.EmailActiveReq
import com.lanvaza.account.request.GetVCodeReq
import com.lanvaza.account.request.InitializePasswordReq
import com.lanvaza.account.request.JwtLoginReq
import com.lanvaza.account.request.LocalPhoneVerifyRequest
import com.lanvaza.account.request.LoginWithVerificationCodeReq
import com.lanvaza.account.request.LoginWithVerifyReq
import com.lanvaza.account.request.NewOrgReq
import com.lanvaza.account.request.ResetPasswordReq
import com.lanvaza.account.request.ResetPasswordWithEmailReq
import com.lanvaza.account.request.ResetPasswordWithVerifyReq
import com.lanvaza.account.request.RoleLabelsReq
import com.lanvaza.account.request.SendVCodeTokenReq
import com.lanvaza.account.request.SignInAdReq
import com.lanvaza.account.request.SignInAliasReq
import com.lanvaza.account.request.SignInEmailReq
import com.lanvaza.account.request.SignInPhoneReq
import com.lanvaza.account.request.SignUpWithEmailReq
import com.lanvaza.account.request.SignUpWithPhoneReq
import com.lanvaza.account.request.ThirdAuthorizeReq
import com.lanvaza.account.request.ThirdBindReq
import com.lanvaza.account.request.TransferTokenReq
import com.lanvaza.account.request.TwoFactorReq
import com.lanvaza.account.response.AccountAuthRes
import com.lanvaza.account.response.AccountStatusRes
import com.lanvaza.account.response.AccountThirdRes
import com.lanvaza.account.response.AuthorizeResponse
import com.lanvaza.account.response.BindThirdRes
import com.lanvaza.account.response.CaptchaRes
import com.lanvaza.account.response.CaptchaValidRes
import com.lanvaza.account.response.JwtAuthRes
import com.lanvaza.account.response.LocalPhoneVerifyResponse
import com.lanvaza.account.response.ThirdAuthorizeRes
import com.lanvaza.account.response.ThirdBindRes
import com.lanvaza.account.response.VerifyVCodeRes
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class AccountRepoNetworkImpl : AccountRepo {

    /**
     * Read from the factory's config on every call rather than cached, so each request carries the
     * key that is current when it is built. Several requests below also use it as a client id.
     */
    private fun appKey() = AccountApiFactory.getConfig().appKey

    /**
     * Read fresh per request, like appKey(). Only request types whose constructors take a secret
     * receive it; the password, email and phone-binding calls here send none.
     */
    private fun appSecret() = AccountApiFactory.getConfig().appSecret

    /**
     * Builds the sign-up request with both app credentials. The password is nullable and forwarded
     * unchanged, so at this layer a phone sign-up can go ahead on the verification code alone.
     */
    override fun signupWithPhone(
        phone: String,
        name: String,
        password: String?,
        verificationCode: String
    ): Single<AccountAuthRes> =
        AccountApiFactory
            .getAccountApi()
            .signUpWithPhone(
                SignUpWithPhoneReq(
                    appKey = appKey(),
                    appSecret = appSecret(),
                    phone = phone,
                    name = name,
                    password = password,
                    verify = verificationCode
                )
            )
            .subscribeOn(Schedulers.io())


    /**
     * Email sign-up requires a non-null password and sends no verification code, unlike the phone
     * variant above.
     */
    override fun signupWithEmail(
        email: String,
        name: String,
        password: String
    ): Single<AccountAuthRes> =
        AccountApiFactory
            .getAccountApi()
            .signUpWithEmail(
                SignUpWithEmailReq(
                    appKey = appKey(),
                    appSecret = appSecret(),
                    email = email,
                    password = password,
                    name = name
                )
            )
            .subscribeOn(Schedulers.io())

    /**
     * This login and the next three share one shape: app key and secret plus the user's identifier
     * and password, each sent to its own endpoint and each returning AccountAuthRes. Only the
     * endpoint and the identifier field differ.
     */
    override fun loginWithPhone(phone: String, password: String): Single<AccountAuthRes> =
        AccountApiFactory
            .getAccountApi()
            .signInWithPhone(
                SignInPhoneReq(
                    appKey = appKey(),
                    appSecret = appSecret(),
                    phone = phone,
                    password = password
                )
            )
            .subscribeOn(Schedulers.io())

    override fun loginWithEmail(email: String, password: String): Single<AccountAuthRes> =
        AccountApiFactory
            .getAccountApi()
            .signInWithEmail(
                SignInEmailReq(
                    appKey = appKey(),
                    appSecret = appSecret(),
                    email = email,
                    password = password
                )
            )
            .subscribeOn(Schedulers.io())

    override fun loginWithAlias(username: String, password: String): Single<AccountAuthRes> =
        AccountApiFactory
            .getAccountApi()
            .signInWithAlias(
                SignInAliasReq(
                    appKey = appKey(),
                    appSecret = appSecret(),
                    username = username,
                    password = password
                )
            )
            .subscribeOn(Schedulers.io())

    /**
     * The caller's token goes into the request field jwtoken along with both app credentials.
     */
    override fun loginWithJwtAuth(jwtAuth: String): Single<AccountAuthRes> =
        AccountApiFactory
            .getAccountApi()
            .loginWithJwtAuth(
                JwtLoginReq(
                    appKey = appKey(),
                    appSecret = appSecret(),
                    jwtoken = jwtAuth
                )
            )
            .subscribeOn(Schedulers.io())

    /**
     * Same fields as the alias login, but sent to the AD sign-in endpoint.
     */
    override fun loginWithAd(username: String, password: String): Single<AccountAuthRes> =
        AccountApiFactory
            .getAccountApi()
            .signInWithAd(
                SignInAdReq(
                    appKey = appKey(),
                    appSecret = appSecret(),
                    username = username,
                    password = password
                )
            )
            .subscribeOn(Schedulers.io())

    /**
     * Sends the app key as client_id and the token as code, with no app secret, unlike the other
     * logins here.
     */
    override fun loginWithTransferToken(token: String): Single<AccountAuthRes> =
        AccountApiFactory
            .getAccountApi()
            .transferToken(
                TransferTokenReq(
                    client_id = appKey(),
                    code = token
                )
            )
            .subscribeOn(Schedulers.io())

    /**
     * Passes the caller-built request through untouched; any credentials it needs must already be
     * set by the caller, because this method adds none.
     */
    override fun loginWithTwoFactorCode(twoFactorReq: TwoFactorReq): Single<AccountAuthRes> =
        AccountApiFactory
            .getAccountApi()
            .loginWithTwoFactorCode(twoFactorReq)
            .subscribeOn(Schedulers.io())

    /**
     * Creates an account from a verification value plus the app credentials; no phone, name or
     * password is supplied.
     */
    override fun autoSignup(verify: String): Single<AccountAuthRes> =
        AccountApiFactory
            .getAccountApi()
            .signUpAuto(
                AutoSignUpReq(
                    appKey = appKey(),
                    appSecret = appSecret(),
                    verify = verify
                )
            )
            .subscribeOn(Schedulers.io())

    /**
     * This method and loginWithVerify send the same four fields to different endpoints, so only
     * the endpoint tells them apart; keep that in mind before merging or swapping them.
     */
    override fun loginWithVerificationCode(
        phone: String,
        verificationCode: String
    ): Single<AccountAuthRes> =
        AccountApiFactory
            .getAccountApi()
            .loginWithVerificationCode(
                LoginWithVerificationCodeReq(
                    appKey = appKey(),
                    appSecret = appSecret(),
                    phone = phone,
                    verify = verificationCode
                )
            )
            .subscribeOn(Schedulers.io())

    /**
     * Named arguments map verify and phone by name, so their order here has no effect on the
     * request.
     */
    override fun loginWithVerify(phone: String, verify: String): Single<AccountAuthRes> =
        AccountApiFactory
            .getAccountApi()
            .loginWithVerify(
                LoginWithVerifyReq(
                    appKey = appKey(),
                    appSecret = appSecret(),
                    verify = verify,
                    phone = phone
                )
            )
            .subscribeOn(Schedulers.io())

    /**
     * Password changes carry only passwords or a code, with no app key or secret. The Completable
     * signals success or failure and carries no body.
     */
    override fun resetPassword(originPassword: String, newPassword: String): Completable =
        AccountApiFactory
            .getAccountApi()
            .resetPassword(
                ResetPasswordReq(
                    originPassword = originPassword,
                    newPassword = newPassword
                )
            )
            .subscribeOn(Schedulers.io())

    /**
     * Only the email address is sent; the Completable completes once the API call succeeds.
     */
    override fun resetPasswordWithEmail(email: String): Completable =
        AccountApiFactory
            .getAccountApi()
            .resetPasswordWithMail(
                ResetPasswordWithEmailReq(
                    email = email
                )
            )
            .subscribeOn(Schedulers.io())

    /**
     * Unlike resetPassword, no original password is sent; the verification code is sent with the
     * new password instead.
     */
    override fun resetPasswordWithVerify(
        password: String,
        verificationCode: String
    ): Completable =
        AccountApiFactory
            .getAccountApi()
            .resetPasswordWithVerify(
                ResetPasswordWithVerifyReq(
                    password = password,
                    verify = verificationCode
                )
            )
            .subscribeOn(Schedulers.io())

    /**
     * No subscribeOn is applied here, unlike most methods, so the thread the call subscribes on is
     * left to the API implementation and the caller.
     */
    override fun initializePassword(password: String): Completable =
        AccountApiFactory
            .getAccountApi()
            .initializePassword(
                InitializePasswordReq(
                    password = password
                )
            )

    /**
     * Both values go to the API as separate arguments, with no request object and no app
     * credentials.
     */
    override fun getAccountStatus(phone: String, email: String): Single<AccountStatusRes> =
        AccountApiFactory
            .getAccountApi()
            .getAccountStatus(
                phone,
                email
            )
            .subscribeOn(Schedulers.io())

    /**
     * This method and accountBindRegisteredPhone build identical requests, using appKey() as
     * clientId with no secret, and differ only in endpoint.
     */
    override fun accountBindPhone(
        phone: String,
        verificationCode: String,
        token: String
    ): Single<AccountAuthRes> =
        AccountApiFactory
            .getAccountApi()
            .accountBindPhone(
                AccountBindPhoneReq(
                    clientId = appKey(),
                    phone = phone,
                    verify = verificationCode,
                    token = token
                )
            )
            .subscribeOn(Schedulers.io())

    override fun accountBindRegisteredPhone(
        phone: String,
        verificationCode: String,
        token: String
    ): Single<AccountAuthRes> =
        AccountApiFactory
            .getAccountApi()
            .bindRegisteredPhone(
                AccountBindPhoneReq(
                    clientId = appKey(),
                    phone = phone,
                    verify = verificationCode,
                    token = token
                )
            )
            .subscribeOn(Schedulers.io())

    /**
     * Binds a phone with just the phone and code. There is no token or client id, unlike
     * accountBindPhone, and only success or failure is reported.
     */
    override fun bindAccountWithPhone(phone: String, verificationCode: String): Completable =
        AccountApiFactory
            .getAccountApi()
            .bindPhone(
                BindPhoneReq(
                    phone = phone,
                    verify = verificationCode
                )
            )
            .subscribeOn(Schedulers.io())

    /**
     * BindThirdReq is built positionally as key, secret, appId, code. Since all four are Strings,
     * reordering the constructor's parameters would swap values without a compile error.
     */
    override fun bindToWechat(appId: String, code: String): Single<BindThirdRes> =
        AccountApiFactory
            .getAccountApi()
            .bindWechatAccount(
                BindThirdReq(
                    appKey(),
                    appSecret(),
                    appId,
                    code
                )
            )
            .subscribeOn(Schedulers.io())

    /**
     * The parameters arrive as code then appId but are passed to AccountThirdReq as appId then
     * code. Keep that mapping when editing either signature, because all are Strings and a swap
     * would still compile.
     */
    override fun checkWechatAccount(code: String, appId: String): Single<AccountThirdRes> =
        AccountApiFactory
            .getAccountApi()
            .checkWechatAccount(
                AccountThirdReq(
                    appKey(),
                    appSecret(),
                    appId,
                    code
                )
            )
            .subscribeOn(Schedulers.io())

    /**
     * Same positional request as bindToWechat, sent to the DingTalk binding endpoint.
     */
    override fun bindToDingTalk(appId: String, code: String): Single<BindThirdRes> =
        AccountApiFactory
            .getAccountApi()
            .bindDingTalkAccount(
                BindThirdReq(
                    appKey(),
                    appSecret(),
                    appId,
                    code
                )
            )
            .subscribeOn(Schedulers.io())

    /**
     * userId fills the request field _userId and verify fills verify, alongside both app
     * credentials.
     */
    override fun bindThirdAccount(verify: String, userId: String): Single<ThirdBindRes> =
        AccountApiFactory
            .getAccountApi()
            .bindThirdAccount(
                ThirdBindReq(
                    appKey = appKey(),
                    appSecret = appSecret(),
                    _userId = userId,
                    verify = verify
                )
            )
            .subscribeOn(Schedulers.io())

    /**
     * As in checkWechatAccount, code and appId are taken in one order and passed positionally in
     * the other.
     */
    override fun checkDingTalkAccount(code: String, appId: String): Single<AccountThirdRes> =
        AccountApiFactory
            .getAccountApi()
            .checkDingTalkAccount(
                AccountThirdReq(
                    appKey(),
                    appSecret(),
                    appId,
                    code
                )
            )
            .subscribeOn(Schedulers.io())

    /**
     * Both nullable values are passed through as they are, with callbackUri placed before token in
     * the positional arguments.
     */
    override fun authorizeSso(token: String?, callbackUri: String?): Single<AuthorizeResponse> =
        AccountApiFactory
            .getAccountApi()
            .authorizeSso(
                AuthorizeRequest(
                    appKey(),
                    appSecret(),
                    callbackUri,
                    token
                )
            )
            .subscribeOn(Schedulers.io())

    /**
     * Empty strings become null through takeIf. For example, captchId "" is sent as null, while a
     * non-empty type is sent unchanged. The phone is not checked, and the same getSignUpVCode
     * endpoint serves every type.
     */
    override fun sendVerificationCode(
        phone: String,
        captchId: String,
        type: String
    ): Completable =
        AccountApiFactory
            .getAccountApi()
            .getSignUpVCode(
                GetVCodeReq(
                    appKey(),
                    appSecret(),
                    phone,
                    captchId.takeIf { it.isNotEmpty() },
                    type.takeIf { it.isNotEmpty() }
                )
            )
            .subscribeOn(Schedulers.io())


    /**
     * Only type is normalized, so an empty type is sent as null. An empty verify is still sent as
     * an empty string.
     */
    override fun checkVerificationCode(
        phone: String,
        verify: String,
        type: String
    ): Single<VerifyVCodeRes> =
        AccountApiFactory
            .getAccountApi()
            .checkVerificationCode(
                phone,
                verify,
                type.takeIf { it.isNotEmpty() }
            )
            .subscribeOn(Schedulers.io())

    /**
     * Uses the factory's separate email API rather than the account API, and sends the bare
     * address.
     */
    override fun sendVerificationEmail(email: String): Completable =
        AccountApiFactory
            .getEmailApi()
            .sendVerificationEmail(email)
            .subscribeOn(Schedulers.io())

    /**
     * Sends the verify value with both app credentials; the Completable reports only success or
     * failure.
     */
    override fun sendVerifyEmailWithToken(verify: String): Completable =
        AccountApiFactory
            .getAccountApi()
            .sendVerifyEmailWithToken(
                SendVCodeTokenReq(
                    appKey = appKey(),
                    appSecret = appSecret(),
                    verify = verify
                )
            )
            .subscribeOn(Schedulers.io())

    /**
     * verifyToken fills verify and the user's code fills verifyCode. checkVerifyMessageWithToken
     * builds the same request for a different endpoint.
     */
    override fun checkVerifyEmailWithToken(
        verifyToken: String,
        verifyCode: String
    ): Single<AccountAuthRes> =
        AccountApiFactory
            .getAccountApi()
            .checkVerifyEmailWithToken(
                CheckVerifyCodeReq(
                    appKey = appKey(),
                    appSecret = appSecret(),
                    verify = verifyToken,
                    verifyCode = verifyCode
                )
            )
            .subscribeOn(Schedulers.io())

    /**
     * Identical fields to the email check above; only the endpoint differs.
     */
    override fun checkVerifyMessageWithToken(
        verifyToken: String,
        verifyCode: String
    ): Single<AccountAuthRes> =
        AccountApiFactory
            .getAccountApi()
            .checkVerifyMessageWithToken(
                CheckVerifyCodeReq(
                    appKey = appKey(),
                    appSecret = appSecret(),
                    verify = verifyToken,
                    verifyCode = verifyCode
                )
            )
            .subscribeOn(Schedulers.io())

    /**
     * Takes no arguments, so the exported user is whatever the API layer resolves.
     */
    override fun exportUserInfo(): Single<UserInfoModel> =
        AccountApiFactory
            .getAccountApi()
            .exportUserInfo()
            .subscribeOn(Schedulers.io())

    /**
     * The request is built by the caller and forwarded unchanged.
     */
    override fun deleteAccount(request: DeleteAccountRequest): Completable =
        AccountApiFactory
            .getAccountApi()
            .deleteAccount(request)
            .subscribeOn(Schedulers.io())

    /**
     * Emits the list the API returns; an empty list passes through as is.
     */
    override fun getThirdAccountList(): Single<List<ThirdAccount>> =
        AccountApiFactory
            .getAccountApi()
            .thirdAccountList()
            .subscribeOn(Schedulers.io())

    /**
     * The region argument is sent as desiredMemberCount and may be null. This call goes to
     * getTbApi(), not the account API.
     */
    override fun newOrganization(name: String, region: Int?): Single<Organization> =
        AccountApiFactory
            .getTbApi()
            .newOrganization(
                NewOrgReq(
                    name = name,
                    desiredMemberCount = region
                )
            )
            .subscribeOn(Schedulers.io())

    /**
     * deleteEmail passes the bare address, while addEmail, sendActiveEmail and setAsPrimaryEmail
     * wrap it in EmailActiveReq.
     */
    override fun deleteEmail(email: String): Completable =
        AccountApiFactory
            .getAccountApi()
            .deleteEmail(email)
            .subscribeOn(Schedulers.io())

    override fun addEmail(email: String): Completable =
        AccountApiFactory
            .getAccountApi()
            .addEmail(
                EmailActiveReq(
                    email = email
                )
            )
            .subscribeOn(Schedulers.io())

    /**
     * Typed as Single<Any>, so the response body gets no type here, and callers that need fields
     * must cast it.
     */
    override fun sendActiveEmail(email: String): Single<Any> =
        AccountApiFactory
            .getAccountApi()
            .sendActiveEmail(
                EmailActiveReq(
                    email = email
                )
            )
            .subscribeOn(Schedulers.io())

    override fun getAccountInfo(): Single<AccountInfo> =
        AccountApiFactory
            .getAccountApi()
            .getAccountInfo()
            .subscribeOn(Schedulers.io())

    /**
     * Sends the caller's AccountInfo as the body and emits the AccountInfo returned by the API
     * rather than the object passed in.
     */
    override fun updateAccountInfo(accountInfo: AccountInfo): Single<AccountInfo> =
        AccountApiFactory
            .getAccountApi()
            .updateAccountInfo(accountInfo)
            .subscribeOn(Schedulers.io())

    /**
     * Takes no input; the API layer decides which account the returned JwtAuthRes belongs to.
     */
    override fun getJwtAuth(): Single<JwtAuthRes> =
        AccountApiFactory
            .getAccountApi()
            .getJwtAuth()
            .subscribeOn(Schedulers.io())

    /**
     * Wraps the address in EmailActiveReq like addEmail, but sends it to the primary-email
     * endpoint.
     */
    override fun setAsPrimaryEmail(email: String): Completable =
        AccountApiFactory
            .getAccountApi()
            .setAsPrimaryEmail(
                EmailActiveReq(
                    email = email
                )
            )
            .subscribeOn(Schedulers.io())

    /**
     * responseType and scope are fixed to "code" and "app_user". The appId argument becomes
     * clientId instead of appKey(), and a null userId becomes a null audience.
     */
    override fun thirdAppAuthorize(userId: String?, appId: String): Single<ThirdAuthorizeRes> =
        AccountApiFactory
            .getAccountApi()
            .thirdAuthorize(
                ThirdAuthorizeReq(
                    responseType = "code",
                    scope = "app_user",
                    audience = userId,
                    clientId = appId
                )
            )
            .subscribeOn(Schedulers.io())

    /**
     * userId travels as a separate argument while the labels are wrapped as tags. An empty list is
     * sent as it is.
     */
    override fun sendUserRoleLabels(
        userId: String,
        roleLabels: List<String>
    ): Completable =
        AccountApiFactory
            .getTbApi()
            .sendUserRoleLabels(
                userId,
                RoleLabelsReq(tags = roleLabels)
            )
            .subscribeOn(Schedulers.io())

    /**
     * Uses getTbApi(), as newOrganization does, rather than the account API.
     */
    override fun getOrganizations(): Single<List<Organization>> =
            AccountApiFactory
                    .getTbApi()
                    .getOrganizations()
                    .subscribeOn(Schedulers.io())

    /**
     * Captcha calls go to the auth service API with no app credentials, only num and lang.
     */
    override fun getCaptchaSetup(num: String, lang: String): Single<CaptchaRes> =
            AccountApiFactory
                    .getAuthServiceApi()
                    .getCaptchaSetup(
                            num,
                            lang
                    )
                    .subscribeOn(Schedulers.io())

    /**
     * Sends uid and the entered value along with the same num and lang used for setup.
     */
    override fun getCaptchaValid(num: String, lang: String, uid: String, value: String): Single<CaptchaValidRes> =
            AccountApiFactory
                    .getAuthServiceApi()
                    .getCaptchaValid(
                            num,
                            lang,
                            uid,
                            value
                    )
                    .subscribeOn(Schedulers.io())

    /**
     * The nullable phone is forwarded unchanged with the app key and secret. As with
     * initializePassword, no subscribeOn is applied.
     */
    override fun verifyLocalPhone(phone: String?): Single<LocalPhoneVerifyResponse> {
        return AccountApiFactory.getAccountApi()
                .verifyLocalPhone(LocalPhoneVerifyRequest(
                        appKey(),
                        appSecret(),
                        phone
                ))
    }
}
