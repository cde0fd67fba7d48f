/*
 * Pairs a later flag with a reminder date, both given to the constructor and replaceable through
 * setters. The Date is stored by reference, so later changes to the caller's Date object show up
 * here.
 */
package com.lanvaza.model.request;

import java.util.Date;

public class SnoozeRequest {
    private boolean isLater;
    private Date reminderDate;

    public SnoozeRequest(boolean isLater, Date reminderDate) {
        this.isLater = isLater;
        this.reminderDate = reminderDate;
    }

    public Date getReminderDate() {
        return reminderDate;
    }

    public boolean isLater() {
        return isLater;
    }

    public void setLater(boolean later) {
        isLater = later;
    }

    public void setReminderDate(Date reminderDate) {
        this.reminderDate = reminderDate;
    }
}
