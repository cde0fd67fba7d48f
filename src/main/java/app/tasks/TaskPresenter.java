/*
 * Loads paged task lists for three tabs (tasks the user created, executes, or is involved in),
 * keeps them in one shared list with a page token, and hands them to a TaskView only after the
 * projects, organizations and task permissions those tasks refer to are cached. The three load
 * methods share the isLoading, hasMore and nextPageToken state and the same pipeline: fetch a
 * page, merge it via applyPage, stream its tasks through fetchRelations, then show the list on the
 * main thread. Sorting, permission lookups and unique-id labels read the caches those loads fill.
 * The remaining methods send done, favorite, reload and flow-status changes for single tasks and
 * report the outcome through the view's prompts and callbacks.
 */
package app.tasks;

import android.util.Log;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.lanvaza.client.exceptions.HttpForbiddenException;
import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.Organization;
import com.lanvaza.model.PagedTasks;
import com.lanvaza.model.Project;
import com.lanvaza.model.Task;
import com.lanvaza.model.permission.CustomTaskPermission;
import com.lanvaza.model.response.FavoriteData;
import com.lanvaza.model.response.TaskDelta;
import com.lanvaza.model.taskflow.TaskFlowStatus;
import com.lanvaza.permission.task.TaskPermissionExpert;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.lanvaza.project.ProjectFeatureChecker;
import com.lanvaza.lanvaza.task.TaskPermissionRepository;
import com.lanvaza.utils.StringUtils;

import comparing.ComparatorChain;

