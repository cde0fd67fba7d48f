/*
 * Implements TaskApi by forwarding each call to the same-named method of a TaskRemoteRepository
 * created with this object. Arguments pass unchanged and in the same order, and the repository's
 * Observable, Single or Completable is returned as is. No method adds caching, scheduling,
 * retries, error handling or argument checks. Threading, failure behaviour and whether work starts
 * at call time or at subscription all follow the repository.
 */
package app.remote2;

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

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.Observable;

import java.util.Date;
import java.util.List;
import java.util.Map;

import api2.TaskApi;

import app.remote.TaskRemoteRepository;

public class TaskApiDelegate implements TaskApi {
    /**
     * The only state is one repository per delegate, set in the field initializer and never
     * reassigned in this class, so every call on a delegate uses the same instance.
     */
    private TaskApi delegate = new TaskRemoteRepository();

    /**
     * Completable results carry no data; callers learn only of completion or of an error from the
     * repository's stream.
     */
    @Override
    public Completable deleteTask(String id) {
        return delegate.deleteTask(id);
    }

    /**
     * getTaskById, getTaskDetail, getTaskByKey and getTaskSummary all yield Observable<Task> but
     * reach four distinct repository methods, so swapping one for another changes which call runs.
     */
    @Override
    public Observable<Task> getTaskById(String taskId) {
        return delegate.getTaskById(taskId);
    }

    @Override
    public Observable<List<CustomField>> getCustomFields(String taskId) {
        return delegate.getCustomFields(taskId);
    }

    @Override
    public Single<AssignableDeliverersResponse> getAssignableDeliverers(@NonNull Task task) {
        return delegate.getAssignableDeliverers(task);
    }

    @Override
    public Observable<List<TaskList>> getTaskLists(String stageId) {
        return delegate.getTaskLists(stageId);
    }

    @Override
    public Single<RelationResponse> addProjectRelation(String todoId, ProjectRelationRequest entity) {
        return delegate.addProjectRelation(todoId, entity);
    }

    @Override
    public Observable<FavoriteData> favoriteTask(String taskId) {
        return delegate.favoriteTask(taskId);
    }

    @Override
    public Observable<Task> setTaskDone(String id, boolean isDone) {
        return delegate.setTaskDone(id, isDone);
    }

    /**
     * Returns a Single, so the result is exactly one list or an error, unlike Observable-based
     * queries such as getTasksByList.
     */
    @Override
    public Single<List<Task>> searchTasks(String content, String stageId, String taskListId) {
        return delegate.searchTasks(content, stageId, taskListId);
    }

    @Override
    public Observable<Task> forkTask(String taskId, String projectId, ForkTaskRequest entity) {
        return delegate.forkTask(taskId, projectId, entity);
    }

    @Override
    public Completable removeTaskMember(String id, String userId) {
        return delegate.removeTaskMember(id, userId);
    }

    @Override
    public Completable markNotificationRead(String taskId, String notificationId) {
        return delegate.markNotificationRead(taskId, notificationId);
    }

    /**
     * page and isDone go through untouched; this class puts no bound on page, so a zero or
     * negative value is handed on as is.
     */
    @Override
    public Observable<PagedTasks> getPagedTasks(String taskListId, String stageId, int page, boolean isDone) {
        return delegate.getPagedTasks(taskListId, stageId, page, isDone);
    }

    @Override
    public Observable<Task> getTaskInGroup(String groupId, String taskId) {
        return delegate.getTaskInGroup(groupId, taskId);
    }

    @Override
    public Observable<TaskDelta> convertToSubTask(String taskId, String newParentId, @Nullable String relatedItemsOption, @Nullable Float storyPoint, @Nullable ConvertSubTaskLinkRequest convertSubTaskLinkRequest) {
        return delegate.convertToSubTask(taskId, newParentId, relatedItemsOption, storyPoint, convertSubTaskLinkRequest);
    }

    /**
     * showDone is a String here, whereas getPagedTasks takes a boolean isDone; the string is
     * passed on without parsing.
     */
    @Override
    public Observable<PagedTasks> getTasksByStage(String taskListId, String stageId, String showDone) {
        return delegate.getTasksByStage(taskListId, stageId, showDone);
    }

    @Override
    public Completable unlinkTask(@NonNull Task task) {
        return delegate.unlinkTask(task);
    }

