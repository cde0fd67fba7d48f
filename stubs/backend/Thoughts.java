// Stand-in backend (not the product's server): the thoughts service (a project's workspace of
// folders and documents) in stubs/backend/Backend.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A project's workspace (kind "thoughtworkspaces", as the app's thoughts Workspace reads it: _id,
 * _organizationId, _ownerId, name, workspaceSecurity) is made the first time the project's thoughts
 * tab asks for it (getRelation), owned by the caller and named as the project. Its nodes (kind
 * "thoughtnodes", as Node reads them: _workspaceId, _parentId, _ancestorIds, type "folder" or
 * "document", or "file" with its info, title, pos, _ownerId) are created, listed, read, renamed and deleted here. A role
 * (RoleMine._id) is the owner's full access, editing for the project's other members, no access
 * for anyone else. Lists answer {"result": [...], "nextPageToken": ""} (HttpResult). A document's
 * collaborators (kind "thoughtnodemembers", as NodeMember reads them: _workspaceId, _documentId,
 * _boundId, boundType "user" or "team", _roleId) are chosen among the organization's members and teams.
 */
final class Thoughts implements Area {

    static final String WORKSPACES = "thoughtworkspaces";
    static final String NODES = "thoughtnodes";
    static final String NODE_MEMBERS = "thoughtnodemembers";
    private static final String FULL_ACCESS = "000000000000000000010000";
    private static final String EDITABLE = "000000000000000000001000";
    private static final String NO_ACCESS = "000000000000000000000000";

