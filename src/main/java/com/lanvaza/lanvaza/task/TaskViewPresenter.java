/*
 * Coordinates a project's task screen: it loads task lists, custom views, task flows, scene field
 * configs, tags, kanban configs and custom fields, then shows tasks either as a list grouped by
 * flow status or as boards grouped by stage, executor or priority. setProject must run first;
 * onResume then calls loadTaskBoardData, and when that completes refreshProjectState selects a
 * task list. switchTaskList fetches the board groups, and onBoardGroupsLoaded picks board mode
 * (one paged query per board) or list mode (one 500-task scene-config query). The tasks cache,
 * taskBoardPairs, the paging tokens, groupMode, currentGroup, currentFlow and sceneFieldConfigs
 * are shared by every path. Change events edit that state and push onto renderSubject, whose
 * debounced subscriber, started in onStart, redraws the view.
 */
package com.lanvaza.lanvaza.task;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvaza.domain.grayscale.GrayscaleFeatures;
import com.lanvaza.lanvaza.R;
import com.lanvaza.model.CustomField;
import com.lanvaza.model.Feature;
import com.lanvaza.model.KanbanConfig;
import com.lanvaza.model.KanbanConfigDelta;
import com.lanvaza.model.Project;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.Stage;
import com.lanvaza.model.Tag;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskCustomView;
import com.lanvaza.model.TaskFilterMethod;
import com.lanvaza.model.TaskList;
import com.lanvaza.model.permission.CustomTaskPermission;
import com.lanvaza.model.request.AddStageRequest;
import com.lanvaza.model.request.AddTaskFlowStatusRequest;
import com.lanvaza.model.request.EditStageRequest;
import com.lanvaza.model.request.EditTaskFlowStatusRequest;
import com.lanvaza.model.request.TaskData;
import com.lanvaza.model.response.PagedResponse;
import com.lanvaza.model.response.ProjectSceneConfigDelta;
import com.lanvaza.model.response.TaskDelta;
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig;
import com.lanvaza.model.scenefieldconfig.SceneField;
import com.lanvaza.model.scrum.SmartGroup;
import com.lanvaza.model.taskboard.TaskBoard;
import com.lanvaza.model.taskboard.TaskBoardGroup;
import com.lanvaza.model.taskboard.TaskGroupInfo;
import com.lanvaza.model.taskflow.TaskFlow;
import com.lanvaza.model.taskflow.TaskFlowDelta;
import com.lanvaza.model.taskflow.TaskFlowStatus;
import com.lanvaza.permission.ProjectPermission;
import com.lanvaza.permission.task.TaskPermissionExpert;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.lanvaza.project.ProjectFeatureChecker;
import com.lanvaza.lanvaza.snapper.event.NewTaskCustomViewEvent;
import com.lanvaza.lanvaza.snapper.event.RemoveTaskCustomViewEvent;
import com.lanvaza.lanvaza.snapper.event.RemoveTaskEvent;
import com.lanvaza.lanvaza.snapper.event.UpdateTaskCustomViewEvent;
import com.lanvaza.lanvaza.snapper.event.UpdateTaskEvent;
import com.lanvaza.lanvaza.snapper.event.UpdateTaskGroupEvent;
import com.lanvaza.lanvaza.task.util.TaskHelper;
import com.lanvaza.utils.CollectionUtils;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.utils.ValidationUtils;

import comparing.ComparatorChain;

import core.FinderTaskAdapter;
import app.core.ProjectGroup;
import app.core.TaskRepository;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import appcontext.AppContextHolder;

import org.javatuples.Pair;

import schedulers.SchedulerProvider;

import lanvaza.error.ErrorConsumer;


/**
 * Most repository results are observed on SchedulerProvider.mainThread() before they change fields
 * or call the view. That keeps the shared lists below mostly confined to the main thread, but
 * reloadTasks reads a snapshot on a background scheduler.
 */
public class TaskViewPresenter extends BasePresenter {
    protected Project project;

    protected ProjectPermission permission;

    /**
     * Cleared by onLoadingStart, onListLoadingStart, markNotReady and onLoadMoreStart, and set
     * again when each load terminates. loadMoreTasks and loadMoreSceneTasks return early while it
     * is false, so paging requests never overlap a running load.
     */
    protected boolean ready;


    /**
     * List-mode paging flag. resetBoardState sets it to true, and parseTaskPage then sets it to
     * whether the last page held exactly 500 tasks: a page of 500 gives true, a page of 320 gives
     * false, and a null result also gives false.
     */
    protected boolean hasMorePages;

    /**
     * Replaced wholesale by loadViews whenever task lists are fetched; addTaskList inserts at
     * index 0 and removeTaskListAt removes by position.
     */
    protected List<TaskList> taskLists = new ArrayList<>();
    /**
     * customViews is what the view shows and what findViewForList searches; customViewsForList is
     * filled only outside custom mode and is returned by getCustomViews.
     */
    protected List<TaskCustomView> customViews = new ArrayList<>();
    protected List<TaskCustomView> customViewsForList = new ArrayList<>();

    protected List<TaskFlow> taskFlows = new ArrayList<>();

    /**
     * Replaced by updateBoardGroups each time a task list is switched; for the "stage" group its
     * boards are rebuilt from the task lists' stages.
     */
    protected List<TaskBoardGroup> taskBoardGroups = new ArrayList<>();

    /**
     * Every task loaded for the current view. shouldAddTask uses it to reject duplicates,
     * onTaskUpdated and onTaskRemoved look tasks up in it, and reloadTasks regroups it in list
     * mode. resetBoardState clears it on each view change.
     */
    protected List<Task> tasks = new ArrayList<>();
    /**
     * Board-mode columns: each pair holds a board label and the tasks in that column.
     * mergeTaskBoards appends pages into matching pairs, and groupTasksByBoard and
     * updateTaskInPairs place or move single tasks in them.
     */
    protected List<Pair<TypedNameItem, List<Task>>> taskBoardPairs = new ArrayList<>();

    protected List<Tag> tags = new ArrayList<>();

    protected List<KanbanConfig> kanbanConfigs = new ArrayList<>();
    protected List<CustomField> customFields = new ArrayList<>();
    protected List<ProjectSceneFieldConfig> sceneConfigs = new ArrayList<>();

    protected TaskRepository taskRepo;
    protected ProjectGroup taskRepoExtra;
    protected FinderTaskAdapter groupRepo;
    protected ProjectFeatureChecker uniqueIdHelper;

    /**
     * Set from FinderTaskAdapter.isEnabled on the loaded configs; when true, isMultiList reports
     * multiple lists even if only one task list exists.
     */
    protected boolean hasPagingFlag = false;
    /**
     * nextPageToken drives list-mode paging. pageTokens and hasMorePerBoard drive board mode,
     * keyed by board key; a board's entries are removed once its last page arrives.
     */
    protected String nextPageToken = "";
    protected HashMap<String, String> pageTokens = new HashMap<>();
    protected HashMap<String, Boolean> hasMorePerBoard = new HashMap<>();

    protected TaskListView view;
    private Feature feature;
    private TaskFlow currentFlow;
    private TaskList currentTaskList;
    private TaskCustomView currentView;
    /**
     * Null in list mode and for the "common" task list; in board mode its scope ("stage",
     * "executor", "priority") decides how drops and new tasks are sent to the server.
     */
    @Nullable
    private TaskBoardGroup currentGroup;
    private boolean groupMode = false;
    /**
     * The scene configs selected for the current task list. Its first element decides currentFlow
     * and is the config handed to new tasks in postTask.
     */
    private List<ProjectSceneFieldConfig> sceneFieldConfigs;
    private List<TaskFilterMethod> filterMethods = new ArrayList<>();
    /**
     * Serialized so onNext may be called from any thread. Events go through a 350 ms debounce in
     * subscribeRenderEvents, so only the last event of a burst is handled.
     */
    private Subject<String> renderSubject = PublishSubject.<String>create().toSerialized();
    private String sortMethod;
    private String lastQuery;
    private TaskPermissionExpert taskPermissionExpert;

    /**
     * The repositories are created here; the permission helper gets the token from BasePresenter,
     * and setProject gives it the project later.
     */
    public TaskViewPresenter(TaskListView view) {
        this.view = view;
        taskRepo = new TaskRepository();
        taskRepoExtra = new ProjectGroup();
        groupRepo = new FinderTaskAdapter();
        taskPermissionExpert = new TaskPermissionExpert(getToken());
    }

    private void setCustomViews(List views) throws Exception {
        this.customViewsForList = views;
    }

    /**
     * Sends each column to the view and collects all their tasks into one list for showTasks. The
     * ids of the selected scene configs are passed along; in board mode the current group's scope
     * is added, so the view can tell the grouping. Filter methods are re-shown after every render.
     */
    private void renderBoardGroups(List<Pair<TypedNameItem, List<Task>>> pairs) {
        view.showLoading();
        List<Task> tasks = new ArrayList<>();
        for (Pair<TypedNameItem, List<Task>> pair : pairs) {
            view.showGroupedTasks(pair);
            tasks.addAll(pair.getValue1());
        }
        List<String> sceneConfigIds = CollectionUtils.map(sceneFieldConfigs, ProjectSceneFieldConfig::get_id);
        if (groupMode && currentGroup != null) {
            sceneConfigIds.add(currentGroup.getScope());
        }
        view.showTasks(tasks, false, sceneConfigs, sceneConfigIds, taskFlows);
        view.showFilterMethods(filterMethods);
    }

