/*
 * Serves the project service interface from local storage rather than a remote service. Real work
 * is limited to a handful of project lookups and writes. Those methods wrap calls on the project
 * repository in RxJava sources built with create or fromAction and subscribed on the database
 * scheduler, so the work runs only when subscribed and off the caller's thread. The default task
 * field layout comes from a bundled JSON asset. Every other method answers with a fixed result: an
 * empty, never-terminating, failing or completed stream, a blank Project, or an
 * UnsupportedOperationException thrown at call time, so callers must be ready for each of these
 * shapes.
 */
package app.local;

import android.os.Build;

import androidx.annotation.RequiresApi;

import app.draft.OrganizationRepository;
import app.draft.ProjectRepository;
import app.draft.Repositories;
import app.draft.RoleRepository;

import api2.ProjectService;

import appcontext.AppContextHolder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanvaza.model.Activity;
import com.lanvaza.model.CommonGroupEntity;
import com.lanvaza.model.CustomField;
import com.lanvaza.model.Group;
import com.lanvaza.model.InviteInfo;
import com.lanvaza.model.InviteLink;
import com.lanvaza.model.InviteLinkPersonal;
import com.lanvaza.model.KanbanConfig;
import com.lanvaza.model.OrderType;
import com.lanvaza.model.PermissionBinding;
import com.lanvaza.model.Project;
import com.lanvaza.model.ProjectActivity;
import com.lanvaza.model.ProjectBoard;
import com.lanvaza.model.ProjectStatusSetting;
import com.lanvaza.model.ProjectTag;
import com.lanvaza.model.ProjectTagMember;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskPriorityConfig;
import com.lanvaza.model.TaskRemind;
import com.lanvaza.model.Team;
import com.lanvaza.model.calendar.WorkCalendar;
import com.lanvaza.model.customfield.CustomFieldIds;
import com.lanvaza.model.customfield.FileValueBody;
import com.lanvaza.model.customfield.ValueBody;
import com.lanvaza.model.report.ReportPoints;
import com.lanvaza.model.report.ReportSummary;
import com.lanvaza.model.request.ProjectEditRequest;
import com.lanvaza.model.response.OrgFeatureResponse;
import com.lanvaza.model.response.PagedResponse;
import com.lanvaza.model.response.ProjectAccessResponse;
import com.lanvaza.model.response.ProjectPushStatusResponse;
import com.lanvaza.model.response.ProjectTagCount;
import com.lanvaza.model.response.ProjectTagCountRequest;
import com.lanvaza.model.response.ReportResponse;
import com.lanvaza.model.response.StarResponse;
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig;
import com.lanvaza.model.scrum.Sprint;
import com.lanvaza.model.taskboard.TaskBoardGroup;
import com.lanvaza.model.taskboard.TaskGroupInfo;
import com.lanvaza.model.taskboard.VerifyTaskGroupRequest;
import com.lanvaza.model.taskflow.TaskFlow;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Single;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import dbthread.DbExecutors;

/**
 * Db implementation of Project Repository.
 */
public class DbProjectRepository implements ProjectService {

    /**
     * Only this repository is called by the methods below: findProject, updateProjectVisibility,
     * setProjectNotify, leaveProject and getPushStatus all go through it. It is obtained once per
     * instance from the shared repository registry.
     */
    private ProjectRepository projectDao = Repositories.getProjectRepository();
    private RoleRepository statusDao = Repositories.getRoleRepository();
    private OrganizationRepository memberDao = Repositories.getOrganizationRepository();

    /**
     * Single.never neither emits nor errors, so a subscriber without a timeout waits until it
     * disposes.
     */
    @Override
    public Single<WorkCalendar> getWorkCalendar(String projectId) {
        return Single.never();
    }

    /**
     * Completes at once with no report, so downstream operators that demand an item, such as
     * firstOrError, fail with NoSuchElementException.
     */
    @Override
    public Observable<ReportResponse> getReport(String projectId) {
        return Observable.empty();
    }

    /**
     * None of the organization, project or date arguments are read; the stream completes with no
     * points.
     */
    @Override
    public Observable<ReportPoints> getReportPoints(String orgId,
                                                    String projectId,
                                                    String startDate,
                                                    String endDate) {
        return Observable.empty();
    }

    /**
     * Throws synchronously when called rather than returning a failing Observable. Error handlers
     * attached to the stream never see it, so the caller must catch it around the call itself.
     */
    @Override
    public Observable<ReportSummary> getReportSummary(String projectId) {
        throw new UnsupportedOperationException("Db Repository not support get project report summary");
    }

