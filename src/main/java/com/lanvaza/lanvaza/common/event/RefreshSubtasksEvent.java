package com.lanvaza.lanvaza.common.event;

/**
 * The subtasks of the task being edited changed; the subtask screen reloads them when it shows
 * again.
 */
public class RefreshSubtasksEvent {

    /**
     * Carries no data; posting it is the whole signal.
     */
    public RefreshSubtasksEvent() {
    }
}
