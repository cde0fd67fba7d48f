/*
 * Wraps a list of task reminders behind a getter and setter, storing the list as given without
 * copying it.
 */
package com.lanvaza.model.response;

import com.lanvaza.model.TaskRemind;

import java.util.List;

@SuppressWarnings("unused")
public class TaskReminderResponse {
    private List<TaskRemind> reminders;

    public List<TaskRemind> getReminders() {
        return reminders;
    }

    public void setReminders(List<TaskRemind> reminders) {
        this.reminders = reminders;
    }
}
