/*
 * Manages the quick-add route list: recently used project routes stored as JSON in user shared
 * preferences under a key chosen by addType. The list is split into routes of the last-used
 * workspace and routes of other workspaces, and every save writes both so other workspaces'
 * entries survive. Selecting a route checks it in the navigator and loads its project from the
 * server. For a live project it checks the stored task list and stage, or for taskflow projects
 * the status and scene config, against fresh data. It then either stores the refreshed
 * projectRoute in place and navigates, or drops the stale route.
 */
package com.lanvaza.lanvaza.task;

import app.taskflow.SceneNavigator;

import app.core.ProjectGroup;
import app.core.TaskRepository;

import com.google.gson.reflect.TypeToken;
import com.lanvaza.client.exceptions.HttpForbiddenException;
import com.lanvaza.client.exceptions.ResourceNotExistException;
import com.lanvaza.model.Project;
import com.lanvaza.model.Stage;
import com.lanvaza.model.TaskList;
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig;
import com.lanvaza.model.taskflow.TaskFlowStatus;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.lanvaza.project.ProjectGroupChatChecker;
import com.lanvaza.lanvaza.router.Route;
import com.lanvaza.utils.SharedPrefProvider;
import com.lanvaza.utils.ValidationUtils;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import schedulers.SchedulerProvider;

public class QuickAddRoutePresenter extends BasePresenter {
    /**
     * Last project loaded by onProjectReady; showMenu passes it to the navigator and it stays null
     * until a project loads.
     */
    private Project project;
    /**
     * Routes whose organization id equals the last workspace id; this is the list the navigator
     * shows and positions index into.
     */
    private List<Route> routes;
    /**
     * Routes of other workspaces, kept only so saves write them back unchanged.
     */
    private List<Route> otherRoutes;
    private String storageKey;
    /**
     * Fresh route rebuilt from server project data and filled in by the apply methods; saveRouteAt
     * writes it over the stored entry only when it equals currentRoute.
     */
    private Route projectRoute;
    /**
     * Set by select: true when the selected position differs from the previous currentRoute's
     * index. It decides whether a successful check also navigates.
     */
    private boolean routeChanged;
    private List<ProjectSceneFieldConfig> sceneFieldConfigs;
    private SceneNavigator navigator;
    private ProjectGroup projectService;
    private TaskRepository taskRepository;
    /**
     * 3 selects the event storage key and the event branch of onProjectReady; every other value
     * uses the task key.
     */
    private int addType;
    private Route currentRoute;

    public QuickAddRoutePresenter(SceneNavigator navigator, Route currentRoute, int addType) {
        super();
        this.navigator = navigator;
        projectService = new ProjectGroup();
        taskRepository = new TaskRepository();
        this.addType = addType;
        this.currentRoute = currentRoute;
        // Runs in the constructor because every other method assumes routes and otherRoutes are
        // already filled.
        init();
    }

    /**
     * Linear search for the first status whose id equals the route's status id; on a hit it is
     * appended to projectRoute. Returns false for a blank id or a null list.
     */
    private boolean selectStatus(List<TaskFlowStatus> taskFlowStatuses, String routeStatusId) {
        if (!ValidationUtils.isBlank(routeStatusId) && taskFlowStatuses != null) {
            for (TaskFlowStatus taskFlowStatus : taskFlowStatuses) {
                if (routeStatusId.equals(taskFlowStatus.getId())) {
                    applyStatus(taskFlowStatus);
                    return true;
                }
            }
        }
        return false;
    }

    private String getLastWorkspaceId() {
        // A missing preference yields an empty string, which loadRoutes treats as "no workspace".
        String lastWorkspaceId = SharedPrefProvider.getUserSharedPref().getString("last_workspace_id", "");
        // One fixed stored id is mapped to the empty string too, so it behaves exactly like having
        // no workspace.
        return !"000000000000000000000405".equals(lastWorkspaceId) ? lastWorkspaceId : "";
    }

    public void init() {
        switch (addType) {
            case 1:
                storageKey = "global_add_task";
                break;
            case 3:
                storageKey = "global_add_event";
                break;
            default:
                storageKey = "global_add_task";
                break;
        }
        loadRoutes(storageKey);
        // indexOf relies on Route.equals; the initial select passes false, so the navigator
        // refresh gets a null payload.
        if (routes.indexOf(currentRoute) != -1)
            select(getCurrentIndex(), false);
    }

    private void setSceneFieldConfigs(List list) throws Exception {
        sceneFieldConfigs = list;
    }

