/*
 * Presents a project's sprint board. It loads sprints, tags, custom fields and scene configs in
 * parallel, and only then loads the tasks of the project's "sprint" smart group, binding each task
 * to those lookups. When a sprint is selected, its tasks are split into flow-status columns of
 * sprintSceneConfig. When no sprint is selected, all tasks are grouped by sprint into in-sprint,
 * out-of-sprint and completed lists. The loaded and selected state is kept in fields and shared by
 * both modes and by the event handlers. Those handlers change the cached lists and then request a
 * debounced re-render of whichever mode is showing, so onStart must run first to subscribe that
 * render pipeline.
 */
package com.lanvaza.lanvaza.scrum;

import com.lanvaza.logic.ProjectDataSource;
import com.lanvaza.logic.TaskHelper;
import app.core.RolePermissions;
import com.lanvaza.permission.TaskInfo;
import com.lanvaza.model.CustomField;
import com.lanvaza.model.Project;
import com.lanvaza.model.Tag;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskFilterMethod;
import com.lanvaza.model.permission.CustomTaskPermission;
import com.lanvaza.model.request.AddTaskFlowStatusRequest;
import com.lanvaza.model.request.EditTaskFlowStatusRequest;
import com.lanvaza.model.response.ProjectSceneConfigDelta;
import com.lanvaza.model.response.TaskDelta;
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig;
import com.lanvaza.model.scenefieldconfig.SceneField;
import com.lanvaza.model.scrum.SmartGroup;
import com.lanvaza.model.scrum.Sprint;
import com.lanvaza.model.scrum.SprintDelta;
import com.lanvaza.model.taskflow.TaskFlowStatus;
import com.lanvaza.utils.Logger;
import com.lanvaza.utils.CollectionUtils;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.reactivex.RxSchedulers;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.lanvaza.snapper.event.ChangeSprintEvent;
import com.lanvaza.lanvaza.snapper.event.NewSprintEvent;
import com.lanvaza.lanvaza.snapper.event.NewTaskEvent;
import com.lanvaza.lanvaza.snapper.event.RemoveSprintEvent;
import com.lanvaza.lanvaza.snapper.event.RemoveTaskEvent;
import com.lanvaza.lanvaza.snapper.event.RemoveTasksEvent;
import com.lanvaza.lanvaza.snapper.event.UpdateTaskEvent;
import com.lanvaza.lanvaza.task.TaskSprintGroup;

import io.reactivex.subjects.Subject;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.javatuples.Pair;

/**
 * The display mode depends on selectedSprint: null means the sprint-group list, anything else
 * means the column board of that sprint.
 */
public class SprintPresenter extends BasePresenter {

    private SprintView view;

    private Project project;

    protected ProjectDataSource taskApi;
    protected TaskHelper taskService;

    /**
     * Set true by the first finished render in either mode. onStart uses it to choose between a
     * full load and redrawing cached state, and isNoSprintSelected requires it.
     */
    protected boolean loaded;

    /**
     * Board columns of the selected sprint, one pair per flow status of sprintSceneConfig in that
     * config's order. It is kept so onStart and updateSceneFieldConfig can redraw without
     * refetching.
     */
    private List<Pair<TaskFlowStatus, List<Task>>> flowStatusGroups;
    /**
     * The sprints whose status is "active", in server order. The first one becomes the default
     * selection and the fallback when the selected sprint goes away.
     */
    private List<Sprint> activeSprints;
    /**
     * The last result of buildSprintGroups shown in group mode. loadCompletedTasks later replaces
     * the tasks of its "complete" group in place.
     */
    private List<TaskSprintGroup> sprintGroups;
    private Sprint selectedSprint;

    protected List<Tag> tags = new ArrayList<>();
    protected List<CustomField> customFields = new ArrayList<>();
    protected List<ProjectSceneFieldConfig> sceneFieldConfigs = new ArrayList<>();

    /**
     * Sort key handed to TaskHelper.sortTasks in buildSprintGroups. The board path does not read
     * it.
     */
    protected String groupType = "custom";
    /**
     * In group mode these filter the task lists. In board mode an entry with method
     * "filter_task_config" is removed and used to switch sprintSceneConfig instead.
     */
    protected List<TaskFilterMethod> filterMethods = new ArrayList<>();

    protected List<Sprint> sprints = new ArrayList<>();
    /**
     * Holds the tasks fetched from the sprint smart group plus tasks added by events.
     * onTaskUpdated reassigns this field to the result of a map over it.
     */
    protected List<Task> tasks = new ArrayList<>();
    // ids of the loaded tasks that are ancestors of other tasks
    private Set<String> ancestorTaskIds = new HashSet<>();

    // scene config whose flow statuses make up the board columns
    protected ProjectSceneFieldConfig sprintSceneConfig;
    /**
     * A single instance shared by every permission check. getPermissionFor and canEditTask set its
     * task first, so the returned object only reflects the last task passed. It stays null until
     * onStart runs with a non-null project.
     */
    protected TaskInfo taskPermission;

    /**
     * cache all configs
     */
    private List<ProjectSceneFieldConfig> allSceneFieldConfigs = new ArrayList<>();
    private RolePermissions rolePermissions;

    // refresh subject to schedule delayed refresh of all tasks
    private Subject<Object> refreshSubject = io.reactivex.subjects.PublishSubject.create().toSerialized();
    /**
     * Ensures the debounced render pipeline is subscribed only once, however often onStart is
     * called.
     */
    private boolean refreshScheduled;

    /**
     * The project's smart group of type "sprint", found in fetchSprintTasks. While it is null no
     * tasks are fetched, and loadCompletedTasks needs its id.
     */
    private SmartGroup sprintSmartGroup;

    /**
     * Only the collections are prepared here; all loading starts in onStart.
     */
    public SprintPresenter(SprintView view, Project project) {
        this.view = view;
        this.project = project;
        this.taskApi = new ProjectDataSource();
        this.taskService = new TaskHelper();
        this.flowStatusGroups = new ArrayList<>();
        this.activeSprints = new ArrayList<>();
        this.sprintGroups = new ArrayList<>();
    }

