// Stand-in backend (not the product's server): the "me" lists of the signed-in user in
// stubs/backend/Backend (recent tasks and events, counts), read from the kinds that the task,
// event, file and organization areas keep.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Date;
import java.util.List;
import java.util.function.Supplier;

/**
 * Recent items are the user's open tasks ("tasks" with "_executorId" the user, not "isDone" nor "isArchived") due
 * by the asked date, and the events ("events" whose "involveMembers" name the user) that start by
 * then and have not ended, each with its "type" as MeData reads it. The counts (MeCount) count the
 * user's open tasks, coming events, own files ("works" by "_creatorId"), organizations and
 * favorites ("favorites" by "_creatorId": "_refId", "refType" and the object as "data").
 */
final class Me implements Area {

    static final String TASKS = "tasks";
    static final String EVENTS = "events";
    static final String WORKS = "works";
    static final String FAVORITES = "favorites";

    @Override
    public void register(Routes routes) {
        routes.on("GET", "api/users/recent", c -> {
            String due = c.query("dueDate");
            String now = Store.isoDate(new Date());
            JsonArray recent = new JsonArray();
            for (JsonObject task : openTasks(c)) {
                if (due == null || (has(task, "dueDate") && text(task, "dueDate").compareTo(due) <= 0)) {
                    task.addProperty("type", "task");
                    recent.add(Tasks.shown(c, task));
                }
            }
            for (JsonObject event : events(c)) {
                if ((due == null || text(event, "startDate").compareTo(due) <= 0) && text(event, "endDate").compareTo(now) >= 0) {
                    event.addProperty("type", "event");
                    recent.add(Events.starred(c, event));
                }
            }
            return recent;
        });
        // The me tab's File page: the files that the user made, out of the recycle bin, newest first, a
        // page at a time.
        routes.on("GET", "api/core/get-my-works", c -> {
            List<JsonObject> works = c.store.list(WORKS, "_creatorId", c.userId());
            works.removeIf(work -> Projects.bool(work, "isArchived"));
            works.sort((a, b) -> text(b, "created").compareTo(text(a, "created")));
            int count = c.query("count") == null ? 30 : Integer.parseInt(c.query("count"));
            int page = c.query("page") == null ? 1 : Integer.parseInt(c.query("page"));
            JsonArray shown = new JsonArray();
            works.stream().skip((long) (page - 1) * count).limit(count).forEach(shown::add);
            return shown;
        });
        // The File page's other list, "Favorites" (type 1 of app/tasks/WorkListFragment, which
        // WorkLogic.getSharedFiles asks for): the files that the user made a favorite (kind
        // "favorites", refType "work", by "_creatorId") that are still there, a page at a time.
        routes.on("GET", "api/core/get-recent-works", c -> {
            int count = c.query("count") == null ? 30 : Integer.parseInt(c.query("count"));
            int page = c.query("page") == null ? 1 : Integer.parseInt(c.query("page"));
            JsonArray shown = new JsonArray();
            c.store.list(FAVORITES, "_creatorId", c.userId()).stream()
                    .filter(favorite -> "work".equals(text(favorite, "refType")))
                    .map(favorite -> c.store.get(WORKS, text(favorite, "_refId")))
                    .filter(work -> work != null)
                    .skip((long) (page - 1) * count).limit(count).forEach(shown::add);
            return shown;
        });
        // The me tab's Favorites page: the user's favorites (kind "favorites", by "_creatorId"), each
        // with its object as it is now (as the route that stars it builds it; the copy of the starring
        // once the object is gone) and the "status" that FavoritesAdapter marks: "archived" while its
        // object is in the recycle bin, "deleted" once it is gone, "updated" once it was changed after
        // it was starred (the list's copies; the stored favorites stay as they are).
        routes.on("GET", "api/core/get-favorites", c -> {
            JsonArray results = new JsonArray();
            for (JsonObject favorite : c.store.list(FAVORITES, "_creatorId", c.userId())) {
                String refType = text(favorite, "refType");
                String kind = refKind(refType);
                JsonObject object = kind == null ? null : c.store.get(kind, text(favorite, "_refId"));
                if (kind != null && object == null) {
                    favorite.addProperty("status", "deleted");
                } else if (object != null && Projects.bool(object, "isArchived")) {
                    favorite.addProperty("status", "archived");
                } else if (object != null && text(object, "updated").compareTo(text(favorite, "created")) > 0) {
                    favorite.addProperty("status", "updated");
                }
                if (object != null) {
                    favorite.add("data", favorite(c, refType, shown(c, refType, object, favorite.getAsJsonObject("data"))).get("data"));
                }
                results.add(favorite);
            }
            JsonObject answer = new JsonObject();
            answer.add("results", results);
            return answer;
        });
        routes.on("GET", "api/users/me/count", c -> {
            String now = Store.isoDate(new Date());
            JsonObject count = new JsonObject();
            count.addProperty("tasksCount", openTasks(c).size());
            count.addProperty("eventsCount", (int) events(c).stream().filter(e -> text(e, "endDate").compareTo(now) >= 0).count());
            count.addProperty("worksCount", c.store.list(WORKS, "_creatorId", c.userId()).size());
            count.addProperty("favoritesCount", c.store.list(FAVORITES, "_creatorId", c.userId()).size());
            count.addProperty("organizationsCount", c.store.list(Organizations.MEMBERS, m -> c.userId().equals(text(m, "_userId"))
                    && "organization".equals(text(m, "boundToObjectType"))).size());
            return count;
        });
    }

