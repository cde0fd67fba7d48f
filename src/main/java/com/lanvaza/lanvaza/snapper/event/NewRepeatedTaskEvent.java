package com.lanvaza.lanvaza.snapper.event;

/**
 * The server made the next occurrence of a repeated task; listeners load it by this id.
 */
public class NewRepeatedTaskEvent {

    private final String taskId;

    public NewRepeatedTaskEvent(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskId() {
        return taskId;
    }
}
