/*
 * Wraps an array of Event.Reminder values. The array is stored and returned as given, not copied,
 * so edits to it show through.
 */
package com.lanvaza.model.request;

import com.lanvaza.model.Event;

public class ReminderRequest {
    private Event.Reminder[] reminders;

    public ReminderRequest(Event.Reminder[] reminders) {
        this.reminders = reminders;
    }

    public Event.Reminder[] getReminders() {
        return reminders;
    }

    public void setReminders(Event.Reminder[] reminders) {
        this.reminders = reminders;
    }
}
