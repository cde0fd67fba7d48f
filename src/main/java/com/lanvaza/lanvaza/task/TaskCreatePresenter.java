/*
 * Drives a task-creation screen: it fills the inherited taskData draft and decides where the new
 * task goes, which is a route made of project, task list, and either a stage or a workflow status,
 * plus a scene field config. onViewCreated loads the stored recent routes and refreshes the user.
 * onUserLoaded then reaches addUserAsMember, whose loadRecentRoute picks a project, and
 * loadProject fans out asynchronous loads whose main-thread handlers mutate the shared selection
 * fields and report back through callback. Choosing a scene field config resets the per-config
 * fields, rebuilds the custom fields and reloads the priority config, which is cached per config
 * id. Recent routes persist in shared preferences with routes from other organizations kept
 * alongside, and canSubmit gates submission on a route plus required fields.
 */
package com.lanvaza.lanvaza.task;

import android.util.ArrayMap;

import androidx.annotation.NonNull;

import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.CustomField;
import com.lanvaza.model.CustomFieldValue;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.model.Stage;
import com.lanvaza.model.Tag;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskFlowStatusDelta;
import com.lanvaza.model.TaskList;
import com.lanvaza.model.TaskPriorityConfig;
import com.lanvaza.model.TaskRemind;
import com.lanvaza.model.User;
import com.lanvaza.model.WorkLogSummary;
import com.lanvaza.model.request.TaskData;
import com.lanvaza.model.response.ProjectSceneConfigDelta;
import com.lanvaza.model.response.UserCollectionData;
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig;
import com.lanvaza.model.scenefieldconfig.SceneField;
import com.lanvaza.model.scrum.Sprint;
import com.lanvaza.model.taskflow.TaskFlowStatus;
import com.lanvaza.lanvaza.project.ProjectFeatureChecker;
import com.lanvaza.lanvaza.lanvaza.common.powerups.ProjectNavigationHelper;
import com.lanvaza.lanvaza.router.Route;
import com.lanvaza.utils.IterableKt;
import com.lanvaza.utils.SharedPrefProvider;
import com.lanvaza.utils.ValidationUtils;

import app.core.ProjectGroup;
import app.core.TaskRepository;
import app.core.UserSession;

import io.reactivex.Single;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;

import org.javatuples.Pair;

import schedulers.SchedulerProvider;

/**
 * Reads taskData, callback, taskUseCase, taskRepo and userCollection from TaskCreatorBase; none of
 * them is declared in this class.
 */
public class TaskCreatePresenter extends TaskCreatorBase {

    private ProjectGroup projectDataSource;
    private OrganizationLogic organizationLogic;
    /**
     * Built by loadProject from the loaded project and null before then; canSubmit treats null as
     * no permission on its blank-organization branch.
     */
    private ProjectNavigationHelper permissionChecker;
    /**
     * Set by loadProject from the feature checker's isFakeRoleEnabled on every project load, and
     * read back through isTaskVisibilityRequired.
     */
    private boolean taskVisibilityRequired = false;

    /**
     * Passed to ProjectGroup.findSceneFieldConfig whenever a default config has to be chosen for
     * the current task list.
     */
    private String workspaceId;
    private Project project;
    private TaskList taskList;
    private Stage stage;
    private TaskFlowStatus taskFlowStatus;

    /**
     * Holds the last non-empty config list loaded; onSceneFieldConfigsLoaded ignores null or empty
     * results, so the previous list survives them.
     */
    private List<ProjectSceneFieldConfig> sceneFieldConfigs;
    /**
     * The selected config, which feeds the required-field checks, the custom field filtering, the
     * priority cache key and the project and config ids written into taskData.
     */
    private ProjectSceneFieldConfig sceneFieldConfig;
    /**
     * Raw custom field definitions of the project; refreshCustomFields filters them into
     * customFields against the selected config.
     */
    private List<CustomField> customFieldDefinitions;
    /**
     * Keyed by scene config id, or "empty_config_id" when no config is selected; entries are only
     * ever added, so the first value fetched for a key is reused for the presenter's lifetime.
     */
    private ArrayMap<String, TaskPriorityConfig> priorityConfigCache;
    private List<CustomField> customFields;
    /**
     * The destination the task will be created in; most view actions and resetToNoProject require
     * it to be non-null.
     */
    private Route currentRoute;
    /**
     * Seeded by onProjectLoaded with only the project, then extended by addListToRoute,
     * addStageToRoute and addStatusToRoute while a stored route is re-resolved; refreshRoute saves
     * it only if it ends up equal to currentRoute.
     */
    private Route pendingRoute;

    /**
     * Supplied through initFromTask; it provides the default priority in resetTaskFields and the
     * executor applied in addUserAsMember.
     */
    protected TaskData initialTaskData;
    /**
     * Built from the signed-in user in addUserAsMember, with both id and member id set to the user
     * id.
     */
    private Member executorMember;
    /**
     * When non-null the draft becomes a child of this task: setOriginTask copies its id, sprint
     * and visibility, and status and config choices switch to the subtask rules.
     */
    private Task originTask;
    private List<Tag> tags;

    // route
    private List<Route> recentRoutes;
    /**
     * Routes whose organization differs from the last workspace; kept only so persistRecentRoutes
     * writes them back unchanged after the current workspace's routes.
     */
    private List<Route> otherOrgRoutes;
    /**
     * Set by initFromTask when a list plus a stage or status was supplied, and consumed exactly
     * once by the next loadProject.
     */
    private boolean hasPendingInit;

    public TaskCreatePresenter(UserSession userSession,
                               TaskRepository taskRepo,
                               ProjectGroup projectDataSource,
                               OrganizationLogic organizationLogic) {
        super(userSession, taskRepo);
        this.projectDataSource = projectDataSource;
        this.organizationLogic = organizationLogic;
        customFields = new ArrayList<>();
        priorityConfigCache = new ArrayMap<>();
        tags = new ArrayList<>();
    }

    /**
     * Content must be non-empty; when a config with basic fields exists, each required executor,
     * dueDate or startDate field must also be set in taskData. For example, a required dueDate
     * with no due date yields false even when content is present. Other basic field types are not
     * checked here.
     */
    private boolean isSceneFieldsFilled() {
        boolean isFilled = !ValidationUtils.isEmpty(taskData.getContent());
        // 未配置时只要求填写内容
        if (sceneFieldConfig != null && sceneFieldConfig.getBasicFields() != null) {
            for (SceneField sceneField : sceneFieldConfig.getBasicFields()) {
                if (sceneField.isRequired()) {
                    if ((sceneField.getFieldType().equals("executor") && taskData.get_executorId() == null) ||
                            (sceneField.getFieldType().equals("dueDate") && taskData.getDueDate() == null) ||
                            (sceneField.getFieldType().equals("startDate") && taskData.getStartDate() == null)) {
                        isFilled = false;
                        break;
                    }
                }
            }
        }
        return isFilled;
    }

    /**
     * Precondition: sceneFieldConfigs is non-null and non-empty; isSceneConfigLocked calls this
     * only after hasSingleSceneField has returned true.
     */
    private boolean isFirstFieldDisplayed() {
        return sceneFieldConfigs.get(0).isDisplayed();
    }

