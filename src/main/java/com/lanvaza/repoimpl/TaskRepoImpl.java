/*
 * Gives the rest of the app a TaskRepo whose operations, from status and date edits to paging,
 * stages, flow statuses, work logs and relations, are all forwarded to one TaskRepoNetworkImpl
 * held in a field. No method adds caching, retries, argument checks or thread switching. Each
 * caller therefore receives exactly the Single, Observable or Completable the network object
 * returns, with its errors unchanged. Unlike the user and work repositories beside it, no database
 * object is involved and no result is written locally. The only state is that one field, set in
 * the constructor before any method can run.
 */
package com.lanvaza.repoimpl;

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
import com.lanvaza.repo.TaskRepo;
import com.lanvaza.repoimpl.network.TaskRepoNetworkImpl;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Task仓库实现类，所有调用都委托给网络层实现
 */
public class TaskRepoImpl implements TaskRepo {

    /**
     * Declared as the TaskRepo interface rather than the network class, so each override below is
     * a same-named call on another TaskRepo. It is not final, but nothing in this class assigns it
     * after the constructor.
     */
    private TaskRepo networkRepo;

    /**
     * Each instance builds its own TaskRepoNetworkImpl. No constructor accepts a different
     * TaskRepo, so the backend can only be changed here.
     */
    public TaskRepoImpl() {
        this.networkRepo = new TaskRepoNetworkImpl();
    }

    @Override
    public io.reactivex.Single<TaskDelta> updateTaskStatus(String taskId, UpdateTaskStatusRequest request, boolean userInitiated) {
        // userInitiated is passed through untouched and never read in this class, so any effect it
        // has comes from the network implementation. The TaskDelta arrives as a Single, meaning
        // one value or one error.
        return networkRepo.updateTaskStatus(taskId, request, userInitiated);
    }

    @Override
    public Single<java.util.List<Task>> getTaskPage(String taskGroupId, String taskListId, String filter) {
        // filter is forwarded as an opaque string with no parsing or null check here. The page
        // comes back as one plain list rather than a paged response with a token.
        return networkRepo.getTaskPage(taskGroupId, taskListId, filter);
    }

    @Override
    public Observable<Task> updateVisibility(String taskId, String projectId) {
        return networkRepo.updateVisibility(taskId, projectId);
    }

    @Override
    public Observable<Task> updateIsDone(String taskId, boolean includeSubTasks) {
        return networkRepo.updateIsDone(taskId, includeSubTasks);
    }

    @Override
    public io.reactivex.Single<Assignability> getAssignability(@NonNull Task task) {
        // The @NonNull on task is only an annotation and nothing here checks it at runtime, so a
        // null would reach the network implementation unchanged. The same holds for
        // getAssignableDeliverers, tbAssign, aoneAssign and cancelAssign.
        return networkRepo.getAssignability(task);
    }

    @Override
    public io.reactivex.Single<AssignableDeliverersResponse> getAssignableDeliverers(@NonNull Task task) {
        return networkRepo.getAssignableDeliverers(task);
    }

    @Override
    public Single<List<TaskFlowStatus>> getTaskFlowStatuses(String taskGroupId) {
        return networkRepo.getTaskFlowStatuses(taskGroupId);
    }

    @Override
    public io.reactivex.Single<TbAssignResponse> tbAssign(@NonNull Task task, @NonNull Deliverer assignTo) {
        // tbAssign and aoneAssign take the same Task and Deliverer pair but call separate network
        // methods and return different response types. This class does not choose between them, so
        // the caller must pick one.
        return networkRepo.tbAssign(task, assignTo);
    }

    @Override
    public io.reactivex.Single<AoneAssignResponse> aoneAssign(@NonNull Task task, @NonNull Deliverer assignTo) {
        return networkRepo.aoneAssign(task, assignTo);
    }

    @Override
    public Completable deleteTask(String taskId) {
        // Completable reports only completion or error, so no task data comes back. deleteTask,
        // removeTask, archiveTask and restoreTask each reach their own network method, and this
        // class does not relate them.
        return networkRepo.deleteTask(taskId);
    }

    @Override
    public Observable<Task> forkTask(String taskId, String projectId, ForkTaskRequest request) {
        return networkRepo.forkTask(taskId, projectId, request);
    }

    @Override
    public Completable moveTaskToBoard(String taskId, String memberId) {
        return networkRepo.moveTaskToBoard(taskId, memberId);
    }

