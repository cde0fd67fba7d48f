/*
 * Holds an Event with a start date, an end date and an all-day flag for showing it; setters store
 * values that getters return unchanged, and nothing checks that start comes before end.
 */
package com.lanvaza.model.calendar;

import com.lanvaza.model.Event;

import java.util.Date;

public class AgendaEventShowInfo {
    private Event event;
    private Date endShowDate;
    private Date startShowDate;
    private boolean isShowAllDay;

    public Event getEvent() {
        return event;
    }

    public Date getShowEndDate() {
        return endShowDate;
    }

    public Date getShowStartDate() {
        return startShowDate;
    }

    public boolean isShowAllDay() {
        return isShowAllDay;
    }

    /**
     * The caller's Date object itself is stored, so later changes to that Date also show through
     * getShowEndDate; the start setter works the same way.
     */
    public void setEndShowDate(Date endShowDate) {
        this.endShowDate = endShowDate;
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    public void setShowAllDay(boolean showAllDay) {
        isShowAllDay = showAllDay;
    }

    public void setStartShowDate(Date startShowDate) {
        this.startShowDate = startShowDate;
    }
}
