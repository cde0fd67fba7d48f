/*
 * Shows a project's sprint tasks in one of two modes. In all-items mode (currentSprint null),
 * tasks are grouped per sprint, plus a no-sprint group and a complete-sprints button group. In
 * single-sprint mode, the current sprint's tasks are bucketed into the status columns of the
 * selected task flow. On first attach, sprints, custom views, tags, custom fields, task flows and
 * scene field configs load in parallel; onSprintsLoaded then restores the selected configs and
 * either selects the first active sprint or loads all work items. Every fetched task list gets its
 * sprint, unique id, tags, field config and flow status bound before it joins the shared tasks
 * set. Events mutate that cached state and call notifyChanged, whose signals are debounced before
 * renderView redraws whichever mode is current.
 */
package com.lanvaza.lanvaza.scrum;

import com.lanvaza.logic.OfficialApplication;
import com.lanvaza.model.CustomField;
import com.lanvaza.model.Feature;
import com.lanvaza.model.Project;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.Tag;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskCustomView;
import com.lanvaza.model.TaskFilterMethod;
import com.lanvaza.model.permission.CustomTaskPermission;
import com.lanvaza.model.request.AddTaskFlowStatusRequest;
import com.lanvaza.model.request.EditTaskFlowStatusRequest;
import com.lanvaza.model.response.PagedResponse;
import com.lanvaza.model.response.ProjectSceneConfigDelta;
import com.lanvaza.model.response.TaskDelta;
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig;
import com.lanvaza.model.scenefieldconfig.SceneField;
import com.lanvaza.model.scrum.SmartGroup;
import com.lanvaza.model.scrum.Sprint;
import com.lanvaza.model.scrum.SprintDelta;
import com.lanvaza.model.taskflow.TaskFlow;
import com.lanvaza.model.taskflow.TaskFlowDelta;
import com.lanvaza.model.taskflow.TaskFlowStatus;
import com.lanvaza.permission.task.TaskPermissionExpert;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.lanvaza.project.ProjectFeatureChecker;
import com.lanvaza.lanvaza.snapper.event.ChangeSprintEvent;
import com.lanvaza.lanvaza.snapper.event.NewSprintEvent;
import com.lanvaza.lanvaza.snapper.event.RemoveSprintEvent;
import com.lanvaza.lanvaza.snapper.event.RemoveTaskEvent;
import com.lanvaza.lanvaza.snapper.event.RemoveTasksEvent;
import com.lanvaza.lanvaza.snapper.event.UpdateTaskEvent;
import com.lanvaza.lanvaza.snapper.event.UpdateTasksEvent;
import com.lanvaza.lanvaza.task.TaskSprintGroup;
import com.lanvaza.utils.DateKt;
import com.lanvaza.utils.IterableKt;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.SharedPrefProvider;
import com.lanvaza.utils.ValidationUtils;

import app.core.ProjectGroup;
import app.core.RolePermissions;
import app.core.TaskRepository;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.javatuples.Pair;

import schedulers.SchedulerProvider;
import com.lanvaza.reactivex.RxSchedulers;

import static com.lanvaza.utils.IterableKt.filter;
import static com.lanvaza.utils.IterableKt.findFirst;
import static com.lanvaza.utils.IterableKt.map;

/**
 * Keeps its cached state between detach and attach, so a view that attaches again is redrawn from
 * sprintGroups or flowGroups without new requests, as long as loaded is already true.
 */
public class SprintTaskPresenter extends BasePresenter {

    protected List<Tag> tags = new ArrayList<>();
    protected List<CustomField> customFields = new ArrayList<>();
    protected List<ProjectSceneFieldConfig> selectedFieldConfigs;
    protected TaskPermissionExpert permissionExpert;
    /**
     * Used only when building all-items groups; single-sprint lists loaded through loadSprintItems
     * are always sorted as accomplished_desc instead.
     */
    protected String sortOrder = "created_desc";
    /**
     * In all-items mode every entry is applied to tasks through matchesFilter. In single-sprint
     * mode setFilterMethods strips the filter_task_config entries, because those change the
     * selected configs rather than filter tasks.
     */
    protected List<TaskFilterMethod> filterMethods = new ArrayList<>();
    protected List<Sprint> sprints = new ArrayList<>();
    protected List<TaskCustomView> taskCustomViews = new ArrayList<>();

    /**
     * Wrapped as a synchronized set because buildSprintGroups reads it on the computation
     * scheduler while events add and remove tasks. Iterating it still needs an explicit lock on
     * the set, as buildSprintGroups takes. The linked set keeps insertion order and drops tasks
     * equal to one already held.
     */
    protected Set<Task> tasks = Collections.synchronizedSet(new LinkedHashSet<>());

    private final List<ProjectSceneFieldConfig> fieldConfigs = new ArrayList<>();
    private final List<TaskFlow> taskFlows = new ArrayList<>();
    /**
     * Serialized so that notifyChanged calls arriving from different threads reach the debounce
     * operator one at a time. The emitted object carries no data; only the timing matters.
     */
    private final Subject<Object> changeSubject = PublishSubject.create().toSerialized();
    private Disposable refreshDisposable;
    protected ProjectFeatureChecker permissionHelper;
    protected ProjectGroup sprintApi;
    protected TaskRepository taskApi;
    private Sprint currentSprint;
    private String currentUserId;
    private TaskFlow taskFlow;
    /**
     * Holds the status columns last drawn by renderGroups. onAttach replays them when the view
     * returns in single-sprint mode.
     */
    private final List<Pair<TaskFlowStatus, List<Task>>> flowGroups;
    private final List<Sprint> activeSprints;
    private final List<TaskSprintGroup> sprintGroups;
    /**
     * Set when all-items mode is entered. It makes onGroupsReady also push the full task list to
     * the view. setFilterMethods and setSortOrder clear it, so a filter or sort change only
     * refreshes the groups.
     */
    private boolean pendingRender;
    private boolean loaded;

    private ScrumTaskView view;
    private Project project;
    private SmartGroup smartGroup;
    /**
     * Keyed by sprint id plus the key all_work_item. True means a fetch for that key has started;
     * the flag goes back to false on error, so the next selection tries again.
     */
    private Map<String, Boolean> loadedSprintFlags = new HashMap<>();

    /**
     * permissionExpert is not created here but in onAttach. Until onAttach runs with a non-null
     * project, getPermissionExpert and setPriorityPrivilegesBean have no object to work on.
     */
    public SprintTaskPresenter(ScrumTaskView view, Project project) {
        this.view = view;
        this.project = project;
        permissionHelper = new ProjectFeatureChecker();
        permissionHelper.setProject(this.project);
        sprintApi = new ProjectGroup();
        taskApi = new TaskRepository();
        flowGroups = new ArrayList<>();
        activeSprints = new ArrayList<>();
        sprintGroups = new ArrayList<>();
    }

    /**
     * Builds one empty group of type complete for a finished sprint; archiveCompleteSprints sends
     * these groups to the view without any tasks in them.
     */
    private static TaskSprintGroup createCompleteGroup(Sprint sprint) {
        TaskSprintGroup group = new TaskSprintGroup("", new ArrayList<Task>());
        group.setSprint(sprint);
        group.setType("complete");
        return group;
    }

