/*
 * Wraps an account repository with local session bookkeeping for the app's sign-in flows. Most
 * network calls pass straight through to the AccountRepo obtained from AccountRepoFactory. Login
 * and signup calls chain side effects onto the returned Single: they first store or clear the
 * account identifier, then run processAccountResponse. That step either throws a typed exception
 * for a response needing an extra step, or stores the access token and user id and then notifies
 * the static listener. Stored values live in two secure SharedPreferences files, read back through
 * replaceable Callables that null-on-failure getters wrap, while the remaining methods assemble
 * web URLs under the configured account URL.
 */
package com.lanvaza.account.logic

import android.annotation.SuppressLint
import android.net.Uri
import com.lanvaza.account.AbnormalAccountLoginException
import com.lanvaza.account.ForceResetPasswordException
import com.lanvaza.account.NeedBindPhoneException
import com.lanvaza.account.OriginDefaultPasswordException
import com.lanvaza.account.RiskyAccountLoginException
import com.lanvaza.account.client.AccountApiFactory
import com.lanvaza.account.model.AccountInfo
import com.lanvaza.account.model.ThirdAccount
import com.lanvaza.account.model.UserInfoModel
import com.lanvaza.account.repo.AccountRepo
import com.lanvaza.account.repo.AccountRepoFactory
import com.lanvaza.account.request.DeleteAccountRequest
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
import com.lanvaza.exception.NeedTwoFactorException
import com.lanvaza.utils.LogUtils
import com.lanvaza.utils.SharedPrefProvider
import com.lanvaza.utils.UrlUtils
import com.lanvaza.utils.ValidationUtils
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm
import io.jsonwebtoken.impl.Base64UrlCodec
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Consumer
import java.io.Serializable
import java.nio.charset.Charset
import java.util.Date
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

/**
 * The class is open so subclasses can override the network-facing methods. Apart from the
 * replaceable persistence lambdas, its state lives in SharedPreferences and in the companion's
 * listener slot rather than in instance fields.
 */
open class AccountLogic {

    // 账号信息加载成功后的通知监听器
    public interface OnLoadAccountInfoListener {
        /**
         * Receives the account info from a response that passed every check in
         * processAccountResponse. It may be null when the response carries none, and it is called
         * synchronously inside the Rx chain, on whichever thread emits the success.
         */
        fun onLoadAccountInfo(accountInfo: AccountInfo?)
    }

