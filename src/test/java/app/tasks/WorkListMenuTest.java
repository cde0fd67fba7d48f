/*
 * Runs two steps in one test against the ProjectJobsTest backend. First, a work file is inserted
 * into the store and WorkListFragment is shown and polled until its list has a row. The row's
 * long-click menu is opened, its star entry is tapped, and the test waits for a favorites record
 * for that file. Second, a separate WorkListPresenter, using the fragment as its view, loads more
 * once with the backend stopped. It loads more again after the backend is restarted from a saved
 * copy on the same port.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.core.ProjectJobsTest;
import backend.Backend;

import com.google.gson.JsonObject;
import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.lanvaza.R;

import java.io.File;
import java.net.URI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Me > File: a held file's menu shows Star in words, and its tap reaches the case of
 * WorkListFragment.onClick that stores the favorite. A load-more that fails while the server is away
 * leaves the page where it was, so the next load-more asks for that page again.
 */
public class WorkListMenuTest extends ProjectJobsTest {

    @Test
    public void heldFileMenuStarsTheFile() throws Exception {
        JsonObject work = new JsonObject();
        work.addProperty("fileName", "seeds.txt");
        work.addProperty("_projectId", project.get_id());
        work.addProperty("_creatorId", new AccountLogic().getUserId());
        work.addProperty("created", "2026-12-17T09:00:00.000Z");
        String workId = backend.store().insert("works", work).get("_id").getAsString();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        WorkListFragment fragment = WorkListFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
        await(() -> ((androidx.recyclerview.widget.RecyclerView) fragment.getView().findViewById(R.id.recyclerview))
                .getAdapter().getItemCount() > 0);

        // Long-clicking position 0 opens the menu as a dialog, which is found through ShadowDialog
        // once it appears.
        fragment.onItemLongClick(0);
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog menu = ShadowDialog.getLatestDialog();
        // The star entry is the view with the recycle-bin id, shown with the text Star, while the
        // permanent-delete entry is hidden.
        TextView star = menu.findViewById(R.id.tv_task_move_to_recycle_bin);
        assertEquals(View.VISIBLE, star.getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.tv_task_delete_permanently).getVisibility());
        assertEquals("Star", star.getText().toString());
        star.performClick();
        // Polls until exactly one favorites record refers to the file; the assert after it fails
        // if the wait ran out.
        await(() -> backend.store().list("favorites", "_refId", workId).size() == 1);

        assertEquals(1, backend.store().list("favorites", "_refId", workId).size());

        WorkListPresenter pages = new WorkListPresenter();
        pages.setView(fragment);
        // The store is saved to a temp file and the same port is reused, so the restarted backend
        // serves the same data at the base URL the app already holds.
        File store = File.createTempFile("store", ".json");
        backend.save(store);
        int port = URI.create(backend.getBaseUrl()).getPort();
        backend.stop();
        // With no server this load-more fails; the wait ends once the presenter is no longer
        // loading.
        pages.loadWorks(true);
        await(() -> !pages.isLoading());
        backend = Backend.start(port, store);
        pages.loadWorks(true);
        await(() -> !pages.isLoading());
        // 2 is what this fresh presenter reports after one failed and one successful load-more.
        assertEquals(2, pages.getPage());
    }

    /**
     * Polls up to 1000 times, 10 ms apart, running main-looper tasks each round. It returns
     * silently on timeout, so the asserts after each call catch a wait that never came true.
     */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
