/*
 * Holds the task-side business logic: static helpers that decide which workflow statuses a task
 * may move to, inspect a task's scene-field configuration, filter tasks against a user's filter
 * methods and sort task lists, plus instance methods that mostly forward task, stage, relation,
 * reminder and work-log operations to repositories as RxJava streams. The instance methods share
 * the repositories taken from RepoFactory when the object is built, and a UserLogic used to read
 * the saved user id. getStageTasks loads a task list's stages, sorts them by order and fills the
 * TaskList's stage arrays when it has none. It then calls loadStageTasks for each stage, which
 * calls queryStageTasks, which keeps only tasks that pass isTaskVisible, and merges the results
 * into one ordered map. The sorting entry points all funnel into sortTasksByOrder, which picks a
 * key chain from the orderBy string.
 */
package com.lanvaza.logic;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvaza.app.ErrorCodeAgent;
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
import com.lanvaza.repo.RepoFactory;
import com.lanvaza.repo.TagRepo;
import com.lanvaza.repo.CustomFieldRepo;
import com.lanvaza.repo.TaskRepo;
import com.lanvaza.repo.LinkRepo;
import com.lanvaza.repoimpl.network.Transformer;
import com.lanvaza.utils.SharedPrefProvider;
import com.lanvaza.utils.CalendarUtil;
import com.lanvaza.utils.CalendarKt;
import com.lanvaza.utils.CollectionUtils;
import com.lanvaza.utils.DateUtils;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.sort.PrioritizedSort;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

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

import kotlin.jvm.functions.Function1;

public class TaskLogic {
    /**
     * Each TaskLogic instance takes its own repository references from RepoFactory when it is
     * built. Many instance methods below do nothing but forward their arguments to one of these
     * repositories.
     */
    private TaskRepo taskRepo = RepoFactory.getTaskRepo();
    private CustomFieldRepo taskFieldRepo = RepoFactory.getCustomFieldRepo();
    private TagRepo tagRepo = RepoFactory.getTagRepo();
    /**
     * Used only by countTasks, to list the objects linked to a task.
     */
    private LinkRepo boundObjectRepo = RepoFactory.getLinkRepo();
    /**
     * Used only by isTaskVisible, which reads the saved user id from it to check follower-only
     * visibility.
     */
    private UserLogic userLogic = new UserLogic();
    /**
     * The preference defaults to true when it has never been written, so the tip keeps showing
     * until setShowFollowersTip(false) has been called once.
     */
    public boolean shouldShowFollowersTip() {
        return SharedPrefProvider.getInstance().getBoolean("show_followers_tip", true);
    }

    /**
     * apply() changes the in-memory preferences at once and writes to disk in the background, so a
     * later shouldShowFollowersTip call already sees the new value.
     */
    public void setShowFollowersTip(boolean condition) {
        SharedPrefProvider.getInstance().edit()
                .putBoolean("show_followers_tip", condition)
                .apply();
    }

    /**
     * A status is rejected when the task's current status id is in that status's reject list. A
     * null reject list means it rejects nothing. The status itself must not be null, because its
     * getter is called directly.
     */
    public static boolean isRejectedStatus(String statusIdOfTask, TaskFlowStatus status) {
        return status.getRejectStatusIds() != null && status.getRejectStatusIds().contains(statusIdOfTask);
    }

    /**
     * Safe to call with null, which gives false. Used as the predicate for every "start"-kind
     * filter in this class.
     */
    public static boolean isStartStatus(TaskFlowStatus status) {
        return status != null && "start".equals(status.getKind());
    }

    // 过滤不适合 task 当前状态流转的状态列表 (状态机)。
    public static List<TaskFlowStatus> filterStatuses(List<TaskFlowStatus> statusList, Task task, boolean isDone) {
        // The isDone flag picks the rule set. The done path looks only at the task's done state.
        // The task path looks at reject lists and subtask completion.
        if (isDone) {
            return filterStatusesForDone(statusList, task);
        } else {
            return filterStatusesForTask(statusList, task);
        }
    }

    /**
     * A null list is returned as null, not as an empty list. With no task, only "start" statuses
     * are kept. A done task gets only "end" statuses and an undone task only "start" ones, so the
     * task never leaves its current done or undone state.
     */
    public static List<TaskFlowStatus> filterStatusesForDone(List<TaskFlowStatus> statusList, @Nullable Task task) {
        if (statusList == null) return null;
        if (task == null) {
            return CollectionUtils.filter(statusList, TaskLogic::isStartStatus);
        } else {
            if (task.isDone()) {
                return CollectionUtils.filter(statusList, status -> "end".equals(status.getKind()));
            } else {
                return CollectionUtils.filter(statusList, TaskLogic::isStartStatus);
            }
        }
    }

    /**
     * With no task, only "start" statuses are offered. For an existing task, a status is dropped
     * if it rejects the task's current status. "end" statuses are dropped unless the subtasks are
     * complete. Example: the task is in S1, S2 lists S1 in its reject ids, and 2 of 3 subtasks are
     * done; then S2 and every "end" status are removed.
     */
    public static List<TaskFlowStatus> filterStatusesForTask(List<TaskFlowStatus> statusList, Task task) {
        if (statusList == null) return null;
        return task == null ? CollectionUtils.filter(statusList, TaskLogic::isStartStatus) :
                CollectionUtils.filter(statusList, status ->
                        !isRejectedStatus(task.getTaskFlowStatusId(), status) &&
                                (isSubtasksComplete(task) || !"end".equals(status.getKind())));
    }

    /**
     * The first branch applies only when the task's current status object is found in the list, as
     * judged by List.contains and so by TaskFlowStatus.equals. When it is not found, the choice
     * falls back to the done flag: done tasks get "end" statuses and all others get "start"
     * statuses. Both arguments must be non-null.
     */
    public static List<TaskFlowStatus> filterAvailableStatuses(@NonNull List<TaskFlowStatus> statusList, @NonNull Task task) {
        if (statusList.contains(task.getTaskFlowStatus())) {
            return CollectionUtils.filter(statusList, status ->
                    !isRejectedStatus(task.getTaskFlowStatusId(), status) &&
                            (isSubtasksComplete(task) || !"end".equals(status.getKind())));
        }
        if (task.isDone()) {
            return CollectionUtils.filter(statusList, status -> "end".equals(status.getKind()));
        }
        return filterStartStatuses(statusList);
    }

    /**
     * A task with no subtask count is treated as complete, so tasks without subtasks may always
     * move to an "end" status.
     */
    public static boolean isSubtasksComplete(Task task) {
        return task.getSubtaskCount() == null || task.getSubtaskCount().isComplete();
    }

    /**
     * The search uses the first render-info entry whose priority equals the task's priority.
     * Objects.equals lets a null task priority match an entry with a null priority. If either
     * argument is null the task is left unchanged.
     */
    public static void applyPriorityRenderInfo(@Nullable Task task, @Nullable TaskPriorityConfig priorityConfig) {
        if (priorityConfig == null || task == null) return;
        task.setTaskPriorityRenderInfo(CollectionUtils.find(priorityConfig.getPriorityRenderInfoTasks(),
                info -> Objects.equals(task.getPriority(), info.getPriority())));
    }

    /**
     * Both conditions must hold. The task must already carry a non-blank story point, and its
     * scene config must contain a "storyPoint" field. A task without a scene config gives false.
     */
    public static boolean canEditStoryPoint(Task task) {
        boolean hasStoryPoint = task.getSceneFieldConfig() != null &&
                CollectionUtils.find(task.getSceneFieldConfig().getSceneField(), field -> "storyPoint".equals(field.getFieldType())) != null;
        return !StringUtils.isBlank(task.getStoryPoint()) && hasStoryPoint;
    }

