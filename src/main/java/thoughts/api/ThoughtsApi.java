/*
 * Declares the reactive calls the app makes for nodes, workspaces, members and the current user,
 * and holds one shared instance. Holder keeps that instance: init always replaces it, getInstance
 * creates one when none is stored, and get is an alias. Reads return Observable or Single and
 * writes return Completable, with paging through a page token and limit where lists can be long.
 */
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

import io.reactivex.Single;
import io.reactivex.Observable;

import java.util.List;

/**
 *提供给上层调用的API
 *
 */

public interface ThoughtsApi {

    /**
     * Makes the app-wide instance; AppManager calls it once the Application is up.
     */
    static void init(android.app.Application application) {
        // The application argument is not used, and each call replaces any instance already
        // stored.
        Holder.instance = new ThoughtsApiImpl();
    }

    /**
     * The app-wide instance, made on first use if init has not run yet.
     */
    static ThoughtsApi getInstance() {
        // Creates an instance only when none is stored, so a later init call still replaces it.
        if (Holder.instance == null) {
            Holder.instance = new ThoughtsApiImpl();
        }
        return Holder.instance;
    }

    static ThoughtsApi get() {
        return getInstance();
    }

    /**
     * A class nested in an interface is implicitly public and static; the private field is
     * reachable only from this interface's code.
     */
    final class Holder {
        private static ThoughtsApi instance;

        private Holder() {
        }
    }
    // Node APIs
    Observable<HttpResult<List<Node>>> listNodes(String workspaceId, boolean deleteNeeded, boolean isBinNeeded, int limit, String pageToken);

    Observable<Node> getNode(String workspaceId, String nodeId);

    Observable<Node> createDocument(String workspaceId, CreateDocumentBody createDocumentBody);

    Observable<Node> createFolder(String workspaceId, CreateFolderBody createFolderBody);

    io.reactivex.Completable deleteNode(String workspaceId, String nodeId);

    /**
     * The implementation forwards attribute and value in the order received.
     */
    io.reactivex.Completable updateNodeProperty(String workspaceId, String nodeId, String attribute, String value);

    Observable<HttpResult<List<NodeMember>>> listNodeMembers(String workspaceId, String nodeId, String pageToken, int limit);

    Observable<NodeMember> addNodeMember(String workspaceId, String nodeId, NodeMemberBody body);

    Observable<Node> shareNode(String workspaceId, String nodeId, ShareNodeBody shareNodeBody);

    io.reactivex.Completable unshareNode(String workspaceId, String nodeId);

    io.reactivex.Completable updateNodeRole(String workspaceId, String nodeId, String userId, RoleIdBody body);

    io.reactivex.Completable removeNodeMember(String workspaceId, String nodeId, String userId);

    Observable<RoleMine> getRoleMine(String workspaceId, String nodeId);

    Observable<Node> moveNode(String workspaceId, String nodeId, MoveNodeBody body);

    Observable<HttpResult<List<Node>>> listChildNodes(String workspaceId, String nodeId);

    Observable<SharedUrl> getSharedUrl(String workspaceId, String nodeId);

    // workspace APIs
    Observable<HttpResult<List<Team>>> listTeams(String organizationId, String userName, String pageToken, int limit);

    Single<Workspace> getWorkspace(String workspaceId);

    Single<Workspace> getWorkspaceByProject(String projectId, String organizationId);

    io.reactivex.Completable leaveWorkspace(String workspaceId, String userId);

    Single<RoleMine> getMyRole(String workspaceId);

    // member APIs
    Observable<HttpResult<List<WorkspaceMember>>> listWorkspaceMembers(String workspaceId, String keyword, int limit);

    /**
     * The implementation does not forward the workspace id.
     */
    Observable<HttpResult<List<OrganizationMember>>> listOrganizationMembers(String organizationId, String worksapceId, String keyword, int limit);

    // user APIs
    Observable<UserMe> getCurrentUser();

    io.reactivex.Completable registerDeviceToken(DeviceTokenBody deviceTokenBody);

    /**
     * Sets a node's title and summary.
     */
    io.reactivex.Completable renameNode(String workspaceId, String nodeId, String title, String summary);
}
