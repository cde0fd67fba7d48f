package com.lanvaza.lanvaza.snapper.event;

import com.lanvaza.model.Task;

/**
 * A changed task whose payload carried custom fields, read as a whole Task.
 */
public class UpdateTaskCustomFieldEvent {

    private final String taskId;
    private final Task task;

    public UpdateTaskCustomFieldEvent(String taskId, Task task) {
        this.taskId = taskId;
        this.task = task;
    }

    public String getTaskId() {
        return taskId;
    }

    public Task getTask() {
        return task;
    }
}
