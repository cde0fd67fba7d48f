/*
 * Answers the project repository contract from the local store. Only a few calls touch storage:
 * lookup by id, delete, archive, the archive flag and the push-status flag. Each of these runs its
 * store work on DbConcurrency.dbScheduler() once subscribed. The other methods return fixed
 * placeholders: empty streams, Single.never(), immediate completion, an error signal, or an
 * UnsupportedOperationException thrown at call time. getSceneFieldConfigs is the one method that
 * reads elsewhere: it parses a bundled JSON asset with Gson for the "task" id. The store handle is
 * taken once per instance and shared by every storage-backed method.
 */
package com.lanvaza.repoimpl.db;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.google.gson.GsonBuilder;
import com.lanvaza.app.AppWrapper;
import com.lanvaza.concurrencies.DbConcurrency;
import com.lanvaza.db.DbFactory;
import app.draft.ProjectRepository;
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
import com.lanvaza.repo.ProjectRepo2;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * The placeholder kinds behave differently for callers. Observable.empty() and
 * Completable.complete() finish at once with no item. Single.never() and Completable.never() emit
 * nothing and never finish, so a subscriber waits until it disposes or times out. Single.error and
 * Completable.error reach onError only when subscribed. A method that throws
 * UnsupportedOperationException fails at the call itself, before any stream exists, so a caller's
 * onError handler never sees it.
 */
public class ProjectRepoDbImpl implements ProjectRepo2{

  /**
   * Resolved in the field initializer, which runs before the constructor body, so every method
   * that uses the store works against the same handle for the life of this instance.
   */
  private ProjectRepository db = DbFactory.getDraftStoreRepo();

  public ProjectRepoDbImpl() {
    // the returned repos are not used here
    DbFactory.getEventRepo();
    DbFactory.getWorkRepo();
  }

  @Override
  public Single<List<Sprint>> getSprints(String projectId) {
    // The Throwable is built when the method is called, but the Single delivers it to onError only
    // when subscribed; the projectId is not consulted.
    return Single.error(new Throwable("Db Repository not support get project sprints"));
  }

  @Override
  public Observable<Project> createProject(String orgId, String userId, String limit, String before, List<String> fields) {
    // Completes immediately without emitting a project; none of the arguments are read.
    return Observable.empty();
  }

  @Override
  public Observable<List<Project>> getProjects(String orgId) {
    return Observable.empty();
  }

  @Override
  public Observable<List<Team>> getProjectTeams(String before) {
    return Observable.empty();
  }

  @Override
  public Single<InviteLink> getInviteLink(String tid, String email) {
    // Fails at call time, so wrapping the returned Single in error handlers does not catch this.
    throw new UnsupportedOperationException("Db Repository not support get project invite link");
  }

  @Override
  public Single<InviteLinkPersonal> getInviteLinkPersonal(String tid) {
    throw new UnsupportedOperationException("Db Repository not support get project invite link");
  }

  @Override
  public Single<PagedResponse<Project>> getUserPagedProjects(String orgId, String userId, int page, OrderType orderType) {
    // Never emits or terminates, so a caller waiting on this page hangs unless it applies its own
    // timeout.
    return Single.never();
  }

  @Override
  public Single<PagedResponse<Project>> getPagedProjectsByGroup(String orgId, String userId, int size) {
    return Single.error(new Throwable("Db Repository not support getting recently visited projects in org."));
  }

  @Override
  public Single<PagedResponse<Project>> getOrganizationPagedProjects(String orgId, String userId, int page, OrderType type) {
    return Single.error(new Throwable("Db Repository not support get joined project  in org"));
  }

  @Override
  public Single<PagedResponse<Project>> getTeamPagedProjects(String orgId, String userId, int page, OrderType type) {
    return Single.never();
  }

  @Override
  public Observable<List<ProjectActivity>> getProjectActivities(String orgId, int page, int pageSize, String type) {
    return Observable.empty();
  }

