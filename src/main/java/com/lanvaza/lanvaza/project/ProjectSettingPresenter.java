/*
 * Backs the project settings screen. The constructor immediately loads the project together with
 * its tags. When both arrive, onProjectLoaded stores the project, sets the starred LiveData,
 * builds an edit request from the project's current values and fills the view; for a project with
 * an organization, the organization is fetched as well and loading stays shown until it arrives.
 * Later actions such as archive, suspend, quit, leave, push status and saving edits read the
 * stored project, so they rely on loading having finished. saveChanges copies the form into the
 * edit request and, for organization projects, sends the added and removed tag ids before saving
 * the project.
 */
package com.lanvaza.lanvaza.project;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.core.ProjectGroup;
import app.core.RolePermissions;

import com.lanvaza.domain.grayscale.GrayscaleFeatures;
import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Project;
import com.lanvaza.model.ProjectTag;
import com.lanvaza.model.request.ProjectEditRequest;
import com.lanvaza.permission.ProjectPermission;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.todo.R;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.utils.ValidationUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import schedulers.SchedulerProvider;

public class ProjectSettingPresenter extends BasePresenter {

    /**
     * getProjectStatus returns exactly one of these values; archived takes precedence over
     * suspended, and a project not yet loaded counts as normal.
     */
    public enum ProjectStatus {isSuspended, isArchive, normal}

    protected String[] visibilityTypes = new String[]{"project", "organization", "all"};
    private ProjectGroup projects;
    private OrganizationLogic organizationLogic;
    private Project project;
    private Organization organization;
    private ProjectPermission permission;
    private ProjectEditRequest editRequest;
    private boolean loaded;
    private ProjectSettingView settingView;
    /**
     * Set from the loaded project's star flag on the main thread; observers see no value until
     * loading completes.
     */
    private MutableLiveData<Boolean> starred = new MutableLiveData<>();

    public ProjectSettingPresenter(ProjectSettingView settingView, String projectId) {
        this.settingView = settingView;
        projects = new ProjectGroup();
        organizationLogic = new OrganizationLogic();
        // Loading starts in the constructor, so project, permission and editRequest stay null
        // until the result arrives; getters and actions used before then see those nulls.
        loadProject(projectId);
    }

    /**
     * Compares the current project id with each of the four global projects held by the project
     * group and clears every one that matches, so none of them keeps pointing at this project.
     */
    private void refreshRelatedProjects() {
        Project taskProject = projects.getGlobalTaskProject();
        Project eventProject = projects.getGlobalEventProject();
        Project postProject = projects.getGlobalPostProject();
        Project workProject = projects.getGlobalWorkProject();
        if (taskProject != null && project.get_id().equals(taskProject.get_id())) {
            projects.clearGlobalTaskProject();
        }
        if (eventProject != null && project.get_id().equals(eventProject.get_id())) {
            projects.clearGlobalEventProject();
        }
        if (postProject != null && project.get_id().equals(postProject.get_id())) {
            projects.clearGlobalPostProject();
        }
        if (workProject != null && project.get_id().equals(workProject.get_id())) {
            projects.clearGlobalWorkProject();
        }
    }

    private void bindProject(Project project) {
        // Permission and the edit request are rebuilt on every bind; buildEditRequest reads the
        // project field rather than this parameter, and onProjectLoaded sets that field before
        // calling here.
        permission = new ProjectPermission(project);
        buildEditRequest();
        // The first argument is true only when the project has a non-blank organization id.
        settingView.showDescriptionState(!ValidationUtils.isBlank(project.get_organizationId()), editRequest.visibility);
        settingView.showLoading();
        settingView.setEditable(permission.canProjectPutInfo());
        settingView.setArchivedState(ProjectGroup.isProjectAdmin(project));
        settingView.setSuspendedState(ProjectGroup.canSuspendProject(project));
        settingView.setPublicState(project.isPublic());
        // True only when the project can be deleted and is currently archived.
        settingView.setVisibleState(project.isCanDelete() && getProjectStatus() == ProjectStatus.isArchive);
        settingView.showTagName(project.getLogo());
        settingView.setName(project.getName());
        settingView.showLogo(project.getDescription());
        settingView.showTags(project.getProjectTags());
        settingView.showError(project.getVisibility());
        settingView.showStatus(getProjectStatus());
        // Both date states are enabled unless the project's normal type is "light".
        settingView.setEndDateState(!"light".equals(project.getNormalType()), project.getStartDate());
        settingView.setDateState(!"light".equals(project.getNormalType()), project.getEndDate());
        // The organization is fetched only when the organization id is not blank. In that case
        // hideLoading runs in onOrganizationLoaded instead of here, so loading stays visible until
        // the organization arrives.
        if (!ValidationUtils.isBlank(project.get_organizationId())) {
            organizationLogic.getOrganizationOrFirst(project.get_organizationId())
                    .observeOn(SchedulerProvider.mainThread())
                    .doOnNext(this::onOrganizationLoaded)
                    .subscribe();
        } else {
            settingView.hideLoading();
        }
    }


