// Stand-in backend (not the product's server): tasks of stubs/backend/Backend: a project's task
// lists and stages (the board's columns), its tasks, and the edits of a task's detail.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Task lists (kind "tasklists", "_projectId") hold stages (kind "stages", "_tasklistId", "order"),
 * which Projects makes with a new project; a task (kind "tasks") sits in one stage of one list and
 * is kept as the app sends it (TaskData), with "_creatorId", "isDone", "isArchived" and "pos".
 * Each task is answered with its creator's and executor's names and its subtasks' count.
 */
final class Tasks implements Area {

    static final String TASKS = "tasks";
    static final String TASKLISTS = "tasklists";
    static final String STAGES = "stages";
    static final String TASK_TYPES = "scenariofieldconfigs";
    static final String PRIORITY_GROUPS = "prioritygroups";
    static final String WORKTIMES = "worktimes";

    @Override
    public void register(Routes routes) {
        // Each list with its stages ("hasStages"): the finders' task group page shows them, and the
        // create screen's route takes the first list's first stage.
        routes.on("GET", "api/tasklists", c -> {
            List<JsonObject> lists = new ArrayList<>();
            for (JsonObject list : c.store.list(TASKLISTS, "_projectId", c.query("_projectId"))) {
                lists.add(withStages(c.store, list));
            }
            return Call.array(lists);
        });
        routes.on("GET", "api/tasklists/{id}", c -> withStages(c.store, Call.found(c.store.get(TASKLISTS, c.param("id")))));
        routes.on("GET", "api/stages", c -> Call.array(stagesOf(c.store, c.query("_tasklistId"))));
        routes.on("GET", "api/stages/{id}/tasks", this::stageTasks);
        // The board's query: "(_stageId=s AND _projectId=p AND isDone=false AND taskLayer IN (0)) OR (...)".
        routes.on("GET", "api/v2/projects/{id}/tasks", c -> Projects.paged(shown(c, c.store.list(TASKS,
                t -> c.param("id").equals(Projects.text(t, "_projectId")) && !flagged(t, "isArchived")
                        && matches(t, c.query("filter"))))));
        routes.on("POST", "api/tasks", this::create);
        routes.on("GET", "api/tasks", c -> Call.array(shown(c, c.store.list(TASKS, "_ancestorId", c.query("_ancestorId")))));
        // The me tab's Task page: the tasks that the user executes, done or not as asked (before
        // api/tasks/{id}, which would take "me:execute" for an id).
        routes.on("GET", "api/tasks/me:execute", c -> Projects.paged(shown(c, c.store.list(TASKS, t -> c.userId().equals(Projects.text(t, "_executorId"))
                && String.valueOf(t.has("isDone") && t.get("isDone").getAsBoolean()).equals(c.query("isDone") == null ? "false" : c.query("isDone"))))));
        // The follower picker's suggestions for a task: the project's members (UserCollectionData).
        routes.on("GET", "api/tasks/recommend-involvemembers", Tasks::projectMembers);
        routes.on("GET", "api/tasks/{id}", c -> shown(c, task(c)));
        routes.on("PUT", "api/tasks/{id}", c -> update(c, c.body()));
        routes.on("DELETE", "api/tasks/{id}", c -> {
            JsonObject task = task(c);
            c.store.delete(TASKS, c.param("id"));
            return task;
        });
        routes.on("PUT", "api/tasks/{id}/isDone", c -> {
            JsonObject fields = c.body();
            boolean done = fields.has("isDone") && fields.get("isDone").getAsBoolean();
            fields.addProperty("accomplished", done ? Store.isoDate(new Date()) : null);
            return update(c, fields);
        });
        routes.on("POST", "api/tasks/{id}/archive", c -> update(c, flag("isArchived", true)));
        routes.on("DELETE", "api/tasks/{id}/archive", c -> update(c, flag("isArchived", false)));
        // Into another stage (UpdateStageRequest: "stageId"), at the end of it; the stage tells the list.
        routes.on("PUT", "api/tasks/{id}/stage/move", c -> {
            JsonObject stage = Call.found(c.store.get(STAGES, Projects.text(c.body(), "stageId")));
            JsonObject fields = new JsonObject();
            fields.add("_stageId", stage.get("_id"));
            fields.add("_tasklistId", stage.get("_tasklistId"));
            return update(c, fields);
        });
        // The involved members: InvolveFollowerRequest's "addInvolvers"/"delInvolvers" on the task's
        // "involveMembers" (or the whole list when it is sent).
        routes.on("PUT", "api/tasks/{id}/involveMembers", c -> {
            JsonObject fields = c.body();
            JsonArray involved = fields.has("involveMembers") && fields.get("involveMembers").isJsonArray()
                    ? fields.getAsJsonArray("involveMembers") : ids(task(c), "involveMembers");
            for (JsonElement id : ids(fields, "addInvolvers")) {
                if (!involved.contains(id)) {
                    involved.add(id);
                }
            }
            for (JsonElement id : ids(fields, "delInvolvers")) {
                involved.remove(id);
            }
            JsonObject change = new JsonObject();
            change.add("involveMembers", involved);
            return update(c, change);
        });
        // The work log: logs (kind "worktimes": "_taskId", "value" in minutes, "recordDate") and the
        // task's planned total ("totalTime"; PUT with "worktime"), answered as the task's "workTime".
        routes.on("GET", "api/tasks/{id}/worktimes", c -> {
            List<JsonObject> logs = c.store.list(WORKTIMES, "_taskId", Projects.text(task(c), "_id"));
            logs.sort(Comparator.comparing((JsonObject l) -> Projects.text(l, "recordDate")).reversed());
            int count = c.intQuery("count", logs.size());
            return Call.array(Call.page(logs, (c.intQuery("page", 1) - 1) * count, count));
        });
        routes.on("POST", "api/tasks/{id}/worktimes", c -> {
            JsonObject fields = c.body();
            c.required("worktime");
            JsonObject log = new JsonObject();
            log.add("_taskId", task(c).get("_id"));
            log.addProperty("_creatorId", c.userId());
            log.addProperty("_executorId", c.userId());
            log.add("creator", person(c.store, c.userId()));
            log.add("value", fields.get("worktime"));
            log.addProperty("unit", "minute");
            log.addProperty("recordDate", Projects.text(fields, "startDate").isEmpty() ? Store.isoDate(new Date()) : Projects.text(fields, "startDate"));
            return c.store.insert(WORKTIMES, log);
        });
        routes.on("PUT", "api/tasks/{id}/worktimes", c -> {
            c.required("worktime");
            JsonObject change = new JsonObject();
            change.add("totalTime", c.body().get("worktime"));
            return update(c, change);
        });
        routes.on("DELETE", "api/tasks/{id}/worktimes/{logId}", c -> {
            c.store.delete(WORKTIMES, Projects.text(Call.found(c.store.get(WORKTIMES, c.param("logId"))), "_id"));
            return new JsonObject();
        });
        // Reminders (TaskReminderRequest/Response: "reminders"), kept on the task.
        routes.on("GET", "api/v2/tasks/{id}/reminders", c -> reminders(task(c)));
        routes.on("PUT", "api/v2/tasks/{id}/reminders", c -> {
            JsonObject change = new JsonObject();
            change.add("reminders", ids(c.body(), "reminders"));
            return reminders(update(c, change));
        });
        // A custom field's values (UpdateCustomFieldValueRequest: _customfieldId, value), kept in the
        // task's "customfields" with the field's name and type; an empty value clears it.
        routes.on("PUT", "api/tasks/{id}/customfields", c -> {
            String fieldId = c.required("_customfieldId");
            JsonArray values = c.body().has("value") && c.body().get("value").isJsonArray() ? c.body().getAsJsonArray("value") : new JsonArray();
            JsonArray kept = new JsonArray();
            for (JsonElement field : ids(task(c), "customfields")) {
                if (!fieldId.equals(Projects.text(field.getAsJsonObject(), "_customfieldId"))) {
                    kept.add(field);
                }
            }
            if (values.size() > 0) {
                JsonObject field = new JsonObject();
                JsonObject made = c.store.get("customfields", fieldId);
                field.addProperty("_customfieldId", fieldId);
                field.addProperty("name", made == null ? "" : Projects.text(made, "name"));
                field.addProperty("type", made == null ? "" : Projects.text(made, "type"));
                field.add("value", values);
                kept.add(field);
            }
            JsonObject change = new JsonObject();
            change.add("customfields", kept);
            return update(c, change);
        });
        // One field a call (priority, storypoints, progress, rating, tagIds, pos, _executorId,
        // involveMembers, move, sprints...): the body holds the task's new fields.
        routes.on("PUT", "api/tasks/{id}/{field}", c -> update(c, c.body()));
        // A project's task settings that the board reads: tags and board configs, each kept under
        // "_projectId" (its task types and custom field links: the events area's routes).
        routes.on("GET", "api/core/list-tags-by-project/{id}", c -> Call.array(c.store.list("tags", "_projectId", c.param("id"))));
        routes.on("GET", "api/core/fetch-tags-by-project/{id}", c -> Call.array(c.store.list("tags", "_projectId", c.param("id"))));
        routes.on("GET", "api/core/fetch-tags/{id}", c -> Call.array(c.store.list("tags", "_organizationId", c.param("id"))));
        // A tag of a project (TagPayload: the project's id, or an organization's, name, color).
        routes.on("POST", "api/tags", c -> {
            JsonObject fields = c.body();
            c.required("name");
            String scopeId = Projects.text(fields, "_projectId").isEmpty() ? Projects.text(fields, "_organizationId")
                    : Projects.text(fields, "_projectId");
            JsonObject tag = new JsonObject();
            tag.addProperty(c.store.get(Projects.PROJECTS, scopeId) != null ? "_projectId" : "_organizationId", scopeId);
            tag.add("name", fields.get("name"));
            tag.addProperty("color", Projects.text(fields, "color").isEmpty() ? "gray" : Projects.text(fields, "color"));
            tag.addProperty("_creatorId", c.userId());
            return c.store.insert("tags", tag);
        });
        // An organization's tag categories (none are made here: the tag picker then shows only
        // the project's tags under its add row).
        routes.on("GET", "api/organizations/{id}/tagcategories", c -> Call.array(c.store.list("tagcategories", "_organizationId", c.param("id"))));
        routes.on("GET", "api/tasks/{id}/tags", c -> Call.array(tagsOf(c.store, task(c))));
        // A task's comments: activities bound to it, as a post's (Posts).
        routes.on("GET", "api/tasks/{id}/activities", c -> {
            String id = Projects.text(task(c), "_id");
            return Call.array(c.store.list(Events.ACTIVITIES, a -> id.equals(Projects.text(a, "_boundToObjectId"))));
        });
        // The detail's comment bar posts here, and its list reads a page of them, newest first
        // ("limit"; "maxDate": only those made before it).
        routes.on("POST", "api/v2/tasks/{id}/activities", c -> Posts.comment(c, "task", Projects.text(task(c), "_id")));
        routes.on("GET", "api/v2/tasks/{id}/activities", c -> {
            String id = Projects.text(task(c), "_id");
            String before = c.query("maxDate");
            List<JsonObject> activities = c.store.list(Events.ACTIVITIES, a -> id.equals(Projects.text(a, "_boundToObjectId"))
                    && (before == null || Projects.text(a, "created").compareTo(before) < 0));
            activities.sort(Comparator.comparing((JsonObject a) -> Projects.text(a, "created")).reversed());
            JsonObject page = new JsonObject();
            page.add("result", Call.array(Call.page(activities, 0, c.intQuery("limit", activities.size()))));
            return page;
        });
        // Who liked the task (the detail's like row), in the form the events area answers.
        routes.on("GET", "api/tasks/{id}/like", c -> Events.likes(c, task(c)));
        // The custom fields of the task's project (its "customfieldlinks") that the task's type
        // doesn't hold, each with the task's value when it has one.
        routes.on("GET", "api/tasks/{id}/customfields/not-in-scenariofieldconfig", c -> {
            JsonObject task = task(c);
            JsonObject type = c.store.get(TASK_TYPES, Projects.text(task, "_scenariofieldconfigId"));
            List<String> inType = new ArrayList<>();
            if (type != null && type.has("scenariofields")) {
                for (JsonElement field : type.getAsJsonArray("scenariofields")) {
                    inType.add(Projects.text(field.getAsJsonObject(), "_customfieldId"));
                }
            }
            List<JsonObject> fields = new ArrayList<>();
            for (JsonObject link : c.store.list("customfieldlinks", "_projectId", Projects.text(task, "_projectId"))) {
                if (!inType.contains(Projects.text(link, "_customfieldId"))) {
                    JsonObject field = link.deepCopy();
                    if (task.has("customfields") && task.get("customfields").isJsonArray()) {
                        for (JsonElement value : task.getAsJsonArray("customfields")) {
                            if (Projects.text(link, "_customfieldId").equals(Projects.text(value.getAsJsonObject(), "_customfieldId"))) {
                                field.add("value", value.getAsJsonObject().get("value"));
                            }
                        }
                    }
                    fields.add(field);
                }
            }
            return Call.array(fields);
        });
        // The priorities of a project's task type (kind "prioritygroups", one a type).
        routes.on("GET", "api/projects/{id}/prioritygroups", c -> {
            String typeId = c.query("scenariofieldconfigId");
            List<JsonObject> groups = c.store.list(PRIORITY_GROUPS, g -> c.param("id").equals(Projects.text(g, "_projectId"))
                    && (typeId == null || typeId.isEmpty() || typeId.equals(Projects.text(g, "_scenariofieldconfigId"))));
            return Call.found(groups.isEmpty() ? null : groups.get(0));
        });
        // The priorities of tasks outside projects (the share finder's and the home's new task):
        // the organization's own group, made like a project type's when it has none.
        routes.on("GET", "api/organizations/{id}/prioritygroups/freetask", c -> {
            JsonObject group = c.store.find(PRIORITY_GROUPS, "_organizationId", c.param("id"));
            if (group == null) {
                group = new JsonObject();
                group.addProperty("_organizationId", c.param("id"));
                addPriorities(group);
                group = c.store.insert(PRIORITY_GROUPS, group);
            }
            return group;
        });
        // The project's task priority privileges (CustomTaskPermission): the project's own, else not enabled.
        routes.on("GET", "api/projects/{id}/priority-privileges", c -> {
            JsonObject project = Projects.project(c, c.param("id"));
            JsonObject answer = new JsonObject();
            answer.add("priorityPrivileges", project.has("priorityPrivileges") ? project.get("priorityPrivileges") : flag("isEnabled", false));
            return answer;
        });
        routes.on("GET", "api/projects/{id}/kanbanconfigs", c -> Call.array(c.store.list("kanbanconfigs", "_projectId", c.param("id"))));
        // The executor picker's list: the project's members, each under its user's id.
        routes.on("GET", "api/members/selectors/recommend", Tasks::projectMembers);
        // Whom a comment may mention: the members of the project that holds the object (posts, tasks, works...).
        routes.on("GET", "api/{type}/{id}/recommend-mentions", c -> projectUsers(c.store,
                Projects.text(Call.found(c.store.get(c.param("type"), c.param("id"))), "_projectId")));

    }