    // 当只存在一个项目字段配置时
    private boolean hasSingleSceneField() {
        return sceneFieldConfigs != null && sceneFieldConfigs.size() == 1;
    }

    // 是否为当前状态
    private Boolean isCurrentStatus(TaskFlowStatus status) {
        // Precondition: taskFlowStatus is non-null; onSceneConfigUpdated checks that before
        // passing this as a predicate.
        String id = status.getId();
        return id.equals(taskFlowStatus.getId());
    }

    private static Boolean isStatusWithId(String id, TaskFlowStatus taskFlowStatus) {
        return taskFlowStatus.getId().equals(id);
    }

    /**
     * Wraps the filtered members in a collection and hands it to the base class as the involved
     * users, with null as the second argument.
     */
    private void onMembersLoaded(List<Member> members) throws Exception {
        UserCollectionData userCollectionData = new UserCollectionData(members);
        setInvolvedUsers(userCollectionData, null);
    }

    /**
     * Used inside map so that each fetched config is stored under the key computed before the
     * fetch, even if the selected config has changed meanwhile.
     */
    private TaskPriorityConfig cachePriorityConfig(String key, TaskPriorityConfig taskPriorityConfig) throws Exception {
        priorityConfigCache.put(key, taskPriorityConfig);
        return taskPriorityConfig;
    }

    private boolean isSceneConfigLocked() {
        // Locked when the only config is hidden, when no config is selected, or when the project
        // id is the no-project id. The terms are evaluated left to right, so project is
        // dereferenced only when the first two tests are false.
        return (hasSingleSceneField() && !isFirstFieldDisplayed()) || sceneFieldConfig == null || ProjectGroup.isNoProjectId(project.get_id());
    }

    private static Boolean isFieldType(String fieldType, SceneField field) {
        return fieldType.equals(field.getFieldType());
    }


    /**
     * A null route changes nothing, not even the priority view.
     */
    private void applyRoute(Route route) {
        if (route == null) {
            return;
        }

        currentRoute = route;
        taskData.set_tasklistId(route.getTaskListId());
        taskData.set_stageId(route.getTaskStageId());
        taskData.setSceneFieldConfigId(route.getProjectSceneConfigId());
        // For a subtask, the flow status comes from the selected status's getTaskFlowStatusId,
        // which is null if no status is selected. Otherwise it comes from the route's stored
        // status id.
        if (hasOriginTask()) {
            taskData.setTaskFlowStatusId(taskFlowStatus == null ? null : taskFlowStatus.getTaskFlowStatusId());
        } else {
            taskData.setTaskFlowStatusId(route.getTaskStatusId());
        }
        // Workflow projects show only the project name; other projects append the generated list
        // and stage path, for example "Alpha ・ " followed by that path.
        if (route.isApplyTaskFlow()) {
            callback.showRouteName(route.getProjectName());
        } else {
            callback.showRouteName(route.getProjectName() + " ・ " + route.generateRoute());
        }

        // Runs last because the route may have changed the config id that the priority cache key
        // is based on.
        refreshPriorityConfig();
    }

    // 查找开始状态
    private static Boolean isStartStatus(TaskFlowStatus flowStatus) {
        return "start".equals(flowStatus.getKind());
    }

    /**
     * Archived projects are ignored entirely. loadProject runs with resetLocation false, so
     * loadRouteData tries to re-resolve currentRoute against fresh lists rather than taking the
     * first list. currentRoute is read for visibility; both callers of loadProjectById set it
     * beforehand.
     */
    private void onProjectLoaded(Project project) throws Exception {
        if (!project.isArchived()) {
            pendingRoute = new Route(project.getLogo(), project.get_organizationId(), project.get_id(), project.getName(), ProjectGroup.isTaskflowProject(project), 1);
            loadProject(project, false);
            if (this.project.getTaskDefaultVisibility() != null) {
                String oldVisibleId = originTask != null ? originTask.getVisible() : null;
                taskData.setVisible(this.project.getTaskDefaultVisibility().getVisibility(currentRoute.getTaskListId(), oldVisibleId));
            }
        }
    }

    /**
     * Receives the project's custom field definitions rather than task lists, then rebuilds the
     * filtered custom field list for the current config.
     */
    private void onTaskListsLoaded(List<CustomField> customFields) throws Exception {
        customFieldDefinitions = customFields;
        refreshCustomFields();
    }


    /**
     * Saves the rebuilt route only when the re-resolution filled pendingRoute with segments that
     * make it equal to currentRoute under Route.equals.
     */
    private void refreshRoute(ProjectSceneFieldConfig config) {
        if (currentRoute != null && pendingRoute != null && currentRoute.equals(pendingRoute)) {
            saveRecentRoute(pendingRoute, config);
        }
    }

    /**
     * Narrows the involved users to project members first, then clears the executor if they are
     * not among the members.
     */
    private void onProjectMembersLoaded(List<Member> members) throws Exception {
        loadMembersInList(members);
        validateExecutor(members);
    }

    /**
     * A cached config arrives synchronously on the calling thread; a fetched one arrives later on
     * the main thread.
     */
    private void refreshPriorityConfig() {
        getPriorityConfigSingle().subscribe(this::applyPriorityConfig);
    }

    private void onSceneFieldConfigsLoaded(List<ProjectSceneFieldConfig> sceneFieldConfigs) throws Exception {
        if (sceneFieldConfigs != null && !sceneFieldConfigs.isEmpty()) {
            this.sceneFieldConfigs = sceneFieldConfigs;
        }
    }

    /**
     * Replaces the tag catalogue and re-resolves the selected tag ids against it, so selections
     * made before tags loaded gain their Tag objects.
     */
    private void onTagsLoaded(List<Tag> tags) throws Exception {
        this.tags = tags;
        syncTagsToTaskData();
    }

    private Boolean matchesSceneConfigId(ProjectSceneFieldConfig projectSceneFieldConfig) {
        String id = projectSceneFieldConfig.get_id();
        return id.equals(sceneFieldConfig.get_id());
    }

    /**
     * Returns null when the project or list is missing, when a non-workflow project has no stage,
     * or when a workflow project has no status. Otherwise the route gets two segments, list then
     * stage or status, plus the config name and id when a config is given. For example, list L and
     * stage S give segments L, S.
     */
    private Route buildRoute(Project project, TaskList taskList, TaskFlowStatus taskFlowStatus, Stage stage, ProjectSceneFieldConfig sceneFieldConfig) {
        boolean isApplyTaskFlow = ProjectGroup.isTaskflowProject(project);
        if (project == null || taskList == null) {
            return null;
        }
        if (!isApplyTaskFlow && stage == null) {
            return null;
        } else if (isApplyTaskFlow && taskFlowStatus == null) {
            return null;
        }

        Route route = new Route(project.getLogo(), project.get_organizationId(), project.get_id(), project.getName(), isApplyTaskFlow, 1);
        route.addRoute(taskList.get_id(), taskList.getTitle());
        if (isApplyTaskFlow) {
            route.addRoute(taskFlowStatus.getId(), taskFlowStatus.getName());
        } else {
            route.addRoute(stage.get_id(), stage.getName());
        }
        if (sceneFieldConfig != null) {
            route.setProjectSceneConfigName(sceneFieldConfig.getName());
            route.setProjectSceneConfigId(sceneFieldConfig.get_id());
        }

        // Each successful build is recorded and persisted as the newest recent route, unless the
        // config is of subtask type.
        saveRecentRoute(route, sceneFieldConfig);

        return route;
    }

