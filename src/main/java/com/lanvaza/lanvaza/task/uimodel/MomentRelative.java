/*
 * Three positions of a moment against a reference time: before it, at it, after it.
 */
package com.lanvaza.lanvaza.task.uimodel;

public enum MomentRelative {
    BEFORE,
    AT_THAT_TIME,
    AFTER
}
