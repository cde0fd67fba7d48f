/*
 * Login outcome: the signed-in User, or an error message.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.model.User;

public interface LoginView extends BaseView {
    void onLoginSuc(User user);

    void onError(String msg);
}
