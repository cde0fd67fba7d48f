/*
 * Implements TaskRepo over the network: each method forwards its arguments to one of three CoreApi
 * instances, obtained from the CoreApiFactory singleton on each call, and returns the resulting
 * RxJava stream. The three accessors are the default API, an API with a CustomField type adapter
 * registered, and a separate "extra" API. Most methods add subscribeOn(Schedulers.io()), but some
 * return the API stream without a scheduler. A few methods reshape their input (query option maps,
 * request objects, flags derived from nullable arguments) or their output (unwrapping a result
 * field, filling in a missing stage name, failing early on a detached task). The class holds no
 * state, so calls need no particular order.
 */
package com.lanvaza.repoimpl.network;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvaza.client.api.CoreApi;
import com.lanvaza.client.factory.CoreApiFactory;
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
import com.lanvaza.model.request.AddTaskListRequest;
import com.lanvaza.model.request.AddWorkLogRequestData;
import com.lanvaza.model.request.AoneAssignRequest;
import com.lanvaza.model.request.ConvertSubTaskLinkRequest;
import com.lanvaza.model.request.EditStageRequest;
import com.lanvaza.model.request.EditTaskFlowStatusRequest;
import com.lanvaza.model.request.EditTaskListRequest;
import com.lanvaza.model.request.ForkTaskRequest;
import com.lanvaza.model.request.MoveTaskGroupRequest;
import com.lanvaza.model.request.MoveTaskRequest;
import com.lanvaza.model.request.ProjectRelationRequest;
import com.lanvaza.model.request.RecurrenceRequest;
import com.lanvaza.model.request.TaskData;
import com.lanvaza.model.request.TaskPosRequest;
import com.lanvaza.model.request.TaskReminderRequest;
import com.lanvaza.model.request.TaskStartDate;
import com.lanvaza.model.request.TbAssignRequest;
import com.lanvaza.model.request.UpdateContentRequest;
import com.lanvaza.model.request.UpdateExecutorRequest;
import com.lanvaza.model.request.UpdateIsDoneRequest;
import com.lanvaza.model.request.UpdateMultipleFieldRequest;
import com.lanvaza.model.request.UpdatePriorityRequest;
import com.lanvaza.model.request.UpdateStageRequest;
import com.lanvaza.model.request.UpdateStoryPointRequest;
import com.lanvaza.model.request.UpdateTagRequest;
import com.lanvaza.model.request.UpdateTaskProgressRequest;
import com.lanvaza.model.request.UpdateTaskRatingRequest;
import com.lanvaza.model.request.UpdateTaskSceneFieldConfigRequest;
import com.lanvaza.model.request.UpdateTaskSprintReq;
import com.lanvaza.model.request.UpdateTaskStatusRequest;
import com.lanvaza.model.request.UpdateWorkLogRequestData;
import com.lanvaza.model.request.UrgeTaskRequest;
import com.lanvaza.model.request.VisibleRequest;
import com.lanvaza.model.response.AoneAssignResponse;
import com.lanvaza.model.response.FavoriteData;
import com.lanvaza.model.response.LikeData;
import com.lanvaza.model.response.ListWithPageTokenResponse;
import com.lanvaza.model.response.PagedResponse;
import com.lanvaza.model.response.RelationResponse;
import com.lanvaza.model.response.TaskDelta;
import com.lanvaza.model.response.TaskFlowStatusResponse;
import com.lanvaza.model.response.TaskReminderResponse;
import com.lanvaza.model.response.TbAssignResponse;
import com.lanvaza.model.response.UpdateTagResponse;
import com.lanvaza.model.response.UserCollectionData;
import com.lanvaza.model.taskflow.TaskFlowStatus;
import com.lanvaza.repo.TaskRepo;
import com.lanvaza.repoimpl.deserializer.CustomFieldTypeAdapter;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.security.InvalidParameterException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has no fields; every method builds its stream from a freshly fetched API, so instances are
 * interchangeable and need no setup.
 */
public class TaskRepoNetworkImpl implements TaskRepo {

    /**
     * Default API used by most methods; this class caches nothing and asks the factory again on
     * every call.
     */
    private CoreApi getTaskApi() {
        return CoreApiFactory.getInstance().getCoreApi();
    }

