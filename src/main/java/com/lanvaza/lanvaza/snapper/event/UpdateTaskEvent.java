/*
 * Pairs a task id with the TaskDelta to apply to it. The class implements Serializable, so
 * serializing it succeeds only if the held delta is serializable or null.
 */
package com.lanvaza.lanvaza.snapper.event;

import com.lanvaza.model.response.TaskDelta;

import java.io.Serializable;

public class UpdateTaskEvent implements Serializable {

    private String taskId;
    private TaskDelta data;

    public UpdateTaskEvent(String taskId, TaskDelta data) {
        this.taskId = taskId;
        this.data = data;
    }

    public TaskDelta getData() {
        return data;
    }

    public String getTaskId() {
        return taskId;
    }
}
