/*
 * Pairs an Activity with the id of the object it is bound to; both fields are public and mutable.
 */
package com.lanvaza.lanvaza.snapper.event;

import com.lanvaza.model.Activity;

public class NewActivityEvent {
    public Activity activity;
    public String boundToObjectId;

    public NewActivityEvent(Activity activity, String boundToObjectId) {
        this.activity = activity;
        this.boundToObjectId = boundToObjectId;
    }
}
