/*
 * Implements AccountRepo as a pure pass-through: every method forwards its arguments unchanged, in
 * the same order, to the networkImpl field and returns that call's Single or Completable as is. No
 * method adds scheduling, caching, retries, mapping or error handling, so threading, subscription
 * timing and failure behaviour all come from whatever object networkImpl holds when the method
 * runs. The only state is networkImpl itself. Because it is a public var, assigning another
 * AccountRepo redirects all later calls on this instance, while Singles and Completables already
 * returned stay tied to the delegate that produced them.
 */
package com.lanvaza.account.repo

import com.lanvaza.account.model.AccountInfo
import com.lanvaza.account.model.Organization
import com.lanvaza.account.model.ThirdAccount
import com.lanvaza.account.model.UserInfoModel
import com.lanvaza.account.request.DeleteAccountRequest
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

/**
 * The default AccountRepoFactory.builder creates a new instance on each call, and each instance
 * owns its own delegate, so changing one instance's networkImpl leaves the others unaffected.
 */
class AccountRepoImpl : AccountRepo {

    /**
     * Set to a new AccountRepoNetworkImpl when this object is constructed. Every method reads the
     * field afresh, so a reassignment takes effect on the next call rather than only at
     * construction.
     */
    var networkImpl: AccountRepo = AccountRepoNetworkImpl()

    override fun getJwtAuth(): Single<JwtAuthRes> {
        return networkImpl.getJwtAuth()
    }

    override fun loginWithJwtAuth(jwtAuth: String): Single<AccountAuthRes> {
        return networkImpl.loginWithJwtAuth(jwtAuth)
    }

    override fun loginWithAlias(username: String, password: String): Single<AccountAuthRes> {
        return networkImpl.loginWithAlias(username, password)
    }

    /**
     * countryCode is the only nullable parameter of this method. A null value is forwarded as is,
     * so networkImpl decides how a missing country code is handled.
     */
    override fun signupWithPhone(phone: String, name: String, countryCode: String?, verificationCode: String): Single<AccountAuthRes> {
        return networkImpl.signupWithPhone(phone, name, countryCode, verificationCode)
    }

    override fun sendActiveEmail(email: String): Single<Any> {
        return networkImpl.sendActiveEmail(email)
    }

    /**
     * phone may be null and is passed through without a check here.
     */
    override fun verifyLocalPhone(phone: String?): Single<LocalPhoneVerifyResponse> {
        return networkImpl.verifyLocalPhone(phone)
    }

    override fun accountBindRegisteredPhone(phone: String, verificationCode: String, token: String): Single<AccountAuthRes> {
        return networkImpl.accountBindRegisteredPhone(phone, verificationCode, token)
    }

    override fun accountBindPhone(phone: String, verificationCode: String, token: String): Single<AccountAuthRes> {
        return networkImpl.accountBindPhone(phone, verificationCode, token)
    }

    override fun checkVerificationCode(phone: String, verify: String, type: String): Single<VerifyVCodeRes> {
        return networkImpl.checkVerificationCode(phone, verify, type)
    }

    /**
     * Returns a Completable rather than a Single, so callers learn only whether the call succeeded
     * or failed, with no payload.
     */
    override fun resetPasswordWithVerify(password: String, verificationCode: String): Completable {
        return networkImpl.resetPasswordWithVerify(password, verificationCode)
    }

    /**
     * state may be null, but appId may not. Kotlin enforces this at compile time for Kotlin
     * callers and with a runtime parameter check for Java callers.
     */
    override fun thirdAppAuthorize(state: String?, appId: String): Single<ThirdAuthorizeRes> {
        return networkImpl.thirdAppAuthorize(state, appId)
    }

    /**
     * Both orgId and idToken may be null and are forwarded unchecked, so this class requires
     * neither to be present.
     */
    override fun authorizeSso(orgId: String?, idToken: String?): Single<AuthorizeResponse> {
        return networkImpl.authorizeSso(orgId, idToken)
    }

    override fun getCaptchaSetup(num: String, lang: String): Single<CaptchaRes> {
        return networkImpl.getCaptchaSetup(num, lang)
    }

    /**
     * Arguments are passed positionally, so num, lang, uid and value must keep the delegate's
     * order. Because all four are Strings, swapping two of them would still compile.
     */
    override fun getCaptchaValid(num: String, lang: String, uid: String, value: String): Single<CaptchaValidRes> {
        return networkImpl.getCaptchaValid(num, lang, uid, value)
    }

    override fun sendVerificationCode(phone: String, captchaId: String, type: String): Completable {
        return networkImpl.sendVerificationCode(phone, captchaId, type)
    }

    override fun sendVerificationEmail(email: String): Completable {
        return networkImpl.sendVerificationEmail(email)
    }

    override fun sendVerifyEmailWithToken(verify: String): Completable {
        return networkImpl.sendVerifyEmailWithToken(verify)
    }

    override fun checkVerifyEmailWithToken(verifyToken: String, verifyCode: String): Single<AccountAuthRes> {
        return networkImpl.checkVerifyEmailWithToken(verifyToken, verifyCode)
    }

