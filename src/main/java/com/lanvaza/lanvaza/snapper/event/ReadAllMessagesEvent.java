/*
 * Names which message list to mark as read, using a type string. The three constants here are
 * possible values, but the public field accepts any string.
 */
package com.lanvaza.lanvaza.snapper.event;

public class ReadAllMessagesEvent {
    public static final String TYPE_NORMAL = "normal";
    public static final String TYPE_SNOOZED = "later";
    public static final String TYPE_CHAT = "private";
    public String type;

    public ReadAllMessagesEvent(String type) {
        this.type = type;
    }
}