    /**
     * The paging, sorting and completion arguments are never read; the exception is raised before
     * any stream exists. The three list methods that follow behave the same way.
     */
    @Override
    public Observable<List<Task>> listTasksFiltered(String projectId,
                                                    int fromIndex,
                                                    int size,
                                                    String sortBy,
                                                    String order,
                                                    boolean containCompleted) {
        throw new UnsupportedOperationException("Db Repository not support get project report accomplished tasks");
    }

    @Override
    public Observable<List<Task>> listTasksByRange(String projectId,
                                                   int fromIndex,
                                                   int size) {
        throw new UnsupportedOperationException("Db Repository not support get project report not started tasks");
    }

    @Override
    public Observable<List<Task>> listProjectTasks(String projectId,
                                                   int fromIndex,
                                                   int size,
                                                   String sortBy,
                                                   String order) {
        throw new UnsupportedOperationException("Db Repository not support get project report progress tasks");
    }

    @Override
    public Observable<List<Task>> listTasksPage(String projectId,
                                                int pageNum,
                                                int pageSize) {
        throw new UnsupportedOperationException("Db Repository not support get project report unassigned tasks");
    }

    /**
     * An empty Observable emits no list at all, not even an empty one, so onNext is never called.
     * The custom-field lookups down to listTemplateFields all answer this way.
     */
    @Override
    public Observable<List<CustomField>> listCustomFieldsByOrg(String organizationId) {
        return Observable.empty();
    }

    @Override
    public Observable<List<CustomField>> listCustomFieldsByType(String projectId, String type) {
        return Observable.empty();
    }

    @Override
    public Observable<List<CustomField>> listLayoutFields(String projectId) {
        return Observable.empty();
    }

    @Override
    public Observable<List<CustomField>> listStageFields(String projectId) {
        return Observable.empty();
    }

    @Override
    public Observable<List<CustomField>> listSceneFields(String projectId) {
        return Observable.empty();
    }

    @Override
    public Observable<List<CustomField>> listTemplateFields(String projectId) {
        return Observable.empty();
    }

    /**
     * Only the scene value "task" yields data: a one-element list holding the bundled default
     * layout. The projectId and the three flags are ignored, and any other scene completes without
     * emitting.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public Observable<List<ProjectSceneFieldConfig>> listSceneFieldConfigs(String projectId,
                                                                           String scene,
                                                                           boolean requireDetail,
                                                                           boolean withPermissions,
                                                                           boolean loadTaskOptionByUse) {
        Observable<List<ProjectSceneFieldConfig>> emptyObservable =
                Observable.empty();
        // Calling equals on the constant keeps a null scene on the empty branch instead of
        // throwing.
        if ("task".equals(scene)) {
            // The asset is read here on the calling thread while the stream is being built, not at
            // subscription. toList gathers the single config into a list such as [config] and
            // toObservable turns that back into one emission followed by completion.
            return Observable.just(loadDefaultTaskFieldConfig()).toList().toObservable();
        } else {
            return emptyObservable;
        }
    }

    /**
     * Opens default_task_field_config.json from the app assets through the global context holder
     * and maps it onto ProjectSceneFieldConfig with Gson. When opening or reading the asset throws
     * IOException, the error is only printed and the method returns null.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private ProjectSceneFieldConfig loadDefaultTaskFieldConfig() {
        // Declared outside the try so the finally block can close whatever was opened; each stays
        // null if an earlier step threw.
        InputStream is = null;
        InputStreamReader streamReader = null;
        try {
            is = AppContextHolder.getInstance().getContext().getAssets()
                    .open("default_task_field_config.json");
            streamReader = new InputStreamReader(is);
            Gson gson = new GsonBuilder().create();
            return gson.fromJson(streamReader, ProjectSceneFieldConfig.class);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each close has its own try so that a failure closing the stream still lets the
            // reader be closed.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (streamReader != null) {
                try {
                    streamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an IOException, since the successful path returns inside the try.
        return null;
    }

    @Override
    public Observable<List<Team>> listProjectTeams(String projectId) {
        return Observable.empty();
    }

    @Override
    public Observable<List<Group>> listProjectGroups(String projectId) {
        return Observable.empty();
    }

    /**
     * No access data is emitted; callers see completion only.
     */
    @Override
    public Observable<ProjectAccessResponse> getProjectAccess(String projectId) {
        return Observable.empty();
    }

