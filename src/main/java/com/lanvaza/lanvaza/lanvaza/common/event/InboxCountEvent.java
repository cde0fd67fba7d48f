/*
 * Event carrying an int count, set once and read through getCount.
 */
package com.lanvaza.lanvaza.lanvaza.common.event;

public class InboxCountEvent {

    int count;

    public InboxCountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
