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
    }

    /** The user's preferences, made empty when the user has none yet. */
    static JsonObject of(Store store, String userId) {
        JsonObject preferences = store.find(PREFERENCES, "_userId", userId);
        if (preferences == null) {
            JsonObject fresh = new JsonObject();
            fresh.addProperty("_userId", userId);
            preferences = store.insert(PREFERENCES, fresh);
        }
        return preferences;
    }
}
