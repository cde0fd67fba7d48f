package com.lanvaza.lanvaza.common.event;

/**
 * Carries the total of the more-features badge counts; 0 clears the badge.
 */
public class TotalBadgeCountEvent {
    public final int count;

    public TotalBadgeCountEvent(int count) {
        this.count = count;
    }
}
