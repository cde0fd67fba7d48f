/*
 * Singleton that expands events for the week by delegating to EventLogic.expandWithinWeek, letting
 * its ParseException propagate to the caller.
 */
package com.lanvaza.lanvaza.agent;

import com.lanvaza.logic.EventLogic;
import com.lanvaza.model.Event;

import java.text.ParseException;
import java.util.List;

public class EventAgent {
    private static EventAgent INSTANCE = new EventAgent();
    private EventLogic eventLogic = new EventLogic();

    public static EventAgent getInstance() {
        return INSTANCE;
    }

    private EventAgent() {
    }

    public List<Event> processEvents(List<Event> events) throws ParseException {
        return this.eventLogic.expandWithinWeek(events);
    }
}