    private static Boolean isStartStatusKind(TaskFlowStatus status) {
        return "start".equals(status.getKind());
    }

    /**
     * Keeps the pending route's config in step with the selection so that the equality test in
     * refreshRoute can succeed.
     */
    private void updateRouteSceneConfig(ProjectSceneFieldConfig sceneFieldConfig) {
        if (pendingRoute != null) {
            pendingRoute.setProjectSceneConfigName(sceneFieldConfig.getName());
            pendingRoute.setProjectSceneConfigId(sceneFieldConfig.get_id());
        }
    }

    // 查找项目字段配置
    private Boolean matchesRouteSceneConfigId(ProjectSceneFieldConfig projectSceneFieldConfig) {
        String id = projectSceneFieldConfig.get_id();
        return id.equals(currentRoute.getProjectSceneConfigId());
    }

    // 新增列表
    private void addListToRoute(TaskList taskList) {
        if (pendingRoute == null) {
            return;
        }
        // A no-op when no pending route is being built, for example when selectRoute led here
        // without onProjectLoaded seeding one.
        pendingRoute.addRoute(taskList.get_id(), taskList.getTitle());
    }

    /**
     * With reset it takes the first list, chooses a config, picks the start status for a workflow
     * project or the list's first stage otherwise, then builds and applies the route. Without
     * reset it re-resolves currentRoute's stored ids against the fresh data and applies the route
     * only if every id matches. When currentRoute is null and reset is false, nothing happens.
     */
    private void onRouteContextLoaded(boolean reset, boolean isOpenFlow, Pair<List<TaskList>, List<ProjectSceneFieldConfig>> p) throws Exception {
        List<TaskList> taskLists = p.getValue0();
        if (reset) {
            if (taskLists != null && taskLists.size() > 0) {
                taskList = taskLists.get(0);
            }
            // scene field config
            if (sceneFieldConfig == null) {
                sceneFieldConfig = ProjectGroup.findSceneFieldConfig(workspaceId, taskList, sceneFieldConfigs);
            } else if (sceneFieldConfig.getTaskFlowStatuses() == null && isOpenFlow) {
                // Replaces a selected config that lacks statuses with the freshly loaded config of
                // the same id, which can supply the status list needed below.
                sceneFieldConfig = IterableKt.findFirst(sceneFieldConfigs, this::matchesSceneConfigId);
            }
            setSceneFieldConfig(sceneFieldConfig);

            // flow status
            if (isOpenFlow) {
                // Assumes a non-null status list on the chosen config; only emptiness is tested.
                if (sceneFieldConfig != null && !sceneFieldConfig.getTaskFlowStatuses().isEmpty()) {
                    TaskFlowStatus status = IterableKt.findFirst(sceneFieldConfig.getTaskFlowStatuses(), TaskCreatePresenter::isStartStatusKind);
                    setTaskFlowStatus(status);
                }
            } else {
                if (taskList != null) {
                    // Requires the list to have at least one stage; index 0 is read without a
                    // length check.
                    stage = taskList.getHasStages()[0];
                }
            }

            currentRoute = buildRoute(project, taskList, taskFlowStatus, stage, sceneFieldConfig);
            applyRoute(currentRoute);
        } else if (currentRoute != null) {
            // Prefers the config named in the stored route and falls back to the default finder
            // when that id no longer exists.
            ProjectSceneFieldConfig foundConfig = IterableKt.findFirst(sceneFieldConfigs, this::matchesRouteSceneConfigId);
            if (foundConfig == null) {
                foundConfig = ProjectGroup.findSceneFieldConfig(workspaceId, taskList, sceneFieldConfigs);
            }
            setSceneFieldConfig(foundConfig);
            // An empty list when no config is selected makes the status lookup fail, so the stored
            // route is then left unapplied.
            List<TaskFlowStatus> configs = sceneFieldConfig == null ? new ArrayList<>() : sceneFieldConfig.getTaskFlowStatuses();

            boolean isRouteFound = false;
            // Non-workflow projects must match list and stage; workflow projects must match list,
            // status and config id.
            if (!isOpenFlow && selectTaskList(taskLists)) {
                isRouteFound = true;
            } else if (isOpenFlow && selectTaskListAndStatus(taskLists, configs)) {
                isRouteFound = true;
            }

            if (isRouteFound) {
                refreshRoute(foundConfig);
                applyRoute(currentRoute);
            }
        }
    }

    private void addStageToRoute(Stage stage) {
        if (pendingRoute == null) {
            return;
        }
        pendingRoute.addRoute(stage.get_id(), stage.getName());
    }

    private void onUserLoaded(User user) throws Exception {
        // Copies the initial task data into the draft only when this is not a subtask.
        addUserAsMember(user, !hasOriginTask());
    }

    private void addStatusToRoute(TaskFlowStatus flowStatus) {
        if (pendingRoute == null) {
            return;
        }
        pendingRoute.addRoute(flowStatus.getId(), flowStatus.getName());
    }

    private static Boolean matchesStatusId(String id, TaskFlowStatus projectSceneFieldConfig) {
        String statusId = projectSceneFieldConfig.getId();
        return statusId.equals(id);
    }

    //统计添加任务位置偏好
    private void saveRecentRoute(Route route, ProjectSceneFieldConfig config) {
        // Removes every entry equal to the route, inserts the route at the front and persists the
        // list; subtask-type configs are not recorded. For example, [A, B, C] with B becomes [B,
        // A, C].
        if (route == null) return;
        // 排除添加子任务
        if (config == null || !"subtask".equals(config.getProTemplateConfigType())) {
            for (ListIterator<Route> iterator = recentRoutes.listIterator(); iterator.hasNext(); ) {
                Route recentRoute = iterator.next();
                if (route.equals(recentRoute)) {
                    iterator.remove();
                }
            }
            recentRoutes.add(0, route);

            persistRecentRoutes();
        }
    }

    private Boolean matchesCurrentSceneConfigId(ProjectSceneFieldConfig projectSceneFieldConfig) {
        String id = projectSceneFieldConfig.get_id();
        return id.equals(sceneFieldConfig.get_id());
    }

    private static Boolean isStartFlowStatus(TaskFlowStatus flowStatus) {
        return "start".equals(flowStatus.getKind());
    }

    private void onSceneConfigsAndStatusesLoaded(List<ProjectSceneFieldConfig> configs) throws Exception {
        // For a subtask, or with no selected config, the default finder chooses the config.
        // Otherwise the same id is looked up in the fresh list and becomes null if it is missing.
        // The fresh list is read from sceneFieldConfigs, which the doOnNext in
        // loadSceneFieldConfigs has already updated from this same emission.
        if (sceneFieldConfig == null || hasOriginTask()) {
            sceneFieldConfig = ProjectGroup.findSceneFieldConfig(workspaceId, taskList, sceneFieldConfigs);
        } else {
            sceneFieldConfig = IterableKt.findFirst(sceneFieldConfigs, this::matchesCurrentSceneConfigId);
        }
        // 判断当前项目是否是已开启任务流
        if (sceneFieldConfig != null && sceneFieldConfig.getTaskFlowStatuses() != null && sceneFieldConfig.getTaskFlowStatuses().size() > 0) {
            List<String> statusIdList = IterableKt.map(sceneFieldConfig.getTaskFlowStatuses(), TaskFlowStatus::getId);
            // Keeps the selected status only if its id is still in the config; otherwise falls
            // back to the first status of kind "start".
            if (taskFlowStatus == null || !statusIdList.contains(taskFlowStatus.getId())) {
                taskFlowStatus = IterableKt.findFirst(sceneFieldConfig.getTaskFlowStatuses(), TaskCreatePresenter::isStartFlowStatus);
            }
        }
        setSceneFieldConfig(sceneFieldConfig);
        setTaskFlowStatus(taskFlowStatus);
        currentRoute = buildRoute(project, taskList, taskFlowStatus, stage, sceneFieldConfig);
        applyRoute(currentRoute);
    }

