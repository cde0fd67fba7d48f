/*
 * Event carrying a model Activity in a public, mutable field.
 */
package com.lanvaza.lanvaza.lanvaza.common.event;

import com.lanvaza.model.Activity;

public class AudioResetEvent {
    public Activity activity;

    public AudioResetEvent(Activity activity) {
        this.activity = activity;
    }
}