    /**
     * Returns true as soon as a scene field of type "priority" is found. A null task or a null
     * config gives false. Every scene field must have a non-null type, because equals is called on
     * it.
     */
    public static boolean hasPriorityField(Task task) {
        if (task == null) {
            return false;
        }
        ProjectSceneFieldConfig sceneFieldConfig = task.getSceneFieldConfig();
        if (sceneFieldConfig != null) {
            for (SceneField it : sceneFieldConfig.getSceneField()) {
                if (it.getFieldType().equals("priority")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same scan as hasPriorityField, but for "tag", and a null field list also gives false.
     * matchesTags relies on this to ignore tag filters for tasks whose config has no tag field.
     */
    public static boolean hasTagField(Task task) {
        if (task == null) {
            return false;
        }
        ProjectSceneFieldConfig sceneFieldConfig = task.getSceneFieldConfig();
        if (sceneFieldConfig != null) {
            List<SceneField> sceneFields = sceneFieldConfig.getSceneField();
            if (sceneFields == null) {
                return false;
            }
            for (SceneField it : sceneFields) {
                if (it.getFieldType().equals("tag")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when any relation of the task points at projectId. Each relation must have a non-null
     * project id, because equals is called on it. sortByRelatedProject uses this to split tasks
     * into related and unrelated groups.
     */
    public static boolean isRelatedToProject(Task task, String projectId) {
        return task.getRelations() != null &&
                CollectionUtils.find(task.getRelations(), r -> r.getProjectId().equals(projectId)) != null;
    }

    public static List<TaskFlowStatus> filterStartStatuses(@NonNull List<TaskFlowStatus> statusList) {
        return CollectionUtils.filter(statusList, TaskLogic::isStartStatus);
    }

    /**
     * Only the first work-time entry of the calendar is read. Each of its strings must be a range
     * "HH:mm-HH:mm". Each range adds its length in seconds, and an empty or missing work-time list
     * gives 0.
     */
    public static long calculateWorkSeconds(@NonNull WorkCalendar workCalendar) {
        if (workCalendar.getWorkTime() == null || workCalendar.getWorkTime().isEmpty()) {
            return  0L;
        }
        // Both ends of every range are set on clones of this one base calendar. The date, seconds
        // and milliseconds are therefore the same on both sides and cancel out in the subtraction.
        Calendar calendar = CalendarUtil.getCalendar();
        List<String> timeList = workCalendar.getWorkTime().get(0).getTime();
        long workSeconds = 0L;
        if (timeList != null) {
            for (String time : timeList) {
                // A range without a '-' makes the index 1 lookup throw
                // ArrayIndexOutOfBoundsException. A non-numeric hour or minute makes parseInt
                // throw NumberFormatException.
                String[] startEndTime = time.split("-");
                long endMillis = toMillisOfDay(startEndTime[1], calendar);
                long startMillis = toMillisOfDay(startEndTime[0], calendar);
                // Example: "09:00-12:00" adds 10800 and "13:30-18:00" adds 16200, for a total of
                // 27000 seconds. An end earlier than its start adds a negative amount.
                workSeconds += (endMillis - startMillis) / 1000L ;
            }
        }
        return workSeconds;
    }

    private static long toMillisOfDay(@NonNull String hour, @NonNull Calendar calendar) {
        // Cloning keeps the shared calendar unchanged, so each call starts from the same base
        // instant and only the hour and minute differ.
        Calendar cal = ((Calendar) calendar.clone());
        String[] splits = hour.split(":");
        cal.set(Calendar.HOUR_OF_DAY ,Integer.parseInt(splits[0]));
        cal.set(Calendar.MINUTE ,Integer.parseInt(splits[1]));
        return cal.getTimeInMillis();
    }


    /**
     * Only the basic fields are searched, not the scene fields. The first field whose type equals
     * fieldName decides the result. A missing config, a missing basic-field list or no matching
     * field gives false.
     */
    public static boolean isFieldRequired(String fieldName,  ProjectSceneFieldConfig projectSceneFieldConfig) {
        boolean isFieldRequired = false ;
        if (projectSceneFieldConfig != null && projectSceneFieldConfig.getBasicFields() != null) {
            SceneField sceneField = CollectionUtils.find(projectSceneFieldConfig.getBasicFields(), it -> it.getFieldType().equals(fieldName));
            if (sceneField != null) {
                isFieldRequired = sceneField.isRequired();
            }
        }
        return isFieldRequired;
    }

    public  static  boolean hasOrganization(Task task) {
        return  task != null && task.get_organizationId() != null ;
    }

    public  static  boolean isDefaultOrganization(@Nullable Task task) {
        // Compares the organization id with one fixed id string. A null task or null organization
        // id gives false.
        return  task!= null && "000000000000000000000404".equals(task.get_organizationId()) ;
    }

    /**
     * The task must not be null. hasOrganization returns false for null, so the call falls through
     * to task.isAncestorAuthorized() on a null task.
     */
    public static boolean isOrganizationOrAncestorAuthorized(Task task) {
        return hasOrganization(task) || task.isAncestorAuthorized();
    }

    /**
     * Lets the sort helpers order lists of any element type by pulling the Task out of each
     * element. sortTasks and sortTasksWithFallback pass the identity extractor.
     */
    public interface TaskExtractor<T> {
        Task extractTask(T t);
    }

    
    public Observable<List<Tag>> getTags(String projectId) {
        // The tag stream goes through ErrorCodeAgent.resumeObservableOnForbidden() before it
        // reaches the caller.
        return tagRepo.listTagsByProject(projectId).compose(ErrorCodeAgent.resumeObservableOnForbidden());
    }
    
    public Observable<Task> fetchTaskDetail(String taskId, String accessToken, String appId) {
        return taskRepo.updateTaskDelivery(taskId, accessToken, appId);
    }
    
    public Observable<LikeData> getLikes(String taskId) {
        return taskRepo.getTaskLike(taskId);
    }
    public Observable<TaskDelta> fetchTaskDelta(String taskId, String input, @Nullable String dueDate, @Nullable Float pos) {
       // Same repository moveTask call as fetchTaskDeltaWithLink, with no
       // ConvertSubTaskLinkRequest.
       return  fetchTaskDeltaWithLink(taskId, input, dueDate, pos,null);
    }
    public Observable<TaskDelta> fetchTaskDeltaWithLink(String taskId, String input,
                                                        @Nullable String dueDate, @Nullable Float pos,
                                                        @Nullable ConvertSubTaskLinkRequest request) {
        return taskRepo.moveTask(taskId, input, dueDate, pos,request);
    }
    public Observable<TaskDelta> fetchTaskDeltaPair(String projectId, String taskListId) {
        // Same as fetchTaskDeltaWithRequest with a null link request, so it reaches the
        // repository's convertToSubtask call.
        return fetchTaskDeltaWithRequest(projectId, taskListId,null);
    }

    public Single<TaskDelta> fetchTaskDeltaByPair(String projectId, String taskListId) {
        return taskRepo.updateExecutorWithDelta(projectId, taskListId);
    }


    public Observable<TaskDelta> fetchTaskDeltaWithRequest(String projectId, String taskListId, @Nullable ConvertSubTaskLinkRequest request) {
        return taskRepo.convertToSubtask(projectId, taskListId, request);
    }
    public Observable<Task> fetchTaskById(@NonNull String taskId) {
        return taskRepo.getTaskDetail(taskId);
    }
    public Observable<Task> fetchTaskSimple(String taskId) {
        return taskRepo.loadTask(taskId);
    }
    public Observable<Task> getTask(String taskId) {
        return taskRepo.fetchTask(taskId);
    }

    public Observable<Task> reloadTask(String taskId) {
        return taskRepo.refreshTask(taskId);
    }
    
    public Observable<List<CustomField>> fetchCustomFields(String taskId) {
        return taskRepo.getCustomFields(taskId);
    }
    
    public Observable<Task> createTask(TaskData taskData) {
        return taskRepo.createTask(taskData);
    }

    public Observable<Task> createTaskWithLinks(String taskTitle, String listId,
                                                @Nullable String dueDate, String input,
                                                List<String> relationTaskIds, List<String> sortedTaskIds) {
        return taskRepo.copyTask(taskTitle, listId, dueDate, input, relationTaskIds, sortedTaskIds);
    }

    public Observable<Task> moveTask(String taskId, String projectId, String taskListId, List<String> tagIds, List<String> followerIds) {
        return taskRepo.duplicateTask(taskId, projectId, taskListId, tagIds, followerIds);
    }

    public Observable<List<Task>> fetchTasksPage(String rootId, int page, int size) {
        return taskRepo.getUndoneTasks(rootId, page, size);
    }

    public Observable<List<Task>> fetchSubtasksPage(String taskId, int page, int size) {
        return taskRepo.getDoneTasks(taskId, page, size);
    }
    
    public Observable<TaskReminderResponse> updateReminder(String taskId, TaskReminderRequest request) {
        return taskRepo.updateReminder(taskId, request);
    }
    
    public Observable<Task> addWorks(String taskId, String projectId, List<Work> works) {
        return taskFieldRepo.updateWorkCustomFieldValues(taskId, projectId, works);
    }
    
    public Observable<Task> addCustomFields(String taskId, String projectId, List<CustomFieldValue> customFields) {
        return taskFieldRepo.updateTaskCustomFieldValues(taskId, projectId, customFields);
    }
    
    public Observable<Task> updateCustomFields(String taskId, String projectId, List<CustomFieldValue> customFields) {
        return taskFieldRepo.updateCustomFieldValues(taskId, projectId, customFields);
    }
    
    public Observable<Task> updateCustomFieldValues(String taskId, String projectId, List<CustomFieldValue> customFields) {
        return taskFieldRepo.updateCustomFieldValues(taskId, projectId, customFields);
    }
    
    public Observable<Task> updateWorkLog(String taskId, int workSeconds) {
        UpdateWorkLogRequestData requestData = new UpdateWorkLogRequestData(workSeconds);
        // subscribeOn(Schedulers.io()) makes the repository call run on the IO scheduler whatever
        // thread the caller subscribes from.
        return taskRepo.updateWorkLog(taskId, requestData).subscribeOn(Schedulers.io());
    }

    public Observable<Task> moveTaskPosition(String taskId, float pos) {
        TaskPosRequest posRequest = new TaskPosRequest(pos);
        return taskRepo.moveTaskPosition(taskId, posRequest);
    }

    public Observable<Task> updateTaskDone(String taskId, boolean isDone) {
        return taskRepo.updateIsDone(taskId, isDone);
    }
    
    public Observable<TaskDelta> toTaskDelta(boolean isDone, String taskId) {
        // Only id, done flag, stage id, updated time and accomplished time are copied from the
        // returned task. Every other TaskDelta field keeps the value a new TaskDelta has.
        return taskRepo.updateIsDone(taskId, isDone).map(otherTask -> {
            TaskDelta taskDelta = new TaskDelta();
            taskDelta.set_id(otherTask.get_id());
            taskDelta.setDone(otherTask.isDone());
            taskDelta.set_stageId(otherTask.get_stageId());
            taskDelta.setUpdated(otherTask.getUpdated());
            taskDelta.setAccomplished(otherTask.getAccomplished());
            return taskDelta;
        });
    }

    public Observable<Task> updateTaskPosition(String taskId, float newPosition) {
        TaskPosRequest request = new TaskPosRequest(newPosition);
        return taskRepo.updateTaskPosition(taskId, request);
    }

    public Observable<Task> updateTaskProgress(String taskId, float progress) {
        UpdateTaskProgressRequest request = new UpdateTaskProgressRequest(progress);
        return taskRepo.updateProgress(taskId, request);
    }

    public Observable<Task> updateSceneFieldConfig(String taskId, String sceneFieldConfigId) {
        UpdateTaskSceneFieldConfigRequest request = new UpdateTaskSceneFieldConfigRequest(sceneFieldConfigId);
        return taskRepo.updateSceneFieldConfig(taskId, request);
    }

    public Single<AoneAssignResponse> assignAoneDeliverer(@NonNull Task task, @NonNull Deliverer deliverer){
        return taskRepo.aoneAssign(task, deliverer);
    }
    public Single<TbAssignResponse> assignDeliverer(@NonNull Task task, @NonNull Deliverer deliverer) {
        return taskRepo.tbAssign(task, deliverer);
    }

    public Single<List<Deliverer>> getAssignableDeliverers(@NonNull Task task) {
        return taskRepo.getAssignableDeliverers(task)
                .map(AssignableDeliverersResponse::getResult);
    }

    public Single<Assignability> checkAssignability(@NonNull Task task) {
        return taskRepo.getAssignability(task);
    }

    public Single<TaskFlowStatus> updateTaskFlowStatus(String taskId, EditTaskFlowStatusRequest request) {
        return taskRepo.editTaskFlowStatus(taskId,request);
    }

    public Single<TaskFlowStatus> addTaskFlowStatus(String taskId, AddTaskFlowStatusRequest request) {
        return taskRepo.addTaskFlowStatus(taskId,request);
    }

    public Single<TaskDelta> updateTaskStatusDelta(String taskId, String taskListId, Float pos, String taskFlowStatusId) {
        // Stage id, input and link request are sent as null. The final false differs from
        // updateTaskStatusWithLink, which fills those values and passes true.
        UpdateTaskStatusRequest request = new UpdateTaskStatusRequest(taskListId,null, pos,taskFlowStatusId,null,null);
        return taskRepo.updateTaskStatus(taskId, request, false);
    }

    public Single<TaskDelta> updateTaskStatusWithLink(String taskId, String taskListId,String stageId, Float pos, String taskFlowStatusId,String input,
                                                      @Nullable ConvertSubTaskLinkRequest updateRequest) {
        UpdateTaskStatusRequest request = new UpdateTaskStatusRequest(taskListId,stageId, pos,taskFlowStatusId,input,updateRequest);
        return taskRepo.updateTaskStatus(taskId, request, true);
    }

    public Completable moveTaskToParent(String taskId, @Nullable String parentTaskId) {
        return taskRepo.updateTaskContainer(taskId, parentTaskId);
    }
    
    public Single<Task> updateSprint(String taskId, String sprintId, boolean reFetch) {
        return taskRepo.updateSprint(taskId,new UpdateTaskSprintReq(sprintId,reFetch));
    }
    
    public Observable<Task> updateStoryPoint(String taskId, String storyPoint) {
        UpdateStoryPointRequest updateStoryPointRequest = new UpdateStoryPointRequest(storyPoint);
        return taskRepo.updateStoryPoint(taskId, updateStoryPointRequest);
    }

    public Single<TaskDelta> updateTaskIndex(String projectId, Integer pos) {
        return taskRepo.updatePriorityWithDelta(projectId, pos);
    }

    public Single<TaskDelta> updateTaskDelta(String isArchive, String state, String taskId, String sourceProjectId) {
        return taskRepo.updateStage(isArchive, state, taskId, sourceProjectId);
    }
    
    public Observable<TaskList> getTaskListDetail(String projectId, String taskListId, String accessToken) {
        return taskRepo.editTaskList(projectId, taskListId, accessToken);
    }

    public Observable<TaskList> createTaskList(String projectId, String title, String description) {
        return taskRepo.addTaskList(projectId, title, description);
    }
    
    public final Observable<List<Task>> getSubtasks(String taskId) {
        return taskRepo.getSubtasks(taskId);
    }

    public Completable moveTaskGroup(String taskId, MoveTaskGroupRequest moveTaskGroupRequest) {
        return taskRepo.moveTaskGroup(taskId, moveTaskGroupRequest);
    }

    public Observable<List<Task>> fetchTaskList(String taskId, int page, int count) {
        return taskRepo.getArchivedTasks(taskId, page, count);
    }
    
    public Observable<List<TaskList>> getTaskLists(@Nullable String projectId) {
        // A null projectId gives a stream that completes without emitting anything. Subscribers
        // get onComplete with no onNext, not an empty list.
        return projectId == null ? Observable.fromIterable(Collections.emptyList()) :
                taskRepo.getTaskLists(projectId);
    }
    
    public Observable<Task> updateTaskRating(String taskId, int rating) {
        return taskRepo.updateRating(taskId, new UpdateTaskRatingRequest(rating));
    }
    
    public Observable<FavoriteData> favoriteTask(String taskId) {
        return taskRepo.favoriteTask(taskId);
    }
    
    public Observable<FavoriteData> unfavoriteTask(String taskId) {
        return taskRepo.unfavoriteTask(taskId);
    }
    
    public Observable<LikeData> likeTask(String taskId) {
        // moveCurrentUserFirst runs on each LikeData before subscribers see it. unlikeTask applies
        // no such step.
        return taskRepo.likeTask(taskId).doOnNext(MemberLogic::moveCurrentUserFirst);
    }
    
    public Observable<LikeData> unlikeTask(String taskId) {
        return taskRepo.unlikeTask(taskId);
    }
    
    public Single<List<TaskRemind>> getReminders(String taskId) {
        return taskRepo.getReminder(taskId)
                .map(TaskReminderResponse::getReminders)
                .onErrorReturn(throwable -> new ArrayList<>());
    }

    public Observable<FavoritesModel> getFavorites(String taskId) {
        return taskRepo.getFavoriteInfo(taskId);
    }
    
    public Single<List<CommonGroup>> getSmartGroupTasks(SmartGroup smartGroup) {
        // The group is looked up by its own project id and id, so the SmartGroup must have both
        // set.
        return taskRepo.getCommonGroups(smartGroup.get_projectId(), smartGroup.get_id());
    }

    public Single<List<TaskCustomView>> getCustomViewsForTasklists(String projectId, List<TaskList> lists) {
        // Builds the filter "tasklist:<id>," for each list, followed by "common". Two lists A and
        // B give "tasklist:A,tasklist:B,common", and an empty list gives just "common". The loop
        // runs before the projectId check, so lists must be non-null even when projectId is null.
        StringBuilder filter = new StringBuilder();
        for (TaskList list : lists) {
            filter.append("tasklist:");
            filter.append(list.get_id());
            filter.append(",");
        }
        filter.append("common");
        return projectId == null ? Single.just(Collections.emptyList()) :
                taskRepo.getTaskCustomViews(projectId, "custom", filter.toString(), null);
    }

    public Observable<List<Task>> queryStageTasks(Project project, boolean isDone, String stageId, String taskListId, int pageSize) {
        // The query matches tasks placed directly in the stage, or tasks linked into it through
        // relations on the same project and task list. Both sides are limited to the given done
        // state and to taskLayer 0. Example: stage s1, project p1, list l1 and undone give
        // "(_stageId=s1 AND _projectId=p1 AND ...) OR (relationsStageId=s1 AND ...)".
        String query = "(_stageId=" + stageId + " AND _projectId=" + project.get_id() + " AND _tasklistId=" + taskListId + " AND isDone=" + isDone + " AND taskLayer IN (0))" +
                " OR (relationsStageId=" + stageId + " AND relationsProjectId=" + project.get_id() + " AND relationsTasklistId=" + taskListId + " AND isDone=" + isDone + " AND taskLayer IN (0))";
        // Only the result list of one page of at most pageSize tasks is used. Any page token in
        // the response is dropped. Each task is then passed through isTaskVisible for this
        // project, so hidden tasks never reach the stage map.
        return taskRepo.getPagedTasks(project.get_id(), query, null, pageSize, false).map(response ->response.result ).map(tasks -> filterAccessibleTasks(project, tasks)).toObservable();
    }
    
    private List<Task> filterAccessibleTasks(Project project, List<Task> tasks) throws Exception {
        return CollectionUtils.filter(tasks, task -> canAccessTask(project, task));
    }

    private Boolean canAccessTask(Project project, Task task) {
        return isTaskVisible(task, project);
    }

    public static void sortTasks(List<Task> tasks, String orderBy) {
        // Uses the identity extractor and no providedBy, so the default case sorts by position
        // only.
        sortTasksByOrder(tasks, orderBy, task -> task, null);
    }

    public static void sortTasksWithFallback(List<Task> tasks, String orderBy, @Nullable String providedBy) {
        sortTasksByOrder(tasks, orderBy, task -> task, providedBy);
    }

    public static <T> void sortTasksBy(List<T> items, String orderBy, TaskExtractor<T> extractor) {
        sortTasksByOrder(items, orderBy, extractor, null);
    }

    /**
     * A null or empty orderBy sorts by position. Each key chain except "accomplished_desc" starts
     * with isDone, so done and undone tasks are never mixed. Only the default case uses
     * providedBy; a known key such as "duedate" ignores it. All sorting happens in place on the
     * given list.
     */
    public static <T> void sortTasksByOrder(List<T> items, String orderBy, TaskExtractor<T> extractor, @Nullable String providedBy) {
        if (StringUtils.isEmpty(orderBy)) {
            sortByPos(items, extractor);
        } else {
            switch (orderBy) {
                case "duedate":
                    sortByDueDate(items, extractor);
                    break;
                case "startdate":
                    sortByStartDate(items, true, extractor);
                    break;
                case "startdate_desc":
                    sortByStartDate(items, false, extractor);
                    break;
                case "updated":
                    sortByUpdated(items, extractor);
                    break;
                case "created_asc":
                    sortByCreated(items, true, extractor);
                    break;
                case "created_desc":
                    sortByCreated(items, false, extractor);
                    break;
                case "accomplished_desc":
                    sortByAccomplished(items, extractor);
                    break;
                case "priority":
                    sortByPriority(items, extractor);
                    break;
                // Unknown keys, including "pos" or any typo, sort by position. When providedBy is
                // given, a second sort then moves the tasks related to that project after the
                // others.
                default:
                    sortByPos(items, extractor);
                    if (providedBy != null) {
                        sortByRelatedProject(items, providedBy, extractor);
                    }
                    break;
            }
        }
    }

    /**
     * A delta whose project id is the "EMPTY_PROJECT_ID" marker is never treated as a project
     * change. Otherwise any difference, including null against non-null, counts as a different
     * project.
     */
    public static boolean isDifferentProject(Task task, TaskDelta taskDelta) {
        return !Objects.equals("EMPTY_PROJECT_ID", taskDelta.get_projectId()) &&
                !Objects.equals(task.get_projectId(),taskDelta.get_projectId());
    }

    @NonNull
    public static List<Task> filterValidTasks(List<Task> list) {
        List<Task> allTask = new ArrayList<>();
        if(list == null) {
            return allTask;
        }
        allTask.addAll(CollectionUtils.filter(list, x -> x != null && !StringUtils.isBlank(x.getContent())));
        return allTask;
    }

    /**
     * Values of the same kind are ORed: two "filter_tag" entries match a task carrying either tag.
     * Different kinds are ANDed together. Only the last "filter_search" value is kept. A null or
     * empty method list matches every task, and unknown method names are ignored.
     */
    public static boolean matchesFilters(Task task, @Nullable List<TaskFilterMethod> methods) {
        if (methods == null || methods.isEmpty()) {
            return true;
        }

        List<String> tagIds = new ArrayList<>();
        List<String> executorIds = new ArrayList<>();
        List<String> sceneConfigIds = new ArrayList<>();
        List<String> taskFlowStatusIds = new ArrayList<>();
        // An empty search string counts as "no search", because matchesSearch treats a blank
        // search as a match.
        String search = "";
        boolean today = false;
        boolean delay = false;
        boolean finished = false;
        boolean unfinished = false;
        boolean memberUpdatedToday = false;

        for (TaskFilterMethod filterMethod : methods) {
            if ("filter_search".equals(filterMethod.getMethod())) {
                search = filterMethod.getValue();
            } else if ("filter_tag".equals(filterMethod.getMethod())) {
                tagIds.add(filterMethod.getValue());
            } else if ("filter_executor".equals(filterMethod.getMethod())) {
                executorIds.add(filterMethod.getValue());
            } else if ("filter_task_config".equals(filterMethod.getMethod())) {
                sceneConfigIds.add(filterMethod.getValue());
            } else if ("filter_task_flow".equals(filterMethod.getMethod())) {
                taskFlowStatusIds.add(filterMethod.getValue());
            } else if ("filter_today".equals(filterMethod.getMethod())) {
                today = true;
            } else if ("filter_delay".equals(filterMethod.getMethod())) {
                delay = true;
            } else if ("filter_finished".equals(filterMethod.getMethod())) {
                finished = true;
            } else if ("filter_unfinished".equals(filterMethod.getMethod())) {
                unfinished = true;
            } else if ("filter_updated_today".equals(filterMethod.getMethod())) {
                memberUpdatedToday = true;
            }
        }

        // The date and state flags are ORed among themselves. With "filter_finished" and
        // "filter_delay" both set, a task passes if it is done or overdue. With none set, this
        // part always passes.
        boolean filtersApplied = today || delay || finished || unfinished || memberUpdatedToday;
        // Each check runs only when the ones before it passed.
        return matchesTags(task, tagIds) && matchesSearch(task, search) && matchesExecutor(task, executorIds)
                && matchesSceneConfig(task, sceneConfigIds) && matchesTaskFlow(task, taskFlowStatusIds)
                && (!filtersApplied ||
                (today && isDueOrStartThisWeek(task)) ||
                (delay && isOverdue(task)) ||
                (finished && isFinished(task)) ||
                (unfinished && isUnfinished(task)) ||
                (memberUpdatedToday && isUpdatedToday(task)));
    }

    private static boolean isFinished(Task task) {
        return task.isDone();
    }

    private static boolean isUnfinished(Task task) {
        return !task.isDone();
    }

    /**
     * The check is this week, not today. A missing date is replaced by the epoch, so it can never
     * count as this week. A task passes if either its start date or its due date falls in the
     * current week.
     */
    private static boolean isDueOrStartThisWeek(Task task) {
        Date dueDate = task.getDueDate() == null ? new Date(0) : task.getDueDate();
        Date startDate = task.getStartDate() == null ? new Date(0) : task.getStartDate();
        Calendar dueCalendar = Calendar.getInstance();
        dueCalendar.setTime(dueDate);
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(startDate);
        return CalendarUtil.isThisWeek(startCalendar) || CalendarUtil.isThisWeek(dueCalendar);
    }

    /**
     * A task with no update time never counts as updated today.
     */
    private static boolean isUpdatedToday(Task task) {
        if (task.getUpdated() != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(task.getUpdated());
            return CalendarUtil.isToday(calendar);
        } else {
            return false;
        }
    }

    /**
     * Only undone tasks with a due date can be overdue. The date comparison itself is done by
     * CalendarKt.isOnOrBeforeYesterday.
     */
    private static boolean isOverdue(Task task) {
        Date dueDate = task.getDueDate();
        if (dueDate != null && !task.isDone()) {
            Calendar dueDateCalendar = Calendar.getInstance();
            dueDateCalendar.setTime(dueDate);
            return CalendarKt.isOnOrBeforeYesterday(dueDateCalendar);
        } else {
            return false;
        }
    }

    /**
     * One shared tag id is enough for a match. A task whose scene config has no tag field, or
     * which has no tags, fails any active tag filter, even though the filter may name tags the
     * task still stores.
     */
    private static boolean matchesTags(Task task, List<String> tagIds) {
        if (tagIds == null || tagIds.isEmpty()) {
            return true;
        }

        String[] taskTagIds = task.getTagIds();
        boolean hasTagField = hasTagField(task);
        if (!hasTagField || taskTagIds == null || taskTagIds.length <= 0) {
            return false;
        }
        for (String taskTagId : taskTagIds) {
            if (tagIds.contains(taskTagId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Content is matched as a case-insensitive substring, but the executor name only on
     * whole-string equality ignoring case. Search "bob" matches executor "Bob", but "bo" does not.
     * Content must be non-null here; filterValidTasks guarantees that for lists it has cleaned.
     */
    private static boolean matchesSearch(Task task, String search) {
        if (StringUtils.isBlank(search)) {
            return true;
        }
        String lowerCaseContent = task.getContent().toLowerCase();
        String executorName = task.getExecutor() == null ? null : task.getExecutor().getName();
        return lowerCaseContent.contains(search.toLowerCase()) || search.equalsIgnoreCase(executorName);
    }

    private static boolean matchesExecutor(Task task, List<String> userIds) {
        if (userIds == null || userIds.isEmpty()) {
            return true;
        }
        String executorId = task.get_executorId();
        // A blank executor id is turned into "", so a filter value of "" selects tasks with no
        // executor.
        return userIds.contains(StringUtils.isBlank(executorId) ? "" : executorId);
    }

    private static boolean matchesSceneConfig(Task task, List<String> taskConfigIds) {
        if (taskConfigIds == null || taskConfigIds.isEmpty()) {
            return true;
        }
        String taskConfigId = task.getSceneFieldConfigId();
        // A blank scene-config id is turned into "", so a filter value of "" selects tasks with no
        // scene config.
        return taskConfigIds.contains(StringUtils.isBlank(taskConfigId) ? "" : taskConfigId);
    }

    private static boolean matchesTaskFlow(Task task, List<String> taskFlowIds) {
        if (taskFlowIds == null || taskFlowIds.isEmpty()) {
            return true;
        }
        // The match is on the workflow id of the status, not on the status id, so every status of
        // one workflow passes. A task with no status is compared as "".
        String taskFlowId = task.getTaskFlowStatus() == null ? "" : task.getTaskFlowStatus().getTaskFlowId();
        return taskFlowIds.contains(taskFlowId);
    }

    /**
     * Keys are tried in this order, each one only breaking ties left by the ones before it: done
     * state, accomplished time descending, updated time descending, priority descending and
     * created time.
     */
    private static <T> void sortByUpdated(List<T> items, TaskExtractor<T> extractor) {
        if (items == null) return;
        PrioritizedSort<T> prioritizedSort = PrioritizedSort.create();
        prioritizedSort.thenBy(x -> extractor.extractTask(x).isDone());
        prioritizedSort.thenByDescending(x -> extractor.extractTask(x).getAccomplished());
        prioritizedSort.thenByDescending(x -> extractor.extractTask(x).getUpdated());
        prioritizedSort.thenByDescending(x -> extractor.extractTask(x).getPriority());
        prioritizedSort.thenBy(x -> extractor.extractTask(x).getCreated());
        Collections.sort(items, prioritizedSort.comparator());
    }

    /**
     * Same chain as sortByUpdated, except that due date in ascending order takes the place of the
     * updated time.
     */
    private static <T> void sortByDueDate(List<T> items, TaskExtractor<T> extractor) {
        if (items == null) return;
        PrioritizedSort<T> prioritizedSort = PrioritizedSort.create();
        prioritizedSort.thenBy(x -> extractor.extractTask(x).isDone());
        prioritizedSort.thenByDescending(x -> extractor.extractTask(x).getAccomplished());
        prioritizedSort.thenBy(x -> extractor.extractTask(x).getDueDate());
        prioritizedSort.thenByDescending(x -> extractor.extractTask(x).getPriority());
        prioritizedSort.thenBy(x -> extractor.extractTask(x).getCreated());
        Collections.sort(items, prioritizedSort.comparator());
    }

    /**
     * isAsc sets the direction of the start-date key alone. The keys around it are fixed, so
     * "startdate_desc" still keeps undone tasks before done ones.
     */
    private static <T> void sortByStartDate(List<T> items, boolean isAsc, TaskExtractor<T> extractor) {
        if (items == null) return;
        PrioritizedSort<T> prioritizedSort = PrioritizedSort.create();
        prioritizedSort.thenBy(x -> extractor.extractTask(x).isDone());
        prioritizedSort.thenByDescending(x -> extractor.extractTask(x).getAccomplished());
        prioritizedSort.addSelector(x -> extractor.extractTask(x).getStartDate(), isAsc);
        prioritizedSort.thenByDescending(x -> extractor.extractTask(x).getPriority());
        prioritizedSort.thenBy(x -> extractor.extractTask(x).getCreated());
        Collections.sort(items, prioritizedSort.comparator());
    }

    /**
     * Priority descending comes before due date here, the reverse of the order sortByDueDate uses.
     */
    private static <T> void sortByPriority(List<T> items, TaskExtractor<T> extractor) {
        if (items == null) return;
        PrioritizedSort<T> prioritizedSort = PrioritizedSort.create();
        prioritizedSort.thenBy(x -> extractor.extractTask(x).isDone());
        prioritizedSort.thenByDescending(x -> extractor.extractTask(x).getAccomplished());
        prioritizedSort.thenByDescending(x -> extractor.extractTask(x).getPriority());
        prioritizedSort.thenBy(x -> extractor.extractTask(x).getDueDate());
        prioritizedSort.thenBy(x -> extractor.extractTask(x).getCreated());
        Collections.sort(items, prioritizedSort.comparator());
    }

    /**
     * Has no priority or date tie-breakers. Tasks with equal created times keep their incoming
     * order, because Collections.sort is stable.
     */
    private static <T> void sortByCreated(List<T> items, boolean isAsc, TaskExtractor<T> extractor) {
        if (items == null) return;
        PrioritizedSort<T> prioritizedSort = PrioritizedSort.create();
        prioritizedSort.thenBy(x -> extractor.extractTask(x).isDone());
        prioritizedSort.thenByDescending(x -> extractor.extractTask(x).getAccomplished());
        prioritizedSort.addSelector(x -> extractor.extractTask(x).getCreated(), isAsc);
        Collections.sort(items, prioritizedSort.comparator());
    }

    /**
     * The only key chain without the done state: tasks are ordered by accomplished time alone,
     * newest first.
     */
    private static <T> void sortByAccomplished(List<T> items, TaskExtractor<T> extractor) {
        if (items == null) return;
        PrioritizedSort<T> prioritizedSort = PrioritizedSort.create();
        prioritizedSort.thenByDescending(x -> extractor.extractTask(x).getAccomplished());
        Collections.sort(items, prioritizedSort.comparator());
    }

    /**
     * The default ordering, used for empty and unknown orderBy values and by sortTasksByOrder's
     * default case before sortByRelatedProject.
     */
    private static <T> void sortByPos(List<T> items, TaskExtractor<T> extractor) {
        if (items == null) return;
        PrioritizedSort<T> prioritizedSort = PrioritizedSort.create();
        prioritizedSort.thenBy(x -> extractor.extractTask(x).isDone());
        prioritizedSort.thenByDescending(x -> extractor.extractTask(x).getAccomplished());
        prioritizedSort.thenBy(x -> extractor.extractTask(x).getPos());
        Collections.sort(items, prioritizedSort.comparator());
    }

    private static <T> void sortByRelatedProject(List<T> items, String sourceProjectId, TaskExtractor<T> extractor) {
        // Collections.sort is stable, so this pass only moves related tasks after unrelated ones
        // and keeps the previous order inside each group. Example: position order [A related, B, C
        // related] becomes [B, A, C].
        Collections.sort(items, (o1, o2) -> {
            boolean relatedTo1 = isRelatedToProject(extractor.extractTask(o1), sourceProjectId);
            boolean relatedTo2 = isRelatedToProject(extractor.extractTask(o2), sourceProjectId);
            if (relatedTo1 == relatedTo2) return 0;
            return relatedTo1 ? 1 : -1;
        });
    }

    public Observable<Stage> addStage(AddStageRequest request) {
        return taskRepo.addStage(request);
    }

    public Single<ProjectSceneFieldConfig> getDefaultSceneFieldConfig(String projectId) {
        // projectId is not used. Each subscription builds a new config with only a "note" and a
        // "priority" scene field. hasPriorityField is true for a task carrying this config and
        // hasTagField is false.
        return Single.create(emitter -> {
            ProjectSceneFieldConfig defaultSceneFieldConfig = new ProjectSceneFieldConfig();
            List<SceneField> sceneFields = new ArrayList<>();
            SceneField note = new SceneField();
            note.setFieldType("note");
            SceneField priority = new SceneField();
            priority.setFieldType("priority");
            sceneFields.add(note);
            sceneFields.add(priority);
            defaultSceneFieldConfig.setSceneField(sceneFields);
            emitter.onSuccess(defaultSceneFieldConfig);
        });
    }

    public Completable removeTaskById(String taskId) {
        return taskRepo.removeTask(taskId);
    }
    public Completable deleteTask(@NonNull Task task) {
        return taskRepo.deleteTask(task.get_id());
    }
    public Completable deleteTaskByStage(String taskId) {
        // Makes the same repository archiveTask call as archiveTask below.
        return taskRepo.archiveTask(taskId);
    }

    public Completable archiveTask(String taskId) {
        return taskRepo.archiveTask(taskId);
    }
    
    public Completable changeTaskCreator(String taskId, String userId) {
        return taskRepo.moveTaskToBoard(taskId, userId);
    }

    public Observable<PagedTasks> fetchFilteredTasks(String accessToken, boolean excludeOrganization, String projectId, String memberId) {
        return taskRepo.getTaskListTasks(excludeOrganization, projectId, memberId, accessToken);
    }

    public Observable<ListWithPageTokenResponse> listTasksByPageToken(String projectId, String params, String tasklistIds, int pageSize) {
        return taskRepo.getTasksWithPageToken(projectId, params, tasklistIds, pageSize);
    }
    public Observable<WorkLog> addWorkLog(String taskId, int duration, Date start) {
        AddWorkLogRequestData workLogData = new AddWorkLogRequestData(duration, start);
        return taskRepo.addWorkLog(taskId, workLogData).subscribeOn(Schedulers.io());
    }

    public Single<Integer> countTasks(String taskId) {
        // Only the first list emitted by the repository is counted. If the source completes
        // without emitting, toSingle fails with NoSuchElementException instead of giving 0.
        return boundObjectRepo.getLinkedObjects(taskId, Transformer.toBoundPath(BoundToObjectType.task))
                .map(List::size).firstElement().toSingle();
    }

    public Single<List<Task>> fetchTasksByFilter(String projectId, String tag, String executorId) {
        return taskRepo.getTaskPage(projectId, tag, executorId);
    }
    
    public Completable urgeTask(String taskId, String content, String title, String link, String userId) {
        // The request carries fixed values true, "text" and false around the caller's content,
        // title, link and user id. urgeTasks sends the same values with a list of user ids to a
        // different repository method.
        return taskRepo.urgeTask(taskId, new UrgeTaskRequest(
                content,true,"text", false,
                title, link, userId
        ));
    }

    public Completable urgeTasks(String taskId, String content, String title, String link, List<String> userIds) {
        return taskRepo.urgeTaskMembers(taskId, new UrgeTaskRequest(
                content,true,"text", false,
                title, link, userIds
        ));
    }

    public Observable<List<WorkLog>> fetchWorkLogs(String taskId, int pageSize, int page) {
        return taskRepo.getWorkLogs(taskId, pageSize, page).subscribeOn(Schedulers.io());
    }

    public Completable removeTaskFromStage(String projectId, String tasklistId) {
        return taskRepo.removeTaskLabel(projectId, tasklistId).subscribeOn(Schedulers.io());
    }

    public Completable updateTaskField(String taskId, String newValue) {
        return taskRepo.addTaskLabel(taskId, newValue);
    }

    public Completable updateMultipleFields(String taskId, UpdateMultipleFieldRequest request) {
        return taskRepo.updateMultipleFields(taskId, request);
    }

    public Observable<UpdateTagResponse> updateTags(String taskId, UpdateTagRequest request) {
        return taskRepo.updateTags(taskId, request);
    }
    
    public Observable<Task> addRecurrence(String projectId, RecurrenceRequest data) {
        return taskRepo.updateRecurrence(projectId, data);
    }
    
    public Single<RelationResponse> addRelation(String taskId, Relation data) {
        return taskRepo.addRelation(taskId, data);
    }
    
    public Single<RelationResponse> addProjectRelation(String taskId, String targetProjectId, String relationType, String inputType) {
        return taskRepo.addProjectRelation(taskId, new ProjectRelationRequest(targetProjectId, relationType, inputType));
    }
    
    public Single<RelationResponse> addTaskRelation(String taskId, String targetTaskId, String relationType, String inputType) {
        return taskRepo.addProjectRelation(taskId, new ProjectRelationRequest(targetTaskId, relationType, inputType));
    }
    
    public Completable deleteStage(Stage stage) {
        // A failed delete is routed to handleStageDeleteError, which may turn one specific server
        // error into a task-list restore. Other errors still reach the caller.
        return taskRepo.deleteStage(stage.get_id()).onErrorResumeNext(throwable -> handleStageDeleteError(stage, throwable));
    }
    
    public boolean isLastStageLocked(TaskList taskList) {
        // Only the last entry of the cached stage array is checked. A missing or empty array, or a
        // null last entry, counts as not locked.
        Stage[] stages = taskList.getHasStages();
        if (stages == null || stages.length == 0) {
            return false;
        }
        Stage lastStage = stages[stages.length - 1];
        return lastStage != null && lastStage.isLocked();
    }
    
    public Single<List<Task>> fetchTasksWithPeriod(String projectId,String taskflowKind, String type, String accessToken, String period) {
       return taskRepo.getFilteredTaskPage(projectId, taskflowKind, type,accessToken, period);
    }
    
    public Completable updateTaskOrder(String projectId, Integer orderType) {
        return taskRepo.updatePriority(projectId, orderType);
    }

    public Observable<List<Stage>> getStages(String taskListId) {
        return taskRepo.getStages(taskListId);
    }
    
    public Maybe<LinkedHashMap<Stage, List<Task>>> getStageTasks(@Nullable TaskList taskList, int pageSize, @Nullable Project project) {
        // A null task list or project gives an empty map rather than an empty Maybe. When the
        // repository yields no stages, reduce has nothing to fold, and the Maybe completes without
        // a value.
        if (taskList == null || project == null) {
            return Maybe.just(new LinkedHashMap<Stage, List<Task>>());
        }

        Observable<List<Stage>> stagesObservable = getStages(taskList.get_id());
        Function<List<Stage>, ObservableSource<Stage>> toStages = Observable::fromIterable;
        PrioritizedSort<Stage> sort = PrioritizedSort.createFor(Stage.class);
        // The cast picks the Kotlin Function1 selector overload of thenBy, so stages are ordered
        // by their order value.
        sort.thenBy((Function1<Stage, Integer>) Stage::getOrder);

        return stagesObservable
                .flatMap(toStages)
                .sorted(sort.comparator())
                .toList().toObservable()
                .doOnNext(stages -> {
                    // Fills the TaskList's stage and stage-id arrays from the sorted stages only
                    // when it has none. loadStageTasks reads both arrays through isLastStageLocked
                    // and the last stage id, so they must be set before the per-stage loads run.
                    if (taskList.getHasStages() == null) {
                        taskList.setHasStages(stages.toArray(new Stage[stages.size()]));
                        taskList.setStageIds(CollectionUtils.map(stages, Stage::get_id).toArray(new String[stages.size()]));
                    }
                    if (taskList.getHasStages().length == 0) {
                        stages.toArray(taskList.getHasStages());
                        CollectionUtils.map(stages, Stage::get_id).toArray(taskList.getStageIds());
                    }
                })
                .flatMap(toStages)
                .concatMapEager(stage -> loadStageTasks(project, taskList, pageSize, stage))
                .reduce((a, b) -> {
                    // Each load emits a new single-entry map, and reduce puts every later entry
                    // into the first one. The LinkedHashMap therefore keeps the order in which the
                    // stages were emitted.
                    a.putAll(b);
                    return a;
                });
    }

    public Observable<Task> moveToTaskList(String taskId, String taskListId) {

            // Passes both ids to the repository's updateContent call.
            return taskRepo.updateContent(taskId, taskListId);
    }

    private ObservableSource<LinkedHashMap<Stage, List<Task>>> loadStageTasks(Project project,
                              TaskList taskList, int pageSize, Stage stage) throws Exception {
        // Undone tasks are fetched up to 500 at a time. Done tasks use the caller's pageSize, so
        // only the first page of done tasks is shown per stage.
        Observable<List<Task>> undoneTasks = queryStageTasks(project, false, stage.get_id(), taskList.get_id(), 500);
        final Observable<List<Task>> doneTasks = queryStageTasks(project, true, stage.get_id(), taskList.get_id(), pageSize);
        Observable<List<Task>> tasks;
        // With a locked last stage, that stage shows only its done tasks and every other stage
        // only its undone tasks. Otherwise each stage shows its undone tasks followed by its done
        // ones.
        if (isLastStageLocked(taskList)) {
            // The last id of getStageIds is taken as the id of the last stage, so the stage-id
            // array must be in the same order as the stage array.
            String lastStageId = taskList.getStageIds()[taskList.getStageIds().length -1];
            tasks = !stage.get_id().equals(lastStageId) ? undoneTasks : doneTasks;
        } else {
            tasks = Observable.zip(undoneTasks, doneTasks, (unDone, done) -> {
                List<Task> mTasks = new ArrayList<>();
                if (unDone != null) {
                    // Only the undone tasks are sorted by ascending position here. Done tasks are
                    // appended after them in the order the query returned them.
                    Collections.sort(unDone, (o1, o2) -> Double.compare(o1.getPos(), o2.getPos()));
                    mTasks.addAll(unDone);
                }
                if (done != null) {
                    mTasks.addAll(done);
                }
                return mTasks;
            });
        }
        // Only the first emitted list is used, wrapped in a map with this stage as its only key
        // for the reduce in getStageTasks.
        return tasks.firstElement().map(tasks1 -> {
            LinkedHashMap<Stage, List<Task>> map = new LinkedHashMap<>();
            map.put(stage, tasks1);
            return map;
        }).toObservable();
    }
    
    public Single<List<TaskCustomView>> getCustomViews(String projectId, String tasklistId) {
        return taskRepo.getCommonCustomViews(projectId, tasklistId);
    }
    
    public Single<List<TaskCustomView>> getSmartGroupCustomViews(String userId) {
        // Without a user id an empty list is returned at once, because the attribute key below
        // needs the id.
        if (userId == null) {
            return Single.just(Collections.emptyList());
        }
        // The attribute key has the form "favorite-smartgroups.<userId>.custom". Its stored value
        // is the smart key passed to loadCustomSmartGroup.
        final String favoriteSmartGroup = "favorite-smartgroups." + userId + ".custom";
        return taskRepo.getTaskAttributes(favoriteSmartGroup)
                .flatMap(smartKeyMap -> loadCustomSmartGroup(favoriteSmartGroup, userId, smartKeyMap));
    }
    
    private SingleSource<List<TaskCustomView>> loadCustomSmartGroup(String favoriteSmartGroup, String userId, Map<String, String> smartKeyMap) throws Exception {
        final String smartKey = smartKeyMap.get(favoriteSmartGroup);
        // A missing or empty stored value gives an empty list without another request. Otherwise
        // every "%2C" in the value becomes a comma before it is sent as the last argument, so
        // "a%2Cb" is sent as "a,b".
        return !TextUtils.isEmpty(smartKey) ? taskRepo
                .getTaskCustomViews(userId, "custom", null, smartKey.replace("%2C", ","))
                : Single.just(Collections.emptyList()) ;
    }
    
    private CompletableSource handleStageDeleteError(Stage stage, Throwable throwable) throws Exception {
        // Only the last-stage error is handled: the stage's task list is then restored and that
        // result replaces the failure. Any other error is passed on unchanged.
        if (isLastStageError(throwable)) {
            return taskRepo.restoreTask(stage.get_tasklistId());
        }
        return Completable.error(throwable);
    }

    private boolean isLastStageError(Throwable throwable) {
        // Only a TBApiException named "CanNotDeleteLeftOneStages" counts. Any other exception type
        // gives false.
        if (throwable instanceof TBApiException) {
            return "CanNotDeleteLeftOneStages".equals(((TBApiException) throwable).getName());
        }
        return false;
    }

    public Single<List<TaskFlowStatus>> getTaskFlowStatuses(String projectId) {
        return taskRepo.getTaskFlowStatuses(projectId);
    }

    public Observable<List<Task>> fetchTasksDueToday(String userId) {
        // The bound is today at 23:59:59 in the default time zone, formatted by DateUtils, so
        // tasks due at any time today fall inside it.
        Calendar calendar = new GregorianCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        String endOfDay = DateUtils.format(calendar.getTime());
        return taskRepo.getTasksInContainer(userId, endOfDay);
    }

    public Observable<Task> fetchTasksByDate(String entityId, Date date, boolean original) {
        return taskRepo.updateDueDate(entityId, date, original);
    }

    public Observable<Task> updateTaskDate(String taskId, Date date) {
        return taskRepo.updateStartDate(taskId, date);
    }

    public Observable<List<Task>> getTasksByCollection(String collectionId) {
        return taskRepo.getRelatedTasks(collectionId);
    }

    public Observable<Task> forkTask(String projectId, String taskListId, @Nullable String stageId, @Nullable String parentId, String collectionId, @Nullable String folderId, List<String> tagIds, List<String> followerIds) {
        // The first request value is always null. Stage, parent and folder may be null, and the
        // task list id goes to the repository beside the request.
        ForkTaskRequest request = new ForkTaskRequest(null, stageId, parentId, folderId, collectionId, tagIds, followerIds);
        return taskRepo.forkTask(projectId, taskListId, request);
    }

    public Observable<Stage> updateStage(String stageId, EditStageRequest updateRequest) {
        return taskRepo.editStage(stageId, updateRequest);
    }

    public Observable<PagedTasks> fetchRecentTasks(String accessToken, String query) {
        // Always asks for 30 tasks and passes true for the repository's last flag.
        return taskRepo.getSortedTasks(accessToken, query, 30, true);
    }

    public Observable<PagedTasks> fetchPagedTasks(String projectId, String query, String pageToken) {
        return taskRepo.getProjectTasks(projectId, query, pageToken);
    }

    public Observable<PagedTasks> fetchPagedTasksByFilter(String projectId, String query, String pageToken) {
        return taskRepo.getStageTasks(projectId, query, pageToken);
    }

    public Single<List<RequiredField>> getRequiredFields(String projectId, String taskListId, String sceneFieldConfigId) {
        return taskRepo.getRequiredFields(projectId, taskListId, sceneFieldConfigId);
    }

    public Single<PagedResponse<Task>> fetchPagedTasksWithToken(String projectId, String filter, String pageToken, int count, boolean fetchAll) {
        return taskRepo.getPagedTasks(projectId, filter, pageToken, count, fetchAll);
    }
    public Single<PagedResponse<Task>> fetchPagedTasksAlt(String projectId, String filter, String pageToken, int count, boolean fetchAll) {
        // Identical to fetchPagedTasksWithToken; both make the same getPagedTasks call.
        return taskRepo.getPagedTasks(projectId, filter, pageToken, count, fetchAll);
    }

    public Observable<Task> addFollowers(String taskId, boolean includeUser, String userId, UserCollectionData data) {
        Observable followersObservable = taskRepo.updateFollowers(taskId, data);
        Observable<Task> taskObservable = taskRepo.getTaskDetail(taskId);
        // concatWith runs the steps one after another: the followers update, then the optional
        // visibility update, then the task reload. An error in any step stops the later ones.
        // lastElement keeps only the final emission, which comes from the task reload when that
        // emits.
        return (includeUser
                ? followersObservable.concatWith(taskRepo.updateVisibility(taskId, userId).compose(ErrorCodeAgent.resumeObservableOnForbidden()))
                : followersObservable)
                .concatWith(taskObservable)
                .lastElement().toObservable();
    }
    
    public Observable<Task> addTaskMember(String a, String b, Member member) {
        // Forwards all three arguments unchanged to the repository's updateExecutor call.
        return taskRepo.updateExecutor(a, b, member);
    }

    public boolean isTaskVisible(Task task, Project project) {
        // The checks run in order and the first one that applies decides. Access to private
        // content shows every task. A task visible to project members needs a member role level or
        // content access. A follower-only task needs the saved user id among the involved members.
        // Any other task needs content access.
        ProjectPermission permission = new ProjectPermission(project);
        if (permission.canAccessPrivateContent()) {
            return true;
        }
        if (task.isVisibleToProjectMembers()) {
            return RoleLogic.isInMemberLevels(project.getRoleLevel()) || permission.canAccessContent();
        }
        if (task.isOnlyVisibleToFollowers()) {
            // A null involved-member array hides a follower-only task from everyone who lacks
            // private-content access.
            return task.getInvolveMembers() != null
                    && Arrays.asList(task.getInvolveMembers()).contains(userLogic.getSavedUserId());
        }
        return permission.canAccessContent();
    }
}
