/*
 * One-method contract for objects that can be told to reload.
 */
package com.lanvaza.lanvaza.task;

public interface TaskReloadable {
    void reload();
}