    private void loadProject(String projectId) {
        Observable<Project> source = projects.getProjectById(projectId);
        // Tags are fetched only when a last workspace id exists and is not a personal workspace;
        // otherwise a source that emits one empty list still gives zip its second item.
        Observable<List<ProjectTag>> tagSource = !ValidationUtils.isBlank(projects.getLastWorkspaceId())
                && !OrganizationLogic.isPersonalWorkspaceId(projects.getLastWorkspaceId())
                ? projects.getProjectTags(projects.getLastWorkspaceId(), projectId).toObservable() : Observable.just(new ArrayList<>());
        // zip pairs the project with a tag list, and attachTags stores the tags on the project
        // before it reaches onProjectLoaded.
        Observable.zip(source, tagSource, ProjectSettingPresenter::attachTags)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::onProjectLoaded);
    }

    private void showProgress(Disposable disposable) throws Exception {
        settingView.showProgressDialog(R.string.wait);
    }

    private void dismissProgress() throws Exception {
        settingView.dismissProgressDialog();
    }

    private void showCompleted() throws Exception {
        settingView.showDeleteDialog();
    }

    private void hideProgress() throws Exception {
        settingView.dismissProgressDialog();
    }

    private void showRetryState() throws Exception {
        settingView.showDatePicker();
    }

    private void showProgressOnStart(Disposable disposable) throws Exception {
        settingView.showProgressDialog(R.string.wait);
    }

    private void onOrganizationLoaded(Organization organization) throws Exception {
        this.organization = organization;
        settingView.hideLoading();
    }

    private static Project attachTags(Project project, List tags) throws Exception {
        project.setProjectTags(tags);
        return project;
    }

    /**
     * loaded becomes true before the view is filled, so isLoaded reports true as soon as the
     * project is known.
     */
    private void onProjectLoaded(Project project) throws Exception {
        this.project = project;
        starred.setValue(project.isStar());
        loaded = true;
        bindProject(project);
        settingView.setTagState(ProjectGroup.isPersonalOrg(project));
        // Push is enabled when the project's push status flag is false.
        settingView.setPushEnabled(!project.isPushStatus());
    }

    private void showLoadingBar(Disposable disposable) throws Exception {
        settingView.showProgressBar();
    }

    private void dismissLoadingBar() throws Exception {
        settingView.dismissProgressBar();
    }

    /**
     * After the leave call succeeds, global references to this project are cleared before the
     * result is shown.
     */
    private void onPatchSuccess() throws Exception {
        refreshRelatedProjects();
        settingView.dismissProgressDialog();
        settingView.showSaveResult();
    }

    private void onPatchFailed(Throwable throwable) throws Exception {
        settingView.dismissProgressDialog();
    }

    private static void onTagsUpdated() throws Exception {
    }

    private static void showErrorToast(Throwable throwable) throws Exception {
        // The message resource is chosen by the grayscale always-allowed flag.
        ToastUtils.showToastRes(GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.text_project_setting_presenter_138f : R.string.text_project_setting_presenter_c0c);
    }

    private void showSavingDialog(Disposable disposable) throws Exception {
        settingView.showProgressDialog(R.string.wait);
    }

    private void dismissSavingDialog() throws Exception {
        settingView.dismissProgressDialog();
    }

    private void onSaveFinished() throws Exception {
        settingView.hideSettings();
    }

    public void toggleArchive() {
        // Sends the opposite of the current state: an archived project is unarchived, and a
        // project in any other state is archived.
        final boolean archived = getProjectStatus() == ProjectStatus.isArchive;
        projects.setProjectArchived(project.get_id(), !archived)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::showProgress)
                .doOnTerminate(this::dismissProgress)
                .subscribe(this::showCompleted);
    }

    private void buildEditRequest() {
        editRequest = new ProjectEditRequest();
        editRequest.category = project.getCategory();
        editRequest.description = project.getDescription();
        editRequest.logo = project.getLogo();
        editRequest.name = project.getName();
        editRequest.visibility = project.getVisibility();
    }

    public boolean canManageProject() {
        // True when the project has no plan and the project role is viewer or member; otherwise
        // the organization's role level decides, using the same two roles. With both project and
        // organization null the result is false.
        if (project != null && !ProjectGroup.hasPlan(project) && (RolePermissions.isViewerRoleId(project.getRoleLevel()) || RolePermissions.isMemberRoleId(project.getRoleLevel()))) {
            return true;
        } else if (organization != null && (RolePermissions.isViewerRoleId(organization.getRoleLevel()) || RolePermissions.isMemberRoleId(organization.getRoleLevel()))) {
            return true;
        }
        return false;
    }

    public boolean canPutInfo() {
        // False until a project has been bound, because permission is created in bindProject.
        return permission != null && permission.canProjectPutInfo();
    }

    public void quitProject() {
        projects.dismissProject(project.get_id())
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::showProgressOnStart)
                .doOnTerminate(this::hideProgress)
                .subscribe(this::showRetryState);
    }

    public Observable<Project> saveProject(String projectId, ProjectEditRequest request) {
        // Shows the wait dialog at call time, before the returned update is subscribed;
        // saveChanges dismisses it after the update terminates.
        settingView.showProgressDialog(R.string.wait);
        return projects.updateProject(projectId, request);
    }

    public LiveData<Boolean> getStarredLiveData() {
        return starred;
    }

    public Project getProject() {
        return project;
    }

    /**
     * Example: a project flagged both archived and suspended reports isArchive, because that check
     * runs first.
     */
    public ProjectStatus getProjectStatus() {
        if (project == null) {
            return ProjectStatus.normal;
        } else if (project.isArchived()) {
            return ProjectStatus.isArchive;
        } else if (project.isSuspended()) {
            return ProjectStatus.isSuspended;
        }
        return ProjectStatus.normal;
    }

    public String getVisibility() {
        // Needs a bound project, since editRequest is only created in bindProject.
        return editRequest.visibility;
    }

    public String[] getVisibilityTypes() {
        return visibilityTypes;
    }

    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void start() {
        super.start();
        settingView.initView();
    }

    public void updateStar(boolean showPush) {
        // Requests the push status for the given flag and passes the result to the view, with the
        // progress bar shown while the request runs.
        projects.getProjectPushStatus(project.get_id(), showPush)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::showLoadingBar)
                .doOnTerminate(this::dismissLoadingBar)
                .subscribe(settingView::showPushStatus);
    }

    public void deleteCurrentProject() {
        settingView.showProgressDialog(R.string.wait);
        projects.leaveProject(project.get_id())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::onPatchSuccess, this::onPatchFailed);
    }

    /**
     * Only changes the pending request; nothing is sent until saveChanges.
     */
    public void setLogo(String logo) {
        editRequest.logo = logo;
    }

    public void setVisibility(String visibility) {
        editRequest.visibility = visibility;
        settingView.showError(visibility);
    }

    public void updateCustomVisibility(boolean canView) {
        // A failure shows a toast; success does nothing further.
        projects.updateProjectPermission(project.get_organizationId(), project.get_id(), canView)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(ProjectSettingPresenter::onTagsUpdated, throwable -> showErrorToast(throwable));
    }

    public void setVisibilityTypes(String[] visibilityTypes) {
        this.visibilityTypes = visibilityTypes;
    }

    public void toggleSuspend() {
        // Uses the same toggle pattern as archive: a suspended project is resumed, and a project
        // in any other state is suspended.
        final boolean suspend = getProjectStatus() == ProjectStatus.isSuspended;
        projects.setProjectSubscription(project.get_id(), !suspend)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::showSavingDialog)
                .doOnTerminate(this::dismissSavingDialog)
                .subscribe(this::onSaveFinished);
    }

    public void saveChanges() {
        String name = settingView.getName();
        String description = settingView.getDescription();
        List<String> tagIds = settingView.getTags();
        Date startDate = settingView.getEndDate();
        Date endDate = settingView.getStartDate();

        // A blank name skips saving entirely and calls showMembers instead.
        if (!ValidationUtils.isBlank(name)) {
            editRequest.startDate = startDate;
            editRequest.endDate = endDate;
            editRequest.name = name;
            editRequest.description = description;
            editRequest.projectTagIds = tagIds;
            // Only organization projects compute a tag diff; projects without an organization send
            // the tag ids through the edit request alone.
            if (!ValidationUtils.isBlank(project.get_organizationId())) {
                List<String> addedTagIds = new ArrayList<>();
                List<String> removedTagIds = new ArrayList<>();
                // With no existing tags, every selected id counts as added. Example: old tags
                // {a,b} and new tags {b,c} give removed [a] and added [c].
                if (project.getProjectTags() == null || project.getProjectTags().isEmpty()) {
                    addedTagIds.addAll(settingView.getTags());
                } else {
                    List<String> newTagIds = settingView.getTags();
                    List<String> oldTagIds = new ArrayList<>();
                    for (ProjectTag tag : project.getProjectTags()) {
                        oldTagIds.add(tag.get_id());
                        if (!newTagIds.contains(tag.get_id())) {
                            removedTagIds.add(tag.get_id());
                        }
                    }
                    for (String tagId : newTagIds) {
                        if (!oldTagIds.contains(tagId)) {
                            addedTagIds.add(tagId);
                        }
                    }
                }
                // saveProject runs while the concat is built, so the wait dialog appears before
                // the tag update starts. concat subscribes to the save only after the first source
                // completes, and when no tags changed, an already-completed source lets the save
                // start at once.
                Observable.concat(addedTagIds.isEmpty() && removedTagIds.isEmpty()
                                ? Completable.complete().toObservable()
                                : projects.updateProjectMemberLists(project.get_organizationId(),
                                project.get_id(), addedTagIds, removedTagIds).toObservable(),
                        saveProject(project.get_id(), editRequest))
                        .observeOn(SchedulerProvider.mainThread())
                        .doAfterTerminate(settingView::dismissProgressDialog)
                        .subscribe(settingView::showProject);
            } else {
                saveProject(project.get_id(), editRequest)
                        .observeOn(SchedulerProvider.mainThread())
                        .doAfterTerminate(settingView::dismissProgressDialog)
                        .subscribe(settingView::showProject);
            }
        } else {
            settingView.showMembers();
        }
    }
}
