// Stand-in backend (not the product's server): the calendars a user follows, in stubs/backend/Backend.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Followed calendars (kind "calendarsubscribers", one object per user: "_userId" and "users",
 * "teams", "projects" id lists). PUT subscribers/calendar adds ({"$add": {"body.users": [...]}})
 * or drops ({"$del": ...}) ids; GET answers {"body": {"users": [...], "teams": [...],
 * "projects": [...]}} with the objects.
 */
final class Calendars implements Area {

    static final String SUBSCRIBERS = "calendarsubscribers";
    private static final String[] LISTS = {"users", "teams", "projects"};

    @Override
    public void register(Routes routes) {
        routes.on("GET", "api/subscribers/calendar", this::followed);
        routes.on("PUT", "api/subscribers/calendar", this::change);
    }

    private Object followed(Call c) {
        JsonObject mine = mine(c);
        JsonObject body = new JsonObject();
        for (String list : LISTS) {
            JsonArray objects = new JsonArray();
            for (String id : Events.strings(mine.get(list))) {
                JsonObject object = list.equals("users") ? Events.person(c.store, id)
                        : c.store.get(list, id);
                if (object != null) {
                    objects.add(object);
                }
            }
            body.add(list, objects);
        }
        JsonObject answer = new JsonObject();
        answer.add("body", body);
        return answer;
    }

    private Object change(Call c) {
        JsonObject mine = mine(c);
        JsonObject request = c.body();
        JsonObject set = new JsonObject();
        for (String list : LISTS) {
            Set<String> ids = new LinkedHashSet<>(Events.strings(mine.get(list)));
            ids.addAll(ids(request, "$add", list));
            ids.removeAll(ids(request, "$del", list));
            JsonArray array = new JsonArray();
            ids.forEach(array::add);
            set.add(list, array);
        }
        c.store.update(SUBSCRIBERS, mine.get("_id").getAsString(), set);
        return null;
    }

    /** The ids under "body.<list>" (or body: {list: [...]}) of the $add or $del part. */
    private static Set<String> ids(JsonObject request, String part, String list) {
        Set<String> ids = new LinkedHashSet<>();
        if (request.has(part) && request.get(part).isJsonObject()) {
            JsonObject change = request.getAsJsonObject(part);
            for (Map.Entry<String, JsonElement> field : change.entrySet()) {
                if (field.getKey().equals("body." + list)) {
                    ids.addAll(Events.strings(field.getValue()));
                } else if (field.getKey().equals("body") && field.getValue().isJsonObject()) {
                    ids.addAll(Events.strings(field.getValue().getAsJsonObject().get(list)));
                }
            }
        }
        return ids;
    }

    /** The user's followed calendars, made empty on the first read. */
    private static JsonObject mine(Call c) {
        JsonObject mine = c.store.find(SUBSCRIBERS, "_userId", c.userId());
        if (mine == null) {
            JsonObject fresh = new JsonObject();
            fresh.addProperty("_userId", c.userId());
            for (String list : LISTS) {
                fresh.add(list, new JsonArray());
            }
            mine = c.store.insert(SUBSCRIBERS, fresh);
        }
        return mine;
    }
}