    @Override
    public Completable addTaskLabel(String taskId, String tagId){
        // Both label calls pass taskId first and the label id second. Because both are Strings,
        // swapped arguments would still compile, so argument order has to be kept by hand.
        return networkRepo.addTaskLabel(taskId,tagId);
    }

    @Override
    public Completable removeTaskLabel(String taskId, String labelId) {
        return networkRepo.removeTaskLabel(taskId, labelId);
    }

    @Override
    public Observable<Task> updateRecurrence(String taskId, RecurrenceRequest recurrenceRequest) {
        return networkRepo.updateRecurrence(taskId, recurrenceRequest);
    }

    @Override
    public Observable<Task> loadTask(String taskLink) {
        // loadTask takes a link string, while getTaskDetail and fetchTask take an id and
        // refreshTask takes a URL. Each goes to its own network method, and none shares or reuses
        // another's result here.
        return networkRepo.loadTask(taskLink);
    }

    @Override
    public Observable<Task> getTaskDetail(String taskId) {
        return networkRepo.getTaskDetail(taskId);
    }


    @Override
    public Observable<Task> updateContent(String sourceTaskId, String linkedTaskId) {
        return networkRepo.updateContent(sourceTaskId, linkedTaskId);
    }

    @Override
    public Completable urgeTaskMembers(String taskId, UrgeTaskRequest request) {
        return networkRepo.urgeTaskMembers(taskId, request);
    }

    @Override
    public Completable urgeTask(String taskId, UrgeTaskRequest request) {
        return networkRepo.urgeTask(taskId, request);
    }

    @Override
    public Completable moveTaskGroup(String taskId, MoveTaskGroupRequest request) {
        return networkRepo.moveTaskGroup(taskId, request);
    }

    @Override
    public Observable<TaskDelta> convertToSubtask(String taskId, String referTaskId, @Nullable ConvertSubTaskLinkRequest request) {
        // request is @Nullable and a null is forwarded as null. No default
        // ConvertSubTaskLinkRequest is built in this class.
        return networkRepo.convertToSubtask(taskId, referTaskId, request);
    }

    @Override
    public Observable<TaskDelta> moveTask(String taskId, String referTaskId, @Nullable String group, @Nullable Float order, @Nullable ConvertSubTaskLinkRequest request) {
        // group, order and request may each be null and are passed on as null. order is a boxed
        // Float that is never unboxed here, so a null cannot throw in this method.
        return networkRepo.moveTask(taskId, referTaskId, group, order, request);
    }

    @Override
    public Completable updateTaskContainer(String sourceTaskId, String linkedTaskId) {
        return networkRepo.updateTaskContainer(sourceTaskId, linkedTaskId);
    }

    @Override
    public Single<PagedResponse<Task>> getPagedTasks(String projectId, String tql, String nextPageToken, int pageSize, boolean sortDesc) {
        // Two token-paging styles sit side by side: this one returns a Single of PagedResponse,
        // while getTasksWithPageToken returns an Observable of ListWithPageTokenResponse. In both,
        // the token and pageSize go through unchecked, so a null token or a zero or negative size
        // is not caught here.
        return networkRepo.getPagedTasks(projectId, tql, nextPageToken, pageSize, sortDesc);
    }

    @Override
    public Observable<ListWithPageTokenResponse> getTasksWithPageToken(String projectId, String tql, String nextPageToken, int pageSize) {
        return networkRepo.getTasksWithPageToken(projectId, tql, nextPageToken, pageSize);
    }

    @Override
    public Single<TaskDelta> updatePriorityWithDelta(String taskId, Integer sequence) {
        // sequence is a boxed Integer forwarded without unboxing, so a null value does not fail in
        // this method. updatePriority treats its Integer priority the same way.
        return networkRepo.updatePriorityWithDelta(taskId, sequence);
    }

    @Override
    public Single<TaskDelta> updateExecutorWithDelta(String projectId, String key) {
        return networkRepo.updateExecutorWithDelta(projectId, key);
    }

    @Override
    public Single<TaskDelta> updateStage(String projectId, String startDate, String endDate, String nextPageToken) {
        // startDate, endDate and nextPageToken are plain strings. Nothing here formats or
        // validates them, so callers must supply them already in the expected form.
        return networkRepo.updateStage(projectId, startDate, endDate, nextPageToken);
    }

