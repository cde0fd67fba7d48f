/*
 * Event carrying one boolean, stored in the public frontSpeaker field.
 */
package com.lanvaza.lanvaza.lanvaza.common.event;

public class AudioRouteChangeEvent {
    public boolean frontSpeaker;

    public AudioRouteChangeEvent(boolean bool) {
        this.frontSpeaker = bool;
    }
}
