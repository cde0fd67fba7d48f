package thoughts.api;

import com.lanvaza.thoughts.model.HttpResult;
import com.lanvaza.thoughts.model.Node;
import com.lanvaza.thoughts.model.NodeMember;
import com.lanvaza.thoughts.model.OrganizationMember;
import com.lanvaza.thoughts.model.RoleIdBody;
import com.lanvaza.thoughts.model.RoleMine;
import com.lanvaza.thoughts.model.SharedUrl;
import com.lanvaza.thoughts.model.Team;
import com.lanvaza.thoughts.model.UserMe;
import com.lanvaza.thoughts.model.Workspace;
import com.lanvaza.thoughts.model.WorkspaceMember;
import com.lanvaza.thoughts.model.request.CreateDocumentBody;
import com.lanvaza.thoughts.model.request.CreateFolderBody;
import com.lanvaza.thoughts.model.request.DeviceTokenBody;
import com.lanvaza.thoughts.model.request.MoveNodeBody;
import com.lanvaza.thoughts.model.request.NodeMemberBody;
import com.lanvaza.thoughts.model.request.ShareNodeBody;

import io.reactivex.a0_2;
import io.reactivex.r_2;

import java.util.List;

/**
 *提供给上层调用的API
 *
 */

public interface ThoughtsApi {
    // Node APIs
    r_2<HttpResult<List<Node>>> listNodes(String workspaceId, boolean deleteNeeded, boolean isBinNeeded, int limit, String pageToken);

    /**
     * Fetches one node by id within the workspace.
     */
    r_2<Node> getNode(String workspaceId, String nodeId);

    r_2<Node> createDocument(String workspaceId, CreateDocumentBody createDocumentBody);

    r_2<Node> createFolder(String workspaceId, CreateFolderBody createFolderBody);

    /**
     * Removes the node; produces no value.
     */
    io.reactivex.a_2 deleteNode(String workspaceId, String nodeId);

    /**
     * Writes value into the named attribute of the node.
     */
    io.reactivex.a_2 updateNodeProperty(String workspaceId, String nodeId, String attribute, String value);

    /**
     * pageToken comes before limit here, unlike listNodes where limit comes first.
     */
    r_2<HttpResult<List<NodeMember>>> listNodeMembers(String workspaceId, String nodeId, String pageToken, int limit);

    r_2<NodeMember> addNodeMember(String workspaceId, String nodeId, NodeMemberBody body);

    /**
     * Returns the node after sharing; getSharedUrl returns the link itself.
     */
    r_2<Node> shareNode(String workspaceId, String nodeId, ShareNodeBody shareNodeBody);

    io.reactivex.a_2 unshareNode(String workspaceId, String nodeId);

    io.reactivex.a_2 updateNodeRole(String workspaceId, String nodeId, String userId, RoleIdBody body);

    io.reactivex.a_2 removeNodeMember(String workspaceId, String nodeId, String userId);

    /**
     * Role for one node; getMyRole takes only a single id.
     */
    r_2<RoleMine> getRoleMine(String workspaceId, String nodeId);

    /**
     * Target location is carried in the body.
     */
    r_2<Node> moveNode(String workspaceId, String nodeId, MoveNodeBody body);

    r_2<HttpResult<List<Node>>> listChildNodes(String workspaceId, String nodeId);

    r_2<SharedUrl> getSharedUrl(String workspaceId, String nodeId);

    // workspace APIs
    r_2<HttpResult<List<Team>>> listTeams(String organizationId, String userName, String pageToken, int limit);

    /**
     * Looks up a workspace by its own id.
     */
    a0_2<Workspace> getWorkspace(String workspaceId);

    /**
     * The implementation also has a second client for this lookup.
     */
    a0_2<Workspace> getWorkspaceByProject(String projectId, String organizationId);

    io.reactivex.a_2 leaveWorkspace(String workspaceId, String userId);

    /**
     * Takes one id only; use getRoleMine for a node-level role.
     */
    a0_2<RoleMine> getMyRole(String workspaceId);

    // member APIs
    r_2<HttpResult<List<WorkspaceMember>>> listWorkspaceMembers(String workspaceId, String keyword, int limit);

    /**
     * Needs both the organization id and a workspace id, plus a keyword filter and limit.
     */
    r_2<HttpResult<List<OrganizationMember>>> listOrganizationMembers(String organizationId, String worksapceId, String keyword, int limit);

    // user APIs
    r_2<UserMe> getCurrentUser();

    /**
     * Registers this device's push token with the service.
     */
    io.reactivex.a_2 registerDeviceToken(DeviceTokenBody deviceTokenBody);
}