    @Override
    public Completable updatePriority(String taskId, Integer priority) {
        return networkRepo.updatePriority(taskId, priority);
    }

    @Override
    public Observable<List<Task>> getUndoneTasks(String parentId, int page, int pageSize) {
        // The undone, archived and done lists use an int page and pageSize, while getStageTasks
        // pages by token. None of these values is checked here, and each call fetches one page
        // without merging earlier ones.
        return networkRepo.getUndoneTasks(parentId, page, pageSize);
    }

    @Override
    public Observable<PagedTasks> getStageTasks(String projectId, String taskGroupId, String pageToken) {
        return networkRepo.getStageTasks(projectId, taskGroupId, pageToken);
    }

    @Override
    public Observable<List<Task>> getArchivedTasks(String parentId, int page, int pageSize) {
        return networkRepo.getArchivedTasks(parentId, page, pageSize);
    }

    @Override
    public Observable<List<Task>> getDoneTasks(String parentId, int page, int pageSize) {
        return networkRepo.getDoneTasks(parentId, page, pageSize);
    }

    @Override
    public Observable<List<Task>> getRelatedTasks(String parentId) {
        return networkRepo.getRelatedTasks(parentId);
    }

    @Override
    public Observable<List<Task>> getTasksInContainer(String parentId, String query) {
        return networkRepo.getTasksInContainer(parentId, query);
    }

    @Override
    public Observable<List<Task>> getSubtasks(String userId) {
        return networkRepo.getSubtasks(userId);
    }

    @Override
    public Observable<Task> updateStartDate(String taskId, Date date) {
        // The Date goes through as the same object, and no time-zone conversion or truncation is
        // done in this class. updateDueDate additionally passes its boolean flag unchanged.
        return networkRepo.updateStartDate(taskId, date);
    }

    @Override
    public Observable<Task> updateDueDate(String taskId, Date date, boolean flag) {
        return networkRepo.updateDueDate(taskId, date, flag);
    }


    @Override
    public Observable<Task> updateProgress(String taskId, UpdateTaskProgressRequest request) {
        return networkRepo.updateProgress(taskId, request);
    }

    @Override
    public Observable<Task> updateStoryPoint(String taskId, UpdateStoryPointRequest request) {
        return networkRepo.updateStoryPoint(taskId, request);
    }

    @Override
    public Observable<Task> updateSceneFieldConfig(String taskId, UpdateTaskSceneFieldConfigRequest request) {
        return networkRepo.updateSceneFieldConfig(taskId, request);
    }

    @Override
    public Completable updateMultipleFields(String taskId, UpdateMultipleFieldRequest request) {
        // Returns a Completable, so unlike the single-field updates above it yields no updated
        // Task. A caller that needs fresh data has to load the task again.
        return networkRepo.updateMultipleFields(taskId, request);
    }

    @Override
    public Completable cancelAssign(@NonNull Task task) {
        return networkRepo.cancelAssign(task);
    }

    @Override
    public Observable<UpdateTagResponse> updateTags(String taskId, UpdateTagRequest request) {
        return networkRepo.updateTags(taskId, request);
    }

    @Override
    public Observable<Task> moveTaskPosition(String taskId, TaskPosRequest request) {
        // moveTaskPosition and updateTaskPosition accept the same TaskPosRequest type but reach
        // different network methods. This class keeps no link between the two.
        return networkRepo.moveTaskPosition(taskId, request);
    }



    @Override
    public Observable<Task> updateTaskPosition(String taskId, TaskPosRequest request) {
        return networkRepo.updateTaskPosition(taskId, request);
    }

    @Override
    public Observable<List<Stage>> getStages(String taskGroupId) {
        return networkRepo.getStages(taskGroupId);
    }

    @Override
    public Observable<Stage> addStage(AddStageRequest addStageRequest) {
        return networkRepo.addStage(addStageRequest);
    }

    @Override
    public Observable<Stage> editStage(String stageId, EditStageRequest request) {
        return networkRepo.editStage(stageId, request);
    }

    @Override
    public Single<TaskFlowStatus> addTaskFlowStatus(String taskGroupId, AddTaskFlowStatusRequest request) {
        // Stage calls return Observables, while flow-status calls return Singles. The types come
        // straight from the interface, and nothing converts between them here.
        return networkRepo.addTaskFlowStatus(taskGroupId, request);
    }

