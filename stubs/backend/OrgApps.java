// Stand-in backend (not the product's server): what a new organization of stubs/backend/Backend
// starts with (its roles and its apps), and the checks that the create and choose screens make.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * A new organization gets the four basic roles, kept under kind "roles" with its
 * "_organizationId", named by level (Levels); each role lists the organization permissions it
 * grants. It also gets the organization apps (kind "extensions", type "app_for_organization"):
 * members, reports, the dashboard and the project board, whose urls the app opens as its member,
 * report, statistics and project board screens. The user's preferences then
 * name the new organization as the last workspace.
 */
final class OrgApps implements Area {

    private static final String[] OWNER = {"organization.get.info", "organization.put.info",
            "organization.del", "organization.post.member", "organization.put.member",
            "organization.del.member", "organization.post.outer", "organization.post.project",
            "organization.del.project", "organization.join.project", "organization.put.dividers",
            "organization.put.projectTransfer", "organization.meeting"};
    private static final String[] ADMIN = {"organization.get.info", "organization.put.info",
            "organization.post.member", "organization.put.member", "organization.del.member",
            "organization.post.outer", "organization.post.project", "organization.del.project",
            "organization.join.project", "organization.put.dividers", "organization.meeting"};
    private static final String[] MEMBER = {"organization.get.info", "organization.post.project",
            "organization.join.project", "organization.meeting"};
    private static final String[] EXTERNAL = {"organization.get.info"};

    @Override
    public void register(Routes routes) {
        // Whether the phone step may be skipped: the user has a phone number already.
        routes.on("GET", "orgcheck/v1/createOrgCheck", c -> {
            JsonObject result = new JsonObject();
            result.addProperty("skipVerifyCode", c.user().has("phone") && !c.user().get("phone").isJsonNull()
                    && !c.user().get("phone").getAsString().isEmpty());
            return envelope(result);
        });
        // Whether the organization has the app (appId) or, with none given, this mobile app: an
        // organization that the user belongs to has every app that it has not removed.
        routes.on("GET", "orgcheck/v1/organization/{id}/app", c -> {
            JsonObject organization = c.store.get(Organizations.ORGANIZATIONS, c.param("id"));
            boolean installed = organization != null && memberOf(c.store, c.param("id"), c.userId()) != null;
            String appId = c.query("appId");
            if (installed && appId != null && !appId.isEmpty()) {
                installed = !c.store.list(Extensions.EXTENSIONS, e -> c.param("id").equals(text(e, "_organizationId"))
                        && (appId.equals(text(e, "_id")) || appId.equals(text(e, "_appName")))).isEmpty();
            }
            JsonObject result = new JsonObject();
            result.addProperty("isInstalled", installed);
            return envelope(result);
        });
    }

    /** Everything a new organization starts with; its creator is made owner by Organizations. */
    static void install(Store store, String organizationId, String creatorId) {
        role(store, organizationId, Levels.OWNER, "Owner", OWNER);
        role(store, organizationId, Levels.ADMIN, "Administrator", ADMIN);
        role(store, organizationId, Levels.MEMBER, "Member", MEMBER);
        role(store, organizationId, Levels.EXTERNAL, "External member", EXTERNAL);
        app(store, organizationId, "members", "Members", "lanvaza://organization/members", 1);
        app(store, organizationId, "analytics", "Reports", "lanvaza://organization/analytics", 2);
        app(store, organizationId, "dashboard", "Dashboard", "lanvaza://organization/dashboard", 3);
        app(store, organizationId, "projectboard", "Project board", "lanvaza://organization/projectboard", 4);
        JsonObject last = new JsonObject();
        last.addProperty("lastWorkspace", organizationId);
        store.update(Preferences.PREFERENCES, Preferences.of(store, creatorId).get("_id").getAsString(), last);
    }

    /** The organization's role of that level (role ids of the basic roles are their levels). */
    static JsonObject roleOf(Store store, String organizationId, String level) {
        for (JsonObject role : store.list(Organizations.ROLES, "_organizationId", organizationId)) {
            if (text(role, "level").equals(level)) {
                return role;
            }
        }
        return null;
    }

    /** The user's membership of the organization, or null. */
    static JsonObject memberOf(Store store, String organizationId, String userId) {
        for (JsonObject member : store.list(Organizations.MEMBERS, "_boundToObjectId", organizationId)) {
            if (text(member, "_userId").equals(userId)) {
                return member;
            }
        }
        return null;
    }

    private static void role(Store store, String organizationId, String level, String name, String[] permissions) {
        JsonObject role = new JsonObject();
        role.addProperty("_organizationId", organizationId);
        role.addProperty("organizationId", organizationId);
        role.addProperty("level", level);
        role.addProperty("name", name);
        role.addProperty("roleType", "organization");
        role.addProperty("isDefault", true);
        JsonArray granted = new JsonArray();
        for (String permission : permissions) {
            granted.add(permission);
        }
        role.add("permissions", granted);
        role = store.insert(Organizations.ROLES, role);
        JsonObject id = new JsonObject();
        id.addProperty("id", role.get("_id").getAsString());
        store.update(Organizations.ROLES, role.get("_id").getAsString(), id);
    }

    private static void app(Store store, String organizationId, String appName, String name, String url, int order) {
        JsonObject app = new JsonObject();
        app.addProperty("_organizationId", organizationId);
        app.addProperty("_appName", appName);
        app.addProperty("name", name);
        app.addProperty("url", url);
        app.addProperty("order", order);
        app.addProperty("type", "app_for_organization");
        store.insert(Extensions.EXTENSIONS, app);
    }

    private static JsonObject envelope(JsonObject result) {
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        return answer;
    }

    static String text(JsonObject object, String field) {
        return Projects.text(object, field);
    }
}
