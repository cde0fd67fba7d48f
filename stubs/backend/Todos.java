// Stand-in backend (not the product's server): the todo service of stubs/backend/Backend (its own
// root, todo/, and the calls that the todo client sends under /api/): todo items with their
// check lists, sub-items, reminders, followers, custom order and comments.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Every answer is the todo service's envelope {"code": 200, "errorMessage": "", "result": ...}.
 * Items (kind "todotasks"), check lists ("todochecklists") and comments ("todocomments") have
 * numeric ids (also their "_id", as text) and belong to a tenant: the organization, or the user in
 * the personal workspace (the X-Tenant-Id header). A user's custom order of a list is kept in kind
 * "todoviews" (by "_userId", "type" and "tab"). An organization gets the todo app (kind
 * "extensions", "_appName" "todo") when it is made.
 */
final class Todos implements Area {

    static final String TASKS = "todotasks";
    static final String CHECKLISTS = "todochecklists";
    static final String COMMENTS = "todocomments";
    static final String VIEWS = "todoviews";

    /** The check list colours that the service takes. */
    private static final List<String> COLORS = Arrays.asList("blue", "purple", "green", "orange", "red", "moss", "cyan", "white");

    /** The fields of an item that its owner may change (task/update, task/batch/update). */
    private static final String[] EDITABLE = {"subject", "description", "isDone", "planFinishDate", "planStartDate",
            "startDate", "executorId", "priority", "isAllDay", "reminders", "isFavorite", "checklistId",
            "recurrenceRule", "rankScore", "trackerIds"};

