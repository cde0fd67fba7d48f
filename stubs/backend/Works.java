// Stand-in backend (not the product's server): a project's files ("works") and folders
// ("collections") in stubs/backend/Backend.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Folders (kind "collections": "title", "_parentId", "_projectId") hold folders and files (kind
 * "works": the uploaded file's fields, "_parentId", "_projectId"). A project's root folder is
 * made when the project has none. Archived objects ("isArchived") are in the recycle bin and
 * listed nowhere. Lists page by "page" (from 1) and "count".
 */
final class Works implements Area {

    static final String WORKS = "works";
    static final String COLLECTIONS = "collections";

    @Override
    public void register(Routes routes) {
        routes.on("POST", "api/collections", this::createCollection);
        routes.on("GET", "api/collections", c -> Call.array(page(c, children(c, COLLECTIONS, c.query("_parentId")))));
        routes.on("GET", "api/collections/{id}", c -> shownCollection(c, Call.found(c.store.get(COLLECTIONS, c.param("id")))));
        routes.on("PUT", "api/collections/{id}", c -> {
            JsonObject fields = new JsonObject();
            fields.addProperty("title", c.required("title"));
            return shownCollection(c, Call.found(c.store.update(COLLECTIONS, c.param("id"), fields)));
        });
        routes.on("POST", "api/collections/{id}/archive", c -> archive(c, COLLECTIONS, true));
        routes.on("DELETE", "api/core/delete-collection/{id}", c -> {
            Call.found(c.store.get(COLLECTIONS, c.param("id")));
            c.store.delete(COLLECTIONS, c.param("id"));
            return null;
        });
        routes.on("PUT", "api/core/update-collection-access-level/{id}", c -> {
            JsonObject fields = new JsonObject();
            fields.addProperty("visible", c.query("type"));
            return shownCollection(c, Call.found(c.store.update(COLLECTIONS, c.param("id"), fields)));
        });
        routes.on("PUT", "api/collections/{id}/involveMembers", c -> involve(c, COLLECTIONS));

        routes.on("POST", "api/works", this::createWorks);
        routes.on("GET", "api/works", c -> Call.array(shown(c, page(c, children(c, WORKS, c.query("_parentId"))))));
        routes.on("GET", "api/core/query-works/{parentId}", c -> Call.array(shown(c, page(c, children(c, WORKS, c.param("parentId"))))));
        routes.on("GET", "api/works/{id}", c -> shownWork(c, Call.found(c.store.get(WORKS, c.param("id")))));
        routes.on("PUT", "api/works/{id}", c -> {
            JsonObject fields = new JsonObject();
            fields.addProperty("fileName", c.required("fileName"));
            return Call.found(c.store.update(WORKS, c.param("id"), fields));
        });
        // The file's new name (the rename dialog's), sent as "url" or as "title".
        routes.on("PUT", "api/core/update-work-url/{id}", c -> rename(c, c.query("url")));
        routes.on("PUT", "api/core/update-work-title/{id}", c -> rename(c, c.query("title")));
        routes.on("PUT", "api/works/{id}/move", c -> {
            String parentId = c.required("_parentId");
            JsonObject parent = Call.found(c.store.get(COLLECTIONS, parentId));
            JsonObject fields = new JsonObject();
            fields.addProperty("_parentId", parentId);
            fields.add("_projectId", parent.get("_projectId"));
            return Call.found(c.store.update(WORKS, c.param("id"), fields));
        });
        routes.on("POST", "api/works/{id}/archive", c -> archive(c, WORKS, true));
        routes.on("DELETE", "api/works/{id}/archive", c -> archive(c, WORKS, false));
        routes.on("DELETE", "api/works/{id}", c -> {
            JsonObject work = Call.found(c.store.get(WORKS, c.param("id")));
            c.store.delete(WORKS, c.param("id"));
            return work;
        });
        routes.on("PUT", "api/works/{id}/involveMembers", c -> involve(c, WORKS));
        // The caller's favorite file (Me.favorite: kind "favorites", refType "work", the file as "data").
        routes.on("GET", "api/works/{id}/favorite", c -> Me.favorite(c, "work", found(c)));
        routes.on("POST", "api/works/{id}/favorite", c -> Me.setFavorite(c, "work", found(c), true));
        routes.on("DELETE", "api/works/{id}/favorite", c -> Me.unfavorite(c, "work", () -> found(c)));
        // A task comment's file (TaskFile) and the caller's favorite of it (refType "taskFile", the
        // task file as "data"). The app sends the file, the task, the activity that holds the file
        // and "activity", in that order, whatever CoreApi names the segments; the file's id comes
        // as "rangeName" on the fetch.
        routes.on("GET", "api/core/fetch-task-file/{taskId}/{boundId}/{boundType}", c -> taskFile(c, c.query("rangeName")));
        // The image's marks (kind "skitches", "_fileId"): none until one is made.
        routes.on("GET", "api/core/fetch-task-file-skitchs/{taskId}/{boundId}/{boundType}", c -> {
            JsonObject answer = new JsonObject();
            answer.add("result", Call.array(c.store.list("skitches", "_fileId", text(taskFile(c, c.query("rangeName")), "_id"))));
            return answer;
        });
        routes.on("PUT", "api/core/favorite-task-file/{id}/{taskId}/{boundId}/{boundType}", c -> Me.setFavorite(c, "taskFile", taskFile(c, c.param("id")), true));
        routes.on("PUT", "api/core/unfavorite-task-file/{id}/{taskId}/{boundId}/{boundType}", c -> Me.unfavorite(c, "taskFile", () -> taskFile(c, c.param("id"))));
        // UserCollectionData of a file or folder: the members of its project ("users") to pick from.
        routes.on("GET", "api/works/{id}/involvemembers", c -> {
            JsonObject object = c.store.get(WORKS, c.param("id"));
            object = Call.found(object != null ? object : c.store.get(COLLECTIONS, c.param("id")));
            JsonArray users = new JsonArray();
            for (JsonObject member : Projects.members(c.store, text(object, "_projectId"))) {
                users.add(OrgMembers.shown(member));
            }
            JsonObject answer = new JsonObject();
            answer.add("users", users);
            answer.add("teams", new JsonArray());
            answer.add("groups", new JsonArray());
            return answer;
        });
        routes.on("PUT", "api/core/update-work-involve-followers/{id}", c -> shownWork(c, (JsonObject) involve(c, WORKS)));
        // VisibleRequest: who sees the file ("visible").
        routes.on("PUT", "api/core/update-work-visibility/{id}", c -> {
            JsonObject fields = new JsonObject();
            fields.addProperty("visible", c.required("visible"));
            return shownWork(c, Call.found(c.store.update(WORKS, c.param("id"), fields)));
        });
        routes.on("GET", "api/core/get-work-count/{id}", c -> {
            JsonObject num = new JsonObject();
            num.addProperty("num", children(c, WORKS, c.param("id")).size());
            return num;
        });
    }

