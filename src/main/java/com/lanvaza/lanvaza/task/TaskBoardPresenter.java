/*
 * Runs a project task board: bindProject stores the project, feature and current task list, and
 * onResume then loads tags, kanban configs, custom fields, task lists, custom views and scene
 * field configs in parallel before selecting a task list. Selecting a list fetches a
 * stage-to-tasks map, copies it into the shared stages and tasks lists, and gives each task its
 * unique id string, its Tag objects and its scene field config. Rendering filters a snapshot of
 * tasks on a background thread, groups it per stage and draws it on the main thread. Socket-style
 * events and user actions change the in-memory lists and push into a refresh subject that is
 * debounced, so bursts of changes produce a single re-render. bindProject must run before the load
 * and event methods, most of which read project or projectState; onStart subscribes the refresh
 * stream and onDestroy completes it.
 */
package com.lanvaza.lanvaza.task;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.Analytics;

import com.lanvaza.domain.grayscale.GrayscaleFeatures;
import com.lanvaza.model.CustomField;
import com.lanvaza.model.Feature;
import com.lanvaza.model.KanbanConfig;
import com.lanvaza.model.KanbanConfigDelta;
import com.lanvaza.model.Project;
import com.lanvaza.model.Relation;
import com.lanvaza.model.Stage;
import com.lanvaza.model.Tag;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskCustomView;
import com.lanvaza.model.TaskFilterMethod;
import com.lanvaza.model.TaskList;
import com.lanvaza.model.permission.CustomTaskPermission;
import com.lanvaza.model.request.AddStageRequest;
import com.lanvaza.model.request.EditStageRequest;
import com.lanvaza.model.response.RelationResponse;
import com.lanvaza.model.response.TaskDelta;
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig;
import com.lanvaza.model.scenefieldconfig.SceneField;
import com.lanvaza.model.scrum.SmartGroup;
import com.lanvaza.permission.ProjectPermission;
import com.lanvaza.permission.task.TaskPermissionExpert;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.lanvaza.project.ProjectFeatureChecker;
import com.lanvaza.lanvaza.snapper.event.NewTaskCustomViewEvent;
import com.lanvaza.lanvaza.snapper.event.RemoveTaskCustomViewEvent;
import com.lanvaza.lanvaza.snapper.event.RemoveTaskEvent;
import com.lanvaza.lanvaza.snapper.event.UpdateTaskCustomViewEvent;
import com.lanvaza.lanvaza.snapper.event.UpdateTaskEvent;
import com.lanvaza.todo.R;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.utils.ValidationUtils;

import appcontext.AppContextHolder;

import app.core.ProjectGroup;
import app.core.TaskRepository;
import app.core.UserSettings;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.Maybe;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.javatuples.Pair;

import com.lanvaza.reactivex.RxSchedulers;

import static com.lanvaza.ReactiveUtils.logErrors;
import static com.lanvaza.utils.IterableKt.any;
import static com.lanvaza.utils.IterableKt.filter;
import static com.lanvaza.utils.IterableKt.findFirst;
import static com.lanvaza.utils.IterableKt.map;
import static schedulers.SchedulerProvider.mainThread;

public class TaskBoardPresenter extends BasePresenter {
    /**
     * Tag passed to logErrors on the board-loading streams.
     */
    private static final String TAG = "of";
    protected Project project;
    /**
     * Replaced wholesale by setTaskLists, so callers holding the old reference from getTaskLists
     * keep the previous list.
     */
    protected List<TaskList> taskLists = new ArrayList<>();
    protected List<TaskCustomView> customViews = new ArrayList<>();
    /**
     * Kept in the same order as currentTaskList's stage ids; insertStageAfter inserts into both at
     * one index and relies on this.
     */
    protected List<Stage> stages = new ArrayList<>();
    /**
     * Every task shown on the board, across all stages; filled by applyStageTaskMap and extended
     * by load-more pages and added-task events.
     */
    protected List<Task> tasks = new ArrayList<>();
    protected List<Tag> tags = new ArrayList<>();
    private List<KanbanConfig> kanbanConfigs = new ArrayList<>();
    protected List<CustomField> customFields = new ArrayList<>();
    protected List<ProjectSceneFieldConfig> sceneFieldConfigs = new ArrayList<>();
    /**
     * Maps a stage id to TRUE once a page shorter than 30 tasks came back for it; loadMoreTasks
     * skips flagged stages, and applyStageTaskMap clears the map on each full list load.
     */
    protected HashMap<String, Boolean> stageLoadFlags = new HashMap<>();
    protected ProjectFeatureChecker projectState;
    private Feature feature;
    /**
     * Overwritten from the project or user settings in bindProject and by setToast; saveSortMethod
     * sends it to the server.
     */
    private String sortMethod = "custom";
    protected ProjectPermission permission;
    private List<TaskFilterMethod> filterMethods = new ArrayList<>();
    /**
     * False between the start and the end of a task-list load, true otherwise.
     */
    protected boolean loaded;
    protected TaskListener view;
    /**
     * Serialized so onNext calls coming from different threads reach the debounce operator one at
     * a time; the payload object carries no data, only the signal.
     */
    private Subject<Object> refreshSubject = PublishSubject.create().toSerialized();
    protected TaskRepository taskRepository;
    protected ProjectGroup boardRepository;
    private TaskPermissionExpert taskPermission;
    /**
     * Set by bindProject, loadFirstTaskList and selectTaskList; addStage, insertStageAfter,
     * removeStage and isLastStage dereference it without a null check.
     */
    private TaskList currentTaskList; // 当前展示 Task 内容的列表


    public TaskBoardPresenter(TaskListener view) {
        this.view = view;
        this.taskRepository = new TaskRepository();
        this.boardRepository = new ProjectGroup();
        // The permission helper is created once with the token from BasePresenter and later given
        // the project and, per call, the task.
        this.taskPermission = new TaskPermissionExpert(getToken());
    }