    @Override
    public void register(Routes routes) {
        routes.on("POST", "todo/task/queryMyTasks", c -> ok(list(c)));
        routes.on("POST", "todo/task/queryChildrenList", c -> ok(children(c)));
        routes.on("POST", "todo/task/create", c -> ok(create(c, c.body().getAsJsonObject("task"))));
        routes.on("POST", "todo/task/update", c -> ok(update(c, longField(c.body(), "taskId"), c.body().getAsJsonObject("task"))));
        routes.on("POST", "todo/task/delete", c -> {
            delete(c, longField(c.body(), "taskId"));
            return ok(null);
        });
        routes.on("POST", "todo/task/batch/update", c -> {
            for (JsonElement item : c.body().getAsJsonArray("todoTaskUpdateReqVOList")) {
                update(c, longField(item.getAsJsonObject(), "taskId"), item.getAsJsonObject().getAsJsonObject("task"));
            }
            return ok(null);
        });
        routes.on("POST", "todo/task/batch/delete", c -> {
            for (JsonElement item : c.body().getAsJsonArray("todoTaskDeleteReqVOList")) {
                delete(c, longField(item.getAsJsonObject(), "taskId"));
            }
            return ok(null);
        });
        routes.on("POST", "todo/task/view/save", c -> ok(saveView(c, "todoTaskViewCreate", "taskIds")));
        routes.on("GET", "todo/task", c -> ok(shown(c, task(c, Long.parseLong(c.query("taskId"))))));
        routes.on("POST", "todo/task/tracker/update", this::updateTrackers);
        routes.on("GET", "todo/member/recommend", c -> ok(members(c, "")));
        routes.on("POST", "todo/member/search", c -> {
            JsonObject query = c.body().getAsJsonObject("query");
            return ok(paged(members(c, text(query, "q")), 1, 0));
        });
        routes.on("POST", "todo/task/socket/{channel}/subscribe", c -> ok(null));
        routes.on("GET", "api/task/count", c -> ok(count(c)));
        routes.on("GET", "api/app/getInitInfo", c -> {
            JsonObject info = new JsonObject();
            info.add("checklistBackgroundColors", strings(COLORS));
            info.add("checklistBackgroundImages", new JsonArray());
            info.add("shareBackgroundImages", new JsonArray());
            return ok(info);
        });
        routes.on("POST", "api/checklist/query", c -> {
            List<JsonObject> lists = c.store.list(CHECKLISTS, l -> tenant(c).equals(text(l, "orgId")));
            lists.sort(Comparator.comparing((JsonObject l) -> text(l, "gmtCreate")).reversed());
            lists = sortedByView(c, lists, "checklistIds");
            JsonArray shown = new JsonArray();
            for (JsonObject list : lists) {
                shown.add(shownChecklist(c, list));
            }
            return ok(pagedArray(shown, 1, shown.size()));
        });
        routes.on("GET", "api/checklist/detail", c -> ok(shownChecklist(c, checklist(c, Long.parseLong(c.query("checklistId"))))));
        routes.on("POST", "api/checklist/create", this::createChecklist);
        routes.on("POST", "api/checklist/update", c -> {
            JsonObject body = c.body();
            JsonObject list = checklist(c, longField(body, "id"));
            JsonObject fields = new JsonObject();
            for (String field : new String[] {"name", "description", "color", "icon", "backgroundColor", "backgroundImage"}) {
                if (body.has(field) && !body.get(field).isJsonNull()) {
                    fields.add(field, body.get(field));
                }
            }
            checkChecklist(fields);
            fields.addProperty("modifierId", c.userId());
            fields.addProperty("gmtModified", Store.isoDate(new Date()));
            return ok(shownChecklist(c, c.store.update(CHECKLISTS, text(list, "_id"), fields)));
        });
        routes.on("POST", "api/checklist/delete", c -> {
            JsonObject list = checklist(c, longField(c.body(), "id"));
            c.store.delete(CHECKLISTS, text(list, "_id"));
            for (JsonObject task : c.store.list(TASKS, "checklistId", text(list, "id"))) {
                JsonObject out = new JsonObject();
                out.add("checklistId", null);
                c.store.update(TASKS, text(task, "_id"), out);
            }
            return ok(null);
        });
        routes.on("POST", "api/checklist/view/save", c -> ok(saveView(c, "todoChecklistViewCreate", "checklistIds")));
        routes.on("POST", "api/task/comment/create", this::createComment);
        routes.on("POST", "api/task/activity/query", this::comments);
        routes.on("POST", "api/task/comment/update", c -> {
            JsonObject comment = comment(c);
            String text = c.body().getAsJsonObject("content").get("comment").getAsString();
            if (text.trim().isEmpty()) {
                throw new Call.Failure(400, "ParamError", "Missing comment");
            }
            JsonObject content = comment.getAsJsonObject("content");
            content.addProperty("comment", text);
            JsonObject fields = new JsonObject();
            fields.add("content", content);
            fields.addProperty("modifierId", c.userId());
            fields.addProperty("gmtModified", Store.isoDate(new Date()));
            return ok(c.store.update(COMMENTS, text(comment, "_id"), fields));
        });
        routes.on("POST", "api/task/comment/delete", c -> {
            c.store.delete(COMMENTS, text(comment(c), "_id"));
            return ok(true);
        });
        routes.on("GET", "api/task/comment/count", c -> ok(new JsonPrimitive(
                c.store.list(COMMENTS, "taskId", c.query("taskId")).size())));
    }

    /** Gives a new organization the todo app, which home shows as the todo tab. */
    static void install(Store store, String organizationId) {
        JsonObject app = new JsonObject();
        app.addProperty("_organizationId", organizationId);
        app.addProperty("_appName", "todo");
        app.addProperty("name", "Todo");
        app.addProperty("type", "app_for_organization");
        store.insert(Extensions.EXTENSIONS, app);
    }

    // ---- items

