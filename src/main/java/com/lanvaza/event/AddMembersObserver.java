/*
 * Callback that ActionModeCallback runs when its action mode is destroyed.
 */
package com.lanvaza.event;

public interface AddMembersObserver {
     void addMembersAction();
}