    private boolean isConfigForCurrentRoute(ProjectSceneFieldConfig config) throws Exception {
        // Only the config matching the current route's stored scene config id reaches
        // onConfigMatched.
        return config.get_id().equals(currentRoute.getProjectSceneConfigId());
    }

    private void onConfigLoadTerminated(int position) throws Exception {
        // Runs on both completion and error, so the item's busy check is always cleared.
        navigator.setItemChecked(position, false);
    }

    private void onConfigMatched(int position, ProjectSceneFieldConfig config) throws Exception {
        // On a match the refreshed route is stored, and the view navigates only if the selection
        // changed. On a mismatch the stale route is deleted.
        if (matchesScene(config)) {
            saveRouteAt(position);
            if (routeChanged) {
                navigator.navigate(currentRoute);
            }
        } else {
            removeRoute(currentRoute);
        }
    }

    private void checkItem(int position, Disposable disposable) throws Exception {
        navigator.setItemChecked(position, true);
    }

    private void onProjectLoaded(int position, Project project1) throws Exception {
        // For an archived project the view is hidden and projectRoute is cleared, so a later
        // saveRouteAt does nothing.
        if (!project1.isArchived()) {
            onProjectReady(project1, position);
        } else {
            navigator.setItemChecked(position, false);
            navigator.onHide();
            projectRoute = null;
        }
    }

    private void onProjectError(int position, Throwable throwable) throws Exception {
        navigator.setItemChecked(position, false);
        // A missing or forbidden project only hides the view; any other failure goes to
        // handleError.
        if (throwable instanceof ResourceNotExistException || throwable instanceof HttpForbiddenException) {
            navigator.onHide();
        } else {
            handleError(throwable);
        }
    }

    private void onStagesLoadTerminated(int position) throws Exception {
        navigator.setItemChecked(position, false);
    }

    private void onTaskListsLoaded(Project project, int position, List list) throws Exception {
        // An empty or null list leaves the route neither saved nor removed.
        if (list == null || list.size() <= 0) {
            return;
        }
        if (ProjectGroup.isTaskflowProject(project)) {
            // No break here: every list whose id matches is appended to projectRoute before scene
            // configs are fetched.
            for (TaskList taskList : (List<TaskList>) list) {
                if (currentRoute.getTaskListId().equals(taskList.get_id())) {
                    applyTaskList(taskList);
                }
            }
            loadSceneFieldConfigs(project.get_id(), position);
        } else {
            // Non-taskflow routes survive only if both the task list and its stage still exist.
            if (matchTaskList(list, currentRoute.getTaskListId(), currentRoute.getTaskStageId())) {
                saveRouteAt(position);
                if (routeChanged) {
                    navigator.navigate(currentRoute);
                }
            } else {
                removeRoute(currentRoute);
            }
        }
    }

    private void loadSceneFieldConfigs(String projectId, int position) {
        // Stores the full config list first, because matchSceneConfig later searches it. The
        // stream is then flattened and filtered to the current route's config. If nothing matches,
        // onConfigMatched never runs.
        projectService
                .getSceneFieldConfigs(projectId, "task", true)
                .doOnNext(sceneFieldConfigs -> setSceneFieldConfigs(sceneFieldConfigs))
                .flatMap(sceneFieldConfigs -> io.reactivex.Observable.fromIterable(sceneFieldConfigs))
                .filter(sceneFieldConfig -> isConfigForCurrentRoute(sceneFieldConfig))
                .observeOn(SchedulerProvider.mainThread())
                .doOnTerminate(() -> onConfigLoadTerminated(position))
                .subscribe(sceneFieldConfig -> onConfigMatched(position, sceneFieldConfig), t -> handleError(t));
    }

    private void loadRoutes(String storageKey) {
        String currentOrgId = getLastWorkspaceId();
        Type type = new TypeToken<ArrayList<Route>>() {
        }.getType();
        // Null when nothing is stored under the key, and replaced by an empty list just below.
        List<Route> result = (List<Route>) SharedPrefProvider.getObjectOfType(
                SharedPrefProvider.getUserSharedPref(),
                storageKey,
                type);
        if (result == null) result = new ArrayList<>();
        routes = new ArrayList<>();
        otherRoutes = new ArrayList<>();
        for (Route temp : result) {
            // With no workspace, no-project placeholder routes are skipped.
            if (ValidationUtils.isBlank(currentOrgId) && "id_no_project".equals(temp.getProjectId())) {
                continue;
            }

            // A route with neither a project id nor an organization id is discarded rather than
            // kept in either list.
            if (ValidationUtils.isBlank(temp.getProjectId()) && ValidationUtils.isBlank(temp.getOrganizationId())) {
                continue;
            }

            // Example: with currentOrgId "" a route with organization "A" goes to otherRoutes,
            // while one with a blank organization and a project id goes to routes.
            if (!currentOrgId.equals(temp.getOrganizationId()))
                otherRoutes.add(temp);
            else
                routes.add(temp);
        }
    }

