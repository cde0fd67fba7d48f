// Stand-in backend (not the product's server): the personal workspace in stubs/backend/Backend.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Every user has one personal workspace, an organization of their own labelled "system:personal"
 * (kind "personalworkspaces", by "_creatorId"), which the app puts first in its workspace list
 * while the "personal" grayscale config is on. It is made the first time it is asked for. The app
 * names the personal workspace by one fixed id in later calls; the apps kept under that id (kind
 * "extensions") are those of every personal workspace: the todo app.
 */
final class PersonalWorkspace implements Area {

    static final String PERSONAL_WORKSPACES = "personalworkspaces";
    /** The id that the app gives the personal workspace (OrganizationLogic.isPersonalWorkspaceId). */
    static final String PERSONAL_ID = "000000000000000000000405";

    @Override
    public void register(Routes routes) {
        routes.on("GET", "api/organizations/current", c -> {
            JsonObject workspace = c.store.find(PERSONAL_WORKSPACES, "_creatorId", c.userId());
            if (workspace == null) {
                JsonObject fields = new JsonObject();
                fields.addProperty("_creatorId", c.userId());
                fields.addProperty("name", c.user().has("name") ? c.user().get("name").getAsString() : "");
                JsonArray labels = new JsonArray();
                labels.add("system:personal");
                fields.add("labels", labels);
                workspace = c.store.insert(PERSONAL_WORKSPACES, fields);
                if (c.store.find(Extensions.EXTENSIONS, "_organizationId", PERSONAL_ID) == null) {
                    Todos.install(c.store, PERSONAL_ID);
                }
            }
            return workspace;
        });
    }
}