    /**
     * A new project's task type (ProjectSceneFieldConfig, the default one) with the fields its task
     * detail shows, and that type's priorities (TaskPriorityConfig), lowest first.
     */
    static void addTaskType(Store store, String projectId, String userId) {
        JsonObject type = new JsonObject();
        type.addProperty("_projectId", projectId);
        type.addProperty("_creatorId", userId);
        type.addProperty("objectType", "task");
        type.addProperty("name", "Task");
        type.addProperty("icon", "task");
        type.addProperty("isDefault", true);
        type.addProperty("displayed", true);
        JsonArray fields = new JsonArray();
        for (String fieldType : new String[] {"executor", "startDate", "dueDate", "note", "priority", "tag", "storyPoint",
                "taskProgress", "worktimes", "sprint"}) {
            JsonObject field = new JsonObject();
            field.addProperty("fieldType", fieldType);
            field.addProperty("displayed", true);
            fields.add(field);
        }
        type.add("scenariofields", fields);
        type = store.insert(TASK_TYPES, type);
        JsonObject group = new JsonObject();
        group.addProperty("_projectId", projectId);
        group.add("_scenariofieldconfigId", type.get("_id"));
        addPriorities(group);
        store.insert(PRIORITY_GROUPS, group);
    }

    /** The three priorities of a new group (TaskPriorityConfig), lowest first, the lowest the default. */
    private static void addPriorities(JsonObject group) {
        JsonArray priorities = new JsonArray();
        String[][] levels = {{"0", "Normal", "grey"}, {"1", "Urgent", "orange"}, {"2", "Very urgent", "red"}};
        for (String[] level : levels) {
            JsonObject priority = new JsonObject();
            priority.addProperty("priority", Integer.parseInt(level[0]));
            priority.addProperty("name", level[1]);
            priority.addProperty("color", level[2]);
            priorities.add(priority);
        }
        group.add("defaultPriorityInfo", priorities.get(0));
        group.add("priorityRenderInfoTasks", priorities);
    }

