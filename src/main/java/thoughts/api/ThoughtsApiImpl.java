/*
 * Implements ThoughtsApi by forwarding each call to a WorkspaceApi taken from CoreApiConfig on
 * every call. Each call, whether Observable, Single or Completable, is subscribed on
 * AppSchedulers.io(). createDocument, createFolder and moveNode use gsonApiClient(), and all other
 * calls use apiClient(). Only getWorkspaceByProject adds mapping plus a second attempt through an
 * ApiClient built by ApiClientFactory. Every other call passes results and errors straight
 * through.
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
import com.lanvaza.thoughts.model.WorkspaceByProjectResult;
import com.lanvaza.thoughts.model.WorkspaceMember;
import com.lanvaza.thoughts.model.request.CreateDocumentBody;
import com.lanvaza.thoughts.model.request.CreateFolderBody;
import com.lanvaza.thoughts.model.request.DeviceTokenBody;
import com.lanvaza.thoughts.model.request.MoveNodeBody;
import com.lanvaza.thoughts.model.request.NodeMemberBody;
import com.lanvaza.thoughts.model.request.ShareNodeBody;

import app.fallback.ApiClient;
import app.fallback.ApiClientFactory;
import app.network3.CoreApiConfig;
import app.network3.WorkspaceApi;
import app.schedulers.AppSchedulers;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.Observable;

import java.util.List;

/**
 * Delegates each call to a WorkspaceApi from CoreApiConfig; calls returning Observable add
 * subscribeOn(AppSchedulers.io()).
 */
public class ThoughtsApiImpl implements ThoughtsApi {
    /**
     * Looked up on each call rather than stored in a field.
     */
    private WorkspaceApi getApiService() {
        return CoreApiConfig.getInstance().apiClient();
    }


    /**
     * The factory is created on first use and kept, but buildApiClient is called again on every
     * request.
     */
    private ApiClient getApiClient() {
        if (clientFactory == null) {
            clientFactory = new ApiClientFactory();
        }
        return clientFactory.buildApiClient();
    }

    private WorkspaceApi getCoreApiService() {
        return CoreApiConfig.getInstance().gsonApiClient();
    }
    /**
     * Stays null until getApiClient first runs.
     */
    private ApiClientFactory clientFactory;

    public ThoughtsApiImpl() {
    }

    @Override
    public Observable<HttpResult<List<Node>>> listNodes(String workspaceId, boolean nodeType, boolean includeRecycled, int pageSize, String pageToken) {
        // Arguments are passed in interface order; only the parameter names differ from the
        // interface.
        return getApiService().listNodes(workspaceId, nodeType, includeRecycled, pageSize, pageToken).subscribeOn(AppSchedulers.io());
    }

