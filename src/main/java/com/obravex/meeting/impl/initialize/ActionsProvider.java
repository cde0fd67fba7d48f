/*
 * Root provider interface that hands out the shared MeetingActions object.
 */
package com.obravex.meeting.impl.initialize;

public interface ActionsProvider {
    MeetingActions getActions();
}
