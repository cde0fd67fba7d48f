// Stand-in backend (not the product's server): the search that the finders ask, and the search
// of an organization's members, teams, projects and objects by kind (GET api/v3/search), in
// stubs/backend/Backend.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The per-kind search results (the app's SearchModel hits: the stored object, its "type" and its
 * "project"): the tasks, events, posts and files of the projects that the caller belongs to (in
 * the organization of the first path segment, when it names one) whose text holds the keyword
 * (the last path segment), case aside, one page of "limit". A picked hit is linked to the object
 * that asked for it (POST objectlinks).
 *
 * GET api/v3/search?type=user|team|project|task|event|post|work|collection&spaceType=organization&_organizationId=ID, the words in
 * "q" or a TQL query in "tql" ("(text ~ 'words') AND (isArchived = false) AND ..."; its text and
 * its "field = true|false" terms are kept), paged by "pageSize" and "pageToken" (the offset of
 * the next page, empty after the last). The filter's "(field = id OR field = id)" groups hold
 * too: projectId, creatorId, executorId (the stored "_"-field) and involveMembers (one of them). Users are the organization's members (as OrgMembers shows
 * them: "_id" is the user's id), teams its teams, projects its projects (with no organization: the
 * caller's projects), the other kinds the caller's
 * projects' objects (with their project); a text matches any part of the name (a task's content, a
 * file's name, an event's, post's or folder's title...), in any case.
 *
 * GET api/dashboardcards/history: the caller's recent objects (latest changed first).
 */
final class Search implements Area {

    static final String OBJECT_LINKS = "objectlinks";
    private static final Pattern TEXT = Pattern.compile("\\w+\\s*~\\s*'((?:[^']|'')*)'");
    private static final Pattern FLAG = Pattern.compile("(\\w+)\\s*=\\s*(true|false)");
    /** A filter term: "projectId = ID" (an unquoted id; "null" for none). */
    private static final Pattern TERM = Pattern.compile("(\\w+)\\s*=\\s*(\\w+)");
    private static final Map<String, String> KINDS = new HashMap<>();
    private static final Map<String, String[]> TEXT_FIELDS = new HashMap<>();

    static {
        KINDS.put("task", Tasks.TASKS);
        KINDS.put("event", Events.EVENTS);
        KINDS.put("post", Posts.POSTS);
        KINDS.put("work", Works.WORKS);
        TEXT_FIELDS.put(Tasks.TASKS, new String[] {"content", "note"});
        TEXT_FIELDS.put(Events.EVENTS, new String[] {"title", "content"});
        TEXT_FIELDS.put(Posts.POSTS, new String[] {"title", "content"});
        TEXT_FIELDS.put(Works.WORKS, new String[] {"fileName", "description"});
        TEXT_FIELDS.put(Works.COLLECTIONS, new String[] {"title"});
    }