import app.core.ProjectGroup;
import app.core.TaskRepository;
import app.core.UserSettings;
import schedulers.SchedulerProvider;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TaskPresenter extends BasePresenter {

    private TaskRepository taskApi;
    private ProjectGroup projectApi;
    private TaskPermissionRepository permissionApi;
    private TaskView view;
    private UserSettings fieldNames;
    private OrganizationLogic organizationLogic;

    /**
     * Shared by all three tabs; applyPage replaces it on an initial load and appends to it
     * otherwise.
     */
    private List<Task> tasks;
    /**
     * Caches keyed by project or organization id; nothing here clears them, so later pages and
     * tabs skip lookups already done.
     */
    private Map<String, Project> projects;
    private Map<String, Organization> organizations;
    private Map<String, ProjectFeatureChecker> projectViewModels;
    private Map<String, CustomTaskPermission> permissions;
    /**
     * Maps a load type from 1 to 4 to a sort key; see initSortFields.
     */
    private SparseArray<String> sortFields = new SparseArray<>();
    /**
     * Token for the next page from the last response, or null to request the first page.
     */
    private String nextPageToken;
    private boolean loadFailed;
    /**
     * Set true when a page came back with an empty nextPageToken, so it marks that no further page
     * exists; the load methods then ignore non-initial calls.
     */
    private boolean hasMore;
    /**
     * Set on subscribe and cleared on terminate, so a load requested while another is in flight
     * returns at once.
     */
    private boolean isLoading;


    /**
     * Sort keys 3 and 4 are read from user settings only once, here, so a later change to those
     * settings takes effect only in a new presenter.
     */
    public TaskPresenter(TaskView view) {
        this.tasks = new ArrayList<>();
        this.view = view;
        taskApi = new TaskRepository();
        projectApi = new ProjectGroup();
        fieldNames = new UserSettings();
        permissionApi = new TaskPermissionRepository();
        organizationLogic = new OrganizationLogic();
        projects = new HashMap<>();
        projectViewModels = new HashMap<>();
        organizations = new HashMap<>();
        permissions = new HashMap<>();
        initSortFields();
    }

    /** 获取我创建的任务数据 */
    public void loadCreatedTasks(boolean fromInit) {
        // Guard shared by all three load methods: after a page with an empty token hasMore is
        // true, so loadCreatedTasks(false) returns while loadCreatedTasks(true) starts over with a
        // null token.
        if (isLoading || (!fromInit && hasMore)) {
            return;
        }
        if (fromInit)
            nextPageToken = null;
        // Load type 4 is the created tab's sort key from user settings.
        String sort = sortFields.get(4);
        // applyPage runs for each page before its tasks are streamed, so tasks and the token are
        // updated even if a relation lookup later fails; the view is called only when
        // fetchRelations completes or a forbidden error arrives, and the handlers after observeOn
        // run on the main thread.
        taskApi.getTaskPage(nextPageToken, sort, getToken())
                .doOnNext(pagedTasks -> onCreatedPage(fromInit, pagedTasks))
                .flatMap(pagedTasks -> toCreatedTaskStream(pagedTasks))
                .to(this::fetchRelations)
                .observeOn(SchedulerProvider.mainThread())
                .doOnTerminate(this::stopCreatedLoading)
                .doOnSubscribe(this::startCreatedLoading)
                .doOnError(this::handleCreatedError)
                .subscribe(this::showCreatedFallback, TaskPresenter::logCreatedError);
    }

    private void onCreatedPage(boolean fromInit, PagedTasks pagedTasks) throws Exception {
        applyPage(pagedTasks, fromInit);
    }

    private static ObservableSource<Task> toCreatedTaskStream(PagedTasks pagedTasks) throws Exception {
        return Observable.fromIterable(pagedTasks.result);
    }

    private void stopCreatedLoading() throws Exception {
        isLoading = false;
    }

    private void startCreatedLoading(Disposable disposable) throws Exception {
        isLoading = true;
    }

    /**
     * Only HttpForbiddenException shows the list gathered so far, ungrouped; any other error
     * reaches logCreatedError alone and the view gets no call.
     */
    private void handleCreatedError(Throwable throwable) throws Exception {
        if (throwable instanceof HttpForbiddenException) {
            view.showTasks(tasks, !hasMore, false);
            loadFailed = true;
        }
    }

    /**
     * Completion handler: every relation for this page is cached by now, so the view gets the
     * whole accumulated list, ungrouped for this tab.
     */
    private void showCreatedFallback() throws Exception {
        view.showTasks(tasks, !hasMore, false);
        loadFailed = true;
    }

    private static void logCreatedError(Throwable throwable) throws Exception {
        Log.e("MyTaskPresenter", "getCreatedTasks", throwable);
    }

    /** 获取我执行任务列表数据 */
    public void loadExecuteTasks(boolean fromInit, boolean isDone) {
        if (isLoading || (!fromInit && hasMore)) {
            return;
        }
        if (fromInit) nextPageToken = null;
        String sort;
        // Unfinished tasks use load type 1 (project) and finished ones load type 2 (accomplished).
        if (!isDone) {
            sort = sortFields.get(1);
        } else {
            sort = sortFields.get(2);
        }
        // The done flag and sort key both go into the query; the sort key is also captured for the
        // completion handler below.
        taskApi.getTasksByQuery(nextPageToken, isDone, sort, getToken())
                .doOnNext(pagedTasks -> onExecutePage(fromInit, pagedTasks))
                .flatMap(pagedTasks -> toExecuteTaskStream(pagedTasks))
                .to(this::fetchRelations)
                .observeOn(SchedulerProvider.mainThread())
                .doOnTerminate(this::stopExecuteLoading)
                .doOnSubscribe(this::startExecuteLoading)
                .doOnError(this::handleExecuteError)
                .subscribe(() -> showExecuteFallback(sort, isDone), TaskPresenter::logExecuteError);
    }

    private void onExecutePage(boolean fromInit, PagedTasks pagedTasks) throws Exception {
        applyPage(pagedTasks, fromInit);
    }

    private static ObservableSource<Task> toExecuteTaskStream(PagedTasks pagedTasks) throws Exception {
        return Observable.fromIterable(pagedTasks.result);
    }

    private void stopExecuteLoading() throws Exception {
        isLoading = false;
    }

    private void startExecuteLoading(Disposable disposable) throws Exception {
        isLoading = true;
    }

    private void handleExecuteError(Throwable throwable) throws Exception {
        if (throwable instanceof HttpForbiddenException) {
            view.showTasks(tasks, !hasMore, false);
            loadFailed = true;
        }
    }

    /**
     * Grouping is on only for the project key on unfinished tasks: with isDone false the key is
     * project, so the list is grouped; with isDone true the key is accomplished and it is not.
     */
    private void showExecuteFallback(String sort, boolean isDone) throws Exception {
        boolean groupByProject = "project".equalsIgnoreCase(sort) && !isDone;
        view.showTasks(tasks, !hasMore, groupByProject);
        loadFailed = true;
    }

    private static void logExecuteError(Throwable throwable) throws Exception {
        Log.e("MyTaskPresenter", "getExecuteTasks", throwable);
    }

    /** 获取我参与任务列表数据 */
    public void loadInvolvedTasks(boolean fromInit) {
        if (isLoading || (!fromInit && hasMore)) {
            return;
        }
        if (fromInit)
            nextPageToken = null;
        // Load type 3 is the involved tab's sort key from user settings.
        String sort = sortFields.get(3);
        taskApi.getTasksByFilter(nextPageToken, sort, getToken())
                .doOnNext(pagedTasks -> onInvolvedPage(fromInit, pagedTasks))
                .flatMap(pagedTasks -> toInvolvedTaskStream(pagedTasks))
                .to(this::fetchRelations)
                .observeOn(SchedulerProvider.mainThread())
                .doOnTerminate(this::stopInvolvedLoading)
                .doOnSubscribe(this::startInvolvedLoading)
                .doOnError(this::handleInvolvedError)
                .subscribe(this::showInvolvedFallback, TaskPresenter::logInvolvedError);
    }

    private void onInvolvedPage(boolean fromInit, PagedTasks pagedTasks) throws Exception {
        applyPage(pagedTasks, fromInit);
    }

    private static ObservableSource<Task> toInvolvedTaskStream(PagedTasks pagedTasks) throws Exception {
        return Observable.fromIterable(pagedTasks.result);
    }

    private void stopInvolvedLoading() throws Exception {
        isLoading = false;
    }

    private void startInvolvedLoading(Disposable disposable) throws Exception {
        isLoading = true;
    }

    private void handleInvolvedError(Throwable throwable) throws Exception {
        if (throwable instanceof HttpForbiddenException) {
            view.showTasks(tasks, !hasMore, false);
            loadFailed = true;
        }
    }

    private void showInvolvedFallback() throws Exception {
        view.showTasks(tasks, !hasMore, false);
        loadFailed = true;
    }

    private static void logInvolvedError(Throwable throwable) throws Exception {
        Log.e("MyTaskPresenter", "getInvolvedTasks", throwable);
    }

    /** 按项目或组织去重后，加载任务关联的数据 */
    private Completable fetchRelations(Observable<Task> taskStream) {
        return taskStream
                .distinct(TaskPresenter::taskRelationId)
                .flatMapCompletable(this::fetchMissingRelations);
    }

    /**
     * doOnTerminate dismisses the progress bar on success and on error alike; on success the
     * passed task is flipped locally while the view receives the task returned by the server.
     */
    public void setTaskDone(Task task, boolean isDone) {
        view.showProgressBar();
        taskApi.setTaskDone(task.get_id(), isDone)
                .observeOn(SchedulerProvider.mainThread())
                .doOnTerminate(view::dismissProgressBar)
                .subscribe(t -> applyDoneChange(isDone, task, t),
                        throwable -> showDoneError(throwable));
    }

    private void applyDoneChange(boolean isDone, Task task, Task t) throws Exception {
        view.onPrompt(isDone ? R.string.toast_check : R.string.toast_uncheck);
        task.setDone(isDone);
        view.onTaskDoneChanged(t);
    }

    private void showDoneError(Throwable throwable) throws Exception {
        view.onPrompt(R.string.prompt_set_task_done_error);
    }

    /**
     * Reloads the task by id and hands the fresh copy to the view; the passed task object is not
     * modified.
     */
    public void updateTask(Task task) {
        view.showProgressBar();
        taskApi.reloadTask(task.get_id())
                .observeOn(SchedulerProvider.mainThread())
                .doOnTerminate(view::dismissProgressBar)
                .subscribe(t -> applyTaskUpdate(t),
                        throwable -> showTaskUpdateError(throwable));
    }

    private void applyTaskUpdate(Task task) throws Exception {
        view.onPrompt(R.string.task_updated);
        view.onTaskUpdated(task);
    }

    private void showTaskUpdateError(Throwable throwable) throws Exception {
        view.onPrompt(R.string.task_update_failed);
    }

    /**
     * The favorite flag written to the task is whatever the response reports, while the prompt on
     * success is the added message.
     */
    public void setTaskFavorite(Task task) {
        view.showProgressBar();
        taskApi.getFavoriteData(task.get_id())
                .observeOn(SchedulerProvider.mainThread())
                .doOnTerminate(view::dismissProgressBar)
                .subscribe(data -> applyFavoriteChange(task, data),
                        throwable -> showFavoriteError(throwable));
    }

    private void applyFavoriteChange(Task task, FavoriteData data) throws Exception {
        view.onPrompt(R.string.toast_add_favorite);
        task.setIsFavorite(data.isFavorite());
        view.onFavoriteToggled(task);
    }

    private void showFavoriteError(Throwable throwable) throws Exception {
        view.onPrompt(R.string.prompt_add_favorite_error);
    }

    /**
     * Same flow as setTaskFavorite with the delete call; the flag again comes from the response
     * rather than being set to false here.
     */
    public void removeTaskFavorite(Task task) {
        view.showProgressBar();
        taskApi.deleteTaskFavorite(task.get_id())
                .observeOn(SchedulerProvider.mainThread())
                .doOnTerminate(view::dismissProgressBar)
                .subscribe(data -> applyFavoriteStatus(task, data),
                        throwable -> showFavoriteStatusError(throwable));
    }

    private void applyFavoriteStatus(Task task, FavoriteData data) throws Exception {
        view.onPrompt(R.string.toast_remove_favorite);
        task.setIsFavorite(data.isFavorite());
        view.onFavoriteToggled(task);
    }

    private void showFavoriteStatusError(Throwable throwable) throws Exception {
        view.onPrompt(R.string.prompt_remove_favorite_error);
    }

    /**
     * 加载任务所需但尚未缓存的组织，或项目及其任务权限
     */
    private CompletableSource fetchMissingRelations(Task task) {
        // Organization tasks need only their organization; the project and permission caches are
        // not consulted for them.
        if (TaskRepository.isOrganizationTask(task)) {
            if (organizations.get(task.get_organizationId()) == null) {
                return organizationLogic.getOrganizationOrFirst(task.get_organizationId())
                        .doOnNext(organization -> cacheOrganization(organization))
                        .ignoreElements();
            }
            return Completable.complete();
        }

        Completable projectLoading = Completable.complete();
        Completable permissionLoading = Completable.complete();

        // Project and permission are checked separately, so a project cached without its
        // permission still loads the permission.
        if (projects.get(task.get_projectId()) == null) {
            projectLoading = projectApi.getProjectById(task.get_projectId())
                    .doOnNext(project -> cacheProject(project))
                    .ignoreElements();
        }

        if (permissions.get(task.get_projectId()) == null) {
            permissionLoading = permissionApi.getTaskPermission(task.get_projectId())
                    .doOnNext(permission -> cachePermission(task, permission))
                    .ignoreElements();
        }

        // mergeArray subscribes to both loads together and completes when both do; a part already
        // cached contributes an empty Completable.
        return Completable.mergeArray(projectLoading, permissionLoading);
    }

    /**
     * Keyed by the task's project id, matching how fetchMissingRelations and
     * getTaskPermissionExpert look permissions up.
     */
    private void cachePermission(Task task, CustomTaskPermission permission) {
        permissions.put(task.get_projectId(), permission);
    }

    /**
     * Key for distinct in fetchRelations: organization id for organization tasks, project id
     * otherwise.
     */
    private static String taskRelationId(Task task) {
        if (TaskRepository.isOrganizationTask(task)) {
            return task.get_organizationId();
        }
        return task.get_projectId();
    }

    /**
     * Each cached project also gets a ProjectFeatureChecker, which attachUniqueIds reads later.
     */
    private void cacheProject(Project project) {
        projects.put(project.get_id(), project);
        ProjectFeatureChecker viewModel = new ProjectFeatureChecker();
        viewModel.setProject(project);
        projectViewModels.put(project.get_id(), viewModel);
    }

    private void cacheOrganization(Organization organization) {
        organizations.put(organization.get_id(), organization);
    }

    /** 任务排序 */
    public List<Task> sortTasks(List<Task> tmpTasks, int loadType) {
        if (tmpTasks == null) {
            return new ArrayList<>();
        }
        if (tmpTasks.size() == 0) {
            return tmpTasks;
        }
        String sortField = sortFields.get(loadType);
        if ("priority".equalsIgnoreCase(sortField)) {
            sortByPriority(tmpTasks);
        } else if ("dueDate".equalsIgnoreCase(sortField)) {
            sortByDueDate(tmpTasks);
        } else if ("created".equalsIgnoreCase(sortField)) {
            sortByCreated(tmpTasks);
        } else if ("project".equalsIgnoreCase(sortField)) {
            tmpTasks = groupByProjectSorted(tmpTasks);
        } else if ("accomplished".equalsIgnoreCase(sortField)) {
            sortByAccomplished(tmpTasks);
        }
        return tmpTasks;
    }

    private void sortByCreated(List<Task> tasksSnapshot) {
        // 创建时间倒序排列
        Collections.sort(tasksSnapshot, (task1, task2) -> compareByCreated(task1, task2));
    }

    private void sortByDueDate(@NonNull List<Task> tasks) {
        //截止时间从小到大排列——优先级从大到小——开始时间从小到大——创建时间从大到小排列。
        Collections.sort(tasks, ComparatorChain.emptyFor(Task.class)
                .addAscending(Task::getDueDate)
                .addDescending(Task::getPriority)
                .addAscending(Task::getStartDate)
                .addDescending(Task::getCreated)
                .asComparator());
    }

    /**
     * Same chain as sortByDueDate; flattenGroups applies it to each project group.
     */
    private void sortByDueDatePriority(@NonNull List<Task> tasks) {
        //截止时间从小到大排列——优先级从大到小——开始时间从小到大——创建时间从大到小排列。
        Collections.sort(tasks, ComparatorChain.emptyFor(Task.class)
                .addAscending(Task::getDueDate)
                .addDescending(Task::getPriority)
                .addAscending(Task::getStartDate)
                .addDescending(Task::getCreated)
                .asComparator());

    }

    /**
     * Priority from high to low, then due date and start date ascending and created date
     * descending as tie-breakers.
     */
    private void sortByPriority(@NonNull List<Task> tasks) {
        Collections.sort(tasks, ComparatorChain.emptyFor(Task.class)
                .addDescending(Task::getPriority)
                .addAscending(Task::getDueDate)
                .addAscending(Task::getStartDate)
                .addDescending(Task::getCreated)
                .asComparator());
    }

    // 按项目分组，并在项目内按截止时间排序
    private List<Task> groupByProjectSorted(List<Task> tmpTasks) {
        Map<String, List<Task>> map = groupByProject(tmpTasks);
        return flattenGroups(map);
    }

    /**
     * Each group is sorted in place and appended in the map's iteration order, so group order
     * follows first appearance in the input.
     */
    private List<Task> flattenGroups(Map<String, List<Task>> map) {
        List<Task> tmpList = new ArrayList<>();
        Collection<List<Task>> taskList = map.values();
        for (List<Task> tasks1 : taskList) {
            if (tasks1 == null) {
                continue;
            }
            sortByDueDatePriority(tasks1);
            tmpList.addAll(tasks1);
        }
        return tmpList;
    }

    /**
     * LinkedHashMap keeps groups in the order their first task appears, and tasks with no project
     * share the empty-string key; the project comes from task.getProject(), not the projects
     * cache. Example: A in P1, B in P2, C in P1 give P1 [A, C] then P2 [B].
     */
    private Map<String, List<Task>> groupByProject(List<Task> tasksSnapshot) {
        Map<String, List<Task>> tmpMap = new LinkedHashMap<>();
        for (Task task : tasksSnapshot) {
            Project targetProject = task.getProject();
            if (targetProject == null) {
                if (tmpMap.containsKey("")) {
                    tmpMap.get("").add(task);
                } else {
                    List<Task> tmpList = new ArrayList<>();
                    tmpList.add(task);
                    tmpMap.put("", tmpList);
                }
                continue;
            }
            if (tmpMap.containsKey(targetProject.get_id())) {
                tmpMap.get(targetProject.get_id()).add(task);
            } else {
                List<Task> tmpList = new ArrayList<>();
                tmpList.add(task);
                tmpMap.put(targetProject.get_id(), tmpList);
            }
        }
        return tmpMap;
    }

    /**
     * Latest accomplished first; tasks without an accomplished date go last.
     */
    private void sortByAccomplished(List<Task> tasksSnapshot) {
        Collections.sort(tasksSnapshot, (task1, task2) ->
                compareByAccomplished(task1, task2));
    }

    private int compareByAccomplished(Task task1, Task task2) {
        Date accomplished1 = task1.getAccomplished();
        Date accomplished2 = task2.getAccomplished();
        return compareDates(accomplished1, accomplished2);
    }

    private int compareByCreated(Task task1, Task task2) {
        Date accomplished1 = task1.getCreated();
        Date accomplished2 = task2.getCreated();
        return compareDates(accomplished1, accomplished2);
    }

    /**
     * Descending by date with nulls last: two dates compare in reverse, a non-null first date
     * returns -1 so it sorts before a null, and two nulls are equal.
     */
    private int compareDates(Date accomplished1, Date accomplished2) {
        if (accomplished1 != null && accomplished2 != null) {
            return accomplished2.compareTo(accomplished1);
        } else if (accomplished1 != null) {
            return -1;
        } else if (accomplished2 != null) {
            return +1;
        } else {
            return 0;
        }
    }

    /**
     * On refresh the response's own list becomes tasks, so later pages are appended to that same
     * list object; a null result list leaves tasks untouched, yet hasMore and the token are still
     * updated.
     */
    private void applyPage(PagedTasks result, boolean isRefresh) {
        hasMore = StringUtils.isEmpty(result.nextPageToken);
        List<Task> taskList = result.result;
        if (taskList != null) {
            if (isRefresh) {
                tasks = taskList;
            } else {
                tasks.addAll(taskList);
            }
        }
        nextPageToken = result.nextPageToken;
    }

    /** int -> tab page sequence, string -> sort type */
    private void initSortFields() {
        // Keys 1 and 2 serve the execute tab; isDone picks between them in loadExecuteTasks.
        sortFields.put(1, "project");
        sortFields.put(2, "accomplished");
        sortFields.put(3, fieldNames.getTaskInvolvesSort());
        sortFields.put(4, fieldNames.getTaskCreatedSort());
    }

    /**
     * Built from whatever the caches hold at call time, so it is only as complete as the relation
     * loads already finished; for a project task whose project is not cached, setProject receives
     * null.
     */
    public TaskPermissionExpert getTaskPermissionExpert(Task task) {
        TaskPermissionExpert taskPermissionVM = new TaskPermissionExpert(getToken());
        if (TaskRepository.isOrganizationTask(task)) {
            Organization organization = organizations.get(task.get_organizationId());
            // Organization permissions are set only when the cached organization has a role.
            if (organization != null && organization.getRole() != null) {
                taskPermissionVM.setOrganizationPermissions(
                        Arrays.asList(organization.getRole().getPermissions()
                        ));
            }
        } else {
            taskPermissionVM.setProject(projects.get(task.get_projectId()));
            if (permissions.get(task.get_projectId()) != null) {
                taskPermissionVM.setPriorityPrivilegesBean(permissions.get(task.get_projectId())
                        .getPriorityPrivileges());
            }
        }
        taskPermissionVM.setTask(task);

        return taskPermissionVM;
    }

    /**
     * Tasks whose project or feature checker is not cached pass through unchanged; the rest get a
     * label when the project enables unique ids, e.g. prefix ABC and uniqueId 12 give ABC-12.
     * Tasks are changed in place, and the returned list is new except for empty input, which is
     * returned as is.
     */
    public List<Task> attachUniqueIds(List<Task> list) {
        if (list == null) {
            return new ArrayList<>();
        }
        if (list.size() == 0) {
            return list;
        }
        List<Task> result = new ArrayList<>(list.size());
        for (Task task : list) {
            if (projects.get(task.get_projectId()) == null
                    || projectViewModels.get(task.get_projectId()) == null) {
                result.add(task);
                continue;
            }
            Project project = projects.get(task.get_projectId());
            if (project != null) {
                ProjectFeatureChecker projectVM = projectViewModels.get(task.get_projectId());
                if (projectVM == null) {
                    projectVM = new ProjectFeatureChecker();
                    projectViewModels.put(task.get_projectId(), projectVM);
                }
                projectVM.setProject(project);
                if (projectVM.isTaskUniqueIdEnabled()) {
                    task.setUniqueIdStr(project.getUniqueIdPrefix() + "-" + task.getUniqueId());
                }
            }
            result.add(task);
        }
        return result;
    }

    /**
     * Returns null until a load has cached that project.
     */
    public Project getProjectById(String projectId) {
        return projects.get(projectId);
    }

    /** 修改状态流状态 */
    public void changeTaskFlowStatus(TaskFlowStatus status, Task task) {
        // Progress shows on subscribe and is dismissed after terminate, whether the update
        // succeeds or fails.
        taskApi.updateTaskStatus(task.get_id(), status.getId(), null, null)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::startStatusLoading)
                .doAfterTerminate(view::dismissProgressBar)
                .subscribe(taskDelta -> applyTaskFlowStatus(task, status, taskDelta),
                        throwable -> showStatusError(status, task, throwable));
    }

    private void startStatusLoading(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    /**
     * The task takes the new status first; done is compared before setDone so a flip is detected,
     * and onTaskDoneChanged runs while the task still holds the old value. Example: task not done,
     * delta done true, so the view is told, then done becomes true.
     */
    private void applyTaskFlowStatus(Task task, TaskFlowStatus status, TaskDelta taskDelta) throws Exception {
        task.setTaskFlowStatus(status);
        task.setTaskFlowStatusId(status.getId());
        if (task.isDone() != taskDelta.getDone()) {
            view.onTaskDoneChanged(task);
        }
        task.setDone(taskDelta.getDone());
        view.onPrompt(R.string.task_flow_status_changed_success);
    }

    /**
     * The view gets the requested status, the task and the error; the task's fields are left as
     * they were.
     */
    private void showStatusError(TaskFlowStatus taskFlowStatus, Task task, Throwable throwable) throws Exception {
        view.updateStatusError(taskFlowStatus, task, throwable);
    }
}