    private void applyPriorityConfig(TaskPriorityConfig taskPriorityConfig) throws Exception {
        // The lock flag is recomputed on every priority update, so it reflects the current config
        // and project.
        callback.updateSceneConfigView(
                project,
                sceneFieldConfig,
                taskPriorityConfig,
                isSceneConfigLocked(),
                taskFlowStatus);
    }

    /**
     * Reloads stored routes first. The order of choice is: a preset non-archived project with its
     * location reset; otherwise the newest recent route, as no-project or loaded by id; otherwise
     * a fresh route in the last workspace with no project.
     */
    private void loadRecentRoute() {
        loadRecentRoutes();
        if (project != null && !project.isArchived()) {
            loadProject(project, true);
        } else if (!recentRoutes.isEmpty()) {
            currentRoute = recentRoutes.get(0);
            if (ProjectGroup.isNoProjectId(currentRoute.getProjectId())) {
                resetToNoProject();
            } else {
                loadProjectById(currentRoute.getProjectId());
            }
        } else {
            // Builds the route with no logo or name, in the workspace reported by
            // projectDataSource, and leaves the task without a project.
            currentRoute = new Route(null, projectDataSource.getLastWorkspaceId(), "id_no_project", null, false, 1);
            resetToNoProject();
        }
    }

    private void loadProjectById(String projectId) {
        projectDataSource.getProjectById(projectId)
                .observeOn(SchedulerProvider.main())
                .subscribe(this::onProjectLoaded);
    }

    /**
     * Selects by id without calling setSceneFieldConfig, so task fields are not reset here; the
     * pending route gets the config too. Returns false for a blank id, a missing list or no match.
     */
    private boolean selectSceneConfig(String configId) {
        if (!ValidationUtils.isBlank(configId) && sceneFieldConfigs != null) {
            for (ProjectSceneFieldConfig config : sceneFieldConfigs) {
                if (config.get_id().equals(configId)) {
                    sceneFieldConfig = config;
                    updateRouteSceneConfig(sceneFieldConfig);
                    return true;
                }
            }
        }
        return false;
    }

    private void loadCustomFields(String projectId) {
        projectDataSource.getCustomFields(projectId)
                .observeOn(SchedulerProvider.main())
                .subscribe(this::onTaskListsLoaded);
    }

    /**
     * Both ids must be non-blank. The first list with the matching id is selected and appended to
     * the pending route even if its stage then fails to match; the result is that of the stage
     * lookup.
     */
    private boolean selectTaskList(List<TaskList> taskLists) {
        String listId = currentRoute.getTaskListId();
        String stageId = currentRoute.getTaskStageId();
        if (!ValidationUtils.isBlank(listId) && !ValidationUtils.isBlank(stageId) &&
                taskLists != null) {

            for (TaskList list : taskLists) {
                if (listId.equals(list.get_id())) {
                    taskList = list;
                    addListToRoute(list);
                    return selectStage(list.getHasStages(), stageId);
                }
            }
        }
        return false;
    }

    /**
     * Writes the project reminders straight into taskData without notifying the view.
     */
    private void loadReminders(String projectId) {
        projectDataSource.getProjectReminds(projectId)
                .observeOn(SchedulerProvider.main())
                .subscribe(taskData::setReminders);
    }

    /**
     * Succeeds only when list, status and config id all resolve; the && short-circuits, so the
     * config is not looked up once the status fails.
     */
    private boolean selectTaskListAndStatus(List<TaskList> taskLists, List<TaskFlowStatus> configs) {
        String listId = currentRoute.getTaskListId();
        String statusId = currentRoute.getTaskStatusId();
        if (!ValidationUtils.isEmpty(listId) && !ValidationUtils.isEmpty(statusId)
                && taskLists != null) {
            for (TaskList value : taskLists) {
                if (listId.equals(value.get_id())) {
                    taskList = value;
                    addListToRoute(value);
                    return selectStatus(configs, statusId) && selectSceneConfig(currentRoute.getProjectSceneConfigId());
                }
            }
        }
        return false;
    }

    private void loadProjectMembers(String projectId) {
        projectDataSource.getProjectMembers(projectId)
                .observeOn(SchedulerProvider.main())
                .subscribe(this::onProjectMembersLoaded);
    }

    /**
     * Sets the stage field and the pending route segment only on a match; a blank id or a null
     * array returns false.
     */
    private boolean selectStage(Stage[] stages, String stageId) {
        if (!ValidationUtils.isBlank(stageId) && stages != null) {
            for (Stage stage : stages) {
                if (stageId.equals(stage.get_id())) {
                    this.stage = stage;
                    addStageToRoute(stage);
                    return true;
                }
            }
        }
        return false;
    }

    // 加载项目字段配置
    private Observable<List<ProjectSceneFieldConfig>> loadSceneFieldConfigs(String projectId, boolean isOpenFlow) {
        // Loads configs of the "task" type. The side effect runs for each emission before
        // downstream subscribers see it.
        return projectDataSource
                .getSceneFieldConfigs(projectId, "task", isOpenFlow)
                .doOnNext(this::onSceneFieldConfigsLoaded);
    }

