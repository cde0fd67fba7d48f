package com.lanvaza.recurrencerule;

import java.io.Serializable;
import java.util.List;

/**
 * One recurrence rule (RFC 5545 RRULE) as the pickers and RRule implementations read and write it.
 * freq: 0 daily, 1 weekly, 2 monthly. The end is either until (UTC, "yyyyMMdd'T'HHmmss'Z'") or
 * count (occurrences); count 0 and until null mean it never ends.
 */
public class RecurrenceModel implements Serializable {

    public int freq;

    /** Every n-th day/week/month; RFC 5545's default is 1. */
    public int interval = 1;

    public int count;

    public String until;

    /** BYMONTHDAY values, 1-based. */
    public List<Integer> byMonthDay;

    /** BYHOUR values, 0-23. */
    public List<Integer> byHour;

    /** BYMINUTE values, 0-59. */
    public List<Integer> byMinute;

    /** BYDAY values as two-letter codes: "MO".."SU". */
    public List<String> byWeekDay;

    /** Picker flags for a weekly rule, Sunday first (index 0 is Sunday). */
    public boolean[] weeklyByDayOfWeek;

    /** Picker flags for a monthly rule by day of month (index 0 is day 1). */
    public boolean[] monthlyByDayOfMonth;

    /** Start of the first occurrence in epoch milliseconds (DTSTART). */
    private long startDateTime;

    public long getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(long startDateTime) {
        this.startDateTime = startDateTime;
    }
}
