package com.lanvaza.lanvaza.event;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;

import app.core.ProjectJobsTest;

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
        String eventId = backend.store().insert("events", event).get("_id").getAsString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventDetailActivity.class)
                .putExtra(EventDetailActivity.EXTRA_EVENT_ID, eventId);
        EventDetailActivity activity = Robolectric.buildActivity(EventDetailActivity.class, intent).setup().visible().get();

        assertEquals("Star", await(activity, "Star").getTitle().toString());
        shadowOf(activity).clickMenuItem(R.id.menu_favorite);
        assertEquals("Unstar", await(activity, "Unstar").getTitle().toString());
        assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend.store().list("favorites", "_refId", eventId).size());

        shadowOf(activity).clickMenuItem(R.id.menu_favorite);
        assertEquals("Star", await(activity, "Star").getTitle().toString());
        assertEquals("Favorites updated", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.store().list("favorites", "_refId", eventId).size());
    }

    private static MenuItem await(EventDetailActivity activity, String title) throws InterruptedException {
        MenuItem item = null;
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            item = shadowOf(activity).getOptionsMenu() == null ? null : shadowOf(activity).getOptionsMenu().findItem(R.id.menu_favorite);
            if (item != null && title.contentEquals(item.getTitle())) {
                break;
            }
            Thread.sleep(10);
        }
        return item;
    }
}
