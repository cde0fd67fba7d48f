/*
 * Holds the result of a snooze: an id, an isLater flag, a nested reminder and an update time, each
 * reached through plain getters and setters. The nested Reminder carries its own reminder date and
 * update time.
 */
package com.lanvaza.model.response;

import java.io.Serializable;
import java.util.Date;

public class SnoozeResponse {

    private String _id;

    private boolean isLater;

    private Reminder reminder;

    private Date updated;

    public Reminder getReminder() {
        return reminder;
    }

    public Date getUpdated() {
        return updated;
    }

    public String get_id() {
        return _id;
    }

    /**
     * Paired with setLater, so as a bean property this flag is named later, not isLater.
     */
    public boolean isLater() {
        return isLater;
    }

    public void setLater(boolean later) {
        isLater = later;
    }

    public void setReminder(Reminder reminder) {
        this.reminder = reminder;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * Static and Serializable, so it can be built and serialized without an enclosing
     * SnoozeResponse; the outer class does not implement Serializable.
     */
    public static class Reminder implements Serializable {

        private Date reminderDate;

        private Date updated;

        public Date getReminderDate() {
            return reminderDate;
        }

        public Date getUpdated() {
            return updated;
        }

        public void setReminderDate(Date reminderDate) {
            this.reminderDate = reminderDate;
        }

        public void setUpdated(Date updated) {
            this.updated = updated;
        }
    }
}
