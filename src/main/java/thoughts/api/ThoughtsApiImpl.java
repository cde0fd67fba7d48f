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

import io.reactivex.a0_2;
import io.reactivex.e0_2;
import io.reactivex.r_2;

import java.util.List;

/**
 * Delegates each call to a WorkspaceApi from CoreApiConfig; calls returning r_2 add
 * subscribeOn(AppSchedulers.io()).
 */
public class ThoughtsApiImpl implements ThoughtsApi {
    /**
     * Fetched on every call; nothing is cached in this class.
     */
    private WorkspaceApi getApiService() {
        return CoreApiConfig.getInstance().apiClient();
    }


    /**
     * The factory is created on first use and then reused; each call asks it for a client.
     */
    private ApiClient getApiClient() {
        if (clientFactory == null) {
            clientFactory = new ApiClientFactory();
        }
        return clientFactory.buildApiClient();
    }

    /**
     * Gson-based client, used only by moveNode, createDocument and createFolder.
     */
    private WorkspaceApi getCoreApiService() {
        return CoreApiConfig.getInstance().gsonApiClient();
    }
    private ApiClientFactory clientFactory;

    public ThoughtsApiImpl() {
    }

    @Override
    public r_2<HttpResult<List<Node>>> listNodes(String workspaceId, boolean nodeType, boolean includeRecycled, int pageSize, String pageToken) {
        // Arguments are passed on in the same positions, whatever their names here.
        return getApiService().listNodes(workspaceId, nodeType, includeRecycled, pageSize, pageToken).subscribeOn(AppSchedulers.io());
    }

    //得到列表团体
    @Override
    public r_2<HttpResult<List<Team>>> listTeams(String organizationId, String name, String pageToken, int limit) {
        return getApiService().listTeams(organizationId, name, pageToken, limit).subscribeOn(AppSchedulers.io());
    }

    @Override
    public r_2<UserMe> getCurrentUser() {
        return  getApiService().getCurrentUser().subscribeOn(AppSchedulers.io());
    }

    //添加一个节点成员
    @Override
    public r_2<NodeMember> addNodeMember(String workspaceId, String nodeId, NodeMemberBody nodeMemberBody) {
        return getApiService().addNodeMember(workspaceId, nodeId, nodeMemberBody).subscribeOn(AppSchedulers.io());
    }

    @Override
    public r_2<RoleMine> getRoleMine(String workspaceId, String nodeId) {
        return getApiService().getRoleMine(workspaceId, nodeId).subscribeOn(AppSchedulers.io());
    }

    @Override
    public a0_2<Workspace> getWorkspace(String id) {
        return getApiService().getWorkspace(id).I(AppSchedulers.io());
    }

    //得到共享节点
    @Override
    public r_2<Node> shareNode(String workspaceId, String nodeId, ShareNodeBody shareNodeBody) {
        return getApiService().shareNode(workspaceId, nodeId, shareNodeBody).subscribeOn(AppSchedulers.io());
    }

    //返回工作空间成员
    @Override
    public r_2<HttpResult<List<WorkspaceMember>>> listWorkspaceMembers(String workspaceId, String name, int limit) {
        return getApiService().listWorkspaceMembers(workspaceId, name, limit).subscribeOn(AppSchedulers.io());
    }

    //退出这个工作区
    @Override
    public io.reactivex.a_2 leaveWorkspace(String workspaceId, String userId) {
        return getApiService().leaveWorkspace(workspaceId, userId).G(AppSchedulers.io());
    }

    @Override
    public r_2<HttpResult<List<OrganizationMember>>> listOrganizationMembers(String organizationId, String workspaceId, String name, int limit) {
        return getApiService().listOrganizationMembers(organizationId, workspaceId, name, limit).subscribeOn(AppSchedulers.io());
    }

    @Override
    public io.reactivex.a_2 registerDeviceToken(DeviceTokenBody body) {
        return getApiService().registerDeviceToken(body).G(AppSchedulers.io());
    }

    @Override
    public io.reactivex.a_2 updateNodeProperty(String workspaceId, String nodeId, String value, String key) {
        // value and key are forwarded in this order, matching the interface's attribute then
        // value.
        return getApiService().updateNodeProperty(workspaceId, nodeId, value, key).G(AppSchedulers.io());
    }

