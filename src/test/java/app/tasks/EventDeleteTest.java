/*
 * Starts a signed-up backend for each test and stops it afterwards. One proxy implements both
 * EventListView and EventListView2. It records the first argument of onPrompt, onEventRemoved and
 * showEvents in a single list shared by MePresenter and EventListPresenter, so entries are checked
 * by index. Afterwards an event two days back is saved, and EventListPresenter loads events.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.core.EventLogic;
import backend.Backend;
import backend.SignedUp;

import com.lanvaza.lanvaza.R;
import com.lanvaza.model.Event;
import com.lanvaza.utils.CalendarKt;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Me > Event's and the event list's "Delete this event" on a one-off event: each presenter deletes it
 * by id (DELETE events/{id}), prompts, and hands the event to the view to drop. Then, with today's
 * window empty, the event list steps back a day and shows that day's event.
 */
@RunWith(RobolectricTestRunner.class)
public class EventDeleteTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = SignedUp.start("Carla Diaz");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void bothListsDeleteAOneOffEvent() throws Exception {
        List<Object> shown = new ArrayList<>();
        Object view = Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {EventListView.class, EventListView2.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onPrompt") || method.getName().equals("onEventRemoved")
                            || method.getName().equals("showEvents")) {
                        shown.add(args[0]);
                    }
                    return null;
                });
        new MePresenter((EventListView2) view).deleteEvent(saved("Pruning", new Date()));
        // Each delete adds a prompt and the removed event, so indexes 0 and 2 hold the prompts and
        // 1 and 3 the events.
        await(shown, 2);
        new EventListPresenter((EventListView) view).deleteEvent(saved("Harvest", new Date()));
        await(shown, 4);
        assertEquals(Arrays.asList(R.string.delete_success, R.string.delete_success),
                Arrays.asList(shown.get(0), shown.get(2)));
        // Both events are gone from the store, not just from the views.
        assertTrue(backend.store().list("events").isEmpty());

        // Start of today minus two days, plus ten hours, gives 10:00 two days ago, well inside
        // that day.
        Calendar twoDaysAgo = CalendarKt.addDays(CalendarKt.startOfToday(), -2);
        twoDaysAgo.add(Calendar.HOUR_OF_DAY, 10);
        saved("Grafting", twoDaysAgo.getTime());
        new EventListPresenter((EventListView) view).loadEvents(true);
        // Only one more entry is awaited, so the first showEvents after loadEvents must be the one
        // that holds Grafting.
        await(shown, 5);
        List<?> listed = (List<?>) shown.get(4);
        assertEquals(1, listed.size());
        assertEquals("Grafting", ((Event) listed.get(0)).getTitle());
    }

    private static Event saved(String title, Date start) {
        Event event = new Event();
        event.setTitle(title);
        event.setStartDate(start);
        // Each event lasts one hour: 3600000 ms is 60 × 60 × 1000.
        event.setEndDate(new Date(event.getStartDate().getTime() + 3600000));
        // An empty, non-null recurrence array is stored with each event.
        event.setRecurrence(new String[0]);
        // Blocks until EventLogic returns the event record, which is what the presenters are given
        // to delete.
        return new EventLogic().getEventRecord(event).blockingGet();
    }

    /**
     * Idles the main looper every 10 ms until count entries are recorded, giving up after 1000
     * rounds without failing.
     */
    private static void await(List<Object> shown, int count) throws InterruptedException {
        for (int i = 0; i < 1000 && shown.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
