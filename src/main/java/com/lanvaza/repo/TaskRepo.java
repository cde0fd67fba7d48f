/*
 * Declares task operations: reading tasks, subtasks, stages, lists, flow statuses, custom views
 * and work logs, and changing a task's fields, position, assignment, relations and reminders. The
 * return type tells callers what they get back. A Completable reports only success or failure, a
 * Single gives one result, and an Observable may emit more than once. Several writes exist in two
 * forms, one returning the changed Task or nothing, the other returning a TaskDelta. Paging is not
 * uniform: some methods take int pageNumber and pageSize, some a String pageSize with a pageToken,
 * and some only a pageToken.
 */
package com.lanvaza.repo;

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
import io.reactivex.Observable;
import io.reactivex.Single;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The operations of TaskRepo, as its implementations provide them:
 * TaskRepoImpl, TaskRepoNetworkImpl.
 */
public interface TaskRepo {
    /**
     * Takes only orgId and projectId, whereas getTaskCustomViews also takes rule and customViewId.
     */
    Single<List<TaskCustomView>> getCommonCustomViews(String orgId, String projectId);

    /**
     * size is a String here, not an int. complete is a boolean flag passed alongside it.
     */
    Observable<PagedTasks> getTaskListTasks(boolean complete, String orderBy, String size, String listId);

    /**
     * getDoneTasks, getArchivedTasks and getUndoneTasks share this shape (id, int pageNumber, int
     * pageSize) and take no token.
     */
    Observable<List<Task>> getDoneTasks(String id, int pageNumber, int pageSize);

    Observable<List<Task>> getArchivedTasks(String id, int pageNumber, int pageSize);

    Observable<List<Task>> getRelatedTasks(String id);

    /**
     * pos is a boxed Float, so its type allows null. The result is a TaskDelta rather than a full
     * Task.
     */
    Observable<TaskDelta> moveTask(String taskId, String tfsId, String stageId, Float pos, ConvertSubTaskLinkRequest request);

    Observable<PagedTasks> getStageTasks(String stageId, String orderBy, String pageToken);

    /**
     * Has the same String pageSize and pageToken as getTaskPage, plus taskflowStageId and status
     * filters.
     */
    Single<List<Task>> getFilteredTaskPage(String tfsId, String pageSize, String pageToken, String taskflowStageId, String status);

    Observable<Task> getTaskDetail(String id);

    Observable<PagedTasks> getProjectTasks(String projectId, String orderBy, String pageToken);

    /**
     * count is a primitive int. No pageToken is passed in; the response type is the one that
     * carries it.
     */
    Observable<ListWithPageTokenResponse> getTasksWithPageToken(String projectId, String userId, String status, int count);

    /**
     * date is a String here, while updateDueDate and updateStartDate take a java.util.Date.
     */
    Single<List<RequiredField>> getRequiredFields(String date, String status, String taskId);

    Observable<Task> createTask(TaskData data);

    Observable<List<Task>> getTasksInContainer(String taskId, String containerId);

    /**
     * Assignment methods take the whole Task rather than an id: getAssignability, tbAssign,
     * aoneAssign, cancelAssign and getAssignableDeliverers.
     */
    Single<Assignability> getAssignability(Task task);

    Single<TbAssignResponse> tbAssign(Task task, Deliverer deliverer);

    /**
     * This form returns a TaskDelta, while updatePriority returns only a Completable. priority is
     * a boxed Integer, so null fits its type in both.
     */
    Single<TaskDelta> updatePriorityWithDelta(String id, Integer priority);

    Completable updatePriority(String taskId, Integer priority);

    Single<AoneAssignResponse> aoneAssign(Task task, Deliverer deliverer);

    Completable restoreTask(String taskId);

    Single<TaskFlowStatus> editTaskFlowStatus(String tfsId, EditTaskFlowStatusRequest request);

    /**
     * Returns a Completable, so a caller that needs the changed task must read it again.
     */
    Completable updateMultipleFields(String taskId, UpdateMultipleFieldRequest request);

    Completable deleteTask(String taskId);

    Observable<FavoritesModel> getFavoriteInfo(String tfsId);

    Completable addTaskLabel(String taskId, String colorId);

    Completable removeTaskLabel(String taskId, String colorId);

    Single<List<TaskFlowStatus>> getTaskFlowStatuses(String tfsId);

    /**
     * loadTask, fetchTask, refreshTask and getTaskDetail each take one id and return an Observable
     * of Task; their signatures alone do not tell them apart.
     */
    Observable<Task> loadTask(String id);

    Observable<Task> updateStoryPoint(String tfsId, UpdateStoryPointRequest request);

    Observable<TaskDelta> convertToSubtask(String tfsId, String destTaskId, ConvertSubTaskLinkRequest request);

    Observable<Task> updateVisibility(String tfsId, String visible);

    Completable archiveTask(String tfsId);

    /**
     * copyTask takes a title, while duplicateTask takes the same parameters without one.
     */
    Observable<Task> copyTask(String orgId, String stageId, String tfsId, String title, List<String> tagsIds, List<String> visible);

    Observable<List<WorkLog>> getWorkLogs(String orgId, int pageNumber, int pageSize);

    Observable<Task> updateTaskDelivery(String tfsId, String deliverId, String followerId);

    Observable<Task> updateDueDate(String id, Date date, boolean shouldDelete);

    /**
     * Takes both an executorId and a Member. updateExecutorWithDelta takes only an id and answers
     * with a TaskDelta.
     */
    Observable<Task> updateExecutor(String tfsId, String executorId, Member member);

    Observable<Task> updateIsDone(String tfsId, boolean done);

