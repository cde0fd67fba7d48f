package com.lanvaza.lanvaza.task;

/**
 * Holds the task filter's host type, which TaskFilterHelper.bindModel takes (and reads no member
 * of).
 */
public final class TaskFilterContainer {

    private TaskFilterContainer() {
    }

    public interface TaskFilterHost {
    }
}