    /**
     * Checks the feature flag once before the loop, while prefixUniqueId also checks that the
     * project has a non-blank prefix.
     */
    private void assignUniqueIds(List<Task> tasks) {
        if (permissionHelper != null && permissionHelper.isTaskUniqueIdEnabled()) {
            for (Task task : tasks) {
                prefixUniqueId(task);
            }
        }
    }

    private void saveTask(Task task) throws Exception {
        view.onTaskUpdated(task);
    }

    private void showMovedNoticeIfNeeded() {
        // Fires at most once per install. The preference is set to true on the first trigger, and
        // later calls then see show as true. Both the current user and the project must have been
        // created before the cutoff. A user with a null creation date never qualifies.
        long september = DateKt.createDate(2019, 7, 25, 0, 0, 0).getTime();
        boolean show = SharedPrefProvider.getPrefs().getBoolean("show_sprint_all_item_moved_notice", false);
        SimpleUser user = session.getCurrentUser();
        if (!show && (user.getCreated() != null && user.getCreated().getTime() < september)
                && project.getCreated().getTime() < september) {
            view.onRefreshFinished();
            SharedPrefProvider.getPrefs().edit().putBoolean("show_sprint_all_item_moved_notice", true).apply();
        }
    }

    private Single<List<Task>> loadSprintTasks(String sprintId) {
        // Restricts the query to task layers 0 through 8 and to the given sprint id. It needs
        // smartGroup to have been set earlier by loadSmartGroup. The tasks are enriched here but
        // are only added to the cache later, in onSprintTasksLoaded.
        String filter = "taskLayer IN [0, 1, 2, 3, 4, 5, 6, 7, 8] AND _sprintId = " + sprintId;
        return taskApi.getSmartGroupTasks(project.get_id(), smartGroup.get_id(), filter)
                .doOnSuccess(this::bindSprintsToTasks)
                .doOnSuccess(this::assignUniqueIds)
                .doOnSuccess(this::bindTagsToTasks)
                .doOnSuccess(this::bindFieldConfigs)
                .doOnSuccess(this::bindTaskFlowStatuses);
    }

    private void showLoading(Disposable b) throws Exception {
        view.showProgressBar();
    }

    private void hideLoading() throws Exception {
        view.dismissProgressBar();
    }

    private void subscribeDebouncedRefresh() {
        // Collapses bursts of changes into one render on the UI thread. For example, an update
        // event followed 100 ms later by a remove event gives a single renderView call about 350
        // ms after the remove. Subscribed in onAttach and disposed in onDetach.
        refreshDisposable = changeSubject.debounce(350, TimeUnit.MILLISECONDS)
                .observeOn(SchedulerProvider.ui())
                .subscribe(this::renderView);
    }

    /**
     * Returns false only when the task's ancestor sits in the same sprint. For example, with
     * sprint id s1 and an ancestor whose sprint id is s1, the subtask is left out of that sprint's
     * flat list.
     */
    private static Boolean isNotAncestorInSprint(Sprint sprint, Task task) {
        Task ancestor = task.getAncestor();
        return ancestor == null || !Objects.equals(ancestor.getSprintId(), sprint.get_id());
    }

    /**
     * Keeps the configs whose id is in configIds, in fieldConfigs order. If none match, for
     * instance because the saved ids point to configs that no longer exist, the first known config
     * is selected instead. taskFlow is then switched to the flow whose id equals the first
     * selected config's taskFlowId. taskFlow is left unchanged when there are no configs at all.
     */
    private void updateSelectedFieldConfigs(List<String> configIds) {
        selectedFieldConfigs = filter(fieldConfigs, config -> containsConfigId(configIds, config));
        if (selectedFieldConfigs.isEmpty() && !fieldConfigs.isEmpty()) {
            selectedFieldConfigs.add(fieldConfigs.get(0));
        }
        if (!selectedFieldConfigs.isEmpty()) {
            taskFlow = IterableKt.findFirst(taskFlows, flow -> isFlowOfSelectedConfig(flow));
        }
    }

    /**
     * All fetched tasks enter the cache before filtering, so subtasks hidden from this list are
     * still available to other views of the data. index is the adapter position handed over by
     * loadSprintItems.
     */
    private void onSprintTasksLoaded(Sprint sprint, int index, List<Task> tasks) throws Exception {
        this.tasks.addAll(tasks);
        List<Task> sprintTasks = filter(tasks, task -> isNotAncestorInSprint(sprint, task));
        TaskRepository.sortTasks(sprintTasks, "accomplished_desc");
        view.onGroupTasksLoaded(index, sprintTasks);
    }

    private void applyTaskDelta(Set<Task> storedTasks, TaskDelta delta) {
        // Both callers pass the tasks field, so the lookup and the loops below run over the same
        // cached set.
        Task task = findFirst(storedTasks, task2 -> isSameTask(delta, task2));
        if (task != null) {
            // The sprint, field config and flow status are bound again because the merged delta
            // may change their ids. Tags and the unique id string are not rebound here.
            task.mergeUpdateData(delta);
            bindSprintToTask(task);
            bindFieldConfig(task);
            bindTaskFlowStatus(task);

            // Subtasks keep a reference to the updated ancestor
            for (Task storedTask : tasks) {
                // Matches by equals and swaps in the merged object, so that later
                // getAncestor().getSprintId() and getSprintStatus() calls in isNotAncestorInSprint
                // and buildSprintGroups see the new values.
                if (task.equals(storedTask.getAncestor())) {
                    storedTask.setAncestor(task);
                }
            }

            // An archive change spreads to descendants. The flag is copied to the task itself and
            // to every cached task that lists its id in ancestorIds. For example, archiving parent
            // P also archives child C whose ancestorIds is [P], and isNotArchived then hides both.
            // A null ancestorIds array counts as empty.
            if (delta.getArchived() != null) {
                for (Task storedTask : tasks) {
                    List<String> ancestorIds = new ArrayList<>();
                    if (storedTask.getAncestorIds() != null && storedTask.getAncestorIds().length > 0) {
                        ancestorIds.addAll(Arrays.asList(storedTask.getAncestorIds()));
                    }
                    if (storedTask.get_id().equals(delta.get_id()) || ancestorIds.contains(delta.get_id())) {
                        storedTask.setArchived(delta.getArchived());
                    }
                }
            }
        }
    }

    private static Boolean isSprintFeature(Feature feature) {
        return OfficialApplication.SPRINT.getAppName().equals(feature.appName);
    }

    /**
     * Caches the smart group carried by the sprint feature. If the feature is missing this time,
     * an earlier smartGroup is kept. If none was ever found, an empty list is returned, so the
     * enrichment steps and addTasks that follow do nothing.
     */
    private SingleSource<List<Task>> loadSmartGroup(String filter, List<Feature> apps) throws Exception {
        Feature feature = findFirst(apps, feature2 -> isSprintFeature(feature2));
        if (feature != null && feature.payload != null) {
            smartGroup = feature.payload.smartGroup;
        }
        if (smartGroup == null) {
            return Single.just(new ArrayList<>());
        }
        return taskApi.getSmartGroupTasks(project.get_id(), smartGroup.get_id(), filter);
    }

    private void addTasks(List tasks) throws Exception {
        this.tasks.addAll(tasks);
    }

    /**
     * Returns null when the tag list is empty, the id is empty, or no tag matches.
     */
    private Tag findTagById(String tagId) {
        if (tags != null && !tags.isEmpty() && !ValidationUtils.isEmpty(tagId)) {
            for (Tag tag : tags) {
                if (tag.get_id().equals(tagId)) {
                    return tag;
                }
            }
        }
        return null;
    }

