package app.tasks;

import static org.junit.Assert.assertEquals;

import app.core.ProjectJobsTest;
import app.core.TaskRepository;

import com.lanvaza.model.FavoritesModel;
import com.lanvaza.model.request.TaskData;
import com.lanvaza.repo.RepoFactory;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * Me > Favorites: each starred task's status, which FavoritesAdapter marks, is "archived" while the
 * task is in the recycle bin and "deleted" once it is gone; the stored favorites keep no status.
 */
public class FavoritesStatusTest extends ProjectJobsTest {

    @Test
    public void listedFavoritesTellTheRecycleBinAndTheDeleted() {
        TaskRepository tasks = new TaskRepository();
        String binned = starred(tasks, "Fix the door");
        String deleted = starred(tasks, "Sweep the loft");
        String kept = starred(tasks, "Paint the fence");
        tasks.archiveTask(binned).blockingFirst();
        backend.store().delete("tasks", deleted);

        Map<String, String> status = new HashMap<>();
        for (FavoritesModel favorite : RepoFactory.getFavoritesRepo().getFavoritesById(1).blockingFirst().getResults()) {
            status.put(favorite.getRefId(), favorite.getStatus());
        }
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
