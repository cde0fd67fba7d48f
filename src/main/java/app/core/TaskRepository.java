/*
 * Task data access for the app: instance methods turn task, stage, task-list, flow-status,
 * custom-field, tag, reminder and work-log operations into RxJava streams, mostly by handing them
 * straight to the TaskApi, CustomFieldService, TagService, ObjectLinkApi or CoreApi clients. A few
 * compose several calls; getStageTaskMap, for example, loads a list's stages, searches each
 * stage's open and done tasks, drops tasks the user may not view and folds the results into one
 * map in stage order. Static helpers work on tasks already loaded: visibility and field-config
 * checks, choosing which flow statuses a task may move to, multi-key sorting and client-side
 * filter matching. Shared state is limited to the service references, a UserSession used for the
 * current user id, and two flags kept in shared preferences.
 */
package app.core;

import app.remote.ObjectTypeMapper;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import api2.CustomFieldService;
import api2.ObjectLinkApi;
import api2.ServiceLocator;
import api2.TagService;
import api2.TaskApi;

import io.reactivex.schedulers.Schedulers;

import com.lanvaza.exception.TBApiException;
import com.lanvaza.model.Assignability;
import com.lanvaza.model.AssignableDeliverersResponse;
import com.lanvaza.model.BoundToObjectType;
import com.lanvaza.model.CommonGroup;
import com.lanvaza.model.CustomField;
import com.lanvaza.model.CustomFieldValue;
import com.lanvaza.model.Deliverer;
import com.lanvaza.model.FavoritesModel;
import com.lanvaza.model.Member;
import com.lanvaza.model.PagedTasks;
import com.lanvaza.model.Project;
import com.lanvaza.model.Relation;
import com.lanvaza.model.RequiredField;
import com.lanvaza.model.Stage;
import com.lanvaza.model.Tag;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskCustomView;
import com.lanvaza.model.TaskFilterMethod;
import com.lanvaza.model.TaskList;
import com.lanvaza.model.TaskPriorityConfig;
import com.lanvaza.model.TaskPriorityRenderInfo;
import com.lanvaza.model.TaskRemind;
import com.lanvaza.model.Work;
import com.lanvaza.model.WorkLog;
import com.lanvaza.model.calendar.WorkCalendar;
import com.lanvaza.model.request.AddStageRequest;
import com.lanvaza.model.request.AddTaskFlowStatusRequest;
import com.lanvaza.model.request.AddWorkLogRequestData;
import com.lanvaza.model.request.ConvertSubTaskLinkRequest;
import com.lanvaza.model.request.EditStageRequest;
import com.lanvaza.model.request.EditTaskFlowStatusRequest;
import com.lanvaza.model.request.ForkTaskRequest;
import com.lanvaza.model.request.MoveTaskGroupRequest;
import com.lanvaza.model.request.ProjectRelationRequest;
import com.lanvaza.model.request.UpdatePriorityRequest;
import com.lanvaza.model.request.RecurrenceRequest;
import com.lanvaza.model.request.TaskData;
import com.lanvaza.model.request.TaskPosRequest;
import com.lanvaza.model.request.TaskReminderRequest;
import com.lanvaza.model.request.UpdateMultipleFieldRequest;
import com.lanvaza.model.request.UpdateStoryPointRequest;
import com.lanvaza.model.request.UpdateTagRequest;
import com.lanvaza.model.request.UpdateTaskProgressRequest;
import com.lanvaza.model.request.UpdateTaskRatingRequest;
import com.lanvaza.model.request.UpdateTaskSceneFieldConfigRequest;
import com.lanvaza.model.request.UpdateTaskSprintReq;
import com.lanvaza.model.request.UpdateTaskStatusRequest;
import com.lanvaza.model.request.UpdateWorkLogRequestData;
import com.lanvaza.model.request.UrgeTaskRequest;
import com.lanvaza.model.response.AoneAssignResponse;
import com.lanvaza.model.response.FavoriteData;
import com.lanvaza.model.response.LikeData;
import com.lanvaza.model.response.ListWithPageTokenResponse;
import com.lanvaza.model.response.PagedResponse;
import com.lanvaza.model.response.RelationResponse;
import com.lanvaza.model.response.TaskDelta;
import com.lanvaza.model.response.TaskReminderResponse;
import com.lanvaza.model.response.TbAssignResponse;
import com.lanvaza.model.response.UpdateTagResponse;
import com.lanvaza.model.response.UserCollectionData;
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig;
import com.lanvaza.model.scenefieldconfig.SceneField;
import com.lanvaza.model.scrum.SmartGroup;
import com.lanvaza.model.taskflow.TaskFlowStatus;
import com.lanvaza.permission.ProjectPermission;
import com.lanvaza.utils.CalendarKt;
import com.lanvaza.utils.DateKt;
import com.lanvaza.utils.IterableKt;
import com.lanvaza.utils.SharedPrefProvider;
import com.lanvaza.utils.ValidationUtils;

import comparing.ComparatorChain;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import rxutils.ErrorFallbacks;

public class TaskRepository {

    @NonNull
    public static List<Task> filterOutInvisiblePrivacyTasks(List<Task> list) {
        // Never returns null. Null tasks and tasks with empty content (private tasks the user
        // can't see come without it) are dropped.
        List<Task> temp = new ArrayList<>();
        if (list == null) {
            return temp;
        }
        // The filtered result is copied into a new ArrayList, so callers get a list of their own
        // that they can modify.
        temp.addAll(IterableKt.filter(list, task -> hasContent(task)));
        return temp;
    }

    /**
     * Sets the task's render info to the first entry of config.getPriorityRenderInfoTasks() whose
     * priority equals the task's. Objects.equals is used, so two null priorities match. The call
     * replaces whatever render info the task held before. A null task or null config leaves
     * everything untouched.
     */
    public static void applyPriorityConfig(@Nullable Task task, @Nullable TaskPriorityConfig config) {
        if (config == null || task == null) {
            return;
        }
        task.setTaskPriorityRenderInfo(IterableKt.findFirst(config.getPriorityRenderInfoTasks(),
                priorityRenderInfo -> matchesPriority(task, priorityRenderInfo)));
    }

    /**
     * Reads the view-id list stored under clientId in the extra-field map. Encoded commas are
     * turned back into commas before the ids are sent, so "a%2Cb" is requested as "a,b". A missing
     * or empty entry yields an empty list without any request. Up to 2000 views are asked for.
     */
    private SingleSource<List<TaskCustomView>> loadCustomViewsFromMap(String clientId, String projectId, Map<String, String> extraFields) throws Exception {
        String customIds = extraFields.get(clientId);
        return TextUtils.isEmpty(customIds) ? Single.just(Collections.emptyList()) : this.taskService.getTaskViews(projectId, "custom", null, customIds.replace("%2C", ","), 2000);
    }

    /**
     * Each repository fetches its service references from ServiceLocator once, at construction,
     * and every method of that instance uses the same references.
     */
    private TaskApi taskService = ServiceLocator.getNotificationService();
    private CustomFieldService customFieldService = ServiceLocator.getCustomFieldService();
    private TagService tagService = ServiceLocator.getTagService();
    private ObjectLinkApi collectionService = ServiceLocator.getPermissionService();
    /**
     * Source of the current user id for the follower check in canViewTask; no other method reads
     * this field.
     */
    private UserSession cache = new UserSession();

    public Observable<TaskList> createTaskList(String projectId, String name, String templateId) {
        return taskService.createTaskList(projectId, name, templateId);
    }

    public Single<List<TaskRemind>> getTaskReminders(String taskId) {
        // Any failure of the reminder request is swallowed: emptyTaskListOnError replaces it with
        // an empty list, so callers cannot tell an error from a task that has no reminders.
        return taskService.getTaskReminder(taskId).map(TaskReminderResponse::getReminders)
                .onErrorReturn(throwable -> emptyTaskListOnError(throwable));
    }

    public Observable<List<Stage>> getStages(String projectId) {
        return taskService.getStageList(projectId);
    }

    public Observable<Stage> editStage(String stageId, EditStageRequest request) {
        return taskService.editStage(stageId, request);
    }

    public Single<TaskFlowStatus> editTaskFlowStatus(String statusId, EditTaskFlowStatusRequest request) {
        return taskService.editTaskFlowStatus(statusId, request);
    }

    public Single<TaskFlowStatus> addTaskFlowStatus(String origin, AddTaskFlowStatusRequest request) {
        return taskService.addTaskFlowStatus(origin, request);
    }

    public Single<List<TaskFlowStatus>> getTaskFlowStatuses(String taskFlowId) {
        return taskService.getTaskFlowStatuses(taskFlowId);
    }

    public Observable<Task> updateStoryPoint(String taskId, String storyPoint) {
        return taskService.updateStoryPoint(taskId, new UpdateStoryPointRequest(storyPoint));
    }

    public Observable<Task> updateTaskSceneFieldConfig(String taskId, String sceneFieldConfigId) {
        return taskService.updateTaskSceneFields(taskId, new UpdateTaskSceneFieldConfigRequest(sceneFieldConfigId));
    }

    public Single<ProjectSceneFieldConfig> getSceneFieldConfig(String projectId) {
        // Emits a config built locally by buildDefaultSceneFieldConfig, holding a note and a
        // priority scene field with basic fields left unset; no request is made.
        return Single.create(emitter -> buildDefaultSceneFieldConfig(emitter));
    }

    public static boolean hasStoryPoint(Task task) {
        // True only when the task's scene config includes a field of type storyPoint and the task
        // also carries a non-empty story point; a task without scene config gives false.
        return Boolean.valueOf(task.getSceneFieldConfig() != null &&
                IterableKt.findFirst(task.getSceneFieldConfig().getSceneField(),
                        field -> isStoryPointField(field)) != null
                && !ValidationUtils.isEmpty(task.getStoryPoint())).booleanValue();
    }

