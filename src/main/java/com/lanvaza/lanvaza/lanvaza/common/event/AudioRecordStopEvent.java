/*
 * Event with two public flags; neither constructor sets send, so it starts false until assigned.
 */
package com.lanvaza.lanvaza.lanvaza.common.event;

public class AudioRecordStopEvent {
    public boolean tooShort;
    public boolean send;

    public AudioRecordStopEvent(boolean tooShort) {
        this.tooShort = tooShort;

    }

    public AudioRecordStopEvent() {
    }
}