    /** The items of the list that the query asks for, one page of them. */
    private JsonObject list(Call c) {
        JsonObject query = c.body().getAsJsonObject("query");
        String userId = query.has("userId") && !query.get("userId").isJsonNull() ? text(query, "userId") : c.userId();
        Set<String> tags = new HashSet<>(stringList(query, "bizTags"));
        Set<String> checklists = new HashSet<>(stringList(query, "checklistIds"));
        String role = text(query, "roleType");
        String subject = text(query, "subject").toLowerCase();
        String dueBefore = text(query, "planFinishDateEnd");
        List<JsonObject> tasks = c.store.list(TASKS, t -> tenant(c).equals(text(t, "orgId"))
                && text(t, "parentId").isEmpty()
                && (tags.isEmpty() || tags.contains(text(t, "source")))
                && (!query.has("isDone") || query.get("isDone").isJsonNull() || query.get("isDone").getAsBoolean() == isTrue(t, "isDone"))
                && (!isTrue(query, "isFavorite") || isTrue(t, "isFavorite"))
                && (checklists.isEmpty() || checklists.contains(text(t, "checklistId")))
                && (dueBefore.isEmpty() || (!text(t, "planFinishDate").isEmpty()
                        && Instant.parse(text(t, "planFinishDate")).isBefore(Instant.parse(dueBefore))))
                && (subject.isEmpty() || text(t, "subject").toLowerCase().contains(subject))
                && hasRole(t, userId, role));
        String orderBy = text(query, "orderBy");
        boolean ascending = "asc".equals(text(query, "orderDirection"));
        if ("plan_finish_date".equals(orderBy)) {
            // Items without a due date come last either way.
            Comparator<JsonObject> byDue = Comparator.comparing((JsonObject t) -> text(t, "planFinishDate"));
            tasks.sort(Comparator.comparing((JsonObject t) -> text(t, "planFinishDate").isEmpty())
                    .thenComparing(ascending ? byDue : byDue.reversed()));
        } else {
            String field = "task_modified".equals(orderBy) ? "gmtModified" : "gmtCreate";
            Comparator<JsonObject> byDate = Comparator.comparing((JsonObject t) -> text(t, field))
                    .thenComparing(t -> t.get("id").getAsLong());
            tasks.sort("custom".equals(orderBy) || !ascending ? byDate.reversed() : byDate);
            if ("custom".equals(orderBy)) {
                tasks = sortedByView(c, tasks, "taskIds");
            }
        }
        int page = query.has("page") && !query.get("page").isJsonNull() ? query.get("page").getAsInt() : 1;
        int pageSize = query.has("pageSize") && !query.get("pageSize").isJsonNull() ? query.get("pageSize").getAsInt() : 20;
        return paged(c, tasks, page, pageSize);
    }

    /** The sub-items of an item, oldest first or as asked. */
    private JsonObject children(Call c) {
        JsonObject query = c.body().getAsJsonObject("query");
        task(c, longField(query, "taskId"));
        List<JsonObject> tasks = c.store.list(TASKS, "parentId", text(query, "taskId"));
        Comparator<JsonObject> byCreate = Comparator.comparing((JsonObject t) -> text(t, "gmtCreate"))
                .thenComparing(t -> t.get("id").getAsLong());
        tasks.sort("desc".equals(text(query, "orderDirection")) ? byCreate.reversed() : byCreate);
        return paged(c, tasks, query.get("page").getAsInt(), query.get("pageSize").getAsInt());
    }

    private JsonObject create(Call c, JsonObject task) {
        if (task == null || text(task, "subject").trim().isEmpty()) {
            throw new Call.Failure(400, "ParamError", "Missing subject");
        }
        if (!text(task, "parentId").isEmpty()) {
            task(c, task.get("parentId").getAsLong());
        }
        if (!text(task, "checklistId").isEmpty()) {
            checklist(c, task.get("checklistId").getAsLong());
        }
        long id = nextId(c.store, TASKS);
        task.addProperty("_id", String.valueOf(id));
        task.addProperty("id", id);
        task.addProperty("orgId", tenant(c));
        task.addProperty("creatorId", c.userId());
        // The creator follows the item (the detail closes for a user who is no longer a tracker).
        if (stringList(task, "trackerIds").isEmpty()) {
            task.add("trackerIds", strings(java.util.Collections.singletonList(c.userId())));
        }
        if (text(task, "executorId").isEmpty()) {
            task.addProperty("executorId", c.userId());
        }
        if (text(task, "source").isEmpty()) {
            task.addProperty("source", "todo");
        }
        task.addProperty("isDone", isTrue(task, "isDone"));
        String now = Store.isoDate(new Date());
        task.addProperty("gmtCreate", now);
        task.addProperty("gmtModified", now);
        for (String field : new String[] {"executor", "creator", "trackers", "checklist"}) {
            task.remove(field);
        }
        return shown(c, c.store.insert(TASKS, clearedDates(task)));
    }

