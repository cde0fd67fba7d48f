/*
 * Shows one task's details on a TaskDetailView. It fetches the task and the data around it through
 * repositories, keeps the results in fields, and pushes them to the view on the Android main
 * thread. onStart must run before anything else, because it creates currentMember and
 * permissionExpert, which many later callbacks use. loadTaskDetail then resets the cached context,
 * records taskId and, through handleTaskLoaded, stores the task. loadTaskFromId merges many
 * parallel loads whose callbacks fill in project, scene configs, priority config, members,
 * sprints, custom fields and subtasks. Edit methods each send one change to a repository, copy the
 * returned values into the shared task on success, and show a prompt on failure.
 */
package com.lanvaza.lanvaza.task;

import android.util.Pair;

import androidx.annotation.NonNull;

import com.lanvaza.ReactiveUtils;
import com.lanvaza.domain.grayscale.GrayscaleFeatures;
import com.lanvaza.client.exceptions.VisibleErrorException;
import com.lanvaza.lanvaza.R;
import com.lanvaza.logic.OfficialApplication;
import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.AppFieldType;
import com.lanvaza.model.CustomField;
import com.lanvaza.model.CustomFieldValue;
import com.lanvaza.model.ExtensionViewData;
import com.lanvaza.model.Feature;
import com.lanvaza.model.Member;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Project;
import com.lanvaza.model.Relation;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.Stage;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskFlowStatusDelta;
import com.lanvaza.model.TaskList;
import com.lanvaza.model.TaskPriorityConfig;
import com.lanvaza.model.TaskPriorityRenderInfo;
import com.lanvaza.model.Work;
import com.lanvaza.model.WorkLogSummary;
import com.lanvaza.model.calendar.WorkCalendar;
import com.lanvaza.model.permission.CustomTaskPermission;
import com.lanvaza.model.request.RecurrenceRequest;
import com.lanvaza.model.request.UpdateTagRequest;
import com.lanvaza.model.response.FavoriteData;
import com.lanvaza.model.response.LikeData;
import com.lanvaza.model.response.ProjectSceneConfigDelta;
import com.lanvaza.model.response.RelationResponse;
import com.lanvaza.model.response.TaskDelta;
import com.lanvaza.model.response.UpdateTagResponse;
import com.lanvaza.model.response.UserCollectionData;
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig;
import com.lanvaza.model.scenefieldconfig.SceneField;
import com.lanvaza.model.scrum.Sprint;
import com.lanvaza.model.taskflow.TaskFlowStatus;
import com.lanvaza.permission.ProjectPermission;
import com.lanvaza.permission.task.TaskAction;
import com.lanvaza.permission.task.TaskPermissionExpert;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.lanvaza.project.ProjectFeatureChecker;
import com.lanvaza.lanvaza.snapper.event.UpdateTaskEvent;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.CollectionUtils;
import com.lanvaza.utils.ValidationUtils;

import app.core.MemberHelper;
import app.core.OfficialApplicationUtils;
import app.core.OfflineTaskRepository;
import app.core.ProjectGroup;
import app.core.RolePermissions;
import app.core.TaskRepository;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

import lanvaza.error.ErrorConsumer;

import com.lanvaza.lanvaza.task.plugin.PluginHelper;

import rxutil.EmptyConsumers;

import io.reactivex.functions.Consumer;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Inherits getUserId, authLogic and the base handleError from BasePresenter's hierarchy, since
 * none of them is declared in this class.
 */
public class TaskDetailPresenter extends BasePresenter {
    /**
     * Tag handed to ReactiveUtils.logErrors by every loader and to logError.
     */
    private static final String TAG = "fo";
    /**
     * Receives every UI update; subscriptions that touch it first switch to
     * AndroidSchedulers.mainThread().
     */
    private TaskDetailView view;
    /**
     * Not final, because switchRepository swaps in an OfflineTaskRepository for tasks whose
     * isAncestorAuthorized is true; every later call then goes through the replacement.
     */
    protected TaskRepository taskRepository;
    /**
     * Source for project-scoped data (project, members, sprints, scene configs, calendar,
     * features, custom field definitions), and owner of static helpers such as isTaskflowProject
     * and isSingleSceneConfig.
     */
    protected ProjectGroup remoteRepository;
    private OrganizationLogic organizationLogic;
    protected MemberHelper auxRepository;
    /**
     * Only ever appended to (onTaskListsLoaded uses addAll), and never reset by clearCachedTask;
     * selectTaskList searches it.
     */
    protected List<TaskList> taskLists;
    /**
     * Filled by selectTaskList with the stages of the matched task list, also by appending; the
     * current stage is looked up here by the task's stage id.
     */
    protected List<Stage> stages;
    /**
     * Replaced as a whole by applySubtasks; other callbacks patch entries in place after finding
     * them by _id.
     */
    List<Task> subtasks;
    /**
     * One expert per subtask, in the same order as subtasks, built by applySubtasks as copies of
     * permissionExpert.
     */
    List<TaskPermissionExpert> taskPermissionExperts;
    /**
     * Replaced only when a non-empty sprint list arrives; linkSprintToTask reads it to attach the
     * task's sprint object.
     */
    List<Sprint> sprints;
    /**
     * Features loaded by loadAppsForProject; hasSprintFeature checks it for
     * OfficialApplication.SPRINT.
     */
    private List<Feature> features;
    /**
     * Stays null until loadCalendarCompletable succeeds; then it holds
     * TaskRepository.calculateWorkSeconds of the project's work calendar.
     */
    private Long calendarTime;
    /**
     * Set by both loadSceneDataCompletable and loadTaskFlowCompletable; applyPriorityRenderInfoFor
     * resolves render info from it.
     */
    private TaskPriorityConfig priorityConfig;
    /**
     * Assigned in handleTaskLoaded. Most methods dereference it without a null check, so they
     * assume a task has already been loaded.
     */
    Task task;
    protected Project project;
    /**
     * Resolved by selectTaskList from the task's _stageId; null when no accumulated stage matches.
     */
    Stage stage;
    /**
     * Set by loadTaskDetail; most repository calls use it, although some use task.get_id()
     * instead.
     */
    protected String taskId;
    /**
     * Holds only the user id set in onStart, so follower checks such as contains and equals depend
     * on Member equality working with just an id.
     */
    protected Member currentMember;
    /**
     * Receives the project in applyProject and then decides whether a unique id string such as
     * prefix-number is built for the task.
     */
    protected ProjectFeatureChecker uniqueIdConfig = new ProjectFeatureChecker();
    TaskList taskList;
    /**
     * Created in onStart, then given the project, task, ancestor and organization permissions as
     * each of them loads; the view renders edit rights from it.
     */
    protected TaskPermissionExpert permissionExpert;
    /**
     * Loaded only for tasks that are not ancestor-authorized, via ensureOrganizationCompletable.
     */
    private Organization organization;
    /**
     * Shared success handler for custom field and work updates. It copies only the customfields
     * list of the response into the held task and does not refresh the view.
     */
    private Consumer<Task> customFieldsConsumer = new Consumer<Task>() {
        @Override
        public void accept(Task t) {
            TaskDetailPresenter.this.task.setCustomfields(t.getCustomfields());
        }
    };
    /**
     * Shared failure handler for quiet operations; it only logs through logError.
     */
    private Consumer<Throwable> errorConsumer = e -> logError(e);
    /**
     * Every task scene config of the project; the isSingleSceneConfig checks and the re-selection
     * in onTaskDeltaReceived read it.
     */
    List<ProjectSceneFieldConfig> sceneFieldConfigs;
    /**
     * The scene config currently applied to the task; selected in applySceneFieldConfigs, set by
     * setSceneFieldConfig, or switched by switchSceneFieldConfig.
     */
    ProjectSceneFieldConfig sceneFieldConfig;
    /**
     * The project's custom field definitions; mapSceneFieldsToCustomFields copies permissions and
     * values into these same objects.
     */
    List<CustomField> customFieldList;
    /**
     * The task's own custom fields from taskRepository.getCustomFields; refreshCustomFieldValues
     * fills their values from the task.
     */
    List<CustomField> taskCustomFields;
    /**
     * Null until loadMembersCompletable delivers. filterMembers and addMembersToFollowers treat
     * null as membership unknown rather than as empty.
     */
    protected List<Member> projectMembers;

    /**
     * Builds its own repositories and starts every collection empty, so loops over subtasks and
     * sprints are safe before any load finishes.
     */
    TaskDetailPresenter(TaskDetailView view) {
        this.view = view;
        this.taskRepository = new TaskRepository();
        this.remoteRepository = new ProjectGroup();
        this.organizationLogic = new OrganizationLogic();
        this.auxRepository = new MemberHelper();
        taskLists = new ArrayList<>();
        stages = new ArrayList<>();
        taskPermissionExperts = new ArrayList<>();
        subtasks = new ArrayList<>();
        sprints = new ArrayList<>();
        features = new ArrayList<>();
    }

    /**
     * True only if the task has a non-empty recurrence, has a reminder, and every scene field and
     * task custom field counts as filled. For example, a weekly recurrence with a reminder but an
     * empty note scene field yields false.
     */
    private boolean shouldRemindRecurrence() {
        return task.getRecurrence() != null && task.getRecurrence().length > 0 && task.isHasReminder()
                && isSceneFieldsFilled()
                && areCustomFieldsFilled();
    }

    /**
     * Sends the value as the task's rank through updateTaskRank; onPosUpdated then copies the
     * returned pos into the matching subtask.
     */
    public void updateStoryPointValue(String taskId, float rank) {
        taskRepository.updateTaskRank(taskId, rank).
                observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(task -> {
            onPosUpdated(task);
        }, this::onTaskError);
    }

    /**
     * currentMember and permissionExpert are created before initView and initData, because
     * callbacks reached afterwards dereference both.
     */
    @Override
    public void onStart() {
        currentMember = new Member();
        currentMember.set_id(getUserId());
        permissionExpert = new TaskPermissionExpert(getUserId());
        view.initView();
        view.initData();
    }

    /**
     * Fire-and-forget with no main-thread switch, since no UI is touched; failures are only
     * logged.
     */
    public void markTaskRead() {
        taskRepository.markUrgeRead(taskId).subscribe(TaskDetailPresenter::noop, TaskDetailPresenter::logUrgeReadError);
    }

    /**
     * Sends the held task's id with existRelation, relationId and types, in that order, to
     * addProjectRelation; the returned relations replace the task's.
     */
    public void updateRelation(final String relationId, String existRelation, String types) {
        taskRepository.addProjectRelation(task.get_id(), existRelation, relationId, types).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(response -> {
            applyRelationsUpdate(response);
        }, this::onRelationUpdateError);
    }