    companion object {
        private val TAG = AccountLogic::class.java.simpleName
        /**
         * SP_ACCOUNT is written to the app-wide secure preferences, while the token and user id
         * keys live in the per-user secure preferences. Each getter below must read from the same
         * file its value was written to.
         */
        const val SP_ACCOUNT = "account"
        const val SP_ACCESS_TOKEN = "tb_access_token"
        const val SP_ACCOUNT_USER_ID = "tb_account_user_id"

        /**
         * This is a single static slot: assigning it replaces any previous listener, and null
         * turns notification off.
         */
        @JvmStatic
        var onLoadAccountInfoListener: OnLoadAccountInfoListener? = null

        /**
         * Prefixes input that ValidationUtils.isDigits accepts and isEmail rejects with the
         * country code. For example, 13800000000 with code 86 becomes +86-13800000000, while
         * emails and other input come back unchanged.
         */
        @JvmStatic
        fun getTbAccount(input: String, countryCode: Int): String {
            return getTbAccount(input, countryCode, true)
        }

        /**
         * With withCC false the input is returned untouched; the only caller passes true.
         */
        private fun getTbAccount(account: String, countryCode: Int, withCC: Boolean): String {
            var tbAccount = account
            if (withCC && !ValidationUtils.isEmail(account) && ValidationUtils.isDigits(account)) {
                tbAccount = "+$countryCode-$account"
            }
            return tbAccount
        }

        /**
         * Blank input, including whitespace only, is rejected before the validators run. Otherwise
         * it passes if it is either an email or any phone format.
         */
        @JvmStatic
        fun isValidAccountId(accountIdToCheck: String): Boolean {
            return !accountIdToCheck.isBlank() &&
                (ValidationUtils.isEmail(accountIdToCheck) || ValidationUtils.isAnyPhoneNumber(accountIdToCheck))
        }

        /**
         * Treats verify as a dot-separated token and decodes its second segment with Base64URL as
         * UTF-8 text, returning true if that text contains the substring login anywhere. Input
         * with no dot makes array[1] throw, so callers must pass a token-shaped string.
         */
        @JvmStatic
        fun checkIsTwoFactor(verify: String): Boolean {
            val array = verify.split("\\.".toRegex())
            val payload = String(
                Base64UrlCodec().decode(array[1]),
                Charset.forName("UTF-8"))
            return payload.contains("login")
        }

        /**
         * Returns 86 unless the input is a phone number whose first dash-separated piece parses as
         * an integer. Any failure is logged and the default is kept.
         */
        @JvmStatic
        fun getCountryCode(tbAccount: String): Int {
            var countryCode = 86
            try {
                if (ValidationUtils.isAnyPhoneNumber(tbAccount)) {
                    // Example: +1-5550100 splits into [+1, 5550100]. Trailing empty pieces are
                    // dropped, and +1 parses to 1 because a leading plus sign is accepted by
                    // toInt.
                    val array = tbAccount.split("-".toRegex()).toTypedArray()
                    var newArray = emptyArray<String>()
                    // 去掉末尾的空片段
                    var i = array.size - 1
                    while (i >= 0) {
                        if (!ValidationUtils.isEmpty(array[i])) {
                            newArray = array.copyOfRange(0, i + 1)
                            break
                        }
                        i--
                    }
                    // If every piece is empty, newArray stays empty and indexing it throws. That,
                    // like a NumberFormatException, lands in the catch below, and 86 is returned.
                    countryCode = newArray[0].toInt()
                }
            } catch (e: Exception) {
                LogUtils.error(TAG, "get country code failed", e)
            }
            return countryCode
        }
    }

    /**
     * commit() writes synchronously on the calling thread, so the value is stored before the next
     * Rx step runs. Passing null removes the key, so a later read yields the empty-string default.
     */
    @SuppressLint("ApplySharedPref")
    var persistAccount: Consumer<String?> = Consumer<String?> {
        val sp = SharedPrefProvider.getAppSecureSharedPref()
        sp.edit().putString(SP_ACCOUNT, it).commit()
    }

    @SuppressLint("ApplySharedPref")
    var persistAccessToken: Consumer<String?> = Consumer<String?> {
        val sp = SharedPrefProvider.getUserSecureSharedPref()
        sp.edit().putString(SP_ACCESS_TOKEN, it).commit()
    }

    @SuppressLint("ApplySharedPref")
    var persistUserId: Consumer<String?> = Consumer<String?> {
        val sp = SharedPrefProvider.getUserSecureSharedPref()
        sp.edit().putString(SP_ACCOUNT_USER_ID, it).commit()
    }
    /**
     * Returns an empty string when nothing is stored. These Callables are vars, so the storage
     * source can be replaced, and the wrapper getters below catch anything they throw.
     */
    var getAccessToken: Callable<String?> = Callable {
        val sp = SharedPrefProvider.getUserSecureSharedPref()
        sp.getString(SP_ACCESS_TOKEN, "")
    }
    var getAccount: Callable<String?> = Callable {
        val sp = SharedPrefProvider.getAppSecureSharedPref()
        sp.getString(SP_ACCOUNT, "")
    }

    var getUserId: Callable<String?> = Callable {
        val sp = SharedPrefProvider.getUserSecureSharedPref()
        sp.getString(SP_ACCOUNT_USER_ID, "")
    }

