/*
 * Event with no fields; only its type carries information to receivers.
 */
package com.lanvaza.lanvaza.lanvaza.common.event;

public class AudioRecordStartEvent {
    public AudioRecordStartEvent() {
    }
}
