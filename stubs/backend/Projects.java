// Stand-in backend (not the product's server): the project lists of the home screen in stubs/backend/Backend.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Projects (kind "projects") belong to an organization ("_organizationId"); a user has joined the
 * projects they are a member of (kind "members", "boundToObjectType" "project") and starred those
 * that their stars name (kind "stars": "_userId", "subjectType", "_subjectId").
 */
final class Projects implements Area {

    static final String PROJECTS = "projects";
    static final String STARS = "stars";

    @Override
    public void register(Routes routes) {
        routes.on("GET", "api/v2/projects", this::list);
        routes.on("GET", "api/stars", c -> paged(c.store.list(STARS, star -> c.userId().equals(text(star, "_userId"))
                && text(star, "subjectType").equals(c.query("subjectType"))
                && (c.query("_organizationId") == null || c.query("_organizationId").equals(text(star, "_organizationId"))))));
    }

    private Object list(Call c) {
        String selectBy = c.query("selectBy");
        Set<String> picked = new HashSet<>();
        if ("joined".equals(selectBy)) {
            for (JsonObject member : c.store.list(Organizations.MEMBERS, "_userId", c.userId())) {
                if ("project".equals(text(member, "boundToObjectType"))) {
                    picked.add(text(member, "_boundToObjectId"));
                }
            }
        } else if ("starred".equals(selectBy)) {
            for (JsonObject star : c.store.list(STARS, "_userId", c.userId())) {
                if ("project".equals(text(star, "subjectType"))) {
                    picked.add(text(star, "_subjectId"));
                }
            }
        } else {
            throw new Call.Failure(404, "NoImplement", "No project list " + selectBy);
        }
        List<JsonObject> projects = new ArrayList<>();
        for (JsonObject project : c.store.list(PROJECTS, "_organizationId", c.query("_organizationId"))) {
            if (picked.contains(text(project, "_id"))) {
                projects.add(project);
            }
        }
        return paged(projects);
    }

    /** PagedResponse: the objects under "result", with their count; one page holds them all. */
    static JsonObject paged(List<JsonObject> objects) {
        JsonObject page = Call.result(objects);
        page.addProperty("nextPageToken", "");
        page.addProperty("totalSize", objects.size());
        return page;
    }

    private static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