    /**
     * Only board mode can change a field by drag. The group scope picks the call: "priority"
     * parses the target board id as an int (board "2" gives priority 2), "executor" sends the
     * board id as executor, and "stage" also passes the sprint and group ids. In list mode, with
     * another scope, or with a non-numeric priority id, no call is made and fail runs at once.
     */
    public void updateTaskFieldValue(Task task, TypedNameItem where, @Nullable String sprintId, @Nullable String groupId, Runnable fail) {
        Single<TaskDelta> singleDelta = null;
        if (groupMode && currentGroup != null) {
            String type = currentGroup.getScope();
            if ("priority".equals(type)) {
                try {
                    int to = Integer.parseInt(where.getId());
                    singleDelta = taskRepo.updateTaskPriority(task.get_id(), to);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if ("executor".equals(currentGroup.getScope())) {
                singleDelta = taskRepo.updateExecutor(task.get_id(), where.getId());
            } else if ("stage".equals(currentGroup.getScope())) {
                singleDelta = taskRepo.updateStage(task.get_id(), where.getId(), sprintId, groupId);
            }
        }
        if (singleDelta != null) {
            singleDelta
                    .observeOn(SchedulerProvider.mainThread())
                    .subscribe(this::onTaskDeltaUpdated, e -> runAndRethrow(fail, e));
        } else {
            fail.run();
        }
    }

    private static Boolean isSameKanbanConfig(KanbanConfigDelta delta, KanbanConfig config) {
        return Objects.equals(config.getId(), delta.getId());
    }

    /**
     * resetBoardState runs first so page tokens and columns from the previous view are not reused;
     * then the first page of every board in the group is requested together. onBoardMapLoaded
     * turns the results into columns.
     */
    private void renderBoardView(@NonNull TaskCustomView view, @NonNull TaskBoardGroup group) {
        // clear tasks data
        resetBoardState();
        loadBoardTasks(view, group.getTaskBoards())
                .doOnSubscribe(this::onLoadingStart)
                .doAfterTerminate(this::onLoadingEnd)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::onBoardMapLoaded);
    }

    /**
     * Every change funnels through here, so several socket events within 350 ms collapse into a
     * single render in onRenderEvent.
     */
    private void notifyBoardChanged() {
        renderSubject.onNext("subject_render_board_view");
    }

    private static Boolean isSameView(TaskCustomView view, TaskCustomView customView) {
        return Objects.equals(customView.getId(), view.getId());
    }

    /**
     * The render subscription starts here; renderSubject is a PublishSubject, so events pushed
     * before onStart are not replayed and are lost.
     */
    @Override
    public void onStart() {
        super.onStart();
        subscribeRenderEvents();
    }

    /**
     * Does nothing until setProject has supplied a project with an id. Otherwise it reloads all
     * project data, and refreshProjectState runs only after every source has completed.
     */
    private void loadProject() {
        if (project == null || project.get_id() == null) {
            return;
        }

        Completable completable = loadTaskBoardData(project.get_id());
        completable.observeOn(SchedulerProvider.mainThread())
                .subscribe(this::refreshProjectState);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadProject();
    }

    private static Boolean isSceneConfigWithId(String id, ProjectSceneFieldConfig config) {
        return config.get_id().equals(id);
    }

    private static Boolean isSameTask(UpdateTaskEvent event, Task task) {
        return task.get_id().equals(event.getTaskId());
    }

    /**
     * Clears paging state so buildSceneQuery starts from the first page; onRefreshed then regroups
     * the cached tasks by flow status.
     */
    private void renderTaskListView(@NonNull TaskCustomView view, @NonNull List<ProjectSceneFieldConfig> fieldConfigs) {
        resetBoardState();
        buildSceneQuery(view, fieldConfigs)
                .doOnSubscribe(this::onListLoadingStart)
                .doOnTerminate(this::onListLoadingEnd)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::onRefreshed);
    }

    private static Boolean isTaskInGroup(Task task, TaskGroupInfo it) {
        return it.getTaskIds() != null && it.getTaskIds().contains(task.get_id());
    }

    /**
     * An empty nextPageToken with hasMorePages true is the first-page state that buildSceneQuery
     * and loadMoreSceneTasks expect.
     */
    private void resetBoardState() {
        hasMorePages = true;
        nextPageToken = "";
        tasks.clear();
        hasMorePerBoard.clear();
        pageTokens.clear();
        taskBoardPairs.clear();
    }

    /**
     * mergeArray subscribes to all sources at once and completes only after every one completes;
     * each doOn callback fills one field. If any source errors, the merged Completable errors, and
     * refreshProjectState, which needs taskLists and sceneConfigs filled, is not called.
     * loadFlowsFor fills customViewsForList, and loadViewsAndGroups fills taskLists and
     * customViews.
     */
    private Completable loadTaskBoardData(String projId) {
        return Completable.mergeArray(
                taskRepo.listTagsByProject(projId)
                        .doOnNext(this::updateTags)
                        .ignoreElements(),
                taskRepoExtra.getKanbanConfigs(projId)
                        .doOnSuccess(this::updateKanbanConfigs)
                        .ignoreElement(),
                taskRepoExtra.getCustomFields(projId)
                        .doOnNext(this::updateCustomFields)
                        .ignoreElements(),
                groupRepo.getConfigs(project.get_id())
                        .doOnNext(this::updateFlag)
                        .ignoreElements(),
                loadViewsAndGroups(project.get_id())
                        .ignoreElements(),
                loadFlowsFor(project.get_id()),
                taskRepoExtra.getTaskFlows(projId, true)
                        .doOnSuccess(this::updateFlows)
                        .ignoreElement(),
                taskRepoExtra.getSceneFieldConfigs(projId, "task", true, true, false)
                        .doOnNext(this::updateSceneConfigs)
                        .ignoreElements()
        );
    }

    /**
     * Returns the key of the first group info that lists this task, or "" when none does or that
     * group has no board; updateTaskInPairs treats "" as no move.
     */
    private static String findGroupKey(Task task, PagedResponse<TaskGroupInfo> resp) throws Exception {
        TaskGroupInfo it = CollectionUtils.find(resp.result, target -> isTaskInGroup(task, target));
        if (it != null && it.getGroup() != null) {
            return it.getGroup().getKey();
        }
        return "";
    }

    private static Boolean containsTask(Task task, Pair<TypedNameItem, List<Task>> target) {
        return target.getValue1().contains(task);
    }

    private static Boolean matchesFlowStatus(String target, Pair<TypedNameItem, List<Task>> t) {
        return target.equals(t.getValue0().getId());
    }

    /**
     * Fills in the config's scene fields with the loaded custom fields. A local config gets every
     * custom field appended as a displayed scene field. Otherwise only existing scene fields with
     * a matching customfield id are linked. The config's own list is edited in place and then
     * attached to the task.
     */
    private void fillSceneFields(Task task, ProjectSceneFieldConfig matchedConfig) {
        if (matchedConfig != null && matchedConfig.getSceneField() != null) {
            List<SceneField> sceneFields = matchedConfig.getSceneField();
            final boolean fullConfig = matchedConfig.isLocal();
            for (CustomField field : customFields) {
                if (fullConfig) {
                    SceneField sceneField = new SceneField();
                    sceneField.setCustomField(field);
                    sceneField.setDisplayed(true);
                    sceneFields.add(sceneField);
                } else {
                    for (SceneField sceneField : sceneFields) {
                        if (field.get_customfieldId().equals(sceneField.get_customfieldId())) {
                            sceneField.setCustomField(field);
                            break;
                        }
                    }
                }
            }
            matchedConfig.setSceneField(sceneFields);
            task.setSceneFieldConfig(matchedConfig);
        }
    }

    /**
     * Moves the task from the column holding it into the column whose id equals newBoardKey.
     * Nothing moves when the key is empty, the task is in no column, or it is already in the
     * target. If no column has the new key, the task is left out of all columns. A render is
     * queued in every case.
     */
    private void updateTaskInPairs(Task task, String newBoardKey) throws Exception {
        Pair<TypedNameItem, List<Task>> pair;
        if (!TextUtils.isEmpty(newBoardKey)) {
            pair = CollectionUtils.find(taskBoardPairs, target -> containsTask(task, target));
            if (pair != null && !newBoardKey.equals(pair.getValue0().getId())) {
                if (pair.getValue1().remove(task)) {
                    // find new board key
                    pair = CollectionUtils.find(taskBoardPairs, target -> matchesFlowStatus(newBoardKey, target));
                    if (pair != null) {
                        pair.getValue1().add(task);
                    }
                }
            }
        }
        notifyBoardChanged();
    }

    private static Boolean isSameFlow(TaskFlowDelta delta, TaskFlow flow) {
        return flow.getId().equals(delta.getId());
    }

    /**
     * Used by refreshViewsAndGroups to show freshly loaded task lists and custom views.
     */
    private void applyPairs(Pair<List<TaskList>, List<TaskCustomView>> data) throws Exception {
        view.showTaskLists(data.getValue0(), isMultiList());
        view.showCustomViews(data.getValue1());
    }

    /**
     * Prefers the project's stored sort method and falls back to "created_desc"; with a null
     * project the previous sortMethod is kept unless it is null.
     */
    private void initSortMethod(Project project) {
        if (project != null) {
            sortMethod = project.getSortMethod();
        }
        if (sortMethod == null) {
            sortMethod = "created_desc";
        }
    }

    private static Boolean isSameTaskList(String target, TaskList taskList) {
        return Objects.equals(taskList.get_id(), target);
    }

    private static Boolean isSameViewId(String target, TaskCustomView customView) {
        return Objects.equals(customView.getId(), target);
    }

    /**
     * Boards lacking a key or a value give null, and mergeTaskBoards skips them. Archived tasks
     * are filtered out of the column, and the label is typed "type_status" whatever the group
     * scope.
     */
    @Nullable
    private Pair<TypedNameItem, List<Task>> createBoardPair(@NonNull List<Task> payload, @NonNull TaskBoard board) {
        String boardKey = board.getKey();
        String boardValue = board.getValue();
        if (boardKey != null && boardValue != null) {
            TypedNameItem item = new TypedNameItem(boardKey, boardValue, "type_status");
            List<Task> tasks = CollectionUtils.filter(payload, task -> isTaskNotArchived(task));
            return new Pair<>(item, tasks);
        } else {
            return null;
        }
    }

    private static Boolean isTaskInStatus(Task task, TaskFlowStatus status) {
        return Objects.equals(status.getId(), task.getTaskFlowStatusId());
    }

    private static boolean isNotArchived(Task task) throws Exception {
        return !task.isArchived();
    }