    private static Object rename(Call c, String name) {
        if (name == null || name.trim().isEmpty()) {
            throw new Call.Failure(400, "ParamError", "Missing name");
        }
        JsonObject fields = new JsonObject();
        fields.addProperty("fileName", name);
        return shownWork(c, Call.found(c.store.update(WORKS, c.param("id"), fields)));
    }

    private static JsonObject found(Call c) {
        return shownWork(c, Call.found(c.store.get(WORKS, c.param("id"))));
    }

    /**
     * The file as a task comment's file (TaskFile): its type as "ext", with its task, the activity
     * that holds it and that activity's type.
     */
    private static JsonObject taskFile(Call c, String id) {
        JsonObject bound = new JsonObject();
        bound.addProperty("taskId", c.param("taskId"));
        bound.addProperty("boundToObjectId", c.param("boundId"));
        bound.addProperty("boundToObjectType", c.param("boundType"));
        return taskFile(c, Call.found(c.store.get(WORKS, id)), bound);
    }

    /** The work as a task comment's file, with the task, activity and activity type that "bound" names. */
    static JsonObject taskFile(Call c, JsonObject work, JsonObject bound) {
        JsonObject file = shownWork(c, work);
        file.add("ext", file.get("fileType"));
        file.add("name", file.get("fileName"));
        file.add("url", file.get("downloadUrl"));
        for (String field : new String[] {"taskId", "boundToObjectId", "boundToObjectType"}) {
            file.add(field, bound.get(field));
        }
        return file;
    }