    private JsonObject update(Call c, long taskId, JsonObject changes) {
        JsonObject task = task(c, taskId);
        JsonObject fields = new JsonObject();
        for (String field : EDITABLE) {
            if (changes != null && changes.has(field) && !changes.get(field).isJsonNull()) {
                fields.add(field, changes.get(field));
            }
        }
        if (fields.has("subject") && text(fields, "subject").trim().isEmpty()) {
            throw new Call.Failure(400, "ParamError", "Missing subject");
        }
        if (fields.has("checklistId") && fields.get("checklistId").getAsLong() > 0) {
            checklist(c, fields.get("checklistId").getAsLong());
        }
        if (fields.has("isDone") && fields.get("isDone").getAsBoolean() != isTrue(task, "isDone")) {
            fields.addProperty("finishDate", fields.get("isDone").getAsBoolean() ? Store.isoDate(new Date()) : null);
        }
        fields.addProperty("gmtModified", Store.isoDate(new Date()));
        return shown(c, c.store.update(TASKS, text(task, "_id"), clearedDates(fields)));
    }

    /** Removes the item with its sub-items and comments. */
    private void delete(Call c, long taskId) {
        JsonObject task = task(c, taskId);
        for (JsonObject child : c.store.list(TASKS, "parentId", text(task, "id"))) {
            delete(c, child.get("id").getAsLong());
        }
        for (JsonObject comment : c.store.list(COMMENTS, "taskId", text(task, "id"))) {
            c.store.delete(COMMENTS, text(comment, "_id"));
        }
        c.store.delete(TASKS, text(task, "_id"));
    }

    private Object updateTrackers(Call c) {
        JsonObject body = c.body();
        JsonObject task = task(c, longField(body, "taskId"));
        List<String> trackers = new ArrayList<>(stringList(task, "trackerIds"));
        trackers.removeAll(stringList(body, "deleteUserIds"));
        for (String userId : stringList(body, "addUserIds")) {
            if (!trackers.contains(userId)) {
                trackers.add(userId);
            }
        }
        JsonObject fields = new JsonObject();
        fields.add("trackerIds", strings(trackers));
        fields.addProperty("gmtModified", Store.isoDate(new Date()));
        return ok(shown(c, c.store.update(TASKS, text(task, "_id"), fields)));
    }

    /** The counts of the user's open items, by role, by system list and by check list. */
    private JsonObject count(Call c) {
        String userId = c.query("userId") == null ? c.userId() : c.query("userId");
        List<JsonObject> open = c.store.list(TASKS, t -> tenant(c).equals(text(t, "orgId"))
                && text(t, "parentId").isEmpty() && !isTrue(t, "isDone") && hasRole(t, userId, ""));
        String tomorrow = ZonedDateTime.now(ZoneId.systemDefault()).toLocalDate().plusDays(1)
                .atStartOfDay(ZoneId.systemDefault()).toInstant().toString();
        JsonObject total = counts(open, userId, tomorrow, null);
        JsonObject answer = total.deepCopy();
        answer.add("total", total);
        answer.add("todo", counts(open, userId, tomorrow, "todo"));
        answer.add("lanvazaTodo", counts(open, userId, tomorrow, "lanvaza_todo"));
        int favorite = 0;
        JsonObject checklists = new JsonObject();
        for (JsonObject task : open) {
            favorite += isTrue(task, "isFavorite") && hasRole(task, userId, "executor") ? 1 : 0;
            String list = text(task, "checklistId");
            if (!list.isEmpty()) {
                checklists.addProperty(list, String.valueOf(
                        Integer.parseInt(checklists.has(list) ? text(checklists, list) : "0") + 1));
            }
        }
        answer.addProperty("favorite", String.valueOf(favorite));
        answer.add("checklist", checklists);
        return answer;
    }