    private void loadStages(Project project, int position) {
        // Fetches the project's task lists; the busy check is cleared when the stream ends either
        // way.
        taskRepository
                .getTaskLists(project.get_id())
                .observeOn(SchedulerProvider.mainThread())
                .doOnTerminate(() -> onStagesLoadTerminated(position))
                .subscribe(taskLists -> onTaskListsLoaded(project, position, taskLists), t -> handleError(t));
    }

    private void saveRouteAt(int position) {
        // Requires position to be a valid index into routes, and writes only when the fresh
        // projectRoute equals the route being checked.
        if (currentRoute != null && projectRoute != null) {
            if (currentRoute.equals(projectRoute)) {
                projectRoute.setChecked(true);
                routes.remove(position);
                routes.add(position, projectRoute);
                // Refreshes just the one item at position, then persists the routes followed by
                // otherRoutes.
                navigator.updateItem(position, 1, null);
                List<Route> temp = new ArrayList<>();
                temp.addAll(routes);
                temp.addAll(otherRoutes);
                SharedPrefProvider.putObject(SharedPrefProvider.getUserSharedPref(),
                        storageKey,
                        temp);
            }
        }
    }

    private void applySceneConfig(ProjectSceneFieldConfig sceneFieldConfig) {
        if (projectRoute != null) {
            projectRoute.setProjectSceneConfigName(sceneFieldConfig.getName());
            projectRoute.setProjectSceneConfigId(sceneFieldConfig.get_id());
        }
    }

    private void applyTaskList(TaskList taskList) {
        if (projectRoute != null) {
            projectRoute.addRoute(taskList.get_id(), taskList.getTitle());
        }
    }

    private void applyStage(Stage stage) {
        if (projectRoute != null) {
            projectRoute.addRoute(stage.get_id(), stage.getName());
        }
    }

    private void applyStatus(TaskFlowStatus taskFlowStatus) {
        if (projectRoute != null) {
            projectRoute.addRoute(taskFlowStatus.getId(), taskFlowStatus.getName());
        }
    }

    private boolean matchesScene(ProjectSceneFieldConfig sceneFieldConfig) {
        // Needs a status id on the route that appears among the config's statuses and a scene
        // config id found in the loaded list. The status is appended to projectRoute even if the
        // config check then fails.
        if (sceneFieldConfig == null || ValidationUtils.isBlank(currentRoute.getTaskStatusId())) {
            return false;
        }
        if (selectStatus(sceneFieldConfig.getTaskFlowStatuses(), currentRoute.getTaskStatusId())) {
            return matchSceneConfig(currentRoute.getProjectSceneConfigId());
        }
        return false;
    }

    private boolean matchSceneConfig(String routeSceneConfigId) {
        if (!ValidationUtils.isBlank(routeSceneConfigId) && sceneFieldConfigs != null) {
            for (ProjectSceneFieldConfig config : sceneFieldConfigs) {
                if (config.get_id().equals(routeSceneConfigId)) {
                    applySceneConfig(config);
                    return true;
                }
            }
        }
        return false;
    }

    private boolean matchTaskList(List<TaskList> taskLists, String routeTaskListId, String routeStageId) {
        // Both ids must be present. Only the first list with the id is examined, and its stages
        // decide the result.
        if (ValidationUtils.isBlank(routeTaskListId) || ValidationUtils.isBlank(routeStageId)) {
            return false;
        }
        for (TaskList taskList : taskLists) {
            if (routeTaskListId.equals(taskList.get_id())) {
                applyTaskList(taskList);
                return matchStage(taskList.getHasStages(), routeStageId);
            }
        }
        return false;
    }

    private boolean matchStage(Stage[] stages, String routeStageId) {
        if (ValidationUtils.isBlank(routeStageId)) {
            return false;
        }
        for (Stage stage : stages) {
            if (routeStageId.equals(stage.get_id())) {
                applyStage(stage);
                return true;
            }
        }
        return false;
    }

    public List<Route> getRoutes() {
        return routes;
    }

    public int getCurrentIndex() {
        int index = routes.indexOf(currentRoute);
        // Falls back to 0 when currentRoute is absent, so callers always get a usable index for a
        // non-empty list.
        return index < 0 ? 0 : index;
    }