    /**
     * Like the other throwing stubs, this fails at call time, so no Observable is ever returned to
     * the caller.
     */
    @Override
    public Observable<String> getProjectExportUrl(String projectId,
                                                  String projectName,
                                                  String exportType) {
        throw new UnsupportedOperationException("Db Repository not support get OriginLink");
    }

    /**
     * Nothing is written locally and no Project is emitted. The stream completes immediately, so a
     * caller waiting for the created project receives nothing.
     */
    @Override
    public Observable<Project> createProject(final String organizationId,
                                             final String projectName,
                                             String templateId,
                                             final String description,
                                             List<String> visibleMembers) {
        return Observable.empty();
    }

    /**
     * Throws before any stream exists, so the edit request is never read.
     */
    @Override
    public Observable<Project> updateProject(String projectId,
                                             ProjectEditRequest projectEditRequest) {
        throw new UnsupportedOperationException("Db Repository not support update project");
    }

    /**
     * No activity is recorded and none is emitted, whatever the pushActivity flag.
     */
    @Override
    public Observable<Activity> createProjectActivity(String projectId,
                                                      String orgId,
                                                      String title,
                                                      String titleExtra,
                                                      List<String> extraMembers,
                                                      boolean pushActivity) {
        return Observable.empty();
    }

    /**
     * Fails on subscription with a plain Throwable rather than an Exception, so handlers that
     * filter on Exception types will not match it. The same holds for the other Single.error stubs
     * below.
     */
    @Override
    public Single<List<TaskBoardGroup>> listTaskBoardGroups(String projectId,
                                                            String groupId) {
        return Single.error(new Throwable("Db Repository not support get project task board"));
    }

    @Override
    public Single<PagedResponse<TaskGroupInfo>> verifyTaskGroups(String projectId,
                                                                 VerifyTaskGroupRequest request) {
        return Single.error(new Throwable("Db Repository not support get project task group"));
    }

    @Override
    public Single<PagedResponse<TaskFlow>> listTaskFlows(String projectId, boolean includePublic) {
        return Single.error(new Throwable("Db Repository not support get project task flow"));
    }

    /**
     * Never emits a star result, so a caller chaining on it waits until it disposes.
     */
    @Override
    public Single<StarResponse> starProject(String projectId, String orgId, String userId) {
        return Single.never();
    }

    /**
     * Completes without a project list, so no local project rows are returned here.
     */
    @Override
    public Observable<List<Project>> listAllProjects(String organizationId) {
        return Observable.empty();
    }

    /**
     * The query and page index are ignored; every call fails with the same error on subscription.
     */
    @Override
    public Single<List<Project>> listProjectsByTeam(String organizationId,
                                                    String teamId,
                                                    String query,
                                                    int pageIndex) {
        return Single.error(new Throwable("Db Repository not support recommend projects"));
    }

    @Override
    public Single<PagedResponse<Project>> listProjectsByStatus(String organizationId,
                                                               String statusId,
                                                               int pageIndex,
                                                               OrderType sequence) {
        return Single.error(new Throwable("Db Repository not support get joined project " +
                " in org"));
    }

    @Override
    public Single<PagedResponse<Project>> listProjectsByTag(String tagId,
                                                            String orgId,
                                                            int pageIndex,
                                                            OrderType sequence) {
        return Single.error(new Throwable("Db Repository does't support get starred project"));
    }

    @Override
    public Single<PagedResponse<Project>> listProjectsByMember(String organizationId,
                                                             String userId,
                                                             int pageIndex) {
        return Single.error(new Throwable("Db Repository not support getting recently visited projects in org."));
    }

    /**
     * Never terminates, so a tag lookup needs a timeout or disposal on the caller's side.
     */
    @Override
    public Single<List<ProjectTag>> listProjectTags(String organizationId,
                                                    String query) {
        return Single.never();
    }

    /**
     * Throws at call time instead of returning Completable.error, so andThen chains built on it
     * never get constructed.
     */
    @Override
    public Completable removeProjectTag(String projectId,
                                     String groupId) {
        throw new UnsupportedOperationException("Db Repository not support bind group to project");
    }

    @Override
    public Completable setTaskFlowEnabled(String projectId,
                                        String groupId,
                                        boolean removeMembers) {
        throw new UnsupportedOperationException("Db Repository not support unbind group to project");
    }

