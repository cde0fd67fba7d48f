/*
 * Email-binding callbacks: the loaded User, deleting an address, adding a primary or alternative
 * address, making one primary, and sending a verification email.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.lanvaza.client.response.BindEmailResponse;
import com.lanvaza.model.AlternativeEmail;
import com.lanvaza.model.User;

public interface BindEmailView extends BaseView {
    void getUserInfoSuc(User user);

    void deleteEmailSuc(BindEmailResponse response);

    void setAsPrimaryEmailSuc(AlternativeEmail email);

    void addPrimaryEmailSuc(BindEmailResponse response);

    void addAlternativeEmailSuc(BindEmailResponse response);

    void sendVerificationEmailSuc();
}