    private static boolean hasContent(Task task) {
        return task != null && !ValidationUtils.isEmpty(task.getContent());
    }

    public static boolean hasOrganization(Task task) {
        return task != null && task.get_organizationId() != null;
    }

    /**
     * Looks only at the config's scene fields, not at its basic fields (hasSceneField checks
     * both). A null task, config or field list gives false.
     */
    public static boolean hasPriorityField(Task task) {
        if (task == null) {
            return false;
        }
        ProjectSceneFieldConfig config = task.getSceneFieldConfig();
        if (config == null) {
            return false;
        }
        List<SceneField> sceneFieldList = config.getSceneField();

        if (sceneFieldList == null) {
            return false;
        }

        for (SceneField sceneField : sceneFieldList) {
            if (sceneField.getFieldType().equals("priority")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same walk as hasPriorityField, for the tag type. matchesTags depends on it: a task whose
     * config lacks a tag field never passes a tag filter.
     */
    public static boolean hasTagField(Task task) {
        if (task == null) {
            return false;
        }
        ProjectSceneFieldConfig config = task.getSceneFieldConfig();
        if (config == null) {
            return false;
        }
        List<SceneField> sceneFieldList = config.getSceneField();

        if (sceneFieldList == null) {
            return false;
        }

        for (SceneField sceneField : sceneFieldList) {
            if (sceneField.getFieldType().equals("tag")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Searches only the basic fields. It is true only when a field of that type exists and is
     * marked required, and only the first field of that type counts, so a later required duplicate
     * is not seen.
     */
    public static boolean isBasicFieldRequired(final String field, ProjectSceneFieldConfig sceneFieldConfig) {
        if (sceneFieldConfig == null || sceneFieldConfig.getBasicFields() == null) {
            return false;
        }
        SceneField sField = IterableKt.findFirst(sceneFieldConfig.getBasicFields(), sceneField -> matchesFieldType(field, sceneField));
        return sField != null && sField.isRequired();
    }

    /** A personal task belongs to no project. */
    public static boolean isPersonalTask(Task task) {
        return task != null && ValidationUtils.isEmpty(task.get_projectId());
    }

    /**
     * Task permissions are fetched by the task's project; a personal task has no project, so
     * there is nothing left to load for it.
     */
    public static boolean isPermissionLoaded(Task task) {
        return isPersonalTask(task);
    }

    /** A task in a locked stage keeps its dates. */
    public static boolean isDateLocked(Task task) {
        return task != null && task.getStage() != null && task.getStage().isLocked();
    }

    public static boolean isAccessibleTask(Task task) {
        // True when the task has an organization id; otherwise the task's ancestor-authorized flag
        // decides.
        return hasOrganization(task) || task.isAncestorAuthorized();
    }

    public static boolean isDefaultOrganization(@Nullable Task task) {
        // equals is called on the constant, so a null organization id gives false rather than
        // throwing.
        return task != null && "000000000000000000000404".equals(task.get_organizationId());
    }

    public Observable<List<Task>> getTasksUntilToday(String projectId) {
        // The bound is the current date with its time set to 23:59:59 in the device's default time
        // zone. DateKt.formatIsoDate formats it, and it is passed as the due-date argument of
        // getSubTasks.
        GregorianCalendar endOfTodayCalendar = new GregorianCalendar();
        endOfTodayCalendar.set(Calendar.HOUR_OF_DAY, 23);
        endOfTodayCalendar.set(Calendar.MINUTE, 59);
        endOfTodayCalendar.set(Calendar.SECOND, 59);
        String dueDate = DateKt.formatIsoDate(endOfTodayCalendar.getTime());
        return taskService.getSubTasks(projectId, dueDate);
    }

    public Single<RelationResponse> addProjectRelation(String taskId, String projectId, String projectName, String originTaskId) {
        return taskService.addProjectRelation(taskId, new ProjectRelationRequest(projectId, projectName, originTaskId));
    }

    public Single<RelationResponse> removeProjectRelation(String taskId, String projectId, String projectName, String originTaskId) {
        return taskService.removeProjectRelation(taskId, new ProjectRelationRequest(projectId, projectName, originTaskId));
    }

    public Single<RelationResponse> addTaskRelation(String taskId, Relation relation) {
        return taskService.addTaskRelation(taskId, relation);
    }

    public Observable<Task> getTaskByKey(@NonNull String taskKey) {
        return taskService.getTaskByKey(taskKey);
    }

    public Observable<Task> getTaskById(String containerId, String taskId, @Nullable String groupId, String creator, List<String> taskFields, List<String> collectionFields) {
        return taskService.createTaskWithFields(containerId, taskId, groupId, creator, taskFields, collectionFields);
    }

    public Single<Task> updateTaskSprint(String sprintId, String taskId, boolean hasBurn) {
        // PUT tasks/{taskId}/sprints with the sprint id in the body.
        return taskService.updateTaskSprint(taskId, new UpdateTaskSprintReq(sprintId, hasBurn));
    }

    /**
     * Adapter for filterVisibleTasks with the project first; it boxes canViewTask's result.
     */
    private Boolean isTaskVisible(Project project, Task task) {
        return canViewTask(task, project);
    }

    public boolean canViewTask(Task task, Project project) {
        // ProjectPermission decides first: a user who may access private content sees the task,
        // whatever the task's visibility setting.
        ProjectPermission pp = new ProjectPermission(project);
        if (pp.canAccessPrivateContent()) {
            return true;
        }
        boolean ret;
        if (task.isVisibleToProjectMembers()) {
            // Tasks visible to project members: a role level that RolePermissions.isManagedRoleId
            // accepts is enough, and so is plain content access.
            ret = RolePermissions.isManagedRoleId(project.getRoleLevel()) || pp.canAccessContent();
        } else if (task.isOnlyVisibleToFollowers()) {
            // Follower-only tasks: only users whose id is in the involved-member array see them. A
            // task without that array is hidden from everyone who reached this branch.
            ret = task.getInvolveMembers() != null && Arrays.asList(task.getInvolveMembers()).contains(cache.getUserId());
        } else {
            // Any other visibility setting falls back to plain content access.
            ret = pp.canAccessContent();
        }
        return ret;
    }

    public Single<Assignability> getAssignability(@NonNull Task task) {
        return taskService.getAssignability(task);
    }

    public Single<List<Deliverer>> getDeliverers(@NonNull final Task task) {
        // The response is unwrapped to its result list.
        return taskService.getAssignableDeliverers(task)
                .map(AssignableDeliverersResponse::getResult);
    }

    public Observable<List<Tag>> listTagsByProject(String projectId) {
        // The tag list passes through ErrorFallbacks.fallbackTransformer before callers see it.
        return tagService.listTagsByProject(projectId).compose(ErrorFallbacks.fallbackTransformer());
    }

    public Observable<List<CustomField>> getCustomFields(String projectId) {
        return taskService.getCustomFields(projectId);
    }

    public Completable removeTask(String taskId) {
        return taskService.deleteTaskLinks(taskId);
    }

    public Observable<Task> updateTaskField(String taskId, String field, String newField) {return taskService.copyTask(taskId, field, newField);}

    public Single<TbAssignResponse> assignDeliverer(@NonNull final Task task, @NonNull final Deliverer deliverer) {
        return taskService.assignTaskDeliverer(task, deliverer);
    }

    public Single<AoneAssignResponse> assignAoneDeliverer(@NonNull final Task task, @NonNull final Deliverer deliverer) {
        return taskService.assignAoneDeliverer(task, deliverer);
    }

    /** Moves the task into the stage between two tasks of it (PUT tasks/{id}/stage/move). */
    public Single<TaskDelta> updateStage(String taskId, String stageId, @Nullable String preTaskId, @Nullable String nextTaskId) {
        return taskService.getTaskDelta(taskId, stageId, preTaskId, nextTaskId);
    }

    /** Puts the task into a board group (a stage), after its last task. */
    public Completable addToGroup(String taskId, String groupId) {
        // Null neighbours are sent to updateStage, and the returned delta is dropped so that
        // callers only learn of completion or error.
        return updateStage(taskId, groupId, null, null).ignoreElement();
    }

    /**
     * Moves a task that is linked into the project (a relation) to another stage of it
     * (PUT tasks/{id}/relations); a null task list keeps the relation's list.
     */
    public Single<RelationResponse> updateTaskFieldInProject(String taskId, String projectId, String stageId, @Nullable String taskListId) {
        return coreApi().updateTaskRelations(taskId, new ProjectRelationRequest(projectId, stageId, taskListId))
                .subscribeOn(Schedulers.io());
    }

    public Completable setTaskVisibility(String taskId, String visibility) {
        return taskService.setTaskVisibility(taskId, visibility).subscribeOn(Schedulers.io());
    }

    public Observable<List<Stage>> getStagesOfList(String taskListId) {
        return taskService.getStages(taskListId);
    }

    public Observable<TaskList> getTaskList(String taskListId, String saveFields, String revision) {
        return taskService.updateTaskList(taskListId, saveFields, revision);
    }

    public Observable<List<TaskList>> getTaskLists(@Nullable String projectId) {
        if (projectId != null) {
            return taskService.getTaskLists(projectId);
        }
        // Without a project the stream completes without emitting anything, not even an empty
        // list, so a subscriber waiting in onNext gets no callback.
        return Observable.fromIterable(Collections.emptyList());
    }

    /**
     * Picks the statuses a task may move to. If the list contains the task's current status
     * (matched by equals), a status is kept unless its reject ids name the current status id, and
     * openAllowFromAny overrides that rule. Otherwise a done task gets the statuses of kind end
     * and an open task those of kind start.
     */
    public static List<TaskFlowStatus> filterFlowStatusesByState(@NonNull List<TaskFlowStatus> flowStatuses, @NonNull final Task task) {
        if (flowStatuses.contains(task.getTaskFlowStatus())) {
            return IterableKt.filter(flowStatuses, status -> isStatusAllowedForTask(task, status));
        } else {
            if (task.isDone()) {
                return IterableKt.filter(flowStatuses, status -> isEndStatus(status));
            } else {
                return filterStartStatuses(flowStatuses);
            }
        }
    }

    public static List<TaskFlowStatus> filterStartStatuses(@NonNull List<TaskFlowStatus> flowStatuses) {
        return IterableKt.filter(flowStatuses, status -> isStartStatus(status));
    }

    /**
     * hasFeature chooses the rule. With it, statuses are filtered only by the task's done state;
     * without it, by each status's reject list against the task's current status.
     */
    public static List<TaskFlowStatus> filterStatusesForTaskFlowOrder(final List<TaskFlowStatus> statusList, Task task, boolean hasFeature) {
        if (hasFeature) {
            return filterStatusesForTaskFlow(statusList, task);
        } else {
            return filterStatusesForTask(statusList, task);
        }
    }

    /**
     * A null list gives null and a null task gives the start statuses. Example: for a task in
     * status A, a status B whose reject ids contain A is dropped unless B allows opening from any
     * status.
     */
    public static List<TaskFlowStatus> filterStatusesForTask(final List<TaskFlowStatus> statusList, final Task task) {
        if (statusList == null) {
            return null;
        } else if (task == null) {
            return IterableKt.filter(statusList, status -> isStartStatus(status));
        } else {
            return IterableKt.filter(statusList, status -> isStatusAllowed(task, status));
        }
    }

    /**
     * A null list gives null. A done task gets the statuses of kind end; a missing or open task
     * gets those of kind start.
     */
    public static List<TaskFlowStatus> filterStatusesForTaskFlow(final List<TaskFlowStatus> statusList, @Nullable Task task) {
        if (statusList == null) {
            return null;
        } else if (task == null) {
            return IterableKt.filter(statusList, status -> isStartStatus(status));
        } else if (task.isDone()) {
            return IterableKt.filter(statusList, status -> isEndStatusKind(status));
        } else {
            return IterableKt.filter(statusList, status -> isStartStatus(status));
        }
    }

    public Observable<List<Task>> loadStageTasks(Project project, boolean done, String stageId, String taskListId, int limit) {

        // Two alternatives joined by OR. The first matches tasks whose own stage and project fit,
        // and also their task list unless the list id is common. The second matches tasks whose
        // relation fields name this stage, project and list. Both sides fix isDone and layer 0.
        // Example: stage s1, project p1, list common, done false gives (_stageId=s1 AND
        // _projectId=p1 AND isDone=false AND taskLayer IN (0)) OR (relationsStageId=s1 AND
        // relationsProjectId=p1 AND relationsTasklistId=common AND isDone=false AND taskLayer IN
        // (0)).
        String queryString = "(_stageId=" + stageId + " AND _projectId=" + project.get_id() + ((Objects.equals(taskListId, "common")) ? "" : (" AND _tasklistId=" + taskListId)) + " AND isDone=" + done + " AND taskLayer IN (0))" + " OR (relationsStageId=" + stageId + " AND relationsProjectId=" + project.get_id() + " AND relationsTasklistId=" + taskListId + " AND isDone=" + done + " AND taskLayer IN (0))";
        // Only one page is fetched, with no page token, and tasks that the current user may not
        // view under canViewTask are then removed.
        return taskService.searchTaskPage(project.get_id(), queryString, null, limit, false, false)
                .map(response -> response.result)
                .map(result -> filterVisibleTasks(project, result))
                .toObservable();
    }

    public Maybe<LinkedHashMap<Stage, List<Task>>> getStageTaskMap(@Nullable TaskList taskList, int pageSize, @Nullable Project project) {
        // A null list or project yields a single empty map. Otherwise stages come from the project
        // when the list id is common, and from the list itself in all other cases.
        if (taskList == null || project == null) {
            return Maybe.just(new LinkedHashMap<>());
        }
        Observable<List<Stage>> sequences;
        if (Objects.equals(taskList.get_id(), "common")) {
            sequences = getStages(project.get_id());
        } else {
            sequences = getStagesOfList(taskList.get_id());
        }
        // Stages are sorted by their order field, stored on the task list if it has none yet, then
        // loaded one stage at a time. concatMapEager runs the stage loads together but emits their
        // maps in stage order, and reduce folds them into one LinkedHashMap whose iteration
        // follows that order. With no stages, reduce has nothing to fold and the Maybe completes
        // empty, unlike the null case above, which emits an empty map.
        return sequences
                .flatMap(Observable::fromIterable)
                .sorted(ComparatorChain.emptyFor(Stage.class).addAscending(Stage::getOrder).asComparator())
                .toList()
                .toObservable()
                .doOnNext(stages -> initStages(taskList, stages))
                .flatMap(Observable::fromIterable)
                .concatMapEager(stage -> loadStageTaskFlow(project, taskList, pageSize, stage))
                .reduce(TaskRepository::mergeStageMaps);
    }

    /**
     * Builds one stage's task list from two searches: open tasks, up to 500 of them, and done
     * tasks, up to pageSize.
     */
    private ObservableSource<LinkedHashMap<Stage, List<Task>>> loadStageTaskFlow(
            Project project, TaskList taskList, int pageSize, Stage stage) throws Exception {
        Observable<List<Task>> collapseTaskFlowable =
                loadStageTasks(project, false, stage.get_id(), taskList.get_id(), 500);
        Observable<List<Task>> flatTaskFlowable =
                loadStageTasks(project, true, stage.get_id(), taskList.get_id(), pageSize);
        // When the list's last stage is locked, that stage shows only its done tasks and every
        // other stage only its open tasks; the search not chosen is never subscribed. Otherwise
        // the two results are zipped by mergeTaskLists.
        if (isLastStageLocked(taskList)) {
            String lastStageId =
                    taskList.getStageIds()[taskList.getStageIds().length - 1];
            if (stage.get_id().equals(lastStageId)) {
                collapseTaskFlowable = flatTaskFlowable;
            }
        } else {
            collapseTaskFlowable =
                    Observable.zip(
                            collapseTaskFlowable,
                            flatTaskFlowable,
                            TaskRepository::mergeTaskLists);
        }

        // firstElement keeps at most one emission per stage, so each stage adds one single-entry
        // map to the reduction in getStageTaskMap.
        return collapseTaskFlowable.firstElement().map(tasks -> toStageMap(stage, tasks)).toObservable();
    }

    private static void initStages(TaskList taskList, List<Stage> stages) throws Exception {
        // The list's stage array and id array are filled from the loaded stages only when the list
        // has no stage array yet. Both arrays are built from the same sorted list, so index i of
        // one matches index i of the other.
        if (taskList.getHasStages() == null) {
            taskList.setHasStages(stages.toArray(new Stage[stages.size()]));
            taskList.setStageIds(IterableKt.map(stages, Stage::get_id).toArray(new String[stages.size()]));
        }
        if (taskList.getHasStages().length == 0) {
            stages.toArray(taskList.getHasStages());
            IterableKt.map(stages, Stage::get_id).toArray(taskList.getStageIds());
        }
    }

    private static LinkedHashMap<Stage, List<Task>> toStageMap(Stage stage, List<Task> tasks) throws Exception {
        LinkedHashMap<Stage, List<Task>> stageListLinkedHashMap = new LinkedHashMap<>();
        stageListLinkedHashMap.put(stage, tasks);
        return stageListLinkedHashMap;
    }

    /**
     * Open tasks (tasks1) are sorted in place by pos, ascending; done tasks (tasks2) are appended
     * after them in the order received. Either list may be null and is then skipped, so two nulls
     * give an empty list.
     */
    private static List<Task> mergeTaskLists(List<Task> tasks1, List<Task> tasks2)
            throws Exception {
        List<Task> list = new ArrayList<>();
        if (tasks1 != null) {
            Collections.sort(tasks1, (o1, o2) -> compareByPos(o1, o2));
            list.addAll(tasks1);
        }
        if (tasks2 != null) {
            list.addAll(tasks2);
        }
        return list;
    }

    /**
     * Reduce step: the entries of the newer map are put into the accumulated one, which is
     * returned, so insertion order follows the stages as they arrive.
     */
    private static LinkedHashMap<Stage, List<Task>> mergeStageMaps(LinkedHashMap<Stage, List<Task>> oldStageMap, LinkedHashMap<Stage, List<Task>> newStageMap) throws Exception {
        oldStageMap.putAll(newStageMap);
        return oldStageMap;
    }

    private static int compareByPos(Task task1, Task task2) {
        // Double.compare orders by pos, ascending; for example, pos 1024.0 comes before 2048.0.
        return Double.compare(task1.getPos(), task2.getPos());
    }

    /**
     * Recovery for onStageDelete. Only the API error named CanNotDeleteLeftOneStages becomes a
     * call to archiveTask with the stage's task-list id; every other error is re-emitted
     * unchanged.
     */
    private CompletableSource onStageDeleteError(Stage stage, Throwable throwable) throws
            Exception {
        if (isLeftOneStageError(throwable)) {
            return taskService.archiveTask(stage.get_tasklistId());
        }
        return Completable.error(throwable);
    }

    private boolean isLeftOneStageError(Throwable throwable) {
        // Any throwable that is not a TBApiException never counts as this case.
        if (throwable instanceof TBApiException) {
            TBApiException apiException = (TBApiException) throwable;
            return "CanNotDeleteLeftOneStages".equals(apiException.getName());
        }
        return false;
    }

    /**
     * A null or empty stage array counts as not locked; only the final entry of the array is
     * checked.
     */
    public boolean isLastStageLocked(TaskList taskList) {
        Stage[] stages = taskList.getHasStages();
        if (stages != null) {
            Stage lastStage = (stages.length > 0) ? stages[stages.length - 1] : null;
            return lastStage != null && lastStage.isLocked();
        }
        return false;
    }

    public Observable<ListWithPageTokenResponse> getTaskPageToken(String clientId, String projectId, String pageToken, int pageSize) {
        return taskService.getTaskPageToken(clientId, projectId, pageToken, pageSize);
    }

    public Observable<PagedTasks> getTaskPage(String query, String projectIdList, String pageToken) {
        return taskService.getTasksPageByQuery(query, projectIdList, pageToken);
    }

    public Observable<PagedTasks> getPagedTasks(String id, String pageToken) {
        return taskService.getPagedTasks(id, pageToken, 30, true);
    }

    public Observable<PagedTasks> getTasksByQuery(String query, boolean inProjectCollection, String page, String lastFetchDate) {
        return taskService.getTasksByCondition(inProjectCollection, page, lastFetchDate, query);
    }

    public Observable<PagedTasks> getTasksByFilter(String client, String type, String cached) {
        return taskService.getTasksByStage(client, type, cached);
    }

    public Single<List<Task>> getTasksByFilterAll(String client, String type, String cached, String begin, String end) {
        return taskService.getTasksByFilter(client, type, cached, begin, end);
    }

    /**
     * Tasks of a project's smart group that match the filter query (GET
     * projects/{projectId}/smartgroups/{smartGroupId}/tasks). The listed tasks carry custom field
     * values, so the service parses them with CustomFieldAdapter.
     */
    public Single<List<Task>> getSmartGroupTasks(String projectId, String smartGroupId, String query) {
        return com.lanvaza.client.factory.CoreApiFactory.getSharedInstance()
                .buildTbApiWithTypeAdapter(CustomField.class, new deserializers.CustomFieldAdapter())
                .getSmartGroupTasks(projectId, smartGroupId, query)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Undone tasks of a stage (GET stages/{stageId}/tasks?isDone=false), parsed with
     * CustomFieldAdapter like the other task lists.
     */
    public Observable<List<Task>> getStageTasks(String stageId) {
        return com.lanvaza.client.factory.CoreApiFactory.getSharedInstance()
                .buildTbApiWithTypeAdapter(CustomField.class, new deserializers.CustomFieldAdapter())
                .getStageTasks(stageId)
                .subscribeOn(Schedulers.io());
    }

    /**
     * The three custom-field writes send the same arguments to different CustomFieldService calls:
     * setCustomFieldValues, clearCustomFieldValues and updateCustomFieldValues.
     */
    public Observable<Task> updateCustomFields(String projectId, String taskId, List<CustomFieldValue> customFieldValues) {
        return customFieldService.setCustomFieldValues(projectId, taskId, customFieldValues);
    }

    public Observable<Task> replaceCustomFields(String projectId, String taskId, List<CustomFieldValue> customFieldValues) {
        return customFieldService.clearCustomFieldValues(projectId, taskId, customFieldValues);
    }

    public Observable<Task> addCustomFields(String projectId, String taskId, List<CustomFieldValue> customFieldValues) {
        return customFieldService.updateCustomFieldValues(projectId, taskId, customFieldValues);
    }

    public Observable<Task> setTaskDone(String taskId, boolean isDone) {
        return taskService.setTaskDone(taskId, isDone);
    }

    /**
     * Both position calls send a TaskPosRequest with the float position. This one goes through
     * updateTaskPosition, while moveTask goes through moveTaskPosition.
     */
    public Observable<Task> updateTaskRank(String taskId, float position) {
        return taskService.updateTaskPosition(taskId, new TaskPosRequest(position));
    }

    public Observable<Task> moveTask(String taskId, float position) {
        return taskService.moveTaskPosition(taskId, new TaskPosRequest(position));
    }

    public Observable<Task> updateTaskProgress(String taskId, float progress) {
        return taskService.updateTaskProgress(taskId, new UpdateTaskProgressRequest(progress));
    }

    public Observable<Task> updateWorkLog(String workLogId, int workTime) {
        // The work-log calls subscribe on the io scheduler themselves; most other delegates here
        // return the service stream as it is.
        return taskService.updateWorkLog(workLogId, new UpdateWorkLogRequestData(workTime)).subscribeOn(Schedulers.io());
    }

    public Observable<WorkLog> addWorkLog(String taskId, int workTime, Date dueDate) {
        AddWorkLogRequestData requestData = new AddWorkLogRequestData(workTime, dueDate);
        return taskService.addWorkLog(taskId, requestData).subscribeOn(Schedulers.io());
    }

    public Observable<List<WorkLog>> getWorkLogs(String taskId, int page, int pageSize) {
        return taskService.getWorkLogs(taskId, page, pageSize).subscribeOn(Schedulers.io());
    }

    public Observable<TaskReminderResponse> setTaskReminder(String taskId, TaskReminderRequest request) {
        return taskService.setTaskReminder(taskId, request);
    }

    public Observable<TaskReminderResponse> updateTaskReminder(String reminderId, TaskReminderRequest request) {
        return taskService.updateTaskReminder(reminderId, request);
    }

    public Observable<Task> forkTask(
            String taskId,
            String tasklistId,
            @Nullable String stageId,
            @Nullable String relativeId,
            String description,
            @Nullable String groupId,
            List<String> executorIds,
            List<String> involveMemberIds) {
        // The request's first field is sent as null; the target task list id travels as a separate
        // argument.
        return taskService.forkTask(taskId, tasklistId,
                new ForkTaskRequest(null, stageId, relativeId, groupId, description, executorIds, involveMemberIds));
    }

    public Observable<TaskDelta> convertToSubTask(String taskId, String parentId, @Nullable String openId, @Nullable Float openPos) {
        // Shortcut that sends no extra fields.
        return convertSubTaskLinkWithFields(taskId, parentId, openId, openPos, null);
    }

    public Observable<TaskDelta> convertSubTaskLinkWithFields(String taskId, String parentId, @Nullable String openId, @Nullable Float openPos, @Nullable ConvertSubTaskLinkRequest extraFields) {
        return taskService.convertToSubTask(taskId, parentId, openId, openPos, extraFields);
    }

    public Single<TaskDelta> setTaskIndexDelta(String taskId, final Integer index) {
        // Emits the returned delta; setTaskIndex sends the same call but reports only completion.
        return taskService.setTaskIndex(taskId, index);
    }

    public Completable setTaskIndex(String taskId, final Integer index) {
        return taskService.setTaskIndex(taskId, index).ignoreElement();
    }

    public Observable<TaskDelta> convertToSubTaskDelta(String taskId, String parentId) {
        // Shortcut for convertSubTaskLink without extra fields.
        return convertSubTaskLink(taskId, parentId, null);
    }

    public Observable<TaskDelta> convertSubTaskLink(String taskId, String parentId, @Nullable ConvertSubTaskLinkRequest extraFields) {
        return taskService.convertSubTaskLink(taskId, parentId, extraFields);
    }

    public Observable<Task> updateTaskRating(String taskId, int rating) {
        return taskService.updateTaskRating(taskId, new UpdateTaskRatingRequest(rating));
    }

    /** Moves a custom view before the one with nextCustomViewId, or last for an empty id (PUT smartgroups/{id}/move). */
    public Completable moveCustomView(String customViewId, @Nullable String nextCustomViewId) {
        return taskService.setTaskParent(customViewId, nextCustomViewId);
    }

    public Completable addTaskTag(String taskId, String tagId) {
        return taskService.addTaskTag(taskId, tagId);
    }

    public Completable removeTaskTag(String taskId, String tagId) {
        return taskService.removeTaskTag(taskId, tagId);
    }

    public Completable linkTask(String taskId, String targetId) {
        // Uses the same setTaskParent call as moveCustomView, here with the target task id.
        return taskService.setTaskParent(taskId, targetId);
    }

    public Observable<UpdateTagResponse> updateTaskTags(String taskId, UpdateTagRequest request) {
        return taskService.updateTaskTags(taskId, request);
    }

    public Completable updateMultipleFields(String taskId, UpdateMultipleFieldRequest request) {
        return taskService.updateMultipleFields(taskId, request);
    }

    public Completable moveTaskGroup(String taskId, MoveTaskGroupRequest request) {
        return taskService.moveTaskGroup(taskId, request);
    }

    public Observable<Task> attachWorksToTask(String taskId, String custom, List<Work> works) {
        return customFieldService.attachWorksToTask(taskId, custom, works);
    }

    public Single<List<Task>> searchTasks(String projectId, String projectType, String query) {
        return taskService.searchTasks(projectId, projectType, query);
    }

    public Single<PagedResponse<Task>> getTasksInTask(String projectId, String query, String pageToken, int limit, boolean onlySiblingType, boolean withSubtask) {
        // getTasksInTask and queryTasks send identical arguments to the same searchTaskPage call.
        return taskService.searchTaskPage(projectId, query, pageToken, limit, onlySiblingType, withSubtask);
    }

    public Single<PagedResponse<Task>> queryTasks(String projectId, String query, String pageToken, int limit, boolean onlySiblingType, boolean withSubtask) {
        return taskService.searchTaskPage(projectId, query, pageToken, limit, onlySiblingType, withSubtask);
    }

    public Observable<TaskDelta> setTaskDoneDelta(boolean done, String taskId) {
        // The updated task is reduced to a delta that carries only its id, done flag, stage,
        // updated time and accomplished time.
        return taskService.setTaskDone(taskId, done).map(task -> toTaskDelta(task));
    }

    public Observable<FavoriteData> getFavoriteData(String taskId) {
        return taskService.favoriteTask(taskId);
    }

    public Observable<FavoritesModel> getFavorites(String taskId) {
        return taskService.getFavoritesModel(taskId);
    }

    public Completable completeTask(@NonNull Task task) {
        // Sends the whole task to unlinkTask, whereas completeTaskById sends only the id to
        // completeTask.
        return taskService.unlinkTask(task);
    }

    public Completable completeTaskById(String taskId) {
        return taskService.completeTask(taskId);
    }

    public Observable<LikeData> likeTaskById(String taskId) {
        return taskService.likeTask(taskId);
    }

    public Observable<LikeData> unlikeTask(String taskId) {
        return taskService.unlikeTask(taskId);
    }

    public final Observable<List<Task>> getTasksInProject(String projectId) {
        return taskService.getTasksInProject(projectId);
    }

    public Observable<List<Task>> getChildTasks(String taskId) {
        return taskService.getTasksByList(taskId);
    }

    public Single<TaskDelta> updateTaskStatusFull(String taskId, String newStatusId, String oldStatusId, Float position, String gapBegin, String gapEnd, @Nullable ConvertSubTaskLinkRequest extraFields) {
        // Full form: the old status, both gap bounds and any extra fields are sent, with the
        // trailing flag set to true.
        return taskService.updateTaskStatus(taskId, new UpdateTaskStatusRequest(newStatusId, oldStatusId, position, gapBegin, gapEnd, extraFields), true);
    }

    public Single<TaskDelta> updateTaskStatus(String taskId, String newStatusId, Float position, String gapBegin) {
        // Short form: the old status, gap end and extra fields are null, and the trailing flag is
        // false.
        return taskService.updateTaskStatus(taskId, new UpdateTaskStatusRequest(newStatusId, null, position, gapBegin, null, null), false);
    }

    public Observable<List<Task>> getTaskPageSimple(String projectId, final int page, final int pageSize) {
        return taskService.getTasksByRange(projectId, page, pageSize);
    }

    public Observable<List<Task>> getProjectTasks(String projectId, final int page, final int pageSize) {
        return taskService.getTasksPage(projectId, page, pageSize);
    }

    public Observable<List<Task>> getTaskPageList(String projectId, final int page, final int pageSize) {
        return taskService.getTasksByListRange(projectId, page, pageSize);
    }

    /**
     * TaskProvider lets the same sorts run over any element type that can yield a Task.
     */
    public static <T> void sortTasksBy(List<T> list, String sortMode, TaskProvider<T> provider) {
        sortTasksByMode(list, sortMode, provider, null);
    }

    public static void sortTasks(List<Task> tasks, String sortMode) {
        sortTasksByMode(tasks, sortMode, task -> identityTask(task), null);
    }

    public static void sortTasksByField(List<Task> tasks, String sortMode, String field) {
        sortTasksByMode(tasks, sortMode, task -> asTask(task), field);
    }

    /**
     * Blank modes use the default order. Example: created_desc puts open tasks first, then orders
     * by accomplished time descending, then newest created first. Unknown modes also fall back to
     * the default order, and only there does a non-null field trigger a second, stable pass that
     * moves tasks related to that project id to the end.
     */
    public static <T> void sortTasksByMode(List<T> tasks, String sortMode, TaskProvider<T> provider, String field) {
        if (ValidationUtils.isBlank(sortMode)) {
            sortByDefault(tasks, provider);
            return;
        }
        switch (sortMode) {
            case "priority":
                sortByPriority(tasks, provider);
                break;
            case "accomplished_desc":
                sortByAccomplishedDesc(tasks, provider);
                break;
            case "created_desc":
                sortByCreated(tasks, false, provider);
                break;
            case "created_asc":
                sortByCreated(tasks, true, provider);
                break;
            case "startdate":
                sortByStartDate(tasks, true, provider);
                break;
            case "startdate_desc":
                sortByStartDate(tasks, false, provider);
                break;
            case "duedate":
                sortByDueDate(tasks, provider);
                break;
            case "updated":
                sortByUpdated(tasks, provider);
                break;
            default:
                sortByDefault(tasks, provider);
                if (field != null) {
                    sortByCustomField(tasks, field, provider);
                }
                break;
        }
    }

    /**
     * Identity providers for lists that already hold tasks; sortTasks passes no field, so its
     * default case never runs the relation pass.
     */
    private static Task asTask(Task object) {
        return object;
    }

    private static Task identityTask(Task object) {
        return object;
    }

    /**
     * Default order: open tasks before done ones (false sorts before true), then accomplished time
     * descending, then pos ascending. Collections.sort is stable, so elements with equal keys keep
     * their order. A null list is ignored.
     */
    private static <T> void sortByDefault(List<T> list, TaskProvider<T> provider) {
        if (list == null) {
            return;
        }
        Collections.sort(list, ComparatorChain.empty()
                .addAscending(o -> doneKeyDefault(provider, o))
                .addDescending(o -> accomplishedKeyDefault(provider, o))
                .addAscending(o -> positionKeyDefault(provider, o)).asComparator());
    }

    /**
     * Raw Comparable keys for ComparatorChain; the boolean done flag is boxed to Boolean.
     */
    private static Comparable doneKeyDefault(TaskProvider provider, Object o) {
        return provider.call(o).isDone();
    }

    private static Comparable accomplishedKeyDefault(TaskProvider provider, Object o) {
        return provider.call(o).getAccomplished();
    }

    private static Comparable positionKeyDefault(TaskProvider provider, Object o) {
        return provider.call(o).getPos();
    }

    /**
     * Priority order: open tasks first, accomplished time descending, higher priority first,
     * earlier due date, then earlier creation.
     */
    private static <T> void sortByPriority(List<T> list, TaskProvider<T> provider) {
        if (list == null) {
            return;
        }
        Collections.sort(list, ComparatorChain.empty()
                .addAscending(o -> doneKeyPriority(provider, o))
                .addDescending(o -> accomplishedKeyPriority(provider, o))
                .addDescending(o -> priorityKeyPriority(provider, o))
                .addAscending(o -> dueDateKeyPriority(provider, o))
                .addAscending(o -> createdKeyPriority(provider, o)).asComparator());
    }

    private static Comparable doneKeyPriority(TaskProvider provider, Object o) {
        return provider.call(o).isDone();
    }

    private static Comparable accomplishedKeyPriority(TaskProvider provider, Object o) {
        return provider.call(o).getAccomplished();
    }

    private static Comparable priorityKeyPriority(TaskProvider provider, Object o) {
        return provider.call(o).getPriority();
    }

    private static Comparable dueDateKeyPriority(TaskProvider provider, Object o) {
        return provider.call(o).getDueDate();
    }

    private static Comparable createdKeyPriority(TaskProvider provider, Object o) {
        return provider.call(o).getCreated();
    }

    /**
     * Sorts only by accomplished time, newest first; the done state is not a key here.
     */
    private static <T> void sortByAccomplishedDesc(List<T> list, TaskProvider<T> provider) {
        if (list == null) {
            return;
        }
        Collections.sort(list, ComparatorChain.empty()
                .addDescending(o -> accomplishedKey(provider, o)).asComparator());
    }

    private static Comparable accomplishedKey(TaskProvider provider, Object o) {
        return provider.call(o).getAccomplished();
    }

    /**
     * Open tasks first, accomplished time descending, then creation time ascending or descending
     * as isAsc says.
     */
    private static <T> void sortByCreated(List<T> list, boolean isAsc, TaskProvider<T> provider) {
        if (list == null) {
            return;
        }
        Collections.sort(list, ComparatorChain.empty()
                .addAscending(o -> doneKey(provider, o))
                .addDescending(o -> accomplishedKeyOrder(provider, o))
                .addOrdered(o -> createdKeyByDate(provider, o), isAsc).asComparator());
    }

    private static Comparable doneKey(TaskProvider provider, Object o) {
        return provider.call(o).isDone();
    }

    private static Comparable accomplishedKeyOrder(TaskProvider provider, Object o) {
        return provider.call(o).getAccomplished();
    }

    private static Comparable createdKeyByDate(TaskProvider provider, Object o) {
        return provider.call(o).getCreated();
    }

    /**
     * Open tasks first, accomplished time descending, most recently updated first, then higher
     * priority and earlier creation.
     */
    private static <T> void sortByUpdated(List<T> list, TaskProvider<T> provider) {
        if (list == null) {
            return;
        }
        Collections.sort(list, ComparatorChain.empty()
                .addAscending(o -> doneKeyDefault(provider, o))
                .addDescending(o -> accomplishedKeyDefault(provider, o))
                .addDescending(o -> updatedKeyDefault(provider, o))
                .addDescending(o -> priorityKeyDefault(provider, o))
                .addAscending(o -> createdKeyOrder(provider, o)).asComparator());
    }

    private static Comparable updatedKeyDefault(TaskProvider provider, Object o) {
        return provider.call(o).getUpdated();
    }

    private static Comparable priorityKeyDefault(TaskProvider provider, Object o) {
        return provider.call(o).getPriority();
    }

    private static Comparable createdKeyOrder(TaskProvider provider, Object o) {
        return provider.call(o).getCreated();
    }

    /**
     * Open tasks first, accomplished time descending, start date in the direction isAsc gives,
     * then higher priority and earlier creation.
     */
    private static <T> void sortByStartDate(List<T> list, boolean isAsc, TaskProvider<T> provider) {
        if (list == null) {
            return;
        }
        Collections.sort(list, ComparatorChain.empty()
                .addAscending(o -> doneKeyUpdated(provider, o))
                .addDescending(o -> accomplishedKeyStart(provider, o))
                .addOrdered(o -> startDateKey(provider, o), isAsc)
                .addDescending(o -> priorityKeyStart(provider, o))
                .addAscending(o -> createdKeyDefault(provider, o)).asComparator());
    }

    private static Comparable doneKeyUpdated(TaskProvider provider, Object o) {
        return provider.call(o).isDone();
    }

    private static Comparable accomplishedKeyStart(TaskProvider provider, Object o) {
        return provider.call(o).getAccomplished();
    }

    private static Comparable startDateKey(TaskProvider provider, Object o) {
        return provider.call(o).getStartDate();
    }

    private static Comparable priorityKeyStart(TaskProvider provider, Object o) {
        return provider.call(o).getPriority();
    }

    private static Comparable createdKeyDefault(TaskProvider provider, Object o) {
        return provider.call(o).getCreated();
    }

    /**
     * Open tasks first, accomplished time descending, earliest due date first, then higher
     * priority and earlier creation.
     */
    private static <T> void sortByDueDate(List<T> list, TaskProvider<T> provider) {
        if (list == null) {
            return;
        }
        Collections.sort(list, ComparatorChain.empty()
                .addAscending(o -> doneKeyDue(provider, o))
                .addDescending(o -> accomplishedKeyDue(provider, o))
                .addAscending(o -> dueDateKeyDefault(provider, o))
                .addDescending(o -> priorityKeyDue(provider, o))
                .addAscending(o -> createdKeyDue(provider, o)).asComparator());
    }

    private static Comparable doneKeyDue(TaskProvider provider, Object o) {
        return provider.call(o).isDone();
    }

    private static Comparable accomplishedKeyDue(TaskProvider provider, Object o) {
        return provider.call(o).getAccomplished();
    }

    private static Comparable dueDateKeyDefault(TaskProvider provider, Object o) {
        return provider.call(o).getDueDate();
    }

    private static Comparable priorityKeyDue(TaskProvider provider, Object o) {
        return provider.call(o).getPriority();
    }

    private static Comparable createdKeyDue(TaskProvider provider, Object o) {
        return provider.call(o).getCreated();
    }

    /**
     * Second pass over a list that is already ordered. The comparator only tells related from
     * unrelated, and the stable sort keeps the earlier order within each group.
     */
    private static <T> void sortByCustomField(List<T> list, String field, TaskProvider<T> provider) {
        Collections.sort(list, (o1, o2) -> compareByRelation(provider, field, o1, o2));
    }

    /**
     * Related tasks sort after unrelated ones, and two tasks on the same side compare equal.
     * Example: [A related, B not, C related] becomes [B, A, C].
     */
    private static int compareByRelation(TaskProvider provider, String field, Object a, Object b) {
        boolean isA = hasRelationToProject(provider.call(a), field);
        boolean isB = hasRelationToProject(provider.call(b), field);

        if (isA == isB) {
            return 0;
        } else {
            return isA ? 1 : -1;
        }
    }

    /**
     * True when any relation of the task names the project id; a task without relations gives
     * false.
     */
    public static boolean hasRelationToProject(Task task, String projectId) {
        return task.getRelations() != null
                && IterableKt.findFirst(task.getRelations(), relation -> matchesRelationProject(projectId, relation)) != null;
    }

    /** Makes the member the task's executor and returns the change (PUT tasks/{id}/_executorId). */
    public Single<TaskDelta> updateExecutor(String taskId, String executorId) {
        return taskService.getTaskChanges(taskId, executorId);
    }

    /**
     * A delta whose project id is the literal EMPTY_PROJECT_ID never counts. Any other value
     * counts when it differs from the task's project id under Objects.equals. Example: a task in
     * p1 with a delta of p2 gives true, a delta of p1 gives false, and a delta with a null project
     * id gives true.
     */
    public static boolean isDifferentProject(Task task, TaskDelta delta) {
        return (!"EMPTY_PROJECT_ID".equals(delta.get_projectId()) &&
                (!Objects.equals(task.get_projectId(), delta.get_projectId())));
    }

    private static TaskDelta toTaskDelta(Task task) throws Exception {
        // Only five fields are copied, and all others keep TaskDelta's defaults, so a delta built
        // here carries no project or archived information of its own.
        TaskDelta delta = new TaskDelta();
        delta.set_id(task.get_id());
        delta.setDone(task.isDone());
        delta.set_stageId(task.get_stageId());
        delta.setUpdated(task.getUpdated());
        delta.setAccomplished(task.getAccomplished());
        return delta;
    }

    public Observable<Task> getTask(String taskId) {
        return taskService.getTaskSummary(taskId);
    }

    /** Sets the task's content (PUT tasks/{id}). */
    public Observable<Task> updateContent(String taskId, String content) {
        return taskService.getTaskInGroup(taskId, content);
    }

    public Observable<Task> getTaskByIdOnly(String taskId) {
        return taskService.getTaskById(taskId);
    }

    public Observable<Task> getTaskDetail(String taskId) {
        return taskService.getTaskDetail(taskId);
    }

    /** Loads the task again from the server: its full detail when detailed, else its summary. */
    public Observable<Task> fetchTask(String taskId, boolean detailed) {
        return detailed ? getTaskDetail(taskId) : getTask(taskId);
    }

    public Observable<Task> createTask(TaskData taskData) {
        return taskService.createTask(taskData);
    }

    public Observable<LikeData> likeTask(String taskId) {
        // Each emitted like list passes through MemberHelper.moveSelfLikeToFront before it reaches
        // the subscriber.
        return taskService.getTaskLikes(taskId).doOnNext(MemberHelper::moveSelfLikeToFront);
    }

    /** Number of items linked to the task (its object links). */
    public Single<Integer> getAttachmentCount(String taskId) {
        // Counts the first emitted link list. If the stream ends without emitting a list, toSingle
        // fails with NoSuchElementException.
        return collectionService.getObjectLinks(taskId, ObjectTypeMapper.typeNamePlural(BoundToObjectType.task))
                .map(List::size).firstElement().toSingle();
    }

    /** Client for the task endpoints that TaskApi does not declare (task tags, archive). */
    private static com.lanvaza.client.api.CoreApi coreApi() {
        return com.lanvaza.client.factory.CoreApiFactory.getInstance().getCoreApi();
    }

    /**
     * Marks the urge notifications of the task as read for the current user (TaskApi's
     * deleteTaskLinks is the PUT tasks/{id}/urge/read call).
     */
    public Completable markUrgeRead(String taskId) {
        return taskService.deleteTaskLinks(taskId);
    }

    public Observable<List<Tag>> getTags(String taskId) {
        return coreApi().getTaskTags(taskId).subscribeOn(Schedulers.io());
    }

    /** A task outside any project that belongs to an organization (its rights come from there). */
    public static boolean isOrganizationTask(@Nullable Task task) {
        // Needs both conditions: no project id and an organization id.
        return isInboxTask(task) && hasOrganization(task);
    }

    /** A task in no project: it has no project, task list or stage to show. */
    public static boolean isInboxTask(@Nullable Task task) {
        return task != null && TextUtils.isEmpty(task.get_projectId());
    }

    /** The delta takes the task away from where it is shown: archived, or moved to another project. */
    public static boolean isTaskRemoved(@NonNull Task task, @NonNull TaskDelta delta) {
        return Boolean.TRUE.equals(delta.getArchived()) || isDifferentProject(task, delta);
    }

    /** Whether the config lists the field type among its scene fields or basic fields. */
    public static boolean hasSceneField(String fieldType, @Nullable ProjectSceneFieldConfig config) {
        // Example: priority listed only among the basic fields still gives true; a null config
        // gives false.
        if (config == null) {
            return false;
        }
        return containsFieldType(config.getSceneField(), fieldType) || containsFieldType(config.getBasicFields(), fieldType);
    }

    private static boolean containsFieldType(@Nullable List<SceneField> fields, String fieldType) {
        return fields != null && IterableKt.findFirst(fields, field -> matchesFieldType(fieldType, field)) != null;
    }

    /**
     * Reads the task's current favourite flag from the server and flips it (DELETE or POST
     * tasks/{id}/favorite); emits the new state.
     */
    public Observable<FavoriteData> toggleFavorite(String taskId) {
        // take(1) makes the flip depend on a single fresh read of the detail, so the flag comes
        // from the server and not from a local copy.
        return getTaskDetail(taskId)
                .take(1)
                .flatMap(current -> current.isFavorite() ? deleteTaskFavorite(taskId) : getFavoriteData(taskId));
    }

    public Completable updatePriority(String taskId, Integer priority) {
        return taskService.setTaskPriority(taskId, priority);
    }

    /** Sets the priority and returns the change (PUT tasks/{id}/priority). */
    public Single<TaskDelta> updateTaskPriority(String taskId, Integer priority) {
        return coreApi().updateTaskPriority(taskId, new UpdatePriorityRequest(priority)).subscribeOn(Schedulers.io());
    }

    /** Deletes a task group with its stages (DELETE tasklists/{id}). */
    public Completable deleteTaskList(String taskListId) {
        return coreApi().deleteTaskList(taskListId).subscribeOn(Schedulers.io());
    }

    /** Deletes a task flow status (DELETE taskflowstatus/{id}). */
    public Completable deleteTaskFlowStatus(String statusId) {
        return coreApi().deleteTaskFlowStatus(statusId).subscribeOn(Schedulers.io());
    }

    /** Loads the task's full detail again from the server. */
    public Observable<Task> reloadTask(String taskId) {
        return fetchTask(taskId, true);
    }

    /** Archives the task; emits the task as the server returns it. */
    public Observable<Task> archiveTask(String taskId) {
        return coreApi().archiveTask(taskId).subscribeOn(Schedulers.io());
    }

    public Completable markNotificationRead(String taskId, String notificationId) {
        return taskService.markNotificationRead(taskId, notificationId);
    }

    /** Makes the member the task's executor (PUT tasks/{id} with the executor id). */
    public Observable<Task> updateExecutor(String taskId, String memberId, Member member) {
        return taskService.addTaskMember(taskId, memberId, member);
    }

    // Applies the follower change and the optional extra update, then emits only the reloaded task.
    public Observable<Task> updateInvolvedMembers(String taskId, boolean syncExtra, String extraId, UserCollectionData data) {
        if (data == null) {
            // A null collection payload emits nothing and sends no request.
            return Observable.empty();
        }
        Observable<Task> updates;
        // The follower request goes out only when it reports a change.
        if (!data.getFollowerRequest().hasNotChange()) {
            updates = taskService.addTaskToCollection(taskId, data);
        } else {
            updates = null;
        }
        if (syncExtra) {
            // The extra update is concatenated after the follower change, and concatWith
            // subscribes to it only once the earlier stream completes.
            Observable<Task> extraUpdate = taskService.moveTaskToStage(taskId, extraId).compose(ErrorFallbacks.fallbackTransformer());
            if (updates == null) {
                updates = extraUpdate;
            } else {
                updates = updates.concatWith(extraUpdate);
            }
        }
        if (updates == null) {
            // With nothing to send, only the reload is made.
            return taskService.getTaskByKey(taskId).lastElement().toObservable();
        }
        // lastElement drops the intermediate emissions so subscribers see one task. If the reload
        // emits nothing, the last update's task is emitted instead.
        return updates.concatWith(taskService.getTaskByKey(taskId)).lastElement().toObservable();
    }

    public Observable<Stage> addStage(AddStageRequest addStageRequest) {
        return taskService.addStage(addStageRequest);
    }

    public Observable<Task> setTaskRecurrence(String taskId, RecurrenceRequest recurrenceRequest) {
        return taskService.setTaskRecurrence(taskId, recurrenceRequest);
    }

    public Observable<Task> setTaskStartDate(String taskId, Date startDate, boolean allDay) {
        return taskService.setTaskStartDate(taskId, startDate, allDay);
    }

    public Observable<Task> setTaskDueDate(String taskId, Date dueDate) {
        return taskService.setTaskDueDate(taskId, dueDate);
    }

    public Observable<Task> setTaskDueDate(String taskId, Date dueDate, boolean clearRecurrenceIfDueDateRemoved) {
        return taskService.setTaskDueDate(taskId, dueDate, clearRecurrenceIfDueDateRemoved);
    }

    /** Deletes a work log entry of the task (DELETE tasks/{taskId}/worktimes/{workLogId}). */
    public Completable deleteWorkLog(String taskId, String workLogId) {
        return taskService.deleteWorkLog(taskId, workLogId);
    }

    public Completable restoreTaskById(String taskId) {
        return taskService.restoreTask(taskId);
    }

    public Single<List<TaskCustomView>> getTaskCustomViews(String projectId, String boundToId) {
        return taskService.getTaskCustomViews(projectId, boundToId);
    }

    public Single<List<TaskCustomView>> getFavoriteCustomViews(String projectId) {
        if (projectId != null) {
            // Key for the user's favourite views of the project; the same string also selects the
            // entry in the map that comes back.
            String key = "favorite-smartgroups." + projectId + ".custom";
            return taskService.getTaskExtraFields(key).flatMap(map -> loadCustomViewsFromMap(key, projectId, map));
        }
        return Single.just(Collections.emptyList());
    }

    public Single<List<TaskCustomView>> getTaskListCustomViews(String projectId, List<TaskList> taskLists) {
        // Builds the bound-to id list: lists L1 and L2 give tasklist:L1,tasklist:L2,common, and an
        // empty list gives just common.
        StringBuilder builder = new StringBuilder();
        for (TaskList taskList : taskLists) {
            builder.append("tasklist:");
            builder.append(taskList.get_id());
            builder.append(",");
        }
        StringBuilder boundToIds = builder.append("common");
        // Without a project no request is made and an empty list is emitted.
        if (projectId != null) {
            return taskService.getTaskViews(projectId, "custom", boundToIds.toString(), null, 2000);
        }
        return Single.just(Collections.emptyList());
    }

    public Single<List<RequiredField>> getRequiredFields(String projectId, String sceneFieldConfigId, String taskId) {
        return taskService.getRequiredFields(projectId, sceneFieldConfigId, taskId);
    }

    public Single<List<CommonGroup>> getCommonGroups(SmartGroup group) {
        // Uses the smart group's own project id and id as the request keys.
        return taskService.getCommonGroups(group.get_projectId(), group.get_id());
    }

    /** Removes the task from the user's favourites (DELETE tasks/{id}/favorite). */
    public Observable<FavoriteData> deleteTaskFavorite(String taskId) {
        return taskService.getTaskFavorite(taskId);
    }

    public Observable<Task> updateTaskFieldsByIds(String taskId, String clientId, String sceneFieldConfigId, List<String> layoutMode, final List<String> addons) {
        return taskService.updateTaskFields(taskId, clientId, sceneFieldConfigId, layoutMode, addons);
    }

    public Completable onStageDelete(Stage stage) {
        // Deleting a stage calls deleteTask with the stage id; any failure goes to
        // onStageDeleteError.
        return taskService.deleteTask(stage.get_id())
                .onErrorResumeNext(throwable -> onStageDeleteError(stage, throwable));
    }

    public void setShowFollowersTip(boolean show) {
        // Written with apply: the in-memory value changes at once and the disk write happens in
        // the background.
        SharedPrefProvider.getPreferences().edit().putBoolean("show_followers_tip", show).apply();
    }

    public boolean shouldShowFollowersTip() {
        // Defaults to true, so the tip shows until it is turned off.
        return SharedPrefProvider.getPreferences().getBoolean("show_followers_tip", true);
    }

    /** The member picker's "current project only" choice, kept across pickers; off until set. */
    public boolean isCurrentProjectOnly() {
        return SharedPrefProvider.getPreferences().getBoolean("member_select_current_project_only", false);
    }

    public void setCurrentProjectOnly(boolean onlyCurrentProject) {
        SharedPrefProvider.getPreferences().edit().putBoolean("member_select_current_project_only", onlyCurrentProject).apply();
    }

    public static boolean isStartStatus(TaskFlowStatus status) {
        // Null-safe test for kind start; isEndStatus and isEndStatusKind test for kind end in the
        // same way.
        return status != null && "start".equals(status.getKind());
    }

    private static boolean isEndStatus(TaskFlowStatus status) {
        return "end".equals(status.getKind());
    }

    public static boolean isRejectedStatus(String fromStatusId, TaskFlowStatus toFlowStatus) {
        // True when the target status lists the source status id among the ones it rejects; a null
        // reject list rejects nothing.
        return toFlowStatus.getRejectStatusIds() != null && toFlowStatus.getRejectStatusIds().contains(fromStatusId);
    }

    private static boolean isDueToday(Task task) {
        // Backs filter_delay: done tasks and tasks without a due date give false; otherwise
        // CalendarKt.isOnOrBeforeYesterday judges the due date.
        Date dueDate = task.getDueDate();
        if (dueDate == null || task.isDone()) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dueDate);
        return CalendarKt.isOnOrBeforeYesterday(calendar);
    }

    public static boolean canComplete(Task task) {
        // No subtask count means nothing is pending.
        return task.getSubtaskCount() == null || task.getSubtaskCount().isComplete();
    }

    /**
     * Whether an open task's status control is usable (permission aside): a task in a task flow
     * always can (the picker only holds back end statuses while subtasks are pending); a task
     * without a flow status is toggled done directly, so it needs all its subtasks complete.
     */
    public static boolean canChangeStatus(Task task) {
        return canComplete(task) || task.getTaskFlowStatusId() != null;
    }

    public Completable urgeTask(String taskId, String content, String imageUrl, String clientId, String toUser) {
        // Both urge calls build UrgeTaskRequest with the same text type and fixed flags; they
        // differ in the service call and in the last three request fields.
        return taskService.notifyTaskUrge(taskId, new UrgeTaskRequest(content, true, "text", false, imageUrl, clientId, toUser));
    }

    /** Sends the message to the task's executor (mentioned by id and name) on the given channels. */
    public Completable notifyExecutor(String taskId, String content, String executorId, String executorName, List<String> toUserList) {
        return taskService.urgeTask(taskId, new UrgeTaskRequest(content, true, "text", false, executorId, executorName, toUserList));
    }

    private static boolean isInCurrentPeriod(@NonNull Task task) {
        // Backs filter_today: a missing date is replaced by the epoch, which is never today, so
        // the task matches only when a real start or due date falls on today.
        Date dueDate = task.getDueDate() == null ? new Date(0) : task.getDueDate();
        Date startDate = task.getStartDate() == null ? new Date(0) : task.getStartDate();
        Calendar endTimeCalendar = Calendar.getInstance();
        endTimeCalendar.setTime(dueDate);
        Calendar startTimeCalendar = Calendar.getInstance();
        startTimeCalendar.setTime(startDate);
        return CalendarKt.isToday(startTimeCalendar) || CalendarKt.isToday(endTimeCalendar);
    }

    /**
     * Adds up the ranges of the first work-time entry only. Each range is start-end in hours and
     * minutes; for example, 09:00-12:00 and 13:30-18:00 give 10800 + 16200 = 27000 seconds. A
     * missing or empty work-time list gives 0.
     */
    public static long calculateWorkSeconds(@NonNull WorkCalendar workCalendars) {
        if (workCalendars.getWorkTime() == null || workCalendars.getWorkTime().isEmpty()) {
            return 0;
        }
        long seconds = 0;
        Calendar today = CalendarKt.startOfToday();
        List<String> time = workCalendars.getWorkTime().get(0).getTime();
        if (time != null) {
            for (String t : time) {
                String[] parts = t.split("-");
                // Both ends are placed on the same day, so that day's seconds and milliseconds
                // cancel out; an end before its start subtracts from the total.
                seconds += (toMillisOfDay(parts[1], today) - toMillisOfDay(parts[0], today)) / 1000;
            }
        }
        return seconds;
    }

    /**
     * Parses hours and minutes onto a clone of the day, so the shared calendar is not changed;
     * malformed text throws from array indexing or Integer.parseInt.
     */
    private static long toMillisOfDay(@NonNull String time, @NonNull Calendar day) {
        Calendar calendar = (Calendar) day.clone();
        String[] parts = time.split(":");
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
        return calendar.getTimeInMillis();
    }

    /**
     * Backs filter_updated_today; no update time gives false.
     */
    private static boolean isUpdatedToday(Task task) {
        if (task.getUpdated() != null) {
            Calendar updatedCalendar = Calendar.getInstance();
            updatedCalendar.setTime(task.getUpdated());
            return CalendarKt.isToday(updatedCalendar);
        }
        return false;
    }

    private List<Task> filterVisibleTasks(Project project, List<Task> tasks) throws Exception {
        // Keeps only the tasks that the current user may view in the project, as decided by
        // canViewTask.
        return IterableKt.filter(tasks, task -> isTaskVisible(project, task));
    }

    public static boolean matchesFilters(
            Task task, List<TaskFilterMethod> filterMethods) {
        // With no filters every task passes.
        if (filterMethods == null || filterMethods.isEmpty()) {
            return true;
        }

        List<String> tagIds = new ArrayList<>();
        List<String> executorIds = new ArrayList<>();
        List<String> taskConfigIds = new ArrayList<>();
        List<String> taskFlowIds = new ArrayList<>();
        String searchString = "";
        boolean inCurrentPeriod = false;
        boolean isDueToday = false;
        boolean isDoneTask = false;
        boolean isNotDone = false;
        boolean inUpdatedToday = false;

        // Collects the filter values by kind. Several tag, executor, config or flow values widen
        // their kind, since any one of them may match; a later search value replaces an earlier
        // one; unknown methods are ignored.
        for (TaskFilterMethod method : filterMethods) {
            if ("filter_search".equals(method.getMethod())) {
                searchString = method.getValue();
            }
            else if ("filter_tag".equals(method.getMethod())) {
                tagIds.add(method.getValue());
            }
            else if ("filter_executor".equals(method.getMethod())) {
                executorIds.add(method.getValue());
            }
            else if ("filter_task_config".equals(method.getMethod())) {
                taskConfigIds.add(method.getValue());
            }
            else if ("filter_task_flow".equals(
                    method.getMethod())) {
                taskFlowIds.add(method.getValue());
            }
            else if ("filter_today".equals(method.getMethod())) {
                inCurrentPeriod = true;
            }
            else if ("filter_delay".equals(method.getMethod())) {
                isDueToday = true;
            }
            else if ("filter_finished".equals(method.getMethod())) {
                isDoneTask = true;
            }
            else if ("filter_unfinished".equals(method.getMethod())) {
                isNotDone = true;
            }
            else if ("filter_updated_today".equals(method.getMethod())) {
                inUpdatedToday = true;
            }
        }

        // Kinds are combined with AND: a task that fails any kind in use is rejected.
        if (!matchesTags(task, tagIds)) return false;
        if (!matchesSearch(task, searchString)) return false;
        if (!matchesExecutor(task, executorIds)) return false;
        if (!matchesSceneConfig(task, taskConfigIds)) return false;
        if (!matchesFlow(task, taskFlowIds)) return false;

        // The date and state flags are combined with OR among themselves. Example: filter_tag t1
        // plus filter_finished plus filter_updated_today passes a task tagged t1 that is done or
        // was updated today.
        boolean hasDateFilters = inCurrentPeriod || isDueToday || isDoneTask || isNotDone || inUpdatedToday;

        return !hasDateFilters ||
                (inCurrentPeriod && isInCurrentPeriod(task)) ||
                (isDueToday && isDueToday(task)) ||
                (isDoneTask && isDoneTask(task)) ||
                (isNotDone && isNotDone(task)) ||
                (inUpdatedToday && isUpdatedToday(task));
    }

    /** A task in the recycle bin, or one whose project is archived, takes no changes. */
    public static boolean isReadOnly(@NonNull Task task) {
        return task.isArchived() || (task.getProject() != null && task.getProject().isArchived());
    }

    public static boolean isNotDone(Task task) {
        return !task.isDone();
    }

    private static boolean isDoneTask(Task task) {
        return task.isDone();
    }

    private static boolean matchesFlow(final Task task, List<String> taskFlowIds) {
        // A task without a flow status is matched as the empty id, so it passes only when the
        // filter list contains an empty string.
        return taskFlowIds == null || taskFlowIds.isEmpty() ||
                taskFlowIds.contains(task.getTaskFlowStatus() == null ? "" : task.getTaskFlowStatus()
                        .getTaskFlowId());
    }

    private static boolean matchesSceneConfig(
            final Task task, List<String> sceneFieldConfigIds) {
        // A missing config id counts as the empty string, as in matchesFlow.
        if (sceneFieldConfigIds == null || sceneFieldConfigIds.isEmpty()) {
            return true;
        }
        String id = task.getSceneFieldConfigId();
        return sceneFieldConfigIds.contains(ValidationUtils.isEmpty(id) ? "" : id);
    }

    private static boolean matchesExecutor(final Task task, List<String> executorIds) {
        // Same empty-id rule, applied to the executor.
        if (executorIds == null || executorIds.isEmpty()) {
            return true;
        }
        String id = task.get_executorId();
        return executorIds.contains(ValidationUtils.isEmpty(id) ? "" : id);
    }

    private static boolean matchesSearch(Task task, String searchString) {
        // Matches a case-insensitive substring of the content, or an exact case-insensitive
        // executor name. Example: search "report" matches content "Weekly Report draft".
        if (ValidationUtils.isEmpty(searchString)) {
            return true;
        }
        String content = task.getContent().toLowerCase();
        String executor = task.getExecutor() == null ? null : task.getExecutor()
                .getName();
        return content.contains(searchString.toLowerCase()) || searchString.equalsIgnoreCase(executor);
    }

    private static boolean matchesTags(Task task, List<String> tagIds) {
        // Passes on any shared tag id, but only when the task's scene config has a tag field and
        // the task carries tags.
        if (tagIds == null || tagIds.isEmpty()) {
            return true;
        }
        String[] labelTagIds = task.getTagIds();
        if (hasTagField(task) && labelTagIds != null && labelTagIds.length > 0) {
            for (String hasTagId : labelTagIds) {
                if (tagIds.contains(hasTagId)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isStatusAllowedForTask(final Task task, TaskFlowStatus status) {
        // A status is kept unless it rejects moves from the task's current status;
        // openAllowFromAny overrides the reject list.
        return status.openAllowFromAny() || !isRejectedStatus(task.getTaskFlowStatusId(), status);
    }

    private static boolean isStatusAllowed(final Task task, TaskFlowStatus status) {
        // Same rule as isStatusAllowedForTask, used by filterStatusesForTask.
        return status.openAllowFromAny() || !isRejectedStatus(task.getTaskFlowStatusId(), status);
    }

    /**
     * Runs inside Single.create, so every subscription builds a new config and emits it
     * synchronously.
     */
    private static void buildDefaultSceneFieldConfig(SingleEmitter<ProjectSceneFieldConfig> emitter) throws Exception {
        ProjectSceneFieldConfig sceneFieldConfig = new ProjectSceneFieldConfig();
        List<SceneField> sceneFieldList = new ArrayList<>();
        SceneField noteField = new SceneField();
        noteField.setFieldType("note");
        SceneField priorityField = new SceneField();
        priorityField.setFieldType("priority");
        sceneFieldList.add(noteField);
        sceneFieldList.add(priorityField);
        sceneFieldConfig.setSceneField(sceneFieldList);
        emitter.onSuccess(sceneFieldConfig);
    }

    /**
     * Ignores the throwable and returns a new empty list for onErrorReturn.
     */
    private static List emptyTaskListOnError(Throwable throwable) throws Exception {
        return new ArrayList();
    }

    /**
     * Maps a list element to the Task whose fields supply the sort keys.
     */
    public interface TaskProvider<T> {
        Task call(T taskProxy);
    }

    private static boolean matchesPriority(Task task, TaskPriorityRenderInfo priorityRenderInfo) {
        return Objects.equals(task.getPriority(), priorityRenderInfo
                .getPriority());
    }

    private static boolean matchesRelationProject(String projectId, Relation relation) {
        // Exact project-id match; equals is called on the relation's id.
        return relation.getProjectId().equals(projectId);
    }

    private static boolean matchesFieldType(String field, SceneField sceneField) {
        // Exact, case-sensitive type match; equals is called on the scene field's type.
        return sceneField.getFieldType().equals(field);
    }

    private static boolean isStoryPointField(SceneField sceneField) {
        return "storyPoint".equals(sceneField.getFieldType());
    }

    private static boolean isEndStatusKind(TaskFlowStatus status) {
        return "end".equals(status.getKind());
    }
}