    @Override
    public Completable updateProject(String projectId, String tagId) {
        throw new UnsupportedOperationException("Db Repository not support bind team to project");
    }

    @Override
    public Completable addProjectTags(String projectId,
                                      List<String> memberIds) {
        throw new UnsupportedOperationException("Db Repository not support add member to project");
    }

    @Override
    public Completable addTagMember(String tagId,
                                    String memberId) {
        throw new UnsupportedOperationException("Db Repository not support subscribe " +
                " project");
    }

    @Override
    public Completable deleteProject(String organizationId) {
        throw new UnsupportedOperationException("Db Repository not support subscribe all project");
    }

    @Override
    public Single<PagedResponse<ProjectTagMember>> listTagMembers(String tagId,
                                                                  String organizationId,
                                                                  int pageIndex) {
        return Single.error(new Throwable("Db Repository not support such operation"));
    }

    /**
     * Reports success without changing anything. addProjectTeam and addProjectGroup below answer
     * with the same no-op completion.
     */
    @Override
    public Completable removeTagMember(String tagId,
                                       String memberId) {
        return Completable.complete();
    }

    @Override
    public Completable addProjectTeam(String projectId, String teamId) {
        return Completable.complete();
    }

    @Override
    public Completable addProjectGroup(String projectId, String groupId) {
        return Completable.complete();
    }

    /**
     * The request body is never read; the call throws before it is used.
     */
    @Override
    public Completable patchProject(String projectId, okhttp3.RequestBody body) {
        throw new UnsupportedOperationException("Unsupported");
    }

    @Override
    public Completable deleteProjectGroup(String projectId, String groupId) {
        throw new UnsupportedOperationException("Unsupported");
    }

    @Override
    public Completable setProjectRole(String projectId, String roleId) {
        throw new UnsupportedOperationException("Unsupported");
    }

    /**
     * Never completes or fails, so any andThen step chained after it waits until the subscription
     * is disposed.
     */
    @Override
    public Completable batchUpdateMembers(String organizationId,
                                            String projectId,
                                            List<String> addIds,
                                            List<String> removeIds) {
        return Completable.never();
    }

    /**
     * Unlike the throwing stubs, the failure here is delivered through the Completable's onError
     * at subscription.
     */
    @Override
    public Completable setProjectOwner(String projectId, String userId) {
        return Completable.error(new UnsupportedOperationException("Db Repository does not support sending project invite message"));
    }

    /**
     * Neither paging nor the type group is read; the stream completes with no activities.
     */
    @Override
    public Observable<List<ProjectActivity>> listProjectActivities(String projectId,
                                                                   int pageIndex,
                                                                   int pageSize,
                                                                   String typeGroup) {
        return Observable.empty();
    }

    @Override
    public Observable<List<Activity>> listProjectActivityFeed(String projectId,
                                                     int pageNum,
                                                     int pageSize) {
        return Observable.empty();
    }

    /**
     * Never terminates, so a count request has to be bounded by the caller.
     */
    @Override
    public Single<List<ProjectTagCount>> countProjectTags(String organizationId,
                                                           ProjectTagCountRequest countRequest) {
        return Single.never();
    }

    /**
     * The lookup is deferred to subscription and runs on the database scheduler. The stream emits
     * the stored project, or completes empty when no row matches the id. An exception thrown by
     * the repository reaches the subscriber as onError.
     */
    @Override
    public Maybe<Project> findProject(final String projectId) {
        return Maybe.<Project>create(emitter -> loadProject(projectId, emitter))
                .subscribeOn(DbExecutors.getScheduler());
    }

    private void loadProject(String projectId, MaybeEmitter<Project> emitter) throws Exception {
        Project project = projectDao.findProject(projectId);
        if (project != null) {
            emitter.onSuccess(project);
        }
        // After onSuccess the Maybe emitter has already terminated, so this call is ignored. It
        // only takes effect in the not-found case, where it ends the stream empty.
        emitter.onComplete();
    }

    /**
     * Only a change to public touches storage, and that change removes the local project row. With
     * isPublic false the Completable finishes without any write. The work runs on the database
     * scheduler when subscribed.
     */
    @Override
    public Completable updateProjectVisibility(final String projectId,
                                               final boolean isPublic) {
        return Completable.fromAction(() -> {
            if (isPublic) {
                projectDao.deleteProject(projectId);
            }
        }).subscribeOn(DbExecutors.getScheduler());
    }

