/*
 * Twelve object kinds as plain constants, carrying no string value.
 */
package com.lanvaza.domain;

public enum ObjectType {
    TASK,
    FILE,
    EVENT,
    POST,
    ENTRY,
    ROOM,
    PROJECT,
    USER,
    FOLDER,
    TEST_CASE,
    UNDEFINED,

    TODO;

}
