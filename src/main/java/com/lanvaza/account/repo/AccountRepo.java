/*
 * Declares the account operations the app can request: sign-in by several credentials, sign-up,
 * verification codes and emails, phone and third-party binding, password changes, organizations,
 * captcha checks and account profile data. Every method returns an RxJava type. Those that produce
 * data return a Single, which emits one response or an error. Those that only perform an action
 * return a Completable, which signals completion or an error with no value.
 */
package com.lanvaza.account.repo;

import com.lanvaza.account.model.AccountInfo;
import com.lanvaza.account.model.Organization;
import com.lanvaza.account.model.ThirdAccount;
import com.lanvaza.account.model.UserInfoModel;
import com.lanvaza.account.request.DeleteAccountRequest;
import com.lanvaza.account.request.TwoFactorReq;
import com.lanvaza.account.response.AccountAuthRes;
import com.lanvaza.account.response.AccountStatusRes;
import com.lanvaza.account.response.AccountThirdRes;
import com.lanvaza.account.response.AuthorizeResponse;
import com.lanvaza.account.response.BindThirdRes;
import com.lanvaza.account.response.CaptchaRes;
import com.lanvaza.account.response.CaptchaValidRes;
import com.lanvaza.account.response.JwtAuthRes;
import com.lanvaza.account.response.LocalPhoneVerifyResponse;
import com.lanvaza.account.response.ThirdAuthorizeRes;
import com.lanvaza.account.response.ThirdBindRes;
import com.lanvaza.account.response.VerifyVCodeRes;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

public interface AccountRepo {
    /**
     * The sign-in, sign-up, verify-with-token and phone-binding methods all return the same
     * AccountAuthRes, so callers can treat their results the same way.
     */
    Single<AccountAuthRes> loginWithEmail(String email, String password);

    Single<AccountAuthRes> loginWithVerificationCode(String phone, String code);

    Single<AccountAuthRes> loginWithPhone(String phone, String password);

    Single<AccountAuthRes> loginWithAlias(String alias, String password);

    Single<AccountAuthRes> loginWithAd(String account, String password);

    /**
     * Returns a ThirdAuthorizeRes rather than an AccountAuthRes, so a caller gets a third-party
     * authorization result instead of a session response.
     */
    Single<ThirdAuthorizeRes> thirdAppAuthorize(String clientId, String email);

    Single<AccountAuthRes> loginWithJwtAuth(String jwtToken);

    Single<AccountAuthRes> loginWithTransferToken(String transferToken);

    Single<AccountAuthRes> signupWithPhone(String phoneNumber, String code, String password, String avatarUrl);

    Single<AccountAuthRes> signupWithEmail(String email, String password, String code);

    Single<AccountAuthRes> autoSignup(String email);

    /**
     * Target, type and region are plain strings. Completion is the only result, so the caller gets
     * no code back and must collect it from the user.
     */
    Completable sendVerificationCode(String target, String type, String region);

    Completable sendVerificationEmail(String email);

    Completable sendVerifyEmailWithToken(String accessToken);

    Completable sendUserRoleLabels(String teamId, List<String> roleLabels);

    Single<AccountAuthRes> checkVerifyMessageWithToken(String code, String accessToken);

    Single<AccountAuthRes> checkVerifyEmailWithToken(String code, String accessToken);

    /**
     * Returns a VerifyVCodeRes rather than an AccountAuthRes, so checking a code is separate from
     * signing in with it.
     */
    Single<VerifyVCodeRes> checkVerificationCode(String authRegister, String code, String type);

    Single<AccountAuthRes> accountBindPhone(String phone, String phoneCode, String bindSessionEntryToken);

    Single<AccountAuthRes> accountBindRegisteredPhone(String phone, String phoneCode, String bindSessionEntryToken);

    Completable bindAccountWithPhone(String phone, String region);

    Completable addEmail(String email);

    Single<AuthorizeResponse> authorizeSso(String domainId, String prompt);

    Single<BindThirdRes> bindToDingTalk(String authCode, String state);

    Single<BindThirdRes> bindToWechat(String authCode, String state);

    Single<AccountThirdRes> checkDingTalkAccount(String authCode, String state);

    Single<AccountThirdRes> checkWechatAccount(String authCode, String state);

    Completable setAsPrimaryEmail(String email);

    Completable deleteEmail(String email);

    Completable initializePassword(String password);

    Completable resetPassword(String originPassword, String password);

    Completable resetPasswordWithEmail(String email);

    /**
     * Takes a verify token in place of the old password.
     */
    Completable resetPasswordWithVerify(String newPassword, String verifyToken);

    Single<AccountAuthRes> loginWithVerify(String phone, String verify);

    Single<Organization> newOrganization(String email, Integer name);

    Single<List<Organization>> getOrganizations();

    Single<AccountStatusRes> getAccountStatus(String phone, String nationCode);

    Single<CaptchaRes> getCaptchaSetup(String clientAppName, String clientNumber);

    Single<CaptchaValidRes> getCaptchaValid(String scene, String signature, String nonce, String thirdToken);

    /**
     * The Single is typed as Object, so callers receive an untyped value.
     */
    Single<Object> sendActiveEmail(String email);

    Single<AccountInfo> getAccountInfo();

    Single<AccountInfo> updateAccountInfo(AccountInfo accountInfo);

    Single<List<ThirdAccount>> getThirdAccountList();

    /**
     * The request object carries the deletion parameters instead of separate string arguments.
     */
    Completable deleteAccount(DeleteAccountRequest request);

    Single<ThirdBindRes> bindThirdAccount(String orgId, String code);

    Single<LocalPhoneVerifyResponse> verifyLocalPhone(String localToken);

    Single<UserInfoModel> exportUserInfo();

    /**
     * The two-factor request object carries the inputs for this sign-in and yields the same
     * AccountAuthRes as the other logins.
     */
    Single<AccountAuthRes> loginWithTwoFactorCode(TwoFactorReq req);

    Single<JwtAuthRes> getJwtAuth();
}
