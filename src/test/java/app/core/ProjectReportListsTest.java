/*
 * Seeds four raw task records into the store for Apollo. They are assigned, overdue, starting far
 * in the future, and done after a past due date. The test then checks each report list
 * ProjectGroup returns against the exact task contents expected in it.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.lanvaza.model.Task;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * A project report's task lists, as its screens ask ProjectGroup for them: overdue and all tasks
 * in progress (the soonest due first), unassigned, not started and done late; the tasks stand in
 * the store as another person's web client left them.
 */
public class ProjectReportListsTest extends ProjectJobsTest {

    @Test
    public void eachListHoldsTheTasksThatTheSummaryCounts() {
        // Assigned has an executor but no dates; Overdue has a past due date; Later starts in
        // 2999.
        task("Assigned", false, null, null, "u1");
        task("Overdue", false, null, "2020-01-01T09:00:00.000Z", null);
        task("Later", false, "2999-01-01T09:00:00.000Z", null, null);
        JsonObject late = task("Done late", true, null, "2020-01-01T09:00:00.000Z", null);
        // The finish time is added after insertion and written back with update, so Done late is
        // finished a month after its due date.
        late.addProperty("accomplished", "2020-02-01T09:00:00.000Z");
        backend.store().update("tasks", late.get("_id").getAsString(), late);
        ProjectGroup projects = new ProjectGroup();
        String id = project.get_id();

        // The delay list holds only the undone task past its due date.
        assertEquals("[Overdue]", names(projects.getTasksPaged(id, 1, 30, "delay", "task").blockingFirst()));
        // The all list holds Overdue then Assigned, and leaves Later and Done late out.
        assertEquals("[Overdue, Assigned]", names(projects.getTasksPaged(id, 1, 30, "all", "task").blockingFirst()));
        // This page holds the two undone tasks without an executor, Overdue and Later.
        assertEquals("[Overdue, Later]", names(projects.getProjectTasksPage(id, 1, 30).blockingFirst()));
        assertEquals("[Later]", names(projects.getProjectTasksByStatus(id, 1, 30).blockingFirst()));
        // With delay and false, the only task returned is the one finished after its due date.
        assertEquals("[Done late]", names(projects.getProjectTasks(id, 1, 30, "delay", "task", false).blockingFirst()));
        assertEquals("[]", names(projects.getProjectTasks(id, 1, 30, "all", "task", true).blockingFirst()));
    }

    /**
     * Builds a task record in Apollo and inserts it. A null date or executor is stored as a JSON
     * null. The returned object is the inserted one, which carries the store's _id that the caller
     * uses for the later update.
     */
    private JsonObject task(String content, boolean done, String startDate, String dueDate, String executorId) {
        JsonObject task = new JsonObject();
        task.addProperty("_projectId", project.get_id());
        task.addProperty("content", content);
        task.addProperty("isDone", done);
        task.addProperty("startDate", startDate);
        task.addProperty("dueDate", dueDate);
        task.addProperty("_executorId", executorId);
        return backend.store().insert("tasks", task);
    }

    /**
     * Joins the tasks' contents in List.toString form, so an empty list compares as "[]".
     */
    private static String names(List<Task> tasks) {
        List<String> names = new ArrayList<>();
        for (Task task : tasks) {
            names.add(task.getContent());
        }
        return names.toString();
    }
}
