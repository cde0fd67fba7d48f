/*
 * A single no-argument callback, added to BaseView, for sign-out.
 */
package com.lanvaza.lanvaza.view;

public interface SettingView extends BaseView {
    void signOutSuc();
}