  @Override
  public Single<PagedResponse<Project>> getPagedProjectsOrdered(String orgId, String userId, int page, OrderType type) {
    return Single.error(new Throwable("Db Repository does't support get starred project"));
  }

  @Override
  public Single<PagedResponse<TaskFlow>> getTaskFlows(String projectId, boolean isRearrange) {
    return Single.error(new Throwable("Db Repository not support get project task flow"));
  }

  @Override
  public Single<PagedResponse<Project>> getFilteredPagedProjects(String orgId, String userId, boolean isJoined, String title, Integer pageSize, OrderType orderType) {
    return Single.error(new Throwable("Db Repository not support get project by tag"));
  }

  @Override
  public Maybe<Project> getProjectById(String tid) {
    // Emits the stored project, or completes empty when the store has no row for tid; the lookup
    // does not happen until subscription.
    return Maybe.create(new MaybeOnSubscribe<Project>() {
      @Override
      public void subscribe(MaybeEmitter<Project> emitter) throws Exception {
        // Runs on the database scheduler chosen below, never on the caller's thread.
        Project project = db.findProject(tid);
        if (project != null) {
          emitter.onSuccess(project);
        }
        // After onSuccess the Maybe has already terminated and this call is ignored; it only
        // matters when the project was not found, turning that case into an empty completion
        // rather than an error.
        emitter.onComplete();
      }
    }).subscribeOn(DbConcurrency.dbScheduler());
  }

  @Override
  public Observable<List<Activity>> getProjectLogs(String tid, int page, int pageSize) {
    return Observable.empty();
  }

  @Override
  public Observable<Activity> updateProjectStatus(String eq,String tid, String sceneId, String target, List<String> fields, boolean b) {
    return Observable.empty();
  }

  @Override
  public Observable<Project> editProject(String tid, ProjectEditRequest project) {
    throw new UnsupportedOperationException("Db Repository not support update project");
  }

  @Override
  public Single<ProjectStatusSetting> updateProjectReminder(String tid, String[] status, List<String> choices) {
    return Single.error(new Throwable("Db Repository not support change project reminder"));
  }

  @Override
  public Observable<List<CustomField>> getProjectCustomFields(String tid) {
    return Observable.empty();
  }

  @Override
  public Completable archiveProject(String tid, boolean recycle) {
    // Only recycle = true removes the project from the store. For example, archiveProject("p1",
    // false) completes without touching storage, while archiveProject("p1", true) deletes p1 just
    // as deleteProject does.
    return Completable.fromAction(() -> deleteIf(recycle, tid)).subscribeOn(DbConcurrency.dbScheduler());
  }

  /**
   * Any exception from the store propagates out of fromAction and arrives as the Completable's
   * onError.
   */
  private void deleteIf(boolean cond, String tid) throws Exception{
    if (cond) {
      db.deleteProject(tid);
    }
  }

  @Override
  public Completable deleteProject(String tid) {
    // The delete is deferred until subscription and runs on the database scheduler; calling
    // without subscribing changes nothing.
    return Completable.fromAction(()-> delete (tid)).subscribeOn(DbConcurrency.dbScheduler());
  }

  private void delete(String tid) throws Exception {
    db.deleteProject(tid);
  }

  @Override
  public Completable removeProjectLinks(String tid) {
    // Delegates to deleteProject, so removing a project's links also drops the whole stored
    // project.
    return deleteProject(tid);
  }

  @Override
  public Observable<Project> joinProjectBySign(String scene, String sceneId) {
    throw new UnsupportedOperationException("Db Repository not support join Project with qrcode");
  }

  @Override
  public Completable setProjectFlag(String eq, String tid, boolean isArchived) {
    // The eq argument is ignored; isArchived is written straight to the stored project's archived
    // flag on the database scheduler.
    return Completable.fromAction(()-> updateFlag(tid, isArchived)).subscribeOn(DbConcurrency.dbScheduler());
  }

  private void updateFlag(String tid, boolean flag) throws Exception {
    db.setProjectArchived(tid, flag);
  }

