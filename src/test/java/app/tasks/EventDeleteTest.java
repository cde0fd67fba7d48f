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

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Me > Event's and the event list's "Delete this event" on a one-off event: each presenter deletes it
 * by id (DELETE events/{id}), prompts, and hands the event to the view to drop.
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
                    if (method.getName().equals("onPrompt") || method.getName().equals("onEventRemoved")) {
                        shown.add(args[0]);
                    }
                    return null;
                });
        new MePresenter((EventListView2) view).deleteEvent(saved("Pruning"));
        await(shown, 2);
        new EventListPresenter((EventListView) view).deleteEvent(saved("Harvest"));
        await(shown, 4);
        assertEquals(Arrays.asList(R.string.delete_success, R.string.delete_success),
                Arrays.asList(shown.get(0), shown.get(2)));
        assertTrue(backend.store().list("events").isEmpty());
    }

    private static Event saved(String title) {
        Event event = new Event();
        event.setTitle(title);
        event.setStartDate(new Date());
        event.setEndDate(new Date(event.getStartDate().getTime() + 3600000));
        event.setRecurrence(new String[0]);
        return new EventLogic().getEventRecord(event).blockingGet();
    }

    private static void await(List<Object> shown, int count) throws InterruptedException {
        for (int i = 0; i < 1000 && shown.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
