/*
 * Holds one Activity in a public field, with the same shape as ActivityEvent but a distinct type.
 */
package com.lanvaza.lanvaza.common.event;

import com.lanvaza.model.Activity;

public class ActivityNotifyEvent {

    public Activity activity;

    public ActivityNotifyEvent(Activity activity) {
        this.activity = activity;
    }
}