    /* 不同登录方式的错误处理 */
    var processAccountResponse: Consumer<in AccountAuthRes> = Consumer<AccountAuthRes> {
        // Checks run in this order and the first match wins: high risk, email-flagged abnormal
        // login, forced reset, original default password, two-factor, then phone binding. A throw
        // here turns the surrounding Single into an error, so nothing below runs and no token is
        // saved. Nullable flags count only when exactly true, and the exceptions carry it.token, a
        // different field from it.accessToken persisted below.
        val accessToken = it.token
        if ("highRisk" == it.abnormalType) {
            throw RiskyAccountLoginException(accessToken)
        } else if ("email" == it.abnormalType) {
            throw AbnormalAccountLoginException(it)
        } else if (it.isForceResetPwd == true) {
            throw ForceResetPasswordException(accessToken)
        } else if (it.isOrgDefaultPwd == true) {
            throw OriginDefaultPasswordException(accessToken)
        } else if (it.hasGoogleTwoFactor == true) {
            // 判断是否需要进行两步验证
            throw NeedTwoFactorException(accessToken)
        } else if (it.needBindPhone == true) {
            throw NeedBindPhoneException(accessToken)
        }
        // The token is written before the user id and before the listener fires, so a listener
        // calling getAccessToken or getUserId already sees the new values. A null accessToken or
        // id removes the stored key.
        persistAccessToken.accept(it.accessToken)
        persistUserId.accept(it.accountInfo?.id)
        //发射账号信息变化的通知
        if (AccountLogic.onLoadAccountInfoListener != null) {
            AccountLogic.onLoadAccountInfoListener?.onLoadAccountInfo(it.accountInfo)
        }
    }

    /**
     * Wraps the caller's redirect in an app-scheme login URI carrying the configured appKey as
     * client_id. The callers below then percent-encode this whole string as the next_url value of
     * a web URL.
     */
    private fun assembleLoginNextUrl(nextUrl: String): String {
        return Uri.parse("lanvaza://account.lanvaza/oauth2/login")
            .buildUpon()
            .appendQueryParameter("client_id", AccountApiFactory.getConfig().appKey)
            .appendQueryParameter("redirect_uri", nextUrl)
            .build()
            .toString()
    }

    /**
     * Bind flows pass the redirect through unchanged, unlike the login URL builders.
     */
    private fun assembleBindNextUrl(nextUrl: String): String {
        return nextUrl
    }

    /**
     * Returns null if the read throws and an empty string if nothing was stored. Callers that need
     * to tell these apart must check for both.
     */
    fun getAccount(): String? {
        var result: String? = null
        try {
            result = getAccount.call()
        } catch (e: Exception) {
            LogUtils.error(TAG, "getAccount", e)
        }

        return result
    }

    fun getAccessToken(): String? {
        var result: String? = null
        try {
            result = getAccessToken.call()
        } catch (e: Exception) {
            LogUtils.error(TAG, "getAccessToken", e)
        }

        return result
    }

    fun getUserId(): String? {
        var result: String? = null
        try {
            result = getUserId.call()
        } catch (e: Exception) {
            LogUtils.error(TAG, "getAccessToken", e)
        }

        return result
    }

    /**
     * Null and empty both count as logged out, so storing null through persistAccessToken is
     * enough to make this false.
     */
    fun isLogin(): Boolean {
        return !getAccessToken().isNullOrEmpty()
    }

    /**
     * Asks the factory on every call instead of caching the repository, then casts the result. A
     * builder returning another type fails here with ClassCastException.
     */
    private fun getAccountRepo(): AccountRepo {
        return AccountRepoFactory.builder.call() as AccountRepo
    }

    /**
     * Phone formats are checked before email. Input matching neither sends both fields as empty
     * strings.
     */
    open fun getAccountStatus(account: String): Single<AccountStatusRes> {
        var email = ""
        var phone = ""
        if (ValidationUtils.isPhoneNumber(account) || ValidationUtils.isInternationalPhone(account)) {
            phone = account
        } else if (ValidationUtils.isEmail(account)) {
            email = account
        }
        return getAccountRepo().getAccountStatus(phone, email)
    }