    /**
     * The six loads run concurrently and the returned Completable finishes when all of them have
     * finished; four sources already have logErrors applied, and the list and custom-view streams
     * get it here after their values are dropped.
     */
    private Completable loadBoard(String projectId) {
        return Completable.mergeArray(
                loadTags(projectId),
                loadKanbanConfigs(projectId),
                loadCustomFields(projectId),
                loadTaskLists(project.get_id()).ignoreElements().compose(logErrors(TAG)),
                loadCustomViews(project.get_id()).ignoreElement().compose(logErrors(TAG)),
                loadSceneFieldConfigs(projectId)
        );
    }

    /**
     * A task without relations is never related; otherwise one relation pointing to this project
     * and this stage is enough.
     */
    private boolean isTaskRelatedToStage(final Stage stage, Task task) {
        return (task.getRelations() != null)
                && findFirst(task.getRelations(), relation -> isRelationInStage(stage, relation)) != null;
    }

    /**
     * Picks which scene field configs the board shows: for a custom application with a payload,
     * only configs whose id is in the smart group filter; for a custom application without a
     * payload, none, so isTaskVisible then hides every task; otherwise all loaded configs.
     */
    private void renderTasks() {
        boolean isCustomApp = Feature.isCustomApplication(feature);
        // 该类型看板显示的业务字段
        List<ProjectSceneFieldConfig> matched = isCustomApp
                ? feature.payload != null
                ? filter(sceneFieldConfigs, this::isInSmartGroup)
                : new ArrayList<>()
                : sceneFieldConfigs;
        // Filtering works on a copy, so main-thread changes to tasks while the computation thread
        // runs do not affect this pass.
        io.reactivex.Observable.fromIterable(new ArrayList<>(tasks))
                .filter(buildTaskFilter(matched, isCustomApp))
                .toList()
                .map(this::groupTasks)
                .subscribeOn(RxSchedulers.computation())
                .observeOn(mainThread())
                .subscribe(group -> renderBoard(matched, group));
    }

    @NonNull
    private Predicate<Task> buildTaskFilter(List<ProjectSceneFieldConfig> matched,
                                           boolean isCustomApp) {
        // Binds the chosen configs and the custom-application flag into the per-task visibility
        // test.
        return task -> isTaskVisible(isCustomApp, matched, task);
    }

    /**
     * Runs on every onResume; once all board data has loaded, loadFirstTaskList reselects the
     * current list, which reloads its tasks.
     */
    private void reloadBoard() {
        if (project != null && project.get_id() != null) {
            loadBoard(project.get_id()).observeOn(mainThread()).subscribe(this::loadFirstTaskList);
        }
    }

    private static Boolean isSameTask(Task currentTask, Task task) {
        return task.get_id().equals(currentTask.get_id());
    }

    /**
     * The progress bar is shown on subscribe and hidden on terminate, so it also goes away when
     * the load fails; rendering happens only on success.
     */
    private void loadTaskListData(@NonNull TaskList currentTaskList) {
        loadTasksForList(currentTaskList)
                .doOnSubscribe(this::startLoading)
                .doOnTerminate(this::hideLoading)
                .observeOn(mainThread())
                .subscribe(this::onTaskListLoaded);
    }

    /**
     * Accepts tasks whose isAncestor() is true and whose project id equals the bound project's,
     * the same test onTaskAdded applies.
     */
    private boolean isSubtaskOfProject(Task task) throws Exception {
        return task.isAncestor() && Objects.equals(project.get_id(), task.get_projectId());
    }

    private static Boolean isSameTaskId(Task simpleTask, Task task) {
        return task.get_id().equals(simpleTask.get_id());
    }

    /**
     * Local configs get every loaded custom field as a displayed SceneField, appended once and
     * rebound on later calls. Other configs only bind custom fields to entries they already list.
     * The list from getSceneField is changed in place, so the config is shared, mutated, by every
     * task that points to it.
     */
    private void attachSceneFields(Task task, ProjectSceneFieldConfig config) {
        if (config != null && config.getSceneField() != null) {
            List<SceneField> updatedFields = config.getSceneField();

            boolean isLocal = config.isLocal();
            for (CustomField current : customFields) {
                if (isLocal) {
                    // Local configs match by the id of the custom field already attached to a
                    // scene field; a match gets the fresh CustomField object, anything else is
                    // appended as a new displayed field.
                    SceneField existing = findFirst(updatedFields,
                            item -> item.getCustomField() != null
                                    && current.get_customfieldId().equals(item.getCustomField().get_customfieldId()));
                    if (existing != null) {
                        existing.setCustomField(current);
                        continue;
                    }
                    SceneField field = new SceneField();
                    field.setCustomField(current);
                    field.setDisplayed(true);
                    updatedFields.add(field);
                } else {
                    // Non-local configs match by the scene field's own custom field id; only the
                    // first match is updated and unknown custom fields are not added.
                    for (SceneField field : updatedFields) {
                        if (current.get_customfieldId().equals(field.get_customfieldId())) {
                            field.setCustomField(current);
                            break;
                        }
                    }
                }
            }

            // Writes back the same list instance that was modified above, then points the task at
            // the shared config.
            config.setSceneField(updatedFields);
            task.setSceneFieldConfig(config);
        }
    }

    /**
     * Skips a task whose id is already present; a new one is decorated with unique id, tags and
     * scene field before being stored.
     */
    private void addTaskIfAbsent(Task task) throws Exception {
        if (!any(tasks, simpleTask -> isSameTaskId(task, simpleTask))) {
            applyUniqueId(task);
            attachTags(task);
            applySceneField(task);
            tasks.add(task);
        }
    }

