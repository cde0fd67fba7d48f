/*
 * Wraps one String text in a public field set at construction.
 */
package com.lanvaza.lanvaza.common.event;

public class TextEvent {
    public String text;

    public TextEvent(String text) {
        this.text = text;
    }
}