    open fun getCaptchaSetup(num: String, lang: String): Single<CaptchaRes> {
        return getAccountRepo().getCaptchaSetup(num, lang)
    }

    open fun getCaptchaValid(num: String, lang: String, uid: String, value: String): Single<CaptchaValidRes> {
        return getAccountRepo().getCaptchaValid(num, lang, uid, value)
    }

    /**
     * persistAccount runs before processAccountResponse, so the email is stored even when the
     * response then throws for an extra step such as two-factor or a forced reset. The phone,
     * alias, code and signup variants below follow the same order.
     */
    open fun loginWithEmail(email: String, password: String): Single<AccountAuthRes> {
        return getAccountRepo().loginWithEmail(email, password)
            .doOnSuccess { persistAccount.accept(email) }
            .doOnSuccess(processAccountResponse)
    }

    open fun loginWithPhone(phone: String, password: String): Single<AccountAuthRes> {
        return getAccountRepo().loginWithPhone(phone, password)
            .doOnSuccess { persistAccount.accept(phone) }
            .doOnSuccess(processAccountResponse)
    }

    open fun loginWithAlias(username: String, password: String): Single<AccountAuthRes> {
        return getAccountRepo().loginWithAlias(username, password)
            .doOnSuccess { persistAccount.accept(username) }
            .doOnSuccess(processAccountResponse)
    }

    open fun loginWithVerificationCode(phone: String, verify: String): Single<AccountAuthRes> {
        return getAccountRepo().loginWithVerificationCode(phone, verify)
            .doOnSuccess { persistAccount.accept(phone) }
            .doOnSuccess(processAccountResponse)
    }

    fun verifyLocalPhone(phone: String?): Single<LocalPhoneVerifyResponse> {
        return getAccountRepo().verifyLocalPhone(phone)
    }

    /**
     * processAccountResponse takes AccountAuthRes, so AccountThirdRes must be a subtype of it. The
     * stored account is cleared because this sign-in has no identifier to keep.
     */
    open fun loginWithWechat(code: String, appId: String): Single<AccountThirdRes> {
        return getAccountRepo().checkWechatAccount(code, appId)
            .doOnSuccess { persistAccount.accept(null) }
            .doOnSuccess(processAccountResponse)
    }

    /**
     * type.toString() yields the enum's wire string; for example, RESET_PASSWORD sends
     * reset-password.
     */
    open fun sendVerificationCode(
        phoneNumber: String,
        captchaId: String,
        type: VerificationCodeType
    ): Completable {
        return getAccountRepo().sendVerificationCode(phoneNumber, captchaId, type.toString())
    }

    open fun signupWithEmail(email: String, name: String, password: String): Single<AccountAuthRes> {
        return getAccountRepo().signupWithEmail(email, name, password)
            .doOnSuccess { persistAccount.accept(email) }
            .doOnSuccess(processAccountResponse)
    }

    open fun checkVerificationCode(phoneNumber: String, verifyCode: String, type: VerificationCodeType): Single<VerifyVCodeRes> {
        return getAccountRepo().checkVerificationCode(phoneNumber, verifyCode, type.toString())
    }

    /***
     * 通过验证码登陆
     *
     * @param phone 手机号
     *
     * @param verify 手机号+验证码唯一标识
     * @return
     */
    fun loginWithVerify(phone: String, verify: String): Single<AccountAuthRes> {
        return getAccountRepo().loginWithVerify(phone, verify)
            .doOnSuccess { persistAccount.accept(phone) }
            .doOnSuccess(processAccountResponse)
    }

    /***
     * 通过验证码注册并登陆
     *
     * @param phone 手机号
     *
     * @param name 用户名
     *
     * @param password 用户密码
     * @return
     */
    open fun signupWithPhone(phone: String, name: String, password: String?, verify: String)
            : Single<AccountAuthRes> {
        return getAccountRepo().signupWithPhone(phone, name, password, verify)
            .doOnSuccess { persistAccount.accept(phone) }
            .doOnSuccess(processAccountResponse)
    }

