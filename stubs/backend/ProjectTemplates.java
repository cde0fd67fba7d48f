// Stand-in backend (not the product's server): project templates in stubs/backend/Backend.
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;

/**
 * Project templates are kept as ProjectTemplate reads them (kind "projecttemplates"). The demos
 * are those marked "isDemo" that belong to no organization or to the one the app names.
 * Recommended templates are ProjectTemplate2 objects (kind "livetemplates") listed by label.
 */
final class ProjectTemplates implements Area {

    static final String TEMPLATES = "projecttemplates";
    static final String LIVE_TEMPLATES = "livetemplates";

    @Override
    public void register(Routes routes) {
        routes.on("GET", "api/projecttemplates/demos", c -> {
            String organizationId = c.query("category");
            return Call.array(c.store.list(TEMPLATES, t -> isDemo(t) && (!t.has("_organizationId")
                    || t.get("_organizationId").getAsString().equals(organizationId))));
        });
        // ProjectTemplate2 (kind "livetemplates"): those that carry every label asked for.
        routes.on("GET", "api/project-template/live/recommend", c -> {
            String asked = c.query("label");
            List<JsonObject> found = c.store.list(LIVE_TEMPLATES, t -> {
                for (String label : asked == null || asked.isEmpty() ? new String[0] : asked.split(",")) {
                    if (!t.has("labels") || !t.getAsJsonArray("labels").contains(new JsonPrimitive(label))) {
                        return false;
                    }
                }
                return true;
            });
            int limit = c.intQuery("limit", 20);
            return Call.result(Call.page(found, (c.intQuery("page", 1) - 1) * limit, limit));
        });
    }

    private static boolean isDemo(JsonObject template) {
        return template.has("isDemo") && template.get("isDemo").getAsBoolean();
    }
}
