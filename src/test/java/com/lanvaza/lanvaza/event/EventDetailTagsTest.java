/*
 * Opens the event detail screen for a stored event in a project that also holds one stored tag. It
 * then calls the activity's result callback directly, as a tag pick would return, first with that
 * tag's id and then with an empty id array. It checks that the description line under the title
 * goes from non-empty to empty. The await helper polls a TextView until its emptiness matches the
 * expected state.
 */
package com.lanvaza.lanvaza.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.ProjectJobsTest;

import com.google.gson.JsonObject;
import com.lanvaza.lanvaza.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * An event's detail: the line under its title shows the tags picked for it, and taking every tag
 * off again empties that line.
 */
public class EventDetailTagsTest extends ProjectJobsTest {

    @Test
    public void takingAllTagsOffEmptiesTheTagLine() throws Exception {
        JsonObject event = new JsonObject();
        event.addProperty("title", "Harbor tour");
        event.addProperty("_projectId", project.get_id());
        event.addProperty("startDate", "2026-12-17T12:00:00.000Z");
        event.addProperty("endDate", "2026-12-17T13:00:00.000Z");
        // The event and the tag are both stored in the base test's project before the screen
        // opens.
        String eventId = backend.store().insert("events", event).get("_id").getAsString();
        JsonObject tag = new JsonObject();
        tag.addProperty("name", "Urgent");
        tag.addProperty("_projectId", project.get_id());
        String tagId = backend.store().insert("tags", tag).get("_id").getAsString();
        EventDetailActivity activity = Robolectric.buildActivity(EventDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EventDetailActivity.class)
                        .putExtra(EventDetailActivity.EXTRA_EVENT_ID, eventId)).setup().visible().get();
        // Without change animations a changed row is bound again in the holder that shows it.
        ((RecyclerView) activity.findViewById(R.id.event_detail_recycler)).setItemAnimator(null);
        // Waits until the title shows text, meaning the event has loaded, before any tag result is
        // delivered.
        await(activity, R.id.title, false);

        // Calling onActivityResult directly starts no picker screen; the String[] extra carries
        // the chosen tag ids.
        activity.onActivityResult(516, Activity.RESULT_OK, new Intent().putExtra("selected_tag_id", new String[]{tagId}));
        assertNotEquals("", await(activity, R.id.description, false));
        // An empty id array stands for taking every tag off.
        activity.onActivityResult(516, Activity.RESULT_OK, new Intent().putExtra("selected_tag_id", new String[0]));
        assertEquals("", await(activity, R.id.description, true));
    }

    /**
     * Polls at most 1000 times, 10 ms apart, and returns the last text seen even on a mismatch so
     * the assertion reports it. It returns null only if the view was never found.
     */
    private static String await(EventDetailActivity activity, int id, boolean empty) throws InterruptedException {
        String shown = null;
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The view is looked up on every pass rather than once, because the list can bind the
            // row again after a change.
            TextView line = activity.findViewById(id);
            shown = line == null ? null : line.getText().toString();
            if (shown != null && shown.isEmpty() == empty) {
                break;
            }
            Thread.sleep(10);
        }
        return shown;
    }
}