  @Override
  public Observable<List<Group>> getProjectGroups(String sceneId) {
    return Observable.empty();
  }

  @Override
  public Completable inviteMembers(String sceneId, List<String> memberIds) {
    throw new UnsupportedOperationException("Db Repository not support add member to project");
  }

  @Override
  public Completable setProjectMemberFlag(String sceneId, String memberId, boolean cancel) {
    throw new UnsupportedOperationException("Db Repository not support remove member from project");
  }

  @Override
  public Completable bindProjectPhone(String sceneId, String teamId) {
    throw new UnsupportedOperationException("Db Repository not support bind team to project");
  }

  @Override
  public Completable setProjectFlagRemote(String sceneId, String teamId, boolean cancel) {
    throw new UnsupportedOperationException("Db Repository not support unbind team to project");
  }

  @Override
  public Completable addProjectMember(String sceneId, String Orgid) {
    throw new UnsupportedOperationException("Db Repository not support bind group to project");
  }

  @Override
  public Completable setStarProject(String sceneId, String Orgid, boolean cancel) {
    throw new UnsupportedOperationException("Db Repository not support unbind group to project");
  }

  @Override
  public Observable<List<CustomField>> getProjectCustomFieldsByKey(String projectId) {
    return Observable.empty();
  }

  @Override
  public Observable<List<CustomField>> getCustomFieldList(String projectId) {
    return Observable.empty();
  }

  @Override
  public Observable<List<CustomField>> getCustomFields(String projectId, String type) {
    return Observable.empty();
  }

  @Override
  public Observable<List<CustomField>> getProjectCustomFieldConfigs(String projectId) {
    return Observable.empty();
  }

  @Override
  public Observable<List<CustomField>> getCustomFieldTypes(String scene) {
    return Observable.empty();
  }

  @Override
  public Single<Project> uploadProjectCover(String projectId, String name, FileValueBody body) {
    // Emits a freshly constructed Project with whatever defaults its constructor sets; the name
    // and file body are not stored or uploaded.
    return Single.just(new Project());
  }

  @Override
  public Completable updateCustomFieldIds(String tid, CustomFieldIds customFieldIds) {
    // Reports success without persisting the ids, so a later read from this repository will not
    // reflect them.
    return Completable.complete();
  }

  @Override
  public Completable updateCustomFieldValue(String projectId, String fieldId, ValueBody body) {
    return Completable.complete();
  }

  @Override
  public Completable updateProjectName(String projectId, String taskId) {
    // Thrown synchronously, like the other UnsupportedOperationException methods, so callers must
    // guard the call itself.
    throw new UnsupportedOperationException("Unsupported");
  }

  @Override
  public Completable setSortMethod(String projectId, String taskId) {
    throw new UnsupportedOperationException("Unsupported");
  }

  @Override
  public Completable clearProjectCache(String projectId) {
    return Completable.complete();
  }

  @Override
  public Completable updateProjectMember(String projectId, String taskId, String title) {
    return Completable.complete();
  }

  @Override
  public Completable removeProjectMember(String projectId, String fieldId) {
    return Completable.complete();
  }

  @Override
  public Completable updateProjectSetting(String projectId, String parentId) {
    return Completable.complete();
  }

  @Override
  public Completable updateProjectWithString(String title, String body) {
    return Completable.complete();
  }

  @Override
  public Completable recoverProject(String projectId) {
    throw new UnsupportedOperationException("Db Repository not support unsuspend project");
  }

  @Override
  public Completable subscribeProject(String subscribeId) {
    throw new UnsupportedOperationException("Db Repository not support subscribe all project");
  }

  @Override
  public Completable setSubscription(String subscribeId, String scene) {
    throw new UnsupportedOperationException("Db Repository not support subscribe  project");
  }

  @Override
  public Single<WorkCalendar> getWorkCalendar(String sceneId) {
    return Single.never();
  }

  @Override
  public Observable<ReportPoints> getReportPoints(String projectId, String start, String end, String groupBy) {
    return Observable.empty();
  }