    @Override
    public void register(Routes routes) {
        routes.on("GET", "api/core/search-task-results/{orgId}/{keyword}",
                c -> hits(c, Tasks.TASKS, "task", "content", "note"));
        routes.on("GET", "api/core/search-event-results/{orgId}/{keyword}",
                c -> hits(c, Events.EVENTS, "event", "title", "content"));
        routes.on("GET", "api/core/search-post-results/{orgId}/{keyword}",
                c -> hits(c, Posts.POSTS, "post", "title", "content"));
        // The files' search sends the organization as the "query1" parameter.
        routes.on("GET", "api/core/search-work-results/{keyword}",
                c -> hits(c, Works.WORKS, "work", "fileName", "description"));
        // The objects linked to a task (or another object of that type): its links, each with the
        // object at its other end as "parent" and that object's type as "parentType" (as the app reads them).
        routes.on("GET", "api/v2/{type}/{id}/objectlinks", c -> {
            List<JsonObject> links = c.store.list(OBJECT_LINKS, "_parentId", c.param("id"));
            for (JsonObject link : links) {
                String kind = KINDS.get(Projects.text(link, "linkedType"));
                JsonObject linked = kind == null ? null : c.store.get(kind, Projects.text(link, "_linkedId"));
                link.addProperty("parentType", Projects.text(link, "linkedType"));
                link.add("parent", linked != null ? linked : link.get("data"));
            }
            return Call.array(links);
        });
        // A link taken off (the links screen's "Delete link").
        routes.on("DELETE", "api/objectlinks/{id}", c -> {
            JsonObject link = Call.found(c.store.get(OBJECT_LINKS, c.param("id")));
            c.store.delete(OBJECT_LINKS, c.param("id"));
            return link;
        });
        // A found object linked to another (kind "objectlinks"), with the linked object as "data".
        routes.on("POST", "api/objectlinks", c -> {
            String type = c.required("linkedType");
            String kind = KINDS.get(type);
            JsonObject linked = kind == null ? null : c.store.get(kind, c.required("_linkedId"));
            if (linked == null) {
                throw new Call.Failure(404, "ResourceNotExist", "Not found");
            }
            JsonObject link = new JsonObject();
            for (String field : new String[] {"_parentId", "parentType", "_linkedId", "linkedType"}) {
                link.addProperty(field, c.required(field));
            }
            link.addProperty("_creatorId", c.userId());
            link.add("data", linked.deepCopy());
            // The object that asked tells of the link in its activities ("<type> linked").
            JsonObject shown = new JsonObject();
            shown.addProperty("_objectId", c.required("_linkedId"));
            shown.addProperty("objectType", type);
            shown.addProperty("_projectId", Projects.text(linked, "_projectId"));
            for (String field : new String[] {"title", "content", "fileName"}) {
                if (!Projects.text(linked, field).isEmpty()) {
                    shown.addProperty("title", Projects.text(linked, field));
                    break;
                }
            }
            shown.addProperty("url", "http://" + c.header("Host") + "/project/" + Projects.text(linked, "_projectId")
                    + "/" + type + "/" + c.required("_linkedId"));
            JsonObject content = new JsonObject();
            content.add("linked", shown);
            JsonObject activity = new JsonObject();
            activity.addProperty("action", "activity." + type + ".linked.created");
            activity.addProperty("boundToObjectType", c.required("parentType"));
            activity.addProperty("_boundToObjectId", c.required("_parentId"));
            activity.addProperty("_creatorId", c.userId());
            activity.add("creator", Works.simpleUser(c.user()));
            activity.add("content", content);
            activity.addProperty("title", Projects.text(c.user(), "name") + " linked the " + type + " "
                    + Projects.text(shown, "title"));
            c.store.insert(Events.ACTIVITIES, activity);
            return c.store.insert(OBJECT_LINKS, link);
        });
        // The caller's recent objects (the finders' first tab): the tasks, events, posts and
        // files of the caller's projects, the latest changed first, each as its kind ("refType"),
        // when it was last changed ("accessTime") and the object with its project ("data").
        routes.on("GET", "api/dashboardcards/history", c -> {
            List<JsonObject> recent = new ArrayList<>();
            for (Map.Entry<String, String> kind : KINDS.entrySet()) {
                for (JsonObject object : c.store.list(kind.getValue())) {
                    JsonObject project = c.store.get(Projects.PROJECTS, Projects.text(object, "_projectId"));
                    if (project != null && !Projects.bool(object, "isArchived")
                            && Projects.membership(c.store, Projects.text(project, "_id"), c.userId()) != null) {
                        JsonObject entry = new JsonObject();
                        entry.addProperty("refType", kind.getKey());
                        entry.addProperty("accessTime", Projects.text(object, "updated"));
                        entry.add("data", hit(object, kind.getKey(), project));
                        recent.add(entry);
                    }
                }
            }
            recent.sort((a, b) -> Projects.text(b, "accessTime").compareTo(Projects.text(a, "accessTime")));
            return Call.array(recent.subList(0, Math.min(recent.size(), 50)));
        });
        routes.on("GET", "api/v3/search", c -> {
            String organizationId = c.query("_organizationId");
            String tql = c.query("tql") == null ? "" : c.query("tql");
            // The kinds' own searches send the TQL query in "q" too.
            String query = c.query("q") != null ? c.query("q") : tql;
            Matcher text = TEXT.matcher(query);
            String words = (text.find() ? text.group(1).replace("''", "'") : c.query("q") != null ? query : "").trim().toLowerCase(Locale.ROOT);
            List<JsonObject> candidates;
            String[] fields = {"name"};
            String kind = KINDS.get(String.valueOf(c.query("type")));
            switch (String.valueOf(c.query("type"))) {
                case "user":
                    candidates = OrgMembers.shown(OrgMembers.members(c.store, organizationId));
                    break;
                case "team":
                    candidates = c.store.list(OrgMembers.TEAMS, "_organizationId", String.valueOf(organizationId));
                    break;
                case "project":
                    // No organization named (the user's own scope): the caller's projects.
                    candidates = c.store.list(Projects.PROJECTS, p -> organizationId == null
                            ? Projects.membership(c.store, Projects.text(p, "_id"), c.userId()) != null
                            : organizationId.equals(Projects.text(p, "_organizationId")));
                    break;
                case "collection":
                    kind = Works.COLLECTIONS;
                    // fall through
                case "task":
                case "event":
                case "post":
                case "work":
                    candidates = inMyProjects(c, kind, String.valueOf(organizationId));
                    fields = TEXT_FIELDS.get(kind);
                    break;
                default:
                    throw new Call.Failure(400, "BadRequest", "Unknown search type " + c.query("type"));
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject candidate : candidates) {
                for (String field : fields) {
                    if (OrgApps.text(candidate, field).toLowerCase(Locale.ROOT).contains(words) && flagsHold(candidate, tql)
                            && filtersHold(candidate, query)) {
                        found.add(candidate);
                        break;
                    }
                }
            }
            return OrgMembers.page(c, found);
        });
    }

