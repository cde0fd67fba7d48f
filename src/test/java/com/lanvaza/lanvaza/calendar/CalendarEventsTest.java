/*
 * Saves three events through EventLogic, then reads them back through the EventRepository
 * singleton for a one-day and a two-day window. Before getEvents the repository is acquired and
 * given the calendars to show, and afterwards it is released. The only calendar shown here is the
 * signed-in user's, built from the id read in setUp.
 */
package com.lanvaza.lanvaza.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.core.EventLogic;
import backend.Backend;
import backend.SignedUp;

import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.model.Event;
import com.lanvaza.model.Member;
import com.lanvaza.model.calendar.AttentionShowInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The calendar's events and followed calendars through the app's own EventLogic, EventRepository
 * and AttentionRepository as MainApp joins them, against the backend replacement in-process.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarEventsTest {
    private Backend backend;
    private String userId;

    @Before
    public void setUp() {
        backend = SignedUp.start("Ann Lee");
        // The user id is read after the server starts and is used below for the calendar the
        // repository shows.
        userId = new AccountLogic().getUserId();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Builds the time at the given whole hour on the day dayOffset days from today; at(1, 0) is
     * the midnight that ends today.
     */
    private static Date at(int dayOffset, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, dayOffset);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // Zeroing everything below the hour makes window edges exact, so today's window runs from
        // at(0, 0) to at(1, 0).
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    private static Event event(String title, Date start, Date end) {
        Event event = new Event();
        event.setTitle(title);
        event.setStartDate(start);
        event.setEndDate(end);
        return event;
    }

    @Test
    public void addedEventsShowOnTheirDaysOfTheCalendar() {
        EventLogic logic = new EventLogic();
        logic.getEventRecord(event("Design review", at(0, 10), at(0, 11))).blockingGet();
        logic.getEventRecord(event("Retro", at(1, 15), at(1, 16))).blockingGet();
        // Forty days ahead lies outside both windows, so neither read may include it.
        logic.getEventRecord(event("Next month", at(40, 9), at(40, 10))).blockingGet();

        EventRepository repository = EventRepository.getInstance();
        repository.acquire();
        Member me = new Member();
        me.set_id(userId);
        // A Member holding only the user id stands for the user's own calendar in the attention
        // list.
        repository.updateAttentionsAsync(Collections.<AttentionShowInfo>singletonList(me)).blockingAwait();

        // Both windows start at today's midnight, and the same false flag is passed to both reads.
        List<String> today = titles(repository.getEvents(at(0, 0), at(1, 0), false).toList().blockingGet());
        List<String> twoDays = titles(repository.getEvents(at(0, 0), at(2, 0), false).toList().blockingGet());
        repository.release();

        // Only the event at 10:00 today lies in the first window; the second also takes tomorrow's
        // 15:00 event, for a count of two.
        assertEquals(Collections.singletonList("Design review"), today);
        assertEquals(2, twoDays.size());
        assertTrue(twoDays.contains("Retro"));
    }

    private static List<String> titles(List<Event> events) {
        List<String> titles = new ArrayList<>();
        for (Event event : events) {
            titles.add(event.getTitle());
        }
        return titles;
    }
}
