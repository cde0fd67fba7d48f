/*
 * Drives MePresenter.deleteTask against a backend started by SignedUp. The view is a
 * java.lang.reflect.Proxy that records calls. The task is inserted straight into the store as not
 * archived. The test waits for two recorded calls, then checks both their order and the store's
 * isArchived flag.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.Backend;
import backend.SignedUp;

import com.google.gson.JsonObject;
import com.lanvaza.lanvaza.R;
import com.lanvaza.model.Task;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Me > Recent's "Move to recycle bin" on a task: the presenter archives it (POST tasks/{id}/archive),
 * prompts, and hands the task to the view to reload the list.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskRecycleBinTest {
    /**
     * One backend per test: it is started in setUp and stopped in tearDown, so no store data
     * carries over between tests.
     */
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
    public void movesTheTaskToTheRecycleBin() throws Exception {
        JsonObject saved = new JsonObject();
        saved.addProperty("content", "Prune the apple trees");
        saved.addProperty("isArchived", false);
        // insert returns the stored object with its generated _id, which the presenter later
        // sends.
        String id = backend.store().insert("tasks", saved).get("_id").getAsString();
        List<Object> shown = new ArrayList<>();
        EventListView2 view = (EventListView2) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {EventListView2.class}, (proxy, method, args) -> {
                    // Every other view call is ignored and answered with null.
                    if (method.getName().equals("onPrompt") || method.getName().equals("onTaskCompleted")) {
                        // onPrompt is recorded by its first argument, a string resource id, and
                        // onTaskCompleted by the task's id, so the list compares as
                        // [R.string.delete_success, id].
                        shown.add(method.getName().equals("onPrompt") ? args[0] : ((Task) args[0]).get_id());
                    }
                    return null;
                });
        Task task = new Task();
        task.set_id(id);
        new MePresenter(view).deleteTask(task);
        // Up to 1000 rounds of looper idle plus 10 ms, ending once both calls have arrived.
        for (int i = 0; i < 1000 && shown.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(Arrays.asList(R.string.delete_success, id), shown);
        // Reads the stored task back to confirm the archive reached the backend and not only the
        // view.
        assertTrue(backend.store().get("tasks", id).get("isArchived").getAsBoolean());
    }
}