    override fun checkVerifyMessageWithToken(verifyToken: String, verifyCode: String): Single<AccountAuthRes> {
        return networkImpl.checkVerifyMessageWithToken(verifyToken, verifyCode)
    }

    override fun autoSignup(verify: String): Single<AccountAuthRes> {
        return networkImpl.autoSignup(verify)
    }

    /**
     * The expression-bodied overrides from here on behave exactly like the block-bodied ones
     * above; only the syntax differs.
     */
    override fun resetPasswordWithEmail(email: String): Completable = networkImpl.resetPasswordWithEmail(email)

    override fun addEmail(email: String): Completable = networkImpl.addEmail(email)

    override fun deleteEmail(email: String): Completable = networkImpl.deleteEmail(email)

    override fun resetPassword(originPassword: String, newPassword: String): Completable = networkImpl.resetPassword(originPassword, newPassword)

    override fun initializePassword(password: String): Completable {
        return networkImpl.initializePassword(password)
    }

    override fun loginWithPhone(phone: String, password: String): Single<AccountAuthRes> = networkImpl.loginWithPhone(phone, password)

    override fun loginWithAd(username: String, password: String): Single<AccountAuthRes> = networkImpl.loginWithAd(username, password)

    override fun loginWithEmail(email: String, password: String): Single<AccountAuthRes> = networkImpl.loginWithEmail(email, password)

    override fun loginWithVerificationCode(phone: String, verificationCode: String): Single<AccountAuthRes> = networkImpl.loginWithVerificationCode(phone, verificationCode)

    /**
     * roleLabels is handed over as the same List reference. An empty list is forwarded too, since
     * there is no local size check.
     */
    override fun sendUserRoleLabels(userId: String, roleLabels: List<String>): Completable = networkImpl.sendUserRoleLabels(userId, roleLabels)

    /**
     * The whole TwoFactorReq is forwarded without reading or validating any of its fields.
     */
    override fun loginWithTwoFactorCode(twoFactorReq: TwoFactorReq): Single<AccountAuthRes> = networkImpl.loginWithTwoFactorCode(twoFactorReq)

    override fun loginWithVerify(phone: String, verify: String): Single<AccountAuthRes> = networkImpl.loginWithVerify(phone, verify)

    override fun loginWithTransferToken(token: String): Single<AccountAuthRes> = networkImpl.loginWithTransferToken(token)

    override fun setAsPrimaryEmail(email: String): Completable = networkImpl.setAsPrimaryEmail(email)

    override fun bindToWechat(appId: String, code: String): Single<BindThirdRes> = networkImpl.bindToWechat(appId, code)

    override fun signupWithEmail(email: String, name: String, password: String): Single<AccountAuthRes> = networkImpl.signupWithEmail(email, name, password)

    /**
     * type is a nullable Int and is forwarded as null when absent. The Organization that is
     * emitted comes straight from the delegate.
     */
    override fun newOrganization(name: String, type: Int?): Single<Organization> = networkImpl.newOrganization(name, type)

    override fun bindToDingTalk(appId: String, code: String): Single<BindThirdRes> = networkImpl.bindToDingTalk(appId, code)

    override fun bindAccountWithPhone(phone: String, verificationCode: String): Completable = networkImpl.bindAccountWithPhone(phone, verificationCode)

    override fun getAccountStatus(phone: String, email: String): Single<AccountStatusRes> = networkImpl.getAccountStatus(phone, email)

    override fun getAccountInfo(): Single<AccountInfo> = networkImpl.getAccountInfo()

    override fun getOrganizations(): Single<List<Organization>> = networkImpl.getOrganizations()

    override fun bindThirdAccount(verify: String, userId: String): Single<ThirdBindRes> = networkImpl.bindThirdAccount(verify, userId)

    /**
     * The parameter order here is code, then appId, which is the reverse of bindToWechat. Both are
     * Strings, so a call with the two mixed up compiles silently.
     */
    override fun checkWechatAccount(code: String, appId: String): Single<AccountThirdRes> = networkImpl.checkWechatAccount(code, appId)

    /**
     * Uses the same code-then-appId order as checkWechatAccount, which is the reverse of
     * bindToDingTalk.
     */
    override fun checkDingTalkAccount(code: String, appId: String): Single<AccountThirdRes> = networkImpl.checkDingTalkAccount(code, appId)

    override fun exportUserInfo(): Single<UserInfoModel> = networkImpl.exportUserInfo()

    override fun getThirdAccountList(): Single<List<ThirdAccount>> = networkImpl.getThirdAccountList()

    /**
     * The DeleteAccountRequest is passed by reference with no local validation, so the
     * Completable's outcome depends entirely on the delegate.
     */
    override fun deleteAccount(request: DeleteAccountRequest): Completable = networkImpl.deleteAccount(request)

    /**
     * Emits whatever AccountInfo the delegate returns, which is typed separately from the argument
     * and need not be the same object as accountInfo.
     */
    override fun updateAccountInfo(accountInfo: AccountInfo): Single<AccountInfo> = networkImpl.updateAccountInfo(accountInfo)
}