    /**
     * A task counts for a stage through its own stage id or through any relation into that stage
     * of this project, so one task can belong to several stages.
     */
    private Boolean belongsToStage(Stage stage, Task task) {
        return stage.get_id().equals(task.get_stageId()) || isTaskRelatedToStage(stage, task);
    }

    private void insertStageAfter(String prevId, Stage stage) throws Exception {
        // The new stage goes right after prevId: with ids [a, b, c] and prevId b, index is 2,
        // giving [a, b, new, c]; an unknown prevId gives -1 + 1 = 0 and puts the stage first.
        List<String> newStageIds = new ArrayList<>(Arrays.asList(currentTaskList.getStageIds()));
        int index = newStageIds.indexOf(prevId) + 1;
        newStageIds.add(index, stage.get_id());
        // The same index is used for the stages list, so the two stay aligned only if they matched
        // beforehand.
        stages.add(index, stage);
        currentTaskList.setStageIds(newStageIds.toArray(new String[newStageIds.size()]));
        // The view receives the previous stage id together with the newly created stage.
        view.renameStage(prevId, stage);
    }

    private List<Task> applySceneFields(List<Task> tasks) {
        for (Task task : tasks) {
            applySceneField(task);
        }
        return tasks;
    }

    private static Boolean isSameStage(Stage stage, Stage removedStage) {
        return removedStage.get_id().equals(stage.get_id());
    }

    private void removeStage(Stage stage) throws Exception {
        // Looks the stage up by id rather than by object, so a different instance for the same
        // stage is still removed.
        Stage current = findFirst(stages, item -> isSameStage(stage, item));
        if (current != null) {
            stages.remove(current);
        }
        List<String> stageIds = new ArrayList<>(Arrays.asList(currentTaskList.getStageIds()));
        stageIds.remove(stage.get_id());
        currentTaskList.setStageIds(stageIds.toArray(new String[0]));
        // The view is told which stage id went away before any reload.
        view.onTaskCopied(stage.get_id());
        // When the last stage is gone, loadFirstTaskList keeps the non-null currentTaskList and
        // reloads it from the server.
        if (stageIds.isEmpty()) {
            loadFirstTaskList();
        }
    }

    private List<Task> applyTagsToTasks(List<Task> tasks) {
        for (Task task : tasks) {
            attachTags(task);
        }
        return tasks;
    }

    private static Boolean matchesSceneFieldConfig(Task task, ProjectSceneFieldConfig config) {
        return config.get_id().equals(task.getSceneFieldConfigId());
    }

    private static boolean isTaskVisible(boolean isCustomApp,
                                        List<ProjectSceneFieldConfig> sceneFieldConfigs,
                                        Task task) throws Exception {
        // On a custom application board a task needs a config from the shown list with its config
        // id, in addition to not being archived.
        if (isCustomApp) {
            ProjectSceneFieldConfig current = findFirst(sceneFieldConfigs, config -> matchesSceneFieldConfig(task, config));
            return !task.isArchived() && current != null;
        }
        //在伪看板里，只过滤已归档数据
        return !task.isArchived();
    }

    private void setTags(List<Tag> tags) throws Exception {
        // Clears and refills instead of reassigning, so the tags list instance stays the same for
        // every holder.
        this.tags.clear();
        this.tags.addAll(tags);
    }

    private void setKanbanConfigs(List<KanbanConfig> configs) throws Exception {
        this.kanbanConfigs.clear();
        this.kanbanConfigs.addAll(configs);
    }

    private List<Task> applyUniqueIdPrefix(List<Task> tasks) {
        // Only runs when the project has task unique ids enabled and a non-empty prefix; prefix
        // ABC and unique id 12 give ABC-12.
        if (projectState != null && projectState.isTaskUniqueIdEnabled()) {
            String prefix = project.getUniqueIdPrefix();
            if (!ValidationUtils.isEmpty(prefix)) {
                for (Task task : tasks) {
                    task.setUniqueIdStr(prefix + "-" + task.getUniqueId());
                }
            }
        }

        return tasks;
    }

    private static int compareByPos(CustomField current, CustomField candidate) {
        // Ascending by position: positions 2 and 5 give -3, so the field at 2 sorts first.
        return (int) (current.getPos() - candidate.getPos());
    }

    /**
     * Decides whether the header offers switching between task lists and views.
     */
    private boolean isListModeEnabled() {
        if (project == null) {
            return false;
        }

        boolean isLightTaskBoard = feature != null && feature.isLightTaskBoard();

        // A light task board feature needs at least two task lists.
        if (isLightTaskBoard) {
            return taskLists != null && taskLists.size() > 1;
        }

        if (ProjectGroup.isLightProject(project)) {
            return false;
        }

        // The && binds tighter than ||, so this is false only when taskLists is null or both
        // taskLists and customViews are empty; one list and no views gives true.
        return !(taskLists == null || taskLists.isEmpty() && customViews.isEmpty());
    }

    private void setCustomFields(List<CustomField> customFields) throws Exception {
        // Sorts the incoming list in place before copying it into the field.
        Collections.sort(customFields, (current, candidate) -> compareByPos(current, candidate));
        this.customFields.clear();
        this.customFields.addAll(customFields);
    }

    private void setSceneFieldConfigs(List<ProjectSceneFieldConfig> configs) throws Exception {
        this.sceneFieldConfigs.clear();
        this.sceneFieldConfigs.addAll(configs);
    }

    private void subscribeRefresh() {
        // Events closer together than 350 ms are coalesced; only the last one of a burst triggers
        // renderTasks on the main thread.
        refreshSubject.debounce(350, TimeUnit.MILLISECONDS)
                .observeOn(mainThread())
                .subscribe(this::onRefreshEvent);
    }