    /** The task list with its stages ("hasStages", in their order), as the detail and the create screen read it. */
    private static JsonObject withStages(Store store, JsonObject list) {
        JsonObject answer = list.deepCopy();
        answer.add("hasStages", Call.array(stagesOf(store, Projects.text(list, "_id"))));
        return answer;
    }

    /** The stages of a task list in their order. */
    static List<JsonObject> stagesOf(Store store, String taskListId) {
        List<JsonObject> stages = store.list(STAGES, "_tasklistId", taskListId);
        stages.sort(Comparator.comparingInt(s -> s.has("order") ? s.get("order").getAsInt() : 0));
        return stages;
    }

    private Object stageTasks(Call c) {
        String done = c.query("isDone");
        List<JsonObject> tasks = c.store.list(TASKS, t -> c.param("id").equals(Projects.text(t, "_stageId"))
                && !flagged(t, "isArchived") && Projects.text(t, "_ancestorId").isEmpty()
                && (done == null || Boolean.parseBoolean(done) == flagged(t, "isDone")));
        tasks.sort(Comparator.comparingDouble(t -> t.has("pos") ? t.get("pos").getAsDouble() : 0));
        // Done tasks come a page at a time ("count" a page, "page" from 1).
        int count = c.intQuery("count", tasks.size());
        tasks = Call.page(tasks, (c.intQuery("page", 1) - 1) * count, count);
        return Call.array(shown(c, tasks));
    }