    /**
     * Attaches the fetched project to the given relation object and redraws that relation;
     * failures are only logged.
     */
    public void loadProjectForRelation(final Relation relation) {
        remoteRepository.getProjectById(relation.getProjectId()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(project -> {
                    applyRelationProject(relation, project);
                }, TaskDetailPresenter::logDetailError);
    }

    /**
     * Sends the value through updateTaskProgress; applyProgress copies the returned progress into
     * the held task and view.
     */
    void updateStoryPoint(float storyPoint) {
        taskRepository.updateTaskProgress(taskId, storyPoint).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(task -> {
                    applyProgress(task);
                }, this::onTaskError);
    }

    /**
     * Does nothing when no task or executor is loaded. It passes the executor's id and name with
     * message and ids; the progress bar covers the call from subscription to termination, and
     * failures go to a new ErrorConsumer.
     */
    void updateExecutor(String message, List<String> ids) {
        if (task == null || task.getExecutor() == null) return;
        taskRepository.notifyExecutor(taskId, message, task.getExecutor().get_id(), task.getExecutor().getName(), ids)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showProgressOnExecutorUpdate)
                .doOnTerminate(view::dismissProgressBar)
                .subscribe(() -> {
                    onSuccessNotice();
                }, TaskDetailPresenter::reportError);
    }