    private void applyCustomViews(List<TaskCustomView> views) throws Exception {
        // The reference is replaced, not copied, so later event handlers edit the list the
        // repository returned.
        customViews = views;
        if (Feature.isCustomApplication(feature) && customViews != null) {
            for (TaskCustomView customView : customViews) {
                // Only the first global view is examined; the loop stops there whether or not a
                // smart group was present to rename it.
                if (customView.isGlobal()) {
                    // 自定义应用对应的默认视图名称/视图 filter 相关业务逻辑
                    if (feature.payload != null && feature.payload.smartGroup != null) {
                        SmartGroup smartGroup = feature.payload.smartGroup;
                        // Renames the view to the default board name formatted with the feature
                        // name and gives it the smart group's filter.
                        customView.setName(AppContextHolder.getInstance().getContext().getString(R.string.default_board_name, feature.name));
                        customView.setFilter(smartGroup.getFilter());
                    }
                    break;
                }
            }
        }
    }

    private void applyStageTaskMap(LinkedHashMap<Stage, List<Task>> stageTaskMap) throws Exception {
        // A full load resets tasks, stages and the load-more flags, so stages that were fully
        // loaded under the previous list can page again.
        tasks.clear();
        stages.clear();
        stageLoadFlags.clear();
        for (List<Task> data : stageTaskMap.values()) {
            tasks.addAll(data);
        }

        // Stage order is the LinkedHashMap's insertion order, which later drives grouping and
        // rendering order.
        stages.addAll(stageTaskMap.keySet());
        // Dereferences projectState, so bindProject must have run before any task list is loaded.
        if (projectState.isTaskUniqueIdEnabled()) {
            applyUniqueIdPrefix(tasks);
        }

        applyTagsToTasks(tasks);
        applySceneFields(tasks);
    }


    public void loadFirstTaskList() {
        // Does nothing until a project is bound and task lists are loaded.
        if (project == null || taskLists.isEmpty()) {
            return;
        }

        // Keeps an already chosen list, including one passed to bindProject, and only falls back
        // to the first list when none is set.
        if (currentTaskList == null) {
            currentTaskList = taskLists.get(0);
        }

        view.showTaskLists(taskLists);
        view.showCustomViews2(customViews);
        selectTaskList(currentTaskList);
    }

    private void setTaskLists(List taskLists) throws Exception {
        this.taskLists = taskLists;
    }


    public void onTaskUpdated(final UpdateTaskEvent event) {
        // Events for tasks not currently on the board are ignored and queue no refresh.
        Task task = findFirst(tasks, item -> isUpdatedTask(event, item));
        if (task != null) {
            TaskDelta taskDelta = event.getData();
            // The delta is merged into the stored object, then unique id, tags and scene field are
            // recomputed because the delta may have changed them.
            task.mergeUpdateData(event.getData());
            applyUniqueId(task);
            this.attachTags(task);
            this.applySceneField(task);
            // When the delta carries an archived value, the list is rebuilt with map so the
            // matching task's archived flag is set; isTaskVisible then drops archived tasks on the
            // next render.
            if (taskDelta.getArchived() != null) {
                tasks = map(tasks,
                        item -> applyArchivedDelta(taskDelta, item));
            }

            notifyRefresh();
        }
    }


    public boolean isLastStage(String stageId) {
        // Dereferences currentTaskList, so a list must be selected first.
        String[] stageLinkedList = currentTaskList.getStageIds();

        // True when there are no stage ids or no stage id given; otherwise true only when
        // isTaskListInvalid() holds and the id is the last one, so with ids [a, b, c] and a valid
        // list, c gives false.
        return stageLinkedList == null ||
                stageId == null ||
                (isTaskListInvalid() && stageId.equals(stageLinkedList[stageLinkedList.length - 1]));
    }

    public boolean isLightTaskBoard() {
        // Light when either the project itself is light or the feature marks a light task board.
        return ProjectGroup.isLightProject(project) || (feature != null && feature.isLightTaskBoard());
    }

    /**
     * 根据当前update，局部更新task数据， update数据含有archived字段
     */
    private static Task applyArchivedDelta(TaskDelta taskDelta, Task item) {
        // Tasks other than the one named in the delta pass through unchanged.
        if (item.get_id().equals(taskDelta.get_id())) {
            item.setArchived(taskDelta.getArchived());
        }
        return item;
    }


    private static Boolean isUpdatedTask(final UpdateTaskEvent event, Task task) {
        return task.get_id().equals(event.getTaskId());
    }

    /**
     * 自定义视图删除监听
     *
     * @param customViewRemovedEvent 视图删除事件
     */
    public void onTaskCustomViewRemoved(RemoveTaskCustomViewEvent customViewRemovedEvent) {
        // A null event, or one without an id, leaves the views untouched.
        String taskCustomViewId = customViewRemovedEvent == null ? null : customViewRemovedEvent.getTaskCustomViewId();
        if (!ValidationUtils.isEmpty(taskCustomViewId)) {
            TaskCustomView current = findFirst(customViews, view -> hasViewId(taskCustomViewId, view));
            // When no view has the id, current is null, nothing is removed and the view is not
            // redrawn.
            boolean removed = customViews.remove(current);
            if (view != null && removed) {
                view.showCustomViews2(customViews);
            }
        }
    }

    private static Boolean hasViewId(String taskCustomViewId, TaskCustomView view) {
        return Objects.equals(view.getId(), taskCustomViewId);
    }

    private Boolean isInSmartGroup(ProjectSceneFieldConfig config) {
        // Reads payload.smartGroup directly; renderTasks calls this only after checking that
        // payload is non-null.
        return feature.payload.smartGroup.getFilter().contains(config.get_id());
    }

    private List groupTasks(List tasks) throws Exception {
        // Groups against the stages list as it is at the moment the background mapping runs.
        return groupTasksByStage(tasks, stages);
    }

