/*
 * Makes four favorites: two starred tasks, one post through getFavoriteData, and a file favorite
 * tied to the kept task. It then deletes the file, one task and the post straight from the backend
 * store. A FavoritesPresenter with a proxy view lists page 1 and loads each favorite whose refId
 * is not the kept task's. Each load should prompt, and only the kept favorite should remain.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.core.PostRepository;
import app.core.ProjectJobsTest;
import app.core.TaskRepository;

import com.google.gson.JsonObject;
import com.lanvaza.lanvaza.R;
import com.lanvaza.logic.TaskFileLogic;
import com.lanvaza.model.FavoritesModel;
import com.lanvaza.model.Post;
import com.lanvaza.model.request.TaskData;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Me > Favorites, the hold menu's Remove on a row marked "Deleted": the favorite of a task, of a
 * post and of a task comment's file that are gone is taken off ("Favorites updated"), and a kept
 * favorite stays.
 */
public class DeletedFavoriteRemoveTest extends ProjectJobsTest {

    @Test
    public void removeTakesOffTheFavoritesOfDeletedObjects() throws Exception {
        TaskRepository tasks = new TaskRepository();
        String task = starred(tasks, "Weed the onion bed");
        String kept = starred(tasks, "Prune the pear trees");
        Post data = new Post();
        data.setTitle("Spring seed swap");
        data.set_projectId(project.get_id());
        PostRepository posts = new PostRepository();
        // The post goes into the project from ProjectJobsTest, where the tasks also live.
        String post = posts.createPost(data).blockingFirst().get_id();
        posts.getFavoriteData(post).blockingFirst();
        JsonObject file = new JsonObject();
        file.addProperty("fileName", "seed-tray.png");
        String work = backend.store().insert("works", file).get("_id").getAsString();
        // The kept id is passed after the work id. The file favorite's refId is still not kept,
        // since the loop prompts for it and only one favorite survives.
        new TaskFileLogic().loadFavoriteFiles(work, kept, kept, "activity").blockingFirst();
        // These deletes go straight to the store, after every favorite has been made.
        backend.store().delete("works", work);
        backend.store().delete("tasks", task);
        backend.store().delete("posts", post);
        List<Object> shown = new ArrayList<>();
        FavoritesPresenter presenter = new FavoritesPresenter();
        // The proxy records the first argument of appendFavorites and onPrompt and returns null
        // for every call, so a view method with a primitive return would throw.
        presenter.setView((FavoritesView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {FavoritesView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("appendFavorites") || method.getName().equals("onPrompt")) {
                        shown.add(args[0]);
                    }
                    return null;
                }));

        // Entry 0 of shown is page 1's list, passed to appendFavorites.
        presenter.refreshPage(1);
        await(shown, 1);
        for (FavoritesModel listed : (List<FavoritesModel>) shown.get(0)) {
            if (!kept.equals(listed.getRefId())) {
                // Each load must add exactly one entry, the prompt, checked at the index where it
                // lands.
                int count = shown.size();
                presenter.loadFavoriteTarget(listed);
                await(shown, count + 1);
                assertEquals(R.string.text_work_download_presenter3_7b3, shown.get(count));
            }
        }
        // 4 is the page list plus one prompt for each favorite of the three deleted objects.
        assertEquals(4, shown.size());
        assertEquals(1, backend.store().list("favorites").size());
        assertEquals(kept, backend.store().list("favorites").get(0).get("_refId").getAsString());
    }

    /**
     * Creates a task in the project's first task list, stars it, and returns the task's id.
     */
    private String starred(TaskRepository tasks, String content) {
        TaskData data = new TaskData();
        data.setContent(content);
        data.setProjectId(project.get_id());
        data.set_tasklistId(tasks.getTaskLists(project.get_id()).blockingFirst().get(0).get_id());
        String id = tasks.createTask(data).blockingFirst().get_id();
        tasks.toggleFavorite(id).blockingFirst();
        return id;
    }

    /**
     * Idles the main looper every 10 ms until count entries arrive. After 1000 rounds, about ten
     * seconds, it gives up without failing, so the assertions catch a shortfall.
     */
    private static void await(List<Object> shown, int count) throws InterruptedException {
        for (int i = 0; i < 1000 && shown.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
