/*
 * Callbacks, added to BaseView, returning an updated user or an error message.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.model.User;

public interface ProfileEditView extends BaseView {
    void updateUserInfoSuc(User user);

    void onError(String s);
}
