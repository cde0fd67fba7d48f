/*
 * Carries a single pin flag, set once by the constructor.
 */
package com.lanvaza.lanvaza.client.data;

public class PinData {

    boolean pin = false;

    public PinData(boolean isPin) {
        this.pin = isPin;
    }
}
