/*
 * Holds a read flag and an unread activity count, both fixed at construction.
 */
package com.lanvaza.model.request;

public class MarkMessageReadRequest {

    private boolean isRead;
    private int unreadActivitiesCount;

    public MarkMessageReadRequest(boolean isRead, int unreadActivitiesCount) {
        this.isRead = isRead;
        this.unreadActivitiesCount = unreadActivitiesCount;
    }
}
