/*
 * Phone sign-up steps: code sent, code verified, account created as an Oauth2Response, or
 * ErrorData.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.lanvaza.client.response.ErrorData;
import com.lanvaza.lanvaza.client.response.Oauth2Response;

public interface MobileSignUpView extends BaseView {
    void getCodeSuc();

    void verifyCodeSuc();

    void signUpSuc(Oauth2Response response);

    void onError(ErrorData data);
}