    /***
     * 通过验证码自动注册并登陆
     *
     * @param verificationCode 验证码
     *
     * @return
     */
    open fun autoSignUp(verificationCode: String): Single<AccountAuthRes> {
        // Stores null as the account, which removes any identifier kept from an earlier sign-in
        // before the response is processed.
        return getAccountRepo().autoSignup(verificationCode)
            .doOnSuccess { persistAccount.accept(null) }
            .doOnSuccess(processAccountResponse)
    }

    /***
     * 已登录用户添加邮箱
     *
     * @param email 邮箱信息
     *
     * @return
     */
    open fun addEmail(email: String): Completable {
        return getAccountRepo().addEmail(email)
    }

    /***
     * 重置密码
     *
     * @param password 新密码
     *
     * @param verificationCode 验证码
     *
     * @return
     */
    open fun resetPasswordWithVerify(password: String, verificationCode: String): Completable {
        return getAccountRepo().resetPasswordWithVerify(password, verificationCode)
    }

    /***
     * 初始化密码
     *
     * @param password 密码
     *
     * @return
     */
    open fun initializePassword(password: String): Completable {
        return getAccountRepo().initializePassword(password)
    }

    /***
     * 发送激活邮箱邮件
     *
     * @param emailId 用户邮箱
     *
     * @return
     */
    open fun sendVerificationEmail(emailId: String): Completable {
        return getAccountRepo().sendVerificationEmail(emailId)
    }

    /***
     * 删除账号
     *
     * @return
     */
    fun deleteAccount(): Completable {
        // The user id is read when this Completable is built, not when it is subscribed. A failed
        // read yields null, and an empty store yields an empty id.
        return getAccountRepo().deleteAccount(DeleteAccountRequest(getUserId()))
    }

    /***
     * 通过accessToken登陆
     *
     * @param accessToken accessToken
     *
     * @return
     */
    open fun loginWithAccessToken(accessToken: String): Single<AccountAuthRes> {
        // The token is stored before the JWT request is built, and a storage failure is only
        // logged, so the chain still proceeds. getAccountRepo().jwtAuth is read immediately,
        // during this call.
        try {
            persistAccessToken.accept(accessToken)
        } catch (e: Exception) {
            LogUtils.error(TAG, "persisAccessToken", e)
        }
        // Takes the verify field of the JWT response and signs in with it. That step clears the
        // stored account and runs processAccountResponse, so on success the token stored above is
        // overwritten by the response's accessToken.
        return getAccountRepo().jwtAuth
            .map { it.verify }
            .flatMap { loginWithJwtAuth(it) }
    }

    /***
     * 获取JWT认证信息
     *
     * @return
     */
    fun getJwtAuth(): Single<JwtAuthRes> {
        return getAccountRepo().jwtAuth
    }

    /***
     * 通过JWT信息登陆
     *
     * @param jwtAuth JWT认证信息
     *
     * @return
     */
    open fun loginWithJwtAuth(jwtAuth: String): Single<AccountAuthRes> {
        return getAccountRepo().loginWithJwtAuth(jwtAuth)
            .doOnSuccess { persistAccount.accept(null) }
            .doOnSuccess(processAccountResponse)
    }

    /***
     * 通过第三方token信息登陆
     *
     * @param token 第三方登陆信息
     *
     * @return
     */
    open fun loginWithTransferToken(token: String): Single<AccountAuthRes> {
        return getAccountRepo().loginWithTransferToken(token)
                    .doOnSuccess { persistAccount.accept(null) }
            .doOnSuccess(processAccountResponse)
    }

    /***
     * 绑定手机号
     *
     * @param phoneNum 手机号
     *
     * @param verificationCode 验证码
     *
     * @param token token
     *
     * @return
     */
    open fun accountBindPhone(phoneNum: String, verificationCode: String, token: String): Single<AccountAuthRes> {
        // Unlike the sign-in methods, this leaves the stored account identifier alone and only
        // runs processAccountResponse. The same holds for accountBindRegisteredPhone.
        return getAccountRepo().accountBindPhone(phoneNum, verificationCode, token)
            .doOnSuccess(processAccountResponse)
    }