    private void renderBoard(List configs, List groups) throws Exception {
        // Shows loading while the stage columns are appended one by one.
        view.showLoading();
        List<Task> shownTasks = new ArrayList<>();
        for (Pair pair : (List<Pair>) groups) {
            view.appendStageTasks(pair);
            // Collects the tasks of every column; a task placed in two stages through relations is
            // added twice.
            shownTasks.addAll((Collection) pair.getValue1());
        }
        // The view also learns whether only one scene field config applies to the shown tasks.
        view.showTasksWithFields(shownTasks, configs, ProjectGroup.isSingleSceneConfig(configs));
        view.showFilterMethods(filterMethods);
        view.hideLoading();
    }

    private void appendStageTasks(Stage stage, List stageTasks) throws Exception {
        // 少于一页时视为该 stage 已全部加载
        if (stageTasks.size() < 30) {
            stageLoadFlags.put(stage.get_id(), Boolean.TRUE);
        }
        // Empty pages only set the flag; nothing is appended or sent to the view.
        if (!stageTasks.isEmpty()) {
            tasks.addAll(stageTasks);
            view.showStageTasks(new Pair<>(stage, stageTasks));
        }
    }

    /**
     * 加载更多任务
     *
     * @param listPosition  用于加载更多page
     */
    public void loadMoreTasks(Stage stage, int listPosition) {
        // A null stage or a fully loaded one requests nothing.
        if (stage == null || Objects.equals(stageLoadFlags.get(stage.get_id()), true)) {
            return;
        }
        // Requests 30 tasks of the stage starting from listPosition, then adds unique ids and
        // tags; scene fields are not applied to these pages.
        taskRepository.getTaskPageList(stage.get_id(), 30, listPosition)
                .map(this::prepareTasks)
                .map(this::applyTagsToTasks)
                .observeOn(mainThread())
                .subscribe(tasks -> appendStageTasks(stage, tasks));
    }

    /**
     * 验证当前 tasklist 是否已经损坏
     */
    public boolean isTaskListInvalid() {
        // No selected list counts as invalid too.
        return currentTaskList == null || taskRepository.isLastStageLocked(currentTaskList);
    }

    public void refreshTask(String taskId) {
        // The fetched task goes through onTaskAdded; if a task with the same id is already on the
        // board, this copy is not stored but a refresh is still queued.
        taskRepository.getTaskByIdOnly(taskId)
                .observeOn(mainThread())
                .map(this::applySceneField)
                .map(this::attachTags)
                .map(this::applyUniqueId)
                .subscribe(this::onTaskAdded);
    }

    private List prepareTasks(List tasks) throws Exception {
        // Reads projectState without a null check, unlike applyUniqueIdPrefix.
        return projectState.isTaskUniqueIdEnabled() ? applyUniqueIdPrefix(tasks) : tasks;
    }

    /**
     * 选中某个 TaskList 进行渲染
     */
    public void selectTaskList(TaskList taskListIntent) {
        // Needs a bound project and a non-null list.
        if (project == null || taskListIntent == null) {
            return;
        }

        // Filters of the previous list are dropped before the new list renders.
        filterMethods.clear();

        currentTaskList = taskListIntent;

        // Passes the list title and whether list switching applies, using isListModeEnabled.
        view.updateTaskCompletion(currentTaskList.getTitle(), isListModeEnabled());

        loadTaskListData(currentTaskList);
    }

    public void setPriorityPrivileges(CustomTaskPermission permissionBean) {
        // Stores only the priority part of the given permission bean on the shared expert.
        taskPermission.setPriorityPrivilegesBean(permissionBean.getPriorityPrivileges());
    }

    public Task applySceneField(Task task) {
        // The config whose id equals the task's config id wins and stops the loop; when there is
        // none, the last default config seen is used, so configs [d1 default, x, d2 default] with
        // no match give d2.
        ProjectSceneFieldConfig currentFieldConfig = null;
        ProjectSceneFieldConfig defaultFieldConfig = null;
        for (ProjectSceneFieldConfig config : this.sceneFieldConfigs) {
            if (config.get_id().equals(task.getSceneFieldConfigId())) {
                currentFieldConfig = config;
                break;
            }
            if (config.isDefault()) {
                defaultFieldConfig = config;
            }
        }

        // Null when the task has no matching config and no default exists; then neither scene
        // fields nor priority config are touched.
        ProjectSceneFieldConfig config = currentFieldConfig != null ? currentFieldConfig : defaultFieldConfig;
        attachSceneFields(task, config);

        if (config != null) {
            // Applies the config's priority settings to the task.
            TaskRepository.applyPriorityConfig(task, config.getTaskPriorityConfig());
        }
        return task;
    }


    private List<Pair<Stage, List<Task>>> groupTasksByStage(@NonNull List<Task> tasks, @NonNull List<Stage> stages) {
        // Produces one pair per stage, in stage order, including stages with no tasks.
        List<Pair<Stage, List<Task>>> taskForStage = new ArrayList<>();
        for (Stage stage : stages) {
            List<Task> stageTasks = filter(tasks, task -> belongsToStage(stage, task));
            taskForStage.add(new Pair<>(stage, stageTasks));

        }
        return taskForStage;
    }

    public void onTaskAdded(Task task) {
        // Ignores null tasks, tasks whose isAncestor() is false and tasks of other projects;
        // project must already be bound.
        if (task == null || !task.isAncestor() || !Objects.equals(project.get_id(), task.get_projectId())) {
            return;
        }
        // A duplicate id keeps the existing task object as it is.
        if (!any(tasks, item -> isSameTask(task, item))) {
            applyUniqueId(task);
            attachTags(task);
            applySceneField(task);
            tasks.add(task);
        }

        // Queued whether or not the task was new.
        notifyRefresh();
    }