    /**
     * loadTasks compares this id with each task's sprint id, so with no sprint selected only tasks
     * carrying "all_work_item_id" would match.
     */
    public String getCurrentSprintId() {
        return selectedSprint == null ? "all_work_item_id" : selectedSprint.get_id();
    }

    /**
     * This stays false until the first render, even though selectedSprint is null then. Until
     * then, setGroupType, updateFilterMethods and the sprint event handlers take their board-mode
     * branch.
     */
    public boolean isNoSprintSelected() {
        return loaded && selectedSprint == null;
    }

    public List<Sprint> getActiveSprints() {
        return activeSprints;
    }

    public Project getProject() {
        return project;
    }

    @Override
    public void onStart() {
        // On the first start a full load runs. On later starts the cached groups or columns are
        // redrawn without any network call.
        super.onStart();
        if (!refreshScheduled) {
            refreshScheduled = true;
            scheduleRefresh();
        }
        if (!loaded) {
            if (project != null) {
                // The permission object is bound to the current user and project. Role permissions
                // are wrapped only when the role and its permission array are both non-null.
                taskPermission = new TaskInfo(getCurrentUserId());
                taskPermission.setProject(project);
                if (project.getRole() != null) {
                    if (project.getRole().getPermissions() != null) {
                        rolePermissions = new RolePermissions(new ArrayList<>(Arrays.asList(project.getRole().getPermissions())));
                    }
                }
                // The load ends in selectDefaultSprint, so the first screen is the first active
                // sprint's board or, when there is none, the group list.
                loadProjectData(project.get_id());
            }
        } else {
            // On a redraw, columns are cleared and the cached pairs are re-added one at a time on
            // the main thread.
            view.setSprintTitle(selectedSprint == null ? "" : selectedSprint.getName());
            if (isNoSprintSelected()) {
                view.showSprintGroups(sprintGroups);
            } else {
                view.clearFlowStatusGroups();
                Observable.fromIterable(flowStatusGroups)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .doOnError(this::handleError)
                        .doOnNext(view::addFlowStatusGroup)
                        .subscribe(RxSchedulers.defaultObserver());
            }
        }
    }

    /**
     * Refetches everything like loadProjectData, but always finishes in group mode through
     * resetSprint instead of choosing a default sprint.
     */
    public void loadData() {
        fetchProjectData(project.get_id())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnError(this::handleError)
                .doOnComplete(this::resetSprint)
                .subscribe(RxSchedulers.defaultObserver());
    }

    /**
     * The first active sprint is selected and its board built; with no active sprint the view
     * falls back to the group list. In both cases the active sprint list is shown afterwards.
     */
    private void selectDefaultSprint() {
        if (!activeSprints.isEmpty()) {
            selectedSprint = activeSprints.get(0);
            selectSprint(selectedSprint);
        } else {
            resetSprint();
        }
        view.showActiveSprints(activeSprints);
    }

    public void clearFilterMethods() {
        filterMethods.clear();
    }

    /**
     * Entering group mode passes refresh true, so the view also receives the complete task list
     * through onTasksLoaded.
     */
    public void resetSprint() {
        selectedSprint = null;
        view.setSprintTitle("");
        refreshSprintGroups(true);
    }

