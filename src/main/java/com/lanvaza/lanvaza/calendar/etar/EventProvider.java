package com.lanvaza.lanvaza.calendar.etar;

import com.lanvaza.model.Event;

import java.util.Date;

import io.reactivex.Observable;

/**
 * Source of the events that the calendar views show: the events of a time range and, per event,
 * whether it is relevant to or visible for the user and whose name goes with it.
 */
public interface EventProvider {

    /** The events from startTime to endTime; all also asks for events the user is not part of. */
    Observable<Event> getEvents(Date startTime, Date endTime, boolean all);

    boolean isRelevantEvent(Event event);

    boolean isVisibleToUser(Event event);

    CharSequence getEventMemberName(Event event);
}
