// Stand-in backend (not the product's server): a scrum project's stories, bugs and sprints, in
// stubs/backend/Backend.
package backend;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A project made with the story, bug or sprint app (a scrum template's) gets that app's smart group
 * (kind "smartgroups": _projectId, type "story", "bug" or "sprint", name), handed to the app in the
 * app's payload.smartgroup; a story or bug app also gets its task type (a scene field config
 * whose proTemplateConfigType is "story" or "bug"), which the add-task screen picks for a new
 * story or bug. A smart group's tasks are the project's tasks of that type (any type for the
 * sprint group), filtered by the terms of the query that the app sends. Sprints (kind "sprints":
 * _projectId, name, status future, active or complete) are the project's, made by the web client;
 * a task joins one through PUT tasks/{id}/sprints (_sprintId, the tasks area).
 */
final class Scrum implements Area {

    static final String SMART_GROUPS = "smartgroups";
    static final String SPRINTS = "sprints";
    private static final Pattern TERM = Pattern.compile("(taskType|isDone|_sprintId|sprintStatus)\\s*(?:=\\s*(\\w+)|IN\\s*\\[([^\\]]*)\\])");

    /** Marks a new project's app with its key (_appName); a story or bug app gets its smart group and task type. */
    static void install(Store store, String projectId, String userId, JsonObject app, String key) {
        app.addProperty("_appName", key);
        if (!key.equals("story") && !key.equals("bug") && !key.equals("sprint")) {
            return;
        }
        String name = key.equals("story") ? "Story" : key.equals("bug") ? "Bug" : "Sprint";
        JsonObject group = new JsonObject();
        group.addProperty("_projectId", projectId);
        group.addProperty("type", key);
        group.addProperty("name", name);
        group.addProperty("filter", "taskType = " + key);
        JsonObject payload = new JsonObject();
        payload.add("smartgroup", store.insert(SMART_GROUPS, group));
        app.add("payload", payload);
        if (key.equals("sprint")) {
            return;
        }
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
        // filter: "taskType = T", "isDone = B", "_sprintId = null", "_sprintId IN [ids]" and
        // "sprintStatus IN [statuses]" terms (others pass); page and count (30 a page) for done ones.
        routes.on("GET", "api/projects/{projectId}/smartgroups/{id}/tasks", c -> {
            JsonObject group = Call.found(c.store.get(SMART_GROUPS, c.param("id")));
            String filter = c.query("filter") == null ? "" : c.query("filter");
            List<JsonObject> tasks = c.store.list(Tasks.TASKS, t -> c.param("projectId").equals(Projects.text(t, "_projectId"))
                    && matches(c.store, t, filter, Projects.text(group, "type")));
            int count = c.intQuery("count", tasks.size());
            return Call.array(Call.page(tasks, (c.intQuery("page", 1) - 1) * count, count));
        });
        // The project's saved task views (TaskCustomView; kind "taskcustomviews"), of the type asked for.
        routes.on("GET", "api/v2/projects/{id}/smartgroups", c -> Projects.paged(c.store.list("taskcustomviews",
                v -> Projects.text(v, "_projectId").equals(c.param("id")) && (c.query("type") == null || Projects.text(v, "type").equals(c.query("type"))))));
        // The story and bug catalogs' groups (CommonGroup) of the project and app asked for.
        routes.on("GET", "api/commongroups", c -> Call.array(c.store.list("commongroups", g -> Projects.text(g, "_projectId").equals(c.query("_projectId"))
                && (c.query("_appId") == null || Projects.text(g, "_appId").equals(c.query("_appId"))))));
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

    /** Whether the task passes every term of the filter; a story or bug group keeps its own type. */
    private static boolean matches(Store store, JsonObject task, String filter, String groupType) {
        Matcher term = TERM.matcher(filter);
        boolean typed = false;
        while (term.find()) {
            String field = term.group(1);
            String value = term.group(2) != null ? term.group(2) : term.group(3);
            if (field.equals("taskType")) {
                typed = true;
                if (!value.equals(typeOf(store, task))) {
                    return false;
                }
            } else if (field.equals("isDone") && !value.equals(String.valueOf(Projects.bool(task, "isDone")))) {
                return false;
            } else if (field.equals("_sprintId") && !(term.group(2) != null ? value.equals("null") && Projects.text(task, "_sprintId").isEmpty()
                    : Arrays.asList(value.trim().split("[,\\s]+")).contains(Projects.text(task, "_sprintId")))) {
                return false;
            } else if (field.equals("sprintStatus")) {
                JsonObject sprint = store.get(SPRINTS, Projects.text(task, "_sprintId"));
                if (sprint == null || !Arrays.asList(value.trim().split("[,\\s]+")).contains(Projects.text(sprint, "status"))) {
                    return false;
                }
            }
        }
        return typed || groupType.equals("sprint") || groupType.equals(typeOf(store, task));
    }

    /** The proTemplateConfigType of the task's type (its scene field config), or "". */
    private static String typeOf(Store store, JsonObject task) {
        JsonObject type = store.get(Tasks.TASK_TYPES, Projects.text(task, "_scenariofieldconfigId"));
        return type == null ? "" : Projects.text(type, "proTemplateConfigType");
    }
}
