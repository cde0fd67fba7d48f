/*
 * Runs the task store against a new in-memory Room database for each test, so no rows carry over
 * between tests. Two tasks go in and one is deleted by id. The remaining ids are then read back
 * with raw SQL, so the check does not rely on the store's own read methods.
 */
package app.dao;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import androidx.room.Room;

import com.lanvaza.model.Task;
import com.lanvaza.roompersist.LanvazaDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The stored tasks as the app's database keeps them: deleting one task by its id.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskStoreTest {
    private LanvazaDatabase database;

    @Before
    public void setUp() {
        // Room's default check forbids queries on the main thread; allowMainThreadQueries lets the
        // store's calls run directly from the test.
        database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), LanvazaDatabase.class)
                .allowMainThreadQueries().build();
    }

    @After
    public void tearDown() {
        database.close();
    }

    @Test
    public void deleteTaskRemovesOnlyThatTask() {
        TaskStore store = new TaskStore(database.taskDao());
        store.insertAll(Arrays.asList(task("t1", "u1"), task("t2", "u1")));

        store.deleteTask("t1");

        assertEquals(Collections.singletonList("t2"), storedIds());
    }

    /**
     * Builds a task with only its id and executor set; both tasks share executor u1, so the test
     * shows that the delete keys on the task id and not on the executor.
     */
    private static Task task(String id, String executorId) {
        Task task = new Task();
        task.set_id(id);
        task.set_executorId(executorId);
        return task;
    }

    private List<String> storedIds() {
        List<String> ids = new ArrayList<>();
        // Reads the ids straight from the tasks table; try-with-resources closes the cursor once
        // the rows are read.
        try (Cursor cursor = database.query("SELECT id FROM tasks", null)) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
        }
        return ids;
    }
}