    private void showLoadingForSprint(Disposable b) throws Exception {
        view.showProgressBar();
    }

    private void hideLoadingForSprint() throws Exception {
        view.dismissProgressBar();
    }

    /**
     * Dispatches on the current mode. In all-items mode the groups are rebuilt on the UI thread.
     * If the current sprint is still active and not deleted, its columns are rebucketed. If it was
     * deleted or is no longer active, the first active sprint is selected instead. With no active
     * sprint left, the presenter falls back to all items. For example, after onSprintRemoved marks
     * the current sprint deleted, the next render moves to another sprint.
     */
    private void renderView(Object o) throws Exception {
        LogUtils.debug("subscribeTaskSocketEvent", "render view");
        if (isAllWorkItem()) {
            pendingRender = true;
            sprintGroups.clear();
            sprintGroups.addAll(buildSprintGroups());
            view.onSprintGroupsRefreshed(sprintGroups);
        } else if (!currentSprint.isDeleted() && currentSprint.getStatus().equals("active")) {
            renderSprintGroups();
        } else if (!activeSprints.isEmpty()) {
            selectSprint(activeSprints.get(0));
        } else {
            loadAllWorkItems();
        }
    }

    /**
     * Appends each task to the column whose status id equals its taskFlowStatusId. A task whose
     * status is not in the flow lands in no column and is not shown.
     */
    private void fillFlowStatusGroups(List<Pair<TaskFlowStatus, List<Task>>> groups, List<Task> tasks) {
        for (Pair<TaskFlowStatus, List<Task>> group : groups) {
            TaskFlowStatus status = group.getValue0();
            if (!tasks.isEmpty()) {
                for (Task task : tasks) {
                    if (status.getId().equals(task.getTaskFlowStatusId())) {
                        group.getValue1().add(task);
                    }
                }
            }
        }
    }

    private static Boolean containsConfigId(List list, ProjectSceneFieldConfig config) {
        return list.contains(config.get_id());
    }

    private void notifyChanged() {
        changeSubject.onNext(new Object());
    }

    private Boolean isFlowOfSelectedConfig(TaskFlow flow) {
        // Needs selectedFieldConfigs to be non-empty; updateSelectedFieldConfigs only calls it
        // after checking that.
        return java.util.Objects.equals(flow.getId(), selectedFieldConfigs.get(0).getTaskFlowId());
    }

    /**
     * Runs once all six project loads have finished. It restores the config ids saved by onDetach.
     * currentSprint was already set by applySprints to the first active sprint, so selectSprint
     * opens that sprint.
     */
    private void onSprintsLoaded() {
        List<String> currentTaskConfigIds = ProjectGroup.getCurrentTaskConfigIds(project, null, null);
        updateSelectedFieldConfigs(currentTaskConfigIds);
        if (!activeSprints.isEmpty()) {
            selectSprint(currentSprint);
        } else {
            loadAllWorkItems();
        }
        view.onSprintsLoaded(activeSprints);
    }

    private static Boolean isSameTask(TaskDelta delta, Task task) {
        return task.get_id().equals(delta.get_id());
    }

    private void loadProjectData(String projectId) {
        // Only the completion is observed on the UI thread, so onSprintsLoaded runs after every
        // load in loadAllData has succeeded.
        loadAllData(projectId)
                .observeOn(SchedulerProvider.ui())
                .subscribe(this::onSprintsLoaded);
    }

    private void moveTaskOutOfSprint(Task task, TaskDelta delta) throws Exception {
        // Overwrites the server delta's sprint id with the literal EMPTY_SPRINT_ID and copies the
        // local ancestor into it before the view gets it. The cached task is not changed here.
        delta.setSprintId("EMPTY_SPRINT_ID");
        delta.setAncestor(task.getAncestor());
        view.onTaskDeltaReceived(delta);
    }

    private Completable loadAllData(String projectId) {
        // mergeArray subscribes to all six sources at once. It completes only when all of them
        // complete and fails as soon as one fails. Each source stores its result in a field as a
        // side effect, so their relative order does not matter. Task binding happens later, once
        // every list is in place. Custom fields are sorted by pos before they are stored.
        return Completable.mergeArray(
                sprintApi.getSprintsList(projectId)
                        .doOnSuccess(this::applySprints)
                        .ignoreElement(),
                taskApi.getTaskCustomViews(projectId, "sprint.custom")
                        .doOnSuccess(this::setCustomViews)
                        .ignoreElement(),
                sprintApi.getTagsByProject(projectId)
                        .doOnSuccess(this::setTags)
                        .ignoreElement(),
                sprintApi.getCustomFields(projectId)
                        .doOnNext(SprintTaskPresenter::sortByPos)
                        .doOnNext(this::setCustomFields)
                        .ignoreElements(),
                sprintApi.getTaskFlows(projectId, true)
                        .doOnSuccess(this::onTaskFlowsLoaded)
                        .ignoreElement(),
                sprintApi.getSceneFieldConfigs(projectId, "task", true)
                        .doOnNext(this::setFieldConfigs)
                        .ignoreElements()
        );
    }

    private void onMoveError(Task task, TaskFlowStatus targetStatus, Float progressRank, Throwable error) throws Exception {
        view.onTaskStatusUpdated(task, targetStatus, progressRank, error);
    }

    private void onTaskMoved(Task task) throws Exception {
        // Wraps the server's new sprint id in a synthetic UpdateTaskEvent. The move then goes
        // through the same merge, rebind and notify path as incoming updates.
        TaskDelta delta = new TaskDelta();
        delta.set_id(task.get_id());
        delta.setSprintId(task.getSprintId());
        onTaskUpdated(new UpdateTaskEvent(task.get_id(), delta));
    }

    /**
     * A root task is grouped by its own id. A subtask is grouped by the first entry in its
     * ancestorIds that is a root task in this sprint. For example, with roots {A} and ancestorIds
     * [X, A], the result is A. Subtasks with no such ancestor all share the empty-string key.
     */
    private String findAncestorId(final Task task, Set<String> ancestorIds) {
        if (task.isAncestor()) {
            return task.get_id();
        } else {
            for (String ancestorId : task.getAncestorIds()) {
                if (ancestorIds.contains(ancestorId)) {
                    return ancestorId;
                }
            }
        }
        return "";
    }

    private static Boolean isSprintField(SceneField field) {
        return "sprint".equals(field.getFieldType());
    }

    private void onStatusAdded(String status, TaskFlowStatus taskFlowStatus) throws Exception {
        view.onTaskFlowStatusChanged(status, taskFlowStatus);
    }

    private void onTaskDeleted(String statusId) throws Exception {
        view.onSprintIdChanged(statusId);
    }

    private static Boolean isFilterTaskConfig(TaskFilterMethod method) {
        return "filter_task_config".equals(method.getMethod());
    }

