// Stand-in backend (not the product's server): project templates in stubs/backend/Backend.
package backend;

import com.google.gson.JsonObject;

/**
 * Project templates are kept as ProjectTemplate reads them (kind "projecttemplates"). The demos
 * are those marked "isDemo" that belong to no organization or to the one the app names.
 */
final class ProjectTemplates implements Area {

    static final String TEMPLATES = "projecttemplates";

    @Override
    public void register(Routes routes) {
        routes.on("GET", "api/projecttemplates/demos", c -> {
            String organizationId = c.query("category");
            return Call.array(c.store.list(TEMPLATES, t -> isDemo(t) && (!t.has("_organizationId")
                    || t.get("_organizationId").getAsString().equals(organizationId))));
        });
    }

    private static boolean isDemo(JsonObject template) {
        return template.has("isDemo") && template.get("isDemo").getAsBoolean();
    }
}