    /**
     * Both subscribeOn and observeOn use the main thread, so buildSprintGroups runs there too. The
     * refresh flag only decides whether onTasksLoaded is sent, with false marking group mode; the
     * cached sprintGroups are always replaced and shown.
     */
    private void refreshSprintGroups(boolean refresh) {
        Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            emitter.onNext(buildSprintGroups());
            emitter.onComplete();
        }).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(sprintGroupTypeRxGroup -> {
                    loaded = true;
                    if (refresh) view.onTasksLoaded(tasks, sceneFieldConfigs, false);
                    sprintGroups.clear();
                    sprintGroups.addAll(sprintGroupTypeRxGroup);
                    view.showSprintGroups(sprintGroupTypeRxGroup);
                })
                .subscribe(RxSchedulers.defaultObserver());
    }

    /**
     * The result is one "inSprint" group per non-complete sprint in sprints order, then one
     * "outOfSprint" group and one "complete" group. Tasks are first reduced to non-archived ones
     * matching filterMethods, then sorted by groupType, so every group keeps that sort order.
     */
    protected List<TaskSprintGroup> buildSprintGroups() {
        List<Task> filteredTasks = CollectionUtils.filter(CollectionUtils.filter(tasks, task -> !task.isArchived()),
                task -> TaskHelper.matchesFilters(task, filterMethods));
        List<TaskSprintGroup> groups = new ArrayList<>();
        // Every sprint, completed ones included, gets an empty list up front. The local map hides
        // the sprintGroups field inside this method.
        Map<String, ArrayList<Task>> sprintGroups = new LinkedHashMap<>(); // in-sprint tasks
        for (Sprint sprint : sprints) {
            sprintGroups.put(sprint.get_id(), new ArrayList<>());
        }
        List<Task> out = new ArrayList<>();
        List<Task> completed = new ArrayList<>();
        TaskHelper.sortTasks(filteredTasks, groupType);
        for (Task task : filteredTasks) {
            final Task ancestor = task.getAncestor();
            // tSprintId is never null, so the equals calls below are safe. aSprintId can still be
            // null when the ancestor has no sprint id.
            String tSprintId = task.getSprintId() == null ? "" : task.getSprintId();
            String aSprintId = ancestor == null ? "" : ancestor.getSprintId();
            final Sprint sprint = task.getSprint();

            // Here the task has no bound sprint. A top-level task is always listed as out of
            // sprint; a descendant is listed only when its ancestor's sprint id is non-empty. For
            // example, a subtask without a sprint under an ancestor that also has none is left
            // out, but under an ancestor in sprint S it is listed.
            if (sprint == null) {
                if ((task.getAncestor() == null || !StringUtils.isEmpty(aSprintId)) && !out.contains(task)) {
                    out.add(task);
                }
            } else if ("complete".equals(sprint.getStatus())) {
                String sprintStatus = ancestor == null ? "" : ancestor.getSprintStatus();
                if (!"complete".equals(sprintStatus) && !completed.contains(task)) {
                    completed.add(task);
                }
            } else if (sprintGroups.containsKey(tSprintId) && !tSprintId.equals(aSprintId)) {
                ArrayList<Task> sprintGroup = sprintGroups.get(tSprintId);
                if (!sprintGroup.contains(task)) {
                    sprintGroup.add(task);
                    sprintGroups.put(tSprintId, sprintGroup);
                }
            }
        }
        // Completed sprints get no group of their own; their tasks only appear in the single
        // "complete" group.
        for (Sprint sprint : sprints) {
            if (!"complete".equals(sprint.getStatus())) {
                List<Task> tasks = new ArrayList<>();
                if (sprintGroups.containsKey(sprint.get_id())) tasks.addAll(sprintGroups.get(sprint.get_id()));
                TaskSprintGroup tsgroup = new TaskSprintGroup("", tasks);
                tsgroup.setSprint(sprint);
                tsgroup.setType("inSprint");
                groups.add(tsgroup);
            }
        }
        TaskSprintGroup outOfSprintGroup = new TaskSprintGroup("", out);
        // The two trailing groups carry an empty Sprint object instead of a real sprint.
        outOfSprintGroup.setSprint(new Sprint());
        outOfSprintGroup.setType("outOfSprint");
        groups.add(outOfSprintGroup);
        TaskSprintGroup completedSprintGroup = new TaskSprintGroup("", completed);
        completedSprintGroup.setSprint(new Sprint());
        completedSprintGroup.setType("complete");
        groups.add(completedSprintGroup);
        return groups;
    }

    /**
     * A null sprint is ignored. Any other value switches to board mode and rebuilds the columns,
     * reporting their tasks to the view.
     */
    public void selectSprint(Sprint sprint) {
        if (sprint != null) {
            selectedSprint = sprint;
            view.setSprintTitle(selectedSprint.getName());
            loadTasks(true);
        }
    }

    /**
     * Takes the non-archived tasks of the current sprint and groups them by top-level ancestor;
     * tasks with no loaded ancestor share the key "". prepareTasks shapes each group, and
     * fillFlowStatusGroups spreads the groups over columns built from sprintSceneConfig, which
     * must be non-null here. The work runs on a computation thread; the columns are swapped in on
     * the main thread.
     */
    private void loadTasks(final boolean refresh) {
        Observable.fromIterable(tasks)
                .filter(t -> !t.isArchived() && getCurrentSprintId().equals(t.getSprintId()))
                // group every task under its top-level ancestor
                .groupBy(t -> findAncestorId(t, ancestorTaskIds))
                .flatMapSingle(Observable::toList)
                .map(this::prepareTasks)
                .toList()
                .map(subTasks -> {
                    List<Pair<TaskFlowStatus, List<Task>>> flowStatusList = new ArrayList<>();
                    for (TaskFlowStatus flowStatus : sprintSceneConfig.getTaskFlowStatuses()) {
                        flowStatusList.add(new Pair<TaskFlowStatus, List<Task>>(flowStatus, new ArrayList<Task>()));
                    }
                    for (List<Task> subTaskList : subTasks) {
                        fillFlowStatusGroups(flowStatusList, subTaskList);
                    }
                    return flowStatusList;
                })
                .toObservable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnError(this::handleError)
                .doOnSubscribe(disposable -> view.showLoading())
                .doFinally(() -> view.hideLoading())
                .doOnNext(flowStatusGroupRxGroups -> {
                    // progressTasks collects tasks in column order. In subtask mode a root that
                    // joins several columns is added once per column.
                    ArrayList<Task> progressTasks = new ArrayList<>();
                    view.clearFlowStatusGroups();
                    flowStatusGroups.clear();
                    flowStatusGroups.addAll(flowStatusGroupRxGroups);
                    for (Pair<TaskFlowStatus, List<Task>> g : flowStatusGroupRxGroups) {
                        view.addFlowStatusGroup(g);
                        progressTasks.addAll(g.getValue1());
                    }
                    if (refresh) view.onTasksLoaded(progressTasks, sceneFieldConfigs, true);
                    view.showFilterMethods(filterMethods);
                    loaded = true;
                })
                .subscribe(RxSchedulers.defaultObserver());
    }

    /**
     * An ancestor task is its own key. Other tasks use the first of their ancestorIds that is a
     * loaded ancestor; for example, ancestorIds [A, B] with only B loaded gives "B". Without any
     * match the key is "".
     */
    private String findAncestorId(Task t, Set<String> ancestorIds) {
        if (t.isAncestor()) {
            return t.get_id();
        } else {
            for (String id : t.getAncestorIds()) {
                if (ancestorIds.contains(id)) {
                    return id;
                }
            }
            return "";
        }
    }

    /**
     * Appends to the existing column lists. Outside subtask mode, each task goes into the column
     * whose id equals its flow status id, and a task with an unknown status id appears in no
     * column.
     */
    private void fillFlowStatusGroups(List<Pair<TaskFlowStatus, List<Task>>> flowStatusGroups, List<Task> tasks) {
        for (Pair<TaskFlowStatus, List<Task>> flowStatusGroup : flowStatusGroups) {
            final TaskFlowStatus flowStatus = flowStatusGroup.getValue0();
            if (!tasks.isEmpty()) {
                if (!isSubtaskConfig()) {
                    for (Task task : tasks) {
                        if (flowStatus.getId().equals(task.getTaskFlowStatusId())) {
                            flowStatusGroup.getValue1().add(task);
                        }
                    }
                } else {
                    // the first task is the root; it joins every column that holds one of its subtasks
                    final Task ancestor = tasks.get(0);
                    Task subT = CollectionUtils.find(tasks, given -> !given.equals(ancestor) && flowStatus.getId().equals(given.getTaskFlowStatusId()));
                    if(subT != null && !flowStatusGroup.getValue1().contains(ancestor)){
                        flowStatusGroup.getValue1().add(ancestor);
                    }
                    // The loop starts at 1 so the root is placed only through its subtasks, never
                    // by its own flow status.
                    for (int i = 1; i < tasks.size(); i++) {
                        Task task = tasks.get(i);
                        if (flowStatus.getId().equals(task.getTaskFlowStatusId())) {
                            flowStatusGroup.getValue1().add(task);
                        }
                    }
                }
            }
        }
    }

    /**
     * Initial load path: after every request has finished, the default sprint is selected on the
     * main thread.
     */
    private void loadProjectData(String projectId) {
        fetchProjectData(projectId)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnError(this::handleError)
                .doOnComplete(this::selectDefaultSprint)
                .subscribe(RxSchedulers.defaultObserver());
    }

    /**
     * concatArray finishes the merged batch before fetchSprintTasks starts, so sprints, tags,
     * custom fields and configs are in place before tasks are bound to them. The four batch
     * requests run concurrently, and an error in any of them fails the whole Completable.
     */
    private io.reactivex.Completable fetchProjectData(String projectId) {
        return io.reactivex.Completable.concatArray(
                io.reactivex.Completable.mergeArray(
                        taskApi.getSprints(projectId)
                                .doOnSuccess(projectSprints -> {
                                    sprints.clear();
                                    sprints.addAll(projectSprints);
                                    activeSprints.clear();
                                    activeSprints.addAll(CollectionUtils.filter(sprints, sprint -> sprint.getStatus().equals("active")));
                                }).ignoreElement(),
                        taskApi.getTags(projectId).doOnSuccess(tags -> {
                            this.tags = tags;
                        }).ignoreElement(),
                        taskApi.getCustomFields(projectId).doOnNext(customFields -> {
                            // Custom fields are sorted by ascending pos, comparing the difference
                            // cast to int. For example, pos 3 against 1 gives 2, so the first
                            // field is placed after the second.
                            Collections.sort(customFields, (o1, o2) -> (int) (o1.getPos() - o2.getPos()));
                        }).doOnNext(customFields1 -> {
                            this.customFields = customFields1;
                        }).ignoreElements(),
                        taskApi.getSceneFieldConfigs(projectId, "task", true).doOnNext(configs -> {
                            allSceneFieldConfigs.clear();
                            allSceneFieldConfigs.addAll(configs);
                            // The first config of type "subtask" becomes the board config and
                            // turns on subtask mode. If there is none, sprintSceneConfig keeps its
                            // earlier value, which is null on a first load.
                            for(ProjectSceneFieldConfig config : configs){
                                if("subtask".equals(config.getProTemplateConfigType())){
                                    sprintSceneConfig = config;
                                    view.setSubtaskMode(true);
                                    break;
                                }
                            }
                            // sceneFieldConfigs refers to the emitted list itself, while
                            // allSceneFieldConfigs holds a copy of it.
                            sceneFieldConfigs = configs;
                        }).ignoreElements()
                ),
                fetchSprintTasks()
        );
    }

    /**
     * The binders run in a fixed order: sprints, unique ids, tags, scene configs with their custom
     * fields, then flow statuses looked up across allSceneFieldConfigs. Afterwards the cached
     * tasks and the ancestor id set are replaced together.
     */
    private io.reactivex.Completable fetchSprintTasks() {
        return taskApi.getSmartGroups(project.get_id())
                .flatMap(smartGroups -> {
                    sprintSmartGroup = CollectionUtils.find(smartGroups, given -> "sprint".equals(given.getType()));
                    // query the tasks of all sprints that are not complete, plus the tasks without a sprint
                    StringBuilder builder = new StringBuilder();
                    // With non-complete sprints s1 and s2 the query reads "_sprintId IN [s1, s2,
                    // null] AND taskLayer IN [0, ..., 8]". The trailing null keeps the list
                    // non-empty and also brings in tasks without a sprint.
                    builder.append("_sprintId IN [");
                    for (Sprint sprint : CollectionUtils.filter(sprints, given -> !given.getStatus().equals("complete"))) {
                        builder.append(sprint.get_id()).append(", ");
                    }
                    builder.append("null] AND taskLayer IN [0, 1, 2, 3, 4, 5, 6, 7, 8]");
                    // Without a sprint smart group the result is an empty list, so the cached
                    // tasks are cleared.
                    return sprintSmartGroup == null ? Single.just(new ArrayList<>()) : taskService.getTasksBySmartGroup(project.get_id(), sprintSmartGroup.get_id(), builder.toString());
                })
                .map(this::bindSprints)
                .map(this::setUniqueIds)
                .map(this::bindTagsToTasks)
                .map(this::bindSceneFields)
                .map(this::bindFlowStatuses)
                .doOnSuccess(fetchedTasks -> {
                    tasks.clear();
                    tasks.addAll(fetchedTasks);
                    List<Task> ancestors = CollectionUtils.filter(fetchedTasks, Task::isAncestor);
                    // The ancestor id set is rebuilt only here. Tasks added later through
                    // onTaskAdded do not enter it.
                    ancestorTaskIds = new HashSet<>(CollectionUtils.map(ancestors, Task::get_id));
                })
                .ignoreElement();
    }

    private List<Task> prepareTasks(List<Task> tasks) {
        // Subtask configs get root-and-children lists. Other configs get a plain filter against
        // sprintSceneConfig and the selected sprint's id, so selectedSprint must be set.
        return isSubtaskConfig() ? buildRootTasks(tasks) : filterTasksByConfig(tasks, sprintSceneConfig, selectedSprint.get_id());
    }

    /**
     * Keeps a task whose config and sprint match the given ones, unless its ancestor matches both
     * as well. For example, ancestor A and child B both with config C and sprint S keep only A,
     * because A has no ancestor. If A is in another sprint, B is kept too.
     */
    protected List<Task> filterTasksByConfig(List<Task> tasks, ProjectSceneFieldConfig config, String sprintId) {
        return CollectionUtils.filter(tasks, task -> {
            final Task ancestor = task.getAncestor();
            String tConfigId = task.getSceneFieldConfigId();
            String tSprintId = task.getSprintId();
            String aSprintId = ancestor == null ? null : ancestor.getSprintId();
            String aConfigId = ancestor == null ? null : ancestor.getSceneFieldConfigId();
            if (config.get_id().equals(tConfigId)
                    && sprintId.equals(tSprintId)
                    && (!sprintId.equals(aSprintId) || !config.get_id().equals(aConfigId))) {
                return true;
            }
            return false;
        });
    }

    /**
     * A stripped copy that lets the board tell a root header from an ordinary task by its type.
     * Only the id, content, sprint id and sprint, project id, flow status and its id, scene config
     * id and config, and creation time are copied.
     */
    public static class RootTask extends Task {
        private static RootTask wrapAsRootTask(Task task) {
            RootTask rootTask = new RootTask();
            rootTask.set_id(task.get_id());
            rootTask.setContent(task.getContent());
            rootTask.setSprintId(task.getSprintId());
            rootTask.setSprint(task.getSprint());
            rootTask.set_projectId(task.get_projectId());
            rootTask.setTaskFlowStatus(task.getTaskFlowStatus());
            rootTask.setTaskFlowStatusId(task.getTaskFlowStatusId());
            rootTask.setSceneFieldConfigId(task.getSceneFieldConfigId());
            rootTask.setSceneFieldConfig(task.getSceneFieldConfig());
            rootTask.setCreated(task.getCreated());
            return rootTask;
        }
    }

    /**
     * Marker type for the placeholder root. buildRootTasks never picks an instance of it as a
     * root.
     */
    public static class EmptyRootTask extends Task {

    }

    /**
     * Works on one ancestor group. Roots are tasks whose ancestor is null or missing from the
     * list. Children are tasks whose first ancestorIds entry is the root's id and whose config
     * type is "subtask". A root with children yields a RootTask copy followed by the children. A
     * childless root is kept only if it is itself a subtask, and then behind a placeholder. Roots
     * come from a HashSet, so their order is not the list order.
     */
    List<Task> buildRootTasks(List<Task> tasks) {
        List<Task> result = new ArrayList<>();
        if (tasks != null) {
            Set<Task> rootTasks = new HashSet<>(CollectionUtils.filter(tasks, task ->
                    !(task instanceof EmptyRootTask) && (task.getAncestor() == null || !tasks.contains(task.getAncestor()))));
            for (Task mainTask : rootTasks) {
                List<Task> children = CollectionUtils.filter(tasks, subTask -> {
                    if (subTask.getAncestorIds() == null || subTask.getAncestorIds().length == 0)
                        return false;
                    return subTask.getAncestorIds()[0].equals(mainTask.get_id())
                            && "subtask".equals(subTask.getSceneFieldConfig().getProTemplateConfigType());
                });
                if (children.isEmpty()) {
                    // a subtask whose root is not loaded goes under a placeholder root
                    if ("subtask".equals(mainTask.getSceneFieldConfig().getProTemplateConfigType())) {
                        EmptyRootTask rootTask = new EmptyRootTask();
                        rootTask.set_id("empty_root_task_id");
                        // The largest possible creation time puts the placeholder after every real
                        // task in any ordering by creation date.
                        rootTask.setCreated(new Date(Long.MAX_VALUE));
                        result.add(rootTask);
                        result.add(mainTask);
                    }
                    continue;
                }
                RootTask rootTask = RootTask.wrapAsRootTask(mainTask);
                result.add(rootTask);
                result.addAll(children);
            }
        }
        return result;
    }

    /**
     * An empty id is ignored. Only the view is told of the result; the cached tasks and columns
     * are not changed here.
     */
    public void updateTaskFlowStatus(final String taskId, final String toStatusId) {
        if (StringUtils.isEmpty(taskId)) return;
        taskService.updateTaskFlowStatus(taskId, new EditTaskFlowStatusRequest(toStatusId))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnError(this::handleError)
                .doOnSuccess(view::onFlowStatusUpdated)
                .subscribe(RxSchedulers.defaultObserver());
    }

    /**
     * Requires sprintSceneConfig, since the status is added to its task flow. The view receives
     * the requested name together with the created status.
     */
    public void addTaskFlowStatus(final String name, final String kind) {
        AddTaskFlowStatusRequest request = new AddTaskFlowStatusRequest(kind, name);
        taskService.addTaskFlowStatus(sprintSceneConfig.getTaskFlowId(), request)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnError(this::handleError)
                .doOnSuccess(newFlowStatus -> view.onFlowStatusAdded(name, newFlowStatus))
                .subscribe(RxSchedulers.defaultObserver());
    }

    /**
     * An empty id is ignored, and the view is told of the deletion only after the request
     * completes.
     */
    public void deleteTaskFlowStatus(final String flowStatusId) {
        if (StringUtils.isEmpty(flowStatusId)) return;
        taskService.deleteTaskFlowStatus(flowStatusId)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnError(this::handleError)
                .doOnComplete(() -> view.onFlowStatusDeleted(flowStatusId))
                .subscribe(RxSchedulers.defaultObserver());
    }

    /**
     * There is no view callback; a failure only reaches handleError.
     */
    public void updateTaskPoints(final String taskId, final float points) {
        taskService.updateTaskPoints(taskId, points)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnError(this::handleError)
                .subscribe(RxSchedulers.defaultObserver());
    }

    /**
     * On failure the view gets the original task back. On success the delta is given the sprint id
     * "EMPTY_SPRINT_ID" and the task's ancestor before the view receives it.
     */
    public void updateCustomFieldValue(final Task task, final String fieldId, Float value) {
        taskService.updateCustomFieldValue(task.get_id(), fieldId, value)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnError(t -> {
                    handleError(t);
                    view.onTaskUpdateFailed(task);
                })
                .doOnSuccess(taskDelta -> {
                    taskDelta.setSprintId("EMPTY_SPRINT_ID");
                    taskDelta.setAncestor(task.getAncestor());
                    view.onTaskUpdated(taskDelta);
                })
                .subscribe(RxSchedulers.defaultObserver());
    }

    /**
     * The choices come from the board config's statuses filtered by TaskHelper for this task, so
     * sprintSceneConfig must be set.
     */
    public List<TaskFlowStatus> getFlowStatusesForTask(Task task) {
        return TaskHelper.getAvailableFlowStatuses(sprintSceneConfig.getTaskFlowStatuses(), task);
    }

    /**
     * observeOn comes before map, so setUniqueId runs on the main thread. Only the unique id and
     * the scene config with its custom fields are bound; sprint, tags and flow status are not.
     */
    public void loadTaskDetail(String taskId) {
        taskService.getTask(taskId, false)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map(this::setUniqueId)
                .doOnError(this::handleError)
                .doOnNext(task -> view.showTaskDetail(bindSceneFieldConfig(task)))
                .subscribe(RxSchedulers.defaultObserver());
    }

    /**
     * Mutates each task in place and returns the same list for chaining.
     */
    public List<Task> bindSprints(List<Task> tasks) {
        for (Task task : tasks) {
            bindSprint(task);
        }
        return tasks;
    }

    /**
     * A linear search by id. With no match, including a null sprint id, the sprint is cleared, and
     * buildSprintGroups then treats the task as out of sprint.
     */
    public Task bindSprint(Task task) {
        for (Sprint sprint : sprints) {
            if (sprint.get_id().equals(task.getSprintId())) {
                task.setSprint(sprint);
                return task;
            }
        }
        task.setSprint(null);
        return task;
    }

    private List<Task> bindTagsToTasks(List<Task> tasks) {
        for (Task task : tasks) {
            bindTags(task);
        }
        return tasks;
    }

    /**
     * Unknown tag ids are added as null entries, so the tags list always has as many entries as
     * tagIds.
     */
    public Task bindTags(Task task) {
        if (task != null && task.getTagIds() != null) {
            List<Tag> taskTags = new ArrayList<>();
            for (String id : task.getTagIds()) {
                taskTags.add(findTag(id));
            }
            task.setTags(taskTags);
        }
        return task;
    }

    /**
     * Every config is scanned, and the inner break only leaves the current config's loop. If
     * several configs hold the same status id, the last one wins. The task's flow status id must
     * be non-null.
     */
    public Task bindFlowStatus(Task task) {
        if (allSceneFieldConfigs == null || task == null)
            return task;
        for (ProjectSceneFieldConfig sceneFieldConfig : allSceneFieldConfigs) {
            if (sceneFieldConfig.getTaskFlowStatuses() == null) {
                continue;
            }
            for (TaskFlowStatus flowStatus : sceneFieldConfig.getTaskFlowStatuses()) {
                if (task.getTaskFlowStatusId().equals(flowStatus.getId())) {
                    task.setTaskFlowStatus(flowStatus);
                    break;
                }
            }
        }
        return task;
    }

    private List<Task> bindFlowStatuses(List<Task> tasks) {
        for (Task task : tasks) {
            bindFlowStatus(task);
        }
        return tasks;
    }

    /**
     * For example, prefix "AB" and unique id 12 give "AB-12".
     */
    public Task setUniqueId(Task task) {
        task.setUniqueIdStr(project.getUniqueIdPrefix() + "-" + String.valueOf(task.getUniqueId()));
        return task;
    }

    /**
     * Returns a new list holding the same task objects, each given its prefixed id.
     */
    private List<Task> setUniqueIds(List<Task> tasks) {
        List<Task> result = new ArrayList<>();
        for (Task t : tasks) {
            t.setUniqueIdStr(project.getUniqueIdPrefix() + "-" + String.valueOf(t.getUniqueId()));
            result.add(t);
        }
        return result;
    }

    private List<Task> bindSceneFields(List<Task> tasks) {
        for (Task task : tasks) {
            bindSceneFieldConfig(task);
        }
        return tasks;
    }

    /**
     * The scan stops at the task's own config. If none matches, the last default config in the
     * list is used; for example, [D1 default, X, D2 default] for an unknown id gives D2. With no
     * default either, nothing is bound.
     */
    private Task bindSceneFieldConfig(Task task) {
        if (sceneFieldConfigs == null || task == null) {
            return task;
        }
        ProjectSceneFieldConfig sceneFieldConfig = null;
        // falls back to the last default config when the task's own config is not found
        ProjectSceneFieldConfig tempSceneFieldConfig = null;
        for (ProjectSceneFieldConfig sceneField : sceneFieldConfigs) {
            if (sceneField.get_id().equals(task.getSceneFieldConfigId())) {
                sceneFieldConfig = sceneField;
                break;
            }
            if (sceneField.isDefault()) {
                tempSceneFieldConfig = sceneField;
            }
        }
        if (sceneFieldConfig == null) {
            sceneFieldConfig = tempSceneFieldConfig;
        }
        bindCustomFields(task, sceneFieldConfig);
        return task;
    }

    /**
     * Each custom field is attached to the first scene field with the same custom field id. This
     * changes the shared config object, so every task using that config sees the attached fields.
     */
    private void bindCustomFields(Task task, ProjectSceneFieldConfig sceneFieldConfig) {
        if (sceneFieldConfig == null || sceneFieldConfig.getSceneField() == null)
            return;
        List<SceneField> sceneFields = sceneFieldConfig.getSceneField();
        for (CustomField customField : customFields) {
            for (SceneField sceneField : sceneFields) {
                if (customField.get_customfieldId().equals(sceneField.get_customfieldId())) {
                    sceneField.setCustomField(customField);
                    break;
                }
            }
        }
        sceneFieldConfig.setSceneField(sceneFields);
        task.setSceneFieldConfig(sceneFieldConfig);
    }

    /**
     * Returns null when no tags are loaded, the id is empty, or no tag has that id.
     */
    private Tag findTag(String tagId) {
        if (tags == null || tags.isEmpty() || StringUtils.isEmpty(tagId)) {
            return null;
        }
        for (Tag tag : tags) {
            if (tag.get_id().equals(tagId)) {
                return tag;
            }
        }
        return null;
    }

    /**
     * An empty type is ignored. Group mode regroups at once without re-sending the task list;
     * board mode only passes the type to the view, since loadTasks does not sort by it.
     */
    public void setGroupType(String groupType) {
        if (StringUtils.isEmpty(groupType)) return;
        this.groupType = groupType;
        if (isNoSprintSelected()) {
            refreshSprintGroups(false);
        } else {
            view.showGroupType(this.groupType);
        }
    }

    public void updateFilterMethods(List<TaskFilterMethod> taskFilterMethods) {
        if (taskFilterMethods != null) {
            // The caller's list is stored by reference, so the removal below also edits that list.
            this.filterMethods = taskFilterMethods;
            if (isNoSprintSelected()) {
                refreshSprintGroups(false);
            } else {
                // the config filter switches the board to another scene config instead of filtering tasks
                TaskFilterMethod taskFilterMethod = CollectionUtils.find(taskFilterMethods,
                        given -> "filter_task_config".equals(given.getMethod()));
                filterMethods.remove(taskFilterMethod);
                // The board config switches only if the config filter is present, a board config
                // exists and the value names a different config. The lookup yields null when no
                // cached config has that id. The columns are then rebuilt without re-sending tasks
                // to the view.
                if (taskFilterMethod != null && sprintSceneConfig != null && !sprintSceneConfig.get_id().equals(taskFilterMethod.getValue())) {
                    sprintSceneConfig = CollectionUtils.find(sceneFieldConfigs,
                            given -> given.get_id().equals(taskFilterMethod.getValue()));
                    view.setSubtaskMode(isSubtaskConfig());
                    loadTasks(false);
                } else {
                    view.showFilterMethods(this.filterMethods);
                }
            }
        }
    }

    /**
     * A null group type is reported as "".
     */
    public String getGroupType() {
        return groupType == null ? "" : groupType;
    }

    public List<TaskFilterMethod> getFilterMethods() {
        return filterMethods;
    }

    public ProjectSceneFieldConfig getSceneFieldConfig() {
        return sprintSceneConfig;
    }


    /**
     * Stored on the shared permission object, so onStart must have created it.
     */
    public void applyPermission(CustomTaskPermission permission) {
        taskPermission.setCustomPermission(permission);
    }

    public TaskInfo getPermissionFor(Task task) {
        taskPermission.setTask(task);
        return taskPermission;
    }

    public boolean isInSprint(Task task) {
        return selectedSprint != null && selectedSprint.get_id().equals(task.getSprintId());
    }

    /**
     * Returns true for a null status or a config without statuses. Otherwise it is true only if
     * this status has kind "start" and is the only start status; with two start statuses both give
     * false.
     */
    public boolean isStartStatus(TaskFlowStatus flowStatus) {
        if (flowStatus == null || sprintSceneConfig.getTaskFlowStatuses() == null) {
            return true;
        }
        int count = 0;
        for (TaskFlowStatus s : sprintSceneConfig.getTaskFlowStatuses()) {
            if ("start".equals(s.getKind())) {
                count++;
            }
        }
        if ("start".equals(flowStatus.getKind()) && count == 1) {
            return true;
        }
        return false;
    }

    /**
     * Mirrors isStartStatus for kind "end": true only for the sole end status, and true for null
     * input or a config without statuses.
     */
    public boolean isEndStatus(TaskFlowStatus flowStatus) {
        if (flowStatus == null || sprintSceneConfig.getTaskFlowStatuses() == null) {
            return true;
        }
        int count = 0;
        for (TaskFlowStatus s : sprintSceneConfig.getTaskFlowStatuses()) {
            if ("end".equals(s.getKind())) {
                count++;
            }
        }
        if ("end".equals(flowStatus.getKind()) && count == 1) {
            return true;
        }
        return false;
    }

    /**
     * Requires sprintSceneConfig to be non-null.
     */
    public boolean isSubtaskConfig() {
        return "subtask".equals(sprintSceneConfig.getProTemplateConfigType());
    }

    /**
     * The find is used only to merge the delta into the first cached config with this id. If it is
     * the board config, the columns are rebuilt in the merged status order, and each new column
     * takes the tasks of the old column with the same status id. New statuses start empty, and
     * tasks of removed statuses leave the board.
     */
    public void updateSceneFieldConfig(String configId, ProjectSceneConfigDelta delta) {
        CollectionUtils.find(sceneFieldConfigs, given -> {
            boolean isFocused = given.get_id().equals(configId);
            if (isFocused) {
                given.mergeUpdateData(delta);
            }
            return isFocused;
        });
        if (sprintSceneConfig != null && sprintSceneConfig.get_id().equals(configId)) {
            sprintSceneConfig.mergeUpdateData(delta);
            view.clearFlowStatusGroups();
            List<Pair<TaskFlowStatus, List<Task>>> newFlowStatusGroups = new ArrayList<>();
            for (TaskFlowStatus flowStatus : sprintSceneConfig.getTaskFlowStatuses()) {
                List<Task> tasksInGroup = new ArrayList<>();
                for (Pair<TaskFlowStatus, List<Task>> flowStatusGroup : flowStatusGroups) {
                    if (flowStatus.getId().equals(flowStatusGroup.getValue0().getId())) {
                        tasksInGroup.addAll(flowStatusGroup.getValue1());
                        break;
                    }
                }
                Pair<TaskFlowStatus, List<Task>> newGroup = new Pair<>(flowStatus, tasksInGroup);
                newFlowStatusGroups.add(newGroup);
                view.addFlowStatusGroup(newGroup);
            }
            view.showFilterMethods(filterMethods);
            flowStatusGroups.clear();
            flowStatusGroups.addAll(newFlowStatusGroups);
        }
    }

    /**
     * Errors go straight to view.showError; neither the cached tasks nor the view are updated
     * here.
     */
    public void moveTaskToSprint(String taskId, String sprintId) {
        taskService.moveTaskToSprint(taskId, sprintId, false)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnError(view::showError)
                .subscribe(RxSchedulers.defaultObserver());
    }

    /**
     * Sets the shared permission object's task before asking, so the answer is for this task only.
     */
    public boolean canEditTask(Task task){
        taskPermission.setTask(task);
        return taskPermission.canEdit();
    }

    /**
     * Event handlers only emit a tick here; the render happens in the debounced pipeline.
     */
    private void notifyTasksChanged() {
        refreshSubject.onNext(new Object());
    }

    /**
     * Each tick restarts a 350 ms wait, so a burst renders once. For example, ticks at 0, 100 and
     * 200 ms give a single render at about 550 ms. The render then rebuilds whichever mode is
     * active.
     */
    private void scheduleRefresh() {
        refreshSubject
                .debounce(350L, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(tick -> {
                    Logger.log("subscribeTaskSocketEvent", "render view");
                    if (isNoSprintSelected()) {
                        refreshSprintGroups(true);
                    } else {
                        loadTasks(true);
                    }
                })
                .subscribe(RxSchedulers.defaultObserver());
    }

    /**
     * Unknown task ids are ignored. The delta is merged, the sprint and scene config are bound
     * again, and every task whose ancestor equals this task is pointed at the updated instance.
     */
    void onTaskUpdated(UpdateTaskEvent event) {
        Task task = CollectionUtils.find(tasks, given -> given.get_id().equals(event.getTaskId()));
        if (task != null) {
            final TaskDelta delta = event.getData();
            task.mergeUpdateData(event.getData());
            bindSprint(task);
            bindSceneFieldConfig(task);
            tasks = CollectionUtils.map(tasks, t -> {
                if (task.equals(t.getAncestor())) {
                    t.setAncestor(task);
                }
                return t;
            });
            if (delta.getArchived() != null) {
                // archiving a task also archives its descendants
                tasks = CollectionUtils.map(tasks, t -> {
                    List<String> ancestorIds = new ArrayList<>();
                    if (t.getAncestorIds() != null && t.getAncestorIds().length > 0) {
                        ancestorIds.addAll(Arrays.asList(t.getAncestorIds()));
                    }
                    // Any non-null archived value, false included, is copied to the task and to
                    // every task listing it among its ancestors.
                    if (t.get_id().equals(delta.get_id()) || ancestorIds.contains(delta.get_id())) {
                        t.setArchived(delta.getArchived());
                    }
                    return t;
                });
            }
            notifyTasksChanged();
        }
    }

    /**
     * Only tasks of this project are taken. They get a unique id, tags and sprint, but no scene
     * config or flow status, and are appended to the cached tasks.
     */
    void onTaskAdded(NewTaskEvent event) {
        Task task = event.getTask();
        if (task.get_projectId().equals(project.get_id())) {
            setUniqueId(task);
            bindTags(task);
            bindSprint(task);
            tasks.add(task);
            notifyTasksChanged();
        }
    }

    /**
     * Removal uses equals, and a render is requested only when something was actually removed.
     */
    void onTaskRemoved(RemoveTaskEvent event) {
        Task task = event != null ? event.getTask() : null;
        if (task != null && tasks.remove(task)) {
            notifyTasksChanged();
        }
    }

    void onTasksRemoved(RemoveTasksEvent event) {
        List<Task> tasksRemoved = event != null ? event.getTasks() : null;
        if (tasksRemoved != null && tasks.removeAll(tasksRemoved)) {
            notifyTasksChanged();
        }
    }

    /**
     * A new active sprint is appended to the active list and shown. The board of a selected sprint
     * is left unchanged.
     */
    void onSprintAdded(NewSprintEvent event) {
        Sprint sprint = event.getSprint();
        if (sprint != null && sprint.get_projectId().equals(project.get_id())) {
            sprints.add(sprint);
            if ("active".equals(sprint.getStatus())) {
                activeSprints.add(sprint);
                view.showActiveSprints(activeSprints);
            }
            if (isNoSprintSelected()) {
                refreshSprintGroups(false);
            }
        }
    }

    /**
     * If the removed sprint was selected, the first remaining active sprint is selected; with none
     * left the view switches to group mode.
     */
    void onSprintRemoved(RemoveSprintEvent event) {
        Sprint sprint = event.getSprint();
        if (sprint != null && sprints.remove(sprint)) {
            activeSprints.remove(sprint);
            view.showActiveSprints(activeSprints);
            if (isNoSprintSelected()) {
                refreshSprintGroups(false);
            } else if (selectedSprint != null && selectedSprint.get_id().equals(sprint.get_id())) {
                if (!activeSprints.isEmpty()) {
                    selectSprint(activeSprints.get(0));
                } else {
                    resetSprint();
                }
            }
        }
    }

    /**
     * The active list is rebuilt after the merge. If the selected sprint changed, its title is
     * refreshed, and once it is no longer active the first active sprint or group mode takes over.
     */
    void onSprintChanged(ChangeSprintEvent event) {
        SprintDelta delta = event.getSprintDelta();
        Sprint sprint = CollectionUtils.find(sprints, given -> given.get_id().equals(delta.get_id()));
        if (sprint != null) {
            sprint.mergeUpdateData(delta);
            activeSprints.clear();
            activeSprints.addAll(CollectionUtils.filter(sprints, given -> "active".equals(given.getStatus())));
            view.showActiveSprints(activeSprints);
            if (isNoSprintSelected()) {
                refreshSprintGroups(false);
            } else if (selectedSprint != null && selectedSprint.get_id().equals(sprint.get_id())) {
                selectedSprint = sprint;
                view.setSprintTitle(selectedSprint.getName());
                if (!"active".equals(sprint.getStatus())) {
                    if (!activeSprints.isEmpty()) {
                        selectSprint(activeSprints.get(0));
                    } else {
                        resetSprint();
                    }
                }
            }
        }
    }

    /**
     * Requires sprintSmartGroup to be set. The fetched tasks only replace the tasks of the cached
     * "complete" group and are not added to tasks, so the next buildSprintGroups computes that
     * group from tasks again.
     */
    void loadCompletedTasks(){
        taskService
                .getTasksBySmartGroup(project.get_id(), sprintSmartGroup.get_id(), "sprintStatus = complete AND taskLayer IN [0, 1, 2, 3, 4, 5, 6, 7, 8]")
                .map(this::bindSprints)
                .map(this::setUniqueIds)
                .map(this::bindTagsToTasks)
                .map(this::bindSceneFields)
                .map(this::bindFlowStatuses)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnError(view::showError)
                .doOnSuccess(completedTasks -> {
                    TaskSprintGroup completedGroup = CollectionUtils.find(sprintGroups, given -> "complete".equals(given.getType()) );
                    if(completedGroup != null){
                        completedGroup.setTasks(completedTasks);
                        view.showSprintGroups(sprintGroups);
                    }
                })
                .subscribe(RxSchedulers.defaultObserver());
    }

    @Override
    public void onDestroy() {
        // Completing the subject ends the debounced render pipeline, and later ticks from event
        // handlers are ignored.
        refreshSubject.onComplete();
        super.onDestroy();
    }
}
