package com.lanvaza.lanvaza.snapper.event;

import com.lanvaza.model.Task;

import java.util.List;

/**
 * Tasks created elsewhere and pushed by the server; the list may be empty.
 */
public class NewTasksEvent {

    private final List<Task> tasks;

    public NewTasksEvent(List<Task> tasks) {
        this.tasks = tasks;
    }

    public List<Task> getTasks() {
        return tasks;
    }
}