    /** Whether the task meets the filter: groups joined by OR, each of conditions joined by AND. */
    static boolean matches(JsonObject task, String filter) {
        if (filter == null || filter.trim().isEmpty()) {
            return true;
        }
        for (String group : filter.trim().split("\\s+OR\\s+")) {
            boolean all = true;
            for (String condition : group.trim().replaceAll("^\\(|\\)$", "").split("\\s+AND\\s+")) {
                all &= holds(task, condition.trim());
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    /** One condition: "field=value" or "field IN (a,b)"; taskLayer is the count of ancestors. */
    private static boolean holds(JsonObject task, String condition) {
        Matcher in = Pattern.compile("(\\w+)\\s+IN\\s+\\((.*)\\)").matcher(condition);
        Matcher is = Pattern.compile("(\\w+)\\s*=\\s*(.*)").matcher(condition);
        if (in.matches()) {
            return Arrays.asList(in.group(2).split("\\s*,\\s*")).contains(value(task, in.group(1)));
        }
        return is.matches() && is.group(2).trim().equals(value(task, is.group(1)));
    }

    private static String value(JsonObject task, String field) {
        if (field.equals("taskLayer")) {
            return String.valueOf(task.has("ancestorIds") ? task.getAsJsonArray("ancestorIds").size() : 0);
        }
        if (field.startsWith("is")) {
            return String.valueOf(flagged(task, field));
        }
        return Projects.text(task, field);
    }

    /**
     * A new task from TaskData: its content is needed; without a list or stage it goes into the
     * project's first list and that list's first stage; a subtask keeps its ancestors.
     */
    private Object create(Call c) {
        JsonObject fields = c.body();
        c.required("content");
        String projectId = Projects.text(fields, "_projectId");
        String parentId = Projects.text(fields, "_ancestorId");
        JsonObject parent = parentId.isEmpty() ? null : Call.found(c.store.get(TASKS, parentId));
        if (parent != null) {
            for (String field : new String[] {"_projectId", "_tasklistId", "_stageId", "_organizationId"}) {
                if (Projects.text(fields, field).isEmpty() && parent.has(field)) {
                    fields.add(field, parent.get(field));
                }
            }
            JsonArray ancestors = new JsonArray();
            ancestors.add(parentId);
            if (parent.has("ancestorIds")) {
                ancestors.addAll(parent.getAsJsonArray("ancestorIds"));
            }
            fields.add("ancestorIds", ancestors);
            projectId = Projects.text(fields, "_projectId");
        }
        // The create screen sends the list and stage of its route; they tell the project.
        JsonObject stage = c.store.get(STAGES, Projects.text(fields, "_stageId"));
        if (Projects.text(fields, "_tasklistId").isEmpty() && stage != null) {
            fields.add("_tasklistId", stage.get("_tasklistId"));
        }
        JsonObject taskList = c.store.get(TASKLISTS, Projects.text(fields, "_tasklistId"));
        if (projectId.isEmpty() && taskList != null) {
            projectId = Projects.text(taskList, "_projectId");
            fields.addProperty("_projectId", projectId);
        }
        if (!projectId.isEmpty()) {
            JsonObject project = Projects.project(c, projectId);
            fields.add("_organizationId", project.get("_organizationId"));
            if (Projects.text(fields, "_tasklistId").isEmpty()) {
                List<JsonObject> lists = c.store.list(TASKLISTS, "_projectId", projectId);
                if (!lists.isEmpty()) {
                    fields.add("_tasklistId", lists.get(0).get("_id"));
                }
            }
            if (Projects.text(fields, "_stageId").isEmpty()) {
                List<JsonObject> stages = stagesOf(c.store, Projects.text(fields, "_tasklistId"));
                if (!stages.isEmpty()) {
                    fields.add("_stageId", stages.get(0).get("_id"));
                }
            }
        }
        fields.addProperty("_creatorId", c.userId());
        fields.addProperty("isDone", false);
        fields.addProperty("isArchived", false);
        if (!fields.has("pos") || fields.get("pos").isJsonNull()) {
            double last = 0;
            for (JsonObject other : c.store.list(TASKS, "_stageId", Projects.text(fields, "_stageId"))) {
                last = Math.max(last, other.has("pos") ? other.get("pos").getAsDouble() : 0);
            }
            fields.addProperty("pos", last + 65536);
        }
        JsonArray involved = fields.has("involveMembers") && fields.get("involveMembers").isJsonArray()
                ? fields.getAsJsonArray("involveMembers") : new JsonArray();
        for (String id : new String[] {c.userId(), Projects.text(fields, "_executorId")}) {
            if (!id.isEmpty() && !involved.contains(new JsonPrimitive(id))) {
                involved.add(id);
            }
        }
        fields.add("involveMembers", involved);
        Scrum.enterFlow(c.store, fields);
        return shown(c, c.store.insert(TASKS, fields));
    }

    /** Saves the fields sent on the task and answers it. */
    /** The task with the fields sent; the project's members' open screens learn of it (socket). */
    private static JsonObject update(Call c, JsonObject fields) {
        task(c);
        JsonObject task = shown(c, c.store.update(TASKS, c.param("id"), fields));
        JsonObject change = fields.deepCopy();
        change.add("updated", task.get("updated"));
        Realtime.publish(c.store, Chat.projectUsers(c.store, Projects.text(task, "_projectId")),
                ":change:task/" + c.param("id"), change);
        return task;
    }

    private static JsonObject task(Call c) {
        return Call.found(c.store.get(TASKS, c.param("id")));
    }

    private static JsonObject flag(String name, boolean value) {
        JsonObject fields = new JsonObject();
        fields.addProperty(name, value);
        return fields;
    }

    private static boolean flagged(JsonObject task, String name) {
        return task.has(name) && !task.get(name).isJsonNull() && task.get(name).getAsBoolean();
    }

    private static List<JsonObject> shown(Call c, List<JsonObject> tasks) {
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject task : tasks) {
            shown.add(shown(c, task));
        }
        return shown;
    }

    /** The task with its creator and executor (SimpleUser), its project (id and name) and the count of its subtasks. */
    static JsonObject shown(Call c, JsonObject task) {
        JsonObject answer = task.deepCopy();
        answer.add("creator", person(c.store, Projects.text(task, "_creatorId")));
        answer.add("executor", person(c.store, Projects.text(task, "_executorId")));
        int total = 0;
        int done = 0;
        for (JsonObject sub : c.store.list(TASKS, "_ancestorId", Projects.text(task, "_id"))) {
            total++;
            done += flagged(sub, "isDone") ? 1 : 0;
        }
        JsonObject count = new JsonObject();
        count.addProperty("total", total);
        count.addProperty("done", done);
        answer.add("subtaskCount", count);
        answer.add("tags", Call.array(tagsOf(c.store, task)));
        JsonArray involvers = new JsonArray();
        for (JsonElement id : ids(task, "involveMembers")) {
            JsonElement member = person(c.store, id.getAsString());
            if (member != null) {
                involvers.add(member);
            }
        }
        answer.add("involvers", involvers);
        JsonObject sprint = c.store.get(Scrum.SPRINTS, Projects.text(task, "_sprintId"));
        answer.add("sprint", sprint);
        int used = 0;
        for (JsonObject log : c.store.list(WORKTIMES, "_taskId", Projects.text(task, "_id"))) {
            used += log.get("value").getAsInt();
        }
        JsonObject workTime = new JsonObject();
        workTime.addProperty("totalTime", task.has("totalTime") ? task.get("totalTime").getAsInt() : 0);
        workTime.addProperty("usedTime", used);
        answer.add("workTime", workTime);
        JsonObject project = c.store.get(Projects.PROJECTS, Projects.text(task, "_projectId"));
        if (project != null) {
            JsonObject brief = new JsonObject();
            brief.add("_id", project.get("_id"));
            brief.add("name", project.get("name"));
            answer.add("project", brief);
        }
        return answer;
    }

    /** The members of the project that "_projectId" names, as users (UserCollectionData). */
    private static Object projectMembers(Call c) {
        return projectUsers(c.store, c.query("_projectId"));
    }

    private static Object projectUsers(Store store, String projectId) {
        JsonArray users = new JsonArray();
        for (JsonObject member : Projects.members(store, projectId)) {
            JsonObject user = member.deepCopy();
            user.add("_id", member.get("_userId"));
            users.add(user);
        }
        JsonObject selectors = new JsonObject();
        selectors.add("users", users);
        selectors.add("teams", new JsonArray());
        selectors.add("groups", new JsonArray());
        return selectors;
    }

    /** The array under the name, or a new empty one. */
    private static JsonArray ids(JsonObject fields, String name) {
        return fields.has(name) && fields.get(name).isJsonArray() ? fields.getAsJsonArray(name).deepCopy() : new JsonArray();
    }

    private static JsonObject reminders(JsonObject task) {
        JsonObject answer = new JsonObject();
        answer.add("reminders", ids(task, "reminders"));
        return answer;
    }

    /** The tags that the task's tagIds name, in that order. */
    private static List<JsonObject> tagsOf(Store store, JsonObject task) {
        List<JsonObject> tags = new ArrayList<>();
        if (task.has("tagIds") && task.get("tagIds").isJsonArray()) {
            for (JsonElement id : task.getAsJsonArray("tagIds")) {
                JsonObject tag = store.get("tags", id.getAsString());
                if (tag != null) {
                    tags.add(tag);
                }
            }
        }
        return tags;
    }

    private static JsonElement person(Store store, String userId) {
        JsonObject user = userId.isEmpty() ? null : store.get(Accounts.USERS, userId);
        if (user == null) {
            return null;
        }
        JsonObject person = new JsonObject();
        for (String field : new String[] {"_id", "name", "avatarUrl"}) {
            if (user.has(field)) {
                person.add(field, user.get(field));
            }
        }
        return person;
    }
}
