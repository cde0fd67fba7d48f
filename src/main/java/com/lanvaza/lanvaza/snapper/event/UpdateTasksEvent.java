/*
 * Carries a list of TaskDelta values, stored as passed in and returned unchanged by getTaskDeltas.
 */
package com.lanvaza.lanvaza.snapper.event;

import com.lanvaza.model.response.TaskDelta;

import java.util.List;

public class UpdateTasksEvent {

    private List<TaskDelta> taskDeltas;

    public UpdateTasksEvent(List<TaskDelta> taskDeltas) {
        this.taskDeltas = taskDeltas;
    }

    public List<TaskDelta> getTaskDeltas() {
        return taskDeltas;
    }
}