    private static JsonObject counts(List<JsonObject> open, String userId, String tomorrow, String source) {
        int all = 0;
        int executor = 0;
        int creator = 0;
        int tracker = 0;
        int today = 0;
        for (JsonObject task : open) {
            if (source != null && !source.equals(text(task, "source"))) {
                continue;
            }
            all++;
            executor += hasRole(task, userId, "executor") ? 1 : 0;
            creator += hasRole(task, userId, "creator") ? 1 : 0;
            tracker += hasRole(task, userId, "participant") ? 1 : 0;
            today += !text(task, "planFinishDate").isEmpty() && text(task, "planFinishDate").compareTo(tomorrow) < 0 ? 1 : 0;
        }
        JsonObject counts = new JsonObject();
        counts.addProperty("all", String.valueOf(all));
        counts.addProperty("executor", String.valueOf(executor));
        counts.addProperty("creator", String.valueOf(creator));
        counts.addProperty("tracker", String.valueOf(tracker));
        counts.addProperty("today", String.valueOf(today));
        return counts;
    }

    /** Whether the user holds the role on the item (executor, creator, participant; none: any). */
    private static boolean hasRole(JsonObject task, String userId, String role) {
        boolean executor = userId.equals(text(task, "executorId"));
        boolean creator = userId.equals(text(task, "creatorId"));
        boolean tracker = stringList(task, "trackerIds").contains(userId);
        switch (role) {
            case "executor":
                return executor;
            case "creator":
                return creator;
            case "participant":
                return tracker;
            default:
                return executor || creator || tracker;
        }
    }

    /** The item of the caller's tenant with that id, or 404. */
    private static JsonObject task(Call c, long id) {
        JsonObject task = c.store.get(TASKS, String.valueOf(id));
        if (task == null || !tenant(c).equals(text(task, "orgId"))) {
            throw new Call.Failure(404, "NotFound", "No todo " + id);
        }
        return task;
    }

    /** The item as the app reads it: with its creator, executor, followers and check list. */
    private static JsonObject shown(Call c, JsonObject task) {
        task.add("creator", tbUser(c.store, text(task, "creatorId")));
        task.add("executor", tbUser(c.store, text(task, "executorId")));
        JsonArray trackers = new JsonArray();
        for (String userId : stringList(task, "trackerIds")) {
            JsonElement user = tbUser(c.store, userId);
            if (!user.isJsonNull()) {
                trackers.add(user);
            }
        }
        task.add("trackers", trackers);
        // Each reminder's times (TodoRemind.remindTimes, whose first key the detail shows): its dates.
        if (task.has("reminders") && task.get("reminders").isJsonArray()) {
            for (JsonElement reminder : task.getAsJsonArray("reminders")) {
                if (reminder.isJsonObject()) {
                    JsonObject times = new JsonObject();
                    for (String date : stringList(reminder.getAsJsonObject(), "date")) {
                        times.addProperty(date, date);
                    }
                    reminder.getAsJsonObject().add("remindTimes", times);
                }
            }
        }
        JsonObject list = text(task, "checklistId").isEmpty() ? null : c.store.get(CHECKLISTS, text(task, "checklistId"));
        task.add("checklist", list == null ? null : shownChecklist(c, list));
        JsonObject extension = new JsonObject();
        extension.addProperty("commentCount", c.store.list(COMMENTS, "taskId", text(task, "id")).size());
        task.add("extension", extension);
        task.remove("_id");
        task.remove("created");
        task.remove("updated");
        return task;
    }

