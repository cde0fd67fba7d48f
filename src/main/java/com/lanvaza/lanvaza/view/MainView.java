/*
 * Main screen callbacks: the loaded User with an init flag, or an error message.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.model.User;

public interface MainView extends BaseView {
    void onError(String errorMsg);
    void loadUserSuc(boolean isInit,User user);
}