    /***
     * 绑定已有手机号
     *
     * @param phoneNum 手机号
     *
     * @param verificationCode 验证码
     *
     * @param token token
     *
     * @return
     */

    open fun accountBindRegisteredPhone(phoneNum: String, verificationCode: String, token: String): Single<AccountAuthRes> {
        return getAccountRepo().accountBindRegisteredPhone(phoneNum, verificationCode, token)
            .doOnSuccess(processAccountResponse)
    }

    /***
     * 第三方应用验证登录
     *
     *
     * @param token token
     *
     * @param appId 应用Id
     *
     * @return
     */
    open fun thirdAppAuthorize(token: String?, appId: String): Single<ThirdAuthorizeRes> {
        return getAccountRepo().thirdAppAuthorize(token, appId)
    }

    /***
     * 获取阿里云账号绑定页Url
     *
     *
     * @return
     */
    open fun getAliCloudAccountBindUrl(redirectUrl: String): String {
        // Yields accountUrl with two fixed path segments and a next_url query value, the redirect
        // being percent-encoded. appendPath adds one encoded segment per call.
        return Uri.parse(UrlUtils.normalize(AccountApiFactory.getConfig().accountUrl))
            .buildUpon()
            .appendPath("aliyun")
            .appendPath("bind")
            .appendQueryParameter("next_url", assembleBindNextUrl(redirectUrl))
            .build()
            .toString()
    }

    /***
     * 获取SAML账号登陆页Url
     *
     * @param redirectUrl 重定向
     *
     * @return
     */
    open fun getSamlSsoAccountLoginUrl(redirectUrl: String): String {
        // The next_url value is the app-scheme URI from assembleLoginNextUrl, so the redirect is
        // encoded twice: once as redirect_uri inside that URI and again as this query value.
        return Uri.parse(UrlUtils.normalize(AccountApiFactory.getConfig().accountUrl))
            .buildUpon()
            .appendPath("login")
            .appendPath("saml")
            .appendQueryParameter("next_url", assembleLoginNextUrl(redirectUrl))
            .build().toString()
    }

    /***
     * 获取第三方账号登陆页Url
     *
     * @param redirectUrl 重定向
     *
     * @return
     */
    open fun getThirdAccountLoginUrl(redirectUrl: String): String {
        return Uri.parse(UrlUtils.normalize(AccountApiFactory.getConfig().accountUrl))
            .buildUpon()
            .appendPath("login")
            .appendPath("third")
            .appendQueryParameter("next_url", assembleLoginNextUrl(redirectUrl))
            .build().toString()
    }

    /**
     * 获取第三方账号登陆页Url
     *
     * @param loginUrl login url
     * @param redirectUrl 重定向
     *
     * @return
     */
    open fun getThirdAccountLoginUrl(loginUrl: String, redirectUrl: String): String {
        // Keeps any path and query already present in loginUrl and appends next_url after them.
        return Uri.parse(loginUrl).buildUpon()
            .appendQueryParameter("next_url", assembleLoginNextUrl(redirectUrl))
            .build().toString()
    }

    /***
     * 修改密码
     *
     * @param originPassword 原密码
     *
     * @param newPassword 新密码
     *
     * @return
     */
    open fun resetPassword(originPassword: String, newPassword: String): Completable {
        return getAccountRepo().resetPassword(originPassword, newPassword)
    }

    /***
     * 获取用户的第三方账号
     *
     *
     * @return
     */
    fun getThirdAccountList(): Single<List<ThirdAccount>> {
        return getAccountRepo().thirdAccountList
    }

    /***
     * 获取用户信息
     *
     *
     * @return
     */
    fun getAccountInfo(): Single<AccountInfo> {
        return getAccountRepo().accountInfo
    }

