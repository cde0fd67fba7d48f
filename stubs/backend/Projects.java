// Stand-in backend (not the product's server): projects of stubs/backend/Backend: the home lists,
// creating a project, its detail and its apps.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Projects (kind "projects") belong to an organization ("_organizationId"); a user has joined the
 * projects they are a member of (kind "members", "boundToObjectType" "project", "roleLevel" "2"
 * owner, "1" admin, "0" member) and starred those that their stars name (kind "stars": "_userId",
 * "subjectType", "_subjectId"). A project's apps (Feature: name, url, status 1 = open, order) are
 * kept in kind "projectapps" under "_boundToObjectId"; a new project gets the standard ones. Each
 * project is answered with the caller's part: isStar and the permissionBinding of their role.
 */
final class Projects implements Area {

    static final String PROJECTS = "projects";
    static final String STARS = "stars";
    static final String APPS = "projectapps";

    /** Every permission key that the app checks on a project (ProjectPermission). */
    static final List<String> PERMISSIONS = Arrays.asList(("activity.del activity.post activity.put "
            + "bookkeeping.put.approvers bookkeeping.put.categories bookkeeping.put.fields collection.del "
            + "collection.post collection.put collection.put.archive collection.put.move collection.put.visible "
            + "entry.del entry.post entry.put entry.put.approve entry.put.archive event.del event.post event.put "
            + "event.put.archive event.put.content event.put.move object.del.involvers object.del.tag "
            + "object.put.involvers object.put.like object.put.tag object.put.visible objectlink.del "
            + "objectlink.post organization.join.project post.del post.post post.put post.put.archive "
            + "post.put.move post.put.pin project.del project.del.member project.get.subscribe "
            + "project.post.member project.put.archive project.put.fork project.put.info project.put.member "
            + "project.put.navigation project.put.suspend project.put.transfer projecttag.get.allProjects "
            + "projecttag.get.project.privacy projecttag.join.project stage.del stage.post stage.put "
            + "stage.put.archive stagetemplate.post tag.del tag.post tag.put tag.put.archive task.del task.post "
            + "task.put task.put.archive task.put.dueDate task.put.executor task.put.move task.put.note "
            + "task.put.pos task.put.progress task.put.rating task.put.sprint task.put.startDate task.put.status "
            + "task.put.storyPoint task.put.transform tasklist.del tasklist.get.dumpTasks tasklist.post "
            + "tasklist.put tasklist.put.archive tasklist.put.mode tasklist.put.stageSort work.del "
            + "work.get.download work.post work.put work.put.archive work.put.move work.put.version").split(" "));

    /** The apps a new project starts with: name, url (FeatureFragmentFactory maps the url to a tab). */
    private static final String[][] STANDARD_APPS = {
            {"Tasks", "lanvaza://tasks"},
            {"Posts", "lanvaza://posts"},
            {"Files", "lanvaza://works"},
            {"Events", "lanvaza://events"},
            {"Overview", "lanvaza://projectinfoapp"},
    };

    @Override
    public void register(Routes routes) {
        routes.on("GET", "api/v2/projects", this::list);
        routes.on("GET", "api/stars", c -> paged(c.store.list(STARS, star -> c.userId().equals(text(star, "_userId"))
                && text(star, "subjectType").equals(c.query("subjectType"))
                && (c.query("_organizationId") == null || c.query("_organizationId").equals(text(star, "_organizationId"))))));
        // AddProjectRequest: name, visibility, category, _organizationId, projectTagIds.
        routes.on("POST", "api/projects", this::create);
        routes.on("GET", "api/projects/{id}", c -> shown(c, project(c, c.param("id"))));
        // The project's apps (the app asks with the project's id in the organization's place).
        routes.on("GET", "api/organizations/{id}/team-extensions", c ->
                paged(c.store.list(APPS, "_boundToObjectId", c.param("id"))));
        routes.on("GET", "api/organizations/{organizationId}/projects/{projectId}/projecttags", c ->
                Call.array(tagsOf(c.store, project(c, c.param("projectId")))));
    }

    private Object list(Call c) {
        String selectBy = c.query("selectBy");
        Set<String> picked = new HashSet<>();
        if ("joined".equals(selectBy)) {
            for (JsonObject member : c.store.list(Organizations.MEMBERS, "_userId", c.userId())) {
                if ("project".equals(text(member, "boundToObjectType"))) {
                    picked.add(text(member, "_boundToObjectId"));
                }
            }
        } else if ("starred".equals(selectBy)) {
            for (JsonObject star : c.store.list(STARS, "_userId", c.userId())) {
                if ("project".equals(text(star, "subjectType"))) {
                    picked.add(text(star, "_subjectId"));
                }
            }
        } else {
            throw new Call.Failure(404, "NoImplement", "No project list " + selectBy);
        }
        List<JsonObject> projects = new ArrayList<>();
        for (JsonObject project : c.store.list(PROJECTS, "_organizationId", c.query("_organizationId"))) {
            if (picked.contains(text(project, "_id"))) {
                projects.add(shown(c, project));
            }
        }
        return paged(projects);
    }

    private Object create(Call c) {
        List<String> apps = new ArrayList<>();
        for (String[] app : STANDARD_APPS) {
            apps.add(app[1].substring("lanvaza://".length()));
        }
        return create(c, c.body(), apps, Arrays.asList("To do", "Doing", "Done"));
    }