    @Override
    public r_2<Node> moveNode(String srcWorkspaceId, String nodeId, MoveNodeBody moveNodeBody) {
        // Uses the Gson-based client rather than getApiService.
        return getCoreApiService().moveNode(srcWorkspaceId, nodeId, moveNodeBody).subscribeOn(AppSchedulers.io());
    }

    @Override
    public r_2<HttpResult<List<Node>>> listChildNodes(String workspaceId, String nodeId) {
        return getApiService().listChildNodes(workspaceId, nodeId).subscribeOn(AppSchedulers.io());
    }

    //请求失败时改用备用客户端获取
    @Override
    public a0_2<Workspace> getWorkspaceByProject(String projectId, String organizationId) {
        // extractWorkspace unwraps the result; fallbackWorkspace supplies a request through the
        // ApiClient for the same project and organization.
        return getApiService().getWorkspaceByProject(projectId, organizationId).x(result -> extractWorkspace(result))
            .A(throwable -> fallbackWorkspace(projectId, organizationId, throwable))
            .I(AppSchedulers.io());
    }

    //获得我的角色http请求
    @Override
    public a0_2<RoleMine> getMyRole(String nodeId) {
        return getApiService().getMyRole(nodeId).I(AppSchedulers.io());
    }

    @Override
    public io.reactivex.a_2 unshareNode(String workspaceId, String nodeId) {
        return getApiService().unshareNode(workspaceId, nodeId).G(AppSchedulers.io());
    }

    //分离节点成员
    @Override
    public io.reactivex.a_2 removeNodeMember(String workspaceId, String nodeId, String userId) {
        return getApiService().removeNodeMember(workspaceId, nodeId, userId).G(AppSchedulers.io());
    }

    //删除节点
    @Override
    public io.reactivex.a_2 deleteNode(String workspaceId, String nodeId) {
        return getApiService().deleteNode(workspaceId, nodeId).G(AppSchedulers.io());
    }

    //拿到节点
    @Override
    public r_2<Node> getNode(String workspaceId, String nodeId) {
        return getApiService().getNode(workspaceId, nodeId).subscribeOn(AppSchedulers.io());
    }

    //创建文档
    @Override
    public r_2<Node> createDocument(String workspaceId, CreateDocumentBody createFileBody) {
        // Uses the Gson-based client rather than getApiService.
        return getCoreApiService().createDocument(workspaceId, createFileBody).subscribeOn(AppSchedulers.io());
    }

    //获得共享url
    @Override
    public r_2<SharedUrl> getSharedUrl(String workspaceId, String nodeId) {
        return getApiService().getSharedUrl(workspaceId, nodeId).subscribeOn(AppSchedulers.io());
    }

    @Override
    public r_2<Node> createFolder(String workspaceId, CreateFolderBody createFolderBody) {
        // Uses the Gson-based client rather than getApiService.
        return getCoreApiService().createFolder(workspaceId, createFolderBody).subscribeOn(AppSchedulers.io());
    }

    @Override
    public io.reactivex.a_2 updateNodeRole(String workspaceId, String nodeId, String userId, RoleIdBody map) {
        return getApiService().updateNodeRole(workspaceId, nodeId, userId, map).G(AppSchedulers.io());
    }

    //返回该节点的成员
    @Override
    public r_2<HttpResult<List<NodeMember>>> listNodeMembers(String workspaceId, String nodeId, String pageToken, int limit) {
        return getApiService().listNodeMembers(workspaceId, nodeId, pageToken, limit).subscribeOn(AppSchedulers.io());
    }

    private static Workspace extractWorkspace(WorkspaceByProjectResult workspaceByProjectResult) throws Exception {
        // Returns the nested workspace field; a null result throws NullPointerException.
        return workspaceByProjectResult.workspace;
    }

    private e0_2 fallbackWorkspace(String projectId, String organizationId, Throwable throwable) throws Exception {
        // The throwable is ignored; the same project and organization ids go to a client from the
        // factory.
        return getApiClient().getWorkspaceByProject(projectId, organizationId);
    }
}
