/*
 * Socket event kinds, each with its string prefix. getTBEvent needs the whole string to match,
 * ignoring case. match needs only a case-sensitive prefix. Both return NONE for null or no match.
 */
package com.lanvaza.lanvaza.snapper.event;

public enum TBSocketEvent {
    NEW_CHAT_MESSAGE(":new:chatMessages/"), NONE("default");

    public String value;

    TBSocketEvent(String value) {
        this.value = value;
    }

    public static TBSocketEvent getTBEvent(String e) {
        if (e != null) {
            for (TBSocketEvent event : values()) {
                if (e.equalsIgnoreCase(event.value)) {
                    return event;
                }
            }
        }
        return NONE;
    }

    public static TBSocketEvent match(String e) {
        if (e != null) {
            for (TBSocketEvent event : values()) {
                // Checks run in declaration order, so a string starting with "default" also maps
                // to NONE.
                if (e.startsWith(event.value)) {
                    return event;
                }
            }
        }
        return NONE;
    }
}
