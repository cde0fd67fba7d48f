/*
 * Holds one User in a private field, set by the constructor and read through getUser.
 */
package com.lanvaza.lanvaza.common.event;

import com.lanvaza.model.User;

public class UserEvent {
    private User user;

    public UserEvent(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
