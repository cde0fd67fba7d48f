package com.lanvaza.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.core.EntryRepository;

import com.google.gson.JsonObject;
import com.lanvaza.model.Entry;
import com.lanvaza.model.EntryCategory;

import org.junit.Test;

/**
 * A project's bookkeeping entry through the app's own EntryRepository (as EntryPresenter calls
 * it) against the backend replacement: read, a blank description refused, a new description and
 * amount kept, and a new category made and read back.
 */
public class ProjectEntriesJobTest extends OrganizationJobsTest {

    @Test
    public void entryEditedAndCategoryAdded() {
        JsonObject project = new JsonObject();
        project.addProperty("name", "Garden Plans");
        project.addProperty("_organizationId", organization.get_id());
        String projectId = backend.store().insert("projects", project).get("_id").getAsString();
        JsonObject category = new JsonObject();
        category.addProperty("title", "Seeds");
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
        assertTrue(entries.createEntry(entryId, " ", "42.50", "", categoryId)
                .isEmpty().onErrorReturnItem(true).blockingGet());
        Entry kept = entries.createEntry(entryId, "Tomato and basil seeds", "56.00", "two packs", categoryId).blockingFirst();
        assertEquals("Tomato and basil seeds", kept.getContent());
        assertEquals("56.00", backend.store().get("entries", entryId).get("amount").getAsString());
        assertEquals("two packs", backend.store().get("entries", entryId).get("note").getAsString());

        EntryCategory tools = entries.getEntryCategory(projectId, -1, "Tools").blockingFirst();
        assertEquals("Tools", entries.findEntryCategory(projectId, tools.get_id()).blockingFirst().getTitle());
        assertEquals(2, entries.getEntryCategories(projectId).blockingFirst().size());
    }
}
