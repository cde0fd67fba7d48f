/*
 * Event carrying a second count and a maximum amplitude value, both held in public mutable fields.
 */
package com.lanvaza.lanvaza.lanvaza.common.event;

public class AudioRecordProgressEvent {
    public int sec;
    public int maxAmplitude;

    public AudioRecordProgressEvent(int sec, int maxAmplitude) {
        this.sec = sec;
        this.maxAmplitude = maxAmplitude;
    }
}