    @Override
    public Single<TaskFlowStatus> editTaskFlowStatus(String statusId, EditTaskFlowStatusRequest request) {
        return networkRepo.editTaskFlowStatus(statusId, request);
    }

    @Override
    public Completable archiveTask(String taskId) {
        return networkRepo.archiveTask(taskId);
    }



    @Override
    public Completable unarchiveTask(String taskId) {
        return networkRepo.unarchiveTask(taskId);
    }

    @Override
    public Observable<Task> updateTaskDelivery(String taskId, String projectId, String fields) {
        return networkRepo.updateTaskDelivery(taskId, projectId, fields);
    }

    @Override
    public Observable<LikeData> getTaskLike(String taskId) {
        // Like and favorite results are returned without being stored. WorkRepoImpl, by contrast,
        // writes work like data to its database, so no local task copy is touched by these calls.
        return networkRepo.getTaskLike(taskId);
    }

    @Override
    public Observable<LikeData> unlikeTask(String taskId) {
        return networkRepo.unlikeTask(taskId);
    }

    @Override
    public Observable<LikeData> likeTask(String taskId) {
        return networkRepo.likeTask(taskId);
    }

    @Override
    public Observable<FavoriteData> favoriteTask(String taskId) {
        return networkRepo.favoriteTask(taskId);
    }

    @Override
    public Observable<FavoriteData> unfavoriteTask(String taskId) {
        return networkRepo.unfavoriteTask(taskId);
    }

    @Override
    public Completable removeTask(String taskId) {
        return networkRepo.removeTask(taskId);
    }

    @Override
    public Observable<Task> fetchTask(String taskId) {
        return networkRepo.fetchTask(taskId);
    }

    @Override
    public Observable<WorkLog> addWorkLog(String taskId, AddWorkLogRequestData requestData) {
        // addWorkLog returns the created WorkLog. updateWorkLog returns a Task and is keyed by
        // commandId rather than taskId. Both forward their request objects as given.
        return networkRepo.addWorkLog(taskId, requestData);
    }

    @Override
    public Observable<Task> updateFollowers(String taskId, UserCollectionData userCollectionData) {
        return networkRepo.updateFollowers(taskId, userCollectionData);
    }

    @Override
    public Observable<Task> updateRating(String taskId, UpdateTaskRatingRequest updateTaskRatingRequest) {
        return networkRepo.updateRating(taskId, updateTaskRatingRequest);
    }

    @Override
    public Single<TaskReminderResponse> getReminder(String taskId) {
        // getReminder is a Single but updateReminder is an Observable of the same response type,
        // so a caller combining them has to convert one side.
        return networkRepo.getReminder(taskId);
    }

    @Override
    public Observable<TaskReminderResponse> updateReminder(String taskId, TaskReminderRequest reminderRequest) {
        return networkRepo.updateReminder(taskId, reminderRequest);
    }

    @Override
    public Completable restoreTask(String taskId) {
        return networkRepo.restoreTask(taskId);
    }

    @Override
    public Observable<List<CustomField>> getCustomFields(String componentId) {
        return networkRepo.getCustomFields(componentId);
    }

    @Override
    public Single<Map<String, String>> getTaskAttributes(String taskId) {
        // Attributes arrive as a string-to-string map, and no typing or value conversion is
        // applied here.
        return networkRepo.getTaskAttributes(taskId);
    }

    @Override
    public Observable<FavoritesModel> getFavoriteInfo(String projectId) {
        return networkRepo.getFavoriteInfo(projectId);
    }

    @Override
    public Single<List<TaskCustomView>> getCommonCustomViews(String projectId, String viewType) {
        return networkRepo.getCommonCustomViews(projectId, viewType);
    }

    @Override
    public Single<List<TaskCustomView>> getTaskCustomViews(String projectId, String sceneType, @androidx.annotation.Nullable String containerId, @androidx.annotation.Nullable String viewType) {
        // containerId and viewType are @Nullable and forwarded as null when absent. projectId and
        // sceneType carry no annotation and are not checked either.
        return networkRepo.getTaskCustomViews(projectId, sceneType, containerId, viewType);
    }

    @Override
    public Single<List<RequiredField>> getRequiredFields(String projectId, String objectType, String sceneType) {
        return networkRepo.getRequiredFields(projectId, objectType, sceneType);
    }