    /**
     * getTasksPage, getTasksByListRange and getTasksByRange share one signature but call three different
     * repository methods; keep each mapping as it is when editing.
     */
    @Override
    public Observable<List<Task>> getTasksPage(String taskListId, int pageNo, int pageSize) {
        return delegate.getTasksPage(taskListId, pageNo, pageSize);
    }

    @Override
    public Completable addTaskTag(String todoId, String tagId) {
        return delegate.addTaskTag(todoId, tagId);
    }

    /**
     * getStages and getStageList have identical signatures yet call different repository methods.
     */
    @Override
    public Observable<List<Stage>> getStages(String taskListId) {
        return delegate.getStages(taskListId);
    }

    /**
     * level is a boxed Integer, so null can be passed and is forwarded unchanged; no unboxing
     * happens in this class.
     */
    @Override
    public Completable setTaskPriority(String taskId, Integer level) {
        return delegate.setTaskPriority(taskId, level);
    }

    @Override
    public Completable removeTaskTag(String todoId, String tagId) {
        return delegate.removeTaskTag(todoId, tagId);
    }

    @Override
    public Observable<LikeData> likeTask(String taskId) {
        return delegate.likeTask(taskId);
    }

    @Override
    public Single<TaskFlowStatus> editTaskFlowStatus(String taskId, EditTaskFlowStatusRequest editTaskFlowStatusRequest) {
        return delegate.editTaskFlowStatus(taskId, editTaskFlowStatusRequest);
    }

    /**
     * assignTaskDeliverer and assignAoneDeliverer take the same arguments but call different
     * repository methods and return different response types.
     */
    @Override
    public Single<TbAssignResponse> assignTaskDeliverer(@NonNull Task task, @NonNull Deliverer deliverer) {
        return delegate.assignTaskDeliverer(task, deliverer);
    }

    @Override
    public Single<List<TaskFlowStatus>> getTaskFlowStatuses(String projectId) {
        return delegate.getTaskFlowStatuses(projectId);
    }

    @Override
    public Observable<List<Task>> getTasksByListRange(String taskListId, int pageNo, int pageSize) {
        return delegate.getTasksByListRange(taskListId, pageNo, pageSize);
    }

    @Override
    public Observable<UpdateTagResponse> updateTaskTags(String taskId, UpdateTagRequest tagRequest) {
        return delegate.updateTaskTags(taskId, tagRequest);
    }

    @Override
    public Completable setTaskParent(String todoId, String parentId) {
        return delegate.setTaskParent(todoId, parentId);
    }

    @Override
    public Observable<Task> updateStoryPoint(String taskId, UpdateStoryPointRequest updateStoryPointRequest) {
        return delegate.updateStoryPoint(taskId, updateStoryPointRequest);
    }

    @Override
    public Observable<Task> createTask(TaskData data) {
        return delegate.createTask(data);
    }

    @Override
    public Observable<PagedTasks> getTasksPageByQuery(String taskListId, String query, String stageId) {
        return delegate.getTasksPageByQuery(taskListId, query, stageId);
    }

    @Override
    public Single<List<RequiredField>> getRequiredFields(String todoId, String projectId, String typeId) {
        return delegate.getRequiredFields(todoId, projectId, typeId);
    }

    /**
     * isFetchDelta reaches the repository untouched; this class does not branch on it.
     */
    @Override
    public Single<TaskDelta> updateTaskStatus(String taskId, UpdateTaskStatusRequest updateTaskStatusRequest, boolean isFetchDelta) {
        return delegate.updateTaskStatus(taskId, updateTaskStatusRequest, isFetchDelta);
    }

    @Override
    public Completable setTaskVisibility(String todoId, String visibility) {
        return delegate.setTaskVisibility(todoId, visibility);
    }

    @Override
    public Observable<Task> addTaskMember(String id, String role, Member user) {
        return delegate.addTaskMember(id, role, user);
    }

    @Override
    public Observable<Task> getTaskDetail(String id) {
        return delegate.getTaskDetail(id);
    }

    @Override
    public Observable<TaskList> createTaskList(String projectId, String name, String accessCode) {
        return delegate.createTaskList(projectId, name, accessCode);
    }

    /**
     * getTaskLikes, likeTask and unlikeTask all emit LikeData, each from its own repository
     * method.
     */
    @Override
    public Observable<LikeData> getTaskLikes(String taskId) {
        return delegate.getTaskLikes(taskId);
    }

    /**
     * editStage takes the stage id separately from its request, while addStage sends only the
     * request.
     */
    @Override
    public Observable<Stage> editStage(String stageId, EditStageRequest request) {
        return delegate.editStage(stageId, request);
    }

