package com.lanvaza.lanvaza.client.data;

/**
 * Marks a task done or not done.
 */
public class TaskDoneData {

    private boolean isDone;

    public TaskDoneData(boolean isDone) {
        this.isDone = isDone;
    }

    public boolean isDone() {
        return isDone;
    }
}
