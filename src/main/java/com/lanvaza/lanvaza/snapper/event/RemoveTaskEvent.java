package com.lanvaza.lanvaza.snapper.event;

import com.lanvaza.model.Task;

/**
 * One task removed on the server; the task carries only its id.
 */
public class RemoveTaskEvent {

    private final Task task;

    public RemoveTaskEvent(Task task) {
        this.task = task;
    }

    public Task getTask() {
        return task;
    }
}
