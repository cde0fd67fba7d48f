package com.lanvaza.lanvaza.common.event;

/**
 * Posted about once a second while a voice clip is recorded: the whole seconds recorded so far
 * and the loudest amplitude since the last tick, for the record timer and the wave view.
 */
public class RecordProgressEvent {

    public final int seconds;
    public final int amplitude;

    public RecordProgressEvent(int seconds, int amplitude) {
        this.seconds = seconds;
        this.amplitude = amplitude;
    }
}
