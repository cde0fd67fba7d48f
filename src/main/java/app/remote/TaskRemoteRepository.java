/*
 * Implements TaskApi as a thin remote layer: each public method turns its arguments into a request
 * body, a query map or path values. It then picks one of three service builders from the shared
 * CoreApiFactory and returns that service's RxJava stream, in most cases subscribed on
 * AppSchedulers.io(). The default builder handles most calls. The custom-field builder handles
 * calls that create, copy, move, list or load tasks, so their custom field values pass through
 * CustomFieldAdapter. The V3 builder handles the updates that send explicit nulls. The class keeps
 * no state between calls, so no call order is required.
 */
package app.remote;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import api.LanvazaApi;
import api2.TaskApi;
import app.schedulers.AppSchedulers;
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
import com.lanvaza.model.request.InvolveFollowerRequest;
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

import deserializers.CustomFieldAdapter;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.security.InvalidParameterException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has no fields, so each method gets its service from the factory when it is called instead of
 * keeping one across calls.
 */
public class TaskRemoteRepository implements TaskApi {
    /**
     * The default builder, used by every call whose body needs neither the custom-field adapter
     * nor explicit nulls.
     */
    private LanvazaApi taskService() {
        return CoreApiFactory.getSharedInstance().buildTbApi();
    }

    /**
     * Service with CustomFieldAdapter registered for CustomField. Calls that create, copy, move,
     * list or load tasks go through it so that custom field values in their payloads use that adapter.
     */
    private LanvazaApi taskCustomFieldService() {
        // A new CustomFieldAdapter instance is made on each call, so no adapter object is shared
        // between the services this method returns.
        return CoreApiFactory.getSharedInstance().buildTbApiWithTypeAdapter(CustomField.class, new CustomFieldAdapter());
    }

    private LanvazaApi taskServiceV3() {
        // Used only by the story point, forced status, start date, sprint, due date and recurrence
        // updates, where a null field in the body carries meaning, such as a removed due date or
        // recurrence.
        return CoreApiFactory.getSharedInstance().buildTbApiWithSerializedNulls();
    }

