package com.lanvaza.lanvaza.common.event;

import com.lanvaza.model.Activity;

/**
 * Posted while the voice of an activity plays, each time its progress moves on.
 */
public class PlaybackProgressEvent {
    public final Activity activity;

    public PlaybackProgressEvent(Activity activity) {
        this.activity = activity;
    }
}
