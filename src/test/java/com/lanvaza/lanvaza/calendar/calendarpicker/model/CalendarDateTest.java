package com.lanvaza.lanvaza.calendar.calendarpicker.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CalendarDateTest {

    @Test
    public void outOfRangeMonthAndDayRollOver() {
        // The picker fills the previous month's cells with month - 1, which is 0 in January.
        assertEquals(new CalendarDate(2025, 12, 30), new CalendarDate(2026, 0, 30));
        // Day 0 is the last day of the month before; day 32 of March is April 1.
        assertEquals(new CalendarDate(2024, 2, 29), new CalendarDate(2024, 3, 0));
        assertEquals(new CalendarDate(2026, 4, 1), new CalendarDate(2026, 3, 32));
    }

    @Test
    public void modifyMonthClampsTheDayAndModifyWeekCrossesMonths() {
        assertEquals("2026-2-28", new CalendarDate(2026, 1, 31).modifyMonth(1).toString());
        assertEquals(new CalendarDate(2026, 1, 3), new CalendarDate(2025, 12, 27).modifyWeek(1));
    }
}