    protected void loadProject(Route route, int position) {
        // The item is checked on subscribe. The success and error paths clear it, either directly
        // or through the stage and config loads they start.
        projectService
                .getProjectById(route.getProjectId())
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(d -> checkItem(position, d))
                .subscribe(p -> onProjectLoaded(position, p), t -> onProjectError(position, t));
    }

    public void showMenu(boolean settingChanged) {
        if (settingChanged) {
            // A changed setting invalidates the current route, so it is removed before the project
            // menu opens.
            removeRoute(currentRoute);
        }
        navigator.showProjectMenu(project, true, addType);
    }

    protected void removeRoute(Route route) {
        // The reset and the save happen only when the route was actually present.
        if (routes.remove(route)) {
            navigator.onReset();
            saveRoutes();
        }
    }

    public void saveRoutes() {
        // 优先将当前组织的项目放前面
        if (currentRoute != null && routes.contains(currentRoute)) {
            if (routes.remove(currentRoute)) {
                routes.add(0, currentRoute);
            }
        }
        // subList is a view of routes; copying it into a new ArrayList keeps addAll(otherRoutes)
        // from growing routes itself.
        List<Route> temp = routes.subList(0, routes.size());
        temp = new ArrayList<>(temp);
        temp.addAll(otherRoutes);
        SharedPrefProvider.putObject(SharedPrefProvider.getUserSharedPref(),
                storageKey,
                temp);
    }

    protected void onProjectReady(Project p, int position) {
        project = p;
        // Built from live project data, so the checks below compare and then store current names
        // and ids.
        projectRoute = new Route(p.getLogo(),
                p.get_organizationId(),
                p.get_id(),
                p.getName(),
                ProjectGroup.isTaskflowProject(p),
                addType
        );
        ProjectGroupChatChecker checker = new ProjectGroupChatChecker(project);
        switch (addType) {
            case 1: {
                // For task routes, validation runs only on projects passing the checker and with a
                // current route. Otherwise the item is unchecked, and onShow is also called when
                // the check fails.
                if (checker.isLegacyOptionFour()) {
                    if (currentRoute != null) {
                        loadStages(project, position);
                    } else {
                        navigator.setItemChecked(position, false);
                    }
                } else {
                    navigator.setItemChecked(position, false);
                    navigator.onShow();
                }
                break;
            }
            case 3: {
                navigator.setItemChecked(position, false);
                // Event routes skip validation. After saveRouteAt the entry at position is
                // projectRoute when it matched, and that entry becomes currentRoute.
                saveRouteAt(position);
                if (routeChanged) {
                    currentRoute = routes.get(position);
                    navigator.navigate(currentRoute);
                }
                break;
            }
        }
    }


    public void select(int position, boolean toSaveRoutes) {
        if (routes.isEmpty()) {
            return;
        }

        // Computed before currentRoute is reassigned. Example: current route at index 2 and
        // select(0) gives true; select(2) gives false.
        routeChanged = routes.indexOf(currentRoute) != position;

        for (Route route : routes) {
            route.setChecked(false);
        }
        // position must be below routes.size(); only the target ends up checked.
        Route target = routes.get(position);
        if (target != null) {
            target.setChecked(true);
            currentRoute = target;
        }
        Object payload = null;
        if (toSaveRoutes) {
            // A non-null payload signals the navigator that this refresh comes from a save.
            payload = new Object();
        }
        navigator.updateItem(0, routes.size(), payload);

        // No-project routes have nothing to load, so they only navigate when the selection
        // changed.
        if (ProjectGroup.isNoProjectId(currentRoute.getProjectId())) {
            if (routeChanged) {
                navigator.navigate(currentRoute);
            }
            return;
        }

        loadProject(currentRoute, position);
    }

    public void addRoute(Route route, ProjectSceneFieldConfig sceneFieldConfig) {
        if (route == null) {
            return;
        }
        if (sceneFieldConfig != null) {
            route.setProjectSceneConfigName(sceneFieldConfig.getName());
            route.setProjectSceneConfigId(sceneFieldConfig.get_id());
        }
        // Removes every existing entry equal to the new route before inserting it at the front, so
        // duplicates cannot build up.
        ListIterator<Route> it = routes.listIterator();
        while (it.hasNext()) {
            Route _route = it.next();
            if (route.equals(_route)) {
                it.remove();
            }
        }
        routes.add(0, route);
        // saveRoutes may still move currentRoute ahead of it. Example: routes [A, B] with current
        // B; adding A' equal to A gives [A', B], saved as [B, A'].
        saveRoutes();
    }
}
