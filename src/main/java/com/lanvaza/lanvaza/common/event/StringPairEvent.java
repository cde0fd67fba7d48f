/*
 * Holds two Strings, first and second, set by the constructor and read through getters; the fields
 * are package-private and not final.
 */
package com.lanvaza.lanvaza.common.event;

public class StringPairEvent {
    String first;
    String second;

    public StringPairEvent(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}
