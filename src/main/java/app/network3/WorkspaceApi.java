/*
 * Declares the workspace endpoints as a Retrofit interface, built by NetworkApiClient. Path
 * placeholders are filled from the @Path arguments, query and form values from @Query and @Field,
 * and JSON bodies from @Body objects. Calls that only confirm success return Completable and
 * discard any response body. Paged lists take a pageToken and pageSize and come back wrapped in
 * HttpResult.
 */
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
import io.reactivex.Single;
import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface WorkspaceApi {

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment of the base URL; most other paths here are relative and keep it.
     */
    @retrofit2.http.POST("/api/workspaces/{workspaceId}/nodes/{nodeId}/members")
    Observable<NodeMember> addNodeMember(
            @Path("workspaceId") String workspaceId,
            @Path("nodeId") String nodeId,
            @retrofit2.http.Body NodeMemberBody nodeMemberBody
    );

    /**
     * The colon form after the last segment names an action on the resource; Retrofit sends it as
     * literal path text.
     */
    @GET("workspaces/{workspaceId}/nodes/{nodeId}/members/role:getMine")
    Observable<RoleMine> getMyNodeRole(
            @Path("workspaceId") String workspaceId,
            @Path("nodeId") String nodeId);

    /**
     * This call, getWorkspace and getMyWorkspaceRole return Single; most other reads return Observable.
     */
    @GET("organizations/{organizationId}/cooperateSpaces/{projectId}/getRelation")
    Single<WorkspaceByProjectResult> getWorkspaceByProject(
            @Path("projectId") String projectId,
            @Path("organizationId") String organizationId
    );

    /**
     * Single emits the one response or an error, with no completion-only case.
     */
    @GET("workspaces/{workspaceId}")
    Single<Workspace> getWorkspace(
            @Path("workspaceId") String workspaceId
    );

    @GET("workspaces/{workspaceId}/members/role:getMine")
    Single<RoleMine> getMyWorkspaceRole(
            @Path("workspaceId") String workspaceId
    );

    @GET("workspaces/{workspaceId}/nodes")
    Observable<HttpResult<List<Node>>> listNodes(
            @Path("workspaceId") String workspaceId,
            @Query("listAll") boolean all,
            @Query("withDetail") boolean withDetail,
            @Query("pageSize") int pageSize,
            @Query("_parentId") String parentId
    );

    /**
     * A PUT with no body; only the success or failure of the call matters to the Completable.
     */
    @PUT("workspaces/{workspaceId}/nodes/{nodeId}:archive")
    Completable archiveNode(
            @Path("workspaceId") String workspaceId,
            @Path("nodeId") String nodeId
    );

    @PUT("workspaces/{workspaceId}/nodes/{nodeId}:visit")
    Completable visitNode(
            @Path("workspaceId") String workspaceId,
            @Path("nodeId") String nodeId
    );

    /**
     * Removes one member from a node; the memberId goes into the path, so an ID containing a slash
     * would be percent-encoded by Retrofit.
     */
    @retrofit2.http.DELETE("workspaces/{workspaceId}/nodes/{nodeId}/members/{memberId}")
    Completable removeNodeMember(
            @Path("workspaceId") String workspaceId,
            @Path("nodeId") String nodeId,
            @Path("memberId") String memberId
    );

    /**
     * Unlike the form-encoded PUTs below, this one sends its RoleIdBody as a converted request
     * body.
     */
    @PUT("workspaces/{workspaceId}/nodes/{nodeId}/members/{memberId}")
    Completable updateNodeMemberRole(
            @Path("workspaceId") String workspaceId,
            @Path("nodeId") String nodeId,
            @Path("memberId") String memberId,
            @retrofit2.http.Body RoleIdBody roleIdBody
    );

    /**
     * Pass a null pageToken for the first page, since null query values are omitted; later pages
     * use the token taken from the previous HttpResult.
     */
    @GET("workspaces/{workspaceId}/nodes/{nodeId}/members")
    Observable<HttpResult<List<NodeMember>>> listNodeMembers(
            @Path("workspaceId") String workspaceId,
            @Path("nodeId") String nodeId,
            @Query("pageToken") String pageToken,
            @Query("pageSize") int pageSize
    );

    /**
     * Pages through workspace members the same way listNodeMembers pages through node members.
     */
    @GET("workspaces/{workspaceId}/members")
    Observable<HttpResult<List<WorkspaceMember>>> listWorkspaceMembers(
            @Path("workspaceId") String workspaceId,
            @Query("pageToken") String pageToken,
            @Query("pageSize") int pageSize
    );

    /**
     * The query text is URL-encoded by Retrofit; pageToken and pageSize work as in the other paged
     * calls.
     */
    @GET("organizations/{organizationId}/members:search")
    Observable<HttpResult<List<OrganizationMember>>> searchOrganizationMembers(
            @Path("organizationId") String organizationId,
            @Query("query") String query,
            @Query("pageToken") String pageToken,
            @Query("pageSize") int pageSize
    );

    @GET("organizations/{organizationId}/teams:search")
    Observable<HttpResult<List<Team>>> searchTeams(
            @Path("organizationId") String organizationId,
            @Query("query") String query,
            @Query("pageToken") String pageToken,
            @Query("pageSize") int pageSize
    );

    /**
     * Returns the node as the server reports it after the share settings in ShareNodeBody are
     * applied.
     */
    @POST("workspaces/{workspaceId}/nodes/{nodeId}:share")
    Observable<Node> shareNode(
            @Path("workspaceId") String workspaceId,
            @Path("nodeId") String nodeId,
            @retrofit2.http.Body ShareNodeBody shareNodeBody
    );

    /**
     * No parameters; the server identifies the user from the request itself.
     */
    @GET("users/me")
    Observable<UserMe> getCurrentUser();

    @PUT("workspaces/{workspaceId}/nodes/{nodeId}")
    @FormUrlEncoded
    Completable updateNodeInfo(
            @Path("workspaceId") String workspaceId,
            @Path("nodeId") String nodeId,
            @retrofit2.http.Field("title") String title,
            @retrofit2.http.Field("summary") String summary
    );

    /**
     * Quitting uses DELETE on the members:quit action, with no member ID in the path.
     */
    @retrofit2.http.DELETE("workspaces/{workspaceId}/nodes/{nodeId}/members:quit")
    Completable quitNode(
            @Path("workspaceId") String workspaceId,
            @Path("nodeId") String nodeId
    );

    /**
     * Unlike the other PUT actions, this returns the moved Node rather than a Completable.
     */
    @PUT("workspaces/{workspaceId}/nodes/{nodeId}:move")
    Observable<Node> moveNode(
            @Path("workspaceId") String workspaceId,
            @Path("nodeId") String nodeId,
            @retrofit2.http.Body MoveNodeBody moveNodeBody
    );

    /**
     * Also starts with a slash, so it is resolved from the host root, like addNodeMember.
     */
    @GET("/api/workspaces/{workspaceId}/nodes/{documentId}/ancestors")
    Observable<HttpResult<List<Node>>> listAncestors(
            @Path("workspaceId") String workspaceId,
            @Path("documentId") String documentId
    );

    @HTTP(method = "DELETE", path = "users/deviceToken", hasBody = true)
    Completable deleteDeviceToken(
            @retrofit2.http.Body DeviceTokenBody deviceTokenBody
    );

    /**
     * Fetches the node's shared link as a SharedUrl.
     */
    @GET("workspaces/{workspaceId}/nodes/{nodeId}:getSharedUrl")
    Observable<SharedUrl> getSharedUrl(
            @Path("workspaceId") String workspaceId,
            @Path("nodeId") String nodeId
    );

    @GET("workspaces/{workspaceId}/nodes/{nodeId}")
    Observable<Node> getNode(
            @Path("workspaceId") String workspaceId,
            @Path("nodeId") String nodeId
    );

    /**
     * The workspace is in the path, and the new document's details travel in CreateDocumentBody.
     */
    @POST("workspaces/{workspaceId}/nodes:createDocument")
    Observable<Node> createDocument(
            @Path("workspaceId") String workspaceId,
            @retrofit2.http.Body CreateDocumentBody createDocumentBody
    );

    /**
     * Mirrors createDocument, but posts CreateFolderBody to the createFolder action.
     */
    @POST("workspaces/{workspaceId}/nodes:createFolder")
    Observable<Node> createFolder(
            @Path("workspaceId") String workspaceId,
            @retrofit2.http.Body CreateFolderBody createFolderBody
    );

    @retrofit2.http.DELETE("workspaces/{workspaceId}/nodes/{nodeId}")
    Completable deleteNode(
            @Path("workspaceId") String workspaceId,
            @Path("nodeId") String nodeId
    );

    /**
     * The userId in the path selects the member removed from the workspace.
     */
    @retrofit2.http.DELETE("workspaces/{workspaceId}/members/{userId}")
    Completable leaveWorkspace(
            @Path("workspaceId") String workspaceId,
            @Path("userId") String userId
    );

    /**
     * Registers the token that deleteDeviceToken later removes; both send the same DeviceTokenBody
     * type.
     */
    @POST("users/deviceToken")
    Completable registerDeviceToken(@retrofit2.http.Body DeviceTokenBody body);

    /**
     * Targets the same URL as updateNodeInfo, but sends a single attribute and value pair as form
     * fields.
     */
    @FormUrlEncoded
    @PUT("workspaces/{workspaceId}/nodes/{nodeId}")
    Completable updateNodeProperty(
            @Path("workspaceId") String workspaceId,
            @Path("nodeId") String nodeId,
            @retrofit2.http.Field("attribute") String attribute,
            @retrofit2.http.Field("value") String value
    );
}
