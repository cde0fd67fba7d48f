package com.lanvaza.lanvaza.common.event;

import com.lanvaza.model.Activity;

/**
 * Posted when the voice of an activity has played to its end.
 */
public class PlaybackCompleteEvent {
    public final Activity activity;

    public PlaybackCompleteEvent(Activity activity) {
        this.activity = activity;
    }
}
