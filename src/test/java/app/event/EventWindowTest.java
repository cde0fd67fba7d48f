/*
 * Seeds one event 45 days in the past through the event logic on the test backend. It then drives
 * the presenter with a view made by a dynamic proxy that only records the lists passed to
 * showEvents. The test idles the main looper until a list arrives and checks that the single
 * seeded event came through.
 */
package app.event;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.core.EventLogic;
import backend.Backend;
import backend.SignedUp;

import com.lanvaza.model.Event;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A project's Events tab: when the last month has no events, the presenter fetches the month
 * before and shows its events.
 */
@RunWith(RobolectricTestRunner.class)
public class EventWindowTest {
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
    public void eventsTabReachesBackToTheMonthBeforeLast() throws Exception {
        Calendar start = Calendar.getInstance();
        // Going 45 days back puts the start outside the most recent month, so the presenter must
        // reach one month further back to find it.
        start.add(Calendar.DAY_OF_YEAR, -45);
        Event saved = new Event();
        saved.setTitle("Seed order call");
        saved.setStartDate(start.getTime());
        saved.setEndDate(new Date(start.getTimeInMillis() + 1800000L));
        saved.set_projectId("apollo");
        new EventLogic().getEventRecord(saved).blockingGet();
        List<List<?>> shown = new ArrayList<>();
        // Every other view method gets null back, which suits void methods; a method returning a
        // primitive would fail on that null.
        EventListView view = (EventListView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {EventListView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("showEvents")) {
                        shown.add((List<?>) args[0]);
                    }
                    return null;
                });
        new EventPresenter(view).loadEvents("apollo", true);
        // Idling runs the main-thread posts and the sleep gives background work time; after about
        // 10 seconds (1000 rounds of 10 ms) with nothing shown, get(0) fails the test.
        for (int i = 0; i < 1000 && shown.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, shown.get(0).size());
        assertEquals("Seed order call", ((Event) shown.get(0).get(0)).getTitle());
    }
}
