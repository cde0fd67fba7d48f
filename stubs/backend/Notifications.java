// Stand-in backend (not the product's server): the signed-in user's inbox in stubs/backend/Backend.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Notifications are kept as InboxItem reads them (kind "notifications"), addressed by "userId";
 * the list is filtered by the app id and paged by offset and limit, and a badge count adds up the
 * "badgeCount" of the user's notifications of an app (and tag), or of all of them for the badge
 * of the other workspaces. The apps are kind "apps".
 */
final class Notifications implements Area {

    static final String NOTIFICATIONS = "notifications";
    static final String APPS = "apps";

    @Override
    public void register(Routes routes) {
        routes.on("GET", "api/notifications", c -> {
            String appId = c.query("appId");
            return Call.result(Call.page(c.store.list(NOTIFICATIONS, n -> c.userId().equals(n.get("userId").getAsString())
                    && (appId == null || appId.isEmpty() || (n.has("appId") && appId.equals(n.get("appId").getAsString())))),
                    c.intQuery("offset", 0), c.intQuery("limit", 20)));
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
            int total = 0;
            for (JsonObject n : c.store.list(NOTIFICATIONS, "userId", c.userId())) {
                total += n.has("badgeCount") ? n.get("badgeCount").getAsInt() : 0;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("badge", total);
            return answer;
        });
    }

    private static int badgeCount(Call c, JsonObject asked) {
        String appId = asked.has("appId") ? asked.get("appId").getAsString() : "";
        String tag = asked.has("tags") ? asked.get("tags").getAsString() : "";
        List<JsonObject> mine = c.store.list(NOTIFICATIONS, n -> c.userId().equals(n.get("userId").getAsString())
                && n.has("appId") && appId.equals(n.get("appId").getAsString())
                && (tag.isEmpty() || (n.has("tags") && n.getAsJsonArray("tags").toString().contains("\"" + tag + "\""))));
        int total = 0;
        for (JsonObject n : mine) {
            total += n.has("badgeCount") ? n.get("badgeCount").getAsInt() : 0;
        }
        return total;
    }
}
