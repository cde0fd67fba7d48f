package com.lanvaza.account;

import com.lanvaza.account.response.AccountAuthRes;

/**
 * Receives the result that the account flow hands back through AccountFacade.handleIntent.
 */
public interface IAccountHandler {

    void onSignInSuccess(int apiType, AccountAuthRes res);

    void onSignUpSuccess(int apiType, AccountAuthRes res);

    void bindWeChatSuccess();

    void bindWeChatFail();
}
