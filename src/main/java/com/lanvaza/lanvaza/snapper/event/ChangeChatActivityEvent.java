/*
 * Wraps a single Activity as an event payload in a public, mutable field.
 */
package com.lanvaza.lanvaza.snapper.event;

import com.lanvaza.model.Activity;

public class ChangeChatActivityEvent {
    public Activity activity;

    public ChangeChatActivityEvent(Activity namedActivity) {
        this.activity = namedActivity;
    }
}