    /**
     * A new project of the caller from the fields sent: its owner is the caller, its apps those
     * named (app keys such as "tasks"), and its first task list (kind "tasklists") has the stages
     * named (kind "stages").
     */
    static JsonObject create(Call c, JsonObject fields, List<String> apps, List<String> stages) {
        c.required("name");
        if (!fields.has("visibility") || fields.get("visibility").isJsonNull()) {
            fields.addProperty("visibility", "project");
        }
        fields.addProperty("_creatorId", c.userId());
        fields.addProperty("isArchived", false);
        fields.addProperty("isSuspended", false);
        JsonObject project = c.store.insert(PROJECTS, fields);
        String projectId = project.get("_id").getAsString();
        addMember(c.store, project, c.user(), "2");
        for (int i = 0; i < apps.size(); i++) {
            JsonObject app = new JsonObject();
            app.addProperty("_boundToObjectId", projectId);
            app.addProperty("name", appName(apps.get(i)));
            app.addProperty("url", "lanvaza://" + apps.get(i));
            app.addProperty("status", 1);
            app.addProperty("order", i + 1);
            c.store.insert(APPS, app);
        }
        JsonObject taskList = new JsonObject();
        taskList.addProperty("_projectId", projectId);
        taskList.addProperty("_creatorId", c.userId());
        taskList.addProperty("title", "Tasks");
        taskList.addProperty("isArchived", false);
        taskList = c.store.insert("tasklists", taskList);
        JsonArray stageIds = new JsonArray();
        for (int i = 0; i < stages.size(); i++) {
            JsonObject stage = new JsonObject();
            stage.addProperty("_projectId", projectId);
            stage.addProperty("_tasklistId", taskList.get("_id").getAsString());
            stage.addProperty("_creatorId", c.userId());
            stage.addProperty("name", stages.get(i));
            stage.addProperty("order", i);
            stageIds.add(c.store.insert("stages", stage).get("_id").getAsString());
        }
        JsonObject ids = new JsonObject();
        ids.add("stageIds", stageIds);
        c.store.update("tasklists", taskList.get("_id").getAsString(), ids);
        return shown(c, c.store.get(PROJECTS, projectId));
    }

    /** The shown name of an app key: the standard apps' names, else the key. */
    static String appName(String key) {
        for (String[] app : STANDARD_APPS) {
            if (app[1].equals("lanvaza://" + key)) {
                return app[0];
            }
        }
        return key;
    }

    /** The project of that id, or 404. */
    static JsonObject project(Call c, String id) {
        return Call.found(c.store.get(PROJECTS, id));
    }

    /** Adds the user as a member of the project at the level ("2" owner, "1" admin, "0" member). */
    static JsonObject addMember(Store store, JsonObject project, JsonObject user, String level) {
        JsonObject member = new JsonObject();
        member.addProperty("_userId", user.get("_id").getAsString());
        member.addProperty("_memberId", user.get("_id").getAsString());
        member.addProperty("_boundToObjectId", project.get("_id").getAsString());
        member.addProperty("boundToObjectType", "project");
        member.addProperty("roleLevel", level);
        member.addProperty("_roleId", level);
        for (String field : new String[] {"name", "email", "phone", "avatarUrl", "pinyin"}) {
            if (user.has(field)) {
                member.add(field, user.get(field));
            }
        }
        member.addProperty("joined", Store.isoDate(new Date()));
        return store.insert(Organizations.MEMBERS, member);
    }

    /** The caller's membership of the project, or null. */
    static JsonObject membership(Store store, String projectId, String userId) {
        for (JsonObject member : store.list(Organizations.MEMBERS, "_boundToObjectId", projectId)) {
            if ("project".equals(text(member, "boundToObjectType")) && userId.equals(text(member, "_userId"))) {
                return member;
            }
        }
        return null;
    }

    /** The permission keys of a level: owners all, admins all but delete and transfer, members content only. */
    static JsonArray permissions(String level) {
        JsonArray keys = new JsonArray();
        for (String key : PERMISSIONS) {
            boolean granted = "2".equals(level)
                    || "1".equals(level) && !key.equals("project.del") && !key.equals("project.put.transfer")
                    || "0".equals(level) && (!key.startsWith("project") || key.equals("project.get.subscribe"));
            if (granted) {
                keys.add(key);
            }
        }
        return keys;
    }

    /** The project with the caller's part: isStar, and their role and permissions in it. */
    static JsonObject shown(Call c, JsonObject project) {
        String projectId = text(project, "_id");
        boolean star = false;
        for (JsonObject s : c.store.list(STARS, "_userId", c.userId())) {
            star |= projectId.equals(text(s, "_subjectId"));
        }
        project.addProperty("isStar", star);
        JsonObject member = membership(c.store, projectId, c.userId());
        String level = member == null ? "-1" : text(member, "roleLevel");
        JsonObject binding = new JsonObject();
        binding.addProperty("_projectId", projectId);
        binding.addProperty("level", level);
        binding.add("permissions", permissions(level));
        project.add("permissionBinding", binding);
        JsonObject role = new JsonObject();
        role.addProperty("_id", level);
        role.addProperty("level", level);
        role.add("permissions", permissions(level));
        project.add("role", role);
        return project;
    }

    /** The project's tags (kind "projecttags") named by its "projectTagIds". */
    static List<JsonObject> tagsOf(Store store, JsonObject project) {
        List<JsonObject> tags = new ArrayList<>();
        if (project.has("projectTagIds") && project.get("projectTagIds").isJsonArray()) {
            for (JsonElement id : project.getAsJsonArray("projectTagIds")) {
                JsonObject tag = store.get("projecttags", id.getAsString());
                if (tag != null) {
                    tags.add(tag);
                }
            }
        }
        return tags;
    }

    /** PagedResponse: the objects under "result", with their count; one page holds them all. */
    static JsonObject paged(List<JsonObject> objects) {
        JsonObject page = Call.result(objects);
        page.addProperty("nextPageToken", "");
        page.addProperty("totalSize", objects.size());
        return page;
    }

    static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
