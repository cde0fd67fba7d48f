/*
 * Callbacks, not extending BaseView, delivering an access token with its user, or an error
 * message.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.model.User;

public interface WebAuthenticatorView {
    void onError(String msg);
    void loadUserSuc(String accessToken, User users);
}
