/*
 * Lists task menu actions, each with a fixed integer from 0 to 110 in steps of ten, read through
 * getValue.
 */
package com.lanvaza.lanvaza.task.uimodel;

public enum MenuType {
    URGE(0),
    VIDEO(10),
    ASSIGN(20),
    PROJECT(30),
    FORWARD(40),
    CONVERT(50),
    COPY(60),
    COPY_LINK(70),
    FAVORITE(80),
    TO_RECYCLE_BIN(90),
    RESTORE(100),
    DELETE(110);
    private final int value;

    MenuType(final int newValue) {
        value = newValue;
    }

    public final int getValue() {
        return value;
    }
}