    /**
     * Looks through every scene config's statuses. The break only leaves the inner loop, so a
     * later config with the same status id overwrites the status set earlier.
     */
    private Task attachTaskFlowStatus(Task task) {
        if (sceneConfigs == null || task == null) {
            return task;
        }
        for (ProjectSceneFieldConfig sceneConfig : sceneConfigs) {
            if (sceneConfig.getTaskFlowStatuses() != null) {
                for (TaskFlowStatus flowStatus : sceneConfig.getTaskFlowStatuses()) {
                    if (Objects.equals(task.getTaskFlowStatusId(), flowStatus.getId())) {
                        task.setTaskFlowStatus(flowStatus);
                        break;
                    }
                }
            }
        }
        return task;
    }

    /**
     * Builds one column per status in the flow's order, including empty ones; a task whose status
     * is not in the flow lands in no column. Statuses A and B with tasks t1(A) and t2(C) give
     * [(A,[t1]), (B,[])].
     */
    private List<Pair<TypedNameItem, List<Task>>> groupTasksByFlowStatus(@NonNull List<Task> tasks, @NonNull TaskFlow flow) {
        List<Pair<TypedNameItem, List<Task>>> boardPairs = new ArrayList<>();
        for (TaskFlowStatus status : flow.getTaskFlowStatuses()) {
            List<Task> targets = CollectionUtils.filter(tasks, task -> isStatusOfTask(status, task));
            TypedNameItem key = new TypedNameItem(status.getId(), status.getName(), "type_status");
            Pair<TypedNameItem, List<Task>> taskPair = new Pair<>(key, targets);
            boardPairs.add(taskPair);
        }
        return boardPairs;
    }

    private static Boolean isTaskInSceneConfig(Task task, ProjectSceneFieldConfig t) {
        return Objects.equals(task.getSceneFieldConfigId(), t.get_id());
    }

    /**
     * Depends on currentFlow being set; reloadTasks checks that before calling.
     */
    private List groupTasksByFlow(List<Task> payload) throws Exception {
        return groupTasksByFlowStatus(payload, currentFlow);
    }

    /**
     * Decorates the task in place: unique id label first, then tags, then its scene config and
     * priority config, then its flow status object.
     */
    @Nullable
    private Task prepareTask(Task task) {
        attachUniqueId(task);
        attachTags(task);
        prepareSceneConfig(task);
        attachTaskFlowStatus(task);
        return task;
    }

    /**
     * A task qualifies only if it is top-level (isAncestor) in this project. In list mode it must
     * also match a status of currentFlow, when the flow has statuses, and a loaded scene config.
     * Board mode skips those checks. A qualifying task already in the cache, compared by equals,
     * is still rejected.
     */
    private boolean shouldAddTask(Task task) throws Exception {
        boolean added = task.isAncestor() && Objects.equals(project.get_id(), task.get_projectId());
        if (added && !groupMode) {
            // task should belong to current flow
            if (currentFlow.getTaskFlowStatuses() != null) {
                added = CollectionUtils.any(currentFlow.getTaskFlowStatuses(), status -> isTaskInStatus(task, status));
            }
            if (added) {
                ProjectSceneFieldConfig taskConfig = CollectionUtils.find(sceneConfigs,
                        t -> isTaskInSceneConfig(task, t));
                added = taskConfig != null;
            }
        }
        return added ? !tasks.contains(task) : added;
    }

    private void onLoadingStart(Disposable d) throws Exception {
        ready = false;
        view.showProgressBar();
    }

    /**
     * Counts custom views too, so a project with custom views but an empty taskLists still reports
     * true.
     */
    private boolean hasAnyTaskList() {
        if (project == null) return false;
        return taskLists != null && (!taskLists.isEmpty() || !customViews.isEmpty());
    }

    /**
     * A null input gives an empty list; the tasks are decorated in place by prepareTask, so the
     * returned list holds the same objects.
     */
    private List<Task> filterAndPrepareTasks(List<Task> tasks) {
        List<Task> prepared = new ArrayList<>();
        if (tasks == null) {
            return prepared;
        }
        for (Task task : tasks) {
            Task next = prepareTask(task);
            if (next != null) {
                prepared.add(next);
            }
        }
        return prepared;
    }

    /**
     * For tasks added while in board mode, asks the server which board of the current group each
     * belongs to. An empty payload or no group returns an empty list without any request. This
     * also needs currentTaskList to be set.
     */
    private Single<List<Task>> groupTasksByBoard(List<Task> payload) {
        if (payload.isEmpty() || currentGroup == null) return Single.just(Collections.<Task>emptyList());
        List<String> taskIdList = new ArrayList<>();
        for (Task task : payload) {
            taskIdList.add(task.get_id());
        }
        return taskRepoExtra.getTaskGroupInfos(project.get_id(), currentGroup.getScope(),
                        taskIdList, currentTaskList.get_id(), currentGroup.getTaskBoards())
                .observeOn(SchedulerProvider.mainThread())
                .map(pager -> groupTasksByBoard(payload, pager));
    }

    /**
     * Each task goes into the column whose id equals its group key. Removing it from taskHashMap
     * means a task listed under several groups is placed only once. Groups without a board, task
     * ids, key or matching column are skipped, and the whole payload joins the cache whether or
     * not it was placed.
     */
    private List<Task> groupTasksByBoard(List<Task> payload, PagedResponse<TaskGroupInfo> pager) {
        HashMap<String, Task> taskHashMap = new HashMap<>();
        for (Task task : payload) {
            taskHashMap.put(task.get_id(), task);
        }
        for (TaskGroupInfo info : pager.result) {
            TaskBoard board = info.getGroup();
            List<String> values = info.getTaskIds();
            if (board == null || values == null) {
                continue;
            }
            String key = board.getKey();
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            for (Pair<TypedNameItem, List<Task>> pair : taskBoardPairs) {
                if (Objects.equals(key, pair.getValue0().getId())) {
                    for (String taskId : values) {
                        Task task = taskHashMap.remove(taskId);
                        if (task != null) {
                            pair.getValue1().add(task);
                        }
                    }
                    break;
                }
            }
        }
        tasks.addAll(filterAndPrepareTasks(payload));
        return payload;
    }

    private void onLoadingEnd() throws Exception {
        view.dismissProgressBar();
        ready = true;
    }

    private List<Task> addTasksToCache(List<Task> payload) throws Exception {
        tasks.addAll(filterAndPrepareTasks(payload));
        return payload;
    }

    /**
     * hideLoading pairs with the showLoading that renderBoardGroups issues.
     */
    private void onBoardMapLoaded(HashMap<TaskBoard, List<Task>> map) throws Exception {
        view.hideLoading();
        renderBoardGroups(mergeTaskBoards(map));
    }

