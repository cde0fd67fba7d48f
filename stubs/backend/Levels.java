// Stand-in backend (not the product's server): the one rule for role levels of stubs/backend/Backend,
// used by every area that keeps members of an organization or a project.
package backend;

import com.google.gson.JsonObject;

/**
 * Role levels, the same for organizations and projects, as the app reads them (Project.isCanDelete,
 * ProfileActivity's role names): "2" owner, "1" administrator, "0" member, "-1" external member.
 * The id of a basic role is its level.
 */
final class Levels {

    static final String OWNER = "2";
    static final String ADMIN = "1";
    static final String MEMBER = "0";
    static final String EXTERNAL = "-1";

    private Levels() {
    }

    /** The level that a role id names: a basic role's id is its level; another id names a stored role. */
    static String of(Store store, String roleId) {
        if (OWNER.equals(roleId) || ADMIN.equals(roleId) || MEMBER.equals(roleId) || EXTERNAL.equals(roleId)) {
            return roleId;
        }
        JsonObject role = roleId == null ? null : store.get(Organizations.ROLES, roleId);
        return role == null ? null : OrgApps.text(role, "level");
    }

    /** A role as the app reads it: a basic role is named by its level ("_id" and "id"). */
    static JsonObject shown(JsonObject role) {
        JsonObject shown = role.deepCopy();
        if (role.has("isDefault") && role.get("isDefault").getAsBoolean()) {
            shown.addProperty("_id", OrgApps.text(role, "level"));
            shown.addProperty("id", OrgApps.text(role, "level"));
        }
        return shown;
    }
}