    /**
     * All three conditions must hold. For example, with sprintId s1, a task in s1 with config c1
     * selected and an ancestor in s2 passes. The same task with its ancestor also in s1 is
     * dropped.
     */
    private static Boolean isTaskInSprintOf(List<ProjectSceneFieldConfig> list, String sprintId, Task task) {
        Task ancestor = task.getAncestor();
        String taskSprintId = task.getSprintId();
        String ancestorSprintId = ancestor == null ? null : ancestor.getSprintId();

        List<String> configIds = IterableKt.map(list, ProjectSceneFieldConfig::get_id);
        boolean sameConfig = configIds.contains(task.getSceneFieldConfigId());
        return sameConfig && sprintId.equals(taskSprintId) && !sprintId.equals(ancestorSprintId);
    }

    private static Boolean isNotArchived(Task task) {
        return !task.isArchived();
    }

    private Boolean matchesFilter(Task task) {
        return TaskRepository.matchesFilters(task, filterMethods);
    }

    private static Boolean isActiveSprint(Sprint sprint) {
        return sprint.getStatus().equals("active");
    }

    /**
     * Resets the flag of every listed sprint and of all-items mode to false, so the next selection
     * fetches again. currentSprint changes only when an active sprint exists; otherwise it keeps
     * its previous value, which is null on first load.
     */
    private void applySprints(List sprints) throws Exception {
        loadedSprintFlags.put("all_work_item", false);
        for (Sprint sprint : (List<Sprint>) sprints) {
            loadedSprintFlags.put(sprint.get_id(), false);
        }
        this.sprints.clear();
        this.sprints.addAll(sprints);
        activeSprints.clear();
        activeSprints.addAll(filter(this.sprints, sprint -> isActiveSprint(sprint)));
        if (!activeSprints.isEmpty()) {
            currentSprint = activeSprints.get(0);
        }
    }

    private void setCustomViews(List q) throws Exception {
        taskCustomViews = q;
    }

    private void setTags(List i) throws Exception {
        tags = i;
    }

    private static int comparePos(CustomField me, CustomField other) {
        // Orders custom fields by ascending pos: the result is negative when me comes first.
        return (int) (me.getPos() - other.getPos());
    }

    /**
     * Builds the groups on the computation scheduler, because buildSprintGroups sorts and scans
     * the whole cache, and delivers them on the UI thread.
     */
    private void loadAllItems() {
        Observable.<List<TaskSprintGroup>>create(emitter -> emitSprintGroups(emitter))
                .subscribeOn(RxSchedulers.computation())
                .observeOn(SchedulerProvider.ui())
                .subscribe(groups -> onGroupsReady(groups));
    }

    private static void sortByPos(List<CustomField> customFields) throws Exception {
        Collections.sort(customFields, (l, r) -> comparePos(l, r));
    }

    /**
     * Pipeline for single-sprint mode. It takes the cached tasks of the current sprint and
     * collects the ids of its root tasks. It then drops archived tasks and groups the rest into
     * families by root ancestor, filtering each family by the selected configs. Finally every
     * family is poured into the status columns of taskFlow. Because families are added one after
     * another, the tasks of one family stay next to each other inside a column.
     */
    private void renderSprintGroups() {
        final String sprintId = getCurrentSprintId();
        List<Task> sprintTasks = filter(tasks, task -> hasSprintId(sprintId, task));
        Set<String> ancestorIds = new HashSet<>(map(filter(sprintTasks, Task::isAncestor), Task::get_id));
        Observable.fromIterable(sprintTasks)
                .filter(task -> isTaskInSprint(sprintId, task))
                .groupBy(task -> findAncestorIdOf(ancestorIds, task))
                .flatMapSingle(Observable::toList)
                .map(tasks -> filterGroupTasks(tasks))
                .toList()
                .map(tasks -> buildFlowGroups(tasks))
                .toObservable()
                .subscribeOn(RxSchedulers.computation())
                .observeOn(SchedulerProvider.ui())
                .subscribe(groups -> renderGroups(groups));
    }

    private void setCustomFields(List fields) throws Exception {
        customFields = fields;
    }

    /**
     * Replaces the whole flow list with the page's result.
     */
    private void onTaskFlowsLoaded(PagedResponse response) throws Exception {
        taskFlows.clear();
        taskFlows.addAll(response.result);
    }

    private void setFieldConfigs(List list) throws Exception {
        fieldConfigs.clear();
        fieldConfigs.addAll(list);
    }

    private boolean isInProject(Task task) throws Exception {
        return task.get_projectId().equals(project.get_id());
    }

    /**
     * Takes the first emission of the project features, or an empty list if there is none, and
     * resolves the smart group from it. Enrichment runs before addTasks, so the cache only ever
     * holds tasks that are already bound.
     */
    private Single<List<Task>> loadSprintDataFor(String filter) {
        return sprintApi.getProjectFeatures(project.get_id(), "app_for_project").first(new ArrayList<>())
                .flatMap(apps -> loadSmartGroup(filter, apps))
                .doOnSuccess(this::bindSprintsToTasks)
                .doOnSuccess(this::assignUniqueIds)
                .doOnSuccess(this::bindTagsToTasks)
                .doOnSuccess(this::bindFieldConfigs)
                .doOnSuccess(this::bindTaskFlowStatuses)
                .doOnSuccess(this::addTasks);
    }

    private void addLoadedTasks(List tasks) throws Exception {
        this.tasks.addAll(tasks);
    }

    private static Boolean isConfigId(String fieldConfigId, ProjectSceneFieldConfig config) {
        return config.get_id().equals(fieldConfigId);
    }

    private static Boolean isSameSprint(SprintDelta delta, Sprint sprint) {
        return sprint.get_id().equals(delta.get_id());
    }

    /**
     * Links each custom field to the first scene field with the same custom field id. The config
     * object is shared by every task that uses it, so this binding is seen by all of them.
     */
    private void bindSceneFields(Task task, ProjectSceneFieldConfig fieldConfig) {
        if (fieldConfig == null || fieldConfig.getSceneField() == null) {
            return;
        }
        List<SceneField> sceneFields = fieldConfig.getSceneField();
        for (CustomField field : customFields) {
            for (SceneField sceneField : sceneFields) {
                if (field.get_customfieldId().equals(sceneField.get_customfieldId())) {
                    sceneField.setCustomField(field);
                    break;
                }
            }
        }
        fieldConfig.setSceneField(sceneFields);
        task.setSceneFieldConfig(fieldConfig);
    }

    private static Boolean isSprintActive(Sprint sprint) {
        return "active".equals(sprint.getStatus());
    }

    private static Boolean isSameFlow(TaskFlowDelta delta, TaskFlow flow) {
        return flow.getId().equals(delta.getId());
    }

    /**
     * The first config whose id matches wins. Without a match, the last default config in the list
     * is used. If there is no default either, bindSceneFields returns early and the task keeps
     * whatever config it had. For example, with configs [c1 default, c2] and a task on c3, the
     * task gets c1.
     */
    private void bindFieldConfig(Task task) {
        if (fieldConfigs == null || task == null) {
            return;
        }
        ProjectSceneFieldConfig config = null, defaultConfig = null;
        for (ProjectSceneFieldConfig fieldConfig : fieldConfigs) {
            if (fieldConfig.get_id().equals(task.getSceneFieldConfigId())) {
                config = fieldConfig;
                break;
            }
            if (fieldConfig.isDefault()) {
                defaultConfig = fieldConfig;
            }
        }
        if (config == null) {
            config = defaultConfig;
        }
        bindSceneFields(task, config);
    }

    /**
     * Emits once and completes; it runs on the computation scheduler chosen in loadAllItems.
     */
    private void emitSprintGroups(ObservableEmitter<List<TaskSprintGroup>> emitter) throws Exception {
        emitter.onNext(buildSprintGroups());
        emitter.onComplete();
    }