    /**
     * getTaskCustomViews and getTaskViews both return Single<List<TaskCustomView>> but call
     * different repository methods with different arguments.
     */
    @Override
    public Single<List<TaskCustomView>> getTaskCustomViews(String taskListId, String projectId) {
        return delegate.getTaskCustomViews(taskListId, projectId);
    }

    @Override
    public Observable<Task> moveTaskToStage(String id, String stageId) {
        return delegate.moveTaskToStage(id, stageId);
    }

    /**
     * Takes only the list id, with no paging arguments, unlike getTasksPage and its two
     * same-signature siblings.
     */
    @Override
    public Observable<List<Task>> getTasksByList(String taskListId) {
        return delegate.getTasksByList(taskListId);
    }

    @Override
    public Completable archiveTask(String taskId) {
        return delegate.archiveTask(taskId);
    }

    @Override
    public Observable<List<Task>> getTasksByRange(String taskListId, int pageNo, int pageSize) {
        return delegate.getTasksByRange(taskListId, pageNo, pageSize);
    }

    @Override
    public Observable<FavoriteData> getTaskFavorite(String id) {
        return delegate.getTaskFavorite(id);
    }

    /**
     * customFieldIds and customFieldValues are forwarded as two separate lists whose lengths are
     * not compared in this class; typeId may be null.
     */
    @Override
    public Observable<Task> createTaskWithFields(String stageId, String tasklistId, @Nullable String typeId, String content, List<String> customFieldIds, List<String> customFieldValues) {
        return delegate.createTaskWithFields(stageId, tasklistId, typeId, content, customFieldIds, customFieldValues);
    }

    /**
     * This overload calls the repository's own two-argument setTaskDueDate, not the three-argument
     * overload below, so any default for clearing recurrence is chosen by the repository.
     */
    @Override
    public Observable<Task> setTaskDueDate(String id, Date dueDate) {
        return delegate.setTaskDueDate(id, dueDate);
    }

    @Override
    public Observable<Task> setTaskDueDate(String id, Date dueDate, boolean clearRecurrenceIfDueDateRemoved) {
        return delegate.setTaskDueDate(id, dueDate, clearRecurrenceIfDueDateRemoved);
    }

    /**
     * Written with its package name, but it is the same RxJava Completable type that the imports
     * use.
     */
    @Override
    public io.reactivex.Completable deleteWorkLog(String taskId, String workLogId) {
        return delegate.deleteWorkLog(taskId, workLogId);
    }

    @Override
    public Observable<Task> addTaskToCollection(String todoId, UserCollectionData data) {
        return delegate.addTaskToCollection(todoId, data);
    }

    /**
     * Unlike getPagedTasks, this search returns a Single wrapping PagedResponse and carries both
     * the isDone and isArchive flags through unchanged.
     */
    @Override
    public Single<PagedResponse<Task>> searchTaskPage(String taskListId, String query, String stageId, int page, boolean isDone, boolean isArchive) {
        return delegate.searchTaskPage(taskListId, query, stageId, page, isDone, isArchive);
    }

    @Override
    public Observable<TaskReminderResponse> setTaskReminder(String taskId, TaskReminderRequest taskReminderRequest) {
        return delegate.setTaskReminder(taskId, taskReminderRequest);
    }

    @Override
    public Single<Assignability> getAssignability(@NonNull Task task) {
        return delegate.getAssignability(task);
    }

    @Override
    public Completable restoreTask(String id) {
        return delegate.restoreTask(id);
    }

    @Override
    public Single<List<Task>> getTasksByFilter(String content, String stageId, String memberId, String taskListId, String version) {
        return delegate.getTasksByFilter(content, stageId, memberId, taskListId, version);
    }

    /**
     * addWorkLog emits the WorkLog, updateWorkLog emits a Task, and deleteWorkLog only completes;
     * each is a separate repository call.
     */
    @Override
    public Observable<WorkLog> addWorkLog(String todoId, AddWorkLogRequestData data) {
        return delegate.addWorkLog(todoId, data);
    }

    @Override
    public Observable<List<Task>> getSubTasks(String rootTaskId, String taskListId) {
        return delegate.getSubTasks(rootTaskId, taskListId);
    }

