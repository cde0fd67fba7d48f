/*
 * Email sign-up outcome: an Oauth2Response on success, or ErrorData on failure.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.lanvaza.client.response.ErrorData;
import com.lanvaza.lanvaza.client.response.Oauth2Response;

public interface EmailSignUpView extends BaseView {
    void signUpSuc(Oauth2Response response);
    void signUpFailed(ErrorData e);
}
