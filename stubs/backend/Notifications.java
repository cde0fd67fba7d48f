// Stand-in backend (not the product's server): the signed-in user's inbox in stubs/backend/Backend.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Collections;

import java.util.List;

/**
 * Notifications are kept as InboxItem reads them (kind "notifications"), addressed by "userId";
 * the list (newest first) is filtered by the app id and the tags asked (every one of a
 * comma-separated list) and paged by offset and limit, and a badge count adds up the "badgeCount"
 * of the user's notifications of an app (and tags), or of all of them for the badge of the other
 * workspaces. The apps are kind "apps".
 */
final class Notifications implements Area {

    static final String NOTIFICATIONS = "notifications";
    static final String APPS = "apps";

    @Override
    public void register(Routes routes) {
        routes.on("GET", "api/notifications", c -> {
            String appId = c.query("appId");
            List<JsonObject> mine = c.store.list(NOTIFICATIONS, n -> c.userId().equals(n.get("userId").getAsString())
                    && (appId == null || appId.isEmpty() || (n.has("appId") && appId.equals(n.get("appId").getAsString())))
                    && hasTags(n, c.query("tags")));
            // Newest first.
            Collections.reverse(mine);
            return Call.result(Call.page(mine, c.intQuery("offset", 0), c.intQuery("limit", 20)));
        });
        routes.on("POST", "api/notifications/bulk-count", c -> {
            JsonArray counts = new JsonArray();
            for (JsonElement asked : c.body().getAsJsonArray("body")) {
                JsonObject count = new JsonObject();
                count.addProperty("badgeCount", badgeCount(c, asked.getAsJsonObject()));
                counts.add(count);
            }
            JsonObject answer = new JsonObject();
            answer.add("result", counts);
            return answer;
        });
        routes.on("GET", "api/apps", c -> Call.result(c.store.list(APPS)));
        routes.on("GET", "api/users/cross-notify", c -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("badge", badge(c.store, c.userId()));
            return answer;
        });
    }

    /** Whether the object's "tags" hold every tag of the comma-separated list (null or "": any). */
    static boolean hasTags(JsonObject object, String tagsCsv) {
        if (tagsCsv == null || tagsCsv.trim().isEmpty()) {
            return true;
        }
        JsonArray tags = object.has("tags") && object.get("tags").isJsonArray() ? object.getAsJsonArray("tags") : new JsonArray();
        for (String tag : tagsCsv.split(",")) {
            if (!tag.trim().isEmpty() && !tags.contains(new JsonPrimitive(tag.trim()))) {
                return false;
            }
        }
        return true;
    }

    /** The badge counts of all the user's notifications added up. */
    static int badge(Store store, String userId) {
        int total = 0;
        for (JsonObject n : store.list(NOTIFICATIONS, "userId", userId)) {
            total += n.has("badgeCount") ? n.get("badgeCount").getAsInt() : 0;
        }
        return total;
    }

    private static int badgeCount(Call c, JsonObject asked) {
        String appId = asked.has("appId") ? asked.get("appId").getAsString() : "";
        String tags = asked.has("tags") ? asked.get("tags").getAsString() : "";
        List<JsonObject> mine = c.store.list(NOTIFICATIONS, n -> c.userId().equals(n.get("userId").getAsString())
                && n.has("appId") && appId.equals(n.get("appId").getAsString()) && hasTags(n, tags));
        int total = 0;
        for (JsonObject n : mine) {
            total += n.has("badgeCount") ? n.get("badgeCount").getAsInt() : 0;
        }
        return total;
    }
}
