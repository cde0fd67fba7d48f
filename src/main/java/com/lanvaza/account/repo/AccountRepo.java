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
import io.reactivex.a0_2;

import java.util.List;

/**
 * Account operations used by the sign-in, sign-up and password screens. Calls that carry no result
 * payload return a Completable.
 */
public interface AccountRepo {
    a0_2<AccountAuthRes> loginWithEmail(String email, String password);

    a0_2<AccountAuthRes> loginWithVerificationCode(String phone, String code);

    a0_2<AccountAuthRes> loginWithPhone(String phone, String password);

    a0_2<AccountAuthRes> loginWithAlias(String alias, String password);

    a0_2<AccountAuthRes> loginWithAd(String account, String password);

    a0_2<ThirdAuthorizeRes> thirdAppAuthorize(String clientId, String email);

    a0_2<AccountAuthRes> loginWithJwtAuth(String jwtToken);

    a0_2<AccountAuthRes> loginWithTransferToken(String transferToken);

    a0_2<AccountAuthRes> signupWithPhone(String phoneNumber, String code, String password, String avatarUrl);

    a0_2<AccountAuthRes> signupWithEmail(String email, String password, String code);

    a0_2<AccountAuthRes> autoSignup(String email);

    Completable sendVerificationCode(String target, String type, String region);

    Completable sendVerificationEmail(String email);

    Completable sendVerifyEmailWithToken(String accessToken);

    Completable sendUserRoleLabels(String teamId, List<String> roleLabels);

    a0_2<AccountAuthRes> checkVerifyMessageWithToken(String code, String accessToken);

    a0_2<AccountAuthRes> checkVerifyEmailWithToken(String code, String accessToken);

    a0_2<VerifyVCodeRes> checkVerificationCode(String authRegister, String code, String type);

    a0_2<AccountAuthRes> accountBindPhone(String phone, String phoneCode, String bindSessionEntryToken);

    a0_2<AccountAuthRes> accountBindRegisteredPhone(String phone, String phoneCode, String bindSessionEntryToken);

    Completable bindAccountWithPhone(String phone, String region);

    Completable addEmail(String email);

    a0_2<AuthorizeResponse> authorizeSso(String domainId, String prompt);

    a0_2<BindThirdRes> bindToDingTalk(String authCode, String state);

    a0_2<BindThirdRes> bindToWechat(String authCode, String state);

    a0_2<AccountThirdRes> checkDingTalkAccount(String authCode, String state);

    a0_2<AccountThirdRes> checkWechatAccount(String authCode, String state);

    Completable setAsPrimaryEmail(String email);

    Completable deleteEmail(String email);

    /**
     * Takes no old password. SetPasswordPresenter calls it for a forced set that has no verify
     * token.
     */
    Completable initializePassword(String password);

    /**
     * SetPasswordPresenter reads an HttpBadRequestException from this call as a wrong
     * originPassword. Any other failure gets no specific message there.
     */
    Completable resetPassword(String originPassword, String password);

    Completable resetPasswordWithEmail(String email);

    /**
     * The forced-reset flow calls this with the token passed to SetPasswordActivity.startForceSet.
     * It yields no AccountAuthRes, so that flow follows it with loginWithEmail or loginWithPhone
     * using the new password.
     */
    Completable resetPasswordWithVerify(String newPassword, String verifyToken);

    a0_2<Organization> newOrganization(String email, Integer name);

    a0_2<List<Organization>> getOrganizations();

    a0_2<AccountStatusRes> getAccountStatus(String phone, String nationCode);

    a0_2<CaptchaRes> getCaptchaSetup(String clientAppName, String clientNumber);

    a0_2<CaptchaValidRes> getCaptchaValid(String scene, String signature, String nonce, String thirdToken);

    a0_2<Object> sendActiveEmail(String email);

    a0_2<AccountInfo> getAccountInfo();

    a0_2<AccountInfo> updateAccountInfo(AccountInfo accountInfo);

    a0_2<List<ThirdAccount>> getThirdAccountList();

    Completable deleteAccount(DeleteAccountRequest request);

    a0_2<ThirdBindRes> bindThirdAccount(String orgId, String code);

    a0_2<LocalPhoneVerifyResponse> verifyLocalPhone(String localToken);

    a0_2<UserInfoModel> exportUserInfo();

    a0_2<AccountAuthRes> loginWithTwoFactorCode(TwoFactorReq req);

    a0_2<JwtAuthRes> getJwtAuth();
}
