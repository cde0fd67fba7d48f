/*
 * Event carrying a model Activity in a public field set by the constructor.
 */
package com.lanvaza.lanvaza.lanvaza.common.event;

import com.lanvaza.model.Activity;

public class AudioProgressChangeEvent {
    public Activity activity;

    public AudioProgressChangeEvent(Activity activity) {
        this.activity = activity;
    }
}
