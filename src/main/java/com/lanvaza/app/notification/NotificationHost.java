/*
 * Describes something a notification can be attached to, given by an id string and a type. Each
 * type holds its own string, and toString returns that string in place of the constant name, e.g.
 * PRIVATE_CHAT prints "room.user".
 */
package com.lanvaza.app.notification;

public interface NotificationHost {

    String getHostId();

    NotificationHostType getHostType();

    enum  NotificationHostType {
        TASK("task"),
        POST("post"),
        WORK("work"),
        EVENT("event"),
        ENTRY("entry"),
        TEST_CASE("testcase"),
        PRIVATE_CHAT("room.user"),
        PROJECT_CHAT("room.project"),
        GROUP_CHAT("room.group"),
        INBOX_TAB("inbox_tab"),
        CHAT_TAB("chat_tab"),
        DEFAULT("default");

        private String value;

        NotificationHostType(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

}
