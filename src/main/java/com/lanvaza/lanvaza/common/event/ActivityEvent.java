/*
 * Wraps one Activity in a public, mutable field that the constructor sets.
 */
package com.lanvaza.lanvaza.common.event;

import com.lanvaza.model.Activity;

public class ActivityEvent {

    public Activity activity;

    public ActivityEvent(Activity activity) {
        this.activity = activity;
    }
}
