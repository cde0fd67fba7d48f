/*
 * Contract for handling a wall action named by a string, returning an int.
 */
package com.lanvaza.event;

public interface NavWallObserver {

    public int doAction(String action);

}