    /***
     * 获取用户信息
     *
     *
     * @return
     */
    fun exportUserInfo(): Single<UserInfoModel> {
        return getAccountRepo().exportUserInfo()
    }

    /***
     * 更新用户信息
     *
     * @param accountInfo 用户新信息
     *
     * @return
     */
    open fun updateAccountInfo(accountInfo: AccountInfo): Single<AccountInfo> {
        return getAccountRepo().updateAccountInfo(accountInfo)
    }

    /***
     * 绑定第三方账号
     *
     * @param verify 验证信息
     * @param _userId 用户Id
     *
     * @return
     */
    open fun bindThirdAccount(verify: String, _userId: String): Single<ThirdBindRes> {
        return getAccountRepo().bindThirdAccount(verify, _userId)
    }

    open fun authorizeSso(type: String?, limit: String?): Single<AuthorizeResponse> {
        return getAccountRepo().authorizeSso(type, limit)
    }

    /**
     * 两步验证
     *
     * @param token 登录的token值
     * @param nextUrl  重定向
     * @return two factor url
     */
    open fun getTwoFactorUrl(token: String, nextUrl: String): String {
        // Signs a JWT holding a client_id claim, expiring ten minutes after this call, with HS256
        // over the UTF-8 bytes of appSecret. The login token, redirect and signature all travel as
        // query parameters, so the URL must be opened before that expiry.
        val config = AccountApiFactory.getConfig()
        val expire = Date(System.currentTimeMillis() +
            TimeUnit.MINUTES.toMillis(10))
        val jwtSign = Jwts.builder().claim("client_id", config.appKey).setExpiration(expire)
            .signWith(
                SignatureAlgorithm.HS256,
                config.appSecret.toByteArray())
            .compact()
        return Uri.parse(UrlUtils.normalize(config.accountUrl)).buildUpon()
            .appendPath("two-factor")
            .appendQueryParameter("redirect_uri", nextUrl)
            .appendQueryParameter("response_type", "token")
            .appendQueryParameter("token", token)
            .appendQueryParameter("clientid", config.appKey)
            .appendQueryParameter("jwtsign", jwtSign)
            .build().toString()
    }

    /***
     * 绑定钉钉
     *
     *
     * @return
     */
    open fun bindToDingTalk(appId: String, code: String): Single<BindThirdRes> {
        return getAccountRepo().bindToDingTalk(appId, code)
    }

    /***
     * 绑定微信
     *
     *
     * @return
     */
    open fun bindToWechat(appId: String, code: String): Single<BindThirdRes> {
        return getAccountRepo().bindToWechat(appId, code)
    }

    /***
     * 获取定制登录页面
     *
     * @return
     */

    fun getCustomLoginUrl(): String {
        val config = AccountApiFactory.getConfig()
        // The path is joined as plain text, so no separator is inserted between the normalized URL
        // and custom/login. The result therefore depends on how normalize ends its output.
        return String.format("%scustom/login?refer=android", UrlUtils.normalize(config.accountUrl))
    }

    /***
     * 获取移动端网页登录页面
     *
     * @return
     */
    fun getMobileWebViewLoginUrl(): String {
        // Unlike assembleLoginNextUrl, this inner app URI carries only client_id and no
        // redirect_uri.
        return Uri.parse(UrlUtils.normalize(AccountApiFactory.getConfig().accountUrl))
            .buildUpon()
            .appendPath("login")
            .appendQueryParameter("next_url",
                Uri.parse("lanvaza://login")
                    .buildUpon()
                    .appendQueryParameter("client_id", AccountApiFactory.getConfig().appKey)
                    .build()
                    .toString())
            .build()
            .toString()
    }

