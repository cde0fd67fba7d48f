/*
 * Stars and then unstars a stored file through WorkListPresenter. The file is inserted into the
 * shared test backend. A proxy view records each favorite state the presenter shows, and after
 * each step the backend's favorites are counted for that file.
 */
package app.activity.comment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.core.ProjectJobsTest;

import com.google.gson.JsonObject;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The file list's Star keeps the file among the user's favorites, and Unstar takes it off. */
public class WorkListStarTest extends ProjectJobsTest {

    @Test
    public void starKeepsTheFavoriteAndUnstarTakesItOff() throws Exception {
        JsonObject work = new JsonObject();
        work.addProperty("fileName", "seeds.txt");
        work.addProperty("_projectId", project.get_id());
        // The store returns the saved object with its generated _id, which the presenter then
        // uses.
        String workId = backend.store().insert("works", work).get("_id").getAsString();
        List<Object> shown = new ArrayList<>();
        WorkListPresenter presenter = new WorkListPresenter();
        // Only setFavorite is recorded, by its first argument; other view calls return null.
        presenter.setView((WorkListView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {WorkListView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("setFavorite")) {
                        shown.add(args[0]);
                    }
                    return null;
                }));

        presenter.loadFavoriteState(workId);
        await(shown, 1);
        assertEquals(1, backend.store().list("favorites", "_refId", workId).size());
        presenter.loadUnfavoriteState(workId);
        await(shown, 2);
        // Shown states must arrive in order: true after starring, then false after unstarring.
        assertEquals("[true, false]", shown.toString());
        assertEquals(0, backend.store().list("favorites", "_refId", workId).size());
    }

    private static void await(List<Object> shown, int count) throws InterruptedException {
        // Pumps the main looper with 10 ms sleeps, up to 1000 rounds, until the list holds count
        // entries.
        for (int i = 0; i < 1000 && shown.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