    /**
     * The work with the urls of its file at this server's own origin (they were kept with an
     * earlier one) and whether the caller keeps it among their favorites.
     */
    static JsonObject shownWork(Call c, JsonObject work) {
        work.addProperty("isFavorite", !Me.favorites(c, text(work, "_id")).isEmpty());
        String key = text(work, "fileKey");
        if (key != null) {
            String url = Files.url(c, key, text(work, "fileName"));
            work.addProperty("downloadUrl", url);
            work.addProperty("previewUrl", url);
            if (!String.valueOf(text(work, "thumbnailUrl")).isEmpty()) {
                work.addProperty("thumbnailUrl", url);
            }
        }
        return work;
    }

    private static List<JsonObject> shown(Call c, List<JsonObject> works) {
        works.forEach(work -> shownWork(c, work));
        return works;
    }

    /** The project's root folder, made (and noted on the project and in the store) when it has none. */
    static String rootCollection(Store store, JsonObject project) {
        JsonElement id = project.get("_rootCollectionId");
        if (id != null && !id.isJsonNull() && store.get(COLLECTIONS, id.getAsString()) != null) {
            return id.getAsString();
        }
        JsonObject root = new JsonObject();
        root.addProperty("title", "");
        root.add("_projectId", project.get("_id"));
        root.add("_creatorId", project.get("_creatorId"));
        root.addProperty("visible", "members");
        root = store.insert(COLLECTIONS, root);
        JsonObject fields = new JsonObject();
        fields.add("_rootCollectionId", root.get("_id"));
        fields.add("_defaultCollectionId", root.get("_id"));
        store.update("projects", project.get("_id").getAsString(), fields);
        project.add("_rootCollectionId", root.get("_id"));
        project.add("_defaultCollectionId", root.get("_id"));
        return root.get("_id").getAsString();
    }

    private Object createCollection(Call c) {
        String title = c.required("title");
        JsonObject parent = Call.found(c.store.get(COLLECTIONS, c.field("_parentId")));
        JsonObject collection = new JsonObject();
        collection.addProperty("title", title);
        collection.add("_parentId", parent.get("_id"));
        collection.add("_projectId", parent.get("_projectId"));
        collection.addProperty("_creatorId", c.userId());
        collection.addProperty("visible", "members");
        collection.addProperty("isArchived", false);
        return shownCollection(c, c.store.insert(COLLECTIONS, collection));
    }

    private Object createWorks(Call c) {
        JsonObject data = c.body();
        JsonObject parent = Call.found(c.store.get(COLLECTIONS, c.field("_parentId")));
        JsonArray uploads = data.has("works") ? data.getAsJsonArray("works") : new JsonArray();
        if (uploads.size() == 0) {
            throw new Call.Failure(400, "ParamError", "Missing works");
        }
        JsonObject user = c.user();
        JsonArray created = new JsonArray();
        for (JsonElement element : uploads) {
            JsonObject upload = element.getAsJsonObject();
            JsonObject file = Call.found(c.store.get(Files.FILES, text(upload, "fileKey")));
            JsonObject work = Files.answer(c, file);
            work.add("_parentId", parent.get("_id"));
            work.add("_projectId", parent.get("_projectId"));
            work.addProperty("_creatorId", c.userId());
            work.add("creator", simpleUser(user));
            work.addProperty("visible", data.has("visible") ? data.get("visible").getAsString() : "members");
            work.add("involveMembers", data.has("involveMembers") ? data.get("involveMembers") : new JsonArray());
            work.addProperty("isArchived", false);
            created.add(c.store.insert(WORKS, work));
        }
        return created;
    }

