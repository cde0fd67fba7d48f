/*
 * Two-valued mute intent whose reversed() returns the other constant.
 */
package com.lanvaza.lanvaza.meeting;

public enum GlobalMuteAudioIntent {
    MUTE,
    CANCEL_MUTE;

    public final GlobalMuteAudioIntent reversed() {
        return this == MUTE ? CANCEL_MUTE : MUTE;
    }
}