    /**
     * debounce emits only after 350 ms with no new event, keeping the last. A paging event
     * followed within 350 ms by a render event is therefore dropped and only the render runs.
     */
    private void subscribeRenderEvents() {
        renderSubject.debounce(350L, TimeUnit.MILLISECONDS)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::onRenderEvent);
    }

    /**
     * The added tasks are already in the cache or columns; this just queues a render.
     */
    private void onTasksAdded(List list) throws Exception {
        notifyBoardChanged();
    }

    private void onRefreshed() throws Exception {
        view.hideLoading();
        reloadTasks();
    }

    /**
     * Falls back to the first group when none has the requested scope; with no groups,
     * currentGroup becomes null.
     */
    private void selectBoardGroup(String scope) {
        currentGroup = CollectionUtils.find(taskBoardGroups, group -> isGroupScope(scope, group));
        // select first group by default
        if (currentGroup == null && !taskBoardGroups.isEmpty()) {
            currentGroup = taskBoardGroups.get(0);
        }
    }

    /**
     * Walks the group's boards in their own order, so the columns follow the group order. Boards
     * absent from the map, as in a load-more round that skipped them, are left alone. A column
     * already present, found by TypedNameItem equality, gets the new page appended, so paging
     * grows existing columns. The cache receives all fetched tasks, archived ones included, while
     * columns hold only unarchived ones.
     */
    private List<Pair<TypedNameItem, List<Task>>> mergeTaskBoards(HashMap<TaskBoard, List<Task>> map) {
        if (currentGroup != null) {
            for (TaskBoard originalBoard : currentGroup.getTaskBoards()) {
                List<Task> values = map.get(originalBoard);
                if (values == null) continue;
                Pair<TypedNameItem, List<Task>> taskPair = createBoardPair(values, originalBoard);
                if (taskPair == null) continue;
                tasks.addAll(values);
                List<Task> taskList = null;
                for (Pair<TypedNameItem, List<Task>> existPair : taskBoardPairs) {
                    if (Objects.equals(taskPair.getValue0(), existPair.getValue0())) {
                        taskList = existPair.getValue1();
                        break;
                    }
                }
                if (taskList != null) {
                    taskList.addAll(taskPair.getValue1());
                } else {
                    taskBoardPairs.add(taskPair);
                }
            }
        }
        return taskBoardPairs;
    }

    private static Boolean isTaskNotArchived(Task task) {
        return !task.isArchived();
    }

    private void onListLoadingStart(Disposable d) throws Exception {
        ready = false;
        view.showProgressBar();
    }

    /**
     * Keeps the configs whose ids are listed. If none match, it falls back to ProjectGroup's
     * default config, as long as any configs are loaded. The current flow is the one named by the
     * first selected config. With no selection, currentFlow keeps its previous value.
     */
    private void resolveSceneFields(List<String> sceneFields) {
        sceneFieldConfigs = CollectionUtils.filter(sceneConfigs,
                sceneConfig -> isSceneConfigInList(sceneFields, sceneConfig));

        if (sceneFieldConfigs.isEmpty() && !sceneConfigs.isEmpty()) {
            // The default comes from ProjectGroup and depends on currentTaskList as well as the
            // loaded configs.
            sceneFieldConfigs.add(ProjectGroup.getDefaultSceneFieldConfig(currentTaskList, sceneConfigs));
        }
        if (!sceneFieldConfigs.isEmpty()) {
            // isFlowMatchingScene reads sceneFieldConfigs.get(0), which is safe only because the
            // list is not empty here. If no flow matches, currentFlow becomes null and reloadTasks
            // then returns early.
            currentFlow = CollectionUtils.find(this.taskFlows, this::isFlowMatchingScene);
        }
    }

    private static Boolean isStatusOfTask(TaskFlowStatus status, Task t) {
        return status.getId().equals(t.getTaskFlowStatusId());
    }

    private void onListLoadingEnd() throws Exception {
        view.dismissProgressBar();
        ready = true;
    }

    private Boolean isCurrentFlow(TaskFlow t) {
        return currentFlow.getId().equals(t.getId());
    }

    private static Boolean isGroupInList(List list, TaskBoardGroup group) {
        return list.contains(group.getScope());
    }

    /**
     * Inserts the new status right after prevId in the current flow's cached list. If prevId is
     * not found the list is left as it was, but the view is still told about the new column.
     */
    private void addFlowStatus(String prevId, TaskFlowStatus status) throws Exception {
        TaskFlow matchFlow = CollectionUtils.find(taskFlows, t -> this.isCurrentFlow(t));
        if (matchFlow != null && matchFlow.getTaskFlowStatuses() != null) {
            List<TaskFlowStatus> statuses = matchFlow.getTaskFlowStatuses();
            for (int i = 0; i < statuses.size(); i++) {
                if (prevId.equals(statuses.get(i).getId())) {
                    statuses.add(i + 1, status);
                    break;
                }
            }
        }
        view.onGroupChanged(prevId, new TypedNameItem(status.getId(), status.getName(), "type_status"));
    }

    /**
     * The "common" task list always uses list mode. Otherwise the saved id list is also searched
     * for a group scope: a group found with a scope other than "taskflowstatus" turns on board
     * mode, and anything else falls back to list mode.
     */
    private void onBoardGroupsLoaded(String tasklistId, List<String> sceneFields, List<TaskBoardGroup> groups) throws Exception {
        updateBoardGroups(groups, tasklistId);
        if ("common".equals(tasklistId)) {
            currentGroup = null;
            groupMode = false;
            renderTaskListView(currentView, sceneFieldConfigs);
        } else {
            currentGroup = CollectionUtils.find(taskBoardGroups, input -> isGroupInList(sceneFields, input));
            groupMode = currentGroup != null && !"taskflowstatus".equals(currentGroup.getScope());
            if (groupMode) {
                renderBoardView(currentView, currentGroup);
            } else {
                renderTaskListView(currentView, sceneFieldConfigs);
            }
        }
    }

    /**
     * Inserts a board for the new stage after the board keyed prevId so the column order matches
     * the server; the view is told even if prevId was not found.
     */
    private void addStageBoard(String prevId, Stage stage) throws Exception {
        if (currentGroup != null) {
            List<TaskBoard> boardList = currentGroup.getTaskBoards();
            for (int i = 0; i < boardList.size(); i++) {
                if (prevId.equals(boardList.get(i).getKey())) {
                    TaskBoard newBoard = new TaskBoard();
                    newBoard.setKey(stage.get_id());
                    newBoard.setValue(stage.getName());
                    boardList.add(i + 1, newBoard);
                    break;
                }
            }
        }
        view.onGroupChanged(prevId, new TypedNameItem(stage.get_id(), stage.getName(), "type_status"));
    }

    /**
     * Handles the debounced render and paging events.
     */
    private void onRenderEvent(String eventType) throws Exception {
        if ("subject_render_board_view".equals(eventType)) {
            LogUtils.debug("subscribeTaskSocketEvent", "render view");
            if (groupMode) {
                // Board mode redraws the stored columns after dropping archived tasks; list mode
                // regroups the whole cache.
                renderBoardGroups(removeArchivedTasks(taskBoardPairs));
            } else {
                reloadTasks();
            }
        } else if ("subject_get_flow_tasks_paging".equals(eventType)) {
            if (groupMode) {
                // Paging events come from onStatusChanged; the loader used depends on the current
                // mode.
                loadMoreTasks();
            } else {
                loadMoreSceneTasks();
            }
        }
    }

    /**
     * After replacing the groups, only a "stage" group is changed further: its boards are rebuilt
     * from stages. For the "common" list, stages of every task list are gathered; otherwise only
     * the matching list's stages are used. Each board gets a query clause of the form "
     * stageId=<id>", and stages without an id are skipped.
     */
    private void updateBoardGroups(List<TaskBoardGroup> groupList, String tasklistId) {
        taskBoardGroups.clear();
        taskBoardGroups.addAll(groupList);
        TaskBoardGroup stageGroup = CollectionUtils.find(taskBoardGroups, group -> isStageGroup(group));
        if (stageGroup == null || !"stage".equals(stageGroup.getScope())) {
            return;
        }
        List<TaskBoard> stageBoards = new ArrayList<>();
        List<Stage> stages = new ArrayList<>();
        if ("common".equals(tasklistId) && taskLists != null) {
            for (TaskList taskList : taskLists) {
                if (taskList.getStageIds() != null) {
                    stages.addAll(Arrays.asList(taskList.getHasStages()));
                }
            }
        } else if (taskLists != null && tasklistId != null) {
            final TaskList taskList = CollectionUtils.find(taskLists, target -> isTaskListWithId(tasklistId, target));
            if (taskList != null && taskList.getStageIds() != null) {
                stages.addAll(Arrays.asList(taskList.getHasStages()));
            }
        }
        // Names are compared exactly. Sorting the contains() result ascending puts false before
        // true, so listed names move to the end and the stable sort keeps the rest in order:
        // [Untagged, Design, Build] becomes [Design, Build, Untagged].
        final List<String> highlightStages = Arrays.asList("Untagged",
                "Uncategorized", "未分类", "분류되지 않은");
        Collections.sort(stages, ComparatorChain.emptyFor(Stage.class)
                .addAscending(stage -> isNotUntagged(highlightStages, stage))
                .asComparator());
        for (Stage stage : stages) {
            if (stage == null || stage.get_id() == null) {
                continue;
            }
            TaskBoard stageBoard = new TaskBoard();
            stageBoard.setKey(stage.get_id());
            stageBoard.setTql(" stageId=" + stage.get_id());
            stageBoard.setValue(stage.getName() == null ? "" : stage.getName());
            stageBoards.add(stageBoard);
        }
        stageGroup.setTaskBoards(stageBoards);
    }

    /**
     * Keeps the scene configs selected by the custom application, or all of them otherwise.
     */
    private List<ProjectSceneFieldConfig> filterSceneFields(List<ProjectSceneFieldConfig> configs) {
        if (isCustomMode()) {
            List<ProjectSceneFieldConfig> matches = new ArrayList<>();
            String[] sceneTags = feature.payload.sfcs;
            for (ProjectSceneFieldConfig f : configs) {
                if (sceneTags != null && sceneTags.length > 0) {
                    for (String tag : sceneTags) {
                        // Tags of the form "id:<x>" compare x with the config id; "type:<x>"
                        // compares x with the config source after its "application." prefix, so
                        // "type:bug" matches source "application.bug".
                        if (tag.startsWith("id:")) {
                            if (f.get_id().equals(tag.substring(3))) {
                                matches.add(f);
                            }
                        } else if (tag.startsWith("type:")) {
                            if (f.getSource() != null &&
                                    f.getSource().startsWith("application.") &&
                                    tag.substring(5).equals(f.getSource().substring(12))) {
                                matches.add(f);
                            }
                        }
                    }
                } else {
                    // With no tags, a config matches when its id appears anywhere in the smart
                    // group's filter text.
                    String filter = feature.payload.smartGroup.getFilter();
                    if (filter != null && filter.contains(f.get_id())) {
                        matches.add(f);
                    }
                }
            }
            // A custom application never ends up with no config while any exist; the first config
            // is used.
            if (matches.isEmpty() && configs.size() > 0) {
                matches.add(configs.get(0));
            }
            return matches;
        }
        return configs;
    }

    private void showStatusError(String statusId) throws Exception {
        view.onTaskDeleted(statusId);
    }

    private static Boolean isGroupScope(String scope, TaskBoardGroup group) {
        return Objects.equals(scope, group.getScope());
    }

    /**
     * Replaces the cached view with the same id and refreshes the view list. If it is the selected
     * view, it becomes currentView and the task list header is redrawn.
     */
    public void onCustomViewUpdated(UpdateTaskCustomViewEvent event) {
        TaskCustomView newView = event == null ? null : event.getTaskCustomView();
        if (newView != null && project != null) {
            for (int i = 0; i < customViews.size(); i++) {
                final TaskCustomView view = customViews.get(i);
                if (Objects.equals(view.getId(), newView.getId())) {
                    customViews.set(i, newView);
                    if (this.view != null) {
                        this.view.showCustomViews(customViews);
                        if (Objects.equals(getCurrentViewId(), newView.getId())) {
                            currentView = newView;
                            this.view.showTaskList(currentTaskList, currentView, hasAnyTaskList());
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Edits the columns in place. Decrementing i after a removal re-checks the element that
     * shifted into that slot, so [a(archived), b(archived), c] loses both a and b.
     */
    private List<Pair<TypedNameItem, List<Task>>> removeArchivedTasks(List<Pair<TypedNameItem, List<Task>>> boards) {
        for (Pair<TypedNameItem, List<Task>> pair : boards) {
            final List<Task> tasks = pair.getValue1();
            for (int i = 0; i < tasks.size(); i++) {
                if (tasks.get(i).isArchived()) {
                    tasks.remove(i--);
                }
            }
        }
        return boards;
    }

    private void showStageError(String statusId) throws Exception {
        view.onTaskDeleted(statusId);
    }

    private static Boolean isSceneConfigInList(List list, ProjectSceneFieldConfig c) {
        return list.contains(c.get_id());
    }

    /**
     * Only the task id, field name and estimate are sent; newValue is kept only so the failure
     * callback can hand the view the original arguments along with the error.
     */
    public void updateTaskField(Task task, String fieldName, String newValue, Float estimate) {
        taskRepo.updateTaskStatus(task.get_id(), fieldName, estimate, null)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::onTaskDelta, e -> onTaskUpdateFailed(task, fieldName, newValue, estimate, e));
    }

    /**
     * Keeps the given list as filterMethods and removes board and config filters from it in place.
     * If there are no such filters, or the filter values equal the selected config ids in count
     * and content, the filters are only shown. Otherwise the first such filter decides the mode:
     * "filter_task_board" switches to the board group whose scope is its value, and a config
     * filter switches to list mode. For example, selected [c1] with filter values [c1, c2] differ
     * in size, so list mode reloads with c1 and c2.
     */
    public void setFilterMethods(List<TaskFilterMethod> methods) {
        if (methods == null) return;
        filterMethods = methods;
        List<TaskFilterMethod> groupFilters = CollectionUtils.filter(methods, method -> isBoardFilterMethod(method));
        filterMethods.removeAll(groupFilters);
        List<String> sceneTagMatches = CollectionUtils.map(groupFilters, TaskFilterMethod::getValue);
        List<String> sceneConfigIds = CollectionUtils.map(sceneFieldConfigs, ProjectSceneFieldConfig::get_id);
        if (groupFilters.isEmpty() || sceneFieldConfigs == null ||
                (sceneConfigIds.containsAll(sceneTagMatches) && sceneConfigIds.size() == sceneTagMatches.size())) {
            view.showFilterMethods(filterMethods);
        } else if ("filter_task_board".equals(groupFilters.get(0).getMethod())) {
            groupMode = true;
            selectBoardGroup(groupFilters.get(0).getValue());
            initSortMethod(project);
            if (currentGroup != null) {
                renderBoardView(currentView, currentGroup);
            }
        } else {
            currentGroup = null;
            groupMode = false;
            resolveSceneFields(sceneTagMatches);
            initSortMethod(project);
            renderTaskListView(currentView, sceneFieldConfigs);
        }
    }

    private static Boolean isBoardFilterMethod(TaskFilterMethod method) {
        return "filter_task_config".equals(method.getMethod()) ||
                "filter_task_board".equals(method.getMethod());
    }

    /**
     * Matches against the first selected config only; callers must ensure sceneFieldConfigs is not
     * empty.
     */
    private Boolean isFlowMatchingScene(TaskFlow flow) {
        return Objects.equals(flow.getId(), sceneFieldConfigs.get(0).getTaskFlowId());
    }

    /**
     * Saves the current selection so switchTaskList can restore it next time. Completing
     * renderSubject ends the debounced subscription, so later notifyBoardChanged calls render
     * nothing.
     */
    public void onDestroy() {
        ProjectGroup.saveCurrentTaskConfigIds(project, currentTaskList, sceneFieldConfigs,
                feature, currentGroup);
        renderSubject.onComplete();
        StageBundleSessionStore.INSTANCE.clear();
    }

    /**
     * Custom applications fetch views of their smart group's type; everything else fetches
     * "custom" views.
     */
    private String getViewType() {
        return isCustomMode() ? TaskCustomView.typeOf(feature.payload.smartGroup) : "custom";
    }

    /**
     * Stores the board's next token and marks it as having more. An empty token removes both
     * entries, so loadMoreTasks stops asking for that board.
     */
    private List<Task> parsePageResult(TaskBoard board, PagedResponse<Task> resp) throws Exception {
        List<Task> result = resp.result;
        if (result == null) {
            result = new ArrayList<>();
        }
        if (!TextUtils.isEmpty(resp.nextPageToken)) {
            pageTokens.put(board.getKey(), resp.nextPageToken);
            hasMorePerBoard.put(board.getKey(), true);
        } else {
            pageTokens.remove(board.getKey());
            hasMorePerBoard.remove(board.getKey());
        }
        return result;
    }

    /**
     * The toast text depends on the grayscale flag; the local project takes the new sort method
     * only after the server call succeeds.
     */
    private void updateSortMethodRemote() throws Exception {
        int msgResId = GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.text_task_view_presenter_1442 : R.string.text_task_view_presenter_c17;
        ToastUtils.showToastRes(msgResId);
        project.setSortMethod(sortMethod);
    }

    /**
     * Runs one query per board, 100 tasks a page, using each board's stored token, which is absent
     * on a first page after resetBoardState. The filter is built as board clause, default filter,
     * the smart group filter for custom applications, then the view's filter or order. For a stage
     * board s1 with no view filter it reads " stageId=s1 AND (taskLayer IN (0) OR isTopInProject =
     * true)  ORDER BY updated DESC ".
     */
    private Single<HashMap<TaskBoard, List<Task>>> loadBoardTasks(@NonNull TaskCustomView filterView,
                                                                  @NonNull List<TaskBoard> payload) {
        if (payload.isEmpty()) {
            return Single.just(new HashMap<>());
        }
        Single[] singles = new Single[payload.size()];
        for (int i = 0; i < payload.size(); i++) {
            final TaskBoard board = payload.get(i);
            String pageToken = pageTokens.get(board.getKey());
            StringBuilder filterBuilder = new StringBuilder()
                    .append(board.getTql())
                    .append(defaultTaskFilter());
            if (isCustomMode()) {
                filterBuilder.append(" AND ")
                        .append(feature.payload.smartGroup.getFilter());
            }
            filterBuilder.append(buildOrderClause(filterView.getFilter()));
            singles[i] = taskRepo.queryTasks(project.get_id(), filterBuilder.toString(),
                    pageToken, 100, false, true)
                    .map(resp -> parsePageResult(board, resp))
                    .map(taskList -> filterAndPrepareTasks(taskList))
                    .map(src -> createBoardTaskPair(board, src));
        }
        // zipArray waits for every board's query and fails if any one fails. The map is keyed by
        // the same TaskBoard objects that mergeTaskBoards looks up from currentGroup.
        return Single.zipArray(objects -> collectBoardMap(objects), singles);
    }

    private static Pair createBoardTaskPair(TaskBoard boardItem, List<Task> src) throws Exception {
        return new Pair<>(boardItem, src);
    }

    private void onTaskFlowStatusUpdated(TaskFlowStatus status) throws Exception {
        view.onGroupSelected(new TypedNameItem(status.getId(), status.getName(), "type_status"));
    }

    private void applyTaskListUpdate(UpdateTaskGroupEvent updateEvent, TaskList newList, TaskList matchList) {
        if (updateEvent.isChangeTitle()) {
            matchList.setTitle(newList.getTitle());
        }
        if (updateEvent.isChangeDescription()) {
            matchList.setDescription(newList.getDescription());
        }
        if (currentTaskList != null && Objects.equals(currentTaskList.get_id(), matchList.get_id())) {
            currentTaskList = matchList;
            view.showTaskList(matchList, currentView, hasAnyTaskList());
        }
    }

    /**
     * Requests only boards still marked as having more pages; if none are, no request is made. The
     * ready guard prevents a second round while one is running.
     */
    private void loadMoreTasks() {
        if (currentView == null || currentGroup == null || !ready) return;
        List<TaskBoard> parts = new ArrayList<>();
        for (TaskBoard board : currentGroup.getTaskBoards()) {
            Boolean hasMore = hasMorePerBoard.get(board.getKey());
            if (hasMore != null && hasMore) {
                parts.add(board);
            }
        }
        if (parts.isEmpty()) return;
        loadBoardTasks(currentView, parts)
                .doOnSubscribe(this::markNotReady)
                .doAfterTerminate(this::markReady)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::onBoardMapReloaded, e -> logError(e));
    }

    /**
     * Results that are not Pair instances are skipped; each pair becomes board → tasks.
     */
    private static HashMap collectBoardMap(Object[] objects) throws Exception {
        HashMap<TaskBoard, List<Task>> results = new HashMap<>();
        for (Object pairResult : objects) {
            if (pairResult instanceof Pair) {
                Pair<TaskBoard, List<Task>> pair = (Pair<TaskBoard, List<Task>>) pairResult;
                results.put(pair.getValue0(), pair.getValue1());
            }
        }
        return results;
    }

    private void onStageUpdated(Stage stage) throws Exception {
        view.onGroupSelected(new TypedNameItem(stage.get_id(), stage.getName(), "type_status"));
    }

    private void markNotReady(Disposable d) throws Exception {
        ready = false;
    }

    private static Boolean isStageGroup(TaskBoardGroup g) {
        return "stage".equals(g.getScope());
    }

    private void markReady() throws Exception {
        ready = true;
    }

    private static Boolean isTaskListWithId(String id, TaskList target) {
        return id.equals(target.get_id());
    }

    private void onBoardMapReloaded(HashMap<TaskBoard, List<Task>> map) throws Exception {
        renderBoardGroups(mergeTaskBoards(map));
    }

    private static Comparable isNotUntagged(List list, Stage stage) {
        return list.contains(stage.getName());
    }

    /**
     * A view without a filter gets the default order by update time; otherwise its filter is
     * appended with AND and no order is added, so "priority = 1" becomes " AND priority = 1".
     */
    private String buildOrderClause(String filter) {
        if (TextUtils.isEmpty(filter)) {
            return " ORDER BY updated DESC ";
        }
        return " AND " + filter;
    }

    private static void logError(Throwable throwable) throws Exception {
        new ErrorConsumer().accept(throwable);
    }

    private void onTaskDelta(TaskDelta delta) throws Exception {
        view.onTaskDelta(delta);
    }

    private TaskList defaultTaskList() {
        return TaskHelper.getDefaultTaskList();
    }

    private static Boolean isViewInGroup(String groupId, TaskCustomView view) {
        return Objects.equals(groupId, view.getTaskGroupId());
    }

    private void onTaskUpdateFailed(Task task, String fieldName, String newValue,
                                    Float sortPosition, Throwable inner) throws Exception {
        view.onTaskUpdated(task, fieldName, newValue, sortPosition, inner);
    }

    /**
     * Returns the first custom view whose task group id equals the list id. A null result makes
     * switchTaskList do nothing.
     */
    private TaskCustomView findViewForList(TaskList taskList) {
        if (taskList != null) {
            final String id = taskList.get_id();
            return CollectionUtils.find(customViews,
                    target -> isViewInGroup(id, target));
        }
        return null;
    }

    /**
     * lastQuery holds the most recently issued query. A response to an older query is discarded
     * and the cache is cleared, so results from a superseded view never mix with the current one.
     */
    private List parseTaskPage(String query, PagedResponse<Task> response) throws Exception {
        if (query.equals(lastQuery)) {
            nextPageToken = response.nextPageToken;
            if (response.result == null) {
                hasMorePages = false;
                return new ArrayList<>();
            }
            hasMorePages = response.result.size() == 500;
            return response.result;
        } else {
            tasks.clear();
            return new ArrayList<>();
        }
    }

    private void onTaskDeltaUpdated(TaskDelta delta) throws Exception {
        view.onTaskDelta(delta);
    }

    private void addTasks(List list) throws Exception {
        tasks.addAll(list);
    }

    private static void runAndRethrow(Runnable action, Throwable throwable) throws Exception {
        action.run();
    }

    private void onLoadMoreStart(Disposable d) throws Exception {
        ready = false;
    }

    /**
     * One config gives " _scenariofieldconfigId = c1"; two give " (_scenariofieldconfigId = c1 OR
     * _scenariofieldconfigId = c2)". lastQuery is set before the request so parseTaskPage can tell
     * stale responses apart. nextPageToken picks the page: the first after resetBoardState, the
     * next in loadMoreSceneTasks.
     */
    private Completable buildSceneQuery(@NonNull TaskCustomView filterView, @NonNull List<ProjectSceneFieldConfig> fieldConfigs) {
        List<ProjectSceneFieldConfig> configs = filterSceneFields(fieldConfigs);
        StringBuilder queryBuilder = new StringBuilder();
        if (configs.size() == 1) {
            queryBuilder.append(" _scenariofieldconfigId = ");
            queryBuilder.append(configs.get(0).get_id());
        } else {
            for (int i = 0; i < configs.size(); i++) {
                ProjectSceneFieldConfig config = configs.get(i);
                if (i == 0) {
                    queryBuilder.append(" (_scenariofieldconfigId = ");
                    queryBuilder.append(config.get_id());
                } else {
                    queryBuilder.append(" OR _scenariofieldconfigId = ");
                    queryBuilder.append(config.get_id());
                }
            }
            queryBuilder.append(")");
        }
        String query = queryBuilder.append(defaultTaskFilter()).append(buildOrderClause(filterView.getFilter())).toString();
        lastQuery = query;
        return taskRepo.queryTasks(project.get_id(), query, nextPageToken, 500, false, true)
                .map(response -> parseTaskPage(query, response))
                .map(taskList -> filterAndPrepareTasks(taskList))
                .doOnSuccess(taskList -> addTasks(taskList))
                .toCompletable();
    }

    private void onLoadMoreEnd() throws Exception {
        ready = true;
    }

    /**
     * Pages only when a view is selected, configs are chosen, no load is running and the last page
     * was full; reloadTasks then redraws the grown cache.
     */
    private void loadMoreSceneTasks() {
        if (currentView != null && !sceneFieldConfigs.isEmpty() && ready && hasMorePages) {
            buildSceneQuery(currentView, sceneFieldConfigs)
                    .doOnSubscribe(this::onLoadMoreStart)
                    .doOnTerminate(this::onLoadMoreEnd)
                    .subscribe(this::reloadTasks, e -> logPagingError(e));
        }
    }

    private static void logPagingError(Throwable throwable) throws Exception {
        new ErrorConsumer().accept(throwable);
    }

    /**
     * Custom applications get an empty list for getCustomViews; other projects load their "custom"
     * views into it.
     */
    private Completable loadFlowsFor(String projectId) {
        if (isCustomMode()) {
            customViewsForList = new ArrayList<>();
            return Completable.complete();
        }
        return taskRepo.getTaskCustomViews(projectId, "custom")
                .doOnSuccess(this::setCustomViews)
                .ignoreElement();
    }

    private static Boolean isStatusWithId(String statusId, TaskFlowStatus status) {
        return status.getId().equals(statusId);
    }

    private String defaultTaskFilter() {
        return " AND (taskLayer IN (0) OR isTopInProject = true) ";
    }

    private static Boolean isStatusIdMatched(String statusId, TaskFlowStatus status) {
        return status.getId().equals(statusId);
    }

    private static Boolean flowHasStatus(String statusId, TaskFlow flow) {
        return CollectionUtils.any(flow.getTaskFlowStatuses(), status -> isStatusIdMatched(statusId, status));
    }

    /**
     * Runs inside a map on the task-list stream, and blockingGet holds that thread until the views
     * arrive. In custom mode only the first global view is changed: it takes the feature's name in
     * its label and the smart group's filter.
     */
    private Pair<List<TaskList>, List<TaskCustomView>> loadViews(String projectId, List<TaskList> lists) throws Exception {
        this.taskLists = lists;
        if (isCustomMode()) {
            customViews = taskRepo.getTaskCustomViews(projectId, getViewType()).blockingGet();
            for (TaskCustomView customView : customViews) {
                if (customView.isGlobal()) {
                    // the global view of a custom application takes its name and filter
                    Feature.Payload payload = feature.payload;
                    if (payload != null) {
                        SmartGroup smartGroup = payload.smartGroup;
                        if (smartGroup != null) {
                            customView.setName(AppContextHolder.getInstance().getContext()
                                    .getString(R.string.label_task_list_recycler_adapter_85b, feature.name));
                            customView.setFilter(smartGroup.getFilter());
                        }
                    }
                    break;
                }
            }
        } else {
            customViews = taskRepo.getTaskListCustomViews(projectId, lists).blockingGet();
        }
        return new Pair<>(this.taskLists, customViews);
    }

    private void updateTags(List<Tag> tagList) throws Exception {
        tags.clear();
        tags.addAll(tagList);
    }

    private void updateKanbanConfigs(List<KanbanConfig> configs) throws Exception {
        kanbanConfigs.clear();
        kanbanConfigs.addAll(configs);
    }

    /**
     * Gives an ascending order by pos for updateCustomFields.
     */
    private static int compareByPos(CustomField field, CustomField other) {
        return (int) (field.getPos() - other.getPos());
    }

    /**
     * Returns null for unknown ids, so attachTags can put null entries into a task's tag list.
     */
    private Tag findTag(String tagId) {
        if (tags != null && !tags.isEmpty() && !ValidationUtils.isEmpty(tagId)) {
            for (Tag tag : tags) {
                if (tag.get_id().equals(tagId)) {
                    return tag;
                }
            }
        }
        return null;
    }

    private void updateCustomFields(List<CustomField> fields) throws Exception {
        Collections.sort(fields, (field, other) -> compareByPos(field, other));
        customFields.clear();
        customFields.addAll(fields);
    }

    /**
     * Any status column reaching this point asks for the next page through the debounced subject;
     * the index is not used.
     */
    public void onStatusChanged(int toIndex, TypedNameItem status) {
        if (Objects.equals(status.getType(), "type_status")) {
            renderSubject.onNext("subject_get_flow_tasks_paging");
        }
    }

    /**
     * Needs post permission and works only for status-typed items. The flow status is looked up in
     * currentFlow, so a board id that is not a status id gives null. In board mode the scope fills
     * defaults: a Stage for "stage", an executor taken from the matching board for "executor", or
     * a parsed priority for "priority".
     */
    public void postTask(TypedNameItem where) {
        if (where == null) {
            return;
        }
        if (permission == null || !permission.canTaskPost()) {
            view.onPrompt(R.string.text_task_view_presenter_10ae);
            return;
        }
        Stage stage = null;
        TaskData taskData = null;
        if ("type_status".equals(where.getType())) {
            TaskFlowStatus flowStatus = CollectionUtils.find(currentFlow.getTaskFlowStatuses(), status -> isStatusOfKey(where, status));
            if (groupMode && currentGroup != null) {
                final String type = currentGroup.getScope();
                if ("stage".equals(type)) {
                    stage = new Stage();
                    stage.set_id(where.getId());
                    stage.setName(where.getName());
                } else if ("executor".equals(type)) {
                    for (TaskBoard board : currentGroup.getTaskBoards()) {
                        if (!where.getId().equals(board.getKey())) continue;
                        taskData = new TaskData();
                        taskData.set_executorId(board.getKey());
                        String avatarUrl = board.getPayload() != null ? board.getPayload().getAvatarUrl() : null;
                        taskData.setExecutor(new SimpleUser(board.getKey(), board.getValue(), avatarUrl));
                        break;
                    }
                } else if ("priority".equals(type)) {
                    try {
                        int priority = Integer.parseInt(where.getId());
                        taskData = new TaskData();
                        taskData.setPriority(priority);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
            TaskList list = currentTaskList;
            // The loop keeps overwriting list, so it ends at the last non-"common" entry of
            // taskLists.
            if ("common".equals(currentTaskList.get_id())) {
                // use the last real task list
                for (TaskList taskList : taskLists) {
                    if (!"common".equals(taskList.get_id())) {
                        list = taskList;
                    }
                }
            }
            view.onTaskCreated(project, list, stage, flowStatus, sceneFieldConfigs.get(0), taskData);
        }
    }

    public void openCreateTask() {
        if (currentTaskList != null) {
            view.onTaskListCreated(currentTaskList);
        }
    }

    @Nullable
    public KanbanConfig getKanbanConfig(@Nullable String configId) {
        return taskRepoExtra.findKanbanConfig(configId, kanbanConfigs);
    }

    public void onKanbanConfigUpdated(KanbanConfigDelta configDelta) {
        if (configDelta != null) {
            KanbanConfig kanbanConfig = CollectionUtils.find(kanbanConfigs,
                    config -> isSameKanbanConfig(configDelta, config));
            if (kanbanConfig != null) {
                kanbanConfig.mergeUpdateDelta(configDelta);
                notifyBoardChanged();
            }
        }
    }

    public void addKanbanConfig(KanbanConfig config) {
        if (project != null && Objects.equals(project.get_id(), config.getProjectId())) {
            kanbanConfigs.add(config);
        }
    }

    /**
     * One shared expert is mutated per call, so the returned object reflects the task passed most
     * recently.
     */
    public TaskPermissionExpert getTaskPermission(Task task) {
        taskPermissionExpert.setTask(task);
        return taskPermissionExpert;
    }

    /**
     * Adds a view only if it belongs to this project and no cached view has the same id.
     */
    public void onCustomViewCreated(NewTaskCustomViewEvent event) {
        TaskCustomView newView = event == null ? null : event.getTaskCustomView();
        if (newView != null && project != null && Objects.equals(project.get_id(), newView.get_projectId())) {
            if (!CollectionUtils.any(customViews, view -> isSameView(newView, view))) {
                customViews.add(newView);
                if (view != null) {
                    view.showCustomViews(customViews);
                }
            }
        }
    }

    public boolean isCustomMode() {
        return Feature.isCustomApplication(feature);
    }

    public Project getProject() {
        return project;
    }

    void addFlow(TaskFlow newFlow) {
        taskFlows.add(newFlow);
    }

    public ProjectPermission getPermission() {
        return permission;
    }

    /**
     * Only tasks found in the cache cause work; in board mode the task is also removed from the
     * first column holding it before a render is queued.
     */
    void onTaskRemoved(RemoveTaskEvent event) {
        Task task = event == null ? null : event.getTask();
        if (task != null && tasks.remove(task)) {
            if (groupMode) {
                for (Pair<TypedNameItem, List<Task>> pair : taskBoardPairs) {
                    if (pair.getValue1().remove(task)) {
                        break;
                    }
                }
            }
            notifyBoardChanged();
        }
    }

    public List<ProjectSceneFieldConfig> getSceneFieldConfigs() {
        return sceneConfigs;
    }

    /**
     * Searches the current flow first, then the first other flow that contains the id; null if
     * none does.
     */
    public TaskFlowStatus findStatusById(String statusId) {
        TaskFlowStatus status = CollectionUtils.find(currentFlow.getTaskFlowStatuses(), t -> isStatusWithId(statusId, t));
        if (status == null) {
            TaskFlow flow = CollectionUtils.find(taskFlows, t -> flowHasStatus(statusId, t));
            if (flow != null) {
                status = CollectionUtils.find(flow.getTaskFlowStatuses(), t -> isStatusWithId(statusId, t));
            }
        }
        return status;
    }

    /**
     * differentFlow is computed before the merge overwrites the flow id. When several configs are
     * selected and this one moved to another flow, it is dropped from the selection. With [c1, c2]
     * and c1 moved, the selection becomes [c2], and because c1 is no longer listed no re-resolve
     * follows. A single selected config is kept even when its flow changed.
     */
    void onSceneConfigUpdated(String sceneConfigId, ProjectSceneConfigDelta configDelta) {
        ProjectSceneFieldConfig config = CollectionUtils.find(sceneConfigs, c -> isSceneConfigWithId(sceneConfigId, c));
        if (config != null) {
            boolean differentFlow = !config.getTaskFlowId().equals(configDelta.getTaskFlowId());
            config.mergeUpdateData(configDelta);
            if (configDelta.getTaskFlowId() != null) {
                List sceneFields = CollectionUtils.map(sceneFieldConfigs, ProjectSceneFieldConfig::get_id);
                if (sceneFieldConfigs.size() > 1 && differentFlow) {
                    sceneFields.remove(config.get_id());
                    sceneFieldConfigs.remove(config);
                }
                view.showTasks(tasks, !ProjectGroup.isSingleSceneConfig(sceneConfigs),
                        sceneConfigs, sceneFields, taskFlows);
                if (!sceneFields.isEmpty() && sceneFields.contains(config.get_id())) {
                    resolveSceneFields(sceneFields);
                    notifyBoardChanged();
                }
            }
        }
    }

    /**
     * In board mode a stored "custom" method is replaced by "created_asc", and that change
     * persists in sortMethod.
     */
    public String getSortMethod() {
        if (groupMode && "custom".equals(sortMethod)) {
            sortMethod = "created_asc";
        }
        return sortMethod == null ? "" : sortMethod;
    }

    /**
     * Merges the delta into the cached task and re-decorates it. In board mode, a change that does
     * not touch archiving asks the server which board now holds the task and moves it there.
     * Archive changes and list mode just queue a render, and the render drops archived tasks.
     */
    public void onTaskUpdated(UpdateTaskEvent event) {
        Task task = CollectionUtils.find(tasks, target -> isSameTask(event, target));
        if (task != null) {
            TaskDelta delta = event.getData();
            task.mergeUpdateData(event.getData());
            attachUniqueId(task);
            attachTags(task);
            prepareSceneConfig(task);
            if (delta.getArchived() != null) {
                task.setArchived(delta.getArchived());
            }
            if (groupMode && delta.getArchived() == null && currentGroup != null) {
                List<String> taskContains = new ArrayList<>();
                taskContains.add(task.get_id());
                taskRepoExtra.getTaskGroupInfos(project.get_id(), currentGroup.getScope(), taskContains,
                        currentTaskList.get_id(), currentGroup.getTaskBoards())
                        .map(resp -> findGroupKey(task, resp))
                        .observeOn(SchedulerProvider.mainThread())
                        .doOnSuccess(boardId -> updateTaskInPairs(task, boardId))
                        .subscribe();
            } else {
                notifyBoardChanged();
            }
        }
    }

    /**
     * Only a change to the current flow triggers a render, since other flows are not on screen.
     */
    void onFlowUpdated(TaskFlowDelta flowDelta) {
        TaskFlow flow = CollectionUtils.find(taskFlows, flow1 -> isSameFlow(flowDelta, flow1));
        if (flow != null) {
            flow.mergeUpdateDelta(flowDelta);
            if (Objects.equals(flow.getId(), currentFlow.getId())) {
                notifyBoardChanged();
            }
        }
    }

    public List<TaskCustomView> getCustomViewList() {
        return customViews;
    }

    private void updateFlag(List configs) throws Exception {
        hasPagingFlag = FinderTaskAdapter.isEnabled(configs);
    }

    public void refreshViewsAndGroups() {
        loadViewsAndGroups(project.get_id())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::applyPairs);
    }

    private void updateFlows(PagedResponse<TaskFlow> response) throws Exception {
        taskFlows.clear();
        taskFlows.addAll(response.result);
    }

    /**
     * Removing the selected list switches to the default task list from TaskHelper.
     */
    private void removeTaskListAt(int position, TaskList removed) {
        taskLists.remove(position);

        if (currentTaskList != null && Objects.equals(currentTaskList.get_id(), removed.get_id())) {
            selectTaskList(defaultTaskList());
        }
    }

    public List<TaskList> getTaskLists() {
        return taskLists;
    }

    /**
     * The project-wide configs are cut down to those the custom application selects before
     * anything else sees them.
     */
    private void updateSceneConfigs(List<ProjectSceneFieldConfig> fieldConfigs) throws Exception {
        sceneConfigs.clear();
        sceneConfigs.addAll(filterSceneFields(fieldConfigs));
    }

    /**
     * Ids that are not cached remove nothing and change nothing on screen. When the removed view
     * was selected and others remain, the current task list is selected again.
     */
    public void onCustomViewRemoved(RemoveTaskCustomViewEvent event) {
        String viewId = event == null ? null : event.getTaskCustomViewId();
        if (ValidationUtils.isEmpty(viewId)) {
            return;
        }
        TaskCustomView customView = CollectionUtils.find(customViews, view -> isSameViewId(viewId, view));
        boolean ret = customViews.remove(customView);
        if (view != null && ret) {
            view.showCustomViews(customViews);
            // the removed view was selected, so select the current task list again
            if (customViews.size() > 0 && Objects.equals(getCurrentViewId(), viewId)) {
                selectTaskList(currentTaskList);
            }
        }
    }

    private Observable<Pair<List<TaskList>, List<TaskCustomView>>> loadViewsAndGroups(String projectId) {
        return taskRepo.getTaskLists(projectId)
                .map(src -> loadViews(projectId, src));
    }

    private static Boolean isStatusOfKey(TypedNameItem item, TaskFlowStatus t) {
        return t.getId().equals(item.getId());
    }

    /**
     * Copies the cache before grouping on a background scheduler, so main-thread changes to tasks
     * cannot disturb the iteration. Archived tasks are excluded and the result is rendered on the
     * main thread.
     */
    private void reloadTasks() {
        if (sceneFieldConfigs.isEmpty() || currentFlow == null) return;
        Observable.fromIterable(new ArrayList<>(tasks))
                .filter(task -> isNotArchived(task))
                .toList()
                .map(targets -> groupTasksByFlow((List) targets))
                .subscribeOn(SchedulerProvider.background())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(boardPairs -> renderBoardGroups(boardPairs));
    }

    public List<TaskFlowStatus> getStatusesForTask(Task task) {
        return TaskRepository.filterStatusesForTask(currentFlow.getTaskFlowStatuses(), task);
    }

    public boolean isNotGroupMode() {
        return !groupMode;
    }

    /**
     * The fetched task is decorated here without its flow status and then goes through addTask, so
     * duplicates and tasks from other projects are rejected.
     */
    public void searchTasks(String input) {
        taskRepo.getTask(input)
                .observeOn(SchedulerProvider.mainThread())
                .map(this::prepareSceneConfig)
                .map(this::attachTags)
                .map(this::attachUniqueId)
                .subscribe(this::addTask);
    }

    /**
     * A null project is ignored and the previous state stays. The task list given here becomes
     * currentTaskList and is used by the first refreshProjectState.
     */
    public void setProject(Project prj, TaskList list, Feature feat) {
        if (prj == null) return;
        project = prj;
        feature = feat;
        taskPermissionExpert.setProject(project);
        permission = new ProjectPermission(project);
        uniqueIdHelper = new ProjectFeatureChecker();
        uniqueIdHelper.setProject(project);
        currentTaskList = list;
    }

    /**
     * Returns until task lists and scene configs have both loaded; a missing current list falls
     * back to the default one.
     */
    public void refreshProjectState() {
        if (project == null || taskLists.isEmpty() || sceneConfigs.isEmpty()) {
            return;
        }

        if (currentTaskList == null) {
            currentTaskList = defaultTaskList();
        }

        initSortMethod(project);
        view.showCustomViews(customViews);
        view.showTaskLists(taskLists, isMultiList());
        selectTaskList(currentTaskList);
    }

    void selectTaskList(TaskList taskList) {
        switchTaskList(taskList, findViewForList(taskList));
    }

    /**
     * Saves the outgoing list's config selection before currentTaskList is replaced, then restores
     * the incoming list's saved ids. Board groups load asynchronously, and onBoardGroupsLoaded
     * then decides the mode and starts the task query.
     */
    void switchTaskList(TaskList taskList, TaskCustomView customView) {
        if (project != null && taskList != null && customView != null) {
            // keep the configs of the task list that is left
            ProjectGroup.saveCurrentTaskConfigIds(project, currentTaskList, sceneFieldConfigs,
                    feature, currentGroup);
            currentTaskList = taskList;
            currentView = customView;
            List<String> savedConfigIds = ProjectGroup.getCurrentTaskConfigIds(project, taskList, feature);
            resolveSceneFields(savedConfigIds);
            view.showTaskList(currentTaskList, currentView, hasAnyTaskList());
            String taskListId = taskList.get_id();
            taskRepoExtra.getTaskBoardGroups(project.get_id(), taskListId)
                    .observeOn(SchedulerProvider.mainThread())
                    .doOnSuccess(groups -> onBoardGroupsLoaded(taskListId, savedConfigIds, groups))
                    .subscribe();
        }
    }

    public boolean isMultiList() {
        return hasPagingFlag || taskLists.size() > 1;
    }

    public boolean isGroupMode() {
        return groupMode;
    }

    public void setPriorityPermission(CustomTaskPermission p) {
        taskPermissionExpert.setPriorityPrivilegesBean(p.getPriorityPrivileges());
    }

    public void addTask(Task task) {
        List<Task> newTaskList = new ArrayList<>();
        newTaskList.add(task);
        loadTasks(newTaskList);
    }

    /**
     * True only when the status is of kind "end" and the flow has exactly one "end" status, so
     * with two end statuses either one gives false. A null id or a flow without statuses gives
     * true.
     */
    boolean isEndStatus(String statusId) {
        if (statusId != null && currentFlow.getTaskFlowStatuses() != null) {
            boolean isEnd = false;
            int count = 0;
            for (TaskFlowStatus status : currentFlow.getTaskFlowStatuses()) {
                if (status.getId().equals(statusId)) {
                    isEnd = "end".equals(status.getKind());
                }
                if ("end".equals(status.getKind())) {
                    count++;
                }
            }
            return isEnd && count == 1;
        }
        return true;
    }

    /**
     * Uses the config whose id matches the task. Default configs are only noted before any match,
     * so when no id matches, the last default seen is used. A task with neither keeps its fields
     * unchanged.
     */
    public Task prepareSceneConfig(Task task) {
        ProjectSceneFieldConfig matchedConfig = null;
        ProjectSceneFieldConfig defaultConfig = null;
        for (ProjectSceneFieldConfig config : sceneConfigs) {
            if (config.get_id().equals(task.getSceneFieldConfigId())) {
                matchedConfig = config;
                break;
            }
            if (config.isDefault()) {
                defaultConfig = config;
            }
        }
        matchedConfig = matchedConfig == null ? defaultConfig : matchedConfig;
        if (matchedConfig != null) {
            fillSceneFields(task, matchedConfig);
            TaskRepository.applyPriorityConfig(task, matchedConfig.getTaskPriorityConfig());
        }
        return task;
    }

    /**
     * Lists from other projects, or ids already present, are ignored; a new list goes to the
     * front.
     */
    public void addTaskList(TaskList taskList) {
        // validate project
        if (project != null && Objects.equals(project.get_id(), taskList.get_projectId())) {
            String id = taskList.get_id();
            TaskList matchList = CollectionUtils.find(taskLists, list -> isSameTaskList(id, list));
            if (matchList == null) {
                taskLists.add(0, taskList);
            }
        }
    }

    /**
     * Same rule as isEndStatus for kind "start": true only for the single start status, or when
     * there is nothing to check.
     */
    boolean isStartStatus(String statusId) {
        if (statusId != null && currentFlow.getTaskFlowStatuses() != null) {
            boolean isStart = false;
            int count = 0;
            for (TaskFlowStatus status : currentFlow.getTaskFlowStatuses()) {
                if (status.getId().equals(statusId)) {
                    isStart = "start".equals(status.getKind());
                }
                if ("start".equals(status.getKind())) {
                    count++;
                }
            }
            return isStart && count == 1;
        }
        return true;
    }

    /**
     * Tasks are first filtered by shouldAddTask. Board mode then asks the server where each one
     * goes, while list mode only adds them to the cache. Either way a debounced render follows.
     */
    void loadTasks(List<Task> taskList) {
        if (taskList == null || taskList.isEmpty()) {
            return;
        }

        Single<List<Task>> single = Observable.fromIterable(taskList)
                .filter(this::shouldAddTask)
                .toList();

        if (groupMode) {
            single = single.flatMap(this::groupTasksByBoard);
        } else {
            single = single.map(payload -> addTasksToCache(payload));
        }

        single.doOnSuccess(this::onTasksAdded).subscribe();
    }

    public Task attachTags(Task task) {
        if (task != null && task.getTagIds() != null) {
            List<Tag> matchedTags = new ArrayList<>();
            for (String id : task.getTagIds()) {
                matchedTags.add(findTag(id));
            }
            task.setTags(matchedTags);
        }
        return task;
    }

    /**
     * Only when the project's unique-id feature is on and a prefix exists: prefix "T" and uniqueId
     * 42 give "T-42".
     */
    public Task attachUniqueId(Task task) {
        if (uniqueIdHelper != null && uniqueIdHelper.isTaskUniqueIdEnabled()) {
            final String id = project.getUniqueIdPrefix();
            if (!ValidationUtils.isEmpty(id)) {
                task.setUniqueIdStr(id + "-" + task.getUniqueId());
            }
        }
        return task;
    }

    /**
     * Changes only the local value; saveSortMethod sends it to the server.
     */
    public void setSortMethod(String method) {
        if (ValidationUtils.isEmpty(method)) return;
        sortMethod = method;
        view.showMessage(method);
    }

    /**
     * Board groups other than "stage" cannot take new tasks. Otherwise only role levels "1" and
     * "2" may post.
     */
    public boolean canPostToStatus(TypedNameItem item) {
        if (project == null) {
            return false;
        } else if (groupMode && currentGroup != null && !"stage".equals(currentGroup.getScope())) {
            return false;
        } else {
            final String roleLevel = project.getRoleLevel();
            return "1".equals(roleLevel) || "2".equals(roleLevel);
        }
    }

    /**
     * Board mode always allows the move; list mode checks the item's status with
     * TaskRepository.isStartStatus.
     */
    public boolean canMoveToStatus(TypedNameItem item) {
        if (groupMode) return true;
        TaskFlowStatus status = findStatusById(item.getId());
        return TaskRepository.isStartStatus(status);
    }

    public void addStatus(String prevId, String name) {
        AddTaskFlowStatusRequest request = new AddTaskFlowStatusRequest(name, prevId);
        taskRepo.addTaskFlowStatus(currentFlow.getId(), request)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(status -> addFlowStatus(prevId, status));
    }

    public void saveSortMethod() {
        if (project == null) return;
        taskRepoExtra.updateProjectMemberRole(project.get_id(), sortMethod)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::updateSortMethodRemote);
    }

    /**
     * The new stage's board is inserted after prevId once the server returns it.
     */
    public void addStage(String prevId, String newTitle) {
        if (currentTaskList == null) return;
        AddStageRequest request = new AddStageRequest();
        request.set_prevId(prevId);
        request.set_tasklistId(currentTaskList.get_id());
        request.setName(newTitle);
        taskRepo.addStage(request)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(stage -> addStageBoard(prevId, stage));
    }

    public void editStatus(String id, String name) {
        if (ValidationUtils.isEmpty(id)) return;
        EditTaskFlowStatusRequest request = new EditTaskFlowStatusRequest(name);
        taskRepo.editTaskFlowStatus(id, request)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::onTaskFlowStatusUpdated);
    }

    /**
     * Once deletion completes, the view gets the status id through onTaskDeleted.
     */
    public void deleteStatus(String statusId) {
        if (ValidationUtils.isEmpty(statusId)) return;
        taskRepo.deleteTaskFlowStatus(statusId)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(() -> showStatusError(statusId));
    }

    public void editStage(String id, String name) {
        if (ValidationUtils.isEmpty(id)) return;
        EditStageRequest request = new EditStageRequest();
        request.setName(name);
        taskRepo.editStage(id, request)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::onStageUpdated);
    }

    public void deleteStage(String stageId) {
        if (ValidationUtils.isEmpty(stageId)) return;
        Stage stage = new Stage();
        stage.set_id(stageId);
        if (currentTaskList != null) {
            stage.set_tasklistId(currentTaskList.get_id());
        }
        taskRepo.onStageDelete(stage)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(() -> showStageError(stageId));
    }

    /**
     * A list is removed only while more than one exists, so the last list always stays. With a
     * project id present and not archived, removal means it moved to another project; otherwise
     * removal means it was archived. A list kept is updated in place.
     */
    public void onTaskListUpdated(UpdateTaskGroupEvent event) {
        if (project == null) {
            return;
        }
        TaskList taskGroup = event.getTaskGroup();
        String taskGroupId = taskGroup.get_id();
        for (int i = 0; i < taskLists.size(); i++) {
            TaskList taskList = taskLists.get(i);
            if (Objects.equals(taskList.get_id(), taskGroupId)) {
                if (taskLists.size() > 1) {
                    boolean archived = taskGroup.isArchived();
                    // archived or moved to another project
                    if (!archived && taskGroup.get_projectId() != null
                            ? !Objects.equals(project.get_id(), taskGroup.get_projectId())
                            : archived) {
                        removeTaskListAt(i, taskList);
                        return;
                    }
                }
                applyTaskListUpdate(event, taskGroup, taskList);
                return;
            }
        }
    }

    public void updateTaskEstimate(String taskId, float factor) {
        taskRepo.updateTaskRank(taskId, factor)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe();
    }

    /**
     * Returns customViewsForList, which differs from getCustomViewList and is empty in custom
     * mode.
     */
    public List<TaskCustomView> getCustomViews() {
        return customViewsForList;
    }

    public String getCurrentViewId() {
        return currentView == null ? null : currentView.getId();
    }

    public String getCurrentListId() {
        return currentTaskList == null ? null : currentTaskList.get_id();
    }

    public Feature getFeature() {
        return feature;
    }

    public List<TaskFilterMethod> getFilterMethods() {
        return filterMethods;
    }
}
