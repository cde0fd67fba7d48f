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
 * projects they are a member of (kind "members", "boundToObjectType" "project", "roleLevel" by
 * Levels) and starred those that their stars name (kind "stars": "_userId",
 * "subjectType", "_subjectId"). A project's apps (Feature: name, url, status 1 = open, order) are
 * kept in kind "projectapps" under "_boundToObjectId"; a new project gets the standard ones. Each
 * project is answered with the caller's part: isStar and the permissionBinding of their role.
 */
final class Projects implements Area {

    static final String PROJECTS = "projects";
    static final String STARS = "stars";
    static final String APPS = "projectapps";
    static final String TAGS = "projecttags";
    static final String INVITE_LINKS = "invitelinks";

    /** Every permission key that the app checks on a project (ProjectPermission). */
    /** The status names of a project's status setting: Plan, In progress, Done. */
    private static final JsonArray STATUSES = new com.google.gson.Gson().fromJson(
            "[{\"name\":\"Plan\"},{\"name\":\"In progress\"},{\"name\":\"Done\"}]", JsonArray.class);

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
        // ProjectAccessResponse: whether the caller may open the project (a member, or one that the
        // organization or all may see), none once it is in the recycle bin.
        routes.on("GET", "api/projects/{id}/access", c -> {
            JsonObject project = project(c, c.param("id"));
            JsonObject access = new JsonObject();
            access.addProperty("canAccess", !bool(project, "isArchived") && (membership(c.store, text(project, "_id"), c.userId()) != null
                    || !"project".equals(text(project, "visibility"))));
            return access;
        });
        // The project's apps (the app asks with the project's id in the organization's place) are
        // its extensions of type "app_for_project"; it has no plugins ("plugin_for_stage"...).
        routes.on("GET", "api/organizations/{id}/team-extensions", c -> paged("app_for_project".equals(c.query("type"))
                ? c.store.list(APPS, "_boundToObjectId", c.param("id")) : new ArrayList<>()));
        routes.on("GET", "api/organizations/{organizationId}/projects/{projectId}/projecttags", c ->
                Call.array(tagsOf(c.store, project(c, c.param("projectId")))));
        // ProjectEditRequest (name, description, logo, visibility, dates, projecttagIds) or
        // ArchiveRequest (isArchived): the fields sent are set.
        routes.on("PUT", "api/projects/{id}", this::update);
        routes.on("DELETE", "api/projects/{id}", c -> {
            JsonObject project = allowed(c, c.param("id"), "project.del");
            String id = project.get("_id").getAsString();
            for (JsonObject member : members(c.store, id)) {
                c.store.delete(Organizations.MEMBERS, member.get("_id").getAsString());
            }
            for (JsonObject app : c.store.list(APPS, "_boundToObjectId", id)) {
                c.store.delete(APPS, app.get("_id").getAsString());
            }
            for (JsonObject star : c.store.list(STARS, "_subjectId", id)) {
                c.store.delete(STARS, star.get("_id").getAsString());
            }
            c.store.delete(PROJECTS, id);
            return null;
        });
        // The caller leaves the project; its only owner can't.
        routes.on("PUT", "api/projects/{id}/quit/", c -> {
            JsonObject project = project(c, c.param("id"));
            JsonObject member = Call.found(membership(c.store, project.get("_id").getAsString(), c.userId()));
            if (onlyOwner(c.store, project, member)) {
                throw new Call.Failure(403, "NoPermission", "The project's only owner can't quit it");
            }
            c.store.delete(Organizations.MEMBERS, member.get("_id").getAsString());
            return null;
        });
        routes.on("PUT", "api/projects/{id}/suspend", c -> suspend(c, true));
        routes.on("PUT", "api/projects/{id}/unsuspend", c -> suspend(c, false));
        routes.on("PUT", "api/projects/{id}/pushStatus", c -> {
            JsonObject member = Call.found(membership(c.store, project(c, c.param("id")).get("_id").getAsString(), c.userId()));
            JsonObject fields = new JsonObject();
            fields.add("pushStatus", c.body().get("pushStatus"));
            c.store.update(Organizations.MEMBERS, member.get("_id").getAsString(), fields);
            return fields;
        });
        // UpdateProjectTagRequest: the tag ids to add ("$add") and to take off ("$del").
        routes.on("PUT", "api/organizations/{organizationId}/projects/{projectId}/projecttagIds", c -> {
            JsonObject project = allowed(c, c.param("projectId"), "project.put.info");
            List<String> ids = new ArrayList<>();
            if (project.has("projectTagIds") && project.get("projectTagIds").isJsonArray()) {
                project.getAsJsonArray("projectTagIds").forEach(id -> ids.add(id.getAsString()));
            }
            JsonObject body = c.body();
            if (body.has("$del") && body.get("$del").isJsonArray()) {
                body.getAsJsonArray("$del").forEach(id -> ids.remove(id.getAsString()));
            }
            if (body.has("$add") && body.get("$add").isJsonArray()) {
                body.getAsJsonArray("$add").forEach(id -> {
                    if (!ids.contains(id.getAsString())) {
                        ids.add(id.getAsString());
                    }
                });
            }
            JsonObject fields = new JsonObject();
            fields.add("projectTagIds", new com.google.gson.Gson().toJsonTree(ids));
            c.store.update(PROJECTS, project.get("_id").getAsString(), fields);
            return null;
        });
        // OrgProjectCount: how many projects each list of the organization holds for the caller.
        routes.on("GET", "api/organizations/{id}/projects/count", c -> {
            JsonObject count = new JsonObject();
            for (String list : new String[] {"all", "archived", "joined", "public", "starred", "suspended", "ungrouped"}) {
                count.addProperty(list, c.store.list(PROJECTS, "_organizationId", c.param("id")).stream()
                        .filter(p -> selected(c, p, list, null)).count());
            }
            return count;
        });
        // The organization's project tags (ProjectTag, kind "projecttags"), under a parent or at the top.
        routes.on("GET", "api/v2/organizations/{id}/projecttags", c -> paged(orgTags(c, c.query("_parentId"))));
        routes.on("GET", "api/organizations/{id}/projecttags", c -> paged(orgTags(c, null)));
        routes.on("GET", "api/organizations/{id}/projecttags/search", c -> {
            String q = c.query("q") == null ? "" : c.query("q").toLowerCase();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject tag : c.store.list(TAGS, "_organizationId", c.param("id"))) {
                if (text(tag, "name").toLowerCase().contains(q)) {
                    found.add(tag);
                }
            }
            return paged(found);
        });
        // StarRequest: the caller stars a project or project tag ("subjectType", "_subjectId").
        routes.on("POST", "api/stars", c -> {
            JsonObject star = starOf(c, c.required("_subjectId"));
            if (star == null) {
                JsonObject fields = c.body();
                fields.addProperty("_userId", c.userId());
                star = c.store.insert(STARS, fields);
            }
            return star;
        });
        routes.on("DELETE", "api/stars", c -> {
            JsonObject star = starOf(c, String.valueOf(c.query("_subjectId")));
            if (star != null) {
                c.store.delete(STARS, star.get("_id").getAsString());
            }
            return null;
        });
        routes.on("DELETE", "api/stars/{id}", c -> {
            JsonObject star = Call.found(c.store.get(STARS, c.param("id")));
            if (!c.userId().equals(text(star, "_userId"))) {
                throw new Call.Failure(403, "NoPermission", "Not your star");
            }
            c.store.delete(STARS, c.param("id"));
            return null;
        });
        // Members as the app reads them: "_id" the user's id, "_memberId" the membership's; "scope" or
        // "_userId" naming a member's user picks that member.
        routes.on("GET", "api/projects/{id}/members", c -> Call.array(shownMembers(c, c.query("scope"))));
        routes.on("GET", "api/v2/projects/{id}/members", c -> Call.array(shownMembers(c, c.query("_userId"))));
        // The project chat's members (ProjectLogic.getAllMembers: the project's id in the path).
        routes.on("GET", "api/core/get-organization-members/{id}", c -> Call.array(shownMembers(c, null)));
        // InviteExistedMemberToProjectRequest: the users join the project as members.
        routes.on("POST", "api/v4/projects/{id}/members", c -> {
            JsonObject project = allowed(c, c.param("id"), "project.post.member");
            JsonArray userIds = c.body().getAsJsonArray("userIds");
            if (userIds == null || userIds.size() == 0) {
                throw new Call.Failure(400, "ParamError", "userIds is required");
            }
            for (JsonElement userId : userIds) {
                JsonObject user = Call.found(c.store.get(Accounts.USERS, userId.getAsString()));
                if (membership(c.store, text(project, "_id"), userId.getAsString()) == null) {
                    addMember(c.store, project, user, Levels.MEMBER);
                    Inbox.notifyProjectMember(c.store, c.userId(), project, userId.getAsString(), true);
                }
            }
            return null;
        });
        // IncorporateUserByEmailRequest and PhoneRequest (the invite search): the user with that
        // email or phone number (as stored, or without its "+code-") joins the project as a member,
        // and its organization when not in it yet; an address or number that nobody has: 404.
        routes.on("POST", "api/projects/{id}/members/email", c -> invite(c, "email", c.required("email").trim()));
        routes.on("POST", "api/v2/projects/{id}/members/phone", c -> invite(c, "phone", c.required("phone").trim()));
        // ChangeRoleRequest: the member's new role ("_roleId": a basic role's id is its level, Levels).
        routes.on("PUT", "api/members/{id}/_roleId", c -> {
            JsonObject member = Call.found(c.store.get(Organizations.MEMBERS, c.param("id")));
            if (!"project".equals(text(member, "boundToObjectType"))) {
                throw new Call.Failure(404, "NotFound", "Not found");
            }
            JsonObject project = allowed(c, text(member, "_boundToObjectId"), "project.put.member");
            String level = Levels.of(c.store, c.required("_roleId"));
            if (!Levels.OWNER.equals(level) && !Levels.ADMIN.equals(level) && !Levels.MEMBER.equals(level)) {
                throw new Call.Failure(400, "ParamError", "Unknown role " + c.field("_roleId"));
            }
            if (!Levels.OWNER.equals(level) && onlyOwner(c.store, project, member)) {
                throw new Call.Failure(403, "NoPermission", "The project needs an owner");
            }
            JsonObject fields = new JsonObject();
            fields.addProperty("roleLevel", level);
            fields.addProperty("_roleId", level);
            fields.addProperty("roleId", level);
            return c.store.update(Organizations.MEMBERS, c.param("id"), fields);
        });
        // Takes the member out of the project (its only owner stays).
        routes.on("DELETE", "api/projects/{projectId}/members/{memberId}", c -> {
            JsonObject project = allowed(c, c.param("projectId"), "project.del.member");
            // The app names the member by its user id (Member._id).
            JsonObject member = membership(c.store, text(project, "_id"), c.param("memberId"));
            if (member == null) {
                throw new Call.Failure(404, "NotFound", "Not a member of the project");
            }
            if (onlyOwner(c.store, project, member)) {
                throw new Call.Failure(403, "NoPermission", "The project needs an owner");
            }
            c.store.delete(Organizations.MEMBERS, text(member, "_id"));
            Inbox.notifyProjectMember(c.store, c.userId(), project, c.param("memberId"), false);
            return null;
        });
        // The project's invite link (InviteLink): see inviteLink.
        routes.on("GET", "invite/projects/{id}/invitelink", c ->
                inviteLink(c, text(allowed(c, c.param("id"), "project.post.member"), "_id")));
        // JoinProjectRequest: the caller, with the code and sign of a project's invite link, joins
        // the project as a member, and its organization too when not in it yet.
        routes.on("POST", "api/projects/joinByCode/{code}", c -> {
            JsonObject link = c.store.get(INVITE_LINKS, c.param("code"));
            if (link == null || !text(link, "sign").equals(c.field("sign"))) {
                throw new Call.Failure(400, "InvalidSignCode", "The invite link is not valid");
            }
            JsonObject project = project(c, text(link, "_boundToObjectId"));
            String organizationId = text(project, "_organizationId");
            if (OrgApps.memberOf(c.store, organizationId, c.userId()) == null) {
                Organizations.addMember(c.store, organizationId, c.user(), Levels.MEMBER);
            }
            if (membership(c.store, text(project, "_id"), c.userId()) == null) {
                addMember(c.store, project, c.user(), Levels.MEMBER);
            }
            return shown(c, project);
        });
        // Project information templates (ProjectTemplateActivity): the organization's projects
        // that hold project fields (kind "customfieldlinks" by "_projectId"); applying one copies
        // its fields to the project.
        routes.on("GET", "api/projecttemplates/projectinfo", c -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject project : c.store.list(PROJECTS, "_organizationId", c.query("_organizationId"))) {
                if (!c.store.list("customfieldlinks", "_projectId", text(project, "_id")).isEmpty()) {
                    found.add(shown(c, project));
                }
            }
            return Call.array(found);
        });
        routes.on("GET", "api/projecttemplates/{id}/projectinfo", c ->
                Call.array(c.store.list("customfieldlinks", "_projectId", text(project(c, c.param("id")), "_id"))));
        routes.on("POST", "api/projects/{id}/projectinfo", c -> {
            String projectId = text(allowed(c, c.param("id"), "project.put.info"), "_id");
            for (JsonObject field : c.store.list("customfieldlinks", "_projectId", text(project(c, c.required("_fromTemplateId")), "_id"))) {
                JsonObject copy = field.deepCopy();
                copy.remove("_id");
                copy.addProperty("_projectId", projectId);
                c.store.insert("customfieldlinks", copy);
            }
            return Call.array(c.store.list("customfieldlinks", "_projectId", projectId));
        });
        // The organization's project fields (kind "customfields", "_organizationId", boundType
        // "project") and its project board (kind "projectboards" by "_organizationId"): the fields
        // that the board shows, by the ids that the field screen saves (CustomFieldIds).
        routes.on("GET", "api/organizations/{id}/customfields/project", c -> Call.array(orgProjectFields(c.store, c.param("id"))));
        // The web client's custom field of the organization (kind "customfields"): name, type (text,
        // number, dropDown, multipleChoice...), boundType (application, for tasks, when not sent, or
        // project) and choices, each given an _id; a cascading field's payload (mustSelectLeaf and
        // its tree of choices) and a lookup field's advancedCustomfield (objectType...) as sent.
        routes.on("POST", "api/organizations/{id}/customfields", c -> {
            JsonObject field = new JsonObject();
            field.addProperty("_organizationId", c.param("id"));
            field.addProperty("name", c.required("name"));
            field.addProperty("type", c.required("type"));
            field.addProperty("boundType", c.field("boundType") == null ? "application" : c.field("boundType"));
            field.addProperty("_creatorId", c.userId());
            JsonArray choices = new JsonArray();
            if (c.body().has("choices")) {
                for (JsonElement choice : c.body().getAsJsonArray("choices")) {
                    JsonObject copy = choice.getAsJsonObject().deepCopy();
                    copy.addProperty("_id", Store.newObjectId());
                    choices.add(copy);
                }
            }
            field.add("choices", choices);
            for (String name : new String[]{"payload", "advancedCustomfield"}) {
                if (c.body().has(name)) {
                    field.add(name, c.body().get(name));
                }
            }
            return c.store.insert("customfields", field);
        });
        // A field joins a project (the app's addProjectCustomField; the web client's, which may also
        // send "required"): a "customfieldlinks" row, the field with _customfieldId and _projectId,
        // and a task field also a row of each of the project's task types (scenariofields).
        routes.on("POST", "api/projects/{id}/customfields/{customfieldId}", c -> {
            String projectId = text(project(c, c.param("id")), "_id");
            JsonObject field = Call.found(c.store.get("customfields", c.param("customfieldId")));
            JsonObject link = field.deepCopy();
            link.remove("_id");
            link.add("_customfieldId", field.get("_id"));
            link.addProperty("_projectId", projectId);
            link = c.store.insert("customfieldlinks", link);
            if ("application".equals(text(field, "boundType"))) {
                for (JsonObject type : c.store.list(Tasks.TASK_TYPES, "_projectId", projectId)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("fieldType", "customfield");
                    row.add("_customfieldId", field.get("_id"));
                    row.addProperty("displayed", true);
                    row.addProperty("required", "true".equals(c.field("required")));
                    JsonObject fields = new JsonObject();
                    JsonArray rows = type.has("scenariofields") ? type.getAsJsonArray("scenariofields") : new JsonArray();
                    rows.add(row);
                    fields.add("scenariofields", rows);
                    c.store.update(Tasks.TASK_TYPES, text(type, "_id"), fields);
                }
            }
            return link;
        });
        // A project field's values (ValueBody: value), kept on the project's link of that field.
        routes.on("PUT", "api/projects/{id}/customfields/{customfieldId}", c -> {
            String projectId = text(allowed(c, c.param("id"), "project.put.info"), "_id");
            List<JsonObject> links = c.store.list("customfieldlinks", l -> projectId.equals(text(l, "_projectId"))
                    && c.param("customfieldId").equals(text(l, "_customfieldId")));
            JsonObject link = Call.found(links.isEmpty() ? null : links.get(0));
            JsonObject value = new JsonObject();
            value.add("value", c.body().has("value") && c.body().get("value").isJsonArray() ? c.body().get("value") : new JsonArray());
            c.store.update("customfieldlinks", text(link, "_id"), value);
            return shown(c, project(c, projectId));
        });
        // The choices of a choice field (CustomFieldValueResponse), as the field was made.
        routes.on("GET", "api/v2/organizations/{id}/customfieldentities/choices", c -> {
            // The add-task form asks by the project's link row (customfieldlinks) as well as by the field.
            JsonObject field = c.store.get("customfields", c.query("_customfieldId"));
            if (field == null) {
                JsonObject link = Call.found(c.store.get("customfieldlinks", c.query("_customfieldId")));
                field = Call.found(c.store.get("customfields", text(link, "_customfieldId")));
            }
            JsonObject answer = new JsonObject();
            answer.add("choices", field.get("choices"));
            if (field.has("payload")) {
                answer.add("payload", field.get("payload"));
            }
            return answer;
        });
        // A lookup field's values (AdvancedCustomFieldValueResponse: result of id, title,
        // description, url, thumbUrl) are the entries that the web client made it with (its
        // choices): the popup offers them all (the app leaves out those that the object holds),
        // the lookup those whose title holds the query.
        routes.on("GET", "api/customfields/{id}/popup", c -> Call.result(lookupValues(c, v -> true)));
        routes.on("GET", "api/customfields/{id}/lookup", c -> Call.result(lookupValues(c,
                v -> text(v, "title").toLowerCase().contains(String.valueOf(c.query("query")).toLowerCase()))));
        routes.on("GET", "api/organizations/{id}/projectboard", c -> {
            // The board's fields in its own order (the field settings screen keeps that order).
            JsonObject board = c.store.find("projectboards", "_organizationId", c.param("id"));
            JsonArray fields = new JsonArray();
            for (JsonElement id : board == null ? new JsonArray() : board.getAsJsonArray("customfieldIds")) {
                for (JsonObject field : orgProjectFields(c.store, c.param("id"))) {
                    if (id.getAsString().equals(text(field, "_id"))) {
                        fields.add(field);
                    }
                }
            }
            JsonObject shown = new JsonObject();
            shown.addProperty("_organizationId", c.param("id"));
            shown.add("customfields", fields);
            return shown;
        });
        routes.on("PUT", "api/organizations/{id}/projectboard", c -> {
            JsonObject fields = new JsonObject();
            fields.add("customfieldIds", c.body().has("customfieldIds") ? c.body().get("customfieldIds") : new JsonArray());
            JsonObject board = c.store.find("projectboards", "_organizationId", c.param("id"));
            if (board == null) {
                fields.addProperty("_organizationId", c.param("id"));
                c.store.insert("projectboards", fields);
            } else {
                c.store.update("projectboards", text(board, "_id"), fields);
            }
            return null;
        });
        // The project's status setting (ProjectStatusSetting, kind "statussettings" by "_projectId"):
        // the status names that a published status takes (the first is the default; no app screen
        // sets them), the reminder, and its rules on top ("recurrenceRules", which the Overview shows).
        routes.on("GET", "api/projects/{id}/status-setting", c -> {
            String projectId = text(project(c, c.param("id")), "_id");
            JsonObject setting = c.store.find("statussettings", "_projectId", projectId);
            if (setting == null) {
                setting = new JsonObject();
                setting.addProperty("_projectId", projectId);
                setting.add("statuses", STATUSES.deepCopy());
            }
            return setting;
        });
        // The weekly status reminder (ProjectReminderRequest: the rules under "taskStatuses", the
        // reminded members' user ids under "statusHidden", as the app names them); no rule clears it.
        routes.on("PUT", "api/projects/{id}/status-setting/reminder", c -> {
            String projectId = text(allowed(c, c.param("id"), "project.put.info"), "_id");
            JsonObject reminder = new JsonObject();
            JsonElement rules = c.body().get("taskStatuses");
            reminder.add("recurrenceRules", rules == null || rules.isJsonNull() ? new JsonArray() : rules);
            JsonArray members = new JsonArray();
            JsonElement ids = c.body().get("statusHidden");
            if (ids != null && ids.isJsonArray()) {
                for (JsonElement id : ids.getAsJsonArray()) {
                    JsonObject member = membership(c.store, projectId, id.getAsString());
                    if (member != null) {
                        members.add(OrgMembers.shown(member));
                    }
                }
            }
            reminder.add("members", members);
            JsonObject setting = c.store.find("statussettings", "_projectId", projectId);
            JsonObject fields = new JsonObject();
            fields.add("reminder", reminder);
            fields.add("recurrenceRules", reminder.get("recurrenceRules"));
            if (setting == null) {
                fields.addProperty("_projectId", projectId);
                fields.add("statuses", STATUSES.deepCopy());
                return c.store.insert("statussettings", fields);
            }
            c.store.update("statussettings", text(setting, "_id"), fields);
            return c.store.get("statussettings", text(setting, "_id"));
        });
        // The project's published statuses (Activity, kind "projectinfos" by "_boundToObjectId"),
        // newest first; ProjectStatusRequest publishes one (degree, content, name).
        routes.on("GET", "api/projects/{id}/projectinfos", c -> {
            List<JsonObject> infos = c.store.list("projectinfos", "_boundToObjectId", text(project(c, c.param("id")), "_id"));
            java.util.Collections.reverse(infos);
            int count = c.intQuery("count", 30);
            return Call.array(Call.page(infos, (c.intQuery("page", 1) - 1) * count, count));
        });
        routes.on("POST", "api/projects/{id}/projectinfos", c -> {
            JsonObject project = project(c, c.param("id"));
            JsonObject content = new JsonObject();
            for (String field : new String[] {"degree", "content", "name"}) {
                content.addProperty(field, c.field(field));
            }
            JsonObject creator = new JsonObject();
            creator.addProperty("_id", c.userId());
            creator.add("name", c.user().get("name"));
            JsonObject info = new JsonObject();
            info.addProperty("_boundToObjectId", text(project, "_id"));
            info.addProperty("boundToObjectType", "project");
            info.addProperty("action", "project.status");
            info.addProperty("_creatorId", c.userId());
            info.add("creator", creator);
            info.add("content", content);
            return c.store.insert("projectinfos", info);
        });
        routes.on("GET", "api/teams", c -> Call.array(OrgMembers.projectTeams(c.store, c.query("_projectId"))));
        routes.on("GET", "api/projects/{id}/groups", c -> Call.array(c.store.list("groups", "_projectId", c.param("id"))));
        // Members: of a project when the id named is a project's, else the memberships of that user.
        routes.on("GET", "api/members", c -> {
            String id = c.query("_userId");
            if (c.store.get(PROJECTS, id) == null) {
                return Call.array(c.store.list(Organizations.MEMBERS, "_userId", id));
            }
            List<JsonObject> shown = new ArrayList<>();
            for (JsonObject member : members(c.store, id)) {
                shown.add(OrgMembers.shown(member));
            }
            return Call.array(shown);
        });
        // People who take part through the project's tags (ProjectTagMember, kind "projecttagmembers").
        routes.on("GET", "api/projects/{id}/external-members", c ->
                paged(c.store.list("projecttagmembers", "_projectId", project(c, c.param("id")).get("_id").getAsString())));
        // The project's activity feed (ProjectActivity, kind "projectactivities"), newest first.
        routes.on("GET", "api/projects/{id}/activities", c -> {
            List<JsonObject> activities = c.store.list("projectactivities", "_boundToObjectId", c.param("id"));
            java.util.Collections.reverse(activities);
            int count = c.intQuery("count", 30);
            return Call.array(Call.page(activities, (c.intQuery("page", 1) - 1) * count, count));
        });
    }

    private Object list(Call c) {
        String selectBy = c.query("selectBy") == null ? "all" : c.query("selectBy");
        List<JsonObject> projects = new ArrayList<>();
        for (JsonObject project : c.store.list(PROJECTS, "_organizationId", c.query("_organizationId"))) {
            if (selected(c, project, selectBy, c.query("_projecttagId"))) {
                projects.add(shown(c, project));
            }
        }
        return paged(projects);
    }

    /**
     * Whether a list holds the project: "joined" (the caller's, history and recent alike),
     * "starred", "public" (seen by the organization or all), "ungrouped" (the caller's, without a
     * tag), "projecttag" (with that tag), "suspended", "archived" (the recycle bin), "all" (what
     * the caller may see). Archived projects are in the recycle bin only, suspended ones only in
     * their own list.
     */
    static boolean selected(Call c, JsonObject project, String selectBy, String tagId) {
        boolean archived = bool(project, "isArchived");
        boolean suspended = bool(project, "isSuspended");
        boolean member = membership(c.store, text(project, "_id"), c.userId()) != null;
        boolean visible = member || !"project".equals(text(project, "visibility"));
        if ("archived".equals(selectBy)) {
            return archived && member;
        }
        if (archived) {
            return false;
        }
        switch (selectBy) {
            case "suspended":
            case "personalSuspended":
                return suspended && member;
            case "joined":
            case "history":
            case "recent":
                return member && !suspended;
            case "starred":
                return starOf(c, text(project, "_id")) != null && !suspended;
            case "public":
                return visible && !"project".equals(text(project, "visibility")) && !suspended;
            case "ungrouped":
                return member && !suspended && (!project.has("projectTagIds") || project.getAsJsonArray("projectTagIds").size() == 0);
            case "projecttag":
                return visible && !suspended && project.has("projectTagIds")
                        && project.getAsJsonArray("projectTagIds").contains(new com.google.gson.JsonPrimitive(String.valueOf(tagId)));
            default:
                return visible && !suspended;
        }
    }

    /** The caller's star on the subject, or null. */
    static JsonObject starOf(Call c, String subjectId) {
        for (JsonObject star : c.store.list(STARS, "_userId", c.userId())) {
            if (subjectId.equals(text(star, "_subjectId"))) {
                return star;
            }
        }
        return null;
    }

    static boolean bool(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull() && object.get(field).getAsBoolean();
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
        addMember(c.store, project, c.user(), Levels.OWNER);
        for (int i = 0; i < apps.size(); i++) {
            JsonObject app = new JsonObject();
            app.addProperty("_boundToObjectId", projectId);
            app.addProperty("name", appName(apps.get(i)));
            app.addProperty("url", "lanvaza://" + apps.get(i));
            app.addProperty("status", 1);
            app.addProperty("order", i + 1);
            Scrum.install(c.store, projectId, c.userId(), app, apps.get(i));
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
        Tasks.addTaskType(c.store, projectId, c.userId());
        return shown(c, c.store.get(PROJECTS, projectId));
    }

    /** The shown name of an app key: the standard apps' names, else the power-up's title, else the key. */
    static String appName(String key) {
        for (String[] app : STANDARD_APPS) {
            if (app[1].equals("lanvaza://" + key)) {
                return app[0];
            }
        }
        return PowerUps.title(key) != null ? PowerUps.title(key) : key;
    }

    private Object update(Call c) {
        JsonObject body = c.body();
        JsonObject fields = new JsonObject();
        if (body.has("isArchived")) {
            allowed(c, c.param("id"), "project.put.archive");
            fields.add("isArchived", body.get("isArchived"));
        }
        for (String field : new String[] {"name", "description", "logo", "category", "visibility", "startDate", "endDate"}) {
            if (body.has(field)) {
                allowed(c, c.param("id"), "project.put.info");
                fields.add(field, body.get(field));
            }
        }
        if (fields.has("name") && text(fields, "name").trim().isEmpty()) {
            throw new Call.Failure(400, "ParamError", "Missing name");
        }
        if (body.has("projecttagIds") && body.get("projecttagIds").isJsonArray()) {
            fields.add("projectTagIds", body.get("projecttagIds"));
        }
        return shown(c, Call.found(c.store.update(PROJECTS, project(c, c.param("id")).get("_id").getAsString(), fields)));
    }

    private Object suspend(Call c, boolean suspended) {
        JsonObject project = allowed(c, c.param("id"), "project.put.suspend");
        JsonObject fields = new JsonObject();
        fields.addProperty("isSuspended", suspended);
        if (suspended) {
            JsonObject by = new JsonObject();
            by.addProperty("_id", c.userId());
            by.add("name", c.user().get("name"));
            fields.add("suspendedBy", by);
            fields.addProperty("suspendedAt", Store.isoDate(new Date()));
        }
        c.store.update(PROJECTS, project.get("_id").getAsString(), fields);
        return null;
    }

    /** The project, when the caller's role in it grants the permission; else 403. */
    static JsonObject allowed(Call c, String projectId, String permission) {
        JsonObject project = project(c, projectId);
        JsonObject member = membership(c.store, project.get("_id").getAsString(), c.userId());
        if (member == null || !permissions(text(member, "roleLevel")).contains(new com.google.gson.JsonPrimitive(permission))) {
            throw new Call.Failure(403, "NoPermission", "No permission to " + permission);
        }
        return project;
    }

    private static Object invite(Call c, String field, String value) {
        JsonObject project = allowed(c, c.param("id"), "project.post.member");
        JsonObject user = c.store.list(Accounts.USERS, u -> text(u, field).equalsIgnoreCase(value)
                || text(u, field).endsWith("-" + value)).stream().findFirst()
                .orElseThrow(() -> new Call.Failure(404, "NotFound", "Nobody has signed up with " + value));
        String userId = text(user, "_id");
        if (OrgApps.memberOf(c.store, text(project, "_organizationId"), userId) == null) {
            Organizations.addMember(c.store, text(project, "_organizationId"), user, Levels.MEMBER);
        }
        if (membership(c.store, text(project, "_id"), userId) == null) {
            addMember(c.store, project, user, Levels.MEMBER);
            Inbox.notifyProjectMember(c.store, c.userId(), project, userId, true);
        }
        return null;
    }

    /** The project of that id, or 404. */
    static JsonObject project(Call c, String id) {
        return Call.found(c.store.get(PROJECTS, id));
    }

    /** Adds the user as a member of the project at the level (Levels). */
    static JsonObject addMember(Store store, JsonObject project, JsonObject user, String level) {
        JsonObject member = new JsonObject();
        member.addProperty("_userId", user.get("_id").getAsString());
        member.addProperty("_memberId", user.get("_id").getAsString());
        member.addProperty("_boundToObjectId", project.get("_id").getAsString());
        member.addProperty("boundToObjectType", "project");
        member.addProperty("roleLevel", level);
        member.addProperty("_roleId", level);
        member.addProperty("roleId", level);
        for (String field : new String[] {"name", "email", "phone", "avatarUrl", "pinyin"}) {
            if (user.has(field)) {
                member.add(field, user.get(field));
            }
        }
        member.addProperty("joined", Store.isoDate(new Date()));
        return store.insert(Organizations.MEMBERS, member);
    }

    /** Whether the member is the project's only owner. */
    static boolean onlyOwner(Store store, JsonObject project, JsonObject member) {
        return Levels.OWNER.equals(text(member, "roleLevel")) && members(store, text(project, "_id")).stream()
                .filter(m -> Levels.OWNER.equals(text(m, "roleLevel"))).count() == 1;
    }

    /** The project's members (kind "members" bound to it). */
    static List<JsonObject> members(Store store, String projectId) {
        return store.list(Organizations.MEMBERS, m -> projectId.equals(text(m, "_boundToObjectId"))
                && "project".equals(text(m, "boundToObjectType")));
    }

    /** The members of the project named by the call, each shown as OrgMembers shows one; only userId's when given and a member. */
    static List<JsonObject> shownMembers(Call c, String userId) {
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject member : members(c.store, project(c, c.param("id")).get("_id").getAsString())) {
            shown.add(OrgMembers.shown(member));
        }
        List<JsonObject> picked = new ArrayList<>();
        for (JsonObject member : shown) {
            if (text(member, "_id").equals(userId)) {
                picked.add(member);
            }
        }
        return picked.isEmpty() ? shown : picked;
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

    /**
     * The permission keys of a level: owners all, admins all but transfer, archive and delete (the
     * app's Project.isCanDelete and the settings' archive row are the owner's, level "2"), members
     * content only.
     */
    static JsonArray permissions(String level) {
        JsonArray keys = new JsonArray();
        for (String key : PERMISSIONS) {
            boolean granted = Levels.OWNER.equals(level)
                    || Levels.ADMIN.equals(level) && !Arrays.asList("project.put.transfer", "project.put.archive", "project.del").contains(key)
                    || Levels.MEMBER.equals(level) && (!key.startsWith("project") || key.equals("project.get.subscribe"));
            if (granted) {
                keys.add(key);
            }
        }
        return keys;
    }

    /** The project with the caller's part: isStar, and their role and permissions in it. */
    static JsonObject shown(Call c, JsonObject project) {
        String projectId = text(project, "_id");
        Works.rootCollection(c.store, project);
        project.addProperty("isStar", starOf(c, projectId) != null);
        // No task number prefix set: an empty one (the task lists read it as a string).
        if (!project.has("uniqueIdPrefix")) {
            project.addProperty("uniqueIdPrefix", "");
        }
        JsonObject member = membership(c.store, projectId, c.userId());
        String level = member == null ? Levels.EXTERNAL : text(member, "roleLevel");
        project.addProperty("pushStatus", member != null && bool(member, "pushStatus"));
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
        // Who made it (Project.creator), as the project's first activity row names them.
        JsonObject creatorUser = c.store.get(Accounts.USERS, text(project, "_creatorId"));
        if (creatorUser != null) {
            project.add("creator", Works.simpleUser(creatorUser));
        }
        // The caller's role in the project's organization (Project.orgLevel, _orgRoleId).
        JsonObject orgMember = OrgApps.memberOf(c.store, text(project, "_organizationId"), c.userId());
        if (orgMember != null) {
            project.addProperty("orgLevel", text(orgMember, "roleLevel"));
            project.addProperty("_orgRoleId", text(orgMember, "roleId"));
        }
        // The organization's plan, free (never paid): the role screen offers its roles; its member
        // limit is the free one that the member screens count against (they start from 10 too).
        JsonObject plan = new JsonObject();
        plan.addProperty("objectType", "organization");
        plan.addProperty("status", "free");
        plan.addProperty("membersCount", 10);
        project.add("plan", plan);
        // Its organization (Project.organization), on the same plan: the invite search counts its
        // members against it.
        JsonObject organization = c.store.get(Organizations.ORGANIZATIONS, text(project, "_organizationId"));
        if (organization != null) {
            organization.add("plan", plan);
            project.add("organization", organization);
        }
        // The project's field values (its project-bound field links), as the project board reads them.
        JsonArray fields = new JsonArray();
        for (JsonObject link : c.store.list("customfieldlinks", "_projectId", projectId)) {
            if ("project".equals(text(link, "boundType"))) {
                fields.add(Events.valued(link));
            }
        }
        project.add("customfields", fields);
        return project;
    }

    private static List<JsonObject> orgProjectFields(Store store, String organizationId) {
        return store.list("customfields", f -> organizationId.equals(text(f, "_organizationId")) && "project".equals(text(f, "boundType")));
    }

    /**
     * The invite link (InviteLink) of a project or an organization, made the first time it is
     * asked for (kind "invitelinks": "_boundToObjectId", "sign"); its QR code and link carry the
     * link's id as the code, and the sign, which joining by code checks.
     */
    static JsonObject inviteLink(Call c, String boundToObjectId) {
        JsonObject link = c.store.find(INVITE_LINKS, "_boundToObjectId", boundToObjectId);
        if (link == null) {
            link = new JsonObject();
            link.addProperty("_boundToObjectId", boundToObjectId);
            link.addProperty("_invitorId", c.userId());
            link.addProperty("invitor", text(c.user(), "name"));
            link.addProperty("sign", java.util.UUID.randomUUID().toString().replace("-", ""));
            link = c.store.insert(INVITE_LINKS, link);
        }
        String url = "http://" + c.header("Host") + "/invite/join?code=" + text(link, "_id") + "&sign=" + text(link, "sign");
        JsonObject shown = link.deepCopy();
        shown.addProperty("inviteCode", text(link, "_id"));
        for (String field : new String[] {"inviteLink", "qrLink", "innerInviteLink", "innerQrLink"}) {
            shown.addProperty(field, url);
        }
        return shown;
    }

    /** The organization's tags under the parent (null: those with no parent), each with its project count. */
    private static List<JsonObject> orgTags(Call c, String parentId) {
        String organizationId = c.param("id");
        List<JsonObject> tags = new ArrayList<>();
        for (JsonObject tag : c.store.list(TAGS, "_organizationId", organizationId)) {
            if (parentId == null || parentId.isEmpty() ? text(tag, "_parentId").isEmpty() : parentId.equals(text(tag, "_parentId"))) {
                tag.addProperty("projectCount", c.store.list(PROJECTS, "_organizationId", organizationId).stream()
                        .filter(p -> selected(c, p, "projecttag", text(tag, "_id"))).count());
                tag.addProperty("isStar", starOf(c, text(tag, "_id")) != null);
                tags.add(tag);
            }
        }
        return tags;
    }

    /** The project's tags (kind "projecttags") named by its "projectTagIds". */
    static List<JsonObject> tagsOf(Store store, JsonObject project) {
        List<JsonObject> tags = new ArrayList<>();
        if (project.has("projectTagIds") && project.get("projectTagIds").isJsonArray()) {
            for (JsonElement id : project.getAsJsonArray("projectTagIds")) {
                JsonObject tag = store.get(TAGS, id.getAsString());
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

    /** A lookup field's entries as the values that the app lists, those that kept takes. */
    private static List<JsonObject> lookupValues(Call c, java.util.function.Predicate<JsonObject> kept) {
        List<JsonObject> values = new ArrayList<>();
        for (JsonElement choice : Call.found(c.store.get("customfields", c.param("id"))).getAsJsonArray("choices")) {
            JsonObject value = new JsonObject();
            value.add("id", choice.getAsJsonObject().get("_id"));
            value.add("title", choice.getAsJsonObject().get("value"));
            for (String name : new String[]{"description", "url", "thumbUrl"}) {
                if (choice.getAsJsonObject().has(name)) {
                    value.add(name, choice.getAsJsonObject().get(name));
                }
            }
            if (kept.test(value)) {
                values.add(value);
            }
        }
        return values;
    }

    static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