    private void bindFieldConfigs(List<Task> tasks) {
        for (Task task : tasks) {
            bindFieldConfig(task);
        }
    }

    /**
     * When pendingRender is set, the view first gets a copy of the whole cache, including archived
     * and filtered-out tasks, along with an empty config id list, and only then the groups.
     */
    private void onGroupsReady(List<TaskSprintGroup> list) throws Exception {
        loaded = true;
        if (pendingRender) {
            view.onTasksLoaded(new ArrayList<>(tasks), fieldConfigs, new ArrayList<>(), taskFlows);
        }
        sprintGroups.clear();
        sprintGroups.addAll(list);
        view.onSprintGroupsRefreshed(list);
    }

    /**
     * When no loaded sprint has the task's sprint id, for example after a sprint was removed, the
     * sprint is cleared. buildSprintGroups then places the task in the no-sprint group.
     */
    private void bindSprintToTask(Task task) {
        for (Sprint sprint : sprints) {
            if (sprint.get_id().equals(task.getSprintId())) {
                task.setSprint(sprint);
                return;
            }
        }
        task.setSprint(null);
    }

    private String getNoSprintFilter() {
        // Matches tasks without a sprint in layers 0 through 8; loadAllWorkItems pairs it with
        // getActiveFilter.
        return "_sprintId = null AND taskLayer IN [0, 1, 2, 3, 4, 5, 6, 7, 8]";
    }

    private String findAncestorIdOf(Set ancestorIds, Task task) throws Exception {
        return findAncestorId(task, ancestorIds);
    }

    private void bindSprintsToTasks(List<Task> tasks) {
        for (Task task : tasks) {
            bindSprintToTask(task);
        }
    }

    private String getSprintFilter(String sprintId) {
        return "_sprintId IN [" + sprintId + " ] AND taskLayer IN [0, 1, 2, 3, 4, 5, 6, 7, 8]";
    }

    private List filterGroupTasks(List tasks) throws Exception {
        // Reads currentSprint directly, so it is only reached from renderSprintGroups in
        // single-sprint mode, where currentSprint is non-null.
        return filterTasks(tasks, selectedFieldConfigs, currentSprint.get_id());
    }

    /**
     * The list keeps one entry per tag id, in tagIds order, including a null entry for each id
     * that findTagById cannot resolve.
     */
    private void bindTags(Task task) {
        if (task != null && task.getTagIds() != null) {
            List<Tag> tags = new ArrayList<>();
            for (String tagId : task.getTagIds()) {
                Tag tag = findTagById(tagId);
                tags.add(tag);
            }
            task.setTags(tags);
        }
    }

    private String getActiveFilter() {
        return "sprintStatus IN [active, future] AND taskLayer IN [0, 1, 2, 3, 4, 5, 6, 7, 8]";
    }

    /**
     * Creates one column per status of taskFlow, in flow order, even when a column stays empty;
     * taskFlow must have been set by updateSelectedFieldConfigs.
     */
    private List buildFlowGroups(List tasks) throws Exception {
        List<Pair<TaskFlowStatus, List<Task>>> groups = new ArrayList<>();
        for (TaskFlowStatus status : taskFlow.getTaskFlowStatuses()) {
            groups.add(new Pair<>(status, new ArrayList<>()));
        }
        for (List list : (List<List>) tasks) {
            fillFlowStatusGroups(groups, list);
        }
        return groups;
    }

    private void bindTagsToTasks(List<Task> tasks) {
        for (Task task : tasks) {
            bindTags(task);
        }
    }

    /**
     * onDataEmpty is sent first so the view clears its columns before they are pushed again.
     * allTasks holds only tasks that landed in a column. The selected config ids are passed in the
     * taskFlowIds slot.
     */
    private void renderGroups(List<Pair<TaskFlowStatus, List<Task>>> groups) throws Exception {
        List<Task> allTasks = new ArrayList<>();
        view.onDataEmpty();
        this.flowGroups.clear();
        this.flowGroups.addAll(groups);
        for (Pair<TaskFlowStatus, List<Task>> group : groups) {
            view.onFlowStatusTasksLoaded(group);
            allTasks.addAll(group.getValue1());
        }
        List<String> taskFlowIds = map(selectedFieldConfigs, ProjectSceneFieldConfig::get_id);
        view.onTasksLoaded(allTasks, fieldConfigs, taskFlowIds, taskFlows);
        view.onFilterMethodsLoaded(filterMethods);
        loaded = true;
    }

    private static Boolean hasSprintId(String currentSprintId, Task task) {
        return Objects.equals(task.getSprintId(), currentSprintId);
    }

    /**
     * Searches the statuses of every config. The break only leaves the inner loop, so a later
     * config holding the same status id overrides an earlier one. A task whose status matches
     * nothing keeps its previous status object.
     */
    private Task bindTaskFlowStatus(Task task) {
        if (fieldConfigs == null || task == null) {
            return task;
        }
        for (ProjectSceneFieldConfig fieldConfig : fieldConfigs) {
            if (fieldConfig.getTaskFlowStatuses() != null) {
                for (TaskFlowStatus status : fieldConfig.getTaskFlowStatuses()) {
                    if (Objects.equals(task.getTaskFlowStatusId(), status.getId())) {
                        task.setTaskFlowStatus(status);
                        break;
                    }
                }
            }
        }
        return task;
    }

    private static boolean isTaskInSprint(String currentSprintId, Task task) throws Exception {
        return !task.isArchived() && Objects.equals(currentSprintId, task.getSprintId());
    }

    private void bindTaskFlowStatuses(List tasks) {
        for (Task task : (List<Task>) tasks) {
            bindTaskFlowStatus(task);
        }
    }

    private static Boolean isCompleteSprint(Sprint sprint) {
        return "complete".equals(sprint.getStatus());
    }

    /**
     * For example, prefix ABC and unique id 12 give ABC-12. A blank prefix leaves uniqueIdStr as
     * it was.
     */
    private void prefixUniqueId(Task task) {
        if (permissionHelper != null && permissionHelper.isTaskUniqueIdEnabled()
                && !ValidationUtils.isBlank(project.getUniqueIdPrefix())) {
            task.setUniqueIdStr(project.getUniqueIdPrefix() + "-" + task.getUniqueId());
        }
    }

    /**
     * The caller's list is stored by reference, so removing the config entries below also changes
     * it. In sprint mode a reload happens only when the requested config ids differ from the
     * selected ones. For example, selected [c1] with filter values [c1, c2] reloads, while [c1]
     * against [c1] only sends the remaining filters to the view. Without any config entry there is
     * never a reload.
     */
    void setFilterMethods(List<TaskFilterMethod> filterMethods) {
        if (filterMethods == null) {
            return;
        }
        this.filterMethods = filterMethods;
        if (isAllWorkItem()) {
            pendingRender = false;
            notifyChanged();
        } else {
            List<TaskFilterMethod> taskConfigFilters = filter(filterMethods, method -> isFilterTaskConfig(method));
            this.filterMethods.removeAll(taskConfigFilters);

            List<String> configIds = map(taskConfigFilters, TaskFilterMethod::getValue);
            List<String> currentConfigIds = selectedFieldConfigs == null ? new ArrayList<>()
                    : map(selectedFieldConfigs, ProjectSceneFieldConfig::get_id);
            boolean shouldReload = !taskConfigFilters.isEmpty() && selectedFieldConfigs != null
                    && (!currentConfigIds.containsAll(configIds) || currentConfigIds.size() != configIds.size());
            if (shouldReload) {
                updateSelectedFieldConfigs(configIds);
                renderSprintGroups();
            } else {
                view.onFilterMethodsLoaded(this.filterMethods);
            }
        }
    }

