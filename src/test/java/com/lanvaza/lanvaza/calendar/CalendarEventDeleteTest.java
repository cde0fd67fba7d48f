package com.lanvaza.lanvaza.calendar;

import static org.junit.Assert.assertTrue;

import app.core.EventLogic;
import backend.Backend;
import backend.SignedUp;

import com.lanvaza.model.Event;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Date;

/**
 * What the event detail's delete choices send, through the app's own EventLogic as MainApp joins
 * it, against the backend replacement in-process: one occurrence of a series is left out of its
 * rule, and a whole event is deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarEventDeleteTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = SignedUp.start("Ann Lee");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void oneOccurrenceOfASeriesIsLeftOutThenTheEventIsDeletedWhole() {
        EventLogic logic = new EventLogic();
        Event series = new Event();
        series.setTitle("Standup");
        series.setStartDate(new Date(System.currentTimeMillis() / 60000 * 60000));
        series.setEndDate(new Date(series.getStartDate().getTime() + 3600000));
        series.setRecurrence(new String[]{"RRULE:FREQ=DAILY;INTERVAL=1"});
        Event saved = logic.getEventRecord(series).blockingGet();

        Event excluded = logic.excludeOccurrence(saved).blockingFirst();
        assertTrue(Arrays.toString(excluded.getRecurrence()).contains("EXDATE"));

        logic.deleteEventById(saved.get_id()).blockingFirst();
        assertTrue(backend.store().list("events").isEmpty());
    }
}
