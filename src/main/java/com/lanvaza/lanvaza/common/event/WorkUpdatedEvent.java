package com.lanvaza.lanvaza.common.event;

/**
 * A file (work) was updated; its detail screen reloads it.
 */
public class WorkUpdatedEvent {

    /**
     * Carries no data; posting it is the whole signal.
     */
    public WorkUpdatedEvent() {
    }
}