    protected List<Task> filterTasks(List<Task> tasks, List<ProjectSceneFieldConfig> sprintConfig, String currentSprintId) {
        return filter(tasks, task -> isTaskInSprintOf(sprintConfig, currentSprintId, task));
    }

    /**
     * An empty order is ignored. In single-sprint mode the order is only handed to the view
     * through onProjectIdChanged and nothing is rebuilt here.
     */
    void setSortOrder(String sortOrder) {
        if (ValidationUtils.isEmpty(sortOrder)) {
            return;
        }
        this.sortOrder = sortOrder;
        if (isAllWorkItem()) {
            pendingRender = false;
            notifyChanged();
        } else {
            view.onProjectIdChanged(this.sortOrder);
        }
    }

    public String getCurrentSprintId() {
        // Returns the literal complete in all-items mode, so comparisons against a real sprint id
        // fail there.
        return currentSprint == null ? "complete" : currentSprint.get_id();
    }

    List<TaskFilterMethod> getFilterMethods() {
        return filterMethods;
    }

    /**
     * Every caller gets the same shared instance, retargeted to the given task, so a second call
     * also changes what the first caller holds.
     */
    TaskPermissionExpert getPermissionExpert(Task task) {
        permissionExpert.setTask(task);
        return permissionExpert;
    }

    public Project getProject() {
        return project;
    }

    public void updateTaskFlowStatus(String taskId, String status) {
        if (ValidationUtils.isEmpty(taskId)) {
            return;
        }
        taskApi.editTaskFlowStatus(taskId, new EditTaskFlowStatusRequest(status))
                .observeOn(SchedulerProvider.ui())
                .subscribe(view::onStatusFiltered);
    }

    public String getSortOrder() {
        return sortOrder == null ? "" : sortOrder;
    }

    void moveTaskToStatus(Task task, TaskFlowStatus targetStatus, Float progressRank) {
        // On success the returned delta goes to moveTaskOutOfSprint. On failure the view gets the
        // original task, target and rank along with the error.
        taskApi.updateTaskStatus(task.get_id(), targetStatus.getId(), progressRank, null)
                .observeOn(SchedulerProvider.ui())
                .subscribe(delta -> moveTaskOutOfSprint(task, delta),
                        error -> onMoveError(task, targetStatus, progressRank, error));
    }

    public List<Sprint> getSprints() {
        return activeSprints;
    }

    void updateTaskProgress(String taskId, float rank) {
        taskApi.updateTaskRank(taskId, rank)
                .observeOn(SchedulerProvider.ui())
                .subscribe();
    }

    public void moveTask(String taskId, String sprintId) {
        // The arguments go to the API in sprint-first order. The returned task then runs through
        // onTaskMoved, so the cache follows the move.
        taskApi.updateTaskSprint(sprintId, taskId, true)
                .observeOn(SchedulerProvider.ui())
                .doOnSuccess(task -> onTaskMoved(task))
                .subscribe();
    }

    List<TaskFlowStatus> getTaskFlowStatuses(Task task) {
        // Needs taskFlow to be set; the flow's statuses are narrowed for the given task by
        // TaskRepository.
        return TaskRepository.filterStatusesForTask(taskFlow.getTaskFlowStatuses(), task);
    }

    /**
     * Returns a list of Sprint Groups that contain tasks
     */
    protected List<TaskSprintGroup> buildSprintGroups() {
        // Takes a snapshot under the set's lock, because iterating a synchronized set needs that
        // lock while other threads add or remove tasks.
        List<Task> nonArchivedTasks;
        synchronized (tasks) {
            nonArchivedTasks = filter(filter(tasks, task -> isNotArchived(task)), task -> matchesFilter(task));
        }
        List<TaskSprintGroup> groups = new ArrayList<>();
        Map<String, ArrayList<Task>> sprintGroupTaskMap = new LinkedHashMap<>();
        boolean hasCompleteSprint = false;
        // Every known sprint gets an empty list up front, so a task whose sprint id is not a key
        // is dropped rather than grouped.
        for (Sprint sprint : sprints) {
            sprintGroupTaskMap.put(sprint.get_id(), new ArrayList<>());
            if ("complete".equals(sprint.getStatus())) {
                hasCompleteSprint = true;
            }
        }
        List<Task> noSprintTasks = new ArrayList<>();
        List<Task> completeTasks = new ArrayList<>();
        // Sorting before distribution lets every group inherit sortOrder without sorting again.
        TaskRepository.sortTasks(nonArchivedTasks, sortOrder);

        for (Task task : nonArchivedTasks) {
            Task ancestor = task.getAncestor();
            String sprintId = task.getSprintId() == null ? "" : task.getSprintId();
            Sprint sprint = task.getSprint();
            // A task without a bound sprint goes to the no-sprint list. A task in a complete
            // sprint goes to the complete list unless its ancestor's sprint is also complete, in
            // which case it appears in no group. Any other task joins its sprint's list. The
            // contains checks keep a task from being added twice.
            if (sprint == null) {
                if (!noSprintTasks.contains(task)) {
                    noSprintTasks.add(task);
                }
            } else {
                if ("complete".equals(sprint.getStatus())) {
                    String ancestorStatus = ancestor == null ? "" : ancestor.getSprintStatus();
                    if (!"complete".equals(ancestorStatus) && !completeTasks.contains(task)) {
                        completeTasks.add(task);
                    }
                } else if (sprintGroupTaskMap.containsKey(sprintId)) {
                    ArrayList<Task> tasks = sprintGroupTaskMap.get(sprintId);
                    if (!tasks.contains(task)) {
                        tasks.add(task);
                        sprintGroupTaskMap.put(sprintId, tasks);
                    }
                }
            }
        }
        // One group per non-complete sprint, in sprint list order, even when empty, then the
        // no-sprint group, then a complete_button placeholder when any sprint is complete. For
        // example, sprints [active A, complete B, future C] give A, C, outOfSprint and
        // complete_button.
        for (Sprint sprint : sprints) {
            if ("complete".equals(sprint.getStatus())) {
                continue;//sprint in completeSprint ,don't need to add in group
            }
            List<Task> tasks = new ArrayList<>();
            if (sprintGroupTaskMap.containsKey(sprint.get_id())) {
                tasks.addAll(sprintGroupTaskMap.get(sprint.get_id()));
            }
            TaskSprintGroup sprintGroup = new TaskSprintGroup("", tasks);
            sprintGroup.setSprint(sprint);
            sprintGroup.setType("inSprint");
            groups.add(sprintGroup);
        }
        //sprint group for no sprint
        TaskSprintGroup noSprintGroup = new TaskSprintGroup("", noSprintTasks);
        // Gets a blank Sprint object, so the group has a sprint even though it stands for no
        // sprint.
        noSprintGroup.setSprint(new Sprint());
        noSprintGroup.setType("outOfSprint");
        groups.add(noSprintGroup);
        if (hasCompleteSprint) {
            TaskSprintGroup completeSprintBtn = new TaskSprintGroup("", new ArrayList<Task>());
            completeSprintBtn.setSprint(new Sprint());
            completeSprintBtn.setType("complete_button");
            groups.add(completeSprintBtn);
        }
        return groups;
    }

