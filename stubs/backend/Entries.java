// Stand-in backend (not the product's server): a project's bookkeeping entries, their categories
// and comments in stubs/backend/Backend.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Entries (kind "entries": the app's Entry, "_projectId", "_entryCategoryId", "content", "amount",
 * "note", "type" 1 income / -1 expense, "date") and entry categories (kind "entrycategories":
 * "title", "type", "_projectId"). Comments are activities ("boundToObjectType" "entry").
 */
final class Entries implements Area {

    static final String ENTRIES = "entries";
    static final String CATEGORIES = "entrycategories";

    @Override
    public void register(Routes routes) {
        // The entry, and whether the caller keeps it among their favorites.
        routes.on("GET", "api/entries/{id}", c -> {
            JsonObject entry = found(c);
            entry.addProperty("isFavorite", !Me.favorites(c, c.param("id")).isEmpty());
            return entry;
        });
        // EntryRequest (content, amount, note, _entryCategoryId) or EntryDate (date): the fields
        // sent are set; a content, once sent, is not blank, and a category is one of the project's.
        routes.on("PUT", "api/entries/{id}", c -> {
            JsonObject entry = found(c);
            JsonObject fields = new JsonObject();
            for (String field : new String[] {"content", "amount", "note", "date", "_entryCategoryId"}) {
                if (c.body().has(field) && !c.body().get(field).isJsonNull()) {
                    fields.add(field, c.body().get(field));
                }
            }
            if (fields.has("content") && fields.get("content").getAsString().trim().isEmpty()) {
                throw new Call.Failure(400, "ParamError", "Missing content");
            }
            if (fields.has("_entryCategoryId")) {
                JsonObject category = Call.found(c.store.get(CATEGORIES, fields.get("_entryCategoryId").getAsString()));
                if (!Works.text(entry, "_projectId").equals(Works.text(category, "_projectId"))) {
                    throw new Call.Failure(400, "ParamError", "Category of another project");
                }
                fields.add("type", category.get("type"));
            }
            return c.store.update(ENTRIES, c.param("id"), fields);
        });
        routes.on("DELETE", "api/entries/{id}", c -> {
            JsonObject entry = found(c);
            c.store.delete(ENTRIES, c.param("id"));
            return entry;
        });
        routes.on("POST", "api/entries/{id}/archive", c -> archive(c, true));
        routes.on("DELETE", "api/entries/{id}/archive", c -> archive(c, false));
        routes.on("GET", "api/entries/{id}/tags", c -> {
            List<JsonObject> tags = new ArrayList<>();
            for (String id : Works.strings(found(c).get("tagIds"))) {
                JsonObject tag = c.store.get("tags", id);
                if (tag != null) {
                    tags.add(tag);
                }
            }
            return Call.array(tags);
        });
        routes.on("GET", "api/entries/{id}/like", c -> Events.likes(c, found(c)));
        routes.on("POST", "api/entries/{id}/like", c -> Events.like(c, ENTRIES, found(c), true, "likesCount"));
        routes.on("DELETE", "api/entries/{id}/like", c -> Events.like(c, ENTRIES, found(c), false, "likesCount"));
        // The caller's favorite entry (Me.favorite: kind "favorites", refType "entry", the entry as "data").
        routes.on("GET", "api/entries/{id}/favorite", c -> Me.favorite(c, "entry", found(c)));
        routes.on("POST", "api/entries/{id}/favorite", c -> Me.setFavorite(c, "entry", found(c), true));
        routes.on("DELETE", "api/entries/{id}/favorite", c -> Me.unfavorite(c, "entry", () -> found(c)));
        routes.on("GET", "api/entries/{id}/activities", c -> {
            String id = Works.text(found(c), "_id");
            return Call.array(c.store.list(Events.ACTIVITIES, a -> id.equals(Works.text(a, "_boundToObjectId"))));
        });
        routes.on("POST", "api/entries/{id}/activities", c -> Posts.comment(c, "entry", Works.text(found(c), "_id")));
        routes.on("GET", "api/entrycategories", c -> Call.array(c.store.list(CATEGORIES, "_projectId", c.query("_projectId"))));
        routes.on("GET", "api/entrycategories/{id}", c -> Call.found(c.store.get(CATEGORIES, c.param("id"))));
        // CreateEntryCategoryRequest: a title (not blank, not a second one of the same type) in a project.
        routes.on("POST", "api/entrycategories", c -> {
            String title = Works.text(c.body(), "title");
            if (title == null || title.trim().isEmpty()) {
                throw new Call.Failure(400, "ParamError", "Missing title");
            }
            JsonObject project = Call.found(c.store.get(Projects.PROJECTS, Works.text(c.body(), "_projectId")));
            int type = c.body().has("type") ? c.body().get("type").getAsInt() : 0;
            for (JsonObject other : c.store.list(CATEGORIES, "_projectId", Works.text(project, "_id"))) {
                if (title.trim().equals(Works.text(other, "title")) && type == other.get("type").getAsInt()) {
                    throw new Call.Failure(400, "ParamError", "Category exists");
                }
            }
            JsonObject category = new JsonObject();
            category.addProperty("title", title.trim());
            category.addProperty("type", type);
            category.add("_projectId", project.get("_id"));
            category.addProperty("_creatorId", c.userId());
            return c.store.insert(CATEGORIES, category);
        });
    }

    private static JsonObject found(Call c) {
        return Call.found(c.store.get(ENTRIES, c.param("id")));
    }

    private static Object archive(Call c, boolean archived) {
        found(c);
        JsonObject fields = new JsonObject();
        fields.addProperty("isArchived", archived);
        return c.store.update(ENTRIES, c.param("id"), fields);
    }
}
