/*
 * Wraps a single boolean in a public field set by the constructor.
 */
package com.lanvaza.lanvaza.common.event;

public class BooleanEvent {
    public boolean value;

    public BooleanEvent(boolean value) {
        this.value = value;
    }
}
