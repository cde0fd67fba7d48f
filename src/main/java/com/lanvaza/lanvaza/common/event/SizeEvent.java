/*
 * Exposes a package-private int size through getSize; the size starts at zero.
 */
package com.lanvaza.lanvaza.common.event;

public class SizeEvent {
    int size;

    public int getSize() {
        return size;
    }
}
