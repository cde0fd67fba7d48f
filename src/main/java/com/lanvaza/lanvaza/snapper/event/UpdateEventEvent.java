/*
 * Pairs an event id with the EventDelta to apply to it. The class implements Serializable, so
 * serializing it succeeds only if the held delta is serializable or null.
 */
package com.lanvaza.lanvaza.snapper.event;

import com.lanvaza.model.request.EventDelta;

import java.io.Serializable;

public class UpdateEventEvent implements Serializable {
    private String eventId;
    private EventDelta data;

    public UpdateEventEvent(String eventId, EventDelta data) {
        this.eventId = eventId;
        this.data = data;
    }

    public EventDelta getData() {
        return data;
    }

    public String getEventId() {
        return eventId;
    }
}
