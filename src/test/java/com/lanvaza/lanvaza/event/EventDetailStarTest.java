/*
 * Drives the event detail screen under Robolectric against the base test's backend store. It
 * inserts an event, opens the screen on its id and toggles the favorite menu item twice, checking
 * the item's title, the latest toast and the count of favorite records after each tap. It then
 * opens a second event that recurs daily, has a reminder and lists the project creator in likedBy,
 * and checks that the like item reads "Unlike". The await helpers poll the options menu because
 * the titles change only after queued work has run.
 */
package com.lanvaza.lanvaza.event;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;

import app.core.ProjectJobsTest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanvaza.lanvaza.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * An event's detail: its menu's Star keeps the event among the user's favorites ("Added to
 * favorites") and turns into Unstar, which takes it off again ("Favorites updated").
 */
public class EventDetailStarTest extends ProjectJobsTest {

    @Test
    public void starThenUnstarFromTheMenu() throws Exception {
        JsonObject event = new JsonObject();
        event.addProperty("title", "Harbor tour");
        event.addProperty("_projectId", project.get_id());
        event.addProperty("startDate", "2026-12-17T12:00:00.000Z");
        event.addProperty("endDate", "2026-12-17T13:00:00.000Z");
        // The store hands back the saved object, and its generated "_id" is the key the screen is
        // opened with.
        String eventId = backend.store().insert("events", event).get("_id").getAsString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventDetailActivity.class)
                .putExtra(EventDetailActivity.EXTRA_EVENT_ID, eventId);
        // setup() takes the activity through create, start and resume, and visible() attaches it
        // to a window; the helpers then read its options menu through the shadow.
        EventDetailActivity activity = Robolectric.buildActivity(EventDetailActivity.class, intent).setup().visible().get();

        assertEquals("Star", await(activity, "Star").getTitle().toString());
        shadowOf(activity).clickMenuItem(R.id.menu_favorite);
        assertEquals("Unstar", await(activity, "Unstar").getTitle().toString());
        assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());
        // A starred event is kept as one record in "favorites" whose _refId is the event id.
        assertEquals(1, backend.store().list("favorites", "_refId", eventId).size());

        // The same menu id now carries "Unstar", so a second click takes the favorite off.
        shadowOf(activity).clickMenuItem(R.id.menu_favorite);
        assertEquals("Star", await(activity, "Star").getTitle().toString());
        assertEquals("Favorites updated", ShadowToast.getTextOfLatestToast());
        // After unstarring, no favorite record points at the event any more.
        assertEquals(0, backend.store().list("favorites", "_refId", eventId).size());

        // A liked daily event with a reminder, in a project that has no event types: its like
        // state still loads (Unlike).
        JsonObject series = new JsonObject();
        series.addProperty("title", "Dock check");
        series.addProperty("_projectId", project.get_id());
        series.addProperty("startDate", "2026-12-18T09:00:00.000Z");
        series.addProperty("endDate", "2026-12-18T10:00:00.000Z");
        series.add("recurrence", new JsonArray());
        // The rule's DTSTART matches startDate, and COUNT=3 limits the series to three daily
        // occurrences.
        series.getAsJsonArray("recurrence").add("RRULE:FREQ=DAILY;DTSTART=20261218T090000Z;COUNT=3");
        JsonObject reminder = new JsonObject();
        reminder.addProperty("minutes", 15);
        series.add("reminders", new JsonArray());
        series.getAsJsonArray("reminders").add(reminder);
        series.add("likedBy", new JsonArray());
        // The creator's id in likedBy is what the screen should read as liked, which the final
        // assertion checks through the like item's title.
        series.getAsJsonArray("likedBy").add(project.get_creatorId());
        String seriesId = backend.store().insert("events", series).get("_id").getAsString();
        EventDetailActivity seriesDetail = Robolectric.buildActivity(EventDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EventDetailActivity.class)
                        .putExtra(EventDetailActivity.EXTRA_EVENT_ID, seriesId)).setup().visible().get();
        // The three-argument await is used because the like item has its own menu id.
        assertEquals("Unlike", await(seriesDetail, R.id.menu_like, "Unlike").getTitle().toString());
    }

    /**
     * Shorthand that waits on the favorite item.
     */
    private static MenuItem await(EventDetailActivity activity, String title) throws InterruptedException {
        return await(activity, R.id.menu_favorite, title);
    }

    /**
     * Polls at most 1000 times, sleeping 10 ms between passes, so it waits about 10 s. It returns
     * the last item seen even when the title never matched, so the caller's assertEquals shows the
     * title that was actually there.
     */
    private static MenuItem await(EventDetailActivity activity, int id, String title) throws InterruptedException {
        MenuItem item = null;
        for (int i = 0; i < 1000; i++) {
            // Idling runs whatever the main looper has queued, including a menu rebuild after a
            // toggle.
            shadowOf(Looper.getMainLooper()).idle();
            item = shadowOf(activity).getOptionsMenu() == null ? null : shadowOf(activity).getOptionsMenu().findItem(id);
            // contentEquals is used because getTitle returns a CharSequence, not necessarily a
            // String.
            if (item != null && title.contentEquals(item.getTitle())) {
                break;
            }
            Thread.sleep(10);
        }
        return item;
    }
}
