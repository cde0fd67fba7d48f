/*
 * Callbacks a presenter calls on the new-organization screen, in success and failure pairs for
 * four requests: creating the organization, loading the account info, checking a verification code
 * and requesting one. Each failure carries a message string.
 */
package com.lanvaza.account.org;

import com.lanvaza.account.base.AccountBaseView;
import com.lanvaza.account.model.AccountInfo;
import com.lanvaza.account.model.Organization;

/**
 * What NewOrgPresenter reports back to the new-organization screen.
 */
public interface NewOrgView extends AccountBaseView {
    void newOrgSuccess(Organization organization);

    void newOrgFailure(String errorMsg);

    void getAccountInfoSuccess(AccountInfo accountInfo);

    void getAccountInfoFailure(String errorMsg);

    void verifyCodeSuccess();

    void verifyCodeFailure(String errorMsg);

    void getVerifyCodeSuccess();

    void getVerifyCodeFailure(String errorMsg);
}
