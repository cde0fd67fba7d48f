/*
 * Stores a project, an expense category and one entry, then drives the app's EntryRepository and
 * the entry detail screen against that store. It reads the entry, tries a blank description, saves
 * a new description, amount and note, then edits the entry on screen and waits for the store to
 * change. Last, it adds a category by title and lists the categories. The on-screen steps must
 * come after the repository update, because the screen's expected title is the description saved
 * there.
 */
package com.lanvaza.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import app.core.EntryRepository;

import com.google.gson.JsonObject;
import com.lanvaza.model.Entry;
import com.lanvaza.model.EntryCategory;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.entry.EntryDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/**
 * A project's bookkeeping entry through the app's own EntryRepository (as EntryPresenter calls
 * it) against the backend replacement: read, a blank description refused, a new description and
 * amount kept, and a new category made and read back.
 */
public class ProjectEntriesJobTest extends OrganizationJobsTest {

    @Test
    public void entryEditedAndCategoryAdded() throws Exception {
        JsonObject project = new JsonObject();
        project.addProperty("name", "Garden Plans");
        project.addProperty("_organizationId", organization.get_id());
        String projectId = backend.store().insert("projects", project).get("_id").getAsString();
        JsonObject category = new JsonObject();
        category.addProperty("title", "Seeds");
        // The category and the entry both carry type -1, and the same type is passed when the
        // Tools category is requested later.
        category.addProperty("type", -1);
        category.addProperty("_projectId", projectId);
        String categoryId = backend.store().insert("entrycategories", category).get("_id").getAsString();
        JsonObject stored = new JsonObject();
        stored.addProperty("_projectId", projectId);
        stored.addProperty("_entryCategoryId", categoryId);
        stored.addProperty("content", "Tomato seeds");
        stored.addProperty("amount", "42.50");
        stored.addProperty("type", -1);
        String entryId = backend.store().insert("entries", stored).get("_id").getAsString();
        EntryRepository entries = new EntryRepository();

        assertEquals("Tomato seeds", entries.getEntry(entryId).blockingFirst().getContent());
        // isEmpty().onErrorReturnItem(true) gives true when the blank description either completes
        // with no entry or fails, so the check fails only if an entry is emitted.
        assertTrue(entries.createEntry(entryId, " ", "42.50", "", categoryId)
                .isEmpty().onErrorReturnItem(true).blockingGet());
        // Passing the existing entry id updates that entry, as the store reads below show; the
        // amount stays the string "56.00".
        Entry kept = entries.createEntry(entryId, "Tomato and basil seeds", "56.00", "two packs", categoryId).blockingFirst();
        assertEquals("Tomato and basil seeds", kept.getContent());
        assertEquals("56.00", backend.store().get("entries", entryId).get("amount").getAsString());
        assertEquals("two packs", backend.store().get("entries", entryId).get("note").getAsString());

        // On the entry's screen the title is cleared and the amount changed, then done: the new
        // amount is kept and so is the title.
        EntryDetailActivity screen = Robolectric.buildActivity(EntryDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EntryDetailActivity.class)
                        .putExtra("data_obj_id", entryId)).setup().get();
        // The title field is empty until the entry loads, and the view is looked up again on each
        // turn in case it was not there yet.
        EditText title = screen.findViewById(R.id.view_entry_detail_activity_31d);
        // Up to 500 turns of 10 ms, about five seconds, idling the main looper so the load can
        // post its result to the fields.
        for (int i = 0; i < 500 && (title == null || title.getText().length() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            title = screen.findViewById(R.id.view_entry_detail_activity_31d);
        }
        EditText amount = screen.findViewById(R.id.view_entry_detail_activity_317);
        title.requestFocus();
        title.setText("");
        amount.setText("60.00");
        // Selecting the done menu item with a RoboMenuItem runs the screen's save without a real
        // menu.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.menu_done));
        // The save is asynchronous, so this polls the stored amount for up to about five seconds
        // until it reads 60.00.
        for (int i = 0; i < 500 && !"60.00".equals(backend.store().get("entries", entryId).get("amount").getAsString()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("60.00", backend.store().get("entries", entryId).get("amount").getAsString());
        // The stored content is still the earlier description, so clearing the title on screen did
        // not write a blank one.
        assertEquals("Tomato and basil seeds", backend.store().get("entries", entryId).get("content").getAsString());

        // No Tools category exists yet, so asking for it by project, type -1 and title creates it.
        EntryCategory tools = entries.getEntryCategory(projectId, -1, "Tools").blockingFirst();
        assertEquals("Tools", entries.findEntryCategory(projectId, tools.get_id()).blockingFirst().getTitle());
        // Two categories, Seeds and the new Tools, so the request above added one.
        assertEquals(2, entries.getEntryCategories(projectId).blockingFirst().size());
    }
}