    /**
     * isFetchDelta comes first here but third in updateTaskStatus; the order matches the
     * repository method it is forwarded to.
     */
    @Override
    public Observable<PagedTasks> getTasksByCondition(boolean isFetchDelta, String taskListId, String stageId, String version) {
        return delegate.getTasksByCondition(isFetchDelta, taskListId, stageId, version);
    }

    /**
     * urgeTask and notifyTaskUrge share one signature but call two different repository methods.
     */
    @Override
    public Completable urgeTask(String taskId, UrgeTaskRequest urgeTaskRequest) {
        return delegate.urgeTask(taskId, urgeTaskRequest);
    }

    @Override
    public Observable<Task> updateTaskProgress(String taskId, UpdateTaskProgressRequest updateTaskProgressRequest) {
        return delegate.updateTaskProgress(taskId, updateTaskProgressRequest);
    }

    @Override
    public Observable<Task> getTaskByKey(String key) {
        return delegate.getTaskByKey(key);
    }

    /**
     * index is a boxed Integer and may be null; it reaches the repository without a range check.
     */
    @Override
    public Single<TaskDelta> setTaskIndex(String taskId, Integer index) {
        return delegate.setTaskIndex(taskId, index);
    }

    /**
     * fieldIds and values travel as two lists, as in createTaskWithFields, and are forwarded
     * unchanged.
     */
    @Override
    public Observable<Task> updateTaskFields(String taskId, String projectId, String taskTypeId, List<String> fieldIds, List<String> values) {
        return delegate.updateTaskFields(taskId, projectId, taskTypeId, fieldIds, values);
    }

    /**
     * moveTaskPosition and updateTaskPosition both take a TaskPosRequest but reach different
     * repository methods.
     */
    @Override
    public Observable<Task> moveTaskPosition(String taskId, TaskPosRequest taskPosRequest) {
        return delegate.moveTaskPosition(taskId, taskPosRequest);
    }

    @Override
    public Completable completeTask(String taskId) {
        return delegate.completeTask(taskId);
    }

    @Override
    public Single<RelationResponse> addTaskRelation(String id, Relation entity) {
        return delegate.addTaskRelation(id, entity);
    }

    /**
     * getTaskDelta and getTaskChanges both produce Single<TaskDelta>; getTaskDelta also passes
     * projectId and type.
     */
    @Override
    public Single<TaskDelta> getTaskDelta(String taskId, String projectId, String version, String type) {
        return delegate.getTaskDelta(taskId, projectId, version, type);
    }

    /**
     * This class keeps no paging state, so the caller must supply pageToken and pageSize on every
     * call.
     */
    @Override
    public Observable<ListWithPageTokenResponse> getTaskPageToken(String taskListId, String pageToken, String stageId, int pageSize) {
        return delegate.getTaskPageToken(taskListId, pageToken, stageId, pageSize);
    }

    @Override
    public Observable<Task> updateTaskRating(String taskId, UpdateTaskRatingRequest updateTaskRatingRequest) {
        return delegate.updateTaskRating(taskId, updateTaskRatingRequest);
    }

    @Override
    public Observable<FavoritesModel> getFavoritesModel(String userId) {
        return delegate.getFavoritesModel(userId);
    }

    @Override
    public Single<Map<String, String>> getTaskExtraFields(String projectId) {
        return delegate.getTaskExtraFields(projectId);
    }

    @Override
    public Observable<LikeData> unlikeTask(String id) {
        return delegate.unlikeTask(id);
    }

    @Override
    public Observable<Task> copyTask(String todoId, String taskListId, String stageId) {
        return delegate.copyTask(todoId, taskListId, stageId);
    }

    @Override
    public Single<TaskReminderResponse> getTaskReminder(String taskId) {
        return delegate.getTaskReminder(taskId);
    }

    @Override
    public Observable<TaskList> updateTaskList(String listId, String name, String stageId) {
        return delegate.updateTaskList(listId, name, stageId);
    }

    @Override
    public Observable<Task> getTaskSummary(String s) {
        return delegate.getTaskSummary(s);
    }

    @Override
    public Observable<Task> updateTaskSceneFields(String taskId, UpdateTaskSceneFieldConfigRequest updateTaskSceneFieldConfigRequest) {
        return delegate.updateTaskSceneFields(taskId, updateTaskSceneFieldConfigRequest);
    }

    @Override
    public Observable<Task> updateTaskPosition(String taskId, TaskPosRequest taskPosRequest) {
        return delegate.updateTaskPosition(taskId, taskPosRequest);
    }

