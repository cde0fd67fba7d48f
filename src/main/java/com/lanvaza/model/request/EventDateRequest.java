/*
 * Carries an event's start, end, recurrence and all-day flag. The constructor stores either
 * formatted day strings or Date values depending on the flag. After construction only one of the
 * two pairs is filled from the arguments, and the other stays null.
 */
package com.lanvaza.model.request;

import app.core.EventLogic;

import java.util.Date;

public class EventDateRequest {

    private String allDayEnd;
    private String allDayStart;
    private Date endDate;
    private Date startDate;
    private boolean isAllDay;
    private String[] recurrence;

    public EventDateRequest(Date startDate, Date endDate, String[] recurrence, boolean isAllDay) {
        // All-day events send formatted day strings instead of dates.
        if (isAllDay) {
            // Both ends go through the same EventLogic.formatDate call with the same flags, so
            // start and end share one format.
            this.allDayStart = EventLogic.formatDate(false, true, startDate);
            this.allDayEnd = EventLogic.formatDate(false, true, endDate);
        } else {
            this.startDate = startDate;
            this.endDate = endDate;
        }
        this.recurrence = recurrence;
        this.isAllDay = isAllDay;
    }

    public String getAllDayEnd() {
        return this.allDayEnd;
    }

    public String getAllDayStart() {
        return this.allDayStart;
    }

    public Date getEndDate() {
        return this.endDate;
    }

    public String[] getRecurrence() {
        return this.recurrence;
    }

    public Date getStartDate() {
        return this.startDate;
    }

    public boolean isAllDay() {
        return this.isAllDay;
    }

    /**
     * Setters change one field each and do not redo the constructor's split, so switching the flag
     * here leaves the previous pair in place; set the matching pair as well.
     */
    public void setAllDay(boolean isAllDay) {
        this.isAllDay = isAllDay;
    }

    public void setAllDayEnd(String allDayEnd) {
        this.allDayEnd = allDayEnd;
    }

    public void setAllDayStart(String allDayStart) {
        this.allDayStart = allDayStart;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setRecurrence(String[] recurrence) {
        this.recurrence = recurrence;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }
}
