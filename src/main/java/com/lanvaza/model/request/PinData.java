/*
 * Wraps a single pin flag that is set once at construction and has no accessors.
 */
package com.lanvaza.model.request;

public class PinData {
    boolean pin;

    public PinData(boolean pin) {
        this.pin = pin;
    }
}