    private void updateTaskListView(List<TaskList> taskLists) throws Exception {
        view.showTaskLists(taskLists);
    }

    private Boolean isRelationInStage(Stage stage, Relation relation) {
        // A relation matches only when both its project and its stage match.
        return relation.getProjectId().equals(project.get_id())
                && relation.getStageId().equals(stage.get_id());
    }

    public Task attachTags(Task task) {
        // Tasks without tag ids keep whatever tags they had.
        if (task != null && task.getTagIds() != null) {
            List<Tag> targetTags = new ArrayList<>();
            String[] tagIds = task.getTagIds();
            for (String tagId : tagIds) {
                // Tags stay in tag id order; an id with no loaded tag adds a null entry, because
                // findTagById returns null for it.
                targetTags.add(findTagById(tagId));
            }

            task.setTags(targetTags);
        }
        return task;
    }

    /**
     * Success handler for updateTaskFieldInProject; the response is not used.
     */
    private static void onRelationResponse(RelationResponse response) throws Exception {
    }

    public void setCustomViews(List<TaskCustomView> customViews) {
        // Replaces the list reference without redrawing the view.
        this.customViews = customViews;
    }

    public void addTasks(final List<Task> tasks) {
        if (tasks == null || tasks.isEmpty()) {
            return;
        }

        // Runs synchronously on the caller's thread; every accepted task is added if absent, and a
        // single refresh is queued when the stream completes.
        io.reactivex.Observable.fromIterable(tasks)
                .filter(this::isSubtaskOfProject)
                .doOnNext(this::addTaskIfAbsent)
                .doOnComplete(this::notifyRefresh)
                .subscribe();
    }

    private static void logError(Throwable throwable) throws Exception {
        // Logs under its own tag rather than TAG.
        LogUtils.error("taskBoardPresenter", throwable, throwable);
    }

    public void updateTaskWeight(String taskId, float weight) {
        // Sends the new rank; the local task list is not changed here, so any reorder comes from a
        // later update event.
        taskRepository.updateTaskRank(taskId, weight)
                .observeOn(mainThread())
                .subscribe();
    }

    private static Boolean isSameKanbanConfig(final KanbanConfigDelta kanbanConfigDelta, KanbanConfig item) {
        return Objects.equals(item.getId(), kanbanConfigDelta.getId());
    }

    public void updateStageName(String stageId, String newTitle) {
        // An empty stage id sends no request.
        if (ValidationUtils.isEmpty(stageId)) {
            return;
        }
        EditStageRequest editStageRequest = new EditStageRequest();
        editStageRequest.setName(newTitle);
        taskRepository.editStage(stageId, editStageRequest)
                .observeOn(mainThread())
                .subscribe(this::replaceStage);
    }


    public void addStage(String prevId, String name) {
        AddStageRequest addStageRequest = new AddStageRequest();
        // Reads the current list id, so a list must be selected; the new stage is placed after
        // prevId.
        addStageRequest.set_tasklistId(currentTaskList.get_id());
        addStageRequest.set_prevId(prevId);
        addStageRequest.setName(name);
        taskRepository.addStage(addStageRequest)
                .observeOn(mainThread())
                .subscribe(stage -> insertStageAfter(prevId, stage));

    }

    private Completable loadTags(String orgId) {
        // Loads the tags for the project id loadBoard passes and stores them through setTags.
        return taskRepository.listTagsByProject(orgId)
                .doOnNext(this::setTags).ignoreElements()
                .compose(logErrors(TAG));
    }

    public void onCustomViewUpdated(UpdateTaskCustomViewEvent customViewEvent) {
        // Only replaces a view whose id is already present; an unknown view is not added.
        TaskCustomView customView = customViewEvent == null ? null : customViewEvent.getTaskCustomView();
        if ((customView != null) && (this.project != null)) {
            for (int i = 0; i < customViews.size(); i++) {
                if (Objects.equals(customViews.get(i).getId(), customView.getId())) {
                    customViews.set(i, customView);
                    if (view != null) {
                        view.showCustomViews2(customViews);
                    }
                    break;
                }
            }
        }
    }

    private static Boolean isSameCustomView(final TaskCustomView customView, TaskCustomView item) {
        return Objects.equals(item.getId(), customView.getId());
    }

    public void updateTaskFlag(String taskId, boolean isDone) {
        // The server's task delta is handed straight to the view; the local tasks list is not
        // changed here.
        taskRepository.setTaskDoneDelta(isDone, taskId)
                .observeOn(mainThread())
                .subscribe(view::applyTaskDelta);
    }

    public Task applyUniqueId(Task task) {
        // Same rule as applyUniqueIdPrefix, applied to a single task and returning it for use in
        // map chains.
        if (projectState != null && projectState.isTaskUniqueIdEnabled()) {
            String uniqueIdPrefix = project.getUniqueIdPrefix();
            if (!ValidationUtils.isEmpty(uniqueIdPrefix)) {
                task.setUniqueIdStr(uniqueIdPrefix + "-" + task.getUniqueId());
            }
        }
        return task;
    }

    public void setToast(String newSort) {
        // Empty values leave the current sort untouched.
        if (ValidationUtils.isEmpty(newSort)) {
            return;
        }

        // Only stored locally and shown; saveSortMethod is what sends it.
        sortMethod = newSort;
        view.showMessage(sortMethod);
    }

    private void applySortMethod() throws Exception {
        // Which tip text is shown depends on the grayscale feature flag; the project copy is then
        // updated so later reads of getSortMethod on it match.
        ToastUtils.showToastRes(GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.task_sort_tips2 : R.string.task_sort_tips);
        project.setSortMethod(sortMethod);
    }