    @Override
    public Single<List<TaskCustomView>> getTaskViews(String projectId, String showOnExecutor, @Nullable String folderId, @Nullable String tagId, @Nullable Integer order) {
        return delegate.getTaskViews(projectId, showOnExecutor, folderId, tagId, order);
    }

    @Override
    public Single<TaskFlowStatus> addTaskFlowStatus(String projectId, AddTaskFlowStatusRequest addTaskFlowStatusRequest) {
        return delegate.addTaskFlowStatus(projectId, addTaskFlowStatusRequest);
    }

    @Override
    public Single<Task> updateTaskSprint(String taskId, UpdateTaskSprintReq updateTaskSprintReq) {
        return delegate.updateTaskSprint(taskId, updateTaskSprintReq);
    }

    @Override
    public Single<TaskDelta> getTaskChanges(String taskId, String version) {
        return delegate.getTaskChanges(taskId, version);
    }

    @Override
    public Observable<List<Stage>> getStageList(String taskListId) {
        return delegate.getStageList(taskListId);
    }

    /**
     * isDateOnly is forwarded alongside startDate; this class does not alter or truncate the Date.
     */
    @Override
    public Observable<Task> setTaskStartDate(String id, Date startDate, boolean isDateOnly) {
        return delegate.setTaskStartDate(id, startDate, isDateOnly);
    }

    @Override
    public Single<RelationResponse> removeProjectRelation(String projectId, ProjectRelationRequest data) {
        return delegate.removeProjectRelation(projectId, data);
    }

    @Override
    public Observable<Task> setTaskRecurrence(String id, RecurrenceRequest recurrence) {
        return delegate.setTaskRecurrence(id, recurrence);
    }

    @Override
    public Observable<Task> updateWorkLog(String todoId, UpdateWorkLogRequestData updateWorkLogRequestData) {
        return delegate.updateWorkLog(todoId, updateWorkLogRequestData);
    }

    @Override
    public Observable<List<Task>> getTasksInProject(String projectId) {
        return delegate.getTasksInProject(projectId);
    }

    @Override
    public Completable moveTaskGroup(String taskListId, MoveTaskGroupRequest moveTaskGroupRequest) {
        return delegate.moveTaskGroup(taskListId, moveTaskGroupRequest);
    }

    @Override
    public Observable<Stage> addStage(AddStageRequest addStageRequest) {
        return delegate.addStage(addStageRequest);
    }

    /**
     * page and size are forwarded as given, with no default or bound applied here.
     */
    @Override
    public Observable<List<WorkLog>> getWorkLogs(String todoId, int page, int size) {
        return delegate.getWorkLogs(todoId, page, size);
    }

    @Override
    public Single<List<CommonGroup>> getCommonGroups(String taskId, String version) {
        return delegate.getCommonGroups(taskId, version);
    }

    /**
     * body may be null and is then passed on as null, together with relatedProjectId.
     */
    @Override
    public Observable<TaskDelta> convertSubTaskLink(String todoId, String relatedProjectId, @Nullable ConvertSubTaskLinkRequest body) {
        return delegate.convertSubTaskLink(todoId, relatedProjectId, body);
    }

    /**
     * setTaskReminder and updateTaskReminder take identical arguments and return the same type but
     * call different repository methods.
     */
    @Override
    public Observable<TaskReminderResponse> updateTaskReminder(String taskId, TaskReminderRequest taskReminderRequest) {
        return delegate.updateTaskReminder(taskId, taskReminderRequest);
    }

    @Override
    public Completable notifyTaskUrge(String taskId, UrgeTaskRequest urgeTaskRequest) {
        return delegate.notifyTaskUrge(taskId, urgeTaskRequest);
    }

    @Override
    public Single<AoneAssignResponse> assignAoneDeliverer(@NonNull Task task, @NonNull Deliverer deliverer) {
        return delegate.assignAoneDeliverer(task, deliverer);
    }

    /**
     * The request object is forwarded whole, and the Completable reports only success or failure.
     */
    @Override
    public Completable updateMultipleFields(String taskId, UpdateMultipleFieldRequest updateMultipleFieldRequest) {
        return delegate.updateMultipleFields(taskId, updateMultipleFieldRequest);
    }

    /**
     * Like every method here, this one forwards by hand; a new TaskApi method is forwarded only if
     * a matching method is written in this class.
     */
    @Override
    public Completable deleteTaskLinks(String taskId) {
        return delegate.deleteTaskLinks(taskId);
    }
}
