/*
 * Callbacks, added to BaseView, for password reset by email or phone, code requests and code
 * verification, with ErrorData passed on failure.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.lanvaza.client.response.ErrorData;

public interface ResetPwView extends BaseView {
    void resetPwWithEmailSuc();
    void resetPwWithPhoneSuc();
    void getResetVCodeSuc();
    void onError(ErrorData errorData);

    void verifyCodeSuc();

    void resetPwWithEmailFailed(ErrorData errorData);
}
