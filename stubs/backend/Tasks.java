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
        // A new task group (AddTaskListRequest: _projectId, title, description) with the stages of a new project's list.
        routes.on("POST", "api/tasklists", c -> {
            JsonObject list = new JsonObject();
            list.addProperty("_projectId", Projects.text(Projects.project(c, c.required("_projectId")), "_id"));
            list.addProperty("_creatorId", c.userId());
            list.addProperty("title", c.required("title"));
            list.addProperty("description", c.field("description"));
            list.addProperty("isArchived", false);
            list = c.store.insert(TASKLISTS, list);
            for (String name : new String[] {"To do", "Doing", "Done"}) {
                List<JsonObject> stages = stagesOf(c.store, Projects.text(list, "_id"));
                addStage(c, list, name, stages.isEmpty() ? null : Projects.text(stages.get(stages.size() - 1), "_id"));
            }
            return withStages(c.store, c.store.get(TASKLISTS, Projects.text(list, "_id")));
        });
        // The board's stage menu (AddStageRequest: _tasklistId, name, _prevId; EditStageRequest: name).
        routes.on("POST", "api/stages", c -> addStage(c, Call.found(c.store.get(TASKLISTS, c.required("_tasklistId"))),
                c.required("name").trim(), c.field("_prevId")));
        routes.on("PUT", "api/stages/{id}", c -> {
            Call.found(c.store.get(STAGES, c.param("id")));
            JsonObject fields = new JsonObject();
            fields.addProperty("name", c.required("name").trim());
            return c.store.update(STAGES, c.param("id"), fields);
        });
        // A stage goes with its tasks; a list's last stage only through remove-latest-stage (the
        // app asks there when told CanNotDeleteLeftOneStages).
        routes.on("DELETE", "api/stages/{id}", c -> {
            JsonObject stage = Call.found(c.store.get(STAGES, c.param("id")));
            if (stagesOf(c.store, Projects.text(stage, "_tasklistId")).size() == 1) {
                throw new Call.Failure(400, "CanNotDeleteLeftOneStages", "A task group keeps one stage");
            }
            return deleteStage(c.store, stage);
        });
        routes.on("DELETE", "api/tasklists/{id}/remove-latest-stage", c -> {
            List<JsonObject> stages = stagesOf(c.store, Projects.text(Call.found(c.store.get(TASKLISTS, c.param("id"))), "_id"));
            return stages.isEmpty() ? null : deleteStage(c.store, stages.get(stages.size() - 1));
        });
        routes.on("GET", "api/stages/{id}/tasks", this::stageTasks);
        // The board's query: "(_stageId=s AND _projectId=p AND isDone=false AND taskLayer IN (0)) OR (...)".
        routes.on("GET", "api/v2/projects/{id}/tasks", c -> Projects.paged(shown(c, c.store.list(TASKS,
                t -> c.param("id").equals(Projects.text(t, "_projectId")) && !flagged(t, "isArchived")
                        && matches(t, c.query("filter"))))));
        routes.on("POST", "api/tasks", c -> create(c, c.body()));
        routes.on("GET", "api/tasks", c -> Call.array(shown(c, c.store.list(TASKS, "_ancestorId", c.query("_ancestorId")))));
        // The me tab's Task page: the tasks that the user executes, none in the recycle bin, done or not
        // as asked (before api/tasks/{id}, which would take "me:execute" for an id).
        routes.on("GET", "api/tasks/me:execute", c -> Projects.paged(shown(c, c.store.list(TASKS, t -> c.userId().equals(Projects.text(t, "_executorId"))
                && !flagged(t, "isArchived") && String.valueOf(t.has("isDone") && t.get("isDone").getAsBoolean()).equals(c.query("isDone") == null ? "false" : c.query("isDone"))))));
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
        // Into a stage of any project (MoveTaskRequest: "_stageId"), at the "pos" sent (the board's
        // drop), else at the end of it.
        routes.on("PUT", "api/tasks/{id}/move", c -> {
            JsonObject fields = place(c, task(c));
            double last = 0;
            for (JsonObject other : c.store.list(TASKS, "_stageId", Projects.text(fields, "_stageId"))) {
                last = Math.max(last, other.has("pos") ? other.get("pos").getAsDouble() : 0);
            }
            String pos = c.field("pos");
            fields.addProperty("pos", pos != null ? Double.parseDouble(pos) : last + 65536);
            return update(c, fields);
        });
        // A copy of the task (ForkTaskRequest: "_stageId", "content" and the task's fields that
        // "copyFields" names), made there as a new task is; the task stays where it is.
        routes.on("PUT", "api/tasks/{id}/fork", c -> {
            JsonObject task = task(c);
            JsonObject copy = place(c, task);
            copy.addProperty("content", c.required("content"));
            for (JsonElement field : ids(c.body(), "copyFields")) {
                if (task.has(field.getAsString())) {
                    copy.add(field.getAsString(), task.get(field.getAsString()).deepCopy());
                }
            }
            return create(c, copy);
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
                kept.add(customField(c, fieldId, values));
            }
            JsonObject change = new JsonObject();
            change.add("customfields", kept);
            return update(c, change);
        });
        // The caller's favorite task (Me.favorite: kind "favorites", refType "task", the task as "data").
        routes.on("GET", "api/tasks/{id}/favorite", c -> Me.favorite(c, "task", shown(c, task(c))));
        routes.on("POST", "api/tasks/{id}/favorite", c -> Me.setFavorite(c, "task", shown(c, task(c)), true));
        routes.on("DELETE", "api/tasks/{id}/favorite", c -> Me.unfavorite(c, "task", () -> shown(c, task(c))));
        // The project's work calendar (WorkCalendar, kind "workcalendars" by "_projectId"; none is
        // set here, so it has no work times) and its task reminders (TaskRemind, kind "reminders"
        // by "boundToObjectId"; none are set here).
        routes.on("GET", "api/projects/{id}/workcalendar", c -> {
            String projectId = Projects.text(Projects.project(c, c.param("id")), "_id");
            JsonObject calendar = c.store.find("workcalendars", "_projectId", projectId);
            if (calendar == null) {
                calendar = new JsonObject();
                calendar.addProperty("_projectId", projectId);
            }
            return calendar;
        });
        routes.on("GET", "api/projects/{id}/reminders", c ->
                Call.array(c.store.list("reminders", "boundToObjectId", Projects.text(Projects.project(c, c.param("id")), "_id"))));
        // One field a call (priority, storypoints, progress, rating, tagIds, pos, _executorId,
        // involveMembers, sprints...): the body holds the task's new fields.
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
        // A task's activities (its comments, as a post's (Posts), and its recorded changes).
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
        // The picker's search: the same members whose name holds the typed words ("q").
        routes.on("GET", "api/members/selectors/search", c -> named(projectUsers(c.store, c.query("_projectId")), c.query("q")));
        // Whom a comment may mention: the members of the project that holds the object (posts, tasks, works...).
        routes.on("GET", "api/{type}/{id}/recommend-mentions", c -> projectUsers(c.store,
                Projects.text(Call.found(c.store.get(c.param("type"), c.param("id"))), "_projectId")));
        // The mention picker's search: the same members whose name holds the typed words ("q").
        routes.on("GET", "api/{type}/{id}/search-mentions", c -> named(projectUsers(c.store,
                Projects.text(Call.found(c.store.get(c.param("type"), c.param("id"))), "_projectId")), c.query("q")));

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

    /** A stage of the list after the stage named (first when none), the later ones moved one on. */
    private static JsonObject addStage(Call c, JsonObject list, String name, String prevId) {
        List<JsonObject> stages = stagesOf(c.store, Projects.text(list, "_id"));
        int order = 0;
        for (int i = 0; i < stages.size(); i++) {
            if (Projects.text(stages.get(i), "_id").equals(prevId)) {
                order = i + 1;
            }
        }
        for (int i = order; i < stages.size(); i++) {
            JsonObject fields = new JsonObject();
            fields.addProperty("order", i + 1);
            c.store.update(STAGES, Projects.text(stages.get(i), "_id"), fields);
        }
        JsonObject stage = new JsonObject();
        stage.add("_projectId", list.get("_projectId"));
        stage.add("_tasklistId", list.get("_id"));
        stage.addProperty("_creatorId", c.userId());
        stage.addProperty("name", name);
        stage.addProperty("order", order);
        stage = c.store.insert(STAGES, stage);
        keepStageIds(c.store, Projects.text(list, "_id"));
        return stage;
    }

    /** Takes the stage out of its list, with its tasks, and answers it. */
    private static JsonObject deleteStage(Store store, JsonObject stage) {
        for (JsonObject task : store.list(TASKS, "_stageId", Projects.text(stage, "_id"))) {
            store.delete(TASKS, Projects.text(task, "_id"));
        }
        store.delete(STAGES, Projects.text(stage, "_id"));
        keepStageIds(store, Projects.text(stage, "_tasklistId"));
        return stage;
    }

    /** The list's "stageIds" after its stages changed, in their order. */
    private static void keepStageIds(Store store, String taskListId) {
        JsonArray stageIds = new JsonArray();
        for (JsonObject stage : stagesOf(store, taskListId)) {
            stageIds.add(stage.get("_id"));
        }
        JsonObject fields = new JsonObject();
        fields.add("stageIds", stageIds);
        store.update(TASKLISTS, taskListId, fields);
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
    private Object create(Call c, JsonObject fields) {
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
        // The form sends whole CustomField objects (the app's own payload flags among them); each
        // filled one is kept as the PUT route keeps it.
        JsonArray kept = new JsonArray();
        for (JsonElement sent : ids(fields, "customfields")) {
            JsonElement values = sent.getAsJsonObject().get("value");
            if (values != null && values.isJsonArray() && values.getAsJsonArray().size() > 0) {
                kept.add(customField(c, Projects.text(sent.getAsJsonObject(), "_customfieldId"), values.getAsJsonArray()));
            }
        }
        fields.add("customfields", kept);
        fields.addProperty("_creatorId", c.userId());
        fields.addProperty("isDone", false);
        fields.addProperty("isArchived", false);
        // The app reads a task's priority as a number (Task.getPriority() unboxed): 0 when none was given.
        if (!fields.has("priority") || fields.get("priority").isJsonNull()) {
            fields.addProperty("priority", 0);
        }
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
        // The task's number in its project (Task.uniqueId): one after the project's highest.
        long last = 0;
        for (JsonObject other : c.store.list(TASKS, "_projectId", projectId)) {
            last = Math.max(last, other.has("uniqueId") ? other.get("uniqueId").getAsLong() : 0);
        }
        fields.addProperty("uniqueId", last + 1);
        Scrum.enterFlow(c.store, fields);
        JsonObject task = c.store.insert(TASKS, fields);
        record(c, task, "activity.task.create", "created the task");
        // The project's members' open screens (the task table beside a board) learn of it (socket).
        JsonObject answer = shown(c, task);
        Realtime.publish(c.store, Chat.projectUsers(c.store, projectId), ":new:tasks/" + projectId, answer);
        return answer;
    }

    /**
     * The place that the body's "_stageId" names: the stage, its list, its project, and a task type
     * of that project (the one sent, else the task's own when the project holds it, else the
     * project's default one).
     */
    private static JsonObject place(Call c, JsonObject task) {
        JsonObject stage = Call.found(c.store.get(STAGES, c.required("_stageId")));
        JsonObject project = Projects.project(c, Projects.text(stage, "_projectId"));
        String projectId = Projects.text(project, "_id");
        String typeId = c.field("_scenariofieldconfigId");
        JsonObject type = c.store.get(TASK_TYPES, typeId == null ? Projects.text(task, "_scenariofieldconfigId") : typeId);
        if (type == null || !projectId.equals(Projects.text(type, "_projectId"))) {
            List<JsonObject> types = c.store.list(TASK_TYPES, t -> projectId.equals(Projects.text(t, "_projectId")) && flagged(t, "isDefault"));
            type = types.isEmpty() ? null : types.get(0);
        }
        JsonObject fields = new JsonObject();
        fields.add("_stageId", stage.get("_id"));
        fields.add("_tasklistId", stage.get("_tasklistId"));
        fields.add("_projectId", project.get("_id"));
        fields.add("_organizationId", project.get("_organizationId"));
        if (type != null) {
            fields.add("_scenariofieldconfigId", type.get("_id"));
        }
        return fields;
    }

    /** Saves the fields sent on the task and answers it. */
    /** The task with the fields sent; the project's members' open screens learn of it (socket). */
    private static JsonObject update(Call c, JsonObject fields) {
        JsonObject before = task(c);
        JsonObject task = shown(c, c.store.update(TASKS, c.param("id"), fields));
        recordChanges(c, before, task);
        JsonObject change = fields.deepCopy();
        change.add("updated", task.get("updated"));
        Realtime.publish(c.store, Chat.projectUsers(c.store, Projects.text(task, "_projectId")),
                ":change:task/" + c.param("id"), change);
        return task;
    }

    private static JsonObject task(Call c) {
        return Call.found(c.store.get(TASKS, c.param("id")));
    }

    /**
     * The task's activities (kind "activities", as its comments) for the changes that the detail's
     * activity rows name (Activity.ActionType): executor, dates, priority, stage, done and redo.
     */
    private static void recordChanges(Call c, JsonObject before, JsonObject task) {
        if (changed(before, task, "_executorId")) {
            JsonElement executor = task.get("executor");
            record(c, task, executor == null || executor.isJsonNull() ? "activity.task.remove.executor" : "activity.task.update.executor",
                    executor == null || executor.isJsonNull() ? "removed the executor"
                            : "assigned the task to " + Projects.text(executor.getAsJsonObject(), "name"));
        }
        for (String[] date : new String[][] {{"dueDate", "duedate", "due date"}, {"startDate", "startdate", "start date"}}) {
            if (changed(before, task, date[0])) {
                String value = Projects.text(task, date[0]);
                record(c, task, (value.isEmpty() ? "activity.task.remove." : "activity.task.update.") + date[1],
                        value.isEmpty() ? "removed the " + date[2] : "set the " + date[2] + " to " + value.substring(0, Math.min(10, value.length())));
            }
        }
        if (changed(before, task, "priority")) {
            String[] kinds = {"normal", "high", "urgent"};
            int priority = task.get("priority") == null || task.get("priority").isJsonNull() ? 0 : task.get("priority").getAsInt();
            String name = String.valueOf(priority);
            JsonObject group = c.store.find(PRIORITY_GROUPS, "_projectId", Projects.text(task, "_projectId"));
            for (JsonElement shown : group == null ? new JsonArray() : group.getAsJsonArray("priorityRenderInfoTasks")) {
                if (shown.getAsJsonObject().get("priority").getAsInt() == priority) {
                    name = Projects.text(shown.getAsJsonObject(), "name");
                }
            }
            record(c, task, "activity.task.update.priority." + kinds[Math.max(0, Math.min(2, priority))], "set the priority to " + name);
        }
        if (changed(before, task, "_stageId")) {
            JsonObject stage = c.store.get(STAGES, Projects.text(task, "_stageId"));
            record(c, task, "activity.task.update.stage", "moved the task to " + (stage == null ? "" : Projects.text(stage, "name")));
        }
        if (flagged(before, "isDone") != flagged(task, "isDone")) {
            record(c, task, flagged(task, "isDone") ? "activity.task.update.done" : "activity.task.update.redo",
                    flagged(task, "isDone") ? "completed the task" : "reopened the task");
        }
    }

    private static boolean changed(JsonObject before, JsonObject after, String field) {
        return !Projects.text(before, field).equals(Projects.text(after, field));
    }

    /** One activity of the task by the caller: its action and its title ("<name> <what>"). */
    private static void record(Call c, JsonObject task, String action, String what) {
        JsonObject activity = new JsonObject();
        activity.addProperty("action", action);
        activity.addProperty("boundToObjectType", "task");
        activity.add("_boundToObjectId", task.get("_id"));
        activity.addProperty("_creatorId", c.userId());
        activity.add("creator", Works.simpleUser(c.user()));
        activity.add("content", new JsonObject());
        activity.addProperty("title", Projects.text(c.user(), "name") + " " + what);
        c.store.insert(Events.ACTIVITIES, activity);
    }

    /** FavoriteData: whether the caller keeps the task among their favorites. */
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
        answer.addProperty("isFavorite", !Me.favorites(c, Projects.text(task, "_id")).isEmpty());
        // The task detail shows a non-zero rating as the favourite state: the caller's favorite.
        if (!task.has("rating") || task.get("rating").getAsInt() == 0) {
            answer.addProperty("rating", answer.get("isFavorite").getAsBoolean() ? 1 : 0);
        }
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
        // The links row counts the task's links; the progress component shows its newest report.
        answer.addProperty("objectlinksCount", c.store.list(Search.OBJECT_LINKS, "_parentId", Projects.text(task, "_id")).size());
        c.store.list(Traces.TRACES, t -> Projects.text(task, "_id").equals(Projects.text(t, "_boundToObjectId")) && !Posts.bool(t, "isDeleted"))
                .stream().max(Comparator.comparing((JsonObject t) -> Projects.text(t, "created"))).ifPresent(t -> answer.add("trace", t));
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

    /** The members and teams of the project that "_projectId" names (UserCollectionData). */
    private static Object projectMembers(Call c) {
        JsonObject users = projectUsers(c.store, c.query("_projectId"));
        users.add("teams", Call.array(OrgMembers.projectTeams(c.store, c.query("_projectId"))));
        return users;
    }

    /** The selectors with only the users whose name holds the words (all of them for none). */
    private static JsonObject named(JsonObject selectors, String words) {
        String q = words == null ? "" : words.trim().toLowerCase(java.util.Locale.ROOT);
        JsonArray found = new JsonArray();
        for (JsonElement user : selectors.getAsJsonArray("users")) {
            if (Projects.text(user.getAsJsonObject(), "name").toLowerCase(java.util.Locale.ROOT).contains(q)) {
                found.add(user);
            }
        }
        selectors.add("users", found);
        return selectors;
    }

    static JsonObject projectUsers(Store store, String projectId) {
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

    /** A task's value of a custom field: the field's id, its name and type as made, and the values. */
    private static JsonObject customField(Call c, String fieldId, JsonArray values) {
        JsonObject field = new JsonObject();
        JsonObject made = c.store.get("customfields", fieldId);
        field.addProperty("_customfieldId", fieldId);
        field.addProperty("name", made == null ? "" : Projects.text(made, "name"));
        field.addProperty("type", made == null ? "" : Projects.text(made, "type"));
        field.add("value", values);
        return field;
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