    /**
     * Reports success without storing the field value anywhere.
     */
    @Override
    public Completable updateProjectField(String projectId, String fieldId, String value) {
        return Completable.complete();
    }

    /**
     * Emits a newly constructed Project with default fields. The file body and both ids are not
     * used, so the result does not reflect any stored change.
     */
    @Override
    public Single<Project> updateProjectCustomFile(String customFieldId,
                                                   String organizationId,
                                                   FileValueBody fileValueBody) {
        return Single.just(new Project());
    }

    /**
     * Throws at call time; the favorite value and visibility flag are never read.
     */
    @Override
    public Completable setProjectFavorite(String projectId, String favorite, boolean visible) {
        throw new UnsupportedOperationException("Db Repository not support unbind team to project");
    }

    @Override
    public Completable setProjectPermission(String projectId, String memberId, boolean isParticipate) {
        throw new UnsupportedOperationException("Db Repository not support remove member from "
                + "project");
    }

    /**
     * Completes immediately; the value body is not persisted.
     */
    @Override
    public Completable setCustomFieldValue(String customFieldId,
                                           String pid,
                                           ValueBody valueBody) {
        return Completable.complete();
    }

    /**
     * Fails on subscription, so sprint screens receive an error rather than an empty list.
     */
    @Override
    public Single<List<Sprint>> listSprints(String projectId) {
        return Single.error(new Throwable("Db Repository not support get project sprints"));
    }

    /**
     * Never terminates; kanban config lookups need a timeout on the caller's side.
     */
    @Override
    public Single<List<KanbanConfig>> listKanbanConfigs(String projectId) {
        return Single.never();
    }

    @Override
    public Single<List<TaskRemind>> listTaskReminders(String id) {
        return Single.never();
    }

    /**
     * Throws when called, before any Observable exists for the caller to attach handlers to.
     */
    @Override
    public Observable<Project> getProject(String projectId,
                                          String orgId) {
        throw new UnsupportedOperationException("Db Repository not support join Project with " +
                "qrcode");
    }

    @Override
    public Observable<Project> getProjectByName(String projectId, String signCode) {
        throw new UnsupportedOperationException("Db Repository not support join project with link");
    }

    /**
     * The open flag is passed straight to projectDao.setProjectArchived for this project, and
     * organizationId is not used. The write is deferred to subscription and runs on the database
     * scheduler.
     */
    @Override
    public Completable setProjectNotify(final String organizationId,
                                        final String projectId,
                                        final boolean open) {
        return Completable.fromAction(() -> updateProjectStatusFlag(projectId, open))
                .subscribeOn(DbExecutors.getScheduler());
    }

    private void updateProjectStatusFlag(String projectId, boolean open) throws Exception {
        projectDao.setProjectArchived(projectId, open);
    }

    /**
     * Throws at call time, unlike unpinProject below, which performs a local delete.
     */
    @Override
    public Completable pinProject(String projectId) {
        throw new UnsupportedOperationException("Db Repository not support unsuspend project");
    }

    /**
     * Returns the same deferred delete as leaveProject, so subscribing removes the local project
     * row for this id.
     */
    @Override
    public Completable unpinProject(final String projectId) {
        return leaveProject(projectId);
    }

    @Override
    public Completable removeProject(String organizationId, String projectId) {
        throw new UnsupportedOperationException("Unsupported");
    }

    @Override
    public Completable joinProject(String inviteLink, String inviteMessage) {
        throw new UnsupportedOperationException("Unsupported");
    }

    @Override
    public Completable removeProjectMember(String projectId, String phoneNumber) {
        throw new UnsupportedOperationException("Unsupported");
    }

    /**
     * The only local effect is removing the stored project with this id. It runs when subscribed,
     * on the database scheduler, and a repository exception becomes onError.
     */
    @Override
    public Completable leaveProject(final String projectId) {
        return Completable.fromAction(() -> deleteProjectById(projectId))
                .subscribeOn(DbExecutors.getScheduler());
    }

    private void deleteProjectById(String projectId) throws Exception {
        projectDao.deleteProject(projectId);
    }

    /**
     * Fails on subscription for every role and group name.
     */
    @Override
    public Single<List<CommonGroupEntity>> listCommonGroups(String organizationId,
                                                            String roleId,
                                                            String groupName) {
        return Single.error(new Throwable("Db Repository not support search common group"));
    }

    /**
     * Completes without restoring anything, whatever organization id is given.
     */
    @Override
    public Completable restoreProject(String orgId) {
        return Completable.complete();
    }