    public boolean isAllWorkItem() {
        return currentSprint == null;
    }

    boolean isCurrentSprintTask(Task task) {
        return currentSprint != null && currentSprint.get_id().equals(task.getSprintId());
    }

    /**
     * Clears the all-items flag and reloads the project lists, so loadAllWorkItems fetches the
     * tasks again. This path does not run onSprintsLoaded or restore the selected configs.
     */
    public void refreshIfAllItems() {
        if (isAllWorkItem()) {
            loadedSprintFlags.put("all_work_item", false);
            loadAllData(project.get_id())
                    .subscribeOn(RxSchedulers.io())
                    .observeOn(SchedulerProvider.ui())
                    .subscribe(this::loadAllWorkItems);
        }
    }

    /**
     * True only when the status is the flow's single end-kind status. For example, with two end
     * statuses it is false for both. It is also true when status is null or the flow has no status
     * list.
     */
    boolean isEndStatus(TaskFlowStatus status) {
        boolean isUnique = true;
        if (status != null && taskFlow.getTaskFlowStatuses() != null) {
            int endStatusCount = 0;
            for (TaskFlowStatus taskFlowStatus : taskFlow.getTaskFlowStatuses()) {
                if ("end".equals(taskFlowStatus.getKind())) {
                    endStatusCount++;
                }
            }
            isUnique = "end".equals(status.getKind()) && endStatusCount == 1;
        }
        return isUnique;
    }

    /**
     * Mirrors isEndStatus for the start kind. With one start status only that status gives true,
     * and a null status gives true.
     */
    boolean isStartStatus(TaskFlowStatus status) {
        boolean isUnique = true;
        if (status != null && taskFlow.getTaskFlowStatuses() != null) {
            int startStatusCount = 0;
            for (TaskFlowStatus taskFlowStatus : taskFlow.getTaskFlowStatuses()) {
                if ("start".equals(taskFlowStatus.getKind())) {
                    startStatusCount++;
                }
            }
            isUnique = "start".equals(status.getKind()) && startStatusCount == 1;
        }
        return isUnique;
    }

    /**
     * Drops tasks from other projects, binds the rest and caches them, then schedules a debounced
     * render. Without subscribeOn, the chain runs on the caller's thread.
     */
    void loadTasks(List<Task> tasks) {
        if (tasks == null) {
            return;
        }
        Observable.fromIterable(tasks)
                .filter(task -> isInProject(task))
                .toList()
                .doOnSuccess(list -> bindSprintsToTasks(list))
                .doOnSuccess(this::assignUniqueIds)
                .doOnSuccess(this::bindTagsToTasks)
                .doOnSuccess(this::bindFieldConfigs)
                .doOnSuccess(this::bindTaskFlowStatuses)
                .doOnSuccess(this::addLoadedTasks)
                .ignoreElement()
                .doOnComplete(this::notifyChanged)
                .subscribe();
    }

    /**
     * Only sprints of this project are kept. An active one is also shown in the sprint list at
     * once. No load flag is written here, so selectSprint treats it as not loaded.
     */
    void onSprintCreated(NewSprintEvent event) {
        Sprint sprint = event.getSprint();
        if (sprint != null && sprint.get_projectId().equals(project.get_id())) {
            sprints.add(sprint);
            if ("active".equals(sprint.getStatus())) {
                activeSprints.add(sprint);
                view.onSprintsLoaded(activeSprints);
            }
            notifyChanged();
        }
    }

    void onTaskFlowAdded(TaskFlow flow) {
        taskFlows.add(flow);
    }

    /**
     * Removal relies on Sprint equality. When the current sprint is removed it is marked deleted,
     * so the next renderView switches away from it.
     */
    void onSprintRemoved(RemoveSprintEvent event) {
        Sprint sprint = event.getSprint();
        if (sprint != null && sprints.remove(sprint)) {
            activeSprints.remove(sprint);
            view.onSprintsLoaded(activeSprints);
            if (getCurrentSprintId().equals(sprint.get_id())) {
                //set the sprint as deleted
                currentSprint.setDeleted(true);
            }
            notifyChanged();
        }
    }

    void onTaskRemoved(RemoveTaskEvent event) {
        // Notifies only when the task was really in the cache.
        Task task = event != null ? event.getTask() : null;
        if (task != null && tasks.remove(task)) {
            notifyChanged();
        }
    }

    void onTaskFlowRemoved(TaskFlow flow) {
        taskFlows.remove(flow);
    }

    @Override
    public void onAttach() {
        super.onAttach();
        subscribeDebouncedRefresh();
        if (!loaded) {
            if (project == null) return;
            showMovedNoticeIfNeeded();
            currentUserId = getUserId();
            permissionExpert = new TaskPermissionExpert(currentUserId);
            permissionExpert.setProject(project);
            loadProjectData(project.get_id());
        } else {
            view.onSprintChanged(currentSprint == null ? "" : currentSprint.getName());
            if (isAllWorkItem()) {
                view.onSprintGroupsRefreshed(sprintGroups);
            } else {
                view.onDataEmpty();
                Observable.fromIterable(flowGroups)
                        .observeOn(SchedulerProvider.ui())
                        .subscribe(view::onFlowStatusTasksLoaded);
            }
        }
    }

    void onTasksRemoved(RemoveTasksEvent event) {
        // removeAll returns true if at least one task was removed, so a render is scheduled only
        // when the cache changed.
        List<Task> tasks = event != null ? event.getTasks() : null;
        if (tasks != null && this.tasks.removeAll(tasks)) {
            notifyChanged();
        }
    }

    /**
     * Saves the selected configs so the next onSprintsLoaded restores them. The debounced refresh
     * is disposed after saving.
     */
    @Override
    public void onDetach() {
        // save the current selected configs
        ProjectGroup.saveCurrentTaskConfigIds(project, null, selectedFieldConfigs, null, null);
        if (refreshDisposable != null) {
            refreshDisposable.dispose();
        }
        super.onDetach();
    }

    /**
     * Reacts only when the delta changes a config's task flow. The view then gets the whole cache.
     * If the changed config is among the selected ones, the selection is rebuilt so taskFlow
     * follows the new flow id.
     */
    void onFieldConfigChanged(String scenefieldconfigId, ProjectSceneConfigDelta delta) {
        ProjectSceneFieldConfig config = findFirst(fieldConfigs, config1 -> isConfigId(scenefieldconfigId, config1));
        if (config != null) {
            config.mergeUpdateData(delta);
            if (delta.getTaskFlowId() != null) {
                List<String> configIds = map(selectedFieldConfigs, ProjectSceneFieldConfig::get_id);
                view.onTasksLoaded(new ArrayList<>(tasks), fieldConfigs, configIds, taskFlows);
                if (!configIds.isEmpty() && configIds.contains(config.get_id())) {
                    updateSelectedFieldConfigs(configIds);
                    notifyChanged();
                }
            }
        }
    }

