// Stand-in backend (not the product's server): an organization's extensions and mobile kit apps in stubs/backend/Backend.
package backend;

import com.google.gson.JsonObject;

/**
 * Extensions (Feature, kind "extensions") and kit apps (KitApp, kind "kitapps") are kept with the
 * "_organizationId" they belong to and listed by it.
 */
final class Extensions implements Area {

    static final String EXTENSIONS = "extensions";
    static final String KIT_APPS = "kitapps";

    @Override
    public void register(Routes routes) {
        routes.on("GET", "api/organizations/{id}/extensions", c -> {
            JsonObject paged = Call.result(c.store.list(EXTENSIONS, "_organizationId", c.param("id")));
            paged.addProperty("totalSize", paged.getAsJsonArray("result").size());
            return paged;
        });
        routes.on("GET", "api/appshell/mobile/kit-apps", c -> {
            JsonObject answer = new JsonObject();
            answer.add("kitApps", Call.array(c.store.list(KIT_APPS, "_organizationId", c.query("organizationId"))));
            return answer;
        });
    }
}