    /**
     * 网页应用授权登录
     *
     * @return
     */
    open fun getWebAuthUrl(jwtAuth: String, redirectUrl: String): String {
        val config = AccountApiFactory.getConfig()
        // jwtAuth and redirectUrl are sent as given, without the app-scheme wrapping that the
        // login URL builders apply.
        return Uri.parse(UrlUtils.normalize(config.accountUrl))
            .buildUpon()
            .appendPath("login")
            .appendPath("jwt")
            .appendQueryParameter("jwtoken", jwtAuth)
            .appendQueryParameter("next_url", redirectUrl)
            .build()
            .toString()
    }

    /***
     * ad登陆
     */
    open fun loginWithAd(username: String, password: String): Single<AccountAuthRes> {
        // Stores the username as the account before response processing, in the same order as the
        // password sign-ins.
        return getAccountRepo().loginWithAd(username, password)
            .doOnSuccess { persistAccount.accept(username) }
            .doOnSuccess(processAccountResponse)
    }

    /***
     * 钉钉免密登陆
     */
    open fun loginWithDingTalk(code: String, appId: String): Single<AccountThirdRes> {
        // Same chain as loginWithWechat: the stored account is removed, then the response is
        // checked and persisted.
        return getAccountRepo().checkDingTalkAccount(code, appId)
            .doOnSuccess { persistAccount.accept(null) }
            .doOnSuccess(processAccountResponse)
    }

    /**
     * 绑定手机号
     */
    open fun bindAccountWithPhone(phoneNum: String, verificationCode: String): Completable {
        return getAccountRepo().bindAccountWithPhone(phoneNum, verificationCode)
    }

    /**
     * 重置邮箱密码
     */
    open fun resetPasswordWithEmail(email: String): Completable {
        return getAccountRepo().resetPasswordWithEmail(email)
    }

    /**
     * 检查邮箱激活码状态
     */
    open fun checkVerifyEmailWithToken(verifyToken: String, verifyCode: String): Single<AccountAuthRes> {
        // The stored account becomes the response's email, and it is removed when accountInfo or
        // its email is null. processAccountResponse then runs on the same value.
        return getAccountRepo().checkVerifyEmailWithToken(verifyToken, verifyCode)
            .doOnSuccess { if (it != null) persistAccount.accept(it.accountInfo?.email) }
            .doOnSuccess { processAccountResponse.accept(it) }
    }

    /**
     * 检验验证信息
     */
    open fun checkVerifyMessageWithToken(verifyToken: String, verifyCode: String): Single<AccountAuthRes> {
        // Mirrors checkVerifyEmailWithToken but stores the phone taken from accountInfo.
        return getAccountRepo().checkVerifyMessageWithToken(verifyToken, verifyCode)
            .doOnSuccess { if (it != null) persistAccount.accept(it.accountInfo?.phone) }
            .doOnSuccess { processAccountResponse.accept(it) }
    }

    /**
     * 发送激活邮箱邮件
     */
    open fun sendActiveEmail(mail: String): Single<Any?> {
        return getAccountRepo().sendActiveEmail(mail)
    }

    /**
     * 通过token发送邮箱验证邮件
     */
    open fun sendVerifyEmailWithToken(verify: String): Completable {
        return getAccountRepo().sendVerifyEmailWithToken(verify)
    }

    /**
     * 设置为主要邮箱
     */
    open fun setAsPrimaryEmail(email: String): Completable {
        return getAccountRepo().setAsPrimaryEmail(email)
    }

    /**
     * 删除邮箱
     */
    open fun deleteEmail(email: String): Completable {
        return getAccountRepo().deleteEmail(email)
    }


    /**
     * toString returns the wire string, so the strings, not the constant names, are what
     * sendVerificationCode and checkVerificationCode send. Renaming a constant keeps requests
     * unchanged, while editing a string changes them.
     */
    enum class VerificationCodeType : Serializable {
        REGISTER("register"),
        LOGIN("login"),
        RESET_PASSWORD("reset-password"),
        BIND("bind"),
        ABNORMAL_ACCOUNT_VERIFY("abnormalLogin"),
        NONE("");

        val type: String

        private constructor(s: String) {
            this.type = s
        }

        override fun toString(): String {
            return type
        }
    }
}
