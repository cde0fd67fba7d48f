/*
 * Sign-in callbacks, added to BaseView: the OAuth2 response plus the phone or email used, or a
 * failure.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.lanvaza.client.response.Oauth2Response;

public interface SignInView extends BaseView {
    void signInSuc(Oauth2Response oauth2Response, String phoneOrEmail);
    void signInFailed();
}