    /** A planned date of the epoch's start clears it (the app sends Date(0) to take a date away). */
    private static JsonObject clearedDates(JsonObject task) {
        for (String field : new String[] {"planFinishDate", "planStartDate", "startDate"}) {
            if (task.has(field) && !task.get(field).isJsonNull()
                    && Instant.parse(task.get(field).getAsString()).toEpochMilli() == 0) {
                task.add(field, null);
            }
        }
        return task;
    }

    // ---- check lists

    private Object createChecklist(Call c) {
        JsonObject body = c.body();
        if (text(body, "name").trim().isEmpty()) {
            throw new Call.Failure(400, "ParamError", "Missing name");
        }
        checkChecklist(body);
        long id = nextId(c.store, CHECKLISTS);
        JsonObject list = new JsonObject();
        list.addProperty("_id", String.valueOf(id));
        list.addProperty("id", id);
        for (String field : new String[] {"name", "description", "color", "icon", "backgroundColor", "backgroundImage"}) {
            if (body.has(field) && !body.get(field).isJsonNull()) {
                list.add(field, body.get(field));
            }
        }
        list.addProperty("orgId", tenant(c));
        list.addProperty("creatorId", c.userId());
        String now = Store.isoDate(new Date());
        list.addProperty("gmtCreate", now);
        list.addProperty("gmtModified", now);
        return ok(shownChecklist(c, c.store.insert(CHECKLISTS, list)));
    }

    private static void checkChecklist(JsonObject fields) {
        if (fields.has("name") && text(fields, "name").trim().isEmpty()) {
            throw new Call.Failure(400, "ParamError", "Missing name");
        }
        if (!text(fields, "backgroundColor").isEmpty() && !COLORS.contains(text(fields, "backgroundColor"))) {
            throw new Call.Failure(400, "ParamError", "No colour " + text(fields, "backgroundColor"));
        }
    }

    private static JsonObject checklist(Call c, long id) {
        JsonObject list = c.store.get(CHECKLISTS, String.valueOf(id));
        if (list == null || !tenant(c).equals(text(list, "orgId"))) {
            throw new Call.Failure(404, "NotFound", "No check list " + id);
        }
        return list;
    }

    /** The check list with the count of its open items. */
    private static JsonObject shownChecklist(Call c, JsonObject list) {
        list.addProperty("count", String.valueOf(c.store.list(TASKS, t -> text(list, "id").equals(text(t, "checklistId"))
                && !isTrue(t, "isDone")).size()));
        list.remove("_id");
        list.remove("created");
        list.remove("updated");
        return list;
    }

    // ---- custom order

    /** Keeps the user's order of ids (items of a list, or check lists) under its type and tab. */
    private static Object saveView(Call c, String viewField, String idsField) {
        JsonObject body = c.body();
        JsonObject view = body.getAsJsonObject(viewField);
        String tab = text(view, "tab");
        JsonObject kept = view(c, idsField, tab);
        JsonObject fields = new JsonObject();
        fields.addProperty("_userId", c.userId());
        fields.addProperty("orgId", tenant(c));
        fields.addProperty("of", idsField);
        fields.addProperty("type", text(view, "type"));
        fields.addProperty("tab", tab);
        fields.add(idsField, view.get(idsField));
        return kept == null ? c.store.insert(VIEWS, fields) : c.store.update(VIEWS, text(kept, "_id"), fields);
    }