    //得到列表团体
    @Override
    public Observable<HttpResult<List<Team>>> listTeams(String organizationId, String name, String pageToken, int limit) {
        return getApiService().searchTeams(organizationId, name, pageToken, limit).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<UserMe> getCurrentUser() {
        return  getApiService().getCurrentUser().subscribeOn(AppSchedulers.io());
    }

    //添加一个节点成员
    @Override
    public Observable<NodeMember> addNodeMember(String workspaceId, String nodeId, NodeMemberBody nodeMemberBody) {
        return getApiService().addNodeMember(workspaceId, nodeId, nodeMemberBody).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<RoleMine> getRoleMine(String workspaceId, String nodeId) {
        return getApiService().getMyNodeRole(workspaceId, nodeId).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Single<Workspace> getWorkspace(String id) {
        return getApiService().getWorkspace(id).subscribeOn(AppSchedulers.io());
    }

    //得到共享节点
    @Override
    public Observable<Node> shareNode(String workspaceId, String nodeId, ShareNodeBody shareNodeBody) {
        return getApiService().shareNode(workspaceId, nodeId, shareNodeBody).subscribeOn(AppSchedulers.io());
    }

    //返回工作空间成员
    @Override
    public Observable<HttpResult<List<WorkspaceMember>>> listWorkspaceMembers(String workspaceId, String name, int limit) {
        return getApiService().listWorkspaceMembers(workspaceId, name, limit).subscribeOn(AppSchedulers.io());
    }

    //退出这个工作区
    @Override
    public io.reactivex.Completable leaveWorkspace(String workspaceId, String userId) {
        return getApiService().leaveWorkspace(workspaceId, userId).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<HttpResult<List<OrganizationMember>>> listOrganizationMembers(String organizationId, String workspaceId, String name, int limit) {
        // The workspace id is not forwarded: the third argument is always null.
        return getApiService().searchOrganizationMembers(organizationId, name, null, limit).subscribeOn(AppSchedulers.io());
    }

    @Override
    public io.reactivex.Completable registerDeviceToken(DeviceTokenBody body) {
        return getApiService().registerDeviceToken(body).subscribeOn(AppSchedulers.io());
    }

    @Override
    public io.reactivex.Completable updateNodeProperty(String workspaceId, String nodeId, String value, String key) {
        // Forwards both strings in the order received, so the interface's attribute and value
        // arrive as value and key.
        return getApiService().updateNodeProperty(workspaceId, nodeId, value, key).subscribeOn(AppSchedulers.io());
    }

    @Override
    public io.reactivex.Completable renameNode(String workspaceId, String nodeId, String title, String summary) {
        return getApiService().updateNodeInfo(workspaceId, nodeId, title, summary).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<Node> moveNode(String srcWorkspaceId, String nodeId, MoveNodeBody moveNodeBody) {
        return getCoreApiService().moveNode(srcWorkspaceId, nodeId, moveNodeBody).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<HttpResult<List<Node>>> listChildNodes(String workspaceId, String nodeId) {
        // Forwards to the listAncestors endpoint.
        return getApiService().listAncestors(workspaceId, nodeId).subscribeOn(AppSchedulers.io());
    }

    //请求失败时改用备用客户端获取
    @Override
    public Single<Workspace> getWorkspaceByProject(String projectId, String organizationId) {
        // map pulls the workspace out of the result. Any error, whether from the request or from
        // map, is replaced by the fallback request. subscribeOn sits last, so both attempts are
        // subscribed on the io scheduler.
        return getApiService().getWorkspaceByProject(projectId, organizationId).map(result -> extractWorkspace(result))
            .onErrorResumeNext(throwable -> fallbackWorkspace(projectId, organizationId, throwable))
            .subscribeOn(AppSchedulers.io());
    }

    //获得我的角色http请求
    @Override
    public Single<RoleMine> getMyRole(String nodeId) {
        // The parameter named nodeId carries the workspace id that the interface declares.
        return getApiService().getMyWorkspaceRole(nodeId).subscribeOn(AppSchedulers.io());
    }

    @Override
    public io.reactivex.Completable unshareNode(String workspaceId, String nodeId) {
        // Unsharing sends a share request with ShareNodeBody(false), and ignoreElements drops the
        // returned Node to give a Completable.
        return getApiService().shareNode(workspaceId, nodeId, new ShareNodeBody(false)).ignoreElements().subscribeOn(AppSchedulers.io());
    }

    //分离节点成员
    @Override
    public io.reactivex.Completable removeNodeMember(String workspaceId, String nodeId, String userId) {
        return getApiService().removeNodeMember(workspaceId, nodeId, userId).subscribeOn(AppSchedulers.io());
    }

    //删除节点
    @Override
    public io.reactivex.Completable deleteNode(String workspaceId, String nodeId) {
        return getApiService().deleteNode(workspaceId, nodeId).subscribeOn(AppSchedulers.io());
    }

    //拿到节点
    @Override
    public Observable<Node> getNode(String workspaceId, String nodeId) {
        return getApiService().getNode(workspaceId, nodeId).subscribeOn(AppSchedulers.io());
    }

    //创建文档
    @Override
    public Observable<Node> createDocument(String workspaceId, CreateDocumentBody createFileBody) {
        return getCoreApiService().createDocument(workspaceId, createFileBody).subscribeOn(AppSchedulers.io());
    }

    //获得共享url
    @Override
    public Observable<SharedUrl> getSharedUrl(String workspaceId, String nodeId) {
        return getApiService().getSharedUrl(workspaceId, nodeId).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<Node> createFolder(String workspaceId, CreateFolderBody createFolderBody) {
        return getCoreApiService().createFolder(workspaceId, createFolderBody).subscribeOn(AppSchedulers.io());
    }

    @Override
    public io.reactivex.Completable updateNodeRole(String workspaceId, String nodeId, String userId, RoleIdBody map) {
        return getApiService().updateNodeMemberRole(workspaceId, nodeId, userId, map).subscribeOn(AppSchedulers.io());
    }

    //返回该节点的成员
    @Override
    public Observable<HttpResult<List<NodeMember>>> listNodeMembers(String workspaceId, String nodeId, String pageToken, int limit) {
        return getApiService().listNodeMembers(workspaceId, nodeId, pageToken, limit).subscribeOn(AppSchedulers.io());
    }

    /**
     * In RxJava 2, a null returned here becomes a NullPointerException error, which also routes to
     * the fallback.
     */
    private static Workspace extractWorkspace(WorkspaceByProjectResult workspaceByProjectResult) throws Exception {
        return workspaceByProjectResult.workspace;
    }

    private SingleSource fallbackWorkspace(String projectId, String organizationId, Throwable throwable) throws Exception {
        // The throwable is not inspected, so every error type triggers the same second request,
        // and its failure reaches the subscriber.
        return getApiClient().getWorkspaceByProject(projectId, organizationId);
    }
}
