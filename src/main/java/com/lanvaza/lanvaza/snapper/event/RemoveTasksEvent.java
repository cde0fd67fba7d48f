/*
 * Carries a list of Task objects, stored as passed in and returned as-is by getTasks.
 */
package com.lanvaza.lanvaza.snapper.event;

import com.lanvaza.model.Task;

import java.util.List;

public class RemoveTasksEvent {

    private List<Task> tasks;

    public RemoveTasksEvent(List<Task> tasks) {
        this.tasks = tasks;
    }

    public List<Task> getTasks() {
        return tasks;
    }
}
