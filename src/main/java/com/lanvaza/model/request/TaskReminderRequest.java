/*
 * Wraps a task's reminder list, stored exactly as passed without being copied.
 */
package com.lanvaza.model.request;

import com.lanvaza.model.TaskRemind;

import java.util.List;

public class TaskReminderRequest {

    private List<TaskRemind> reminders;

    public TaskReminderRequest(List<TaskRemind> reminders) {
        this.reminders = reminders;
    }


}