    Observable<List<CustomField>> getCustomFields(String tfsId);

    Observable<LikeData> getTaskLike(String tfsId);

    Observable<FavoriteData> favoriteTask(String tfsId);

    Observable<FavoriteData> unfavoriteTask(String tfsId);

    /**
     * moveTaskPosition and updateTaskPosition both take an id and a TaskPosRequest, and both emit
     * a Task.
     */
    Observable<Task> moveTaskPosition(String taskId, TaskPosRequest request);

    Observable<List<Task>> getSubtasks(String id);

    Completable moveTaskGroup(String tfsId, MoveTaskGroupRequest request);

    Observable<WorkLog> addWorkLog(String taskId, AddWorkLogRequestData data);

    Observable<Task> updateTaskPosition(String id, TaskPosRequest request);

    /**
     * isExtra is a boolean passed beside the request. The result comes once, as a TaskDelta.
     */
    Single<TaskDelta> updateTaskStatus(String id, UpdateTaskStatusRequest request, boolean isExtra);

    /**
     * position is a String here and in addTaskList.
     */
    Observable<TaskList> editTaskList(String tfId, String listName, String position);

    Completable removeTask(String tfId);

    Completable unarchiveTask(String tfsId);

    /**
     * Answers with UpdateTagResponse, not with the changed Task.
     */
    Observable<UpdateTagResponse> updateTags(String id, UpdateTagRequest newTag);

    Observable<List<Stage>> getStages(String orgId);

    Completable cancelAssign(Task task);

    Observable<Task> updateProgress(String id, UpdateTaskProgressRequest request);

    Single<Task> updateSprint(String id, UpdateTaskSprintReq request);

    Observable<Task> forkTask(String id, String stageId, ForkTaskRequest request);

    Completable moveTaskToBoard(String id, String boardId);

    Single<TaskFlowStatus> addTaskFlowStatus(String tfsId, AddTaskFlowStatusRequest request);

    /**
     * Paged by pageNumber alone, with a String sort and a boolean isDone.
     */
    Observable<PagedTasks> getSortedTasks(String id, String sort, int pageNumber, boolean isDone);

    Observable<Task> updateRecurrence(String id, RecurrenceRequest request);

    Observable<Task> fetchTask(String taskId);

    Observable<LikeData> likeTask(String tfsId);

    Observable<TaskList> addTaskList(String projectId, String tfId, String position);

    Observable<LikeData> unlikeTask(String tfsId);

    Observable<List<TaskList>> getTaskLists(String tfId);

    Observable<Stage> addStage(AddStageRequest request);

    Observable<Task> refreshTask(String tfsId);

    Completable updateTaskContainer(String projectId, String containerId);

    Observable<Stage> editStage(String stageId, EditStageRequest request);

    /**
     * removeProjectRelation and addProjectRelation share ProjectRelationRequest and
     * RelationResponse. addRelation takes a Relation instead.
     */
    Single<RelationResponse> removeProjectRelation(String tfsId, ProjectRelationRequest request);

    Observable<Task> updateContent(String tfsId, String content);

    Single<RelationResponse> addRelation(String tfsId, Relation relation);

    Single<AssignableDeliverersResponse> getAssignableDeliverers(Task task);

    Single<TaskReminderResponse> getReminder(String id);

    /**
     * urgeTask and urgeTaskMembers take the same arguments and both return a Completable.
     */
    Completable urgeTask(String id, UrgeTaskRequest request);

    Completable urgeTaskMembers(String id, UrgeTaskRequest request);

    /**
     * Keyed by taskId, with name, description and color, and returns a TaskDelta, whereas
     * editStage returns a Stage.
     */
    Single<TaskDelta> updateStage(String taskId, String name, String description, String color);

    Observable<Task> updateRating(String taskId, UpdateTaskRatingRequest request);

    Observable<TaskReminderResponse> updateReminder(String id, TaskReminderRequest request);

    /**
     * Emits the attributes once, as a String-to-String map.
     */
    Single<Map<String, String>> getTaskAttributes(String id);

    Observable<Task> updateStartDate(String taskId, Date startDate);

    Single<List<CommonGroup>> getCommonGroups(String projectId, String groupCategory);

    Single<TaskDelta> updateExecutorWithDelta(String taskId, String committerId);

    Single<RelationResponse> addProjectRelation(String id, ProjectRelationRequest request);

    Single<List<Task>> getTaskPage(String tfsId, String pageSize, String pageToken);

    Single<List<TaskCustomView>> getTaskCustomViews(String orgId, String projectId, String rule, String customViewId);

    /**
     * versionStamp is a primitive int and needUpdateStageId a boolean, both passed beside the
     * String pageSize and pageToken.
     */
    Single<PagedResponse<Task>> getPagedTasks(String tfsId, String pageSize, String pageToken, int versionStamp, boolean needUpdateStageId);

    Observable<List<Task>> getUndoneTasks(String id, int pageNumber, int pageSize);

    /**
     * Takes a UserCollectionData, the same type WorkRepo.getUserCollectionData emits.
     */
    Observable<Task> updateFollowers(String tfsId, UserCollectionData data);

    Observable<Task> duplicateTask(String orgId, String stageId, String tfsId, List<String> tagsIds, List<String> visible);

    Observable<Task> updateWorkLog(String taskId, UpdateWorkLogRequestData data);

    /**
     * Returns the task as an Observable, like most of the field updates above.
     */
    Observable<Task> updateSceneFieldConfig(String id, UpdateTaskSceneFieldConfigRequest request);

    /** Deletes the stage (DELETE stages/{id}). */
    Completable deleteStage(String stageId);
}