    @Override
    public void register(Routes routes) {
        routes.on("GET", "api/organizations/{organizationId}/cooperateSpaces/{projectId}/getRelation", c -> {
            JsonObject project = Projects.project(c, c.param("projectId"));
            JsonObject workspace = c.store.find(WORKSPACES, "_projectId", c.param("projectId"));
            if (workspace == null) {
                workspace = new JsonObject();
                workspace.addProperty("_projectId", c.param("projectId"));
                workspace.addProperty("_organizationId", c.param("organizationId"));
                workspace.addProperty("_ownerId", c.userId());
                workspace.addProperty("name", Projects.text(project, "name"));
                workspace.addProperty("isPublic", false);
                JsonObject security = new JsonObject();
                security.addProperty("disableShare", false);
                security.addProperty("disableOutput", false);
                security.addProperty("disableMove", false);
                workspace.add("workspaceSecurity", security);
                workspace = c.store.insert(WORKSPACES, workspace);
            }
            JsonObject relation = new JsonObject();
            relation.add("workspace", workspace);
            return relation;
        });
        routes.on("GET", "api/workspaces/{ws}", c -> workspace(c));
        routes.on("GET", "api/workspaces/{ws}/members/role:getMine", c -> role(c));
        routes.on("GET", "api/workspaces/{ws}/nodes/{node}/members/role:getMine", c -> {
            node(c, c.param("node"));
            return role(c);
        });
        // listAll/withDetail/pageSize/_parentId: a parent's children, else every node (listAll)
        // or the top level, by position; pageSize > 0 limits them.
        routes.on("GET", "api/workspaces/{ws}/nodes", c -> {
            String workspaceId = workspace(c).get("_id").getAsString();
            String parentId = c.query("_parentId");
            boolean all = "true".equals(c.query("listAll"));
            List<JsonObject> nodes = c.store.list(NODES, n -> workspaceId.equals(Projects.text(n, "_workspaceId"))
                    && (parentId != null && !parentId.isEmpty() ? parentId.equals(Projects.text(n, "_parentId"))
                    : all || Projects.text(n, "_parentId").isEmpty()));
            nodes.sort(Comparator.comparingDouble(n -> n.get("pos").getAsDouble()));
            int size = c.intQuery("pageSize", 0);
            return page(withChild(c, size > 0 ? Call.page(nodes, 0, size) : nodes));
        });
        routes.on("POST", "api/workspaces/{ws}/nodes:createFolder", c -> create(c, "folder"));
        routes.on("POST", "api/workspaces/{ws}/nodes:createDocument", c -> create(c, "document"));
        // The web client's upload (the app has none): title (the file's name), _parentId, mimeType
        // and data (its bytes, base64); the bytes are kept as a file whose key is the node's id.
        routes.on("POST", "api/workspaces/{ws}/nodes:createFile", c -> {
            String mimeType = c.required("mimeType");
            byte[] bytes = java.util.Base64.getDecoder().decode(c.required("data"));
            String id = create(c, "file").get("_id").getAsString();
            JsonObject kept = Files.keep(c.store, id, c.required("title"), mimeType, bytes, c.userId());
            JsonObject info = new JsonObject();
            for (String field : new String[] {"fileName", "fileType", "fileSize"}) {
                info.add(field, kept.get(field));
            }
            info.addProperty("fileKey", id);
            JsonObject fields = new JsonObject();
            fields.add("info", info);
            return withChild(c, list(c.store.update(NODES, id, fields))).get(0);
        });
        // "{node}" or "{node}:action" (archive, visit, getSharedUrl).
        routes.on("GET", "api/workspaces/{ws}/nodes/{node}", c -> withChild(c, list(node(c, c.param("node")))).get(0));
        routes.on("GET", "api/workspaces/{ws}/nodes/{node}/ancestors", c -> {
            List<JsonObject> ancestors = new ArrayList<>();
            for (com.google.gson.JsonElement id : node(c, c.param("node")).getAsJsonArray("_ancestorIds")) {
                ancestors.add(node(c, id.getAsString()));
            }
            return page(ancestors);
        });
        // A form: title (and summary), or attribute and value; ":archive" and ":visit" mark the node.
        routes.on("PUT", "api/workspaces/{ws}/nodes/{node}", c -> {
            String[] nodeAction = c.param("node").split(":", 2);
            JsonObject node = node(c, nodeAction[0]);
            JsonObject fields = new JsonObject();
            if (nodeAction.length > 1) {
                fields.addProperty(nodeAction[1] + "dAt", Store.isoDate(new java.util.Date()));
            } else if (c.field("attribute") != null) {
                fields.addProperty(c.field("attribute"), c.field("value"));
            } else {
                fields.addProperty("title", c.required("title"));
            }
            return c.store.update(NODES, node.get("_id").getAsString(), fields);
        });
        routes.on("GET", "api/workspaces/{ws}/nodes/{node}/members", c -> {
            List<JsonObject> members = c.store.list(NODE_MEMBERS, "_documentId", node(c, c.param("node")).get("_id").getAsString());
            for (JsonObject member : members) {
                bound(c.store, member, member, Projects.text(member, "boundType"));
            }
            return page(members);
        });
        // NodeMemberBody: _boundId, boundType (user or team), _roleId; a user or team is added once.
        routes.on("POST", "api/workspaces/{ws}/nodes/{node}/members", c -> {
            String nodeId = node(c, c.param("node")).get("_id").getAsString();
            if (!FULL_ACCESS.equals(roleId(c)) && !EDITABLE.equals(roleId(c))) {
                throw new Call.Failure(403, "NoPermission", "No permission to add collaborators");
            }
            String boundId = c.required("_boundId");
            if (!c.store.list(NODE_MEMBERS, m -> nodeId.equals(Projects.text(m, "_documentId")) && boundId.equals(Projects.text(m, "_boundId"))).isEmpty()) {
                throw new Call.Failure(409, "AlreadyExists", "Already a collaborator");
            }
            JsonObject member = new JsonObject();
            member.addProperty("_workspaceId", c.param("ws"));
            member.addProperty("_documentId", nodeId);
            member.addProperty("_boundId", boundId);
            member.addProperty("boundType", c.required("boundType"));
            member.addProperty("_roleId", c.field("_roleId") == null ? EDITABLE : c.field("_roleId"));
            member = c.store.insert(NODE_MEMBERS, member);
            return bound(c.store, member, member, Projects.text(member, "boundType"));
        });
        routes.on("PUT", "api/workspaces/{ws}/nodes/{node}/members/{member}", c -> {
            node(c, c.param("node"));
            JsonObject role = new JsonObject();
            role.addProperty("_roleId", c.required("_roleId"));
            return Call.found(c.store.update(NODE_MEMBERS, c.param("member"), role));
        });
        routes.on("DELETE", "api/workspaces/{ws}/nodes/{node}/members/{member}", c -> {
            node(c, c.param("node"));
            c.store.delete(NODE_MEMBERS, c.param("member"));
            return null;
        });
        // The workspace's members (WorkspaceMember): the project's members, with their organization.
        routes.on("GET", "api/workspaces/{ws}/members", c -> {
            JsonObject workspace = workspace(c);
            List<JsonObject> members = new ArrayList<>();
            for (JsonObject in : c.store.list(Organizations.MEMBERS, m -> "project".equals(Projects.text(m, "boundToObjectType"))
                    && Projects.text(workspace, "_projectId").equals(Projects.text(m, "_boundToObjectId")))) {
                JsonObject member = new JsonObject();
                member.add("_id", in.get("_id"));
                member.addProperty("_workspaceId", workspace.get("_id").getAsString());
                member.addProperty("_roleId", Projects.text(in, "_userId").equals(Projects.text(workspace, "_ownerId")) ? FULL_ACCESS : EDITABLE);
                member.addProperty("boundType", "user");
                bound(c.store, member, in, "user");
                JsonObject organization = c.store.get(Organizations.ORGANIZATIONS, Projects.text(workspace, "_organizationId"));
                if (organization != null) {
                    member.add("organization", organization);
                }
                members.add(member);
            }
            return page(members);
        });
        // The organization's members (OrganizationMember: userInfo) and teams whose name holds the query.
        routes.on("GET", "api/organizations/{id}/members:search", c -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject in : OrgMembers.members(c.store, c.param("id"))) {
                if (Projects.text(in, "name").toLowerCase().contains(query(c))) {
                    JsonObject member = new JsonObject();
                    member.add("_id", in.get("_id"));
                    member.addProperty("boundToObjectType", "organization");
                    member.addProperty("_boundToObjectId", c.param("id"));
                    member.add("userInfo", bound(c.store, new JsonObject(), in, "user").get("user"));
                    found.add(member);
                }
            }
            return page(found);
        });
        routes.on("GET", "api/organizations/{id}/teams:search", c -> page(c.store.list(OrgMembers.TEAMS, t -> c.param("id").equals(Projects.text(t, "_organizationId"))
                && Projects.text(t, "name").toLowerCase().contains(query(c)))));
        routes.on("DELETE", "api/workspaces/{ws}/nodes/{node}", c -> {
            String nodeId = node(c, c.param("node")).get("_id").getAsString();
            for (JsonObject n : c.store.list(NODES, n -> n.getAsJsonArray("_ancestorIds").contains(new com.google.gson.JsonPrimitive(nodeId)))) {
                c.store.delete(NODES, n.get("_id").getAsString());
            }
            c.store.delete(NODES, nodeId);
            return null;
        });
    }

    /** A folder or document (CreateFolderBody / CreateDocumentBody: title, description, _parentId, isPrepend). */
    private static JsonObject create(Call c, String type) {
        String workspaceId = workspace(c).get("_id").getAsString();
        if (!EDITABLE.equals(roleId(c)) && !FULL_ACCESS.equals(roleId(c))) {
            throw new Call.Failure(403, "NoPermission", "No permission to create in this workspace");
        }
        JsonObject body = c.body();
        String parentId = c.field("_parentId");
        JsonArray ancestors = new JsonArray();
        if (parentId != null && !parentId.isEmpty()) {
            JsonObject parent = node(c, parentId);
            ancestors = parent.getAsJsonArray("_ancestorIds").deepCopy();
            ancestors.add(parentId);
        }
        double edge = 0;
        for (JsonObject sibling : c.store.list(NODES, n -> workspaceId.equals(Projects.text(n, "_workspaceId"))
                && Projects.text(n, "_parentId").equals(parentId == null ? "" : parentId))) {
            double pos = sibling.get("pos").getAsDouble();
            edge = Projects.bool(body, "isPrepend") ? Math.min(edge, pos) : Math.max(edge, pos);
        }
        JsonObject node = new JsonObject();
        node.addProperty("_workspaceId", workspaceId);
        if (parentId != null && !parentId.isEmpty()) {
            node.addProperty("_parentId", parentId);
        }
        node.add("_ancestorIds", ancestors);
        node.addProperty("type", type);
        node.addProperty("title", c.required("title"));
        if (c.field("description") != null) {
            node.addProperty("description", c.field("description"));
        }
        node.addProperty("pos", Projects.bool(body, "isPrepend") ? edge - 65536 : edge + 65536);
        node.addProperty("_ownerId", c.userId());
        node.addProperty("isPrivate", false);
        return c.store.insert(NODES, node);
    }

    private static String query(Call c) {
        return c.query("query") == null ? "" : c.query("query").toLowerCase();
    }

    /** The member with its user (_id, name, email, avatarUrl; from a membership's _userId or the _boundId) or team. */
    private static JsonObject bound(Store store, JsonObject member, JsonObject from, String type) {
        String id = from.has("_userId") ? Projects.text(from, "_userId") : Projects.text(from, "_boundId");
        if (type.equals("team")) {
            member.add("team", store.get(OrgMembers.TEAMS, id));
            return member;
        }
        JsonObject account = store.get(Accounts.USERS, id);
        JsonObject user = new JsonObject();
        user.addProperty("_id", id);
        for (String field : new String[] {"name", "email", "avatarUrl"}) {
            if (account != null && account.has(field)) {
                user.add(field, account.get(field));
            }
        }
        member.add("user", user);
        return member;
    }

    private static JsonObject workspace(Call c) {
        return Call.found(c.store.get(WORKSPACES, c.param("ws")));
    }

    private static JsonObject node(Call c, String id) {
        JsonObject node = Call.found(c.store.get(NODES, id));
        if (!c.param("ws").equals(Projects.text(node, "_workspaceId"))) {
            throw new Call.Failure(404, "NotFound", "Not found");
        }
        return node;
    }

    /** The caller's role in the workspace: full access for its owner, editing for the project's members. */
    private static String roleId(Call c) {
        JsonObject workspace = workspace(c);
        if (c.userId().equals(Projects.text(workspace, "_ownerId"))) {
            return FULL_ACCESS;
        }
        return Projects.membership(c.store, Projects.text(workspace, "_projectId"), c.userId()) != null ? EDITABLE : NO_ACCESS;
    }

    private static JsonObject role(Call c) {
        JsonObject role = new JsonObject();
        role.addProperty("_id", roleId(c));
        return role;
    }

    /** Each node with withChild: whether any node lies under it; a folder's info with how many files, documents and folders it holds, a file's with where this server serves it. */
    private static List<JsonObject> withChild(Call c, List<JsonObject> nodes) {
        for (JsonObject node : nodes) {
            String id = node.get("_id").getAsString();
            List<JsonObject> children = c.store.list(NODES, "_parentId", id);
            node.addProperty("withChild", !children.isEmpty());
            if ("folder".equals(Projects.text(node, "type"))) {
                JsonObject counts = new JsonObject();
                for (String type : new String[] {"file", "document", "folder"}) {
                    counts.addProperty("sub" + Character.toUpperCase(type.charAt(0)) + type.substring(1) + "Count",
                            children.stream().filter(n -> type.equals(Projects.text(n, "type"))).count());
                }
                node.add("info", counts);
            } else if (node.has("info")) {
                JsonObject info = node.getAsJsonObject("info");
                info.addProperty("downloadUrl", Files.url(c, id, info.get("fileName").getAsString()));
            }
        }
        return nodes;
    }

    private static List<JsonObject> list(JsonObject node) {
        List<JsonObject> nodes = new ArrayList<>();
        nodes.add(node);
        return nodes;
    }

    private static JsonObject page(List<JsonObject> nodes) {
        JsonObject page = Call.result(nodes);
        page.addProperty("nextPageToken", "");
        return page;
    }
}
