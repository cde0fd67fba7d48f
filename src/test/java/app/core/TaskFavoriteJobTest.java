package app.core;

import static org.junit.Assert.assertEquals;

import com.lanvaza.model.Task;
import com.lanvaza.model.request.TaskData;

import org.junit.Test;

/**
 * The task menu's Favorite: the task detail shows a non-zero rating as the favourite state, so the
 * task comes back rated for the one who keeps it, and unrated once it is taken away again.
 */
public class TaskFavoriteJobTest extends ProjectJobsTest {

    @Test
    public void favoriteShowsAsTheTasksRatingUntilItIsTakenAway() {
        TaskRepository tasks = new TaskRepository();
        TaskData data = new TaskData();
        data.setContent("Plan the launch");
        data.setProjectId(project.get_id());
        data.set_tasklistId(tasks.getTaskLists(project.get_id()).blockingFirst().get(0).get_id());
        String taskId = tasks.createTask(data).blockingFirst().get_id();
        assertEquals(0, tasks.getTaskDetail(taskId).blockingFirst().getRating());

        tasks.toggleFavorite(taskId).blockingFirst();
        Task favorite = tasks.getTaskDetail(taskId).blockingFirst();
        assertEquals(1, favorite.getRating());

        tasks.toggleFavorite(taskId).blockingFirst();
        assertEquals(0, tasks.getTaskDetail(taskId).blockingFirst().getRating());
    }
}
