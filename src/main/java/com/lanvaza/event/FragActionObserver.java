/*
 * Contract that takes an integer action code and returns an int.
 */
package com.lanvaza.event;

public interface FragActionObserver {
    public int doAction(int action);
}
