/*
 * Enumerates object kinds under lower-case constant names, with a lenient parser.
 */
package com.lanvaza.model;

public enum BoundToObjectType {
    task,
    post,
    work,
    taskfile,
    activity,
    event,
    entry,
    collection,
    processon,
    github,
    weibo,
    evernote,
    integration,
    testcase,
    trace,
    customfield,
    none,
    freetask;

    /**
     * Lower-cases before the lookup, so "Task" gives task; null or unknown names give none instead
     * of throwing.
     */
    public static BoundToObjectType fromString(String name) {
        try {
            return Enum.valueOf(BoundToObjectType.class, name.toLowerCase());
        } catch (IllegalArgumentException | NullPointerException e) {
            return none;
        }
    }
}
