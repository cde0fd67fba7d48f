package app.fallback;

import com.lanvaza.thoughts.model.Workspace;

import app.network3.WorkspaceApi;
import io.reactivex.Single;

/**
 * Second way to reach the workspace service, used by thoughts.api.ThoughtsApiImpl when the first
 * request for a project's workspace fails: asks the same relation endpoint through the given client
 * and unwraps the workspace from its result.
 */
public class ApiClient {
    private final WorkspaceApi api;

    public ApiClient(WorkspaceApi api) {
        this.api = api;
    }

    public Single<Workspace> getWorkspaceByProject(String projectId, String organizationId) {
        return api.getWorkspaceByProject(projectId, organizationId).map(result -> result.workspace);
    }
}
