// Stand-in backend (not the product's server): a scrum project's stories, bugs and sprints, in
// stubs/backend/Backend.
package backend;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A project made with the story or bug app (a scrum template's) gets that app's smart group (kind
 * "smartgroups": _projectId, type "story" or "bug", name), handed to the app in the app's
 * payload.smartgroup, and its task type (a scene field config whose proTemplateConfigType is
 * "story" or "bug"), which the add-task screen picks for a new story or bug. A smart group's tasks
 * are the project's tasks of that type, filtered by the "taskType = T AND isDone = B" terms of the
 * query that the app sends. Sprints (kind "sprints": _projectId, name, status future, active or
 * complete) are the project's, made by the web client; a task joins one through PUT
 * tasks/{id}/sprints (_sprintId, the tasks area).
 */
final class Scrum implements Area {

    static final String SMART_GROUPS = "smartgroups";
    static final String SPRINTS = "sprints";
    private static final Pattern TERM = Pattern.compile("(taskType|isDone)\\s*=\\s*(\\w+)");

    /** Marks a new project's app with its key (_appName); a story or bug app gets its smart group and task type. */
    static void install(Store store, String projectId, String userId, JsonObject app, String key) {
        app.addProperty("_appName", key);
        if (!key.equals("story") && !key.equals("bug")) {
            return;
        }
        String name = key.equals("story") ? "Story" : "Bug";
        JsonObject group = new JsonObject();
        group.addProperty("_projectId", projectId);
        group.addProperty("type", key);
        group.addProperty("name", name);
        group.addProperty("filter", "taskType = " + key);
        JsonObject payload = new JsonObject();
        payload.add("smartgroup", store.insert(SMART_GROUPS, group));
        app.add("payload", payload);
        JsonObject type = new JsonObject();
        type.addProperty("_projectId", projectId);
        type.addProperty("_creatorId", userId);
        type.addProperty("objectType", "task");
        type.addProperty("name", name);
        type.addProperty("icon", key);
        type.addProperty("proTemplateConfigType", key);
        type.addProperty("displayed", true);
        type.add("scenariofields", store.list(Tasks.TASK_TYPES, "_projectId", projectId).isEmpty()
                ? new com.google.gson.JsonArray() : store.list(Tasks.TASK_TYPES, "_projectId", projectId).get(0).get("scenariofields"));
        store.insert(Tasks.TASK_TYPES, type);
    }

    @Override
    public void register(Routes routes) {
        // filter "taskType = story AND isDone = false AND ...", page and count (30 a page) for done ones.
        routes.on("GET", "api/projects/{projectId}/smartgroups/{id}/tasks", c -> {
            JsonObject group = Call.found(c.store.get(SMART_GROUPS, c.param("id")));
            String type = Projects.text(group, "type");
            String done = null;
            Matcher term = TERM.matcher(c.query("filter") == null ? "" : c.query("filter"));
            while (term.find()) {
                if (term.group(1).equals("taskType")) {
                    type = term.group(2);
                } else {
                    done = term.group(2);
                }
            }
            String taskType = type;
            String isDone = done;
            List<JsonObject> tasks = c.store.list(Tasks.TASKS, t -> c.param("projectId").equals(Projects.text(t, "_projectId"))
                    && taskType.equals(typeOf(c.store, t)) && (isDone == null || isDone.equals(String.valueOf(Projects.bool(t, "isDone")))));
            int count = c.intQuery("count", tasks.size());
            return Call.array(Call.page(tasks, (c.intQuery("page", 1) - 1) * count, count));
        });
        routes.on("GET", "api/projects/{id}/sprints", c -> Call.array(c.store.list(SPRINTS, "_projectId", Projects.project(c, c.param("id")).get("_id").getAsString())));
        // The web client's sprint: name, status (future when not sent).
        routes.on("POST", "api/projects/{id}/sprints", c -> {
            JsonObject sprint = new JsonObject();
            sprint.addProperty("_projectId", Projects.allowed(c, c.param("id"), "task.put.sprint").get("_id").getAsString());
            sprint.addProperty("name", c.required("name"));
            sprint.addProperty("status", c.field("status") == null ? "future" : c.field("status"));
            sprint.addProperty("_creatorId", c.userId());
            return c.store.insert(SPRINTS, sprint);
        });
    }

    /** The proTemplateConfigType of the task's type (its scene field config), or "". */
    private static String typeOf(Store store, JsonObject task) {
        JsonObject type = store.get(Tasks.TASK_TYPES, Projects.text(task, "_scenariofieldconfigId"));
        return type == null ? "" : Projects.text(type, "proTemplateConfigType");
    }
}