    private void replaceStage(Stage stage) throws Exception {
        // Finds the old entry through indexOf, so the returned stage must equal the stored one for
        // the lookup to succeed.
        stages.set(stages.indexOf(stage), stage);
        view.showStage(stage);
    }


    public void saveSortMethod() {
        // Without a bound project nothing is saved.
        if (project == null) {
            return;
        }

        // Sends the sort method for the project; applySortMethod runs on the main thread after
        // success.
        boardRepository.updateProjectMemberRole(project.get_id(), sortMethod)
                .observeOn(mainThread())
                .subscribe(this::applySortMethod);
    }

    private Completable loadKanbanConfigs(String orgId) {
        // Stores the configs through setKanbanConfigs, which keeps the same list instance used by
        // getKanbanConfig.
        return boardRepository.getKanbanConfigs(orgId)
                .doOnSuccess(this::setKanbanConfigs).ignoreElement()
                .compose(logErrors(TAG));

    }

    private String getCustomViewType() {
        // Custom applications with a payload ask for views typed by their smart group; every other
        // board asks for custom views.
        if (Feature.isCustomApplication(feature) && feature.payload != null) {
            return TaskCustomView.typeOf(feature.payload.smartGroup);
        }
        return "custom";
    }

    public Feature getFeature() {
        return feature;
    }

    public List<TaskFilterMethod> getFilterMethods() {
        return filterMethods;
    }

    public void updateTaskField(Task task, String field, Float intValue) {
        // A task already related to this project is updated through the project relation with null
        // as the value argument; otherwise intValue is passed to convertToSubTask and the
        // resulting delta goes to the view.
        if (TaskRepository.hasRelationToProject(task, project.get_id())) {
            taskRepository.updateTaskFieldInProject(task.get_id(), project.get_id(), field, null)
                    .observeOn(mainThread())
                    .subscribe(TaskBoardPresenter::onRelationResponse, throwable -> logError(throwable));
        } else {
            taskRepository.convertToSubTask(task.get_id(), field, null, intValue)
                    .observeOn(mainThread())
                    .subscribe(view::applyTaskDelta);
        }
    }