    /**
     * The active list is recomputed from every sprint. For example, a delta that makes the current
     * sprint complete removes it from activeSprints, and the debounced renderView then moves to
     * another active sprint or to all items.
     */
    void onSprintChanged(ChangeSprintEvent event) {
        SprintDelta delta = event.getSprintDelta();
        Sprint sprint = IterableKt.findFirst(sprints, sprint1 -> isSameSprint(delta, sprint1));
        if (sprint != null) {
            sprint.mergeUpdateData(delta);
            activeSprints.clear();
            activeSprints.addAll(filter(sprints, sprint1 -> isSprintActive(sprint1)));
            view.onSprintsLoaded(activeSprints);
            if (getCurrentSprintId().equals(sprint.get_id())) {
                currentSprint = sprint;
                view.onSprintChanged(sprint.getName());
            }
            notifyChanged();
        }
    }

    void onTaskUpdated(UpdateTaskEvent event) {
        TaskDelta delta = event.getData();
        // The event's id is copied into the delta because isSameTask matches cached tasks by the
        // delta's id.
        delta.set_id(event.getTaskId());
        applyTaskDelta(tasks, delta);
        notifyChanged();
    }

    void onTaskFlowChanged(TaskFlowDelta delta) {
        TaskFlow flow = findFirst(taskFlows, flow1 -> isSameFlow(delta, flow1));
        if (flow != null) {
            flow.mergeUpdateDelta(delta);
            notifyChanged();
        }
    }

    void onTasksUpdated(UpdateTasksEvent event) {
        // Applies every delta first and then notifies once, so a batch leads to a single debounced
        // render.
        for (TaskDelta delta : event.getTaskDeltas()) {
            applyTaskDelta(tasks, delta);
        }
        notifyChanged();
    }

    /**
     * Complete sprints are ordered by ProjectGroup's due-date sort before each becomes an empty
     * complete group.
     */
    void archiveCompleteSprints() {
        List<Sprint> completeSprints = filter(sprints, sprint -> isCompleteSprint(sprint));
        ProjectGroup.sortSprintsByDueDate(completeSprints);
        List<TaskSprintGroup> completeSprintGroups = map(completeSprints, sprint -> createCompleteGroup(sprint));
        view.onSprintGroupsLoaded(completeSprintGroups);
    }

    void loadTask(String taskId) {
        // A single task is bound in the same order as list loads and handed to the view; it is not
        // added to the cache.
        taskApi.getTaskByIdOnly(taskId)
                .observeOn(SchedulerProvider.ui())
                .doOnNext(task -> bindSprintToTask(task))
                .doOnNext(task -> prefixUniqueId(task))
                .doOnNext(task -> bindTags(task))
                .doOnNext(task -> bindFieldConfig(task))
                .doOnNext(task -> bindTaskFlowStatus(task))
                .subscribe(task -> saveTask(task));
    }

    void loadSprintItems(int position, Sprint item) {
        // The loader shows while the request runs and hides on success, error or dispose through
        // doFinally.
        loadSprintTasks(item.get_id())
                .observeOn(SchedulerProvider.ui())
                .doOnSubscribe(b -> showLoading(b))
                .doFinally(this::hideLoading)
                .subscribe(tasks -> onSprintTasksLoaded(item, position, tasks));
    }

    /**
     * Switches to all-items mode first, so renderView and isAllWorkItem see the new mode at once.
     */
    void loadAllWorkItems() {
        currentSprint = null;
        pendingRender = true;
        view.onSprintChanged("");
        if (!loadedSprintFlags.get("all_work_item")) {
            loadedSprintFlags.put("all_work_item", true);
            // The flag is set before fetching, so a second call during the fetch builds groups
            // from the cache as it stands. The active and no-sprint queries run in parallel, and
            // grouping starts only after both finish. On error the flag resets for a retry.
            Completable.mergeArray(loadSprintDataFor(getActiveFilter()).ignoreElement(),
                    loadSprintDataFor(getNoSprintFilter()).ignoreElement())
                    .observeOn(SchedulerProvider.ui())
                    .doOnComplete(this::loadAllItems)
                    .doOnError(error -> loadedSprintFlags.put("all_work_item", false))
                    .subscribe();
        } else {
            loadAllItems();
        }
    }

    public void selectSprint(Sprint sprint) {
        if (sprint == null) {
            return;
        }
        currentSprint = sprint;
        view.onSprintChanged(sprint.getName());
        // Sprints that arrive through events have no flag yet and count as not loaded
        if (!Boolean.TRUE.equals(loadedSprintFlags.get(getCurrentSprintId()))) {
            // Setting the flag before the request means that selecting this sprint again while it
            // loads renders from the cache instead of sending another request.
            loadedSprintFlags.put(getCurrentSprintId(), true);
            loadSprintDataFor(getSprintFilter(getCurrentSprintId()))
                    .ignoreElement()
                    .observeOn(SchedulerProvider.ui())
                    .doOnSubscribe(b -> showLoadingForSprint(b))
                    .doFinally(this::hideLoadingForSprint)
                    .doOnComplete(this::renderSprintGroups)
                    .doOnError(error -> loadedSprintFlags.put(sprint.get_id(), false))
                    .subscribe();
        } else {
            renderSprintGroups();
        }
    }

    void setPriorityPrivilegesBean(CustomTaskPermission permission) {
        // Needs onAttach to have created permissionExpert.
        permissionExpert.setPriorityPrivilegesBean(permission.getPriorityPrivileges());
    }

    /**
     * Looks for the sprint-type field in the task's bound config and checks the project's role
     * rules for it. The creator and executor flags compare against the id stored in onAttach.
     * Without a config or a sprint field the result is false.
     */
    boolean hasTaskPermission(Task task) {
        ProjectSceneFieldConfig fieldConfig = task.getSceneFieldConfig();
        if (fieldConfig != null && fieldConfig.getSceneField() != null) {
            SceneField sceneField = findFirst(fieldConfig.getSceneField(), field -> isSprintField(field));
            if (sceneField != null) {
                return RolePermissions.canAccessProject(project, sceneField.getAllowedRoleIds(),
                        sceneField.getAllowedMemberIdentityIds(), sceneField.getAllowedActors(),
                        currentUserId.equals(task.get_creatorId()),
                        currentUserId.equals(task.get_executorId()));
            }
        }
        return false;
    }

    public void setTaskCustomViews(List<TaskCustomView> views) {
        this.taskCustomViews = views;
    }

    void clearFilterMethods() {
        filterMethods.clear();
    }

    /**
     * Adds the status to the current taskFlow on the server. Only the view is told; the local
     * taskFlow is not updated here.
     */
    void addTaskFlowStatus(String status, String kind) {
        AddTaskFlowStatusRequest request = new AddTaskFlowStatusRequest(kind, status);
        taskApi.addTaskFlowStatus(taskFlow.getId(), request)
                .observeOn(SchedulerProvider.ui())
                .subscribe(taskFlowStatus -> onStatusAdded(status, taskFlowStatus));
    }

    void deleteTaskFlowStatus(String taskFlowStatusId) {
        // An empty id is ignored. On success the deleted status id is reported through the view's
        // onSprintIdChanged callback.
        if (ValidationUtils.isEmpty(taskFlowStatusId)) {
            return;
        }
        taskApi.deleteTaskFlowStatus(taskFlowStatusId)
                .observeOn(SchedulerProvider.ui())
                .subscribe(() -> onTaskDeleted(taskFlowStatusId));
    }
}
