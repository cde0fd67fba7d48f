package com.lanvaza.lanvaza.calendar.calendarpicker.model;

import java.io.Serializable;
import java.util.Calendar;

/**
 * A day of the calendar picker: year, month (1 to 12) and day of month. The constructor and the
 * modify* copies normalize out-of-range values through java.util.Calendar, so month 0 is December
 * of the year before and day 0 is the last day of the month before.
 */
public class CalendarDate implements Serializable {
    public int year;
    public int month;
    public int day;

    /** Today, in the default time zone. */
    public CalendarDate() {
        this(Calendar.getInstance());
    }

    public CalendarDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // Days are added after the month is set, so a day past the month's end rolls forward.
        calendar.add(Calendar.DAY_OF_MONTH, day - 1);
        set(calendar);
    }

    private CalendarDate(Calendar calendar) {
        set(calendar);
    }

    private void set(Calendar calendar) {
        this.year = calendar.get(Calendar.YEAR);
        this.month = calendar.get(Calendar.MONTH) + 1;
        this.day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    public void setDay(int day) {
        this.day = day;
    }

    /** A copy in the same month at the given day of month (normalized). */
    public CalendarDate modifyDay(int day) {
        return new CalendarDate(year, month, day);
    }

    /** A copy moved by the given number of weeks. */
    public CalendarDate modifyWeek(int offset) {
        return new CalendarDate(year, month, day + offset * 7);
    }

    /**
     * A copy moved by the given number of months; the day is clamped to the target month's length
     * (January 31 plus one month gives the last day of February).
     */
    public CalendarDate modifyMonth(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        calendar.add(Calendar.MONTH, offset);
        int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, max));
        return new CalendarDate(calendar);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CalendarDate)) return false;
        CalendarDate other = (CalendarDate) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        return (year * 12 + month) * 31 + day;
    }

    /** "year-month-day" without padding, for example "2026-3-7"; also the key of marked dates. */
    @Override
    public String toString() {
        return year + "-" + month + "-" + day;
    }
}
