/*
 * Exposes a package-private int count through getCount; the count starts at zero.
 */
package com.lanvaza.lanvaza.common.event;

public class CountEvent {
    int count;

    public int getCount() {
        return count;
    }
}
