package app.network3;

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
import com.lanvaza.thoughts.model.WorkspaceByProjectResult;
import com.lanvaza.thoughts.model.WorkspaceMember;
import com.lanvaza.thoughts.model.request.CreateDocumentBody;
import com.lanvaza.thoughts.model.request.CreateFolderBody;
import com.lanvaza.thoughts.model.request.DeviceTokenBody;
import com.lanvaza.thoughts.model.request.MoveNodeBody;
import com.lanvaza.thoughts.model.request.NodeMemberBody;
import com.lanvaza.thoughts.model.request.ShareNodeBody;

import io.reactivex.Completable;
import io.reactivex.a0_2;
import io.reactivex.r_2;

import java.util.List;

import jl.e_2;
import jl.f_2;
import jl.h_2;
import jl.o_2;
import jl.p_2;
import jl.s_2;
import jl.t_2;

/**
 * Each method maps one endpoint. Path segments like ":archive" or "role:getMine" are action
 * suffixes on a resource path.
 */
public interface WorkspaceApi {

    /**
     * This path starts with a slash and an /api/ prefix, unlike the relative paths used by most
     * methods here.
     */
    @jl.o_2("/api/workspaces/{workspaceId}/nodes/{nodeId}/members")
    r_2<NodeMember> addNodeMember(
            @s_2("workspaceId") String workspaceId,
            @s_2("nodeId") String nodeId,
            @jl.a_2 NodeMemberBody nodeMemberBody
    );

    @f_2("workspaces/{workspaceId}/nodes/{nodeId}/members/role:getMine")
    r_2<RoleMine> getMyNodeRole(
            @s_2("workspaceId") String workspaceId,
            @s_2("nodeId") String nodeId);

    /**
     * This call, getWorkspace and getMyWorkspaceRole return a0_2; most other reads return r_2.
     */
    @f_2("organizations/{organizationId}/cooperateSpaces/{projectId}/getRelation")
    a0_2<WorkspaceByProjectResult> getWorkspaceByProject(
            @s_2("organizationId") String organizationId,
            @s_2("projectId") String projectId
    );

    @f_2("workspaces/{workspaceId}")
    a0_2<Workspace> getWorkspace(
            @s_2("workspaceId") String workspaceId
    );

    @f_2("workspaces/{workspaceId}/members/role:getMine")
    a0_2<RoleMine> getMyWorkspaceRole(
            @s_2("workspaceId") String workspaceId
    );

    /**
     * With listAll false, pageSize limits the result. _parentId selects the children of one node.
     */
    @f_2("workspaces/{workspaceId}/nodes")
    r_2<HttpResult<List<Node>>> listNodes(
            @s_2("workspaceId") String workspaceId,
            @t_2("listAll") boolean all,
            @t_2("withDetail") boolean withDetail,
            @t_2("pageSize") int pageSize,
            @t_2("_parentId") String parentId
    );

    @p_2("workspaces/{workspaceId}/nodes/{nodeId}:archive")
    Completable archiveNode(
            @s_2("workspaceId") String workspaceId,
            @s_2("nodeId") String nodeId
    );

    @p_2("workspaces/{workspaceId}/nodes/{nodeId}:visit")
    Completable visitNode(
            @s_2("workspaceId") String workspaceId,
            @s_2("nodeId") String nodeId
    );

    /**
     * This uses the same path as updateNodeMemberRole, and only the annotation tells them apart.
     */
    @jl.b_2("workspaces/{workspaceId}/nodes/{nodeId}/members/{memberId}")
    Completable removeNodeMember(
            @s_2("workspaceId") String workspaceId,
            @s_2("nodeId") String nodeId,
            @s_2("memberId") String memberId
    );

    @p_2("workspaces/{workspaceId}/nodes/{nodeId}/members/{memberId}")
    Completable updateNodeMemberRole(
            @s_2("workspaceId") String workspaceId,
            @s_2("nodeId") String nodeId,
            @s_2("memberId") String memberId,
            @jl.a_2 RoleIdBody roleIdBody
    );