  @Override
  public Observable<ReportResponse> getProjectReport(String projectId) {
    return Observable.empty();
  }

  @Override
  public Observable<ReportSummary> getReportSummary(String projectId) {
    throw new UnsupportedOperationException("Db Repository not support get project report summary");
  }

  @Override
  public Completable inviteUserByEmail(String projectId, String email) {
    // Unlike the throwing methods, this wraps the exception in Completable.error, so it fails only
    // on subscription and reaches the subscriber's onError.
    return Completable.error(new UnsupportedOperationException("Db Repository does not support sending project invite message"));
  }

  @Override
  public Observable<List<Task>> getProjectTasks(String projectId, int page, int pageSize) {
    throw new UnsupportedOperationException("Db Repository not support get project report unassigned tasks");
  }

  @Override
  public Observable<List<Task>> getFilteredProjectTasks(String projectId, int page, int pageSize, String type, String fields) {
    throw new UnsupportedOperationException("Db Repository not support get project report progress tasks");
  }

  @Override
  public Observable<List<Task>> getProjectTaskList(String projectId, int page, int pageSize) {
    throw new UnsupportedOperationException("Db Repository not support get project report not started tasks");
  }

  @Override
  public Observable<List<Task>> getTasksByConditions(String project, int page, int pageSize, String type, String category, boolean isMember) {
    throw new UnsupportedOperationException("Db Repository not support get project report accomplished tasks");
  }

  @Override
  public Observable<String> getProjectQRCode(String link, String orgId, String sceneFieldConfigOriginBody) {
    throw new UnsupportedOperationException("Db Repository not support get OriginLink");
  }

  @Override
  public Observable<Project> joinProjectByInviteLink(String link, String orgId) {
    throw new UnsupportedOperationException("Db Repository not support join project with link");
  }

  @Override
  public Completable unsubscribeProject(String projectId) {
    return Completable.complete();
  }

  @Override
  public Completable restoreProjectBackup(String teamId) {
    return Completable.complete();
  }

  @Override
  public Observable<ProjectAccessResponse> getProjectAccess(String projectId) {
    return Observable.empty();
  }

  @Override
  public Observable<ProjectPushStatusResponse> setProjectPushStatus(String projectId, boolean pushStatus) {
    // Updates the stored push flag on the database scheduler and then completes; no
    // ProjectPushStatusResponse is ever emitted, so callers that wait for an item get only
    // completion.
    return Observable.create(new ObservableOnSubscribe<ProjectPushStatusResponse>() {
      @Override
      public void subscribe(ObservableEmitter<ProjectPushStatusResponse> emitter) throws Exception {
        updatePushStatus(projectId, pushStatus, emitter);
      }
    }).subscribeOn(DbConcurrency.dbScheduler());
  }

  private void updatePushStatus(String projectId, boolean pushStatus, ObservableEmitter<ProjectPushStatusResponse> emitter) throws Exception {
    // Re-reads the current row so only the push flag changes and the other stored fields are
    // written back as they were.
    Project project = db.findProject(projectId);
    // the project may not be stored locally
    if (project != null) {
      project.setPushStatus(pushStatus);
      // Saving the whole project persists the flag; without this call the change would stay in the
      // in-memory object only.
      db.saveProject(project);
    }
    // Completes both when the project was updated and when it was missing, so callers cannot tell
    // the two cases apart.
    emitter.onComplete();
  }

  @Override
  public Single<StarResponse> starProjectTag(String projectId, String eq, String orgId) {
    return Single.never();
  }

  @Override
  public Single<List<TaskBoardGroup>> getTaskBoardGroups(String sceneId, String eq) {
    return Single.error(new Throwable("Db Repository not support get project task board"));
  }

  @Override
  public Single<InviteInfo> getInviteInfo(String projectId) {
    throw new UnsupportedOperationException("Db Repository not support get project invite info");
  }

  @Override
  public Single<List<PermissionBinding>> getPermissionBindings(List<String> projectIdList, String orgId) {
    return Single.error(new Throwable("Db Repository not support such operation"));
  }

