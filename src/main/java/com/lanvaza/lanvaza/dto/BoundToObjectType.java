/*
 * Lists the kinds of object something can be bound to, each with a lower-case text form.
 */
package com.lanvaza.lanvaza.dto;

public enum BoundToObjectType {
    task("task"),
    post("post"),
    work("work"),
    event("event"),
    entry("entry"),
    none("none");

    BoundToObjectType(String text) {
        this.text = text;
    }

    private String text;

    /**
     * Compares the text case-insensitively with each constant's text; null or unmatched input
     * yields none, so "TASK" gives task and "foo" gives none.
     */
    public static BoundToObjectType fromString(String text) {
        if (text != null) {
            for (BoundToObjectType b : BoundToObjectType.values()) {
                if (text.equalsIgnoreCase(b.text)) {
                    return b;
                }
            }
        }
        return none;
    }
}