    public void createTask(Stage stage) {
        if (stage == null) {
            return;
        }
        // Without permission to post tasks the user only sees a prompt, and no event is tracked.
        if (permission == null || !permission.canTaskPost()) {
            view.onPrompt(R.string.permission_post);
        } else {
            // Tracks the same create-task event with type light for light task boards and new
            // agile otherwise.
            if (feature != null && feature.isLightTaskBoard()) {
                Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_task_list)
                        .putResource(R.string.a_eprop_control, R.string.a_act_create_task)
                        .putResource(R.string.a_eprop_type, R.string.a_type_light)
                        .track(R.string.a_event_add_content);
            } else {
                Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_task_list)
                        .putResource(R.string.a_eprop_control, R.string.a_act_create_task)
                        .putResource(R.string.a_eprop_type, R.string.a_type_new_agile)
                        .track(R.string.a_event_add_content);
            }
            // The view opens task creation for the project, the current list and the chosen stage.
            view.onStageSelected(project, currentTaskList, stage);
        }
    }

    private void onRefreshEvent(Object change) throws Exception {
        // Each debounced refresh re-renders every task from the stored lists.
        LogUtils.debug("subscribeTaskSocketEvent", "render view");
        renderTasks();
    }

    private Completable loadCustomFields(String orgId) {
        return boardRepository.getCustomFields(orgId)
                .doOnNext(this::setCustomFields).ignoreElements()
                .compose(logErrors(TAG));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribed on each onStart, after BasePresenter's own start work.
        subscribeRefresh();
    }

    public void bindProject(Project project, TaskList taskListIntent, Feature feature) {
        // A null project leaves all earlier state in place.
        if (project == null) {
            return;
        }

        this.project = project;
        this.feature = feature;

        // permission
        taskPermission.setProject(this.project);

        // Light projects take the sort from user settings when it is not blank; other projects
        // take the project's sort when it is set; otherwise the previous value stays.
        if ("light".equals(this.project.getNormalType())) {
            UserSettings uCenter = new UserSettings();
            String lightProjectTaskSort = uCenter.getLightProjectTaskSort();
            if (!ValidationUtils.isBlank(lightProjectTaskSort)) {
                sortMethod  = lightProjectTaskSort;
            }
        } else {
            if (this.project.getSortMethod() != null) {
                sortMethod = this.project.getSortMethod();
            }
        }

        // privilege
        this.permission = new ProjectPermission(this.project);

        // project feature
        projectState = new ProjectFeatureChecker();
        // The feature checker is created per bind and later tells whether unique ids are shown.
        projectState.setProject(this.project);

        // May be null, in which case loadFirstTaskList later picks the first loaded list.
        this.currentTaskList = taskListIntent;
    }

    public void deleteStage(Stage stage) {
        // The stage itself must be non-null, since its id is read before any check.
        if (ValidationUtils.isEmpty(stage.get_id())) {
            return;
        }
        taskRepository.onStageDelete(stage)
                .observeOn(mainThread())
                .subscribe(() -> removeStage(stage));
    }

    private Single<List<TaskCustomView>> loadCustomViews(String orgId) {
        // The view type depends on the feature, so bindProject must have set it first.
        String type = getCustomViewType();
        return taskRepository.getTaskCustomViews(orgId, type).doOnSuccess(this::applyCustomViews);
    }

    public void onDestroy() {
        // Completing the subject ends the debounced refresh subscription from onStart.
        refreshSubject.onComplete();
        StageBundleSessionStore.INSTANCE.clear();
    }

    private Completable loadTasksForList(@NonNull TaskList taskListIntent) { // 保证参数 taskList 不为 null
        // cache() lets the session store and this Completable share one request instead of
        // fetching the map twice.
        Maybe resultObervable = taskRepository
                .getStageTaskMap(taskListIntent, 30, project).cache();
        // The session store gets the same cached Maybe, so other readers see the result of this
        // load.
        StageBundleSessionStore.INSTANCE.setSource(resultObervable);
        return resultObervable.doOnSuccess((Consumer<LinkedHashMap>) this::applyStageTaskMap).ignoreElement();
    }


    public void setFilterMethods(List<TaskFilterMethod> filterMethods) {
        // A null list keeps the previous filters.
        if (filterMethods == null) {
            return;
        }
        this.filterMethods = filterMethods;
        view.showFilterMethods(this.filterMethods);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads all board data every time the screen resumes.
        reloadBoard();
    }


    private Completable loadSceneFieldConfigs(String orgId) {
        // Asks for task scene field configs of the project and stores them through
        // setSceneFieldConfigs.
        return boardRepository.getSceneFieldConfigs(orgId, "task", false, true,false)
                .doOnNext(this::setSceneFieldConfigs)
                .ignoreElements()
                .compose(logErrors(TAG));
    }

    public String getCurrentTaskListId() {
        return currentTaskList == null ? null : currentTaskList.get_id();
    }

    public List<ProjectSceneFieldConfig> getSceneFieldConfigs() {
        return sceneFieldConfigs;
    }

    @Nullable
    public KanbanConfig getKanbanConfig(final String configId) {
        // Returns null when no loaded config matches, as the annotation states.
        return boardRepository.findKanbanConfig(configId, kanbanConfigs);
    }

    public void onCustomViewAdded(NewTaskCustomViewEvent customViewEvent) {
        TaskCustomView customView = customViewEvent == null ? null : customViewEvent.getTaskCustomView();
        // Adds only views of the bound project that are not already present by id.
        if ((customView != null) && this.project != null &&
                Objects.equals(project.get_id(), customView.get_projectId())
                && !any(customViews, view -> isSameCustomView(customView, view))) {
            customViews.add(customView);
            if (view != null) {
                view.showCustomViews2(customViews);
            }
        }

    }


    private io.reactivex.Observable<List<TaskList>> loadTaskLists(String orgId) {
        // Each emitted set of lists replaces taskLists before subscribers see it.
        return this.taskRepository.getTaskLists(orgId)
                .doOnNext(this::setTaskLists);
    }

    private void onTaskListLoaded() throws Exception {
        // Hides the view's loading state before the first render of the newly loaded tasks.
        view.hideLoading();

        renderTasks();
    }

    private void startLoading(Disposable disposable) throws Exception {
        // Runs on subscribe of a task-list load, before any network result.
        loaded = false;
        view.showProgressBar();
    }

    private void hideLoading() throws Exception {
        // Runs on success or error of the load.
        view.dismissProgressBar();
        loaded = true;
    }


    public List<TaskList> getTaskLists() {
        return taskLists;
    }

    public void onKanbanConfigUpdated(final KanbanConfigDelta kanbanConfigDelta) {
        if (kanbanConfigDelta != null) {
            // Only configs already loaded are merged; a delta for an unknown id is ignored.
            KanbanConfig kanbanConfig = findFirst(kanbanConfigs, config -> isSameKanbanConfig(kanbanConfigDelta, config));
            if (kanbanConfig != null) {
                kanbanConfig.mergeUpdateDelta(kanbanConfigDelta);
                notifyRefresh();
            }
        }
    }

    public String getSortMethod() {
        // Never returns null; a null sort becomes the empty string.
        return sortMethod == null ? "" : sortMethod;
    }

    public List<TaskCustomView> getCustomViews() {
        return customViews;
    }

    private void notifyRefresh() {
        // A fresh object is emitted each time; subscribers only need the signal.
        refreshSubject.onNext(new Object());
    }

    public ProjectPermission getProjectPermission() {
        return permission;
    }

    public void createTaskInFirstStage() {
        // Throws IndexOutOfBoundsException when no stages are loaded.
        createTask(stages.get(0));
    }

    public void refreshTaskLists() {
        // Reads project without a null check; only the view's list of task lists is redrawn.
        loadTaskLists(project.get_id())
                .observeOn(mainThread())
                .subscribe(this::updateTaskListView);
    }

    public void openTaskList() {
        // Does nothing until a list is selected.
        if (currentTaskList != null) {
            view.showTaskList2(currentTaskList);
        }
    }

    public Project getProject() {
        return project;
    }

    public TaskPermissionExpert getTaskPermission(Task task) {
        // One expert instance is shared, so each call re-targets it and earlier callers then see
        // the newest task.
        taskPermission.setTask(task);
        return taskPermission;
    }

    public void onKanbanConfigAdded(KanbanConfig kanbanConfig) {
        // Configs of other projects are ignored; kanbanConfig itself must be non-null.
        if (project != null && project.get_id().equals(kanbanConfig.getProjectId())) {
            kanbanConfigs.add(kanbanConfig);
            notifyRefresh();
        }
    }

    private Tag findTagById(String tagId) {
        // Null, empty or missing ids and an empty tag list all give null.
        if (tags == null || tags.isEmpty() || ValidationUtils.isEmpty(tagId)) {
            return null;
        }
        for (Tag tag : tags) {
            if (tag.get_id().equals(tagId)) {
                return tag;
            }
        }

        return null;
    }

    void onTaskRemoved(final RemoveTaskEvent taskRemovedEvent) {
        Task task = taskRemovedEvent != null ? taskRemovedEvent.getTask() : null;
        if (task != null) {
            // List.remove relies on Task equality with the event's task object; a refresh is
            // queued only when something was removed.
            boolean isTaskRemoved = tasks.remove(task);
            if (isTaskRemoved) {
                notifyRefresh();
            }
        }
    }

}