    /**
     * Declared as a Single but throws at call time, so Single error handlers never run.
     */
    @Override
    public Single<InviteInfo> getInviteInfo(String projectId) {
        throw new UnsupportedOperationException("Db Repository not support get project invite " +
                "info");
    }

    @Override
    public Single<InviteLink> getProjectInviteLink(String projectId,
                                                   String orgId) {
        throw new UnsupportedOperationException("Db Repository not support get project invite " +
                "link");
    }

    @Override
    public Single<InviteLinkPersonal> getPersonalInviteLink(String projectId) {
        throw new UnsupportedOperationException("Db Repository not support get project invite " +
                "link");
    }

    /**
     * Never terminates, so no priority config is ever delivered.
     */
    @Override
    public Single<TaskPriorityConfig> getProjectTaskPriority(String organizationId,
                                                             String projectId) {
        return Single.never();
    }

    @Override
    public Single<OrgFeatureResponse> getOrgFeatures(String organizationId,
                                                     String featureId) {
        return Single.never();
    }

    /**
     * Completes without touching storage, so the star id is ignored.
     */
    @Override
    public Completable cancelProjectStar(String starId) {
        return Completable.complete();
    }

    /**
     * The id list is never read; every call fails with the same error.
     */
    @Override
    public Single<List<PermissionBinding>> listPermissionBindings(List<String> ids,
                                                                  String organizationId) {
        return Single.error(new Throwable("Db Repository not support such operation"));
    }

    /**
     * Completes with no write, unlike setProjectNotify, which does call setProjectArchived.
     */
    @Override
    public Completable archiveProject(String projectId) {
        return Completable.complete();
    }

    /**
     * Never terminates, regardless of status, page or ordering.
     */
    @Override
    public Single<PagedResponse<Project>> listArchivedProjects(String orgId,
                                                               String statusId,
                                                               int pageIndex,
                                                               OrderType orderType) {
        return Single.never();
    }

    @Override
    public Single<PagedResponse<Project>> listProjectsSorted(String orgId,
                                                             String status,
                                                             int pageNum,
                                                             OrderType orderType) {
        return Single.never();
    }

    /**
     * Every filter argument is ignored and the Single fails on subscription.
     */
    @Override
    public Single<PagedResponse<Project>> listProjectsFiltered(String orgId,
                                                               String statusId,
                                                               boolean archived,
                                                               String name,
                                                               Integer pageSize,
                                                               OrderType orderType) {
        return Single.error(new Throwable("Db Repository not support get project by tag"));
    }

    /**
     * Fails on subscription, so no status choices are available locally.
     */
    @Override
    public Single<ProjectStatusSetting> getStatusSetting(String projectId) {
        return Single.error(new Throwable("Db Repository not support get project status " +
                "choices"));
    }

    /**
     * The status array and admin list are not stored; the call fails on subscription.
     */
    @Override
    public Single<ProjectStatusSetting> updateStatusSetting(String projectId,
                                                            String[] status,
                                                            List<String> admins) {
        return Single.error(new Throwable("Db Repository not support change project reminder"));
    }

    /**
     * Completes with no board, so subscribers see completion only.
     */
    @Override
    public Observable<ProjectBoard> getProjectBoard(String projectId) {
        return Observable.empty();
    }

    /**
     * Never emits a ProjectPushStatusResponse. Subscribing stores reCache as the project's push
     * status and then completes, and a missing project completes without a write.
     */
    @Override
    public Observable<ProjectPushStatusResponse> getPushStatus(String projectId, boolean reCache) {
        return Observable.<ProjectPushStatusResponse>create(emitter -> updatePushStatusAndSave(projectId, reCache, emitter))
                .subscribeOn(DbExecutors.getScheduler());
    }

    /**
     * Read-modify-write on the database scheduler: the row is loaded, one field is changed, and
     * the whole project is passed to update.
     */
    private void updatePushStatusAndSave(String projectId, boolean reCache, ObservableEmitter<ProjectPushStatusResponse> emitter) throws Exception {
        Project project = projectDao.findProject(projectId);
        if (project != null) {
            project.setPushStatus(reCache);
            projectDao.update(project);
        }
        emitter.onComplete();
    }

    /**
     * Completes immediately; the field ids are not persisted.
     */
    @Override
    public Completable setCustomFieldIds(String projectId, CustomFieldIds customFieldIds) {
        return Completable.complete();
    }
}
