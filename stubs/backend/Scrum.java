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
 * a task joins one through PUT tasks/{id}/sprints (_sprintId, the tasks area). A scrum project has
 * one task flow (kind "taskflows": _boundToObjectId the project, its statuses kind
 * "taskflowstatuses": _taskflowId, name, kind start/unset/end, pos); its story and bug types name it
 * (_taskflowId), so a new story starts in the start status, and the sprint board has a column per
 * status. A task moves between them through PUT tasks/{id}/taskflowstatus (_taskflowstatusId, the
 * tasks area's field update).
 */
final class Scrum implements Area {

    static final String SMART_GROUPS = "smartgroups";
    static final String SPRINTS = "sprints";
    static final String FLOWS = "taskflows";
    static final String FLOW_STATUSES = "taskflowstatuses";
    private static final Pattern TERM = Pattern.compile("(taskType|isDone|_sprintId|sprintStatus)\\s*(?:=\\s*(\\w+)|IN\\s*\\[([^\\]]*)\\])");

    /** Marks a new project's app with its key (_appName); a story or bug app gets its smart group and task type. */
    static void install(Store store, String projectId, String userId, JsonObject app, String key) {
        app.addProperty("_appName", key);
        if (!key.equals("story") && !key.equals("bug") && !key.equals("sprint")) {
            return;
        }
        String flowId = flowOf(store, projectId, userId);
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
        type.addProperty("_taskflowId", flowId);
        type.addProperty("displayed", true);
        // A story or bug is planned into a sprint and estimated in story points.
        com.google.gson.JsonArray fields = new com.google.gson.JsonArray();
        for (String fieldType : new String[] {"executor", "sprint", "storyPoint", "priority", "dueDate", "note", "tag"}) {
            JsonObject field = new JsonObject();
            field.addProperty("fieldType", fieldType);
            field.addProperty("displayed", true);
            fields.add(field);
        }
        type.add("scenariofields", fields);
        String typeId = store.insert(Tasks.TASK_TYPES, type).get("_id").getAsString();
        // Its priorities (TaskPriorityConfig), the levels of the project's default task type.
        JsonObject priorities = new JsonObject();
        priorities.addProperty("_projectId", projectId);
        priorities.addProperty("_scenariofieldconfigId", typeId);
        com.google.gson.JsonArray levels = new com.google.gson.JsonArray();
        String[] names = {"Normal", "Urgent", "Very urgent"};
        String[] colors = {"grey", "orange", "red"};
        for (int i = 0; i < names.length; i++) {
            JsonObject level = new JsonObject();
            level.addProperty("priority", i);
            level.addProperty("name", names[i]);
            level.addProperty("color", colors[i]);
            levels.add(level);
        }
        priorities.add("defaultPriorityInfo", levels.get(0));
        priorities.add("priorityRenderInfoTasks", levels);
        store.insert(Tasks.PRIORITY_GROUPS, priorities);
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
            // Each task carries its project (Task.project), whose prefix the bug list numbers it by.
            JsonObject project = c.store.get(Projects.PROJECTS, c.param("projectId"));
            JsonObject brief = new JsonObject();
            for (String field : new String[] {"_id", "name", "uniqueIdPrefix"}) {
                if (project != null && project.has(field)) {
                    brief.add(field, project.get(field));
                }
            }
            // No task number prefix set: an empty one, as the project's own answer gives.
            if (!brief.has("uniqueIdPrefix")) {
                brief.addProperty("uniqueIdPrefix", "");
            }
            List<JsonObject> shown = new java.util.ArrayList<>();
            for (JsonObject task : Call.page(tasks, (c.intQuery("page", 1) - 1) * count, count)) {
                JsonObject copy = task.deepCopy();
                copy.add("project", brief);
                shown.add(copy);
            }
            return Call.array(shown);
        });
        // The project's saved task views (TaskCustomView; kind "taskcustomviews"), of the type asked for.
        routes.on("GET", "api/v2/projects/{id}/smartgroups", c -> Projects.paged(c.store.list("taskcustomviews",
                v -> Projects.text(v, "_projectId").equals(c.param("id")) && (c.query("type") == null || Projects.text(v, "type").equals(c.query("type"))))));
        // The web client's custom view of the project: name, filter (the task query terms that
        // the view adds), type ("custom", the board's, when not sent).
        routes.on("POST", "api/v2/projects/{id}/smartgroups", c -> {
            JsonObject view = new JsonObject();
            view.addProperty("_projectId", Projects.text(Projects.project(c, c.param("id")), "_id"));
            view.addProperty("name", c.required("name"));
            view.addProperty("filter", c.field("filter") == null ? "" : c.field("filter"));
            view.addProperty("type", c.field("type") == null ? "custom" : c.field("type"));
            view.addProperty("_creatorId", c.userId());
            return c.store.insert("taskcustomviews", view);
        });
        // The story and bug catalogs' groups (CommonGroup) of the project and app asked for.
        routes.on("GET", "api/commongroups", c -> Call.array(c.store.list("commongroups", g -> Projects.text(g, "_projectId").equals(c.query("_projectId"))
                && (c.query("_appId") == null || Projects.text(g, "_appId").equals(c.query("_appId"))))));
        // The project's groups (kind "commongroups") whose name holds the words asked for.
        routes.on("GET", "api/commongroups/search", c -> Call.array(c.store.list("commongroups", g -> Projects.text(g, "_projectId").equals(c.query("_projectId"))
                && Projects.text(g, "name").toLowerCase().contains(c.query("name") == null ? "" : c.query("name").toLowerCase()))));
        routes.on("GET", "api/projects/{id}/sprints", c -> Call.array(c.store.list(SPRINTS, "_projectId", Projects.project(c, c.param("id")).get("_id").getAsString())));
        // The web client's sprint: name, status (future when not sent).
        routes.on("POST", "api/projects/{id}/sprints", c -> {
            JsonObject sprint = new JsonObject();
            sprint.addProperty("_projectId", Projects.allowed(c, c.param("id"), "task.put.sprint").get("_id").getAsString());
            sprint.addProperty("name", c.required("name"));
            sprint.addProperty("status", c.field("status") == null ? "future" : c.field("status"));
            sprint.addProperty("_creatorId", c.userId());
            sprint = c.store.insert(SPRINTS, sprint);
            Realtime.publish(c.store, Chat.projectUsers(c.store, Projects.text(sprint, "_projectId")), ":new:sprints/" + Projects.text(sprint, "_projectId"), sprint);
            return sprint;
        });
        // The web client starts or completes a sprint (status active or complete; name, dates).
        routes.on("PUT", "api/sprints/{id}", c -> {
            JsonObject sprint = Call.found(c.store.get(SPRINTS, c.param("id")));
            Projects.allowed(c, Projects.text(sprint, "_projectId"), "task.put.sprint");
            sprint = c.store.update(SPRINTS, c.param("id"), c.body());
            Realtime.publish(c.store, Chat.projectUsers(c.store, Projects.text(sprint, "_projectId")), ":change:sprint/" + c.param("id"), c.body());
            return sprint;
        });
        routes.on("GET", "api/projects/{id}/taskflows", c -> {
            List<JsonObject> flows = c.store.list(FLOWS, "_boundToObjectId", Projects.project(c, c.param("id")).get("_id").getAsString());
            for (JsonObject flow : flows) {
                flow.add("taskflowstatuses", Call.array(statusesOf(c.store, Projects.text(flow, "_id"))));
            }
            return Projects.paged(flows);
        });
        routes.on("GET", "api/taskflows/{id}/taskflowstatus", c -> Call.result(statusesOf(c.store, Call.found(c.store.get(FLOWS, c.param("id"))).get("_id").getAsString())));
        // A new status (name required) right after _prevId's, else last; kind unset.
        routes.on("POST", "api/taskflows/{id}/taskflowstatus", c -> {
            String flowId = Call.found(c.store.get(FLOWS, c.param("id"))).get("_id").getAsString();
            List<JsonObject> statuses = statusesOf(c.store, flowId);
            double pos = statuses.isEmpty() ? 65536 : statuses.get(statuses.size() - 1).get("pos").getAsDouble() + 65536;
            for (int i = 0; i < statuses.size(); i++) {
                if (Projects.text(statuses.get(i), "_id").equals(c.field("_prevId"))) {
                    double prev = statuses.get(i).get("pos").getAsDouble();
                    pos = i + 1 < statuses.size() ? (prev + statuses.get(i + 1).get("pos").getAsDouble()) / 2 : prev + 65536;
                }
            }
            return addStatus(c.store, flowId, c.required("name"), "unset", pos, c.userId());
        });
        routes.on("PUT", "api/taskflowstatus/{id}", c -> {
            Call.found(c.store.get(FLOW_STATUSES, c.param("id")));
            JsonObject name = new JsonObject();
            name.addProperty("name", c.required("name"));
            return c.store.update(FLOW_STATUSES, c.param("id"), name);
        });
        routes.on("DELETE", "api/taskflowstatus/{id}", c -> {
            Call.found(c.store.get(FLOW_STATUSES, c.param("id")));
            c.store.delete(FLOW_STATUSES, c.param("id"));
            return null;
        });
    }

    /** The project's task flow (made with To do, In progress and Done on first ask); its id. */
    static String flowOf(Store store, String projectId, String userId) {
        List<JsonObject> flows = store.list(FLOWS, "_boundToObjectId", projectId);
        if (!flows.isEmpty()) {
            return Projects.text(flows.get(0), "_id");
        }
        JsonObject flow = new JsonObject();
        flow.addProperty("_boundToObjectId", projectId);
        flow.addProperty("boundToObjectType", "project");
        flow.addProperty("name", "Workflow");
        flow.addProperty("_creatorId", userId);
        String flowId = store.insert(FLOWS, flow).get("_id").getAsString();
        String[][] statuses = {{"To do", "start"}, {"In progress", "unset"}, {"Done", "end"}};
        for (int i = 0; i < statuses.length; i++) {
            addStatus(store, flowId, statuses[i][0], statuses[i][1], (i + 1) * 65536, userId);
        }
        return flowId;
    }

    /** A new task whose type has a flow and that names no status starts in the flow's start status. */
    static void enterFlow(Store store, JsonObject task) {
        JsonObject type = store.get(Tasks.TASK_TYPES, Projects.text(task, "_scenariofieldconfigId"));
        if (type != null && !Projects.text(type, "_taskflowId").isEmpty() && Projects.text(task, "_taskflowstatusId").isEmpty()) {
            for (JsonObject status : statusesOf(store, Projects.text(type, "_taskflowId"))) {
                if (Projects.text(status, "kind").equals("start")) {
                    task.add("_taskflowstatusId", status.get("_id"));
                    return;
                }
            }
        }
    }

    /** A type (scene field config) with its flow's statuses, when it names a flow. */
    static JsonObject withStatuses(Store store, JsonObject type) {
        if (!Projects.text(type, "_taskflowId").isEmpty()) {
            type.add("taskflowstatuses", Call.array(statusesOf(store, Projects.text(type, "_taskflowId"))));
        }
        return type;
    }

    private static List<JsonObject> statusesOf(Store store, String flowId) {
        List<JsonObject> statuses = store.list(FLOW_STATUSES, "_taskflowId", flowId);
        statuses.sort((a, b) -> Double.compare(a.get("pos").getAsDouble(), b.get("pos").getAsDouble()));
        return statuses;
    }

    private static JsonObject addStatus(Store store, String flowId, String name, String kind, double pos, String userId) {
        JsonObject status = new JsonObject();
        status.addProperty("_taskflowId", flowId);
        status.addProperty("name", name);
        status.addProperty("kind", kind);
        status.addProperty("pos", pos);
        status.addProperty("_creatorId", userId);
        return store.insert(FLOW_STATUSES, status);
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
            } else if (field.equals("_sprintId") && !Arrays.asList(value.trim().split("[,\\s]+")).contains(
                    Projects.text(task, "_sprintId").isEmpty() ? "null" : Projects.text(task, "_sprintId"))) {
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
