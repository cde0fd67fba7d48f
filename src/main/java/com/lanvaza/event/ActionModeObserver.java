/*
 * Contract for being told that an action mode's state changed.
 */
package com.lanvaza.event;

public interface ActionModeObserver {
    public int actionModeStateChange();
}
