/*
 * Checks EventLogic's recurrence helpers without a backend. findNextOccurrence is tested on a
 * daily event that began ten days ago and on an event with no rule. matchesRecurrence is tested
 * with a rule for the last day of each month.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lanvaza.model.Event;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;

/**
 * The next occurrence of a repeating event is computed through the RFC 2445 date iterator.
 */
public class EventLogicRecurrenceTest {

    @Test
    public void dailyEventMovesToTodayKeepingTimeAndLength() throws Exception {
        // Start is ten days ago at exactly 09:00:00.000 local time.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_YEAR, -10);
        start.set(Calendar.HOUR_OF_DAY, 9);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        // The event lasts 90 minutes, which is 5,400,000 ms.
        Date end = new Date(start.getTimeInMillis() + 90 * 60 * 1000L);

        Event event = new Event();
        event.setAllDay(false);
        event.setStartDate(start.getTime());
        event.setEndDate(end);
        // The rule carries its own DTSTART, written with EventLogic.formatDate from the same
        // start.
        event.setRecurrence(new String[]{"RRULE:FREQ=DAILY;DTSTART=" + EventLogic.formatDate(true, false, start.getTime())});

        Event next = EventLogic.findNextOccurrence(event);

        // The next occurrence should fall on today's date at 09:00, keep the 90-minute length and
        // come after the original start.
        assertNotNull(next);
        Calendar today = Calendar.getInstance();
        Calendar nextStart = Calendar.getInstance();
        nextStart.setTime(next.getStartDate());
        assertEquals(today.get(Calendar.DAY_OF_YEAR), nextStart.get(Calendar.DAY_OF_YEAR));
        assertEquals(9, nextStart.get(Calendar.HOUR_OF_DAY));
        assertEquals(90 * 60 * 1000L, next.getEndDate().getTime() - next.getStartDate().getTime());
        assertTrue(event.getStartDate().before(next.getStartDate()));
    }

    @Test
    public void eventWithoutRuleHasNoNextOccurrence() throws Exception {
        Event event = new Event();
        event.setStartDate(new Date());
        // With no recurrence set, there is no next occurrence and the result is null.
        assertEquals(null, EventLogic.findNextOccurrence(event));
    }

    @Test
    public void monthlyRuleOnLastDayMatchesOnlyTheMonthsLastDay() {
        // BYMONTHDAY=-1 counts back from the month's end, so it means its last day.
        String[] rule = {"RRULE:FREQ=MONTHLY;BYMONTHDAY=-1"};
        Calendar lastDay = Calendar.getInstance();
        // In a 30-day month, for example, day 30 must match and day 29 must not.
        lastDay.set(Calendar.DAY_OF_MONTH, lastDay.getActualMaximum(Calendar.DAY_OF_MONTH));
        Calendar dayBefore = (Calendar) lastDay.clone();
        dayBefore.add(Calendar.DAY_OF_MONTH, -1);

        assertTrue(EventLogic.matchesRecurrence(lastDay.getTime(), rule));
        assertFalse(EventLogic.matchesRecurrence(dayBefore.getTime(), rule));
    }
}