    private void showProgressOnExecutorUpdate(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    private void onSuccessNotice() throws Exception {
        view.onPrompt(R.string.text_task_detail_presenter_1378);
    }

    /**
     * Creates a fresh ErrorConsumer for each error and passes the throwable to it.
     */
    private static void reportError(Throwable throwable) throws Exception {
        new ErrorConsumer().accept(throwable);
    }

    /**
     * UnknownHostException, raised when the host name cannot be resolved, is dropped silently;
     * every other error goes to the base handler.
     */
    @Override
    public void handleError(Throwable throwable) {
        if (throwable instanceof UnknownHostException) {
            return;
        }
        super.handleError(throwable);
    }

    /**
     * Only after the tags have been stored in the task does saveTags push them to the view.
     */
    public void loadTagsAndRefresh(String taskId) {
        loadTagsCompletable(taskId).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnComplete(() -> saveTags())
                .subscribe();
    }

    /**
     * Stores the fetched tags in the held task. ignoreElements turns this into a Completable so it
     * can be merged with the other loaders.
     */
    private Completable loadTagsCompletable(final String taskId) {
        return taskRepository.getTags(taskId)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(tags -> {
                    applyTags(tags);
                })
                .ignoreElements()
                .compose(ReactiveUtils.logErrors(TAG));
    }

    private void saveTags() throws Exception {
        view.addTags(task.getTags());
    }

    public void createRelation(String projectId, String relation, String sourceId) {
        taskRepository.addProjectRelation(taskId, projectId, relation, sourceId).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    applyRelationsWithToast(response);
                }, this::onTaskError);
    }

    /**
     * When the task has no reminder, no request is made and the Completable finishes at once;
     * otherwise reminders are fetched by the taskId field.
     */
    private Completable loadRemindersCompletable(Task task) {
        if (task.isHasReminder()) {
            return taskRepository.getTaskReminders(taskId)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnSuccess(reminders -> {
                        applyReminders(reminders);
                    })
                    .ignoreElement()
                    .compose(ReactiveUtils.logErrors(TAG));
        }
        return Completable.complete();
    }

    /**
     * Gets LikeData through likeTask and copies like flag, count and group into the task; on
     * failure it prompts before the error reaches logErrors.
     */
    private Completable loadLikeCompletable(final String taskId) {
        return taskRepository.likeTask(taskId)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnError(this::promptSceneError)
                .doOnNext(likeData -> {
                    applyLikeData(likeData);
                })
                .ignoreElements()
                .compose(ReactiveUtils.logErrors(TAG));
    }

    private void promptSceneError(Throwable throwable) throws Exception {
        view.onPrompt(R.string.text_event_presenter_f6b);
    }

    /**
     * The fetched attachment count is passed to view.showColor.
     */
    private Completable loadAttachmentCount(String taskId) {
        return taskRepository.getAttachmentCount(taskId)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSuccess(count -> {
                    onCountLoaded(count);
                })
                .ignoreElement()
                .compose(ReactiveUtils.logErrors(TAG));
    }

    /**
     * Stores the project's active members as projectMembers, fetched with the filter flag false.
     */
    private Completable loadMembersCompletable(String projectId) {
        return remoteRepository.getActiveMembersFiltered(projectId, false)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(members -> {
                    applyMembers(members);
                })
                .ignoreElements()
                .compose(ReactiveUtils.logErrors(TAG));
    }

    /**
     * Ancestor-authorized tasks skip the organization request; the others load it via
     * getOrganizationOrFirst and apply its role permissions.
     */
    private Completable ensureOrganizationCompletable(Task task) {
        if (task.isAncestorAuthorized())
            return Completable.complete();

        return organizationLogic.getOrganizationOrFirst(task.get_organizationId())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(organization -> {
                    applyOrganization(organization);
                })
                .ignoreElements()
                .compose(ReactiveUtils.logErrors(TAG));
    }

    /**
     * An empty or null sprint list leaves the earlier sprints in place; see applySprints.
     */
    private Completable loadSprintsCompletable(String projectId) {
        return remoteRepository.getSprintsList(projectId)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSuccess(
                        sprintList -> {
                            applySprints(sprintList);
                        }
                ).ignoreElement()
                .compose(ReactiveUtils.logErrors(TAG));
    }

    /**
     * Runs in sequence: the task's scene config is stored first because selectPriorityConfigSource
     * reads the sceneFieldConfig field for its id, and only then is the priority config fetched
     * and stored. The request uses this.task's id, not the parameter's.
     */
    private Completable loadSceneDataCompletable(Task task) {
        return taskRepository.getSceneFieldConfig(this.task.get_id())
                .doOnSuccess(config -> {
                    setSceneFieldConfig(config);
                })
                .flatMap(config -> {
                    return loadPriorityConfigSingle(task, config);
                })
                .doOnSuccess(config -> {
                    setPriorityConfig(config);
                })
                .ignoreElement()
                .compose(ReactiveUtils.logErrors(TAG));
    }

    /**
     * Converts the project's work calendar into seconds through applyCalendar.
     */
    private CompletableSource loadCalendarCompletable(final String projectId) {
        return remoteRepository.getWorkCalendar(projectId)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSuccess(calendar -> {
                    applyCalendar(calendar);
                })
                .ignoreElement()
                .compose(ReactiveUtils.logErrors(TAG));
    }

    /**
     * Failures go to handleError first, which ignores UnknownHostException, and then to logErrors.
     */
    private Completable loadCustomFieldsCompletable() {
        return taskRepository.getCustomFields(taskId)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnError(this::handleError)
                .doOnNext(customFields -> {
                    applyCustomFields(customFields);
                })
                .ignoreElements()
                .compose(ReactiveUtils.logErrors(TAG));
    }

    /**
     * Fetches the project's custom field definitions and links them to scene fields at once;
     * loadTaskFromId runs it after loadTaskFlowCompletable so a scene config is already selected.
     */
    private Completable loadSubtasksCompletable(final String projectId) {
        return remoteRepository.getCustomFields(projectId)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(customFields -> {
                    applyCustomFieldList(customFields);
                })
                .ignoreElements()
                .compose(ReactiveUtils.logErrors(TAG));
    }

    /**
     * Loads the project's features of kind "app_for_project" into the features field without
     * switching threads.
     */
    private Completable loadAppsForProject(String projectId) {
        return remoteRepository.getProjectFeatures(projectId, "app_for_project")
                .doOnNext(features -> {
                    applyAppsList(features);
                })
                .ignoreElements()
                .compose(ReactiveUtils.logErrors(TAG));
    }

    /**
     * Loads the child tasks of id into subtasks and permission experts; on failure the view shows
     * a prompt.
     */
    private Completable loadTaskDetailCompletable(String id) {
        return taskRepository.getChildTasks(id)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnError((Throwable throwable) -> {
                    onLoadError(throwable);
                })
                .doOnNext(subtasks -> {
                    applySubtasks(subtasks);
                })
                .ignoreElements()
                .compose(ReactiveUtils.logErrors(TAG));
    }

    /**
     * Appends the project's task lists and resolves the current list and stage; an empty response
     * changes nothing.
     */
    private Completable loadTaskListsCompletable(String projectId) {
        return taskRepository.getTaskLists(projectId)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(lists -> {
                    onTaskListsLoaded(lists);
                })
                .ignoreElements()
                .compose(ReactiveUtils.logErrors(TAG));
    }

    /**
     * For ancestor-authorized tasks the project embedded in the task is used and no request is
     * made; fromAction defers this until subscription.
     */
    private Completable loadProjectCompletable(String projectId) {
        if (task.isAncestorAuthorized())
            return Completable.fromAction(() -> {
                loadProjectFromTask();
            });

        return remoteRepository.getProjectById(projectId)
                .doOnNext((Project project) -> {
                    applyProject(project);
                })
                .ignoreElements()
                .compose(ReactiveUtils.logErrors(TAG));
    }

    /**
     * Fetches the project's "task" scene configs; applySceneFieldConfigs selects one, which can
     * throw if none fits, and then a priority config is fetched for each emission and stored.
     */
    private Completable loadTaskFlowCompletable(String projectId, Task task) {
        return remoteRepository.getSceneFieldConfigs(projectId, "task", true).doOnNext(configs -> {
            applySceneFieldConfigs(configs);
        }).flatMapSingle(configs -> {
            return loadPriorityConfigForList(task, configs);
        }).doOnNext(config -> {
            setPriorityConfigFromSingle(config);
        }).ignoreElements()
                .compose(ReactiveUtils.logErrors(TAG));
    }

    /**
     * The configs argument is unused; the choice depends on the sceneFieldConfig field that
     * applySceneFieldConfigs has just set.
     */
    private SingleSource<TaskPriorityConfig> loadPriorityConfigForList(Task task, List<ProjectSceneFieldConfig> configs) throws Exception {
        return selectPriorityConfigSource(task);
    }

    /**
     * The config argument is unused; setSceneFieldConfig stored it in the field just before this
     * runs.
     */
    private SingleSource<TaskPriorityConfig> loadPriorityConfigSingle(Task task, ProjectSceneFieldConfig config) throws Exception {
        return selectPriorityConfigSource(task);
    }

    /**
     * A task whose project id is empty gets the organization's priority config; otherwise the
     * project's, keyed by the current scene config id, or null if none is selected. For example, a
     * task with project id "p1" and no selected config queries getTaskPriorityConfig("p1", null).
     */
    private Single<TaskPriorityConfig> selectPriorityConfigSource(final Task task) {
        Single<TaskPriorityConfig> priorityConfigSource;
        if (ValidationUtils.isEmpty(task.get_projectId()))
            priorityConfigSource = organizationLogic.getTaskPriorityConfig(task.get_organizationId());
        else {
            String sceneFieldConfigId = sceneFieldConfig == null ? null : sceneFieldConfig.get_id();
            priorityConfigSource = remoteRepository.getTaskPriorityConfig(task.get_projectId(), sceneFieldConfigId);
        }
        return priorityConfigSource;
    }

    private void setPriorityConfig(TaskPriorityConfig priorityConfig) throws Exception {
        this.priorityConfig = priorityConfig;
    }

    private void setPriorityConfigFromSingle(TaskPriorityConfig priorityConfig) throws Exception {
        this.priorityConfig = priorityConfig;
    }

    /**
     * Expands the plugin feature list into single items. concatMap fetches their extension views
     * one at a time in list order, and each result reaches the view as an icon and data pair. The
     * loading indicator is shown once, on subscription.
     */
    Completable loadFeaturesCompletable(final String taskId, String projectId) {
        return remoteRepository.getTaskDetailPluginFeatures(projectId)
                .flattenAsFlowable(features -> {
                    return features;
                })
                .concatMap(feature -> {
                    return loadExtensionViewObservable(taskId, feature);
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> {
                    onSyncStarted(subscription);
                })
                .doOnNext(extensionViewPair -> {
                    applyExtensionView(extensionViewPair);
                })
                .ignoreElements().compose(ReactiveUtils.logErrors(TAG));
    }

    /**
     * fromCallable delays the plugin fetch until subscription. If it does not emit within 5
     * seconds, timeout ends the stream with a TimeoutException, which also stops the remaining
     * features in concatMap.
     */
    private static Publisher<Pair> loadExtensionViewObservable(final String taskId, final Feature feature) throws Exception {
        return Flowable.fromCallable(() -> {
            return loadExtensionView(taskId, feature);
        }).map(extension -> {
            return toIconPair(feature, extension);
        }).timeout(5L, TimeUnit.SECONDS);
    }

    private static ExtensionViewData loadExtensionView(String taskId, Feature feature) throws Exception {
        return PluginHelper.fetchExtensionView(taskId, feature.url);
    }

    /**
     * A raw Pair of the feature icon and the view data; applyExtensionView casts both parts back.
     */
    private static Pair toIconPair(Feature feature, ExtensionViewData extension) throws Exception {
        return new Pair<>(feature.icon, extension);
    }

    private void onSyncStarted(Subscription subscription) throws Exception {
        view.showExtensionLoading();
    }

    /**
     * A null task gives an empty Completable. Organization tasks load a smaller set; project tasks
     * also load flow, calendar, sprints, members, custom fields, features and apps. mergeArray
     * subscribes to all sources at once and finishes only when all have finished; if any source
     * ends in error, so does the merge, and the completion callback is skipped. The two
     * flow-related loaders are chained with concatArray because linking custom fields needs the
     * selected scene config.
     */
    Completable loadTaskFromId(Task task) {
        Completable completable;
        if (task == null) {
            completable = Completable.complete();
        } else if (TaskRepository.isOrganizationTask(task)) {
            completable = Completable.mergeArray(ensureOrganizationCompletable(task), loadProjectCompletable(task.get_projectId()),
                    loadSceneDataCompletable(task), loadTaskListsCompletable(task.get_projectId()),
                    loadTaskDetailCompletable(task.get_id()), loadTagsCompletable(task.get_id()),
                    loadRemindersCompletable(task), loadLikeCompletable(task.get_id()),
                    loadAttachmentCount(task.get_id()))
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnComplete(() -> onOrganizationTaskLoaded(task));
        } else {
            completable = Completable.mergeArray(
                    Completable.concatArray(loadTaskFlowCompletable(task.get_projectId(), task),
                            loadSubtasksCompletable(task.get_projectId())),
                    loadCalendarCompletable(task.get_projectId()), loadProjectCompletable(task.get_projectId()),
                    loadSprintsCompletable(task.get_projectId()), loadMembersCompletable(task.get_projectId()),
                    loadCustomFieldsCompletable(), loadTaskListsCompletable(task.get_projectId()),
                    loadTaskDetailCompletable(task.get_id()), loadTagsCompletable(task.get_id()),
                    loadRemindersCompletable(task), loadLikeCompletable(task.get_id()),
                    loadAttachmentCount(task.get_id()), loadFeaturesCompletable(task.get_id(), task.get_projectId()),
                    loadAppsForProject(task.get_projectId()))
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnComplete(() -> onProjectTaskLoaded(task));
        }
        return completable.compose(ReactiveUtils.logErrors(TAG));
    }

    /**
     * Runs after every organization-task loader has finished, so priorityConfig and project are
     * available.
     */
    private void onOrganizationTaskLoaded(Task task) throws Exception {
        applyPriorityRenderInfoFor(task.getPriority());
        view.showProject(project);
    }

    /**
     * For projects that are not taskflow projects the task's flow status fields are cleared.
     * Otherwise the status is resolved by the task's flow status id within the selected config,
     * and becomes null if no status matches.
     */
    private void onProjectTaskLoaded(Task task) throws Exception {
        applyPriorityRenderInfoFor(task.getPriority());
        if (!ProjectGroup.isTaskflowProject(project)) {
            this.task.setTaskFlowStatusId(null);
            this.task.setTaskFlowStatus(null);
        } else if (sceneFieldConfig != null && sceneFieldConfig.getTaskFlowStatuses() != null) {
            TaskFlowStatus flowStatus = CollectionUtils.findFirst(sceneFieldConfig.getTaskFlowStatuses(),
                    status -> {
                        return matchesTaskFlowStatusOfTask(task, status);
                    });
            this.task.setTaskFlowStatus(flowStatus);
        }
        view.showProject(project);
    }

    /**
     * Edits the caller's list in place: members who already follow the task, and the current user,
     * are removed. Every visited member, removed or not, is marked notInProject when project
     * membership is unknown or lacks them. For a project task, the list is shown only if the
     * current user is a known project member.
     */
    public void filterMembers(List<Member> followers) {
        if (followers == null)
            return;

        for (Iterator<Member> itr = followers.iterator(); itr.hasNext(); ) {
            Member member = itr.next();
            if (task.getFollowers().contains(member) || currentMember.equals(member))
                itr.remove();
            member.setNotInProject(projectMembers == null || !projectMembers.contains(member));
        }

        if (!TaskRepository.isOrganizationTask(task) && (projectMembers == null || !projectMembers.contains(currentMember)))
            return;

        view.showMembers(task.getVisible(), followers, isFollower());
    }

    /**
     * Two chained requests: the tag update, whose returned tag ids are stored, then a fresh fetch
     * of the full tags that the view shows. The progress bar covers both, because doOnSubscribe
     * and doOnTerminate wrap the whole chain.
     */
    void updateTags(final String taskId, UpdateTagRequest requests) {
        taskRepository.updateTaskTags(taskId, requests)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(data -> {
            applyTagIds(data);
        }).flatMap(data -> {
            return updateTagsRequest(taskId, data);
        })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showProgressOnTagUpdate)
                .doOnTerminate(view::dismissProgressBar)
                .subscribe(datas -> {
                    applyTagsResponse(datas);
                }, this::onTaskError);
    }

    /**
     * The update response is unused; only taskId matters for the re-fetch.
     */
    private ObservableSource<? extends List> updateTagsRequest(final String taskId, UpdateTagResponse data) throws Exception {
        return taskRepository.getTags(taskId);
    }

    private void showProgressOnTagUpdate(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    /**
     * withSelf adds currentMember to the caller's list. The new members are appended after the
     * existing followers, and the combined list replaces the follower set.
     */
    public void addFollowers(List<Member> members, boolean withSelf) {
        if (withSelf)
            members.add(currentMember);

        List<Member> followers = new ArrayList<>();
        followers.addAll(task.getFollowers());
        followers.addAll(members);
        addMembersToFollowers(followers);
    }

    /**
     * Organization tasks, or unknown project membership, save the followers directly. Otherwise
     * any follower who is not yet a project member is first added to the project through
     * updateProjectGroups. Only on success are they merged into projectMembers and the followers
     * saved; on failure a prompt appears and nothing is saved.
     */
    private void addMembersToFollowers(List<Member> memberList) {
        if (TaskRepository.isOrganizationTask(task) || projectMembers == null) {
            saveFollowers(task.get_id(), false, null, new UserCollectionData(memberList));
        } else {
            List<Member> membersToAdd = new ArrayList<>();
            for (Member member : memberList) {
                if (!projectMembers.contains(member))
                    membersToAdd.add(member);
            }

            if (membersToAdd.isEmpty()) {
                saveFollowers(task.get_id(), false, null, new UserCollectionData(memberList));
            } else {
                remoteRepository.updateProjectGroups(project.get_id(),
                        CollectionUtils.map(membersToAdd, Member::get_id))
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .doOnSubscribe(this::showProgressOnFollowersUpdate)
                        .doOnTerminate(view::dismissProgressBar)
                        .subscribe(() -> {
                            saveMembersAndFollowers(membersToAdd, memberList);
                        }, TaskDetailPresenter.this::onMembersError);
            }
        }
    }

    private void showProgressOnFollowersUpdate(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    private void saveMembersAndFollowers(List<Member> membersToAdd, List<Member> memberList) throws Exception {
        projectMembers = ProjectGroup.mergeMembers(membersToAdd, projectMembers);
        saveFollowers(task.get_id(), false, null, new UserCollectionData(memberList));
    }

    private void onMembersError(Throwable error) throws Exception {
        view.onPrompt(R.string.text_work_detail_presenter_efb);
    }

    /**
     * Changes only the held task; nothing is sent to a repository.
     */
    void updateNote(String noteStr) {
        if (task != null)
            task.setNote(noteStr);
    }

    /**
     * Builds the labels shown as the task's location, returned as deletedIds; inbox tasks get
     * none. Example: a flow-status task gives [project, list]. Without a flow status, and with
     * both list and stage known: sprint feature plus active sprint gives [project, stage]; sprint
     * feature without an active sprint gives [project]; no sprint feature gives [project, list,
     * stage].
     */
    List<String> buildBreadcrumbs(Task task, Project project, TaskList tasklist, Stage stage) {
        List<String> deletedIds = new ArrayList<>();
        if (TaskRepository.isInboxTask(task))
            return deletedIds;

        if (project != null)
            deletedIds.add(project.getName());

        if (task.getTaskFlowStatusId() != null) {
            if (tasklist != null)
                deletedIds.add(tasklist.getTitle());
        } else if (tasklist != null && stage != null) {
            if (hasSprintFeature()) {
                if (isSprintActive())
                    deletedIds.add(stage.getName());
            } else {
                deletedIds.add(tasklist.getTitle());
                deletedIds.add(stage.getName());
            }
        }

        return deletedIds;
    }

    /**
     * Sends name as the task's content through updateContent; the progress bar is shown first and
     * hidden after either outcome.
     */
    void createSubtask(String name) {
        view.showProgressBar();
        taskRepository.updateContent(taskId, name)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doAfterTerminate(this::hideProgressAfterContentUpdate)
                .subscribe(task -> {
                    applyContentUpdate(task);
                }, error -> {
                    onContentError(error);
                });
    }

    /**
     * Adds the relation to this task; the returned relations replace the task's, and failures are
     * passed to view.showError.
     */
    public void addRelation(Relation relation) {
        taskRepository.addTaskRelation(taskId, relation).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    applyRelationsNotice(response);
                }, this::onAddRelationError);
    }

    private void onAddRelationError(Throwable throwable) throws Exception {
        view.showError(throwable);
    }

    /**
     * Ancestor-authorized tasks do not show their location; the same rule applies in
     * showTaskDetail.
     */
    void showTaskSummary() {
        if (task.isAncestorAuthorized())
            return;

        view.showTaskLocation(project, task, taskList, stage);
    }

    private void hideProgressAfterArchive() throws Exception {
        view.dismissProgressBar();
    }

    private void hideProgressAfterPriority() throws Exception {
        view.dismissProgressBar();
    }

    /**
     * On completion applyUnarchived receives the held task, because restoreTaskById emits no
     * value.
     */
    void restoreTask() {
        view.showProgressBar();
        taskRepository.restoreTaskById(taskId)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doAfterTerminate(this::hideProgressAfterWorkLog)
                .subscribe(() -> {
                    applyUnarchived(task);
                }, error -> {
                    onUnarchiveError(error);
                });
    }

    /**
     * Builds a new ProjectPermission from the current project on each call; the result follows
     * whatever project is loaded at that moment.
     */
    boolean canAccessPrivate() {
        return new ProjectPermission(project).canAccessPrivateContent();
    }

    /**
     * On success the returned recurrence replaces the local one; on failure the dialog is hidden
     * after the prompt.
     */
    void updateRecurrence(String taskId, RecurrenceRequest requests) {
        view.showProgressBar();
        taskRepository.setTaskRecurrence(taskId, requests)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doAfterTerminate(this::hideProgressAfterRecurrence)
                .subscribe(task -> {
                    applyRecurrence(taskId, task);
                }, error -> {
                    onRecurrenceError(error);
                });
    }

    /** Saves the picked start date; a date without a time of day is an all-day date. */
    void setStartDate(Date startDate, boolean isTimeSet) {
        // The third argument is the all-day flag, so isTimeSet false sends true. Only the returned
        // start date is copied into the held task.
        taskRepository.setTaskStartDate(taskId, startDate, !isTimeSet)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(task -> {
                    this.task.setStartDate(task.getStartDate());
                    view.showTask(this.task);
                }, this::onTaskError);
    }

    /** Saves the picked due date; removing it also clears the recurrence. */
    void setDueDate(Date dueDate) {
        // Due date and recurrence are both taken from the response, so whatever recurrence comes
        // back replaces the local one.
        taskRepository.setTaskDueDate(taskId, dueDate)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(task -> {
                    this.task.setDueDate(task.getDueDate());
                    this.task.setRecurrence(task.getRecurrence());
                    view.showTask(this.task);
                }, this::onTaskError);
    }

    /**
     * Only the response's custom fields are copied in, by customFieldsConsumer; errors are just
     * logged.
     */
    void updateWorks(final String projectId, List<Work> works) {

        taskRepository.attachWorksToTask(taskId, projectId, works)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(customFieldsConsumer, errorConsumer);
    }

    /**
     * A null sprint sends a null sprint id. The local sprint object becomes the given one, while
     * the sprint id comes from the response.
     */
    void updateSprint(final Sprint sprint, boolean isCreatedBySprints) {
        String sprintId = sprint == null ? null : sprint.get_id();
        taskRepository.updateTaskSprint(sprintId, task.get_id(), isCreatedBySprints)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(task -> {
                    applySprint(sprint, task);
                }, this::onTaskError);
    }

    private void applySprint(Sprint sprint, Task task) throws Exception {
        this.task.setSprint(sprint);
        this.task.setSprintId(task.getSprintId());
        view.showSprint(sprint);
    }

    /**
     * Same result handling as updateWorks, through updateCustomFields.
     */
    void updateCustomFieldValues(final String projectId, List<CustomFieldValue> customFieldValues) {

        taskRepository.updateCustomFields(taskId, projectId, customFieldValues)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(customFieldsConsumer, errorConsumer);
    }

    /**
     * Same result handling as updateWorks, but it calls replaceCustomFields rather than
     * updateCustomFields.
     */
    void saveCustomFieldValues(final String projectId, List<CustomFieldValue> customFieldValues) {

        taskRepository.replaceCustomFields(taskId, projectId, customFieldValues)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(customFieldsConsumer, errorConsumer);
    }

    /**
     * The progress bar appears before the request and is hidden after either outcome; success
     * stores the returned favorite flag.
     */
    public void loadFavorite() {
        view.showProgressBar();
        taskRepository.getFavoriteData(taskId)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doAfterTerminate(this::hideProgressAfterFavoriteLoad)
                .subscribe(favoriteData -> {
                    applyFavorite(favoriteData);
                }, error -> {
                    onFavoriteError(error);
                });
    }

    private void applyFavorite(FavoriteData favoriteData) throws Exception {
        view.onPrompt(R.string.text_work_download_presenter3_a71);
        task.setIsFavorite(favoriteData.isFavorite());
        view.showCommentLoading();
    }

    private void onFavoriteError(Throwable error) throws Exception {
        view.onPrompt(R.string.text_work_download_presenter3_a6e);
    }

    private void hideProgressAfterFavoriteLoad() throws Exception {
        view.dismissProgressBar();
    }

    /**
     * Unlike updateNote, the favorite flag is not flipped locally; it is taken from the toggle
     * response.
     */
    public void toggleFavorite() {
        view.showProgressBar();
        taskRepository.toggleFavorite(taskId)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doAfterTerminate(this::hideProgressAfterFavoriteToggle)
                .subscribe(data -> {
                    applyFavoriteToggle(data);
                }, error -> {
                    onTaskUpdateError(error);
                });
    }

    private void applyFavoriteToggle(FavoriteData data) throws Exception {
        view.onPrompt(R.string.text_work_download_presenter3_7b3);
        task.setIsFavorite(data.isFavorite());
        view.showCommentLoading();
    }

    private void onTaskUpdateError(Throwable error) throws Exception {
        view.onPrompt(R.string.text_work_download_presenter3_7b2);
    }

    private void hideProgressAfterFavoriteToggle() throws Exception {
        view.dismissProgressBar();
    }

    /**
     * Ignored if no task is loaded or the id differs; a removal delta clears relations and stops.
     * Otherwise the delta is merged, then the scene config is picked again by the task's current
     * config id. If sceneFieldConfigs is loaded but nothing matches, sceneFieldConfig becomes
     * null. Scene fields must be linked before values are refreshed, so the view gets values from
     * the merged task.
     */
    public void onTaskDeltaReceived(final String taskId, TaskDelta taskDelta) {
        Task task = this.task;
        if (task == null || !task.get_id().equals(taskId))
            return;
        if (TaskRepository.isTaskRemoved(task, taskDelta)) {
            view.clearRelations();
            return;
        }
        task.mergeUpdateData(taskDelta);
        applyTaskDelta(taskDelta);
        loadTagsAndRefresh(task.get_id());
        if (sceneFieldConfigs != null) {
            this.sceneFieldConfig = CollectionUtils.findFirst(sceneFieldConfigs, config -> {
                return config.get_id().equals(task.getSceneFieldConfigId());
            });
            if (sceneFieldConfig != null) {
                TaskFlowStatus flowStatus = CollectionUtils.findFirst(sceneFieldConfig.getTaskFlowStatuses(),
                        status -> {
                            return status.getId().equals(task.getTaskFlowStatusId());
                        });
                task.setTaskFlowStatus(flowStatus);
            }
        }
        linkSprintToTask();
        view.showInvolvedMembers(getFollowersForDisplay(), permissionExpert.hasPermission(TaskAction.UPDATE_FOLLOWER));
        view.showSceneFields(sceneFieldConfig, ProjectGroup.isSingleSceneConfig(sceneFieldConfigs));
        //装配自定义字段
        mapSceneFieldsToCustomFields();
        refreshCustomFieldValues();
        view.showSceneTask(task, sceneFieldConfig);
        view.showCustomFields(taskCustomFields);
        view.setEditable2(shouldShowReminderHint());
        view.showSubtask(task);
    }

    /**
     * Returns a copy of the followers. Inbox tasks and role-restricted projects keep everyone;
     * otherwise the signed-in user is removed by Member equality.
     */
    ArrayList<Member> getFollowersForDisplay() {
        boolean isInboxTask = TaskRepository.isInboxTask(task);
        ArrayList<Member> visibleFollowers = new ArrayList<>();
        if (task.getFollowers() != null)
            visibleFollowers.addAll(task.getFollowers());

        if (isInboxTask || ProjectGroup.isProjectRoleRestricted(project))
            return visibleFollowers;

        SimpleUser self = authLogic.getCurrentUser();
        if (self != null)
            visibleFollowers.remove(new Member(self));

        return visibleFollowers;
    }

    /**
     * Merges the delta into the matching status object of the selected config; the task's status
     * is reassigned only if it is that status. Unknown ids and a missing config change nothing.
     */
    void applyFlowStatusUpdate(final String taskFlowStatusId, TaskFlowStatusDelta statusDelta) {
        if (sceneFieldConfig == null || sceneFieldConfig.getTaskFlowStatuses() == null)
            return;

        TaskFlowStatus flowStatus = CollectionUtils.findFirst(sceneFieldConfig.getTaskFlowStatuses(),
                status -> {
                    return status.getId().equals(taskFlowStatusId);
                });
        if (flowStatus == null)
            return;

        flowStatus.mergeUpdateStatus(statusDelta);
        if (flowStatus.getId().equals(task.getTaskFlowStatusId()))
            task.setTaskFlowStatus(flowStatus);

        view.showSceneFields(sceneFieldConfig, ProjectGroup.isSingleSceneConfig(sceneFieldConfigs));
    }

    /**
     * Null when no scene config is selected.
     */
    List<SceneField> getSceneFields() {
        if (this.sceneFieldConfig == null)
            return null;
        return sceneFieldConfig.getSceneField();
    }

    /**
     * Always overwrites the task's render info. It is the entry whose priority equals the task's,
     * or null when priority, config or a match is missing. For example, priority 2 picks the first
     * entry with priority 2.
     */
    private void applyPriorityRenderInfoFor(Integer priority) {
        TaskPriorityRenderInfo priorityRenderInfo = null;
        if (priority != null && priorityConfig != null) {
            priorityRenderInfo = CollectionUtils.findFirst(priorityConfig.getPriorityRenderInfoTasks(),
                    info -> {
                        return matchesPriority(priority, info);
                    });
        }
        task.setTaskPriorityRenderInfo(priorityRenderInfo);
    }

    public List<Member> getProjectMembers() {
        return projectMembers;
    }

    public Organization getOrganization() {
        return organization;
    }

    /**
     * An empty list leaves taskList and stage as they were.
     */
    private void onTaskListsLoaded(List<TaskList> taskLists) throws Exception {
        if (!taskLists.isEmpty()) {
            this.taskLists.addAll(taskLists);
            selectTaskList(taskLists);
        }
    }

    /**
     * Sprint status is compared to the literal "active"; a null sprint or status gives false.
     */
    boolean isSprintActive() {
        return task.getSprint() != null && "active".equals(task.getSprint().getStatus());
    }

    boolean isSprintComplete() {
        return task.getSprint() != null && "complete".equals(task.getSprint().getStatus());
    }

    /**
     * The stages of the matched list are appended, not replaced, so stage is looked up among every
     * stage gathered so far.
     */
    private void selectTaskList(List<TaskList> taskLists) {
        this.taskList = CollectionUtils.findFirst(taskLists, this::matchesTaskListId);
        if (this.taskList != null) {
            this.stages.addAll(Arrays.asList(this.taskList.getHasStages()));
        }
        stage = CollectionUtils.findFirst(this.stages, this::matchesStageId);
    }

    private Boolean matchesTaskListId(TaskList list) {
        return Objects.equals(list.get_id(), task.get_tasklistId());
    }

    private Boolean matchesStageId(Stage stage) {
        return Objects.equals(stage.get_id(), task.get_stageId());
    }

    /**
     * Entries with a null priority never match.
     */
    private static Boolean matchesPriority(Integer priority, TaskPriorityRenderInfo renderInfo) {
        return renderInfo.getPriority() != null && renderInfo.getPriority().equals(priority);
    }

    private static Boolean matchesFlowStatusId(String id, TaskFlowStatus status) {
        return status.getId().equals(id);
    }

    private static Boolean matchesTaskFlowStatusOfTask(Task otTask, TaskFlowStatus status) {
        return status.getId().equals(otTask.getTaskFlowStatusId());
    }

    /**
     * Ancestor-authorized tasks always give false; otherwise it is the inverse of
     * shouldRemindRecurrence.
     */
    boolean shouldShowReminderHint() {
        return !task.isAncestorAuthorized() && !shouldRemindRecurrence();
    }

    /**
     * visible must be non-null because equals is called on it. The visibility is sent only when
     * the user may update followers and the value differs from the task's; the current followers
     * are attached as originFollowers.
     */
    void updateFollowerVisibility(UserCollectionData data, String visible) {
        final boolean shouldSaveVisible =
                permissionExpert.hasPermission(TaskAction.UPDATE_FOLLOWER) && !visible.equals(task.getVisible());
        data.setOriginFollowers(task.getFollowers());
        saveFollowers(taskId, shouldSaveVisible, visible, data);
    }

    /**
     * Uses empty consumers because updateFlowStatusCompletable already reports errors to the view
     * through doOnError.
     */
    public void updateFlowStatus(@NonNull TaskFlowStatus newFlowStatus, ProjectSceneFieldConfig config) {
        updateFlowStatusCompletable(newFlowStatus, config)
                .subscribe(EmptyConsumers.empty());
    }

    /**
     * Works on any task passed in, such as a subtask, and sends no scene config id.
     */
    void updateTaskFlowStatus(TaskFlowStatus newFlowStatus, Task task) {
        taskRepository.updateTaskStatus(task.get_id(), newFlowStatus.getId(), null, null)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(taskDelta -> {
                    applyFlowStatusDelta(task, newFlowStatus, taskDelta);
                }, e -> {
                    onFlowStatusUpdateError(newFlowStatus, task, e);
                });
    }

    private void onFlowStatusUpdateError(TaskFlowStatus newFlowStatus, Task task, Throwable e) throws Exception {
        view.showFlowError(e, newFlowStatus, task);
    }

    /**
     * Sends the config id, or null without a config; success updates the held task and its
     * subtasks' ancestor state.
     */
    private Completable updateFlowStatusCompletable(@NonNull final TaskFlowStatus newFlowStatus,
                                                    ProjectSceneFieldConfig config) {
        String configId = config != null ? config.get_id() : null;
        return taskRepository.updateTaskStatus(task.get_id(), newFlowStatus.getId(), null, configId)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSuccess(taskDelta -> {
                    applyFlowStatusChange(newFlowStatus, config, taskDelta);
                })
                .doOnError(e -> {
                    onFlowStatusError(newFlowStatus, e);
                })
                .ignoreElement();
    }

    private void onFlowStatusError(TaskFlowStatus newFlowStatus, Throwable e) throws Exception {
        view.showStatusError(e, newFlowStatus);
    }

    /**
     * Compares the task's done state before the update with the delta's, so it must run before
     * setDone below. Example: parent count 3, task was not done, delta done gives 4; was done,
     * delta not done gives 2.
     */
    private void applyFlowStatusDelta(Task task, TaskFlowStatus newFlowStatus, TaskDelta taskDelta)
            throws Exception {
        task.setTaskFlowStatus(newFlowStatus);
        task.setTaskFlowStatusId(newFlowStatus.getId());
        if (this.task != null) {
            int count = this.task.getSubtaskCount().getDone();
            if (task.isDone() && !taskDelta.getDone())
                --count;
            else if (!task.isDone() && taskDelta.getDone())
                ++count;
            this.task.getSubtaskCount().setDone(count);
            permissionExpert.setTask(this.task);
        }

        task.setDone(taskDelta.getDone());
        task.setAccomplished(taskDelta.getAccomplished());
        view.updateTaskDelta(taskDelta);
    }

    /**
     * The task's scene config is replaced only when a config was given.
     */
    private void applyFlowStatusChange(TaskFlowStatus newFlowStatus, ProjectSceneFieldConfig config, TaskDelta taskDelta) throws Exception {
        this.task.setTaskFlowStatus(newFlowStatus);
        this.task.setTaskFlowStatusId(newFlowStatus.getId());
        if (config != null) {
            this.task.setSceneFieldConfigId(config.get_id());
            this.task.setSceneFieldConfig(config);
        }
        notifySubtasksDelta(taskDelta);
    }

    /**
     * Copies the delta's done state into each subtask's ancestor, then shows the delta.
     */
    private void notifySubtasksDelta(TaskDelta taskDelta) {
        for (Task subtask : subtasks) {
            subtask.getAncestor().setDone(taskDelta.getDone());
        }
        view.showTaskDelta(taskDelta);
    }

    /**
     * The stage is updated only from a non-blank stage id, and done is copied to subtask ancestors
     * only when present. The task list and stage are then resolved again, and the breadcrumbs
     * rebuilt from them.
     */
    void applyTaskDelta(TaskDelta delta) {
        if (delta.isAncestor() && !ValidationUtils.isBlank(delta.get_stageId())) {
            this.getTask().set_stageId(delta.get_stageId());
        }
        for (Task subtask : subtasks) {
            if (delta.getDone() != null) {
                subtask.getAncestor().setDone(delta.getDone());
            }
        }
        if (!ValidationUtils.isBlank(delta.get_stageId())) {
            task.set_stageId(delta.get_stageId());
        }
        selectTaskList(taskLists);
        view.showTask(task);
        List<String> deletedIds = buildBreadcrumbs(task, project, taskList, stage);
        view.showDeletedIds(deletedIds);
        view.updateTaskDelta(delta);
    }

    void showTaskDetail() {
        if (task.isAncestorAuthorized())
            return;
        view.showTaskPosition(project, task, taskList, stage);
    }

    /**
     * Applies only to the selected config. After the merge the task's status is resolved again,
     * and becomes null if the delta removed it.
     */
    void applySceneConfigDelta(String configId, ProjectSceneConfigDelta configDelta) {
        if (sceneFieldConfig == null || !sceneFieldConfig.get_id().equals(configId))
            return;
        sceneFieldConfig.mergeUpdateData(configDelta);
        TaskFlowStatus flowStatus =
                CollectionUtils.findFirst(sceneFieldConfig.getTaskFlowStatuses(), this::matchesTaskFlowStatus);
        task.setTaskFlowStatus(flowStatus);

        view.showSceneFields(sceneFieldConfig, ProjectGroup.isSingleSceneConfig(sceneFieldConfigs));
    }

    private Boolean matchesTaskFlowStatus(TaskFlowStatus flowStatus) {
        return flowStatus.getId().equals(task.getTaskFlowStatusId());
    }

    /**
     * id is a project id: the project's custom field definitions are reloaded, then the scene view
     * and editable state are refreshed.
     */
    void loadSubtasksCompletableAndNotify(String id) {
        loadSubtasksCompletable(id)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnComplete(() -> notifySceneChanged())
                .subscribe();
    }

    private void notifySceneChanged() throws Exception {
        view.showSceneTask(task, sceneFieldConfig);
        view.setEditable2(shouldShowReminderHint());
    }

    /**
     * Reloads id's child tasks, then shows the subtasks.
     */
    void loadTaskThenSubtasks(final String id) {
        loadTaskDetailCompletable(id)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(() -> refreshSubtasks());
    }

    /**
     * Sends itemId through updateStoryPoint; the returned story point replaces the held task's and
     * is shown through showTaskLink.
     */
    void loadSubtaskDetail(final String itemId) {
        taskRepository.updateStoryPoint(taskId, itemId)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(task -> {
            applyStoryPoint(task);
        }, this::onTaskError);
    }

    private void refreshSubtasks() throws Exception {
        view.showSubTasks(subtasks);
    }

    List<Task> getSubtasks() {
        return subtasks;
    }

    /**
     * Merges the event into the first subtask with the event's task id; the view is redrawn only
     * when one matched.
     */
    void onTaskUpdateEvent(UpdateTaskEvent event) {
        if (event == null || event.getData() == null)
            return;
        boolean updated = false;
        for (Task subtask : subtasks) {
            if (subtask.get_id().equals(event.getTaskId())) {
                subtask.mergeUpdateData(event.getData());
                updated = true;
                break;
            }
        }
        if (updated)
            view.showSubTasks(subtasks);
    }

    /**
     * An empty value sends an empty list of values.
     */
    void addCustomFieldValue(String customFieldId, String customFieldValue) {
        List<CustomFieldValue> customFieldValues = new ArrayList<>();
        if (!ValidationUtils.isEmpty(customFieldValue))
            customFieldValues.add(new CustomFieldValue(customFieldValue));
        taskRepository.addCustomFields(taskId, customFieldId, customFieldValues)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(customFieldsConsumer, errorConsumer);
    }

    void saveCustomFieldValuesOnly(String projectId, List<CustomFieldValue> customFieldValues) {
        taskRepository.addCustomFields(taskId, projectId, customFieldValues)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(customFieldsConsumer, errorConsumer);
    }

    /**
     * Ancestor-authorized tasks are never editable. The allowed lists come from the custom field,
     * which mapSceneFieldsToCustomFields overwrites with its scene field's lists.
     */
    boolean canEditCustomField(CustomField customField) {
        if (task.isAncestorAuthorized())
            return false;
        return RolePermissions.canAccessProject(project, customField.getAllowedRoleIds(),
                customField.getAllowedMemberIdentityIds(), customField.getAllowedActors(),
                isCreator(), isExecutor());
    }

    /**
     * Same rule as canEditCustomField, using the scene field's own lists.
     */
    boolean canEditSceneField(SceneField sceneField) {
        if (task.isAncestorAuthorized())
            return false;
        return RolePermissions.canAccessProject(project, sceneField.getAllowedRoleIds(),
                sceneField.getAllowedMemberIdentityIds(), sceneField.getAllowedActors(),
                isCreator(), isExecutor());
    }

    private void notifyRelationTasks(Relation relation, List<TaskList> list) throws Exception {
        view.showRelationGroup(relation, list);
    }

    /**
     * The single save path for follower and visibility changes; the progress bar spans the
     * request.
     */
    private void saveFollowers(final String taskId, boolean shouldSaveVisible, String visible,
                               UserCollectionData data) {
        taskRepository.updateInvolvedMembers(taskId, shouldSaveVisible, visible, data)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showProgressOnOperation)
                .doOnTerminate(view::dismissProgressBar)
                .subscribe(task -> {
                    applyFollowersVisible(task);
                }, error -> {
                    onVisibleError(error);
                });
    }

    /**
     * doFinally hides the progress bar on success, error or disposal. The local priority changes
     * only after the server succeeds.
     */
    void updatePriority(TaskPriorityRenderInfo newPriority) {
        view.showProgressBar();
        taskRepository.updatePriority(taskId, newPriority.getPriority())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doFinally(this::hideProgressAfterPriority)
                .subscribe(() -> {
                    applyPriorityRenderInfo(newPriority);
                }, error -> {
                    onPriorityError(error);
                });
    }

    /**
     * After the prompt, view.hideSprint is called.
     */
    private void onPriorityError(Throwable error) throws Exception {
        view.onPrompt(R.string.text_task_detail_presenter_13a0);
        view.hideSprint();
    }

    /**
     * Skipped for ancestor-authorized tasks; the related project's task lists are fetched and
     * shown with the relation.
     */
    void loadRelationTasks(final Relation relation) {
        if (task.isAncestorAuthorized())
            return;
        taskRepository.getTaskLists(relation.getProjectId())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(lists -> {
                    notifyRelationTasks(relation, lists);
                }, this::onTaskError);
    }

    private void applyProgress(Task task) throws Exception {
        this.task.setProgress(task.getProgress());
        view.showProgress(task.getProgress());
    }

    /**
     * Local rating and view follow the returned rating.
     */
    void updateRating(int rating) {
        taskRepository.updateTaskRating(taskId, rating)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(task -> {
                    applyRating(task);
                }, this::onTaskError);
    }

    private void applyRating(Task task) throws Exception {
        this.task.setRating(task.getRating());
        view.showRating(task.getRating());
    }

    /**
     * Removes the status from the selected config's list; the task's current status object is not
     * touched.
     */
    void removeFlowStatus(String statusId) {
        if (sceneFieldConfig == null || sceneFieldConfig.getTaskFlowStatuses() == null)
            return;
        TaskFlowStatus flowStatus = CollectionUtils.findFirst(sceneFieldConfig.getTaskFlowStatuses(),
                status -> {
                    return matchesFlowStatusId(statusId, status);
                });
        if (flowStatus != null)
            sceneFieldConfig.getTaskFlowStatuses().remove(flowStatus);
    }

    /**
     * Null without a config; otherwise TaskRepository.filterStatusesForTask filters the statuses
     * for this task.
     */
    List<TaskFlowStatus> getFlowStatuses() {
        return sceneFieldConfig != null ? TaskRepository.filterStatusesForTask(sceneFieldConfig.getTaskFlowStatuses(), task) : null;
    }

    /**
     * Null without a config; otherwise the statuses are filtered with filterFlowStatusesByState.
     */
    List<TaskFlowStatus> getAvailableFlowStatuses() {
        return sceneFieldConfig != null ? TaskRepository.filterFlowStatusesByState(sceneFieldConfig.getTaskFlowStatuses(), task) : null;
    }

    /**
     * Ignored unless the status belongs to the selected config's task flow and the list exists;
     * contains guards against adding the same status twice.
     */
    void addFlowStatus(TaskFlowStatus newFlowStatus) {
        if (sceneFieldConfig == null ||
                !newFlowStatus.getTaskFlowId().equals(sceneFieldConfig.getTaskFlowId()) ||
                sceneFieldConfig.getTaskFlowStatuses() == null) {
            return;
        }

        if (!sceneFieldConfig.getTaskFlowStatuses().contains(newFlowStatus))
            sceneFieldConfig.getTaskFlowStatuses().add(newFlowStatus);
    }

    public ProjectFeatureChecker getUniqueIdConfig() {
        return uniqueIdConfig;
    }

    public Task getTask() {
        return task;
    }

    public String getTaskId() {
        return taskId;
    }

    /**
     * A null executor id gives false.
     */
    public boolean isExecutor() {
        return task.get_executorId() != null && task.get_executorId().equals(getUserId());
    }

    /**
     * Hides the project for ancestor-authorized tasks.
     */
    public Project getProjectForDisplay() {
        if (task != null && task.isAncestorAuthorized()) {
            return null;
        }
        return project;
    }

    /**
     * A null creator id gives false.
     */
    public boolean isCreator() {
        return task.get_creatorId() != null && task.get_creatorId().equals(getUserId());
    }

    /**
     * 0 when no task or no ancestor ids exist.
     */
    int getAncestorCount() {
        if (this.task != null && this.task.getAncestorIds() != null)
            return this.task.getAncestorIds().length;
        else
            return 0;
    }

    Stage getStage() {
        return stage;
    }

    TaskList getTaskList() {
        return taskList;
    }

    public TaskPriorityConfig getPriorityConfig() {
        return priorityConfig;
    }

    public Long getCalendarTime() {
        return calendarTime;
    }

    /**
     * A null or empty list counts as filled; a single unfilled field gives false.
     */
    private boolean areCustomFieldsFilled() {
        if (taskCustomFields != null)
            return !CollectionUtils.any(taskCustomFields, field -> !field.isFilled());
        return true;
    }

    /**
     * With no config every field counts as filled; a config is expected to return a non-null scene
     * field list.
     */
    private boolean isSceneFieldsFilled() {
        if (sceneFieldConfig == null)
            return true;
        for (SceneField field : sceneFieldConfig.getSceneField()) {
            if (!isSceneFieldFilled(field))
                return false;
        }
        return true;
    }

    public boolean isFollower() {
        List<Member> followers = task.getFollowers();
        return followers != null && followers.contains(currentMember);
    }

    /**
     * Inbox tasks, and projects with a single scene config, count as read-only.
     */
    public boolean isReadOnly() {
        return TaskRepository.isInboxTask(task) || ProjectGroup.isSingleSceneConfig(sceneFieldConfigs);
    }

    /**
     * fieldType must be non-null, because switching on a null String throws NullPointerException.
     * Unknown types count as filled. Progress 0 counts as empty. Work time needs a non-zero total
     * or used time. A custom field counts only if the task has one with the same id and it is
     * filled.
     */
    private boolean isSceneFieldFilled(SceneField sceneField) {
        String fieldType = sceneField.getFieldType();
        switch (fieldType) {
            case "priority":
                return task.getPriority() != null;
            case "taskProgress":
                return task.getProgress() != 0;
            case "storyPoint":
                return task.getStoryPoint() != null;
            case "note":
                return !ValidationUtils.isEmpty(task.getNote());
            case "tag":
                return !(task.getTagIds() == null || task.getTagIds().length == 0);
            case "worktimes":
                WorkLogSummary workLogSummary = task.getWorkLogSummary();
                return (workLogSummary != null && (workLogSummary.getTotalTime() != 0 || workLogSummary.getUsedTime() != 0));
            case "customfield":
                if (task.getCustomfields() != null && !task.getCustomfields().isEmpty()) {
                    for (CustomField customField : task.getCustomfields()) {
                        if (customField.get_customfieldId().equals(sceneField.get_customfieldId())) {
                            return customField.isFilled();
                        }
                    }
                    return false;
                }
                return false;
        }
        return true;
    }

    /**
     * Local only; ignored while no task is loaded.
     */
    void updateWorkLog(WorkLogSummary workLogSummary) {
        if (task != null) {
            task.setWorkLogSummary(workLogSummary);
            view.showWorkLogSummary(workLogSummary);
        }
    }

    private void hideProgressAfterWorkLog() throws Exception {
        view.dismissProgressBar();
    }

    /**
     * The new config is set before the request, so the UI can use it at once. On failure it is
     * rolled back only if no later switch has replaced it, which the identity check ensures. The
     * config id is stored on the task before the main-thread switch.
     */
    void switchSceneFieldConfig(ProjectSceneFieldConfig config) {
        final ProjectSceneFieldConfig previousConfig = this.sceneFieldConfig;
        this.sceneFieldConfig = config;
        taskRepository.updateTaskSceneFieldConfig(taskId, config.get_id())
                .doOnNext(task -> {
                    applySceneFieldConfigId(task);
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(task -> {
                    applySceneFieldConfig(task);
                }, error -> {
                    if (this.sceneFieldConfig == config)
                        this.sceneFieldConfig = previousConfig;
                    onTaskError(error);
                });
    }

    private void applySceneFieldConfigId(Task task) throws Exception {
        this.task.setSceneFieldConfigId(task.getSceneFieldConfigId());
    }

    private void applySceneFieldConfig(Task task) throws Exception {
        view.showSceneFields(sceneFieldConfig, ProjectGroup.isSingleSceneConfig(sceneFieldConfigs));
        mapSceneFieldsToCustomFields();
    }

    /**
     * For each scene field with a custom field id, the first definition with that id gets the
     * scene field's permissions, the task's values and works, and a link back from the scene
     * field. It does nothing until both the config and the definitions are loaded.
     */
    private void mapSceneFieldsToCustomFields() {
        if (sceneFieldConfig == null || sceneFieldConfig.getSceneField() == null || customFieldList == null || customFieldList.isEmpty())
            return;

        for (SceneField sceneField : sceneFieldConfig.getSceneField()) {
            if (ValidationUtils.isEmpty(sceneField.get_customfieldId()))
                continue;

            for (CustomField customField : customFieldList) {
                if (customField.get_customfieldId().equals(sceneField.get_customfieldId())) {
                    customField.set_roleIds(sceneField.get_roleIds());
                    customField.setAllowedRoleIds(sceneField.getAllowedRoleIds());
                    customField.setAllowedActors(sceneField.getAllowedActors());
                    customField.setAllowedMemberIdentityIds(sceneField.getAllowedMemberIdentityIds());
                    customField.setCustomFieldValues(task.getCustomFieldValueEntity(customField.get_customfieldId()));
                    customField.setWorkValues(task.getWorks(customField.get_customfieldId()));
                    customField.setCustomFieldEntityId(sceneField.getCustomfieldentityId());
                    sceneField.setCustomField(customField);
                    break;
                }
            }
        }
    }

    private void setSceneFieldConfig(ProjectSceneFieldConfig sceneFieldConfig) throws Exception {
        this.sceneFieldConfig = sceneFieldConfig;
    }

    ProjectSceneFieldConfig getSceneFieldConfig() {
        return sceneFieldConfig;
    }

    /**
     * Selects the config whose id matches the task's, otherwise the default; if several match, the
     * last one wins. Example: configs [A default, B] with task config B picks B, and with task
     * config C picks A. If nothing fits and no earlier config remains, the throw ends the stream
     * with an error.
     */
    private void applySceneFieldConfigs(List<ProjectSceneFieldConfig> sceneFieldConfigs) throws Exception {
        this.sceneFieldConfigs = sceneFieldConfigs;
        ProjectSceneFieldConfig default_ = null;
        if (sceneFieldConfigs != null && !sceneFieldConfigs.isEmpty()) {
            for (ProjectSceneFieldConfig config : sceneFieldConfigs) {
                if (config.get_id().equals(task.getSceneFieldConfigId()))
                    sceneFieldConfig = config;

                if (config.isDefault())
                    default_ = config;
            }
        }

        if (sceneFieldConfig == null)
            sceneFieldConfig = default_;
        if (sceneFieldConfig == null)
            throw new RuntimeException("there's no scene field config");
    }

    /**
     * The organization's role is expected to be present, since its permission array is read
     * without checks.
     */
    private void applyOrganization(Organization organization) throws Exception {
        this.organization = organization;
        permissionExpert.setOrganizationPermissions(Arrays.asList(organization.getRole().getPermissions()));
        view.showPermissions(permissionExpert);
    }

    public TaskPermissionExpert getPermissionExpert() {
        return permissionExpert;
    }

    void applyPermission(CustomTaskPermission permission) {
        permissionExpert.setPriorityPrivilegesBean(permission.getPriorityPrivileges());
    }

    void loadCustomFieldsNow() {
        loadCustomFieldsCompletable().subscribe();
    }

    /**
     * Unlike applyProject, uniqueIdConfig is not updated here.
     */
    private void loadProjectFromTask() throws Exception {
        project = task.getProject();
        permissionExpert.setProject(project);
    }

    /**
     * Example: prefix "AB" and unique id 12 give "AB-12"; a blank prefix gives null.
     */
    private void applyProject(Project project) throws Exception {
        this.project = project;
        permissionExpert.setProject(project);
        uniqueIdConfig.setProject(project);
        if (uniqueIdConfig.isTaskUniqueIdEnabled()) {
            String uniqueId = ValidationUtils.isBlank(project.getUniqueIdPrefix()) ? null : project.getUniqueIdPrefix() + "-" + task.getUniqueId();
            task.setUniqueIdStr(uniqueId);
        }
    }

    /**
     * Attaches the first sprint with the task's sprint id; without a match the task's sprint is
     * left as it was.
     */
    private void linkSprintToTask() {
        for (Sprint sprint : sprints) {
            if (sprint.get_id().equals(task.getSprintId())) {
                task.setSprint(sprint);
                break;
            }
        }
    }

    private void applyCalendar(WorkCalendar calendar) throws Exception {
        calendarTime = TaskRepository.calculateWorkSeconds(calendar);
    }

    /**
     * A null or empty response keeps the previous sprints.
     */
    private void applySprints(List<Sprint> sprints) throws Exception {
        if (sprints != null && !sprints.isEmpty()) {
            this.sprints.clear();
            this.sprints.addAll(sprints);
            linkSprintToTask();
        }
    }

    /**
     * Sends query with the current ancestor id, or null without an ancestor, to updateTaskField;
     * success goes through applyArchivedState.
     */
    void linkAncestor(String query) {
        view.showProgressBar();
        final String ancestorId = task.getAncestor() == null ? null : task.getAncestor().get_id();
        taskRepository.updateTaskField(taskId, query, ancestorId)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doAfterTerminate(this::hideProgressAfterLinkUpdate)
                .subscribe(task -> {
                    applyArchivedState(task);
                }, error -> {
                    onArchiveRestoreError(error);
                });
    }

    private void hideProgressAfterLinkUpdate() throws Exception {
        view.dismissProgressBar();
    }

    private void applyArchivedState(Task task) throws Exception {
        view.onPrompt(R.string.toast_entry_detail_activity_130e);
        this.task.setIsArchived(false);
        view.showCommentLoading();
        view.showPermissions(getPermissionExpert());
    }

    private void onArchiveRestoreError(Throwable error) throws Exception {
        view.onPrompt(R.string.toast_entry_detail_activity_130d);
    }

    /**
     * A null member is ignored; the member is sent through updateExecutor and on success becomes
     * the executor.
     */
    void addFollower(Member follower) {
        if (follower == null)
            return;
        taskRepository
                .updateExecutor(taskId, follower.get_id(), follower)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showProgressOnMemberUpdate)
                .doOnTerminate(this::hideProgressAfterMemberUpdate)
                .subscribe(task -> {
                    applyFollowerUpdate(follower, task);
                }, error -> {
                    onFollowerError(error);
                });
    }

    /**
     * Ancestor-authorized tasks build the unique id from their embedded project, and only when
     * prefix and id exist. Other tasks need project and the feature check, and project is still
     * null on the first load after clearCachedTask. The task is stored before the permission
     * expert and the view are updated.
     */
    private void handleTaskLoaded(Task task) throws Exception {
        if (task.isAncestorAuthorized()) {
            if (task.getProject() != null &&
                    task.getProject().getUniqueIdPrefix() != null &&
                    task.getUniqueId() != null) {
                task.setUniqueIdStr(task.getProject().getUniqueIdPrefix() + "-" + task.getUniqueId());
            }
        } else if (project != null && uniqueIdConfig != null && uniqueIdConfig.isTaskUniqueIdEnabled()) {
            task.setUniqueIdStr(project.getUniqueIdPrefix() + "-" + task.getUniqueId());
        }
        this.task = task;
        permissionExpert.setTask(task);
        permissionExpert.setAncestor(this.task.getAncestor());
        view.showTaskCopy(this.task);
        view.showAssignedTask(this.task);
        updateRatingUi();
    }

    /**
     * Any non-zero rating marks the favorite state; 0 clears it.
     */
    private void updateRatingUi() {
        boolean isFavorite = task.getRating() != 0;
        view.setFavoriteState(isFavorite);
    }

    /**
     * Every emission replaces the held task through handleTaskLoaded; errors are shown on the view
     * before they propagate.
     */
    protected Observable<Task> loadTaskObservable(String taskId) {
        return taskRepository.getTask(taskId)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnError((Throwable error) -> {
                    view.showError(error);
                })
                .doOnNext(task -> {
                    handleTaskLoaded(task);
                });
    }

    /**
     * Resets the cached context and records taskId before fetching. Only the first emission is
     * used; a source that completes empty makes toSingle fail with NoSuchElementException.
     */
    Single<Task> loadTaskDetail(final String taskId) {
        clearCachedTask();
        this.taskId = taskId;
        view.showTaskMessage(taskId);
        return loadTaskObservable(taskId)
                .firstElement()
                .toSingle()
                .doOnSuccess(task -> {
                    switchRepository(task);
                });
    }

    /**
     * Nothing in this class switches back to a TaskRepository afterwards.
     */
    private void switchRepository(Task task) throws Exception {
        if (task.isAncestorAuthorized()) {
            taskRepository = new OfflineTaskRepository(task);
        }
    }

    /**
     * Reloads through the current repository; success shows a prompt and hides the work log.
     */
    void reloadTask() {
        view.showProgressBar();
        taskRepository.reloadTask(taskId).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doAfterTerminate(this::hideProgressAfterReload)
                .subscribe(task -> {
                    onReloadSuccess(task);
                }, error -> {
                    onReloadError(error);
                });
    }

    private void hideProgressAfterReload() throws Exception {
        view.dismissProgressBar();
    }

    /**
     * Clears only the single resolved values; the accumulated lists and the loaded configs stay in
     * place.
     */
    private void clearCachedTask() {
        project = null;
        organization = null;
        taskList = null;
        stage = null;
        sceneFieldConfig = null;
    }

    private void onReloadSuccess(Task task) throws Exception {
        view.onPrompt(R.string.delete_task_suc);
        view.hideWorkLog();
    }

    private void onReloadError(Throwable error) throws Exception {
        view.onPrompt(R.string.delete_task_failed);
    }

    private void onLoadError(Throwable error) throws Exception {
        view.onPrompt(R.string.text_task_detail_presenter_f76);
    }

    /**
     * Each subtask gets a copy of the parent's expert with itself as the task and the parent as
     * the ancestor. Example: 5 subtasks with 2 done set total 5 and done 2.
     */
    private void applySubtasks(List<Task> subtaskList) throws Exception {
        this.subtasks = subtaskList;
        this.taskPermissionExperts.clear();
        int doneCount = 0;
        for (Task subtask : subtaskList) {
            if (subtask.isDone()) {
                doneCount++;
            }
            TaskPermissionExpert expert = permissionExpert.copy();
            expert.setTask(subtask);
            expert.setAncestor(task);
            this.taskPermissionExperts.add(expert);
        }
        task.getSubtaskCount().setTotal(subtaskList.size());
        task.getSubtaskCount().setDone(doneCount);
    }

    /**
     * The progress bar spans the request; success changes the parent's counter and the matching
     * subtask.
     */
    void updateSubtaskDone(String subtaskId, boolean isDone) {
        taskRepository.setTaskDone(subtaskId, isDone)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showProgressOnSubtaskUpdate)
                .doAfterTerminate(this::hideProgressAfterSubtaskUpdate)
                .subscribe(task -> {
                    applySubtaskDone(isDone, task);
                }, error -> {
                    onSubtaskError(error);
                });
    }

    private void showProgressOnSubtaskUpdate(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    private void hideProgressAfterSubtaskUpdate() throws Exception {
        view.dismissProgressBar();
    }

    private void onSubtaskError(Throwable error) throws Exception {
        view.onPrompt(R.string.text_task_detail_presenter_15e2);
    }

    private void applyContentUpdate(Task task) throws Exception {
        view.onPrompt(R.string.text_task_detail_presenter_1397);
        this.task.setContent(task.getContent());
        view.showTaskFlow(this.task);
        view.showTitle(taskId);
    }

    private void onContentError(Throwable error) throws Exception {
        view.onPrompt(R.string.text_task_detail_presenter_1396);
    }

    private void hideProgressAfterContentUpdate() throws Exception {
        view.dismissProgressBar();
    }

    private void showProgressOnOperation(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    /**
     * Followers and involved members are replaced; visibility changes only when the response
     * carries a non-blank value.
     */
    private void applyFollowersVisible(Task task) throws Exception {
        view.onPrompt(R.string.text_entry_presenter_15d9);
        this.task.setFollowers(task.getFollowers());
        this.task.setInvolveMembers(task.getInvolveMembers());
        if (!ValidationUtils.isBlank(task.getVisible()))
            this.task.setVisible(task.getVisible());

        view.showInvolvedMembers(getFollowersForDisplay(), permissionExpert.hasPermission(TaskAction.UPDATE_FOLLOWER));
        view.showTitle(taskId);
    }

    /**
     * A VisibleErrorException only dismisses the prompt; any other error shows the failure
     * message.
     */
    private void onVisibleError(Throwable error) throws Exception {
        if (error instanceof VisibleErrorException)
            view.onPromptDismissed();
        else
            view.onPrompt(R.string.text_work_detail_presenter_15d8);
    }

    private void applyPriorityRenderInfo(TaskPriorityRenderInfo newPriority) throws Exception {
        view.onPrompt(R.string.text_task_detail_presenter_13a1);
        task.setPriority(newPriority.getPriority());
        task.setTaskPriorityRenderInfo(newPriority);
        view.showTitle(taskId);
    }

    /**
     * The returned task, not the held one, is passed to showChildTask.
     */
    private void applyRecurrence(String taskId, Task task) throws Exception {
        view.onPrompt(R.string.label_notification_setting_helper_13a4);
        this.task.setRecurrence(task.getRecurrence());
        view.showChildTask(task);
        view.showTitle(taskId);
    }

    private void onRecurrenceError(Throwable error) throws Exception {
        view.onPrompt(R.string.text_task_detail_presenter_13a2);
        view.hideDialog();
    }

    private void hideProgressAfterRecurrence() throws Exception {
        view.dismissProgressBar();
    }

    private void applyUnarchived(Task task) throws Exception {
        view.onPrompt(R.string.toast_entry_detail_activity_130e);
        this.task.setIsArchived(false);
        view.showCommentLoading();
        view.showPermissions(getPermissionExpert());
    }

    private void onUnarchiveError(Throwable error) throws Exception {
        view.onPrompt(R.string.toast_entry_detail_activity_130d);
    }

    void archiveTask() {
        view.showProgressBar();
        taskRepository.archiveTask(taskId).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doAfterTerminate(this::hideProgressAfterArchive)
                .subscribe(task -> {
                    applyArchived(task);
                }, error -> {
                    onArchiveError(error);
                });
    }

    /**
     * The archived flag is copied from the response.
     */
    private void applyArchived(Task task) throws Exception {
        view.onPrompt(R.string.text_work_list_presenter_1048);
        this.task.setArchived(task.isArchived());
        view.onTaskArchived();
    }

    private void onArchiveError(Throwable error) throws Exception {
        view.onPrompt(R.string.text_work_download_presenter3_1047);
    }

    private void showProgressOnMemberUpdate(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    /**
     * If the response has no executor, the chosen member fills it in. Each subtask expert's
     * ancestor is updated to the held task. The member is also added to followers when missing and
     * when its id is not blank.
     */
    private void applyFollowerUpdate(Member follower, Task task) throws Exception {
        view.onPrompt(R.string.text_task_detail_presenter_139d);
        if (task.getExecutor() == null) {
            task.setExecutor(follower.toSimpleUser());
        }
        String executorId = task.get_executorId();
        this.task.set_executorId(executorId);
        this.task.setExecutor(task.getExecutor());
        permissionExpert.setTask(this.task);
        for (TaskPermissionExpert expert : taskPermissionExperts) {
            expert.setAncestor(this.task);
        }
        view.showPermissions(permissionExpert);
        view.showSubTasks(subtasks);

        if (!this.task.getFollowers().contains(follower) && !ValidationUtils.isBlank(follower.get_id())) {
            this.task.getFollowers().add(follower);
            view.showInvolvedMembers(getFollowersForDisplay(), permissionExpert.hasPermission(TaskAction.UPDATE_FOLLOWER));
        }
        view.showCommentLoading();
        view.showParentTask(this.task);
        view.showTitle(taskId);
    }

    private void onFollowerError(Throwable error) throws Exception {
        view.onPrompt(R.string.text_task_detail_presenter_139c);
    }

    private void hideProgressAfterMemberUpdate() throws Exception {
        view.dismissProgressBar();
    }

    /**
     * Reloads the task quietly; handleTaskLoaded stores it and errors are only logged, after the
     * view has shown them.
     */
    public void refreshTask() {
        loadTaskObservable(taskId).subscribe(t -> { }, errorConsumer);
    }

    private void applyTags(List tags) throws Exception {
        this.task.setTags(tags);
    }

    private void applyTagsResponse(List tags) throws Exception {
        this.task.setTags(tags);
        view.setTags(tags);
    }

    private void applyTagIds(UpdateTagResponse data) throws Exception {
        this.task.setTagIds(data.getTagIds());
    }

    private void applyReminders(List reminders) throws Exception {
        task.setReminders(reminders);
    }

    /**
     * Attaches the project to the relation and redraws that relation.
     */
    private void applyRelationProject(Relation relation, Project project) throws Exception {
        relation.setProject(project);
        view.showRelation(relation);
    }

    private static void logDetailError(Throwable throwable) throws Exception {
        LogUtils.error("taskDetailPresenter", throwable, throwable);
    }

    /**
     * Relations replaced from the response; prompts after redrawing.
     */
    private void applyRelationsUpdate(RelationResponse response) throws Exception {
        task.setRelations(response.getRelations());
        view.showSubtask(task);
        view.onPrompt(R.string.text_work_detail_presenter_1040);
        view.showTitle(taskId);
    }

    private void onRelationUpdateError(Throwable error) throws Exception {
        view.onPrompt(R.string.text_work_detail_presenter_103a);
    }

    private void applyRelationsWithToast(RelationResponse response) throws Exception {
        // The prompt text depends on GrayscaleFeatures being enabled.
        view.onPrompt(GrayscaleFeatures.INSTANCE.isEnabled() ? R.string.text_task_detail_presenter_6f2 : R.string.text_task_detail_presenter_b41);
        this.task.setRelations(response.getRelations());
        view.showSubtask(task);
        view.showTitle(taskId);
    }

    private void onTaskError(Throwable error) throws Exception {
        view.showError(error);
    }

    private void applyRelationsNotice(RelationResponse response) throws Exception {
        view.onPrompt(R.string.text_task_detail_presenter_12d8);
        task.setRelations(response.getRelations());
        view.showSubtask(task);
        view.showTitle(taskId);
    }

    /**
     * One project id per relation, in order; without relations the list is empty.
     */
    public List<String> getRelatedProjectIds() {
        if (task.getRelations() != null)
            return CollectionUtils.map(task.getRelations(), Relation::getProjectId);
        else
            return new ArrayList<>();
    }

    private void applyLikeData(LikeData likeData) throws Exception {
        task.setLike(likeData.isLike());
        task.setLikesCount(likeData.getLikesCount());
        task.setLikesGroup(likeData.getLikesGroup());
    }

    private void onCountLoaded(Integer count) throws Exception {
        view.showColor(count);
    }

    private void applyExtensionView(Pair extensionViewPair) throws Exception {
        view.showExtensionView((String) extensionViewPair.first, (ExtensionViewData) extensionViewPair.second);
    }

    private void applyAppsList(List<Feature> features) throws Exception {
        this.features = features;
    }

    /**
     * Links the scene fields right away; without a selected config the linking does nothing.
     */
    private void applyCustomFieldList(List<CustomField> customFieldList) throws Exception {
        this.customFieldList = customFieldList;
        mapSceneFieldsToCustomFields();
    }

    private void applyMembers(List<Member> datas) throws Exception {
        this.projectMembers = datas;
    }

    /**
     * Values come from the task before display, and the editable state is computed again because
     * it depends on whether the custom fields are filled.
     */
    private void applyCustomFields(List<CustomField> customFields) throws Exception {
        taskCustomFields = customFields;
        refreshCustomFieldValues();
        view.showCustomFields(taskCustomFields);
        view.setEditable2(shouldShowReminderHint());
    }

    /**
     * Copies each field's values and works from the held task, by custom field id.
     */
    private void refreshCustomFieldValues() {
        if (taskCustomFields == null || taskCustomFields.isEmpty())
            return;

        for (CustomField customField : taskCustomFields) {
            customField.setCustomFieldValues(task.getCustomFieldValueEntity(customField.get_customfieldId()));
            customField.setWorkValues(task.getWorks(customField.get_customfieldId()));
        }
    }

    private static void logError(Throwable throwable) throws Exception {
        LogUtils.error(TAG, "", throwable);
    }

    private static void logUrgeReadError(Throwable throwable) throws Exception {
        LogUtils.error("TaskDetailPresenter", "make task urge read error", throwable);
    }

    private void applyStoryPoint(Task task) throws Exception {
        this.task.setStoryPoint(task.getStoryPoint());
        view.showTaskLink(task.getStoryPoint());
    }

    /**
     * The counter follows the requested isDone, not the response. Example: done 2 and isDone true
     * give 3. The matching subtask copies done and accomplished from the response.
     */
    private void applySubtaskDone(boolean isDone, Task subtask) throws Exception {
        if (this.task != null) {
            int count = this.task.getSubtaskCount().getDone();
            this.task.getSubtaskCount().setDone(isDone ? count + 1 : count - 1);
            getPermissionExpert().setTask(this.task);
        }

        for (Task item : subtasks) {
            if (item.get_id().equals(subtask.get_id())) {
                item.setDone(subtask.isDone());
                item.setAccomplished(subtask.getAccomplished());
                break;
            }
        }

        view.showTaskPreview(subtask);
    }

    /**
     * Reads the features loaded by loadAppsForProject; before they arrive it checks an empty list.
     */
    boolean hasSprintFeature() {
        return OfficialApplicationUtils.hasAppFeature(features, OfficialApplication.SPRINT);
    }

    /**
     * Only the first subtask with the same id gets the new pos.
     */
    private void onPosUpdated(Task task) throws Exception {
        for (Task subtask : subtasks) {
            if (subtask.get_id().equals(task.get_id())) {
                subtask.setPos(task.getPos());
                break;
            }
        }
        view.showTaskPreview(task);
    }

    /**
     * Success handler for markTaskRead; the result needs no handling.
     */
    private static void noop() throws Exception {

    }

    /**
     * Maps each app field type to one view call; unlisted types do nothing.
     */
    void handleAppFieldType(AppFieldType appFieldType) {
        switch (appFieldType.getType()) {
            case AppFieldType.TYPE_REPEAT:
                view.hideChildTasks();
                break;
            case AppFieldType.TYPE_REMIND:
                view.hideTaskFlow();
                break;
            case AppFieldType.TYPE_CUSTOM_FIELD:
                CustomField customField = appFieldType.getCustomField();
                view.showCustomField(customField);
                break;
            case AppFieldType.TYPE_STORY_POINT:
                view.showEmptyState();
                break;
            case AppFieldType.TYPE_PROGRESS:
                view.hideTaskPreview();
                break;
            case AppFieldType.TYPE_WORK_TIME:
                view.onTaskUpdated();
                break;
            case AppFieldType.TYPE_NOTE:
                view.showToast(appFieldType.getDefaultNote());
                break;
            case AppFieldType.TYPE_PRIORITY:
                view.dismissDialog();
                break;
            case AppFieldType.TYPE_TAG:
                view.hideKeyboard();
                break;
            case AppFieldType.TYPE_SPRINT:
                view.showWorkLog();
                break;
            default:
                break;
        }
    }

}
