/*
 * Declares task-related operations on tasks, task lists, stages, flow statuses, work logs,
 * reminders, relations and deliverer assignment. Results mix Observable, Single and Completable. A
 * Completable reports only success or failure, so a caller that needs the changed task must read
 * it again, for example through getTaskById. The androidx @NonNull and @Nullable marks document
 * which arguments may be null; lint and the IDE check them, but nothing enforces them at run time.
 * Three paging styles coexist: page numbers, offset with limit, and a page token.
 */
package api2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvaza.model.Assignability;
import com.lanvaza.model.AssignableDeliverersResponse;
import com.lanvaza.model.CommonGroup;
import com.lanvaza.model.CustomField;
import com.lanvaza.model.Deliverer;
import com.lanvaza.model.FavoritesModel;
import com.lanvaza.model.Member;
import com.lanvaza.model.PagedTasks;
import com.lanvaza.model.Relation;
import com.lanvaza.model.RequiredField;
import com.lanvaza.model.Stage;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskCustomView;
import com.lanvaza.model.TaskList;
import com.lanvaza.model.WorkLog;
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
import com.lanvaza.model.taskflow.TaskFlowStatus;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface TaskApi {

    /**
     * Completable: success carries no data, so any local list that shows the task must be updated
     * separately.
     */
    io.reactivex.Completable deleteTask(String taskId);

    io.reactivex.Observable<Task> getTaskById(String taskId);

    io.reactivex.Observable<List<CustomField>> getCustomFields(String projectId);

    io.reactivex.Single<AssignableDeliverersResponse> getAssignableDeliverers(@NonNull Task task);

    io.reactivex.Observable<List<TaskList>> getTaskLists(String projectId);

    /**
     * Has exactly the same parameters and Single<RelationResponse> result as
     * removeProjectRelation, so the two differ only by method name.
     */
    io.reactivex.Single<RelationResponse> addProjectRelation(String relationId, ProjectRelationRequest request);

    io.reactivex.Observable<FavoriteData> favoriteTask(String taskId);

    /**
     * One method serves both directions through isDone. completeTask takes no flag and returns a
     * Completable instead of the Task.
     */
    io.reactivex.Observable<Task> setTaskDone(String taskId, boolean isDone);

    io.reactivex.Single<List<Task>> searchTasks(String projectId, String keyword, String type);

    io.reactivex.Observable<Task> forkTask(String taskId, String projectId, ForkTaskRequest request);

    io.reactivex.Completable removeTaskMember(String taskId, String userId);

    /** Ignores the urge notification on the task (the mention reminder counts as read). */
    io.reactivex.Completable markNotificationRead(String taskId, String notificationId);

    /**
     * Paged by a page number plus a primitive archived flag, unlike the offset/limit queries
     * below.
     */
    io.reactivex.Observable<PagedTasks> getPagedTasks(String projectId, String containerId, int page, boolean archived);

    io.reactivex.Observable<Task> getTaskInGroup(String ungroupId, String taskId);

    io.reactivex.Observable<TaskDelta> convertToSubTask(String taskId, String groupId, @Nullable String parentId, @Nullable  Float taskPos, @Nullable ConvertSubTaskLinkRequest request);

    io.reactivex.Observable<PagedTasks> getTasksByStage(String projectId, String flowStatusName, String taskListId);

    io.reactivex.Completable unlinkTask(@NonNull Task task);

    /**
     * getTasksByRange has the same parameters and return type, so the two differ only by name.
     */
    io.reactivex.Observable<List<Task>> getTasksPage(String projectId, int offset, int limit);

    io.reactivex.Completable addTaskTag(String taskId, String tagId);

    io.reactivex.Observable<List<Stage>> getStages(String projectId);

    /**
     * priority is a boxed Integer with no nullness mark, so null compiles. The interface does not
     * say how null is handled.
     */
    io.reactivex.Completable setTaskPriority(String taskId, Integer priority);

    io.reactivex.Completable removeTaskTag(String taskId, String tagId);

    io.reactivex.Observable<LikeData> likeTask(String taskId);

    io.reactivex.Single<TaskFlowStatus> editTaskFlowStatus(String projectId, EditTaskFlowStatusRequest request);

    io.reactivex.Single<TbAssignResponse> assignTaskDeliverer(@NonNull Task task, @NonNull Deliverer deliverer);

    io.reactivex.Single<AoneAssignResponse> assignAoneDeliverer(@NonNull Task task, @NonNull Deliverer deliverer);

    io.reactivex.Single<List<TaskFlowStatus>> getTaskFlowStatuses(String projectId);

    io.reactivex.Observable<List<Task>> getTasksByRange(String projectId, int offset, int limit);

    /**
     * Takes an UpdateTagRequest object, while addTaskTag and removeTaskTag change one tag id at a
     * time and return Completables.
     */
    io.reactivex.Observable<UpdateTagResponse> updateTaskTags(String taskId,  UpdateTagRequest request);

    io.reactivex.Completable setTaskParent(String taskId, @Nullable String parentId);

    io.reactivex.Observable<Task> updateStoryPoint(String taskId, UpdateStoryPointRequest request);

    io.reactivex.Observable<Task> createTask(TaskData taskData);

    io.reactivex.Observable<PagedTasks> getTasksPageByQuery(String projectId, String order, String query);

    /**
     * All three ids are Strings, so their positions must be kept: projectId, then taskTypeId, then
     * sceneFieldConfigId.
     */
    io.reactivex.Single<List<RequiredField>> getRequiredFields(String projectId, String taskTypeId, String sceneFieldConfigId);

    /**
     * fetchStage is a primitive boolean passed with the request, and the Single yields one
     * TaskDelta instead of a full Task.
     */
    io.reactivex.Single<TaskDelta> updateTaskStatus(String taskId, UpdateTaskStatusRequest request, boolean fetchStage);

    io.reactivex.Completable setTaskVisibility(String taskId, String visibilityType);

    io.reactivex.Observable<Task> addTaskMember(String taskId, String projectId, Member member);

    io.reactivex.Observable<Task> getTaskDetail(String taskId);

    io.reactivex.Observable<TaskList> createTaskList(String projectId, String title, String order);

    io.reactivex.Observable<LikeData> getTaskLikes(String taskId);

    io.reactivex.Observable<Stage> editStage(String stageId, EditStageRequest request);

    io.reactivex.Single<List<TaskCustomView>> getTaskCustomViews(String projectId, String sceneViewFieldConfigId);

    io.reactivex.Observable<Task> moveTaskToStage(String taskId, String flowStatusId);

    io.reactivex.Observable<List<Task>> getTasksByList(String taskListId);

    io.reactivex.Completable archiveTask(String taskId);

    io.reactivex.Observable<List<Task>> getTasksByListRange(String taskListId, int offset, int limit);

    io.reactivex.Observable<FavoriteData> getTaskFavorite(String taskId);

    io.reactivex.Observable<Task> createTaskWithFields(String projectId, String taskListId, @Nullable String parentId, String content, List<String> advancedFieldIds, List<String> advancedFieldValues);

    /**
     * This overload has no recurrence flag. The three-argument form below takes
     * clearRecurrenceIfDueDateRemoved explicitly.
     */
    io.reactivex.Observable<Task> setTaskDueDate(String taskId, Date dueDate);

    io.reactivex.Observable<Task> setTaskDueDate(String taskId, Date dueDate, boolean clearRecurrenceIfDueDateRemoved);

    io.reactivex.Completable deleteWorkLog(String taskId, String workLogId);

    io.reactivex.Observable<Task> addTaskToCollection(String taskId, UserCollectionData request);

    /**
     * Paged by limit alone; there is no offset or token parameter. The two trailing primitive
     * booleans are easy to swap.
     */
    io.reactivex.Single<PagedResponse<Task>> searchTaskPage(String scopeId, String order, String query, int limit, boolean onlySiblingType, boolean withSubtask);

    io.reactivex.Observable<TaskReminderResponse> setTaskReminder(String taskId, TaskReminderRequest request);

    io.reactivex.Single<Assignability> getAssignability(@NonNull Task task);

    io.reactivex.Completable restoreTask(String taskId);

    /**
     * Five String arguments, and the types do not tell them apart, so a call relies on position.
     */
    io.reactivex.Single<List<Task>> getTasksByFilter(String tasklistId, String stageId, String filter, String sort, String condition);

    io.reactivex.Observable<WorkLog> addWorkLog(String taskId, AddWorkLogRequestData workLog);

    io.reactivex.Observable<List<Task>> getSubTasks(String taskId, String projectId);

    /**
     * The boolean comes first here, while searchTaskPage puts onlySiblingType near the end.
     */
    io.reactivex.Observable<PagedTasks> getTasksByCondition(boolean onlySiblingType, String query, String type, String projectId);

    /**
     * notifyTaskUrge has the same parameters and Completable result, so only the name
     * distinguishes the two.
     */
    io.reactivex.Completable urgeTask(String taskId, UrgeTaskRequest request);

    io.reactivex.Observable<Task> updateTaskProgress(String taskId, UpdateTaskProgressRequest request);

    io.reactivex.Observable<Task> getTaskByKey(String taskId);

    /**
     * targetIndex is a boxed Integer, so null can be passed. The Single yields a TaskDelta, not
     * the task.
     */
    io.reactivex.Single<TaskDelta> setTaskIndex(String taskId, Integer targetIndex);

    /**
     * Like createTaskWithFields, field ids and values go as two parallel lists whose lengths the
     * types do not check. There is no parentId here.
     */
    io.reactivex.Observable<Task> updateTaskFields(String taskId, String taskListId, String content, List<String> advancedFieldIds, List<String> advancedFieldValues);

    /**
     * updateTaskPosition has the same TaskPosRequest parameter and Observable<Task> result.
     */
    io.reactivex.Observable<Task> moveTaskPosition(String taskId, TaskPosRequest request);

    io.reactivex.Completable completeTask(String taskId);

    io.reactivex.Single<RelationResponse> addTaskRelation(String relationId, Relation relation);

    /**
     * Takes the same two leading ids as getTaskChanges, plus language and taskListId. Both yield a
     * single TaskDelta.
     */
    io.reactivex.Single<TaskDelta> getTaskDelta(String ungroupId, String expandMemberIds, String language, String taskListId);

    /**
     * Paged by an opaque page token and a limit. The response type carries the list together with
     * its token.
     */
    io.reactivex.Observable<ListWithPageTokenResponse> getTaskPageToken(String projectId, String ungroupId, String pageToken, int limit);

    io.reactivex.Observable<Task> updateTaskRating(String taskId, UpdateTaskRatingRequest request);

    io.reactivex.Observable<FavoritesModel> getFavoritesModel(String taskId);

    /**
     * Yields one flat String-to-String map, so any non-text value arrives as a String.
     */
    io.reactivex.Single<Map<String, String>> getTaskExtraFields(String taskId);

    io.reactivex.Observable<LikeData> unlikeTask(String taskId);

    /**
     * The project id of the target task list is passed along with the list id itself.
     */
    io.reactivex.Observable<Task> copyTask(String taskId, String projectIdOfTaskList, String taskListId);

    io.reactivex.Single<TaskReminderResponse> getTaskReminder(String taskId);

    io.reactivex.Observable<TaskList> updateTaskList(String taskListId, String title, String projectId);

    io.reactivex.Observable<Task> getTaskSummary(String taskId);

    io.reactivex.Observable<Task> updateTaskSceneFields(String taskId, UpdateTaskSceneFieldConfigRequest request);

    io.reactivex.Observable<Task> updateTaskPosition(String taskId, TaskPosRequest request);

    io.reactivex.Single<List<TaskCustomView>> getTaskViews(String projectId, String kanbanFilter, @Nullable String display, @Nullable String taskScenario, @Nullable Integer mask);

    io.reactivex.Single<TaskFlowStatus> addTaskFlowStatus(String projectId, AddTaskFlowStatusRequest request);

    /**
     * Returns a Single<Task>, while most other task updates return an Observable<Task>.
     */
    io.reactivex.Single<Task> updateTaskSprint(String taskId,  UpdateTaskSprintReq req);

    io.reactivex.Single<TaskDelta> getTaskChanges(String ungroupId, String expandMemberIds);

    /**
     * Same parameter and result as getStages.
     */
    io.reactivex.Observable<List<Stage>> getStageList(String projectId);

    /**
     * isAllDay is a primitive boolean, so a caller must always choose a value. setTaskDueDate has
     * no such flag.
     */
    io.reactivex.Observable<Task> setTaskStartDate(String taskId, Date startDate, boolean isAllDay);

    io.reactivex.Single<RelationResponse> removeProjectRelation(String relationId, ProjectRelationRequest request);

    io.reactivex.Observable<Task> setTaskRecurrence(String taskId, RecurrenceRequest request);

    io.reactivex.Observable<Task> updateWorkLog(String workLogId, UpdateWorkLogRequestData requestData);

    /**
     * No offset or limit, so the result is the whole list in one emission.
     */
    io.reactivex.Observable<List<Task>> getTasksInProject(String projectId);

    io.reactivex.Completable moveTaskGroup(String sourceGroupId, MoveTaskGroupRequest targetGroup);

    io.reactivex.Observable<Stage> addStage(AddStageRequest request);

    /**
     * Offset/limit paging over work logs, keyed by the task id.
     */
    io.reactivex.Observable<List<WorkLog>> getWorkLogs(String taskId, int offset, int limit);

    /**
     * Takes two task ids of the same type, so their order is set only by position.
     */
    io.reactivex.Single<List<CommonGroup>> getCommonGroups(String taskId1, String taskId2);

    io.reactivex.Observable<TaskDelta> convertSubTaskLink(String groupId, String parentId, @Nullable ConvertSubTaskLinkRequest request);

    io.reactivex.Observable<TaskReminderResponse> updateTaskReminder(String reminderId, TaskReminderRequest request);

    io.reactivex.Completable notifyTaskUrge(String taskId, UrgeTaskRequest request);

    /**
     * Completable: none of the updated fields come back to the caller.
     */
    io.reactivex.Completable updateMultipleFields(String taskId, UpdateMultipleFieldRequest request);

    io.reactivex.Completable deleteTaskLinks(String taskId);
}
