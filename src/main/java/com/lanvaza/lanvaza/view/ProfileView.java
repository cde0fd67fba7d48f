/*
 * A single no-argument callback, added to BaseView, for member removal.
 */
package com.lanvaza.lanvaza.view;

public interface ProfileView extends BaseView {
    void removeMemberSuc();
}