    @Override
    public Completable deleteTask(String id) {
        // Completes when the service's deleteStage call completes; the id is passed through
        // unchanged.
        return taskService().deleteStage(id).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<Task> getTaskById(String id) {
        // Loads through the default builder, so the returned task's custom field values are read
        // without CustomFieldAdapter; getTaskByKey and getTaskSummary call the same getTask
        // endpoint through taskCustomFieldService.
        return taskService().getTask(id).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<List<CustomField>> getCustomFields(String id) {
        // The custom field list is read by the default builder; CustomFieldAdapter is not applied
        // to this response.
        return taskService().getTaskCustomFieldsNotInScenario(id).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Single<AssignableDeliverersResponse> getAssignableDeliverers(@NonNull Task task) {
        // Both the ancestor and its project id are checked because the project id is the only
        // value sent. A task missing either gets a failed Single instead of a thrown exception, so
        // the error reaches the subscriber's onError. Neither branch applies an io scheduler, so
        // the caller chooses the thread.
        if (task.getAncestor() != null && task.getAncestor().get_projectId() != null) {
            return taskService().getAssignmentLinks(task.getAncestor().get_projectId());
        } else {
            return Single.error(new InvalidParameterException("The given task must have a non-detached ancestor."));
        }
    }

    @Override
    public Observable<List<TaskList>> getTaskLists(String id) {
        return taskService().getTaskLists(id).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Single<RelationResponse> addProjectRelation(String id, ProjectRelationRequest request) {
        // Returns the service's Single without subscribeOn; addTaskRelation calls the same
        // createTaskRelation endpoint with a body built from a Relation.
        return taskService().createTaskRelation(id, request);
    }

    @Override
    public Observable<FavoriteData> favoriteTask(String id) {
        return taskService().favoriteTask(id).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<Task> setTaskDone(String id, boolean done) {
        // Emits the updated task. completeTask sends the same request with true but drops the
        // emitted task.
        return taskService().updateTaskIsDone(id, new UpdateIsDoneRequest(done)).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Single<List<Task>> searchTasks(String projectId, String key, String fig) {
        // Goes through the custom-field builder because the result is a list of tasks whose custom
        // field values need CustomFieldAdapter.
        return taskCustomFieldService().queryProjectTasks(projectId, key, fig).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<Task> forkTask(String taskId, String projectId, ForkTaskRequest request) {
        // Copies through the custom-field builder, so the new task's custom field values in the
        // response are read by CustomFieldAdapter.
        return taskCustomFieldService().copyTaskToFlowStatus(taskId, projectId, request).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Completable removeTaskMember(String taskId, String collaboratorId) {
        InvolveFollowerRequest request = new InvolveFollowerRequest();
        // Only the delFollowers list is set, so the body asks to remove just this one
        // collaborator; singletonList always holds exactly one id, even if that id is null.
        request.setDelFollowers(java.util.Collections.singletonList(collaboratorId));
        // ignoreElements discards the task the service emits, so callers only learn whether the
        // call succeeded or failed.
        return taskService().updateTaskInvolveMembers(taskId, request).ignoreElements().subscribeOn(AppSchedulers.io());
    }

    @Override
    public Completable markNotificationRead(String taskId, String notificationId) {
        return taskService().ignoreTaskUrge(taskId, notificationId).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<PagedTasks> getPagedTasks(String key, String eventType, int pageToken, boolean done) {
        return taskService().getOrganizationTasks(key, eventType, pageToken, done).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<Task> getTaskInGroup(String projectId, String groupId) {
        // groupId is the only value in the body; projectId goes to updateTaskContent as the
        // target.
        return taskService().updateTaskContent(projectId, new UpdateContentRequest(groupId)).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<TaskDelta> convertToSubTask(String taskId, String newParentId, @Nullable String groupId, @Nullable Float groupOrderValue, @Nullable ConvertSubTaskLinkRequest request) {
        // The boolean argument is true exactly when a link request is given. The same
        // possibly-null request is also put inside MoveTaskRequest, so a null request moves the
        // task with the flag false and no link data.
        return taskCustomFieldService().moveTask(taskId, request != null, new MoveTaskRequest(newParentId, groupId, groupOrderValue, request)).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<PagedTasks> getTasksByStage(String projectId, String stageId, String taskId) {
        HashMap<String, String> params = new HashMap<>();
        // TextUtils.isEmpty is true for both null and "", so either leaves the map empty and no
        // orderBy entry is sent. For example, stageId "s1" gives {orderBy=s1} and stageId "" gives
        // {}.
        if (!TextUtils.isEmpty(stageId)) {
            params.put("orderBy", stageId);
        }
        return taskService().getInvolvedTasks(params, projectId).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Completable unlinkTask(@NonNull Task task) {
        // task must be non-null because its id is read before the service call; no scheduler is
        // applied.
        return taskService().unassignTask(task.get_id());
    }

    @Override
    public Observable<List<Task>> getTasksPage(String projectId, int pagingNumber, int pagingSize) {
        // pagingNumber and pagingSize are passed on as given; zero or negative values are not
        // checked here.
        return taskCustomFieldService().getProjectDoneTasks(projectId, pagingNumber, pagingSize).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Completable addTaskTag(String taskId, String noteId) {
        // The note id is sent as given; removeTaskTag passes the same pair of arguments to a
        // different endpoint, updateOrganizationTaskNote.
        return taskService().updateTaskNote(taskId, noteId).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<List<Stage>> getStages(String projectId) {
        return taskService().getStages(projectId).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Completable setTaskPriority(String taskId, Integer priority) {
        // The Integer goes into UpdatePriorityRequest without a null check. setTaskIndex wraps its
        // index in the same request type but calls updateTaskPriority and gets a TaskDelta back.
        return taskService().setTaskPriority(taskId, new UpdatePriorityRequest(priority)).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Completable removeTaskTag(String taskId, String noteId) {
        return taskService().updateOrganizationTaskNote(taskId, noteId).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<LikeData> likeTask(String taskId) {
        return taskService().likeTask(taskId).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Single<TaskFlowStatus> editTaskFlowStatus(String projectId, EditTaskFlowStatusRequest request) {
        return taskService().updateTaskFlowStatus(projectId, request).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Single<TbAssignResponse> assignTaskDeliverer(@NonNull Task task, @NonNull Deliverer deliverer) {
        // Only the deliverer's project id goes into the body; assignAoneDeliverer sends both the
        // deliverer id and the project id. Neither method applies an io scheduler.
        return taskService().assignTaskTb(task.get_id(), new TbAssignRequest(deliverer.getProjectId()));
    }

    @Override
    public Single<List<TaskFlowStatus>> getTaskFlowStatuses(String projectId) {
        // map unwraps the response to its result list; if getResult returns null, RxJava 2's map
        // fails the Single with a NullPointerException.
        return taskService().getTaskFlowStatuses(projectId).map(TaskFlowStatusResponse::getResult).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<List<Task>> getTasksByListRange(String projectId, int pageToken, int taskListId) {
        // The custom-field builder reads these tasks; pageToken and taskListId are plain ints
        // passed through unchanged.
        return taskCustomFieldService().getStageDoneTasks(projectId, pageToken, taskListId).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<UpdateTagResponse> updateTaskTags(String taskId, UpdateTagRequest request) {
        return taskService().updateTaskTagIds(taskId, request).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Completable setTaskParent(String taskId, String parentId) {
        return taskService().moveSmartGroup(taskId, parentId).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<Task> updateStoryPoint(String taskId, UpdateStoryPointRequest storyPointRequest) {
        // Sent through the V3 builder so null fields in the story point request are kept in the
        // body rather than left out.
        return taskServiceV3().updateTaskStoryPoints(taskId, storyPointRequest).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<Task> createTask(TaskData data) {
        // Both the data sent and the created task returned go through CustomFieldAdapter, because
        // this uses the custom-field builder.
        return taskCustomFieldService().createTask(data).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<PagedTasks> getTasksPageByQuery(String userId, String ids, String fields) {
        HashMap<String, String> params = new HashMap<>();
        // Same rule as getTasksByStage: a null or empty ids adds nothing, otherwise ids becomes
        // the orderBy value; userId is passed to getMyCreatedTasks separately from the map.
        if (!TextUtils.isEmpty(ids)) {
            params.put("orderBy", ids);
        }
        return taskService().getMyCreatedTasks(params, userId).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Single<List<RequiredField>> getRequiredFields(String taskId, String taskListId, String projectId) {
        // No scheduler is applied, so the caller chooses where the validator request runs.
        return taskService().getTaskPreconditionValidators(taskId, taskListId, projectId);
    }

    @Override
    public Single<TaskDelta> updateTaskStatus(String taskId, UpdateTaskStatusRequest storyRequest, boolean forceToUseServiceV3) {
        // The flag only chooses the builder, and both branches send the same three arguments.
        // storyRequest is read here for isTransformFromSubTask, so a null request throws
        // NullPointerException when this method is called, not inside the Single.
        if (forceToUseServiceV3) {
            return taskServiceV3().updateTaskStatus(taskId, storyRequest, storyRequest.isTransformFromSubTask()).subscribeOn(AppSchedulers.io());
        }
        return taskService().updateTaskStatus(taskId, storyRequest, storyRequest.isTransformFromSubTask()).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Completable setTaskVisibility(String taskId, String visibility) {
        // ignoreElements drops the emitted task, so the caller gets a Completable that only
        // signals completion or error.
        return taskService().updateTaskVisible(taskId, new VisibleRequest(visibility)).ignoreElements().subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<Task> addTaskMember(String taskId, String bucketId, Member member) {
        // Only bucketId is sent in UpdateExecutorRequest. getTaskChanges builds the same request
        // type from flowKey but calls updateTaskExecutor.
        return taskService().assignTaskExecutor(taskId, new UpdateExecutorRequest(bucketId)).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<Task> getTaskDetail(String taskId) {
        // Same default-builder getTask call as getTaskById, so custom field values are not read
        // through CustomFieldAdapter here.
        return taskService().getTask(taskId).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<TaskList> createTaskList(String projectId, String flowStatusId, String boardId) {
        // AddTaskListRequest is built from the three ids in this order; the project id travels in
        // the body, not the path.
        return taskService().createTaskList(new AddTaskListRequest(projectId, flowStatusId, boardId)).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<LikeData> getTaskLikes(String projectId) {
        return taskService().getTaskLikes(projectId).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<Stage> editStage(String stageId, EditStageRequest request) {
        return taskService().updateStage(stageId, request)
                .doOnNext(stage -> fillStageName(request, stage))
                .subscribeOn(AppSchedulers.io());
    }

    // Falls back to the requested name when the returned stage has none.
    private static void fillStageName(EditStageRequest request, Stage stage) throws Exception {
        if (stage != null && stage.getName() == null) {
            stage.setName(request.getName());
        }
    }

    @Override
    public Single<List<TaskCustomView>> getTaskCustomViews(String key, String keyWord) {
        // Only key and keyWord vary; the other four arguments are fixed. unwrapCustomViews then
        // drops the paging wrapper so callers receive just the list.
        return taskService().getCustomViewList(key, keyWord, "common", null, true, 2000)
                .map(TaskRemoteRepository::unwrapCustomViews)
                .subscribeOn(AppSchedulers.io());
    }

    /**
     * Takes the page's result list as it is.
     * If result is null, RxJava's map fails the Single with a NullPointerException.
     */
    private static <T> List<T> unwrapCustomViews(PagedResponse<T> response) throws Exception {
        return response.result;
    }

    @Override
    public Observable<Task> moveTaskToStage(String taskId, String stageId) {
        // stageId is wrapped in a VisibleRequest and sent to updateTaskVisible, the endpoint
        // setTaskVisibility also uses; here the updated task is emitted instead of being ignored.
        return taskService().updateTaskVisible(taskId, new VisibleRequest(stageId)).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<List<Task>> getTasksByList(String listId) {
        return taskCustomFieldService().getSubtasks(listId).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Completable archiveTask(String key) {
        // No scheduler is applied to this Completable, so threading is left to the caller.
        return taskService().removeTaskListLatestStage(key);
    }

    @Override
    public Observable<List<Task>> getTasksByRange(String taskListId, int pagingNumber, int pagingSize) {
        // Reads the page through the custom-field builder; the paging values are not checked here.
        return taskCustomFieldService().getProjectTasks(taskListId, pagingNumber, pagingSize)
                .subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<FavoriteData> getTaskFavorite(String taskId) {
        return taskService().unfavoriteTask(taskId).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<Task> createTaskWithFields(String stageId, String taskBody, String referenceId, String taskId, List<String> deleteIds, List<String> attachmentIds) {
        // The third ForkTaskRequest argument is always null here, while updateTaskFields fills
        // that position with projectIds through a shorter constructor.
        return taskCustomFieldService().forkTask(stageId, new ForkTaskRequest(taskBody, referenceId, null, taskId, deleteIds, attachmentIds))
                .subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<Task> setTaskStartDate(String taskId, Date startDate, boolean isAllDay) {
        // The V3 start-date body holds the date alone; isAllDay is not part of it.
        // A null startDate is set as is and sent through the V3 builder.
        TaskStartDate taskStartDate = new TaskStartDate();
        taskStartDate.setStartDate(startDate);
        return taskServiceV3().updateTaskStartDate(taskId, taskStartDate).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<Task> addTaskToCollection(String taskId, UserCollectionData userCollectionData) {
        // getFollowerRequest supplies the whole body, so userCollectionData must be non-null.
        // removeTaskMember sends its own follower request to the same updateTaskInvolveMembers
        // endpoint.
        return taskService().updateTaskInvolveMembers(taskId, userCollectionData.getFollowerRequest()).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Single<PagedResponse<Task>> searchTaskPage(String organizationId, String statusSegment, String electorSet, int pageToken, boolean electorGroup, boolean includeContext) {
        // The six arguments are passed through in order to the custom-field builder; pageToken is
        // an int here, unlike the String token in getTasksByCondition.
        return taskCustomFieldService().getProjectTasksPage(organizationId, statusSegment, electorSet, pageToken, electorGroup, includeContext)
                .subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<TaskReminderResponse> setTaskReminder(String taskId, TaskReminderRequest request) {
        // Uses updateOrganizationTaskReminders, while updateTaskReminder sends the same request
        // type to updateTaskReminders.
        return taskService().updateOrganizationTaskReminders(taskId, request).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Single<Assignability> getAssignability(@NonNull Task task) {
        // task must be non-null because its id is read here; no io scheduler is applied.
        return taskService().getTaskAssignability(task.get_id());
    }

    @Override
    public Completable restoreTask(String taskId) {
        return taskService().restoreArchivedTask(taskId).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Single<List<Task>> getTasksByFilter(String projectId, String fields, String stageAttachment, String stageItem, String advancedToken) {
        // Each filter string is passed as given to the custom-field builder, which reads the task
        // list through CustomFieldAdapter.
        return taskCustomFieldService().getSmartGroupTasksPage(projectId, fields, stageAttachment, stageItem, advancedToken)
                .subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<WorkLog> addWorkLog(String taskId, AddWorkLogRequestData requestData) {
        return taskService().createWorkLog(taskId, requestData).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<List<Task>> getSubTasks(String projectId, String dueDateBefore) {
        // dueDateBefore goes through as a String, so any date formatting is the caller's job.
        return taskService().getProjectTasksDueBefore(projectId, dueDateBefore).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<PagedTasks> getTasksByCondition(boolean done, String orderBy, String status, String pageToken) {
        HashMap<String, String> params = new HashMap<>();
        // Same orderBy rule: null or "" leaves the map empty. For example, orderBy "dueDate" gives
        // {orderBy=dueDate}. done and pageToken are separate arguments ahead of the map.
        if (!TextUtils.isEmpty(orderBy)) {
            params.put("orderBy", orderBy);
        }
        return taskService().getMyExecutingTasks(done, pageToken, params).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Completable urgeTask(String taskId, UrgeTaskRequest urgeTaskRequest) {
        // Returned without subscribeOn, like notifyTaskUrge, so the caller chooses the thread.
        return taskService().urgeTask(taskId, urgeTaskRequest);
    }

    @Override
    public Observable<Task> updateTaskProgress(String taskId, UpdateTaskProgressRequest request) {
        return taskService().updateTaskProgress(taskId, request).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<Task> getTaskByKey(String taskId) {
        // Same getTask endpoint as getTaskById, but through the custom-field builder, so custom
        // field values are read by CustomFieldAdapter.
        return taskCustomFieldService().getTask(taskId).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Single<TaskDelta> setTaskIndex(String taskId, Integer index) {
        return taskService().updateTaskPriority(taskId, new UpdatePriorityRequest(index)).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<Task> updateTaskFields(String boardId, String boardName, String projectId, List<String> projectIds, List<String> deleteIds) {
        // Uses the four-argument ForkTaskRequest, whose list holds projectIds;
        // createTaskWithFields uses the six-argument form with null in that position.
        return taskCustomFieldService().copyTask(boardId, new ForkTaskRequest(boardName, projectId, projectIds, deleteIds))
                .subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<Task> moveTaskPosition(String attachmentId, TaskPosRequest request) {
        // No scheduler here, unlike updateTaskPosition, which applies io and calls
        // updateTaskPosition rather than updateTaskFlowStatusPosition.
        return taskService().updateTaskFlowStatusPosition(attachmentId, request);
    }

    @Override
    public Completable completeTask(String taskId) {
        // Same request as setTaskDone(taskId, true); ignoreElements turns it into a Completable
        // that signals only completion or error.
        return taskService().updateTaskIsDone(taskId, new UpdateIsDoneRequest(true)).ignoreElements().subscribeOn(AppSchedulers.io());
    }

    /**
     * The Relation's three getters supply the body, so a null request throws before any call is
     * made; no scheduler is applied.
     */
    @Override
    public Single<RelationResponse> addTaskRelation(String relationRefId, Relation request) {
        // POST takes the same _projectId/_stageId/_tasklistId body as a Relation.
        return taskService().createTaskRelation(relationRefId,
                new ProjectRelationRequest(request.getProjectId(), request.getStageId(), request.getTasklistId()));
    }

    @Override
    public Single<TaskDelta> getTaskDelta(String taskId, String projectId, String filterId, String taskListId) {
        // UpdateStageRequest is built from projectId, filterId and taskListId in that order and
        // sent to moveTaskToStage.
        return taskService().moveTaskToStage(taskId, new UpdateStageRequest(projectId, filterId, taskListId)).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<ListWithPageTokenResponse> getTaskPageToken(String projId, String groupId, String pageType, int direction) {
        // direction is an int passed through unchanged along with the two ids and the page type.
        return taskService().getTaskFlowStatusTasks(projId, groupId, pageType, direction).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<Task> updateTaskRating(String taskId, UpdateTaskRatingRequest request) {
        return taskService().updateTaskRating(taskId, request).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<FavoritesModel> getFavoritesModel(String projectId) {
        return taskService().getTaskFavorite(projectId).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Single<Map<String, String>> getTaskExtraFields(String taskId) {
        return taskService().getUserPreferences(taskId).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<LikeData> unlikeTask(String favoriteId) {
        return taskService().unlikeTask(favoriteId).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<Task> copyTask(String taskId, String _projectId, String flowId) {
        return taskService().unarchiveTaskFromFlowStatus(taskId, _projectId, flowId).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Single<TaskReminderResponse> getTaskReminder(String id) {
        // Returned without subscribeOn, so the reminder request runs wherever the caller
        // subscribes it.
        return taskService().getTaskReminders(id);
    }

    @Override
    public Observable<TaskList> updateTaskList(String itemId, String boardId, String projectId) {
        return taskService().updateTaskList(itemId, new EditTaskListRequest(boardId, projectId))
                .subscribeOn(AppSchedulers.io());
    }

    /** The task as the detail loads it: its custom fields' values ("value") read by CustomFieldAdapter. */
    @Override
    public Observable<Task> getTaskSummary(String id) {
        return taskCustomFieldService().getTask(id).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<Task> updateTaskSceneFields(String id, UpdateTaskSceneFieldConfigRequest taskSceneFieldConfigRequest) {
        // The custom-field builder is used so the returned task's custom field values go through
        // CustomFieldAdapter.
        return taskCustomFieldService().updateTaskSceneFieldConfig(id, taskSceneFieldConfigRequest).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<Task> updateTaskPosition(String id, TaskPosRequest request) {
        return taskService().updateTaskPosition(id, request).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Single<List<TaskCustomView>> getTaskViews(String projectIds, String pageToken, @Nullable String cursor, @Nullable String type, @Nullable Integer pageSize) {
        // Unlike getTaskCustomViews, every argument comes from the caller and the fifth argument
        // is null; cursor, type and pageSize may be null and are passed on as is.
        return taskService().getCustomViewList(projectIds, pageToken, cursor, type, null, pageSize)
                .map(TaskRemoteRepository::unwrapTaskViews)
                .subscribeOn(AppSchedulers.io());
    }

    /**
     * Same unwrap as unwrapCustomViews. A null result fails the Single with a
     * NullPointerException.
     */
    private static <T> List<T> unwrapTaskViews(PagedResponse<T> response) throws Exception {
        return response.result;
    }

    @Override
    public Single<TaskFlowStatus> addTaskFlowStatus(String organizationId, AddTaskFlowStatusRequest flowStatusRequest) {
        return taskService().createTaskFlowStatus(organizationId, flowStatusRequest).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Single<Task> updateTaskSprint(String taskId, UpdateTaskSprintReq req) {
        // The V3 builder keeps null fields of the sprint request in the body.
        return taskServiceV3().updateTaskSprint(taskId, req).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Single<TaskDelta> getTaskChanges(String docId, String flowKey) {
        return taskService().updateTaskExecutor(docId, new UpdateExecutorRequest(flowKey)).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<List<Stage>> getStageList(String id) {
        return taskService().getProjectStages(id).subscribeOn(AppSchedulers.io());
    }

    // A due date removed through the TaskApi call also clears the recurrence, since a recurring
    // task needs a due date.
    @Override
    public Observable<Task> setTaskDueDate(String taskId, Date dueDate) {
        // Delegates with the clear flag true. For example, setTaskDueDate(id, null) sends both
        // dueDate and recurrence as null.
        return setTaskDueDate(taskId, dueDate, true);
    }

    @Override
    public Completable deleteWorkLog(String taskId, String workLogId) {
        return taskService().deleteWorkLog(taskId, workLogId).subscribeOn(AppSchedulers.io());
    }

    // Also clears the recurrence when asked to and the due date is removed.
    @Override
    public Observable<Task> setTaskDueDate(String taskId, Date dueDate, boolean clearRecurrenceIfDueDateRemoved) {
        HashMap<String, Object> params = new HashMap<>();
        // dueDate is always put, even when null, so the body always carries that field.
        params.put("dueDate", dueDate);
        // A Date at epoch zero counts as removed, the same as null. With the flag true, new
        // Date(0) gives {dueDate, recurrence=null} and new Date(1000) gives only {dueDate}; with
        // the flag false, null gives only {dueDate=null}, leaving recurrence untouched.
        if (clearRecurrenceIfDueDateRemoved && (null == dueDate || dueDate.getTime() == 0L)) {
            params.put("recurrence", null);
        }
        // Goes through the serialized-nulls V3 builder so the null entries can be written into the
        // body rather than dropped.
        return taskServiceV3().updateTaskFields(taskId, params).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Single<RelationResponse> removeProjectRelation(String projectId, ProjectRelationRequest request) {
        // Copies the request's three ids into a Relation, the reverse of addTaskRelation, which
        // builds a ProjectRelationRequest from a Relation; no scheduler is applied.
        Relation relation = new Relation();
        relation.setProjectId(request.getProjectId());
        relation.setStageId(request.getStageId());
        relation.setTasklistId(request.getTaskListId());
        return taskService().deleteTaskRelations(projectId, relation);
    }

    @Override
    public Observable<Task> setTaskRecurrence(String taskId, RecurrenceRequest recurrenceRequest) {
        // The V3 builder keeps null fields of the recurrence request in the body.
        return taskServiceV3().updateTaskRecurrence(taskId, recurrenceRequest).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<Task> updateWorkLog(String taskId, UpdateWorkLogRequestData workLogId) {
        return taskService().updateWorkLog(taskId, workLogId).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<List<Task>> getTasksInProject(String projectId) {
        return taskService().getProjectTaskList(projectId).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Completable moveTaskGroup(String projectId, MoveTaskGroupRequest request) {
        return taskService().moveProjectTaskLists(projectId, request).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<Stage> addStage(AddStageRequest request) {
        return taskService().createStage(request).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<List<WorkLog>> getWorkLogs(String taskId, int pageToken, int pageSize) {
        // pageToken and pageSize are passed through unchanged; no range check is made here.
        return taskService().getWorkLogs(taskId, pageToken, pageSize).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Single<List<CommonGroup>> getCommonGroups(String projectId, String taskId) {
        return taskService().getCommonGroups(projectId, taskId).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<TaskDelta> convertSubTaskLink(String taskId, String newParentId, @Nullable ConvertSubTaskLinkRequest request) {
        // Each flag checks request for null first, so a null request sends false for all three. A
        // request with isDoLink true and isDoLinked false sends true, true, false.
        return taskCustomFieldService().moveTaskToOrganization(taskId, newParentId, request != null, request != null && request.isDoLink(), request != null && request.isDoLinked())
                .subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<TaskReminderResponse> updateTaskReminder(String taskId, TaskReminderRequest request) {
        return taskService().updateTaskReminders(taskId, request).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Completable notifyTaskUrge(String id, UrgeTaskRequest urgeTaskRequest) {
        return taskService().replyToTaskUrge(id, urgeTaskRequest);
    }

    @Override
    public Single<AoneAssignResponse> assignAoneDeliverer(@NonNull Task task, @NonNull Deliverer deliverer) {
        // Both task and deliverer must be non-null because their getters are called here; no io
        // scheduler is applied.
        return taskService().assignTaskAone(task.get_id(), new AoneAssignRequest(deliverer.getId(), deliverer.getProjectId()));
    }

    @Override
    public Completable updateMultipleFields(String taskId, UpdateMultipleFieldRequest request) {
        // Uses the custom-field builder so custom field values in the multi-field request go
        // through CustomFieldAdapter; no scheduler is applied.
        return taskCustomFieldService().updateTaskMultipleFields(taskId, request);
    }

    @Override
    public Completable deleteTaskLinks(String taskId) {
        // The Completable from markTaskUrgeRead is returned directly, with no scheduler.
        return taskService().markTaskUrgeRead(taskId);
    }
}
