package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.Test;

/**
 * An event's star: the event lists' Star (getFavoriteData) keeps the event among the user's
 * favorites, and Unstar and the favorites list's remove (getFavoriteEvent) take it off again.
 */
public class EventFavoriteJobTest extends ProjectJobsTest {

    @Test
    public void starKeepsTheEventAndUnstarTakesItOff() {
        JsonObject event = new JsonObject();
        event.addProperty("title", "Dock walk");
        event.addProperty("_projectId", project.get_id());
        event.addProperty("startDate", "2026-12-17T12:00:00.000Z");
        event.addProperty("endDate", "2026-12-17T13:00:00.000Z");
        String eventId = backend.store().insert("events", event).get("_id").getAsString();
        EventLogic events = new EventLogic();

        assertTrue(events.getFavoriteData(eventId).blockingFirst().isFavorite());
        assertEquals(1, backend.store().list("favorites", "_refId", eventId).size());

        assertFalse(events.getFavoriteEvent(eventId).blockingFirst().isFavorite());
        assertTrue(backend.store().list("favorites", "_refId", eventId).isEmpty());
    }
}
