// Stand-in backend (not the product's server): the signed-in user under api/users/me in stubs/backend/Backend.
package backend;

import com.google.gson.JsonObject;

/**
 * The core API's view of the signed-in user (User and UserMe read the account's own object) and
 * the user's config and A/B test groups (kinds "userconfigs" and "abtests", one object per user,
 * made empty on the first read).
 */
final class Users implements Area {

    static final String CONFIGS = "userconfigs";
    static final String AB_TESTS = "abtests";

    @Override
    public void register(Routes routes) {
        routes.on("GET", "api/users/me", Files::withUploadToken);
        routes.on("GET", "api/users/me/profile", Call::user);
        routes.on("GET", "api/users/me/config", c -> ofUser(c.store, CONFIGS, c.userId()));
        routes.on("GET", "abtest/api/v1/abtests/{userId}", c -> ofUser(c.store, AB_TESTS, c.param("userId")));
    }

    /** The user's one object of the kind, made empty on the first read. */
    private static JsonObject ofUser(Store store, String kind, String userId) {
        JsonObject object = store.find(kind, "_userId", userId);
        if (object == null) {
            JsonObject fresh = new JsonObject();
            fresh.addProperty("_userId", userId);
            object = store.insert(kind, fresh);
        }
        return object;
    }
}
