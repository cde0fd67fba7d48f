// Stand-in backend (not the product's server): organizations of stubs/backend/Backend, as the
// account and home screens create and list them.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * An organization is kept as the app sent it; its creator becomes its first member, with the
 * owner role ("2"). A user's organizations are those they are a member of, with the counts that
 * the list asks for.
 */
final class Organizations implements Area {

    static final String ORGANIZATIONS = "organizations";
    static final String MEMBERS = "members";
    static final String ROLES = "roles";
    static final String DINGTALK_BINDS = "dingtalkbinds";

    @Override
    public void register(Routes routes) {
        routes.on("GET", "api/organizations", this::listOfUser);
        routes.on("GET", "api/v2/organizations", c -> {
            JsonObject envelope = new JsonObject();
            envelope.add("result", listOfUser(c));
            return envelope;
        });
        routes.on("POST", "api/organizations", this::create);
        routes.on("GET", "api/organizations/{id}/roles", c -> {
            List<JsonObject> roles = new ArrayList<>();
            for (JsonObject role : c.store.list(ROLES, "_organizationId", c.param("id"))) {
                roles.add(Levels.shown(role));
            }
            return Call.array(roles);
        });
        // The organization's DingTalk binding (CheckBindDingTalkResp): kind "dingtalkbinds", by
        // "_organizationId"; none kept means not bound.
        routes.on("GET", "dingtalk/organization/{id}/checkBind", c -> {
            JsonObject bind = c.store.find(DINGTALK_BINDS, "_organizationId", c.param("id"));
            JsonObject answer = new JsonObject();
            answer.addProperty("isBindDD", bind != null && bind.get("isBindDD").getAsBoolean());
            answer.addProperty("isCorpUser", bind != null && bind.get("isCorpUser").getAsBoolean());
            return answer;
        });
        // The organization's own invite link (the invite screen hands it to WeChat or DingTalk):
        // for a member whose role may invite (organization.post.member or .post.outer).
        routes.on("GET", "api/organizations/{id}/invitelink", c -> {
            JsonObject member = OrgApps.memberOf(c.store, c.param("id"), c.userId());
            JsonObject role = member == null ? null : OrgApps.roleOf(c.store, c.param("id"), OrgApps.text(member, "roleLevel"));
            String granted = role == null ? "" : role.get("permissions").toString();
            if (!granted.contains("\"organization.post.member\"") && !granted.contains("\"organization.post.outer\"")) {
                throw new Call.Failure(403, "NoPermission", "No permission to invite");
            }
            return Projects.inviteLink(c, c.param("id"));
        });
        // OrgFeatureResponse: each asked feature ("features", comma-separated) with the flag that
        // the organization's "features" object holds, false when it holds none.
        routes.on("GET", "api/organizations/{id}/features", c -> {
            JsonObject organization = c.store.get(ORGANIZATIONS, c.param("id"));
            JsonObject kept = organization != null && organization.has("features") ? organization.getAsJsonObject("features") : new JsonObject();
            JsonObject result = new JsonObject();
            for (String name : c.query("features") == null ? new String[0] : c.query("features").split(",")) {
                result.addProperty(name, kept.has(name) && kept.get(name).getAsBoolean());
            }
            JsonObject answer = new JsonObject();
            answer.add("result", result);
            return answer;
        });
        // CreateOrganizationRequest: the sign-up's default organization and the create screen.
        routes.on("PUT", "api/organizations/info", this::create);
    }

    private Object create(Call c) {
        JsonObject fields = c.body();
        c.required("name");
        fields.addProperty("_creatorId", c.userId());
        JsonObject organization = c.store.insert(ORGANIZATIONS, fields);
        String organizationId = organization.get("_id").getAsString();
        addMember(c.store, organizationId, c.user(), Levels.OWNER);
        OrgApps.install(c.store, organizationId, c.userId());
        Todos.install(c.store, organizationId);
        return shown(c, organization);
    }

    private JsonArray listOfUser(Call c) {
        JsonArray organizations = new JsonArray();
        for (JsonObject member : c.store.list(MEMBERS, "_userId", c.userId())) {
            JsonObject organization = c.store.get(ORGANIZATIONS, member.get("_boundToObjectId").getAsString());
            if (organization != null) {
                organizations.add(shown(c, organization));
            }
        }
        return organizations;
    }

    /** Adds the user as a member of the organization with the role. */
    static JsonObject addMember(Store store, String organizationId, JsonObject user, String roleId) {
        JsonObject member = new JsonObject();
        member.addProperty("_userId", user.get("_id").getAsString());
        member.addProperty("_memberId", user.get("_id").getAsString());
        member.addProperty("_boundToObjectId", organizationId);
        member.addProperty("boundToObjectType", "organization");
        member.addProperty("_roleId", roleId);
        member.addProperty("roleId", roleId);
        member.addProperty("roleLevel", roleId);
        for (String field : new String[] {"name", "email", "phone", "avatarUrl"}) {
            if (user.has(field)) {
                member.add(field, user.get(field));
            }
        }
        member.addProperty("joined", Store.isoDate(new Date()));
        return store.insert(MEMBERS, member);
    }

    /** The organization with the counts and the caller's role in it. */
    static JsonObject shown(Call c, JsonObject organization) {
        String id = organization.get("_id").getAsString();
        defaultCollection(c.store, organization);
        organization.addProperty("membersCount", c.store.list(MEMBERS, "_boundToObjectId", id).size());
        organization.addProperty("projectsCount", c.store.list("projects", "_organizationId", id).size());
        for (JsonObject member : c.store.list(MEMBERS, "_boundToObjectId", id)) {
            if (member.get("_userId").getAsString().equals(c.userId())) {
                organization.addProperty("roleId", member.get("roleId").getAsString());
                organization.addProperty("roleLevel", member.get("roleLevel").getAsString());
                organization.addProperty("_roleId", member.get("roleId").getAsString());
                organization.add("role", OrgApps.roleOf(c.store, id, member.get("roleLevel").getAsString()));
            }
        }
        return organization;
    }

    /**
     * The organization's own folder ("_defaultCollectionId": files that belong to no project, such
     * as those shared into a task's comment), made when it has none (organizations kept before it
     * get it on their next read).
     */
    static void defaultCollection(Store store, JsonObject organization) {
        String folderId = Works.text(organization, "_defaultCollectionId");
        if (folderId != null && store.get(Works.COLLECTIONS, folderId) != null) {
            return;
        }
        JsonObject folder = new JsonObject();
        folder.addProperty("title", "");
        folder.add("_organizationId", organization.get("_id"));
        folder.add("_creatorId", organization.get("_creatorId"));
        folder.addProperty("visible", "members");
        folder = store.insert(Works.COLLECTIONS, folder);
        JsonObject fields = new JsonObject();
        fields.add("_defaultCollectionId", folder.get("_id"));
        store.update(ORGANIZATIONS, organization.get("_id").getAsString(), fields);
        organization.add("_defaultCollectionId", folder.get("_id"));
    }
}