    private static Object archive(Call c, String kind, boolean archived) {
        JsonObject fields = new JsonObject();
        fields.addProperty("isArchived", archived);
        JsonObject object = Call.found(c.store.update(kind, c.param("id"), fields));
        return kind.equals(COLLECTIONS) ? shownCollection(c, object) : object;
    }

    /** InvolveFollowerRequest: "involveMembers" sets them, "addInvolvers" and "delInvolvers" change them. */
    static Object involve(Call c, String kind) {
        JsonObject object = Call.found(c.store.get(kind, c.param("id")));
        JsonObject body = c.body();
        List<String> members = strings(body.has("involveMembers") ? body.get("involveMembers") : object.get("involveMembers"));
        for (String id : strings(body.get("addInvolvers"))) {
            if (!members.contains(id)) {
                members.add(id);
            }
        }
        members.removeAll(strings(body.get("delInvolvers")));
        JsonArray array = new JsonArray();
        members.forEach(array::add);
        JsonObject fields = new JsonObject();
        fields.add("involveMembers", array);
        object = c.store.update(kind, c.param("id"), fields);
        return kind.equals(COLLECTIONS) ? shownCollection(c, object) : object;
    }

    /** The objects of the kind in the folder, out of the recycle bin. */
    static List<JsonObject> children(Call c, String kind, String parentId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject object : c.store.list(kind, "_parentId", parentId)) {
            if (object.get("isArchived") == null || !object.get("isArchived").getAsBoolean()) {
                found.add(kind.equals(COLLECTIONS) ? shownCollection(c, object) : object);
            }
        }
        return found;
    }

    /**
     * The folder with the counts of what it holds, and whether the caller may set who sees it
     * ("isConfigurable": the app offers that to its creator and to a role with collection.put.visible).
     */
    static JsonObject shownCollection(Call c, JsonObject collection) {
        Store store = c.store;
        String id = collection.get("_id").getAsString();
        collection.addProperty("workCount", children(c, WORKS, id).size());
        int folders = 0;
        for (JsonObject child : store.list(COLLECTIONS, "_parentId", id)) {
            if (child.get("isArchived") == null || !child.get("isArchived").getAsBoolean()) {
                folders++;
            }
        }
        collection.addProperty("collectionCount", folders);
        // The members who can see it ("involveMembers") as the app's Member list.
        JsonArray involvers = new JsonArray();
        for (String member : strings(collection.get("involveMembers"))) {
            JsonObject user = store.get(Accounts.USERS, member);
            if (user != null) {
                involvers.add(simpleUser(user));
            }
        }
        collection.add("involvers", involvers);
        JsonObject member = Projects.membership(store, text(collection, "_projectId"), c.userId());
        collection.addProperty("isConfigurable", c.userId().equals(text(collection, "_creatorId")) || member != null
                && Projects.permissions(text(member, "roleLevel")).contains(new com.google.gson.JsonPrimitive("collection.put.visible")));
        return collection;
    }

    private static List<JsonObject> page(Call c, List<JsonObject> objects) {
        int count = c.intQuery("count", 30);
        return Call.page(objects, (c.intQuery("page", 1) - 1) * count, count);
    }

    /** SimpleUser: the user's id, name and avatar. */
    static JsonObject simpleUser(JsonObject user) {
        JsonObject simple = new JsonObject();
        simple.add("_id", user.get("_id"));
        simple.add("name", user.get("name"));
        simple.add("avatarUrl", user.has("avatarUrl") ? user.get("avatarUrl") : null);
        return simple;
    }

    static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static List<String> strings(JsonElement array) {
        List<String> values = new ArrayList<>();
        if (array != null && array.isJsonArray()) {
            for (JsonElement e : array.getAsJsonArray()) {
                if (!e.isJsonNull()) {
                    values.add(e.isJsonObject() ? e.getAsJsonObject().get("_id").getAsString() : e.getAsString());
                }
            }
        }
        return values;
    }
}
