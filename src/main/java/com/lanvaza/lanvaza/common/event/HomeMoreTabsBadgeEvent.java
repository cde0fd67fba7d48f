/*
 * Immutable value holding a badge count, with equality and hashing based on that count alone, so
 * two instances with the same count compare equal.
 */
package com.lanvaza.lanvaza.common.event;

public final class HomeMoreTabsBadgeEvent {
    private final int badgeCount;

    public HomeMoreTabsBadgeEvent(int badgeCount) {
        this.badgeCount = badgeCount;
    }

    public final int getBadgeCount() {
        return badgeCount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HomeMoreTabsBadgeEvent)) {
            return false;
        }
        final HomeMoreTabsBadgeEvent other = (HomeMoreTabsBadgeEvent) o;
        return badgeCount == other.badgeCount;
    }

    @Override
    public int hashCode() {
        // The count itself serves as the hash, so a count of 3 hashes to 3, which keeps hashCode
        // consistent with equals.
        return badgeCount;
    }

    @Override
    public String toString() {
        return "UpdateHomeMoreTabsEntryBadgeEvent(badgeCount=" + badgeCount + ")";
    }
}
