/*
 * Inserts one entry straight into the backend store and makes its favorite through
 * EntryRepository.getUserCollection. Page 1 is then listed through a FavoritesPresenter whose view
 * is a proxy recording appendFavorites and onPrompt arguments. Loading the listed favorite should
 * prompt once and leave no favorite for the entry.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.core.EntryRepository;
import app.core.ProjectJobsTest;

import com.google.gson.JsonObject;
import com.lanvaza.lanvaza.R;
import com.lanvaza.model.FavoritesModel;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Me > Favorites, the hold menu's Remove on a starred entry: the entry's favorite is taken off
 * (DELETE entries/{id}/favorite), so the next load no longer lists it.
 */
public class EntryFavoriteRemoveTest extends ProjectJobsTest {

    @Test
    public void removeTakesTheEntryOffTheFavorites() throws Exception {
        JsonObject entry = new JsonObject();
        entry.addProperty("content", "Seed potatoes");
        entry.addProperty("_projectId", project.get_id());
        String entryId = backend.store().insert("entries", entry).get("_id").getAsString();
        // blockingFirst waits, so the favorite exists before the page is loaded.
        new EntryRepository().getUserCollection(entryId).blockingFirst();
        List<Object> shown = new ArrayList<>();
        FavoritesPresenter presenter = new FavoritesPresenter();
        presenter.setView((FavoritesView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {FavoritesView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("appendFavorites") || method.getName().equals("onPrompt")) {
                        shown.add(args[0]);
                    }
                    return null;
                }));

        presenter.refreshPage(1);
        await(shown, 1);
        // Takes the first listed favorite, and the next line checks that it is the entry's.
        FavoritesModel listed = ((List<FavoritesModel>) shown.get(0)).get(0);
        assertEquals(entryId, listed.getRefId());
        presenter.loadFavoriteTarget(listed);
        // Two entries are awaited: the page list at index 0, then the load's prompt at index 1.
        await(shown, 2);
        assertEquals(R.string.text_work_download_presenter3_7b3, shown.get(1));
        // The favorites are filtered by _refId, so other favorites in the store cannot affect this
        // check.
        assertTrue(backend.store().list("favorites", "_refId", entryId).isEmpty());
    }

    /**
     * Polls the main looper at 10 ms intervals until count entries are recorded, at most 1000
     * rounds; it never fails by itself.
     */
    private static void await(List<Object> shown, int count) throws InterruptedException {
        for (int i = 0; i < 1000 && shown.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
