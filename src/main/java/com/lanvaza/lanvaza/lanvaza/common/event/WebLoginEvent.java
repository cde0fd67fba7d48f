/*
 * Event carrying an integer height, set once and read through getHeight.
 */
package com.lanvaza.lanvaza.lanvaza.common.event;

public class WebLoginEvent {
    private int height;

    public WebLoginEvent(int height) {
        this.height = height;
    }

    public int getHeight() {
        return this.height;
    }
}
