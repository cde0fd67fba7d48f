/*
 * The test drives the task favorite toggle end to end on the inherited project and backend. It
 * makes a task in the project's first task list through TaskRepository and opens
 * TaskDetailActivity on it. It then toggles the toolbar's favorite item twice. After each toggle
 * it waits for the item's title to flip and counts the store's "favorites" rows whose _refId is
 * the task: 1 after the first toggle, 0 after the second.
 */
package com.lanvaza.lanvaza.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MenuItem;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

import app.core.ProjectJobsTest;
import app.core.TaskRepository;

import com.lanvaza.lanvaza.R;
import com.lanvaza.model.request.TaskData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The task menu's Favorite reads what it will do next after each toggle, as the store keeps it. */
public class TaskMenuFavoriteTest extends ProjectJobsTest {

    @Test
    public void favoriteItemFollowsTheTaskAfterEachToggle() throws Exception {
        TaskRepository tasks = new TaskRepository();
        TaskData data = new TaskData();
        data.setContent("Prune the apple trees");
        data.setProjectId(project.get_id());
        // get(0) needs the project to have at least one task list; with none, this throws before
        // any task is made.
        data.set_tasklistId(tasks.getTaskLists(project.get_id()).blockingFirst().get(0).get_id());
        String taskId = tasks.createTask(data).blockingFirst().get_id();
        TaskDetailActivity activity = Robolectric.buildActivity(TaskDetailActivity.class,
                TaskDetailActivity.createIntent(RuntimeEnvironment.getApplication(), taskId)).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);

        // The first awaitTitle both waits for the menu to be built and hands back the item to
        // select.
        select(activity, awaitTitle(toolbar, "Favorite"));
        awaitTitle(toolbar, "Remove from favorites");
        assertEquals(1, backend.store().list("favorites", "_refId", taskId).size());
        // The item is looked up again rather than reused, so the tap goes to whatever item the
        // menu holds now.
        select(activity, toolbar.getMenu().findItem(R.id.menu_favorite));
        awaitTitle(toolbar, "Favorite");
        assertEquals(0, backend.store().list("favorites", "_refId", taskId).size());
    }

    private static void select(TaskDetailActivity activity, MenuItem item) {
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
    }

    private static MenuItem awaitTitle(Toolbar toolbar, String title) throws InterruptedException {
        MenuItem item = null;
        // The loop runs at most 1000 rounds of 10 ms, about ten seconds. Each round idles the main
        // looper so that posted UI work runs, then reads the item again. contentEquals is used
        // because getTitle returns a CharSequence.
        for (int i = 0; i < 1000 && (item == null || !title.contentEquals(item.getTitle())); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            item = toolbar.getMenu().findItem(R.id.menu_favorite);
        }
        // On a timeout this fails with the last title seen. If the item never appeared, item is
        // still null and this throws a NullPointerException instead.
        assertEquals(title, item.getTitle().toString());
        return item;
    }
}
