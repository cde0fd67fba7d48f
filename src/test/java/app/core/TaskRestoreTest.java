/*
 * Checks that restoring a task clears its archived flag in the server's store. The test seeds an
 * archived task straight into the test backend, calls the repository's restore, and reads the
 * stored record back. A fresh signed-up backend is started before each test and stopped after it.
 */
package app.core;

import static org.junit.Assert.assertFalse;

import backend.Backend;
import backend.SignedUp;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The task detail's "Restore": a task in the recycle bin comes out of it (DELETE tasks/{id}/archive). */
@RunWith(RobolectricTestRunner.class)
public class TaskRestoreTest {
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
    public void restoresTheTaskFromTheRecycleBin() {
        JsonObject saved = new JsonObject();
        saved.addProperty("content", "Mend the gate");
        saved.addProperty("isArchived", true);
        String id = backend.store().insert("tasks", saved).get("_id").getAsString();
        // blockingAwait makes the restore finish, or throw its error, before the assertion reads
        // the store.
        new TaskRepository().restoreTaskById(id).blockingAwait();
        assertFalse(backend.store().get("tasks", id).get("isArchived").getAsBoolean());
    }
}