    /**
     * Appends TaskList.EMPTY to the pending route before searching, whether or not a status then
     * matches.
     */
    private boolean selectStatus(List<TaskFlowStatus> configs, String statusId) {
        if (!ValidationUtils.isBlank(statusId) && configs != null) {
            addListToRoute(TaskList.EMPTY);
            for (TaskFlowStatus value : configs) {
                if (statusId.equals(value.getId())) {
                    taskFlowStatus = value;
                    addStatusToRoute(taskFlowStatus);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * An empty executor id counts as invalid, so clearExecutor also runs when no executor is set.
     * For example, executor u2 with members [u1, u3] is cleared.
     */
    private void validateExecutor(List<Member> members) {
        String executorId = taskData.get_executorId();
        boolean isValid = false;
        if (!ValidationUtils.isEmpty(executorId)) {
            for (Member member : members) {
                if (executorId.equals(member.get_id())) {
                    isValid = true;
                    break;
                }
            }
        }
        if (!isValid) {
            // 清除不在组内的执行人
            clearExecutor();
        }
    }

    private void loadRouteData(Project project, boolean reset) {
        boolean isOpenFlow = ProjectGroup.isTaskflowProject(project);
        // zip pairs the first emission of each source, so onRouteContextLoaded runs once both task
        // lists and configs have arrived.
        Observable.zip(
                //查找所有任务列表
                taskUseCase.getTaskLists(project.get_id()),
                // 查找项目字段列表
                loadSceneFieldConfigs(project.get_id(), isOpenFlow),
                Pair::new)
                .observeOn(SchedulerProvider.main())
                .subscribe(p -> onRouteContextLoaded(reset, isOpenFlow, p));
    }

    //此方法把当前工作空间的成员数据和执行人/当前项目的成员列表进行匹配
    // 获取成员userCollection和行参中包含的成员内容一致的内容
    private void loadMembersInList(final List<Member> members) {
        // Keeps the workspace members that the project list contains according to Member.equals.
        // The filtering runs on the background scheduler and the result is delivered on the main
        // thread.
        Observable.fromIterable(userCollection.getMembers())
                .filter(members::contains)
                .toList()
                .toObservable()
                .subscribeOn(SchedulerProvider.background())
                .observeOn(SchedulerProvider.main())
                .subscribe(this::onMembersLoaded);
    }

    private void loadRecentRoutes() {
        String lastOrgId = getLastWorkspaceIdOrEmpty();
        // Reads the stored list with Gson type information; a missing entry becomes an empty list.
        List<Route> localRoutes = (List<Route>) SharedPrefProvider.getObjectOfType(
                SharedPrefProvider.getPreferences(),
                "global_add_task",
                new com.google.gson.reflect.TypeToken<ArrayList<Route>>() {
                }.getType());
        localRoutes = localRoutes == null ? new ArrayList<>() : localRoutes;
        recentRoutes = new ArrayList<>();
        otherOrgRoutes = new ArrayList<>();
        for (Route route : localRoutes) {
            // Routes with a blank project id go into neither list, so the next persist leaves them
            // out.
            if (ValidationUtils.isBlank(route.getProjectId())) {
                continue;
            }
            // lastOrgId is "" when no workspace id is stored, so every route with an organization
            // then counts as belonging to another organization.
            if (!lastOrgId.equals(route.getOrganizationId())) {
                // 有可能另一个组织的数据
                otherOrgRoutes.add(route);
                continue;
            }
            recentRoutes.add(route);
        }
    }

    private Single<TaskPriorityConfig> getPriorityConfigSingle() {
        String key;
        // Computes the cache key before any fetch; this key is captured by the map below.
        if (sceneFieldConfig == null) {
            key = "empty_config_id";
        } else {
            key = sceneFieldConfig.get_id();
        }
        TaskPriorityConfig cached = priorityConfigCache.get(key);
        if (cached != null) {
            return Single.just(cached);
        }
        String sceneFieldConfigId = sceneFieldConfig == null ? null : sceneFieldConfig.get_id();
        //获取自定义任务优先级
        Single<TaskPriorityConfig> taskPriorityConfigSingle = sceneFieldConfigId == null ?
                (!OrganizationLogic.isInvalidOrganizationId(taskData.getOrganizationId()) ?
                        organizationLogic.getTaskPriorityConfig(taskData.getOrganizationId())
                        : Single.never())
                : projectDataSource.getTaskPriorityConfig(project.get_id(), sceneFieldConfigId);
        return taskPriorityConfigSingle
                .observeOn(SchedulerProvider.main())
                .map(taskPriorityConfig -> cachePriorityConfig(key, taskPriorityConfig));
    }

    /**
     * Clears list, stage and status, takes the organization from currentRoute, which must be
     * non-null, and sets visibility to "involves" before the view is told there is no project.
     */
    private void resetToNoProject() {
        taskData.set_tasklistId(null);
        taskData.set_stageId(null);
        taskData.setTaskFlowStatusId(null);
        taskData.setOrganizationId(currentRoute.getOrganizationId());
        taskData.setVisible("involves");
        callback.showProjectFields();
        callback.showStartDateField();
        callback.showNoProject();
        refreshPriorityConfig();
    }

    private String getLastWorkspaceIdOrEmpty() {
        String id = SharedPrefProvider.getPreferences().getString("last_workspace_id", "");
        // One specific stored id is treated the same as an absent one and mapped to "".
        return !"000000000000000000000405".equals(id) ? id : "";
    }

    /**
     * Starts from an empty list each time. A local config accepts every definition. Otherwise only
     * definitions with a matching scene field are kept; each gets that field's role and permission
     * data and is linked back to it. Output order follows the definitions. With no definitions or
     * no config, taskData gets an empty list.
     */
    private void refreshCustomFields() {
        customFields.clear();
        if (customFieldDefinitions != null && sceneFieldConfig != null) {
            boolean isLocal = sceneFieldConfig.isLocal();
            for (CustomField field : customFieldDefinitions) {
                if (isLocal) {
                    customFields.add(field);
                } else {
                    for (SceneField sceneField : sceneFieldConfig.getSceneField()) {
                        if (field.get_customfieldId().equals(sceneField.get_customfieldId())) {
                            field.set_roleIds(sceneField.get_roleIds());
                            field.setAllowedRoleIds(sceneField.getAllowedRoleIds());
                            field.setAllowedMemberIdentityIds(sceneField.getAllowedMemberIdentityIds());
                            field.setAllowedActors(sceneField.getAllowedActors());
                            field.setCustomFieldEntityId(sceneField.getCustomfieldentityId());
                            sceneField.setCustomField(field);
                            customFields.add(field);
                            break;
                        }
                    }
                }
            }
        }
        taskData.setCustomfields(customFields);
        callback.notifyTaskDataChanged(taskData, 2);
    }

    private void clearCustomFieldValues() {
        // Scene fields whose linked custom field is cleared are also marked unfilled, so
        // areRequiredFieldsFilled counts them as missing.
        if (sceneFieldConfig != null) {
            for (SceneField sceneField : sceneFieldConfig.getSceneField()) {
                if ("customfield".equals(sceneField.getFieldType())) {
                    CustomField customField = sceneField.getCustomField();
                    if (customField != null) {
                        customField.setCustomFieldValues(null);
                        sceneField.setFilled(false);
                    }
                }
            }
        }
        // Clears the filtered list too, which covers local configs whose scene fields may carry no
        // linked custom field.
        for (CustomField field : customFields) {
            field.setCustomFieldValues(null);
        }
        taskData.setCustomfields(customFields);
        callback.notifyTaskDataChanged(taskData, 2);
        callback.refreshViewState();
    }

    private void resetTaskFields() {
        // The note defaults to the config's default value, or "" when there is none. Each setter
        // also updates the matching scene field's filled flag; setPriority always marks the
        // priority filled.
        setNote(getSceneFieldDefaultValue("note"));
        if (initialTaskData != null && initialTaskData.getPriority() != null) {
            setPriority(initialTaskData.getPriority());
        } else {
            // -10 is the priority used when no initial priority is given.
            setPriority(-10);
        }
        setTagIds(null);
        setStoryPoint("");
        setProgress(0f);
        setWorkLogSummary(null);
        clearCustomFieldValues();
    }

    private void persistRecentRoutes() {
        // Precondition: recentRoutes is non-empty; saveRecentRoute has just inserted at index 0.
        Route currItem = recentRoutes.get(0);

        // Reloading rebuilds recentRoutes and otherOrgRoutes from preferences, so what is written
        // is the stored list, with the newest route taken above moved to the front below.
        loadRecentRoutes();

        if (currItem != null) {
            //先删除再插入到第一条，以保持其他location的相同顺序
            recentRoutes.remove(currItem);
            recentRoutes.add(0, currItem);
        }

        List<Route> saveList = recentRoutes.subList(0, recentRoutes.size());
        ArrayList<Route> finalSavedList = new ArrayList<>();
        finalSavedList.addAll(saveList);
        // Current-workspace routes are written before other-organization routes.
        finalSavedList.addAll(otherOrgRoutes);

        SharedPrefProvider.putObject(
                SharedPrefProvider.getPreferences(),
                "global_add_task",
                finalSavedList);
    }

    private String getSceneFieldDefaultValue(@NonNull String fieldType) {
        SceneField sceneField = null;
        if (sceneFieldConfig != null && sceneFieldConfig.getSceneField() != null) {
            sceneField = IterableKt.findFirst(sceneFieldConfig.getSceneField(), field -> isFieldType(fieldType, field));
        }
        // Returns the first scene field of that type's default value, or "" when there is no
        // config or no such field.
        return sceneField != null ? sceneField.getDefaultValue() : "";
    }

    private void setTaskFlowStatus(TaskFlowStatus taskFlowStatus) {
        this.taskFlowStatus = taskFlowStatus;
        if (taskFlowStatus != null) {
            taskData.setTaskFlowStatusId(taskFlowStatus.getId());
        } else {
            taskData.setTaskFlowStatusId(null);
        }
    }

    private void setSceneFieldConfig(ProjectSceneFieldConfig config) {
        // Assigns first so that resetTaskFields reads defaults from the new config and
        // refreshCustomFields links against it. A null config clears the project id and config id
        // in taskData, and the project id comes from the config itself.
        sceneFieldConfig = config;
        resetTaskFields();
        refreshCustomFields();
        taskData.setProjectId(sceneFieldConfig == null ? null : sceneFieldConfig.get_projectId());
        taskData.setSceneFieldConfigId(sceneFieldConfig == null ? null : sceneFieldConfig.get_id());
    }

    /**
     * Marks only the first scene field of the given type; nothing happens without a config.
     */
    private void setSceneFieldFilled(String type, boolean filled) {
        if (sceneFieldConfig != null) {
            for (SceneField sceneField : sceneFieldConfig.getSceneField()) {
                if (type.equals(sceneField.getFieldType())) {
                    sceneField.setFilled(filled);
                    break;
                }
            }
        }
    }

    //必填字段是否已填写内容
    private boolean areRequiredFieldsFilled() {
        // Every required scene field must have been flagged filled by a setter; with no config
        // this returns true.
        if (sceneFieldConfig != null) {
            for (SceneField sceneField : sceneFieldConfig.getSceneField()) {
                if (sceneField.isRequired() && !sceneField.isFilled()) {
                    return false;
                }
            }
        }
        return true;
    }

    private void syncTagsToTaskData() {
        // Output order follows the selected ids, and ids without a loaded tag are dropped. For
        // example, ids [t2, t9] with tags {t1, t2} give [t2].
        List<Tag> filteredTags = new ArrayList<>();
        if (tags != null && taskData.getTagIds() != null) {
            for (String id : taskData.getTagIds()) {
                for (Tag tag1 : tags) {
                    if (tag1.get_id().equals(id)) {
                        filteredTags.add(tag1);
                        break;
                    }
                }
            }
        }
        taskData.setTags(filteredTags);
        callback.notifyTaskDataChanged(taskData, 2);
    }

    public void setDueDate(Date dueDate) {
        // Touches no filled flag; isSceneFieldsFilled reads the due date from taskData directly.
        taskData.setDueDate(dueDate);
        callback.notifyTaskDataChanged(taskData, 1);
    }

    public void setNote(String note) {
        taskData.setNote(note);
        setSceneFieldFilled("note", !ValidationUtils.isBlank(note));
        callback.notifyTaskDataChanged(taskData, 2);
        callback.refreshViewState();
    }

    public void setPriority(Integer priority) {
        taskData.setPriority(priority);
        setSceneFieldFilled("priority", true);
        callback.notifyTaskDataChanged(taskData, 2);
        callback.refreshViewState();
    }

    public boolean isTaskVisibilityRequired() {
        return taskVisibilityRequired;
    }

    public void setReminders(List<TaskRemind> taskReminds) {
        taskData.setReminders(taskReminds);
        callback.notifyTaskDataChanged(taskData, 1);
    }

    public boolean isSubtaskTemplateOnly() {
        // True only with exactly one config that is displayed, a selected config, a real project
        // and a workflow project.
        boolean isTemplateOnly = sceneFieldConfigs != null && sceneFieldConfigs.size() == 1;
        return !isSceneConfigLocked() && ProjectGroup.isTaskflowProject(project) && isTemplateOnly;
    }

    public void setRecurrence(String[] taskReminds) {
        taskData.setRecurrence(taskReminds);
        callback.notifyTaskDataChanged(taskData, 1);
    }

    public boolean hasOriginTask() {
        return originTask != null;
    }

    public void setStartDate(Date startDate) {
        // Like the due date, the start date is checked directly by isSceneFieldsFilled rather than
        // through a filled flag.
        taskData.setStartDate(startDate);
        callback.notifyTaskDataChanged(taskData, 1);
    }

    public void setStoryPoint(String storyPoint) {
        taskData.setStoryPoint(storyPoint);
        setSceneFieldFilled("storyPoint", !ValidationUtils.isBlank(storyPoint));
        callback.notifyTaskDataChanged(taskData, 2);
        callback.refreshViewState();
    }

    public void setTagIds(String[] tagIds) {
        taskData.setTagIds(tagIds);
        // A null or empty array marks the tag field unfilled before the tags are re-resolved.
        setSceneFieldFilled("tag", tagIds != null && tagIds.length > 0);
        syncTagsToTaskData();
        callback.refreshViewState();
    }

    public void setWorkLogSummary(WorkLogSummary workLogSummary) {
        taskData.setWorkLogSummary(workLogSummary);
        // Filled only when the total time is positive; a null summary resets the total to 0.
        setSceneFieldFilled("worktimes", workLogSummary != null && workLogSummary.getTotalTime() > 0);
        if (workLogSummary == null) {
            taskData.setTotalTime(0);
        } else {
            taskData.setTotalTime(workLogSummary.getTotalTime());
        }
        callback.notifyTaskDataChanged(taskData, 2);
        callback.refreshViewState();
    }

    /**
     * Requires a config. A customfield scene field with no linked CustomField is skipped. An
     * empty or null list marks the field unfilled.
     */
    public void setCustomFieldValues(String customFieldDefinitionsId, List<CustomFieldValue> values) {
        for (SceneField sceneField : sceneFieldConfig.getSceneField()) {
            if (!sceneField.getFieldType().equals("customfield")) {
                continue;
            }
            CustomField customField = sceneField.getCustomField();
            if (customField != null && customField.get_customfieldId().equals(customFieldDefinitionsId)) {
                customField.setCustomFieldValues(values);
                sceneField.setFilled(values != null && values.size() > 0);
                break;
            }
        }
        // For non-local configs this is often the same object updated above, because
        // refreshCustomFields links the scene field to the entry it adds here.
        for (CustomField field : customFields) {
            if (field.get_customfieldId().equals(customFieldDefinitionsId)) {
                field.setCustomFieldValues(values);
                break;
            }
        }
        taskData.setCustomfields(customFields);
        callback.notifyTaskDataChanged(taskData, 2);
        callback.refreshViewState();
    }


    public void updateCustomField(CustomField customField) {
        // Matches by custom field id and copies values and work values. The filled flag is taken
        // from the incoming field's isFilled, and only the first match in each collection is
        // updated.
        if (sceneFieldConfig != null && sceneFieldConfig.getSceneField() != null) {
            for (SceneField sceneField : sceneFieldConfig.getSceneField()) {
                if (sceneField.getFieldType().equals("customfield")) {
                    CustomField currentCustomField = sceneField.getCustomField();
                    if (currentCustomField != null && currentCustomField.get_customfieldId().equals(customField.get_customfieldId())) {
                        currentCustomField.setCustomFieldValues(customField.getCustomFieldValues());
                        currentCustomField.setWorkValues(customField.getWorkValues());
                        sceneField.setFilled(customField.isFilled());
                        break;
                    }
                }
            }
        }
        if (customFields != null) {
            for (CustomField field : customFields) {
                if (field.get_customfieldId().equals(customField.get_customfieldId())) {
                    field.setCustomFieldValues(customField.getCustomFieldValues());
                    field.setWorkValues(customField.getWorkValues());
                    break;
                }
            }
        }
        taskData.setCustomfields(customFields);
        callback.notifyTaskDataChanged(taskData, 2);
        callback.refreshViewState();
    }

    public void addStatusToSceneConfig(TaskFlowStatus status) {
        // Adds the status only when it belongs to the selected config's task flow and the list has
        // no entry equal to it.
        if (sceneFieldConfig != null
                && status.getTaskFlowId().equals(sceneFieldConfig.getTaskFlowId())
                && (sceneFieldConfig.getTaskFlowStatuses() != null && !sceneFieldConfig.getTaskFlowStatuses().contains(status))) {
            sceneFieldConfig.getTaskFlowStatuses().add(status);
        }
    }

    public boolean canSubmit() {
        // With a blank organization id, submission also needs a permission checker that allows
        // task creation and every required scene field filled. Otherwise a route plus content and
        // the checked basic fields suffice. For example, a blank organization id with
        // permissionChecker still null returns false.
        if ((ValidationUtils.isBlank(taskData.getOrganizationId()))) {
            if (currentRoute != null && isSceneFieldsFilled()) {
                if (permissionChecker != null && permissionChecker.canCreateTask() && areRequiredFieldsFilled()) {
                    return true;
                }
            }
            return false;
        }
        return currentRoute != null && isSceneFieldsFilled();
    }

    public void onSceneConfigUpdated(String sceneFieldConfigId, ProjectSceneConfigDelta data) {
        // Applies the delta only to the matching selected config, then re-finds the selected
        // status by id in the merged list; it becomes null if the status is gone.
        if (sceneFieldConfig != null && sceneFieldConfig.get_id().equals(sceneFieldConfigId)) {
            sceneFieldConfig.mergeUpdateData(data);
            if (taskFlowStatus != null) {
                taskFlowStatus = IterableKt.findFirst(sceneFieldConfig.getTaskFlowStatuses(), this::isCurrentStatus);
            }
            refreshPriorityConfig();
        }
    }

    public void onTaskFlowStatusUpdated(String statusId, TaskFlowStatusDelta data) {

        // Precondition: a config is selected; when a status is found, the selected status must
        // also be non-null for the id comparison.
        TaskFlowStatus taskFlowStatus = IterableKt.findFirst(sceneFieldConfig.getTaskFlowStatuses(), status -> isStatusWithId(statusId, status));
        if (taskFlowStatus != null) {
            // Merges into the config's own status object and rebinds the selection to it if the
            // ids match.
            taskFlowStatus.mergeUpdateStatus(data);
            if (taskFlowStatus.getId().equals(this.taskFlowStatus.getId())) {
                this.taskFlowStatus = taskFlowStatus;
            }
            refreshPriorityConfig();
        }
    }

    void restoreSelection(ProjectSceneFieldConfig projectSceneFieldConfig, TaskFlowStatus status) {
        // Reapplies a saved config, which resets task fields, then the status, then refreshes the
        // priority view.
        setSceneFieldConfig(projectSceneFieldConfig);
        setTaskFlowStatus(status);
        refreshPriorityConfig();
    }

    public void onViewCreated() {
        callback.initView();
        callback.notifyTaskDataChanged(taskData, 0);
        // Loads stored routes before the user refresh, whose handler leads to loadRecentRoute and
        // the project load.
        loadRecentRoutes();
        taskRepo.refreshUser()
                .observeOn(SchedulerProvider.main())
                .subscribe(this::onUserLoaded);
    }

    public void loadTags() {
        // Requires a project with an id; called from loadProject after the project has been set.
        projectDataSource.getTagsByProject(project.get_id())
                .observeOn(SchedulerProvider.main())
                .subscribe(this::onTagsLoaded);
    }

    public ProjectSceneFieldConfig getSceneFieldConfig() {
        return sceneFieldConfig;
    }

    public void openExecutorPicker() {
        if (currentRoute != null) {
            callback.hideKeyboard();
            // Passes a new Member built from the current executor, or null when none is set, plus
            // the route's organization.
            callback.showExecutorPicker(taskData.getExecutor() == null ? null : new Member(taskData.getExecutor()), getProject(), currentRoute.getOrganizationId());
        } else {
            callback.showNoRouteMessage();
        }
    }

    public String getSceneFieldConfigId() {
        // Returns "" when no config is selected.
        return sceneFieldConfig != null ? sceneFieldConfig.get_id() : "";
    }

    public void openVisiblePicker() {
        if (currentRoute != null) {
            callback.hideKeyboard();
            callback.showVisiblePicker(
                    taskData.getVisible(),
                    currentRoute.getProjectId(),
                    currentRoute.getOrganizationId(),
                    userCollection,
                    taskData.get_executorId());
        } else {
            callback.showNoRouteMessage();
        }
    }

    @Override
    public Project getProject() {
        return project;
    }

    public void removeTaskFlowStatus(String id) {
        if (sceneFieldConfig != null && sceneFieldConfig.getTaskFlowStatuses() != null) {
            // Removes the first status with that id; nothing happens without a config or status
            // list.
            TaskFlowStatus taskFlowStatusToRemove = IterableKt.findFirst(sceneFieldConfig.getTaskFlowStatuses(), status -> matchesStatusId(id, status));
            if (taskFlowStatusToRemove != null) {
                sceneFieldConfig.getTaskFlowStatuses().remove(taskFlowStatusToRemove);
            }
        }
    }

    @Override
    protected void addUserAsMember(User user, boolean needCopyInitTaskData) {
        super.addUserAsMember(user, needCopyInitTaskData);

        // An executor from the initial task data overrides whatever the base class set.
        if (initialTaskData != null && initialTaskData.get_executorId() != null) {
            taskData.set_executorId(initialTaskData.get_executorId());
            taskData.setExecutor(initialTaskData.getExecutor());
        }

        executorMember = new Member();
        executorMember.set_id(user.get_id());
        executorMember.set_memberId(user.get_id());
        executorMember.setName(user.getName());
        executorMember.setAvatarUrl(user.getAvatarUrl());

        callback.showMemberSelected();

        // Runs after the executor is settled; loadRecentRoute sets currentRoute synchronously,
        // while the project load it starts completes later.
        loadRecentRoute();

        // Default visibility is taken by route list id when a route exists and by the selected
        // list otherwise, passing the parent task's visibility.
        if (project != null && project.getTaskDefaultVisibility() != null) {
            String oldVisibleId = originTask == null ? null : originTask.getVisible();
            if (currentRoute != null) {
                taskData.setVisible(project.getTaskDefaultVisibility().getVisibility(currentRoute.getTaskListId(), oldVisibleId));
            } else if (taskList != null) {
                taskData.setVisible(project.getTaskDefaultVisibility().getVisibility(taskList.get_id(), oldVisibleId));
            }
        }
    }

    public Route getCurrentRoute() {
        return currentRoute;
    }

    public List<TaskFlowStatus> getTaskFlowStatuses() {
        if (sceneFieldConfig != null) {
            // Returns null without a config; otherwise the config's statuses filtered by
            // TaskRepository with no task given.
            return TaskRepository.filterStatusesForTask(sceneFieldConfig.getTaskFlowStatuses(), null);
        }
        return null;
    }

    public Member getExecutorMember() {
        return executorMember;
    }

    public String getWorkspaceId() {
        return workspaceId;
    }

    public void selectRoute(Route route, ProjectSceneFieldConfig config) {
        currentRoute = route;
        // route and currentRoute are the same object here, so both setters update one route.
        if (config != null) {
            route.setProjectSceneConfigName(config.getName());
            currentRoute.setProjectSceneConfigId(config.get_id());
        }
        // Applied before the project check so that fields reset even when switching to no project.
        setSceneFieldConfig(config);
        // The no-project branch clears every selection and records the route; otherwise the
        // project loads asynchronously.
        if (ProjectGroup.isNoProjectId(route.getProjectId())) {
            project = null;
            taskList = null;
            sceneFieldConfig = null;
            stage = null;
            taskFlowStatus = null;
            saveRecentRoute(route, null);
            resetToNoProject();
        } else {
            loadProjectById(currentRoute.getProjectId());
        }
        // Uses the project held before the reload, because the field changes only when loadProject
        // runs later.
        if (project != null && project.getTaskDefaultVisibility() != null) {
            String oldVisibleId = originTask != null ? originTask.getVisible() : null;
            taskData.setVisible(project.getTaskDefaultVisibility().getVisibility(currentRoute.getTaskListId(), oldVisibleId));
        }
    }

    protected String getOrganizationId() {
        // Precondition: currentRoute is non-null.
        return currentRoute.getOrganizationId();
    }

    public TaskData getTaskData() {
        return taskData;
    }

    public void setOriginTask(Task originTask) {
        this.originTask = originTask;
        // Copies the parent's id as ancestor, along with its sprint and visibility; a null task
        // only clears the field.
        if (originTask != null) {
            taskData.set_ancestorId(originTask.get_id());
            taskData.setSprintId(this.originTask.getSprintId());
            taskData.setSprint(this.originTask.getSprint());
            taskData.setVisible(originTask.getVisible());
        }
    }

    public void setProgress(float progress) {
        taskData.setProgress(progress);
        callback.notifyTaskDataChanged(taskData, 2);
    }

    /**
     * 使用传入的列表、阶段、状态和项目字段配置作为初始选择
     */
    public void initFromTask(TaskList initTaskList, Stage initStage, TaskFlowStatus taskFlowStatus, ProjectSceneFieldConfig sceneFieldConfig, TaskData taskData) {
        taskList = initTaskList;
        stage = initStage;
        this.taskFlowStatus = taskFlowStatus;
        this.sceneFieldConfig = sceneFieldConfig;
        // For a subtask whose config has statuses, the given status is replaced by the config's
        // start status.
        if (hasOriginTask() && ((this.sceneFieldConfig != null) && (this.sceneFieldConfig.getTaskFlowStatuses() != null))) {
            this.taskFlowStatus = IterableKt.findFirst(this.sceneFieldConfig.getTaskFlowStatuses(), TaskCreatePresenter::isStartStatus);
        }
        // The pending init flag matters only if this runs before loadProject consumes it.
        this.hasPendingInit = this.taskList != null && (this.stage != null || this.taskFlowStatus != null);
        initialTaskData = taskData;
    }

    protected void loadProject(Project project, boolean resetLocation) {
        this.project = project;
        permissionChecker = new ProjectNavigationHelper(project);
        // Without create permission only the start-date field and visibility requirement below are
        // updated; nothing else loads.
        if (permissionChecker.canCreateTask()) {
            callback.showProjectFields();

            if (hasPendingInit) {
                hasPendingInit = false;
                callback.resetTaskFlowView();
                boolean isOpenFlow = ProjectGroup.isTaskflowProject(project);
                // A known config with a known status, or any non-workflow project, is applied
                // directly unless this is a subtask. Otherwise configs are fetched and resolved in
                // onSceneConfigsAndStatusesLoaded.
                if (sceneFieldConfig != null &&
                        (isOpenFlow && taskFlowStatus != null || !isOpenFlow) &&
                        !hasOriginTask()) {
                    // 已知existing的情况下，不用call api determine
                    setSceneFieldConfig(sceneFieldConfig);
                    setTaskFlowStatus(taskFlowStatus);
                    currentRoute = buildRoute(this.project, taskList, taskFlowStatus, stage, sceneFieldConfig);
                    applyRoute(currentRoute);
                } else {
                    //查找当前选择的项目字段，没有则查找所有项目字段列表
                    loadSceneFieldConfigs(this.project.get_id(), isOpenFlow)
                            .observeOn(SchedulerProvider.main())
                            .subscribe(this::onSceneConfigsAndStatusesLoaded);
                }
            } else {
                // Without pending init the lists and configs are loaded, and resetLocation decides
                // between the first list and re-resolving the stored route.
                loadRouteData(project, resetLocation);
            }
            // members
            loadProjectMembers(project.get_id());
            loadCustomFields(project.get_id());
            loadTags();
            loadReminders(project.get_id());
        } else {
            callback.hideProjectFields();
        }
        // The start-date field and visibility requirement are set for every project, including
        // those without create permission.
        ProjectFeatureChecker checker = new ProjectFeatureChecker();
        checker.setProject(project);
        if (checker.isStartDateEnabled()) {
            callback.showStartDateField();
        } else {
            callback.hideStartDateField();
        }
        taskVisibilityRequired = checker.isFakeRoleEnabled();
    }

    public void setWorkspaceId(String workspaceId) {
        this.workspaceId = workspaceId;
    }

    public void setProject(Project project) {
        // Only stores the project; loadRecentRoute later uses it if it is not archived.
        this.project = project;
    }

    public void setSprint(Sprint sprint) {
        // A null sprint clears both the id and object and marks the sprint field unfilled.
        taskData.setSprintId(sprint == null ? null : sprint.get_id());
        taskData.setSprint(sprint);
        setSceneFieldFilled("sprint", sprint != null);
        callback.notifyTaskDataChanged(taskData, 2);
        callback.refreshViewState();
    }
}