    /**
     * API whose (de)serialization registers a new CustomFieldTypeAdapter for CustomField; methods
     * whose Task payloads can hold custom field values route through here. A new adapter object is
     * created on each call.
     */
    private CoreApi getCustomFieldTaskApi() {
        return CoreApiFactory.getInstance().getCoreApiWithTypeAdapter(CustomField.class, new CustomFieldTypeAdapter());
    }

    /**
     * Separate "extra" API; it backs updateStoryPoint, updateDueDate, updateSprint,
     * updateRecurrence and updateStartDate, and updateTaskStatus when isExtra is true.
     */
    private CoreApi getTaskExtraApi() {
        return CoreApiFactory.getInstance().getExtraCoreApi();
    }

    @Override
    public Single<List<TaskCustomView>> getCommonCustomViews(String orgId, String projectId) {
        // Fixes the rule to "common", passes no custom view id and sets the trailing flag to true,
        // then unwraps the list from response.result; getTaskCustomViews below calls the same
        // endpoint with a caller-chosen rule and a null flag.
        return getTaskApi().getTaskCustomViews(orgId, projectId, "common", null, true)
                .map(response -> response.result)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<PagedTasks> getTaskListTasks(boolean complete, String orderBy, String size, String listId) {
        // Query options are only filled when orderBy has text, so a null or empty orderBy sends no
        // orderBy option at all rather than an empty one.
        Map<String, String> options = new HashMap<>();
        if (!TextUtils.isEmpty(orderBy)) {
            options.put("orderBy", orderBy);
        }
        return getTaskApi().getTaskListTasks(complete, listId, options).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<Task>> getDoneTasks(String id, int pageNumber, int pageSize) {
        // Uses the custom-field API so that custom field values in the returned tasks go through
        // CustomFieldTypeAdapter; getArchivedTasks and getUndoneTasks follow the same pattern.
        return getCustomFieldTaskApi().getDoneTasks(id, pageNumber, pageSize).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<Task>> getArchivedTasks(String id, int pageNumber, int pageSize) {
        return getCustomFieldTaskApi().getArchivedTasks(id, pageNumber, pageSize).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<Task>> getRelatedTasks(String id) {
        return getTaskApi().getRelatedTasks(id).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<TaskDelta> moveTask(String taskId, String tfsId, @Nullable String stageId, @Nullable Float pos, @Nullable ConvertSubTaskLinkRequest request) {
        // The boolean argument is simply whether a conversion request was given, and the same
        // request is also carried inside MoveTaskRequest; stageId and pos may be null and are
        // passed through unchanged.
        return getCustomFieldTaskApi().moveTask(taskId, request != null, new MoveTaskRequest(tfsId, stageId, pos, request)).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<PagedTasks> getStageTasks(String stageId, String orderBy, String pageToken) {
        Map<String, String> options = new HashMap<>();
        // Same rule as getTaskListTasks: orderBy becomes a query option only when it is non-empty.
        if (!TextUtils.isEmpty(orderBy)) options.put("orderBy", orderBy);
        return getTaskApi().getStageTasks(options, stageId).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<List<Task>> getFilteredTaskPage(String tfsId, String pageSize, String pageToken, String taskflowStageId, String status) {
        return getCustomFieldTaskApi().getFilteredTaskPage(tfsId, pageSize, pageToken, taskflowStageId, status).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Task> getTaskDetail(String id) {
        // Detail loads go through the custom-field API so the task's custom field values are
        // decoded with the registered adapter.
        return getCustomFieldTaskApi().getTaskDetail(id).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<PagedTasks> getProjectTasks(String projectId, String orderBy, String pageToken) {
        Map<String, String> options = new HashMap<>();
        if (!TextUtils.isEmpty(orderBy)) {
            options.put("orderBy", orderBy);
        }
        return getTaskApi().getProjectTasks(options, projectId).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ListWithPageTokenResponse> getTasksWithPageToken(String projectId, String userId, String status, int count) {
        return getTaskApi().getTasksWithPageToken(projectId, userId, status, count).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<List<RequiredField>> getRequiredFields(String date, String status, String taskId) {
        // No scheduler is applied here, so the request runs on whatever thread subscribes unless
        // CoreApi arranges otherwise; the same holds for every method below that returns the API
        // stream without subscribeOn.
        return getTaskApi().getRequiredFields(date, status, taskId);
    }

    @Override
    public Observable<Task> createTask(TaskData data) {
        return getCustomFieldTaskApi().createTask(data).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<Task>> getTasksInContainer(String taskId, String containerId) {
        return getTaskApi().getTasksInContainer(taskId, containerId).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<Assignability> getAssignability(@NonNull Task task) {
        // Only the task id is sent; the task is dereferenced immediately, so a null task throws at
        // call time instead of inside the stream.
        return getTaskApi().getAssignability(task.get_id());
    }

    @Override
    public Single<TbAssignResponse> tbAssign(@NonNull Task task, @NonNull Deliverer deliverer) {
        // Only the deliverer's project id goes into the body; compare aoneAssign, which sends both
        // the deliverer id and its project id.
        return getTaskApi().tbAssign(task.get_id(), new TbAssignRequest(deliverer.getProjectId()));
    }

    @Override
    public Single<TaskDelta> updatePriorityWithDelta(String id, Integer priority) {
        // Same request body as updatePriority, but this endpoint returns a TaskDelta describing
        // the change, whereas updatePriority only reports completion.
        return getTaskApi().updatePriorityWithDelta(id, new UpdatePriorityRequest(priority)).subscribeOn(Schedulers.io());

    }

    @Override
    public Completable updatePriority(String taskId, Integer priority) {
        return getTaskApi().updatePriority(taskId, new UpdatePriorityRequest(priority)).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<AoneAssignResponse> aoneAssign(@NonNull Task task, @NonNull Deliverer deliverer) {
        // Builds the body from the deliverer's own id and its project id; both task and deliverer
        // are read eagerly when this method is called.
        return getTaskApi().aoneAssign(task.get_id(), new AoneAssignRequest(deliverer.getId(), deliverer.getProjectId()));
    }

    @Override
    public Completable restoreTask(String taskId) {
        return getTaskApi().restoreTask(taskId).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<TaskFlowStatus> editTaskFlowStatus(String tfsId, EditTaskFlowStatusRequest request) {
        return getTaskApi().editTaskFlowStatus(tfsId, request).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable updateMultipleFields(String taskId, UpdateMultipleFieldRequest request) {
        // Uses the custom-field API so custom field values inside the request are serialized by
        // the adapter; no scheduler is applied.
        return getCustomFieldTaskApi().updateMultipleFields(taskId, request);
    }

    @Override
    public Completable deleteTask(String taskId) {
        // ignoreElements drops whatever body the delete call emits, so the Completable finishes
        // when the API stream completes and forwards any error it raises.
        return getTaskApi().deleteTask(taskId).ignoreElements().subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<FavoritesModel> getFavoriteInfo(String tfsId) {
        return getTaskApi().getFavoriteInfo(tfsId).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable addTaskLabel(String taskId, String colorId) {
        return getTaskApi().addTaskLabel(taskId, colorId).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable removeTaskLabel(String taskId, String colorId) {
        return getTaskApi().removeTaskLabel(taskId, colorId).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<List<TaskFlowStatus>> getTaskFlowStatuses(String tfsId) {
        // Unwraps the status list from the response wrapper, so callers see only getResult() and
        // never the envelope.
        return getTaskApi().getTaskFlowStatuses(tfsId).map(TaskFlowStatusResponse::getResult).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Task> loadTask(String id) {
        return getTaskApi().loadTask(id).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Task> updateStoryPoint(String tfsId, UpdateStoryPointRequest request) {
        return getTaskExtraApi().updateStoryPoint(tfsId, request).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<TaskDelta> convertToSubtask(String tfsId, String destTaskId, @Nullable ConvertSubTaskLinkRequest request) {
        // All three flags come from the optional request: with no request they are all false; with
        // a request whose isDoLink() is true and isDoLinked() is false they become true, true,
        // false.
        return getCustomFieldTaskApi().convertToSubtask(tfsId, destTaskId, request != null,
                request != null && request.isDoLink(), request != null && request.isDoLinked())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Task> updateVisibility(String tfsId, String visible) {
        return getTaskApi().updateVisibility(tfsId, new VisibleRequest(visible)).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable archiveTask(String tfsId) {
        // Emissions are discarded via ignoreElements, leaving only completion or error; no
        // scheduler is applied here.
        return getTaskApi().archiveTask(tfsId).ignoreElements();
    }

    @Override
    public Observable<Task> copyTask(String orgId, String stageId, String tfsId, String title, List<String> tagsIds, List<String> visible) {
        // Builds the fork request with a null third argument and the caller's title; duplicateTask
        // uses the shorter constructor, which takes no title.
        return getCustomFieldTaskApi().copyTask(orgId, new ForkTaskRequest(stageId, tfsId, null, title, tagsIds, visible)).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<WorkLog>> getWorkLogs(String orgId, int pageNumber, int pageSize) {
        return getTaskApi().getWorkLogs(orgId, pageNumber, pageSize).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Task> updateTaskDelivery(String tfsId, String deliverId, String followerId) {
        return getTaskApi().updateTaskDelivery(tfsId, deliverId, followerId).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Task> updateDueDate(String id, Date date, boolean shouldDelete) {
        // The dueDate key is always put, so a null date still appears in the options map with a
        // null value.
        Map<String, Object> options = new HashMap<>();
        options.put("dueDate", date);
        // An empty due date may also clear the recurrence
        if (shouldDelete && (date == null || date.getTime() == 0)) {
            options.put("recurrence", null);
        }
        return getTaskExtraApi().updateTaskFields(id, options).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Task> updateExecutor(String tfsId, String executorId, Member member) {
        // Only executorId reaches the request body; the member argument is not read here.
        return getTaskApi().updateExecutor(tfsId, new UpdateExecutorRequest(executorId)).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Task> updateIsDone(String tfsId, boolean done) {
        return getTaskApi().updateIsDone(tfsId, new UpdateIsDoneRequest(done)).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<CustomField>> getCustomFields(String tfsId) {
        return getTaskApi().getCustomFields(tfsId).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<LikeData> getTaskLike(String tfsId) {
        return getTaskApi().getTaskLike(tfsId).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<FavoriteData> favoriteTask(String tfsId) {
        return getTaskApi().favoriteTask(tfsId).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<FavoriteData> unfavoriteTask(String tfsId) {
        return getTaskApi().unfavoriteTask(tfsId).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Task> moveTaskPosition(String taskId, TaskPosRequest request) {
        // Takes the same request type as updateTaskPosition but calls a different endpoint and
        // applies no scheduler.
        return getTaskApi().moveTaskPosition(taskId, request);
    }

    @Override
    public Observable<List<Task>> getSubtasks(String id) {
        return getCustomFieldTaskApi().getSubtasks(id).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable moveTaskGroup(String tfsId, MoveTaskGroupRequest request) {
        return getTaskApi().moveTaskGroup(tfsId, request).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<WorkLog> addWorkLog(String taskId, AddWorkLogRequestData data) {
        return getTaskApi().addWorkLog(taskId, data).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Task> updateTaskPosition(String id, TaskPosRequest request) {
        return getTaskApi().updateTaskPosition(id, request).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<TaskDelta> updateTaskStatus(String id, UpdateTaskStatusRequest request, boolean isExtra) {
        // isExtra picks which API receives the call; both pass request.isTransformFromSubTask() as
        // a separate argument, so a null request throws a NullPointerException at call time,
        // before any stream exists.
        return isExtra ?
                getTaskExtraApi().updateTaskStatus(id, request, request.isTransformFromSubTask()).subscribeOn(Schedulers.io()) :
                getTaskApi().updateTaskStatus(id, request, request.isTransformFromSubTask()).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<TaskList> editTaskList(String tfId, String listName, String position) {
        // Wraps the name and position strings into the edit body; both are passed unchanged,
        // including nulls.
        EditTaskListRequest request = new EditTaskListRequest(listName, position);
        return getTaskApi().editTaskList(tfId, request).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable removeTask(String tfId) {
        return getTaskApi().removeTask(tfId).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable unarchiveTask(String tfsId) {
        // Mirrors archiveTask: the response is ignored, only completion or failure is reported,
        // and no scheduler is applied.
        return getTaskApi().unarchiveTask(tfsId).ignoreElements();
    }

    @Override
    public Observable<UpdateTagResponse> updateTags(String id, UpdateTagRequest newTag) {
        return getTaskApi().updateTags(id, newTag).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<Stage>> getStages(String orgId) {
        return getTaskApi().getStages(orgId).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable cancelAssign(@NonNull Task task) {
        // Sends just the task id; the task is dereferenced eagerly, and the call runs without a
        // scheduler.
        return getTaskApi().cancelAssign(task.get_id());
    }

    @Override
    public Observable<Task> updateProgress(String id, UpdateTaskProgressRequest request) {
        return getTaskApi().updateProgress(id, request).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<Task> updateSprint(String id, UpdateTaskSprintReq request) {
        return getTaskExtraApi().updateSprint(id, request).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Task> forkTask(String id, String stageId, ForkTaskRequest request) {
        // Forks through the custom-field API so that custom field values on the forked task
        // returned by the server are decoded with the adapter.
        return getCustomFieldTaskApi().forkTask(id, stageId, request).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable moveTaskToBoard(String id, String boardId) {
        return getTaskApi().moveTaskToBoard(id, boardId).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<TaskFlowStatus> addTaskFlowStatus(String tfsId, AddTaskFlowStatusRequest request) {
        return getTaskApi().addTaskFlowStatus(tfsId, request).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<PagedTasks> getSortedTasks(String id, String sort, int pageNumber, boolean isDone) {
        return getTaskApi().getSortedTasks(id, sort, pageNumber, isDone).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Task> updateRecurrence(String id, RecurrenceRequest request) {
        return getTaskExtraApi().updateRecurrence(id, request).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Task> fetchTask(String taskId) {
        return getTaskApi().fetchTask(taskId).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<LikeData> likeTask(String tfsId) {
        return getTaskApi().likeTask(tfsId).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<TaskList> addTaskList(String projectId, String tfId, String position) {
        // Packs the project id, list id and position into one body; the endpoint itself takes no
        // path argument.
        AddTaskListRequest request = new AddTaskListRequest(projectId, tfId, position);
        return getTaskApi().addTaskList(request).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<LikeData> unlikeTask(String tfsId) {
        return getTaskApi().unlikeTask(tfsId).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<TaskList>> getTaskLists(String tfId) {
        return getTaskApi().getTaskLists(tfId).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Stage> addStage(AddStageRequest request) {
        return getTaskApi().addStage(request).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Task> refreshTask(String tfsId) {
        return getTaskApi().refreshTask(tfsId).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable updateTaskContainer(String projectId, String containerId) {
        return getTaskApi().updateTaskContainer(projectId, containerId);
    }

    @Override
    public Observable<Stage> editStage(String stageId, EditStageRequest request) {
        // When the returned stage has no name, the name from the request is copied in; for example
        // a stage returned with a null name after a request named "Review" reaches subscribers as
        // "Review". A name sent back by the server is left as is.
        return getTaskApi().editStage(stageId, request)
                .doOnNext(stage -> {
                    if (stage != null && stage.getName() == null) {
                        stage.setName(request.getName());
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<RelationResponse> removeProjectRelation(String tfsId, ProjectRelationRequest request) {
        return getTaskApi().removeProjectRelation(tfsId, request);
    }

    @Override
    public Observable<Task> updateContent(String tfsId, String content) {
        return getTaskApi().updateContent(tfsId, new UpdateContentRequest(content))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<RelationResponse> addRelation(String tfsId, Relation relation) {
        return getTaskApi().addRelation(tfsId, relation);
    }

    @Override
    public Single<AssignableDeliverersResponse> getAssignableDeliverers(@NonNull Task task) {
        // The ancestor's project id picks which deliverers are queried; both the ancestor and that
        // id must be non-null.
        if (task.getAncestor() != null && task.getAncestor().get_projectId() != null) {
            return getTaskApi().getAssignableDeliverers(task.getAncestor().get_projectId());
        }
        // A task without that ancestor data fails through the Single's onError with
        // InvalidParameterException instead of throwing from this method, so callers handle it
        // like a network error.
        return Single.error(new InvalidParameterException("The given task must have a non-detached ancestor."));
    }

    @Override
    public Single<TaskReminderResponse> getReminder(String id) {
        return getTaskApi().getReminder(id);
    }

    @Override
    public Completable urgeTask(String id, UrgeTaskRequest request) {
        return getTaskApi().urgeTask(id, request);
    }

    @Override
    public Completable urgeTaskMembers(String id, UrgeTaskRequest request) {
        return getTaskApi().urgeTaskMembers(id, request);
    }

    @Override
    public Single<TaskDelta> updateStage(String taskId, String name, String description, String color) {
        // Although the method is named updateStage, it calls moveTaskToStage with a body built
        // from the name, description and color; the result is the TaskDelta from that call.
        return getTaskApi().moveTaskToStage(taskId, new UpdateStageRequest(name, description, color))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Task> updateRating(String taskId, UpdateTaskRatingRequest request) {
        return getTaskApi().updateRating(taskId, request).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<TaskReminderResponse> updateReminder(String id, TaskReminderRequest request) {
        return getTaskApi().updateReminder(id, request).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<Map<String, String>> getTaskAttributes(String id) {
        return getTaskApi().getTaskAttributes(id).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Task> updateStartDate(String taskId, Date startDate) {
        // Wraps the date in a TaskStartDate body; a null startDate is set as is and sent through
        // the extra API.
        TaskStartDate taskStartDate = new TaskStartDate();
        taskStartDate.setStartDate(startDate);
        return getTaskExtraApi().updateStartDate(taskId, taskStartDate).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<List<CommonGroup>> getCommonGroups(String projectId, String groupCategory) {
        return getTaskApi().getCommonGroups(projectId, groupCategory).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<TaskDelta> updateExecutorWithDelta(String taskId, String committerId) {
        return getTaskApi().updateExecutorWithDelta(taskId, new UpdateExecutorRequest(committerId)).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<RelationResponse> addProjectRelation(String id, ProjectRelationRequest request) {
        return getTaskApi().addProjectRelation(id, request);
    }

    @Override
    public Single<List<Task>> getTaskPage(String tfsId, String pageSize, String pageToken) {
        return getCustomFieldTaskApi().getTaskPage(tfsId, pageSize, pageToken).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<List<TaskCustomView>> getTaskCustomViews(String orgId, String projectId, @Nullable String rule, @Nullable String customViewId) {
        // Passes the caller's rule and view id, both nullable, with a null trailing flag, then
        // unwraps response.result the same way getCommonCustomViews does.
        return getTaskApi().getTaskCustomViews(orgId, projectId, rule, customViewId, null)
                .map(response -> response.result)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<PagedResponse<Task>> getPagedTasks(String tfsId, String pageSize, String pageToken, int versionStamp, boolean needUpdateStageId) {
        // Forwards versionStamp and needUpdateStageId with the paging values; the custom-field API
        // decodes custom fields in each task of the page.
        return getCustomFieldTaskApi().getPagedTasks(tfsId, pageSize, pageToken, versionStamp, needUpdateStageId).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<Task>> getUndoneTasks(String id, int pageNumber, int pageSize) {
        return getCustomFieldTaskApi().getUndoneTasks(id, pageNumber, pageSize).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Task> updateFollowers(String tfsId, UserCollectionData data) {
        // Only the follower request derived from data is sent; data is read eagerly, so a null
        // data throws at call time.
        return getTaskApi().updateFollowers(tfsId, data.getFollowerRequest()).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Task> duplicateTask(String orgId, String stageId, String tfsId, List<String> tagsIds, List<String> visible) {
        // Uses the four-argument ForkTaskRequest, which carries no title, in contrast to copyTask,
        // which passes the caller's title.
        return getCustomFieldTaskApi().duplicateTask(orgId, new ForkTaskRequest(stageId, tfsId, tagsIds, visible)).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Task> updateWorkLog(String taskId, UpdateWorkLogRequestData data) {
        return getTaskApi().updateWorkLog(taskId, data).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Task> updateSceneFieldConfig(String id, UpdateTaskSceneFieldConfigRequest request) {
        // Goes through the custom-field API so the task returned after the config change has its
        // custom fields decoded by the adapter.
        return getCustomFieldTaskApi().updateSceneFieldConfig(id, request).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable deleteStage(String stageId) {
        // Completes once the stage deletion finishes, with the request subscribed on the io
        // scheduler.
        return getTaskApi().deleteStage(stageId).subscribeOn(Schedulers.io());
    }
}
