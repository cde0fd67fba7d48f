package calendarutil;

import static org.junit.Assert.assertEquals;

import com.lanvaza.lanvaza.calendar.calendarpicker.model.CalendarDate;

import org.junit.Test;

public class CalendarDateUtilsTest {

    @Test
    public void firstRowOffsetFollowsTheFirstDayOfTheWeek() {
        // 1 December 2026 is a Tuesday.
        assertEquals(2, CalendarDateUtils.getFirstDayOffset(2026, 12, 1));
        assertEquals(1, CalendarDateUtils.getFirstDayOffset(2026, 12, 2));
        // Month 0 is December of the year before (31 days), as the populator asks for it.
        assertEquals(31, CalendarDateUtils.getDaysInMonth(2027, 0));
    }

    @Test
    public void weekRowEndsOnTheLastDayOfTheWeekThatHoldsTheDate() {
        // The populator fills a week row backwards from this day: Saturday for Sunday weeks,
        // Sunday for Monday weeks; across a month end the date rolls into the next month.
        assertEquals("2026-12-19", CalendarDateUtils.getWeekStartSunday(new CalendarDate(2026, 12, 15)).toString());
        assertEquals("2026-12-20", CalendarDateUtils.getWeekStartMonday(new CalendarDate(2026, 12, 15)).toString());
        assertEquals("2027-1-2", CalendarDateUtils.getWeekStartSunday(new CalendarDate(2026, 12, 30)).toString());
    }
}
