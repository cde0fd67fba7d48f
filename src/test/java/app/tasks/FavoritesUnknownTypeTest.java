/*
 * Checks the favorites list when one stored favorite is of a kind the list has no row for. One
 * task is created and starred through TaskRepository, and a second favorite is written straight
 * into the backend store. The fragment is attached and told it is visible, and the main looper is
 * pumped until the recycler view holds two children. The test then checks that the task row comes
 * first and shows the task's text.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ProjectJobsTest;
import app.core.TaskRepository;

import com.google.gson.JsonObject;
import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.lanvaza.R;
import com.lanvaza.model.request.TaskData;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Me > Favorites: a favorite whose refType is none of the six kinds that the list draws (a
 * "collection") gets an empty row, and the starred task beside it still shows.
 */
public class FavoritesUnknownTypeTest extends ProjectJobsTest {

    @Test
    public void favoriteOfAnUnknownKindLeavesTheListShowing() throws Exception {
        TaskRepository tasks = new TaskRepository();
        TaskData data = new TaskData();
        data.setContent("Water the beans");
        data.setProjectId(project.get_id());
        data.set_tasklistId(tasks.getTaskLists(project.get_id()).blockingFirst().get(0).get_id());
        // Starring goes through the repository, so the task's favorite is stored by the app's own
        // code rather than by hand.
        tasks.toggleFavorite(tasks.createTask(data).blockingFirst().get_id()).blockingFirst();
        JsonObject favorite = new JsonObject();
        favorite.addProperty("_refId", "6b27ae2082f0813cc16cfd70");
        favorite.addProperty("refType", "collection");
        // The creator is the signed-in user, the same as for the starred task, and data is left an
        // empty object.
        favorite.addProperty("_creatorId", new AccountLogic().getUserId());
        favorite.add("data", new JsonObject());
        backend.store().insert("favorites", favorite);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        FavoritesFragment fragment = FavoritesFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The hint is given only once commitNow has attached the fragment and built its view.
        fragment.setUserVisibleHint(true);
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        // Polls up to 1000 times, 10 ms apart (about ten seconds), idling the main looper each
        // round so posted results reach the adapter, and stops early once two rows are laid out.
        for (int i = 0; i < 1000 && list.getChildCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // Child 0 holds the task's text, so the unknown-kind favorite, inserted later, is the
        // second row.
        assertEquals(2, list.getChildCount());
        assertEquals("Water the beans", ((TextView) list.getChildAt(0).findViewById(R.id.content)).getText().toString());
    }
}