  @Override
  public Single<PagedResponse<ProjectTagMember>> getProjectTagMembers(String projectId, String type, int tagId) {
    return Single.error(new Throwable("Db Repository not support such operation"));
  }

  @Override
  public Single<List<TaskRemind>> getTaskReminds(String projectId) {
    return Single.never();
  }

  @Override
  public Single<ProjectStatusSetting> getProjectStatusSetting(String projectId) {
    return Single.error(new Throwable("Db Repository not support get project status choices"));
  }

  @Override
  public Single<TaskPriorityConfig> getTaskPriorityConfig(String projectId, String fields) {
    return Single.never();
  }

  @Override
  public Single<List<KanbanConfig>> getKanbanConfigs(String projectId) {
    return Single.never();
  }

  @Override
  public Observable<ProjectBoard> getProjectBoard(String projectId) {
    return Observable.empty();
  }

  @Override
  public Single<PagedResponse<TaskGroupInfo>> verifyTaskGroups(String projectId, VerifyTaskGroupRequest verifyTaskGroupRequest) {
    return Single.error(new Throwable("Db Repository not support get project task group"));
  }

  @Override
  @RequiresApi(api = Build.VERSION_CODES.KITKAT)
  public Observable<List<ProjectSceneFieldConfig>> getSceneFieldConfigs(String organizationId, String projectId, boolean isAuto, boolean isBlankConfig, boolean wetherReturnScene) {
    // Any id other than "task" yields an empty stream; organizationId and the three flags are not
    // read.
    Observable<List<ProjectSceneFieldConfig>> application = Observable.empty();
    if ("task".equals(projectId)) {
      // loadDefaultTaskFieldConfig() is evaluated as the argument to just, so the asset is read on
      // the calling thread when this method is called, not at subscription. toList then wraps the
      // single config in a one-element list, and toObservable turns the resulting Single back into
      // an Observable.
      application = Observable.just(loadDefaultTaskFieldConfig()).toList().toObservable();
    }
    return application;
  }

  @RequiresApi(api = Build.VERSION_CODES.KITKAT)
  private ProjectSceneFieldConfig loadDefaultTaskFieldConfig() {
    ProjectSceneFieldConfig config = null;
    InputStream inputStream = null;
    InputStreamReader reader = null;
    try {
      // Opens the JSON file bundled in the app's assets through the application context held by
      // AppWrapper.
      inputStream = AppWrapper.getInstance().getContext().getAssets().open("default_task_field_config.json");
      reader = new InputStreamReader(inputStream);
      // Gson maps the JSON fields onto ProjectSceneFieldConfig by name, reading through the
      // character reader wrapped around the asset stream.
      config = new GsonBuilder().create().fromJson(reader, ProjectSceneFieldConfig.class);
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      // Each close is attempted separately, so a failure closing the stream does not stop the
      // reader from being closed.
      if (inputStream != null) {
        try {
          inputStream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      if (reader != null) {
        try {
          reader.close();
        } catch (IOException exception) {
          exception.printStackTrace();
        }
      }
    }
    return config;
  }

  @Override
  public Single<List<ProjectTagCount>> getProjectTagCounts(String tagId, ProjectTagCountRequest request) {
    return Single.never();
  }

  @Override
  public Completable updateProjectTags(String projectId, String orgId, List<String> addIds, List<String> removeIds) {
    // Never completes, so a caller waiting on the tag update blocks until it disposes.
    return Completable.never();
  }

  @Override
  public Single<List<Project>> getFilteredProjects(String orgId, String userId, String type, int count) {
    // Delivered only on subscription; the count and filter arguments are not read.
    return Single.error(new Throwable("Db Repository not support recommend projects"));
  }

  @Override
  public Single<List<ProjectTag>> getProjectTags(String orgId, String projectId) {
    return Single.never();
  }

  @Override
  public Single<List<CommonGroupEntity>> getCommonGroups(String orgId, String keyword, String type) {
    return Single.error(new Throwable("Db Repository not support search common group"));
  }
}