    /**
     * pageToken and pageSize page through results. This is the same member path that addNodeMember
     * writes to.
     */
    @f_2("workspaces/{workspaceId}/nodes/{nodeId}/members")
    r_2<HttpResult<List<NodeMember>>> listNodeMembers(
            @s_2("workspaceId") String workspaceId,
            @s_2("nodeId") String nodeId,
            @t_2("pageToken") String pageToken,
            @t_2("pageSize") int pageSize
    );

    @f_2("workspaces/{workspaceId}/members")
    r_2<HttpResult<List<WorkspaceMember>>> listWorkspaceMembers(
            @s_2("workspaceId") String workspaceId,
            @t_2("pageToken") String pageToken,
            @t_2("pageSize") int pageSize
    );

    @f_2("organizations/{organizationId}/members:search")
    r_2<HttpResult<List<OrganizationMember>>> searchOrganizationMembers(
            @s_2("organizationId") String organizationId,
            @t_2("query") String query,
            @t_2("pageToken") String pageToken,
            @t_2("pageSize") int pageSize
    );

    @f_2("organizations/{organizationId}/teams:search")
    r_2<HttpResult<List<Team>>> searchTeams(
            @s_2("organizationId") String organizationId,
            @t_2("query") String query,
            @t_2("pageToken") String pageToken,
            @t_2("pageSize") int pageSize
    );

    /**
     * Returns the updated Node rather than completing without a value.
     */
    @o_2("workspaces/{workspaceId}/nodes/{nodeId}:share")
    r_2<Node> shareNode(
            @s_2("workspaceId") String workspaceId,
            @s_2("nodeId") String nodeId,
            @jl.a_2 ShareNodeBody shareNodeBody
    );

    @f_2("users/me")
    r_2<UserMe> getCurrentUser();

    /**
     * The title and summary go as separate named parameters, not as a body object.
     */
    @p_2("workspaces/{workspaceId}/nodes/{nodeId}")
    @e_2
    Completable updateNodeInfo(
            @s_2("workspaceId") String workspaceId,
            @s_2("nodeId") String nodeId,
            @jl.c_2("title") String title,
            @jl.c_2("summary") String summary
    );

    /**
     * This removes the caller from the node, where removeNodeMember takes an explicit memberId.
     */
    @jl.b_2("workspaces/{workspaceId}/nodes/{nodeId}/members:quit")
    Completable quitNode(
            @s_2("workspaceId") String workspaceId,
            @s_2("nodeId") String nodeId
    );

    @p_2("workspaces/{workspaceId}/nodes/{nodeId}:move")
    r_2<Node> moveNode(
            @s_2("workspaceId") String workspaceId,
            @s_2("nodeId") String nodeId,
            @jl.a_2 MoveNodeBody moveNodeBody
    );

    /**
     * Like addNodeMember, this path carries the /api/ prefix. Its second segment is named
     * documentId.
     */
    @f_2("/api/workspaces/{workspaceId}/nodes/{documentId}/ancestors")
    r_2<HttpResult<List<Node>>> listAncestors(
            @s_2("workspaceId") String workspaceId,
            @s_2("documentId") String documentId
    );

    /**
     * The token travels in the request body, so DELETE is declared explicitly with hasBody = true.
     */
    @h_2(method = "DELETE", path = "users/deviceToken", hasBody = true)
    Completable deleteDeviceToken(
            @jl.a_2 DeviceTokenBody deviceTokenBody
    );

    @f_2("workspaces/{workspaceId}/nodes/{nodeId}:getSharedUrl")
    r_2<SharedUrl> getSharedUrl(
            @s_2("workspaceId") String workspaceId,
            @s_2("nodeId") String nodeId
    );

    /**
     * This shares its path with updateNodeInfo.
     */
    @f_2("workspaces/{workspaceId}/nodes/{nodeId}")
    r_2<Node> getNode(
            @s_2("workspaceId") String workspaceId,
            @s_2("nodeId") String nodeId
    );

    @o_2("workspaces/{workspaceId}/nodes:createDocument")
    r_2<Node> createDocument(
            @s_2("workspaceId") String workspaceId,
            @jl.a_2 CreateDocumentBody createDocumentBody
    );

    @o_2("workspaces/{workspaceId}/nodes:createFolder")
    r_2<Node> createFolder(
            @s_2("workspaceId") String workspaceId,
            @jl.a_2 CreateFolderBody createFolderBody
    );
}
