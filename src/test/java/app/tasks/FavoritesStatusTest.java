package app.tasks;

import static org.junit.Assert.assertEquals;

import app.core.ProjectJobsTest;
import app.core.TaskRepository;

import com.google.gson.JsonObject;
import com.lanvaza.model.FavoritesModel;
import com.lanvaza.model.Task;
import com.lanvaza.model.request.TaskData;
import com.lanvaza.repo.RepoFactory;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * Me > Favorites: each starred task's status, which FavoritesAdapter marks, is "archived" while the
 * task is in the recycle bin, "deleted" once it is gone and "updated" once it was changed after it was
 * starred, when the list shows it as it is now; the stored favorites keep no status.
 */
public class FavoritesStatusTest extends ProjectJobsTest {

    @Test
    public void listedFavoritesTellTheRecycleBinTheDeletedAndTheChanged() {
        TaskRepository tasks = new TaskRepository();
        String changed = starred(tasks, "Water the plants");
        String binned = starred(tasks, "Fix the door");
        String deleted = starred(tasks, "Sweep the loft");
        String kept = starred(tasks, "Paint the fence");
        tasks.archiveTask(binned).blockingFirst();
        backend.store().delete("tasks", deleted);
        JsonObject renamed = new JsonObject();
        renamed.addProperty("content", "Water the roses");
        backend.store().update("tasks", changed, renamed);

        Map<String, String> status = new HashMap<>();
        Map<String, String> content = new HashMap<>();
        for (FavoritesModel favorite : RepoFactory.getFavoritesRepo().getFavoritesById(1).blockingFirst().getResults()) {
            status.put(favorite.getRefId(), favorite.getStatus());
            content.put(favorite.getRefId(), ((Task) favorite.getData()).getContent());
        }
        assertEquals("updated", status.get(changed));
        assertEquals("Water the roses", content.get(changed));
        assertEquals("archived", status.get(binned));
        assertEquals("deleted", status.get(deleted));
        assertEquals(null, status.get(kept));
        assertEquals(0, backend.store().list("favorites", f -> f.has("status")).size());
    }

    private String starred(TaskRepository tasks, String content) {
        TaskData data = new TaskData();
        data.setContent(content);
        data.setProjectId(project.get_id());
        data.set_tasklistId(tasks.getTaskLists(project.get_id()).blockingFirst().get(0).get_id());
        String id = tasks.createTask(data).blockingFirst().get_id();
        tasks.toggleFavorite(id).blockingFirst();
        return id;
    }
}