    @Override
    public Observable<Task> updateWorkLog(String commandId, UpdateWorkLogRequestData requestData) {
        return networkRepo.updateWorkLog(commandId, requestData);
    }

    @Override
    public Observable<List<WorkLog>> getWorkLogs(String taskId, int page, int pageSize) {
        return networkRepo.getWorkLogs(taskId, page, pageSize);
    }

    @Override
    public Observable<PagedTasks> getProjectTasks(String projectId, String tag, String pageToken) {
        return networkRepo.getProjectTasks(projectId, tag, pageToken);
    }

    @Override
    public Observable<Task> createTask(TaskData taskData) {
        return networkRepo.createTask(taskData);
    }

    @Override
    public Observable<Task> updateExecutor(String taskId, String projectId, Member member) {
        // The whole Member object is forwarded rather than an id, and this class reads none of its
        // fields.
        return networkRepo.updateExecutor(taskId, projectId, member);
    }

    @Override
    public Observable<PagedTasks> getSortedTasks(String projectId, String tql, int page, boolean isStageMode) {
        // page is an int page number and isStageMode is passed through. Compare getTaskListTasks,
        // which pages by token instead.
        return networkRepo.getSortedTasks(projectId, tql, page, isStageMode);
    }

    @Override
    public Observable<TaskList> editTaskList(String projectId, String taskListId, String query) {
        return networkRepo.editTaskList(projectId, taskListId, query);
    }

    @Override
    public Observable<TaskList> addTaskList(String projectId, String taskListId, String query) {
        return networkRepo.addTaskList(projectId, taskListId, query);
    }

    @Override
    public Observable<List<TaskList>> getTaskLists(String groupId) {
        return networkRepo.getTaskLists(groupId);
    }

    @Override
    public Observable<PagedTasks> getTaskListTasks(boolean showAll, String projectId, String userId, String pageToken) {
        return networkRepo.getTaskListTasks(showAll, projectId, userId, pageToken);
    }

    @Override
    public Observable<Task> copyTask(String projectId, String objectLink,
                                                    @androidx.annotation.Nullable String filterTaskGroupId,
                                                    String taskGroupId, List<String> processIds, List<String> flowIds) {
        // processIds and flowIds are handed on as the same references. This class makes no copy
        // and does not check for null or empty lists.
        return networkRepo.copyTask(projectId, objectLink, filterTaskGroupId, taskGroupId, processIds, flowIds);
    }

    @Override
    public Observable<Task> duplicateTask(String taskGroupId, String title, String content, List<String> lanes, List<String> tagIds) {
        // lanes and tagIds likewise reach the network method exactly as given, with no copy or
        // check.
        return networkRepo.duplicateTask(taskGroupId, title, content, lanes, tagIds);
    }

    @Override
    public Single<RelationResponse> removeProjectRelation(String componentId, ProjectRelationRequest request) {
        // The relation calls share RelationResponse but key on different ids: componentId for
        // removeProjectRelation and addRelation, referId for addProjectRelation.
        return networkRepo.removeProjectRelation(componentId, request);
    }

    @Override
    public Single<RelationResponse> addProjectRelation(String referId, ProjectRelationRequest request) {
        return networkRepo.addProjectRelation(referId, request);
    }

    @Override
    public Single<RelationResponse> addRelation(String componentId, Relation relation) {
        return networkRepo.addRelation(componentId, relation);
    }

    @Override
    public Observable<Task> refreshTask(String taskUrl) {
        return networkRepo.refreshTask(taskUrl);
    }

    @Override
    public Single<List<Task>> getFilteredTaskPage(String projectId, String taskGroupId, String taskListId, String filter, String pageToken) {
        // Unlike getTaskPage, this variant also takes projectId and a pageToken. It returns only
        // the page's list, so no token for the following page is available from this method.
        return networkRepo.getFilteredTaskPage(projectId, taskGroupId, taskListId, filter, pageToken);
    }

    @Override
    public Single<Task> updateSprint(String taskId, UpdateTaskSprintReq request) {
        return networkRepo.updateSprint(taskId, request);
    }

    @Override
    public Single<List<CommonGroup>> getCommonGroups(String projectId, String type) {
        return networkRepo.getCommonGroups(projectId, type);
    }

    @Override
    public Completable deleteStage(String stageId) {
        // Returns a Completable, so unlike addStage and editStage no Stage object comes back.
        return networkRepo.deleteStage(stageId);
    }
}
