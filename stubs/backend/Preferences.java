// Stand-in backend (not the product's server): the signed-in user's preferences in stubs/backend/Backend.
package backend;

import com.google.gson.JsonObject;

/**
 * One preferences object per user (kind "preferences", found by "_userId"), made on the first
 * read, then changed by the fields the app sends.
 */
final class Preferences implements Area {

    static final String PREFERENCES = "preferences";

    @Override
    public void register(Routes routes) {
        routes.on("GET", "api/preferences", c -> of(c.store, c.userId()));
        routes.on("PUT", "api/preferences/{userId}/industry-labels", c -> {
            JsonObject labels = new JsonObject();
            labels.add("industryLabels", c.body().get("industryLabels"));
            return c.store.update(PREFERENCES, of(c.store, c.param("userId")).get("_id").getAsString(), labels);
        });
        // The privacy setting's switch (a form field "notifyEnabled"): whether the user's usage logs
        // are collected (Preference.collectBehaviorLogs).
        routes.on("PUT", "api/preferences/notifyEnabled", c -> {
            JsonObject fields = new JsonObject();
            fields.addProperty("collectBehaviorLogs", Boolean.parseBoolean(c.required("notifyEnabled")));
            c.store.update(PREFERENCES, of(c.store, c.userId()).get("_id").getAsString(), fields);
            return null;
        });
        // Emails (the notification settings' daily report switch): the sent emails replace the kept ones.
        routes.on("PUT", "api/preferences/emails", c -> {
            JsonObject emails = new JsonObject();
            emails.add("emails", c.body());
            return c.store.update(PREFERENCES, of(c.store, c.userId()).get("_id").getAsString(), emails);
        });
    }

    /**
     * The user's preferences, made when the user has none yet; each holds its emails settings
     * (every email off until the user turns one on).
     */
    static JsonObject of(Store store, String userId) {
        JsonObject preferences = store.find(PREFERENCES, "_userId", userId);
        if (preferences == null) {
            JsonObject fresh = new JsonObject();
            fresh.addProperty("_userId", userId);
            preferences = store.insert(PREFERENCES, fresh);
        }
        if (!preferences.has("emails")) {
            JsonObject emails = new JsonObject();
            for (String field : new String[] {"daily", "monthly", "notification", "taskReminder"}) {
                emails.addProperty(field, false);
            }
            JsonObject fields = new JsonObject();
            fields.add("emails", emails);
            preferences = store.update(PREFERENCES, preferences.get("_id").getAsString(), fields);
        }
        return preferences;
    }
}
