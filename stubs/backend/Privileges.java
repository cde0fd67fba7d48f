// Stand-in backend (not the product's server): the signed-in user's privileges in stubs/backend/Backend.
package backend;

import com.google.gson.JsonObject;

/**
 * The privileges a user has earned (kind "privileges", one object per user, found by "_userId"),
 * such as "emoji", the evangelist privilege with its "endDate" and its "invitees" ({email,
 * invited}). A user who has earned none gets an empty object.
 */
final class Privileges implements Area {

    static final String PRIVILEGES = "privileges";

    @Override
    public void register(Routes routes) {
        routes.on("GET", "api/privileges/me", c -> {
            JsonObject privileges = c.store.find(PRIVILEGES, "_userId", c.userId());
            return privileges == null ? new JsonObject() : privileges;
        });
    }
}
