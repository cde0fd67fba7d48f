package com.lanvaza.lanvaza.inbox;

/**
 * Whether the inbox's first page is to be loaded afresh, shared by the inbox pages: a page that
 * changes the list (a snooze moves a message out of it) marks it.
 */
public final class InboxFirstPageHolder {

    private static volatile boolean firstLoad = true;

    private InboxFirstPageHolder() {
    }

    public static void setFirstLoad(boolean firstLoad) {
        InboxFirstPageHolder.firstLoad = firstLoad;
    }
}
