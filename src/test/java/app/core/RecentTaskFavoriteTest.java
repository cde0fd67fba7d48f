/*
 * Creates two tasks assigned to the caller and due now, then stars one of them. It loads the
 * caller's agenda up to a week ahead and maps each task's content to its favorite flag. The
 * starred task must read true and the other false.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.model.MeData;
import com.lanvaza.model.Task;
import com.lanvaza.model.request.TaskData;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * Me > Recent, the hold menu of a task offers Star or Unstar by the task's isFavorite: the recent
 * list (as MePresenter loads it) tells which of the caller's tasks they keep among their favorites.
 */
public class RecentTaskFavoriteTest extends ProjectJobsTest {

    @Test
    public void recentTasksCarryTheCallersFavoriteState() {
        TaskRepository tasks = new TaskRepository();
        String starred = task(tasks, "Water the tomatoes");
        task(tasks, "Prune the apple trees");
        // A single toggle stars the task; the second task is never toggled.
        tasks.toggleFavorite(starred).blockingFirst();

        Map<String, Boolean> favorite = new HashMap<>();
        // Seven days in milliseconds is 7 × 24 × 3600 × 1000 = 604,800,000, added to the current
        // time.
        Date nextWeek = new Date(System.currentTimeMillis() + 7L * 24 * 3600 * 1000);
        for (MeData data : new CalendarRepository().loadAgendaByDate(new AccountLogic().getUserId(), nextWeek).blockingFirst()) {
            // The agenda can hold other entry types, so only task entries are read.
            if ("task".equals(data.getType())) {
                favorite.put(((Task) data.getObject()).getContent(), ((Task) data.getObject()).isFavorite());
            }
        }
        assertEquals(true, favorite.get("Water the tomatoes"));
        assertEquals(false, favorite.get("Prune the apple trees"));
    }

    /**
     * Creates a task in the project's first list, assigned to the caller and due now, so that it
     * lies inside the agenda's range, and returns the new task's id.
     */
    private String task(TaskRepository tasks, String content) {
        TaskData data = new TaskData();
        data.setContent(content);
        data.setProjectId(project.get_id());
        data.set_tasklistId(tasks.getTaskLists(project.get_id()).blockingFirst().get(0).get_id());
        data.set_executorId(new AccountLogic().getUserId());
        data.setDueDate(new Date());
        return tasks.createTask(data).blockingFirst().get_id();
    }
}
