package com.lanvaza.lanvaza.common.event;

/*
* delete task group event
* */
public class DeleteTaskGroupEvent {

    /**
     * Carries no data; posting it is the whole signal.
     */
    public DeleteTaskGroupEvent() {
    }
}