    /** The objects in the user's saved order of that list; those not in it come first, as given. */
    private static List<JsonObject> sortedByView(Call c, List<JsonObject> objects, String idsField) {
        String tab = "taskIds".equals(idsField) ? text(c.body().getAsJsonObject("query"), "viewName") : "";
        JsonObject view = view(c, idsField, tab);
        if (view == null) {
            return objects;
        }
        List<String> order = stringList(view, idsField);
        List<JsonObject> sorted = new ArrayList<>(objects);
        sorted.sort(Comparator.comparingInt((JsonObject o) -> order.indexOf(text(o, "id"))));
        return sorted;
    }

    private static JsonObject view(Call c, String idsField, String tab) {
        List<JsonObject> views = c.store.list(VIEWS, v -> c.userId().equals(text(v, "_userId"))
                && tenant(c).equals(text(v, "orgId")) && idsField.equals(text(v, "of")) && tab.equals(text(v, "tab")));
        return views.isEmpty() ? null : views.get(0);
    }

    // ---- comments

    private Object createComment(Call c) {
        JsonObject body = c.body();
        JsonObject task = task(c, longField(body, "taskId"));
        JsonObject sent = body.getAsJsonObject("content");
        if (sent == null || text(sent, "comment").trim().isEmpty()) {
            throw new Call.Failure(400, "ParamError", "Missing comment");
        }
        long id = nextId(c.store, COMMENTS);
        JsonObject comment = new JsonObject();
        comment.addProperty("_id", String.valueOf(id));
        comment.addProperty("id", id);
        comment.addProperty("taskId", task.get("id").getAsLong());
        comment.addProperty("creatorId", c.userId());
        comment.addProperty("action", "todo.task.comment");
        comment.addProperty("isDeleted", false);
        String now = Store.isoDate(new Date());
        comment.addProperty("gmtCreate", now);
        comment.addProperty("gmtModified", now);
        JsonObject content = new JsonObject();
        content.addProperty("comment", text(sent, "comment"));
        content.add("mentionIds", strings(stringList(sent, "mentionIds")));
        content.add("attachments", strings(stringList(sent, "attachments")));
        comment.add("content", content);
        return ok(shownComment(c, c.store.insert(COMMENTS, comment)));
    }

    /** One page of the item's comments, newest first; the cursor is the offset of the next page. */
    private Object comments(Call c) {
        JsonObject body = c.body();
        task(c, longField(body, "taskId"));
        JsonObject query = body.getAsJsonObject("query");
        List<JsonObject> comments = c.store.list(COMMENTS, "taskId", text(body, "taskId"));
        comments.sort(Comparator.comparing((JsonObject o) -> text(o, "gmtCreate")).thenComparing(o -> o.get("id").getAsLong()).reversed());
        int offset = text(query, "cursor").isEmpty() ? 0 : Integer.parseInt(text(query, "cursor"));
        int pageSize = query.get("pageSize").getAsInt();
        JsonArray data = new JsonArray();
        for (JsonObject comment : Call.page(comments, offset, pageSize)) {
            data.add(shownComment(c, comment));
        }
        JsonObject page = new JsonObject();
        page.addProperty("totalCount", comments.size());
        page.addProperty("pageSize", pageSize);
        page.addProperty("cursor", offset + pageSize < comments.size() ? String.valueOf(offset + pageSize) : "");
        page.add("data", data);
        return ok(page);
    }

    /** The comment named by the body's taskId and activityId; only its author may change it. */
    private static JsonObject comment(Call c) {
        JsonObject body = c.body();
        task(c, longField(body, "taskId"));
        JsonObject comment = c.store.get(COMMENTS, text(body, "activityId"));
        if (comment == null || !text(comment, "taskId").equals(text(body, "taskId"))) {
            throw new Call.Failure(404, "NotFound", "No comment " + text(body, "activityId"));
        }
        if (!c.userId().equals(text(comment, "creatorId"))) {
            throw new Call.Failure(403, "Forbidden", "Only its author may change a comment");
        }
        return comment;
    }

    private static JsonObject shownComment(Call c, JsonObject comment) {
        comment.add("creator", tbUser(c.store, text(comment, "creatorId")));
        comment.remove("_id");
        comment.remove("created");
        comment.remove("updated");
        return comment;
    }

