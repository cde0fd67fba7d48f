/*
 * Wraps one String name in a public field set at construction.
 */
package com.lanvaza.lanvaza.common.event;

public class NameEvent {
    public String name;

    public NameEvent(String name) {
        this.name = name;
    }
}
