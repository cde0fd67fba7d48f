// Stand-in backend (not the product's server): the organization reports and statistics of
// stubs/backend/Backend, computed from the store when asked.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The subscriber report (ReportResponse) lists, for the organization asked, the projects of that
 * organization that the user is a member of (kind "members", "boundToObjectType" "project").
 * A project's report summary counts its tasks (kind "tasks", "_projectId", not archived) as the
 * app keeps them: done or not ("isDone"), on time or late ("accomplished" or now against
 * "dueDate"), started ("startDate" passed) and assigned ("_executorId"); "_parentId" marks a
 * subtask. Its report lists (report-unassigned, -not-started, -in-progress, -accomplished) list
 * the tasks that those counts count.
 */
final class Reports implements Area {

    @Override
    public void register(Routes routes) {
        routes.on("GET", "api/subscribers/report", c -> {
            String organizationId = c.query("_organizationId");
            JsonObject organization = Call.found(c.store.get(Organizations.ORGANIZATIONS, organizationId));
            JsonObject report = new JsonObject();
            report.addProperty("_id", organizationId);
            report.addProperty("_userId", c.userId());
            report.addProperty("type", "organization");
            JsonObject simple = new JsonObject();
            simple.addProperty("_id", organizationId);
            simple.addProperty("name", OrgApps.text(organization, "name"));
            report.add("organization", simple);
            JsonObject body = new JsonObject();
            body.addProperty("_boundToObjectId", organizationId);
            body.add("projects", joinedProjects(c.store, organizationId, c.userId()));
            report.add("body", body);
            return report;
        });
        routes.on("GET", "api/projects/{id}/report-summary", c -> summary(c.store, c.param("id"), new Date()));
        for (String list : new String[] {"unassigned", "not-started", "in-progress", "accomplished"}) {
            routes.on("GET", "api/projects/{id}/report-" + list, c -> reportTasks(c, list, new Date()));
        }
        // The dashboard: each project's and each member's task counts, sorted by the type asked
        // ("delay": most late first, "done": highest share done first, else by name), in pages of
        // "count" from page 1.
        routes.on("GET", "api/organizations/{orgId}/statisticForProjects", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject project : c.store.list(Projects.PROJECTS, "_organizationId", c.param("orgId"))) {
                rows.add(projectStatistics(c.store, project));
            }
            return statisticsPage(c, rows);
        });
        routes.on("GET", "api/organizations/{orgId}/statisticForProjects/{projectId}", c ->
                projectStatistics(c.store, Call.found(c.store.get(Projects.PROJECTS, c.param("projectId")))));
        routes.on("GET", "api/organizations/{orgId}/statisticForMembers", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject member : OrgMembers.members(c.store, c.param("orgId"))) {
                rows.add(memberStatistics(c.store, c.param("orgId"), member));
            }
            return statisticsPage(c, rows);
        });
        routes.on("GET", "api/organizations/{orgId}/statisticForMembers/{userId}", c -> memberStatistics(c.store,
                c.param("orgId"), Call.found(OrgApps.memberOf(c.store, c.param("orgId"), c.param("userId")))));
        // The dashboard's search lists: the organization's projects and its owner and
        // administrators (Levels.OWNER and Levels.ADMIN).
        routes.on("GET", "api/organizations/{id}/projects", c ->
                Call.array(c.store.list(Projects.PROJECTS, "_organizationId", c.param("id"))));
        // The project tags that the dashboard's project filter offers (kind "projecttags"), the
        // children of "_parentId" when given.
        routes.on("GET", "api/organizations/{id}/admins", c -> {
            List<JsonObject> admins = new ArrayList<>();
            for (JsonObject member : OrgMembers.members(c.store, c.param("id"))) {
                String level = OrgApps.text(member, "roleLevel");
                if (Levels.OWNER.equals(level) || Levels.ADMIN.equals(level)) {
                    admins.add(OrgMembers.shown(member));
                }
            }
            return Call.result(admins);
        });
    }

    private static JsonObject projectStatistics(Store store, JsonObject project) {
        String projectId = OrgApps.text(project, "_id");
        JsonObject row = counts(store.list("tasks", t -> projectId.equals(OrgApps.text(t, "_projectId"))));
        row.addProperty("_id", projectId);
        row.addProperty("_organizationId", OrgApps.text(project, "_organizationId"));
        row.addProperty("name", OrgApps.text(project, "name"));
        row.addProperty("logo", OrgApps.text(project, "logo"));
        row.addProperty("membersCount", store.list(Organizations.MEMBERS, m -> projectId.equals(OrgApps.text(m, "_boundToObjectId"))
                && "project".equals(OrgApps.text(m, "boundToObjectType"))).size());
        return row;
    }

    private static JsonObject memberStatistics(Store store, String organizationId, JsonObject member) {
        Set<String> projects = new HashSet<>();
        for (JsonObject project : store.list(Projects.PROJECTS, "_organizationId", organizationId)) {
            projects.add(OrgApps.text(project, "_id"));
        }
        String userId = OrgApps.text(member, "_userId");
        JsonObject row = counts(store.list("tasks", t -> userId.equals(OrgApps.text(t, "_executorId"))
                && projects.contains(OrgApps.text(t, "_projectId"))));
        row.addProperty("_id", userId);
        row.addProperty("name", OrgApps.text(member, "name"));
        row.addProperty("avatarUrl", OrgApps.text(member, "avatarUrl"));
        return row;
    }

    /** Task counts of ProjectStatistics / MemberStatistics: top-level tasks that are not archived. */
    private static JsonObject counts(List<JsonObject> tasks) {
        Date now = new Date();
        int total = 0, done = 0, delay = 0, working = 0, unworking = 0;
        for (JsonObject task : tasks) {
            if ((task.has("isArchived") && task.get("isArchived").getAsBoolean()) || !OrgApps.text(task, "_parentId").isEmpty()) {
                continue;
            }
            total++;
            Date due = date(task, "dueDate");
            Date start = date(task, "startDate");
            if (task.has("isDone") && task.get("isDone").getAsBoolean()) {
                done++;
            } else if (due != null && due.before(now)) {
                delay++;
            } else if (start != null && start.after(now)) {
                unworking++;
            } else {
                working++;
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("totalTasksCount", total);
        row.addProperty("doneTasksCount", done);
        row.addProperty("delayTasksCount", delay);
        row.addProperty("workingTasksCount", working);
        row.addProperty("unworkingTasksCount", unworking);
        row.addProperty("donePercentage", total == 0 ? 0f : (float) done / total);
        row.addProperty("delayPercentage", total == 0 ? 0f : (float) delay / total);
        row.addProperty("activeness", 0f);
        return row;
    }

    private static JsonObject statisticsPage(Call c, List<JsonObject> rows) {
        String type = c.query("type");
        Comparator<JsonObject> order = Comparator.comparing(r -> OrgApps.text(r, "name"));
        if ("delay".equals(type)) {
            order = Comparator.<JsonObject>comparingInt(r -> -r.get("delayTasksCount").getAsInt()).thenComparing(order);
        } else if ("done".equals(type)) {
            order = Comparator.<JsonObject>comparingDouble(r -> -r.get("donePercentage").getAsDouble()).thenComparing(order);
        }
        rows.sort(order);
        int count = c.intQuery("count", 30);
        int page = Math.max(c.intQuery("page", 1), 1);
        JsonObject answer = new JsonObject();
        answer.add("data", Call.array(Call.page(rows, (page - 1) * count, count)));
        answer.addProperty("hasMore", page * count < rows.size());
        return answer;
    }

    /** ReportSummary of the project's tasks, as of now. */
    static JsonObject summary(Store store, String projectId, Date now) {
        int total = 0, unassigned = 0, notStarted = 0, ontime = 0, delayed = 0, doneOntime = 0, doneDelayed = 0;
        int subTasks = 0, doneSubTasks = 0, inprogressSubTasks = 0, done = 0;
        for (JsonObject task : store.list("tasks", "_projectId", projectId)) {
            if (task.has("isArchived") && task.get("isArchived").getAsBoolean()) {
                continue;
            }
            boolean isDone = task.has("isDone") && task.get("isDone").getAsBoolean();
            boolean sub = !OrgApps.text(task, "_parentId").isEmpty();
            Date due = date(task, "dueDate");
            if (sub) {
                subTasks++;
                if (isDone) {
                    doneSubTasks++;
                } else {
                    inprogressSubTasks++;
                }
                continue;
            }
            total++;
            if (isDone) {
                done++;
                Date accomplished = date(task, "accomplished");
                if (due != null && accomplished != null && accomplished.after(due)) {
                    doneDelayed++;
                } else {
                    doneOntime++;
                }
                continue;
            }
            if (OrgApps.text(task, "_executorId").isEmpty()) {
                unassigned++;
            }
            Date start = date(task, "startDate");
            if (start != null && start.after(now)) {
                notStarted++;
            } else if (due != null && due.before(now)) {
                delayed++;
            } else {
                ontime++;
            }
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("totalTasksCount", total);
        summary.addProperty("unassignedTasksCount", unassigned);
        summary.addProperty("notStartedTasksCount", notStarted);
        summary.addProperty("inprogressOntimeTasksCount", ontime);
        summary.addProperty("inprogressDelayTasksCount", delayed);
        summary.addProperty("accomplishedOntimeTasksCount", doneOntime);
        summary.addProperty("accomplishedDelayTasksCount", doneDelayed);
        summary.addProperty("accomplishedTasksCount", done);
        summary.addProperty("accomplishedSubTasksCount", doneSubTasks);
        summary.addProperty("inprogressSubTasksCount", inprogressSubTasks);
        return summary;
    }

    /**
     * One page ("page" from 1, "count") of a report's task list: the project's tasks that the
     * summary counts, as Tasks shows them. "unassigned": not done, no executor; "not-started": not
     * done, starting later; "in-progress": not done and started, "queryType" "delay" past their due
     * date, "ontime" not, else both, the soonest due first; "accomplished": done, "queryType"
     * "ontime" by their due date, "delay" after it, else both, with "isWeekSearch" only those done
     * since this week's Monday (UTC), the latest done first.
     */
    static JsonArray reportTasks(Call c, String list, Date now) {
        String queryType = String.valueOf(c.query("queryType"));
        Date monday = Date.from(now.toInstant().atZone(ZoneOffset.UTC).toLocalDate().with(DayOfWeek.MONDAY)
                .atStartOfDay(ZoneOffset.UTC).toInstant());
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject task : c.store.list("tasks", "_projectId", c.param("id"))) {
            if (Projects.bool(task, "isArchived") || !OrgApps.text(task, "_parentId").isEmpty()) {
                continue;
            }
            boolean isDone = Projects.bool(task, "isDone");
            Date start = date(task, "startDate");
            Date due = date(task, "dueDate");
            Date accomplished = date(task, "accomplished");
            boolean late = due != null && (isDone ? accomplished != null && accomplished.after(due) : due.before(now));
            boolean kept = "delay".equals(queryType) ? late : !"ontime".equals(queryType) || !late;
            boolean started = start == null || !start.after(now);
            if ("unassigned".equals(list) ? !isDone && OrgApps.text(task, "_executorId").isEmpty()
                    : "not-started".equals(list) ? !isDone && !started
                    : "in-progress".equals(list) ? !isDone && started && kept
                    : isDone && kept && (!"true".equals(c.query("isWeekSearch")) || accomplished != null && !accomplished.before(monday))) {
                found.add(task);
            }
        }
        if ("in-progress".equals(list)) {
            found.sort(Comparator.comparing((JsonObject t) -> OrgApps.text(t, "dueDate").isEmpty())
                    .thenComparing(t -> OrgApps.text(t, "dueDate")));
        } else if ("accomplished".equals(list)) {
            found.sort(Comparator.comparing((JsonObject t) -> OrgApps.text(t, "accomplished")).reversed());
        }
        int count = c.intQuery("count", 30);
        JsonArray page = new JsonArray();
        for (JsonObject task : Call.page(found, (Math.max(c.intQuery("page", 1), 1) - 1) * count, count)) {
            page.add(Tasks.shown(c, task));
        }
        return page;
    }

    private static Date date(JsonObject object, String field) {
        String text = OrgApps.text(object, field);
        if (text.isEmpty()) {
            return null;
        }
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", java.util.Locale.US);
        format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(text);
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    /** The organization's projects that the user is a member of. */
    static JsonArray joinedProjects(Store store, String organizationId, String userId) {
        Set<String> joined = new HashSet<>();
        for (JsonObject member : store.list(Organizations.MEMBERS, "_userId", userId)) {
            if ("project".equals(OrgApps.text(member, "boundToObjectType"))) {
                joined.add(OrgApps.text(member, "_boundToObjectId"));
            }
        }
        JsonArray projects = new JsonArray();
        for (JsonObject project : store.list(Projects.PROJECTS, "_organizationId", organizationId)) {
            if (joined.contains(OrgApps.text(project, "_id"))) {
                projects.add(project);
            }
        }
        return projects;
    }
}
