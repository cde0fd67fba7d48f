/*
 * A single callback that delivers the loaded User.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.model.User;

public interface BindView extends BaseView {
    void getUserInfoSuc(User user);
}
