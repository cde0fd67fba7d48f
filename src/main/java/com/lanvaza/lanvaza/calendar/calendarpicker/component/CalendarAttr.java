package com.lanvaza.lanvaza.calendar.calendarpicker.component;

/**
 * Display settings of one picker page: whether it shows a whole month or a single week.
 */
public class CalendarAttr {

    public enum CalendarType {
        WEEK, MONTH
    }

    private final CalendarType calendarType;

    public CalendarAttr(CalendarType calendarType) {
        this.calendarType = calendarType;
    }

    public CalendarType getCalendarType() {
        return calendarType;
    }
}