    // ---- members

    /** The members of the caller's organization (the caller alone in the personal workspace), by name. */
    private static JsonArray members(Call c, String words) {
        Set<String> userIds = new HashSet<>();
        userIds.add(c.userId());
        for (JsonObject member : c.store.list(Organizations.MEMBERS, "_boundToObjectId", tenant(c))) {
            userIds.add(text(member, "_userId"));
        }
        JsonArray users = new JsonArray();
        for (String userId : userIds) {
            JsonElement user = tbUser(c.store, userId);
            if (!user.isJsonNull() && text(user.getAsJsonObject(), "name").toLowerCase().contains(words.toLowerCase())) {
                users.add(user);
            }
        }
        return users;
    }

    /** The user as the todo service shows one (TbUser), or JSON null. */
    static JsonElement tbUser(Store store, String userId) {
        JsonObject user = store.get(Accounts.USERS, userId);
        if (user == null) {
            return com.google.gson.JsonNull.INSTANCE;
        }
        JsonObject shown = new JsonObject();
        shown.addProperty("userId", userId);
        shown.addProperty("name", text(user, "name"));
        shown.addProperty("avatar", text(user, "avatarUrl"));
        shown.addProperty("email", text(user, "email"));
        return shown;
    }

    // ---- helpers

    /** The tenant of the call: the X-Tenant-Id that the todo client sends, else the user. */
    private static String tenant(Call c) {
        String tenant = c.header("X-Tenant-Id");
        return tenant == null || tenant.isEmpty() ? c.userId() : tenant;
    }

    private static long nextId(Store store, String kind) {
        long max = 0;
        for (JsonObject object : store.list(kind)) {
            max = Math.max(max, object.get("id").getAsLong());
        }
        return max + 1;
    }

    private JsonObject paged(Call c, List<JsonObject> tasks, int page, int pageSize) {
        JsonArray data = new JsonArray();
        for (JsonObject task : Call.page(tasks, (page - 1) * pageSize, pageSize)) {
            data.add(shown(c, task));
        }
        JsonObject answer = pagedArray(data, page, pageSize);
        answer.addProperty("totalCount", tasks.size());
        return answer;
    }

    private static JsonObject paged(JsonArray all, int page, int pageSize) {
        return pagedArray(all, page, pageSize == 0 ? all.size() : pageSize);
    }

    private static JsonObject pagedArray(JsonArray data, int page, int pageSize) {
        JsonObject answer = new JsonObject();
        answer.addProperty("totalCount", data.size());
        answer.addProperty("page", page);
        answer.addProperty("pageSize", pageSize);
        answer.add("data", data);
        return answer;
    }

    /** The todo service's envelope around a result. */
    private static JsonObject ok(Object result) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", 200);
        envelope.addProperty("errorMessage", "");
        envelope.add("result", result instanceof JsonElement ? (JsonElement) result : com.google.gson.JsonNull.INSTANCE);
        return envelope;
    }

    private static long longField(JsonObject object, String field) {
        if (object == null || !object.has(field) || object.get(field).isJsonNull()) {
            throw new Call.Failure(400, "ParamError", "Missing " + field);
        }
        return object.get(field).getAsLong();
    }

    private static boolean isTrue(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull() && object.get(field).getAsBoolean();
    }

    private static List<String> stringList(JsonObject object, String field) {
        List<String> values = new ArrayList<>();
        if (object != null && object.has(field) && object.get(field).isJsonArray()) {
            for (JsonElement value : object.getAsJsonArray(field)) {
                values.add(value.getAsString());
            }
        }
        return values;
    }

    private static JsonArray strings(List<String> values) {
        JsonArray array = new JsonArray();
        for (String value : values) {
            array.add(value);
        }
        return array;
    }

    private static String text(JsonObject object, String field) {
        JsonElement value = object == null ? null : object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