    /**
     * The caller's favorite of an object of that refType (FavoriteData, and FavoritesModel with the
     * object as "data"): whether the caller keeps it among their favorites.
     */
    static JsonObject favorite(Call c, String refType, JsonObject object) {
        String id = text(object, "_id");
        JsonObject answer = new JsonObject();
        answer.addProperty("_refId", id);
        answer.addProperty("refId", id);
        answer.addProperty("refType", refType);
        object.addProperty("isFavorite", !favorites(c, id).isEmpty());
        answer.add("isFavorite", object.get("isFavorite"));
        // The favorites list names the object's project ("project": its id and name).
        JsonObject project = c.store.get(Projects.PROJECTS, text(object, "_projectId"));
        if (project != null) {
            JsonObject named = new JsonObject();
            named.add("_id", project.get("_id"));
            named.add("name", project.get("name"));
            object.add("project", named);
        }
        answer.add("data", object);
        return answer;
    }

    /** The caller's favorite of the object (kind "favorites", the object as "data") made or taken off. */
    static JsonObject setFavorite(Call c, String refType, JsonObject object, boolean kept) {
        List<JsonObject> favorites = favorites(c, text(object, "_id"));
        if (kept && favorites.isEmpty()) {
            JsonObject favorite = favorite(c, refType, object);
            favorite.addProperty("_creatorId", c.userId());
            favorite.addProperty("isFavorite", true);
            favorite.getAsJsonObject("data").addProperty("isFavorite", true);
            c.store.insert(FAVORITES, favorite);
        }
        if (!kept) {
            favorites.forEach(favorite -> c.store.delete(FAVORITES, text(favorite, "_id")));
        }
        return favorite(c, refType, object);
    }

    /**
     * The caller's favorites of the path's object taken off (setFavorite), also once the object is
     * gone, so that Me > Favorites can remove a "deleted" row: the answer then names the id alone.
     */
    static JsonObject unfavorite(Call c, String refType, Supplier<JsonObject> found) {
        if (c.store.get(refKind(refType), c.param("id")) != null) {
            return setFavorite(c, refType, found.get(), false);
        }
        JsonObject gone = new JsonObject();
        gone.addProperty("_id", c.param("id"));
        return setFavorite(c, refType, gone, false);
    }

    /** The caller's favorites of the object with that id. */
    static List<JsonObject> favorites(Call c, String refId) {
        return c.store.list(FAVORITES, f -> c.userId().equals(text(f, "_creatorId")) && refId.equals(text(f, "_refId")));
    }

    /** The object of a favorite as the route that stars it builds it ("starred": the copy of the starring). */
    private static JsonObject shown(Call c, String refType, JsonObject object, JsonObject starred) {
        switch (refType) {
            case "task": return Tasks.shown(c, object);
            case "post": return Posts.shown(c, object);
            case "event": return Events.shown(c.store, object);
            case "work": return Works.shownWork(c, object);
            case "taskFile": return Works.taskFile(c, object, starred);
            default: return object;
        }
    }

    /** The kind that keeps the objects of a favorite's refType, as the favorite routes read them. */
    private static String refKind(String refType) {
        switch (refType) {
            case "task": return TASKS;
            case "post": return Posts.POSTS;
            case "event": return EVENTS;
            case "entry": return Entries.ENTRIES;
            case "work": case "taskFile": return WORKS; // a task comment's file is a work
            default: return null;
        }
    }

    private static List<JsonObject> openTasks(Call c) {
        return c.store.list(TASKS, t -> c.userId().equals(text(t, "_executorId")) && !Projects.bool(t, "isArchived") && !(has(t, "isDone") && t.get("isDone").getAsBoolean()));
    }

    private static List<JsonObject> events(Call c) {
        return c.store.list(EVENTS, e -> e.has("involveMembers") && e.get("involveMembers").isJsonArray()
                && e.getAsJsonArray("involveMembers").toString().contains("\"" + c.userId() + "\""));
    }

    private static boolean has(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull();
    }

    private static String text(JsonObject object, String field) {
        return Projects.text(object, field);
    }
}
