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

    io.reactivex.Completable deleteTask(String taskId);

    io.reactivex.r_2<Task> getTaskById(String taskId);

    io.reactivex.r_2<List<CustomField>> getCustomFields(String projectId);

    io.reactivex.a0_2<AssignableDeliverersResponse> getAssignableDeliverers(@NonNull Task task);

    io.reactivex.r_2<List<TaskList>> getTaskLists(String projectId);

    io.reactivex.a0_2<RelationResponse> addProjectRelation(String relationId, ProjectRelationRequest request);

    io.reactivex.r_2<FavoriteData> favoriteTask(String taskId);

    io.reactivex.r_2<Task> setTaskDone(String taskId, boolean isDone);

    io.reactivex.a0_2<List<Task>> searchTasks(String projectId, String keyword, String type);

    io.reactivex.r_2<Task> forkTask(String taskId, String projectId, ForkTaskRequest request);

    io.reactivex.Completable removeTaskMember(String taskId, String userId);

    io.reactivex.r_2<PagedTasks> getPagedTasks(String projectId, String containerId, int page, boolean archived);

    io.reactivex.r_2<Task> getTaskInGroup(String ungroupId, String taskId);

    io.reactivex.r_2<TaskDelta> convertToSubTask(String taskId, String groupId, @Nullable String parentId, @Nullable  Float taskPos, @Nullable ConvertSubTaskLinkRequest request);

    io.reactivex.r_2<PagedTasks> getTasksByStage(String projectId, String flowStatusName, String taskListId);

    io.reactivex.Completable unlinkTask(@NonNull Task task);

    io.reactivex.r_2<List<Task>> getTasksPage(String projectId, int offset, int limit);

    io.reactivex.Completable addTaskTag(String taskId, String tagId);

    io.reactivex.r_2<List<Stage>> getStages(String projectId);

    io.reactivex.Completable setTaskPriority(String taskId, Integer priority);

    io.reactivex.Completable removeTaskTag(String taskId, String tagId);

    io.reactivex.r_2<LikeData> likeTask(String taskId);

    io.reactivex.a0_2<TaskFlowStatus> editTaskFlowStatus(String projectId, EditTaskFlowStatusRequest request);

    io.reactivex.a0_2<TbAssignResponse> assignTaskDeliverer(@NonNull Task task, @NonNull Deliverer deliverer);

    io.reactivex.a0_2<AoneAssignResponse> assignAoneDeliverer(@NonNull Task task, @NonNull Deliverer deliverer);

    io.reactivex.a0_2<List<TaskFlowStatus>> getTaskFlowStatuses(String projectId);

    io.reactivex.r_2<List<Task>> getTasksByRange(String projectId, int offset, int limit);

    io.reactivex.r_2<UpdateTagResponse> updateTaskTags(String taskId,  UpdateTagRequest request);

    io.reactivex.Completable setTaskParent(String taskId, @Nullable String parentId);

    io.reactivex.r_2<Task> updateStoryPoint(String taskId, UpdateStoryPointRequest request);

    io.reactivex.r_2<Task> createTask(TaskData taskData);

    io.reactivex.r_2<PagedTasks> getTasksPageByQuery(String projectId, String order, String query);

    io.reactivex.a0_2<List<RequiredField>> getRequiredFields(String projectId, String taskTypeId, String sceneFieldConfigId);

    io.reactivex.a0_2<TaskDelta> updateTaskStatus(String taskId, UpdateTaskStatusRequest request, boolean fetchStage);

    io.reactivex.Completable setTaskVisibility(String taskId, String visibilityType);

    io.reactivex.r_2<Task> addTaskMember(String taskId, String projectId, Member member);

    io.reactivex.r_2<Task> getTaskDetail(String taskId);

    io.reactivex.r_2<TaskList> createTaskList(String projectId, String title, String order);

    io.reactivex.r_2<LikeData> getTaskLikes(String taskId);

    io.reactivex.r_2<Stage> editStage(String stageId, EditStageRequest request);

    io.reactivex.a0_2<List<TaskCustomView>> getTaskCustomViews(String projectId, String sceneViewFieldConfigId);

    io.reactivex.r_2<Task> moveTaskToStage(String taskId, String flowStatusId);

    io.reactivex.r_2<List<Task>> getTasksByList(String taskListId);

    io.reactivex.Completable archiveTask(String taskId);

    io.reactivex.r_2<List<Task>> getTasksByListRange(String taskListId, int offset, int limit);

    io.reactivex.r_2<FavoriteData> getTaskFavorite(String taskId);

    io.reactivex.r_2<Task> createTaskWithFields(String projectId, String taskListId, @Nullable String parentId, String content, List<String> advancedFieldIds, List<String> advancedFieldValues);

    io.reactivex.r_2<Task> setTaskDueDate(String taskId, Date dueDate);

    io.reactivex.r_2<Task> addTaskToCollection(String taskId, UserCollectionData request);

    io.reactivex.a0_2<PagedResponse<Task>> searchTaskPage(String scopeId, String order, String query, int limit, boolean onlySiblingType, boolean withSubtask);

    io.reactivex.r_2<TaskReminderResponse> setTaskReminder(String taskId, TaskReminderRequest request);

    io.reactivex.a0_2<Assignability> getAssignability(@NonNull Task task);

    io.reactivex.Completable restoreTask(String taskId);

    io.reactivex.a0_2<List<Task>> getTasksByFilter(String tasklistId, String stageId, String filter, String sort, String condition);

    io.reactivex.r_2<WorkLog> addWorkLog(String taskId, AddWorkLogRequestData workLog);

    io.reactivex.r_2<List<Task>> getSubTasks(String taskId, String projectId);

    io.reactivex.r_2<PagedTasks> getTasksByCondition(boolean onlySiblingType, String query, String type, String projectId);

    io.reactivex.Completable urgeTask(String taskId, UrgeTaskRequest request);

    io.reactivex.r_2<Task> updateTaskProgress(String taskId, UpdateTaskProgressRequest request);

    io.reactivex.r_2<Task> getTaskByKey(String taskId);

    io.reactivex.a0_2<TaskDelta> setTaskIndex(String taskId, Integer targetIndex);

    io.reactivex.r_2<Task> updateTaskFields(String taskId, String taskListId, String content, List<String> advancedFieldIds, List<String> advancedFieldValues);

    io.reactivex.r_2<Task> moveTaskPosition(String taskId, TaskPosRequest request);

    io.reactivex.Completable completeTask(String taskId);

    io.reactivex.a0_2<RelationResponse> addTaskRelation(String relationId, Relation relation);

    io.reactivex.a0_2<TaskDelta> getTaskDelta(String ungroupId, String expandMemberIds, String language, String taskListId);

    io.reactivex.r_2<ListWithPageTokenResponse> getTaskPageToken(String projectId, String ungroupId, String pageToken, int limit);

    io.reactivex.r_2<Task> updateTaskRating(String taskId, UpdateTaskRatingRequest request);

    io.reactivex.r_2<FavoritesModel> getFavoritesModel(String taskId);

    io.reactivex.a0_2<Map<String, String>> getTaskExtraFields(String taskId);

    io.reactivex.r_2<LikeData> unlikeTask(String taskId);

    io.reactivex.r_2<Task> copyTask(String taskId, String projectIdOfTaskList, String taskListId);

    io.reactivex.a0_2<TaskReminderResponse> getTaskReminder(String taskId);

    io.reactivex.r_2<TaskList> updateTaskList(String taskListId, String title, String projectId);

    io.reactivex.r_2<Task> getTaskSummary(String taskId);

    io.reactivex.r_2<Task> updateTaskSceneFields(String taskId, UpdateTaskSceneFieldConfigRequest request);

    io.reactivex.r_2<Task> updateTaskPosition(String taskId, TaskPosRequest request);

    io.reactivex.a0_2<List<TaskCustomView>> getTaskViews(String projectId, String kanbanFilter, @Nullable String display, @Nullable String taskScenario, @Nullable Integer mask);

    io.reactivex.a0_2<TaskFlowStatus> addTaskFlowStatus(String projectId, AddTaskFlowStatusRequest request);

    io.reactivex.a0_2<Task> updateTaskSprint(String taskId,  UpdateTaskSprintReq req);

    io.reactivex.a0_2<TaskDelta> getTaskChanges(String ungroupId, String expandMemberIds);

    io.reactivex.r_2<List<Stage>> getStageList(String projectId);

    io.reactivex.r_2<Task> setTaskStartDate(String taskId, Date startDate, boolean isAllDay);

    io.reactivex.a0_2<RelationResponse> removeProjectRelation(String relationId, ProjectRelationRequest request);

    io.reactivex.r_2<Task> setTaskRecurrence(String taskId, RecurrenceRequest request);

    io.reactivex.r_2<Task> updateWorkLog(String workLogId, UpdateWorkLogRequestData requestData);

    io.reactivex.r_2<List<Task>> getTasksInProject(String projectId);

    io.reactivex.Completable moveTaskGroup(String sourceGroupId, MoveTaskGroupRequest targetGroup);

    io.reactivex.r_2<Stage> addStage(AddStageRequest request);

    io.reactivex.r_2<List<WorkLog>> getWorkLogs(String taskId, int offset, int limit);

    io.reactivex.a0_2<List<CommonGroup>> getCommonGroups(String taskId1, String taskId2);

    io.reactivex.r_2<TaskDelta> convertSubTaskLink(String groupId, String parentId, @Nullable ConvertSubTaskLinkRequest request);

    io.reactivex.r_2<TaskReminderResponse> updateTaskReminder(String reminderId, TaskReminderRequest request);

    io.reactivex.Completable notifyTaskUrge(String taskId, UrgeTaskRequest request);

    io.reactivex.Completable updateMultipleFields(String taskId, UpdateMultipleFieldRequest request);

    io.reactivex.Completable deleteTaskLinks(String taskId);
}
