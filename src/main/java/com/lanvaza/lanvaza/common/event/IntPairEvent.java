/*
 * Two public ints, first and second, both set by the constructor.
 */
package com.lanvaza.lanvaza.common.event;

public class IntPairEvent {
    public int first;
    public int second;

    public IntPairEvent(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
