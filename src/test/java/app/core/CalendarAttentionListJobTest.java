package app.core;

import static org.junit.Assert.assertEquals;

import backend.Backend;
import backend.SignedUp;

import com.lanvaza.model.calendar.AttentionShowInfo;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * The calendars that Ann follows, as the calendar's attention list loads them: a list already
 * handed out stays as it was when the same load runs again.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarAttentionListJobTest {

    @Test
    public void aLoadedListKeepsItsEntriesWhenTheLoadRunsAgain() throws InterruptedException {
        Backend backend = SignedUp.start("Bo Chen", "Cy Wu", "Ann Lee");
        try {
            AttentionRepository attentions = new AttentionRepository();
            attentions.addCalendarAttention(new String[]{userId(backend, "bo@example.com")}, "users").blockingAwait();
            Observable<List<AttentionShowInfo>> load = attentions.getAttentionList();
            List<AttentionShowInfo> first = firstOnMain(load);

            attentions.addCalendarAttention(new String[]{userId(backend, "cy@example.com")}, "users").blockingAwait();
            List<AttentionShowInfo> second = firstOnMain(load);

            assertEquals(2, second.size());
            assertEquals(1, first.size());
        } finally {
            backend.stop();
        }
    }

    private static String userId(Backend backend, String email) {
        return backend.store().find("users", "email", email).get("_id").getAsString();
    }

    /** The list arrives on the main thread: its looper runs until it does. */
    private static List<AttentionShowInfo> firstOnMain(Observable<List<AttentionShowInfo>> load) throws InterruptedException {
        TestObserver<List<AttentionShowInfo>> observer = load.test();
        for (int i = 0; i < 100 && observer.valueCount() == 0; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        return observer.values().get(0);
    }
}