    /** The objects of a kind in the caller's projects of the organization, each with its project. */
    private static List<JsonObject> inMyProjects(Call c, String kind, String orgId) {
        List<JsonObject> objects = new ArrayList<>();
        for (JsonObject object : c.store.list(kind)) {
            JsonObject project = c.store.get(Projects.PROJECTS, Projects.text(object, "_projectId"));
            if (project != null && !Projects.bool(object, "isArchived") && orgId.equals(Projects.text(project, "_organizationId"))
                    && Projects.membership(c.store, Projects.text(project, "_id"), c.userId()) != null) {
                JsonObject copy = object.deepCopy();
                copy.add("project", projectInfo(project));
                objects.add(copy);
            }
        }
        return objects;
    }

    private static JsonObject hits(Call c, String kind, String type, String... fields) {
        String keyword = c.param("keyword").trim().toLowerCase(Locale.ROOT);
        String orgId = c.params.containsKey("orgId") ? c.param("orgId") : c.query("query1");
        orgId = orgId == null ? "" : orgId;
        String userId = c.userId();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject object : c.store.list(kind)) {
            JsonObject project = c.store.get(Projects.PROJECTS, Projects.text(object, "_projectId"));
            if (keyword.isEmpty() || project == null || Projects.bool(object, "isArchived")
                    || Projects.membership(c.store, Projects.text(project, "_id"), userId) == null
                    || !orgId.isEmpty() && !orgId.equals(Projects.text(project, "_organizationId"))) {
                continue;
            }
            for (String field : fields) {
                if (Projects.text(object, field).toLowerCase(Locale.ROOT).contains(keyword)) {
                    found.add(hit(object, type, project));
                    break;
                }
            }
        }
        return Projects.paged(Call.page(found, 0, c.intQuery("limit", 20)));
    }

    private static JsonObject hit(JsonObject object, String type, JsonObject project) {
        JsonObject hit = object.deepCopy();
        hit.addProperty("type", type);
        hit.add("project", projectInfo(project));
        return hit;
    }

    private static JsonObject projectInfo(JsonObject project) {
        JsonObject info = new JsonObject();
        for (String field : new String[] {"_id", "name", "logo", "uniqueIdPrefix"}) {
            if (project.has(field)) {
                info.add(field, project.get(field));
            }
        }
        return info;
    }

    /** Each "field = true|false" of the query holds for the object (a missing field is false). */
    private static boolean flagsHold(JsonObject object, String tql) {
        Matcher flag = FLAG.matcher(tql);
        while (flag.find()) {
            boolean value = object.has(flag.group(1)) && !object.get(flag.group(1)).isJsonNull()
                    && object.get(flag.group(1)).getAsBoolean();
            if (value != Boolean.parseBoolean(flag.group(2))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The filter's terms hold for the object: for each field that the query names, one of its ids
     * is the object's ("projectId" is "_projectId"; a list field holds it; "null" is none).
     */
    private static boolean filtersHold(JsonObject object, String query) {
        Map<String, List<String>> ids = new HashMap<>();
        Matcher term = TERM.matcher(query);
        while (term.find()) {
            if (!term.group(2).equals("true") && !term.group(2).equals("false")) {
                ids.computeIfAbsent(term.group(1), field -> new ArrayList<>()).add(term.group(2));
            }
        }
        for (Map.Entry<String, List<String>> field : ids.entrySet()) {
            String name = object.has("_" + field.getKey()) ? "_" + field.getKey() : field.getKey();
            JsonElement value = object.get(name);
            List<String> held = new ArrayList<>();
            if (value != null && value.isJsonArray()) {
                value.getAsJsonArray().forEach(id -> held.add(id.getAsString()));
            } else if (value != null && !value.isJsonNull() && !value.getAsString().isEmpty()) {
                held.add(value.getAsString());
            } else {
                held.add("null");
            }
            if (held.stream().noneMatch(field.getValue()::contains)) {
                return false;
            }
        }
        return true;
    }
}
