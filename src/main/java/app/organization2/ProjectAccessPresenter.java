/*
 * Loads data for a project access screen. loadProjectAccess fetches one project's access settings
 * through ProjectGroup, and loadOrgMembers fetches an organization's projects and members through
 * OrganizationLogic. Both show progress first, then on the main thread hide it and pass the result
 * to the ProjectAccessView; a failure only hides progress.
 */
package app.organization2;

import app.core.ProjectGroup;

import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.response.ProjectAccessResponse;
import com.lanvaza.lanvaza.common.BasePresenter;

public class ProjectAccessPresenter extends BasePresenter {
    private ProjectAccessView view;
    private ProjectGroup accessRepository;
    private OrganizationLogic organizationLogic;

    public ProjectAccessPresenter(ProjectAccessView view) {
        this.view = view;
        this.organizationLogic = new OrganizationLogic();
        this.accessRepository = new ProjectGroup();
    }

    public void loadProjectAccess(String projectId) {
        view.showProgressBar();
        accessRepository.getProjectAccess(projectId)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        response -> handleAccess(projectId, response),
                        error -> handleAccessError(error)
                );
    }

    private void handleAccess(String projectId, ProjectAccessResponse response) throws Exception {
        view.dismissProgressBar();
        // The projectId from the request is handed back with the response, so the view knows which
        // project the response belongs to.
        view.showAccess(response, projectId);
    }

    private void handleAccessError(Throwable error) throws Exception {
        view.dismissProgressBar();
    }

    public void loadOrgMembers(String orgId) {
        view.showProgressBar();
        organizationLogic.getProjectsAndMembers(orgId)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        response -> handleMembers(response),
                        error -> handleMembersError(error)
                );
    }

    private void handleMembers(OrganizationLogic.ProjectsAndMembers response) throws Exception {
        view.dismissProgressBar();
        // The combined response is split into its projects and members lists for the view.
        view.showProjectsAndMembers(response.projects, response.members);
    }

    private void handleMembersError(Throwable error) throws Exception {
        view.dismissProgressBar();
    }
}
