/*
 * Builds the rows of a task filter panel and pushes them to a TaskFilterView as two lists.
 * filterModels holds search, board options, tags, executors, scene entries and fixed task-type
 * items; sceneModels holds task-flow headers with their scene configs. setSceneConfig,
 * setTaskFlows, setExtraModels and setSavedModels only store state. setTasks, setSelectedModels
 * and the expand and collapse methods trigger reload, which runs rebuildModels and then notifyView
 * on the main-thread scheduler. The first setTasks, or the first one after resetLoaded, fetches
 * the project and organization tag catalogs in parallel before rebuilding, and each rebuild
 * re-points savedModels at the matching live rows.
 */
package com.lanvaza.lanvaza.task;

import androidx.annotation.Nullable;

import com.lanvaza.lanvaza.R;
import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.Feature;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.Tag;
import com.lanvaza.model.Task;
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig;
import com.lanvaza.model.taskflow.TaskFlow;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.utils.IterableKt;
import com.lanvaza.utils.ValidationUtils;

import app.core.ProjectGroup;
import app.core.TaskRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import schedulers.SchedulerProvider;

import appcontext.AppContextHolder;
import lanvaza.error.ErrorConsumer;

public class TaskFilterPresenter extends BasePresenter {
    protected String projectId;
    private final String organizationId;
    private final String boardId;
    private TaskFilterView filterView;
    private List<Tag> projectTags;
    private List<Tag> orgTags;
    private List<SimpleUser> executors;
    private List<Tag> allProjectTags;
    private List<ProjectSceneFieldConfig> sceneConfigs;
    private List<Tag> allOrgTags;

    /**
     * Rebuilt from scratch by every rebuildModels, with sections present in this order: search,
     * board section, tags, executors, scene entries taken from tasks, then task types.
     */
    private List<TaskFilterView.TaskFilterViewModel> filterModels;
    /**
     * Flow header rows, each followed by its scene configs, then a divider; filled only by
     * buildSceneFilters.
     */
    private ArrayList<TaskFilterView.TaskFilterViewModel> sceneModels;
    /**
     * The filters the user has chosen; after each rebuild it holds the live rows whose ids
     * matched, all marked selected.
     */
    private List<TaskFilterView.TaskFilterViewModel> savedModels;
    private List<Task> tasks;

    private ProjectGroup taskRepository;
    private OrganizationLogic organizationLogic;
    /**
     * Stays true until both tag catalogs load successfully, so a failed fetch is retried on the
     * next setTasks.
     */
    private boolean needsReload = true;
    /**
     * Expansion flags read by addTagItems and buildExecutorItems; while false, each section is
     * trimmed.
     */
    private boolean tagsExpanded;
    private boolean executorsExpanded;
    /**
     * Board and flow/scene rows need both flags on, plus configs and flows present. With smart on
     * and scene off, the panel falls back to scene entries taken from the tasks.
     */
    private boolean smartEnabled = true;
    private boolean sceneEnabled = true;
    @Nullable
    private List<TaskFilterView.TaskFilterViewModel> extraModels;
    /**
     * Ids from setSceneConfig that mark scene configs and board options as selected during a
     * rebuild.
     */
    private List<String> selectedIds = new ArrayList<>();
    private Feature feature;
    private List<TaskFlow> taskFlows;

    /**
     * All lists start empty, so rebuilding and getFilterCount work before any setter runs.
     */
    public TaskFilterPresenter(TaskFilterView filterView, String projectId, String organizationId, String boardId, Feature feature) {
        this.filterView = filterView;
        this.projectId = projectId;
        this.organizationId = organizationId;
        this.boardId = boardId;
        this.feature = feature;

        projectTags = new ArrayList<>();
        orgTags = new ArrayList<>();
        executors = new ArrayList<>();
        allProjectTags = new ArrayList<>();
        sceneConfigs = new ArrayList<>();
        allOrgTags = new ArrayList<>();
        filterModels = new ArrayList<>();
        sceneModels = new ArrayList<>();
        savedModels = new ArrayList<>();
        tasks = new ArrayList<>();

        taskRepository = new ProjectGroup();
        organizationLogic = new OrganizationLogic();
        taskFlows = new ArrayList<>();
    }

    /**
     * Returns false and leaves sceneModels untouched when either the configs or the flows are null
     * or empty. Otherwise it appends flow headers with their scenes plus a divider, and returns
     * true.
     */
    private boolean buildSceneFilters(List<ProjectSceneFieldConfig> validSceneFieldList, List<TaskFlow> taskFlows) {
        if (validSceneFieldList == null || validSceneFieldList.isEmpty() || taskFlows == null || taskFlows.isEmpty()) {
            return false;
        }
        List<TaskFilterView.TaskFilterViewModel> taskFlowModels = IterableKt.map(taskFlows, tf -> toFlowModel(tf));
        ArrayList<TaskFilterView.TaskFilterViewModel> sceneModels = new ArrayList<>();
        for (ProjectSceneFieldConfig config : validSceneFieldList) {
            // A config is kept when there is no feature, when its smart-group filter is empty, or
            // when that filter lists the config's id.
            if (feature == null || ValidationUtils.isEmpty(feature.payload.smartGroup.getFilter())
                    || feature.payload.smartGroup.getFilter().contains(config.get_id())) {
                TaskFilterView.TaskFilterViewModel model = new TaskFilterView.TaskFilterViewModel();
                model.setId(config.get_id());
                model.setAvatar(config.getIcon());
                model.setName(config.getName());
                model.setType(TaskFilterView.TaskFilterViewModel.TYPE_TASK_CONFIG);
                model.setGroupId(config.getTaskFlowId());
                // Selection comes from selectedIds, not from savedModels.
                model.setSelected(selectedIds.contains(config.get_id()));
                sceneModels.add(model);
            }
        }
        List<TaskFilterView.TaskFilterViewModel> answer = new ArrayList<>();
        // Flows with no kept scene are left out, and scenes whose flow id matches no flow are
        // dropped. For example, flows A and B with scenes s1(A), s2(A) and s3(C) give A, s1, s2,
        // divider.
        for (TaskFilterView.TaskFilterViewModel flow : taskFlowModels) {
            List<TaskFilterView.TaskFilterViewModel> scenesInFlow = IterableKt.filter(sceneModels, s -> isSameGroup(flow, s));
            if (!scenesInFlow.isEmpty()) {
                answer.add(flow);
                answer.addAll(scenesInFlow);
            }
        }
        TaskFilterView.TaskFilterViewModel divider = new TaskFilterView.TaskFilterViewModel();
        divider.setType(TaskFilterView.TaskFilterViewModel.TYPE_DIVIDER);
        answer.add(divider);
        // The local list shadows the field, so the result goes to this.sceneModels, which
        // rebuildModels clears beforehand. If no scene matches, only the divider is added and true
        // is still returned.
        this.sceneModels.addAll(answer);
        return true;
    }

    /**
     * subscribeOn and observeOn both use the main-thread scheduler, so rebuildModels and
     * notifyView run one after the other on the main thread.
     */
    private void reload() {
        io.reactivex.Completable.fromAction(() -> {
            rebuildModels();
        })
                .subscribeOn(SchedulerProvider.mainThread())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(() -> {
                    notifyView();
                });
    }

    /**
     * Static predicates and mappers passed as lambdas to IterableKt.filter, map and findFirst.
     */
    private static Boolean hasNoExecutor(Task t) {
        return t.getExecutor() == null;
    }

    private static Boolean isSceneType(TaskFilterView.TaskFilterViewModel m) {
        return TaskFilterView.TaskFilterViewModel.TYPE_TASK_CONFIG == m.getType();
    }

    private static Boolean isSameGroup(TaskFilterView.TaskFilterViewModel flow, TaskFilterView.TaskFilterViewModel s) {
        return Objects.equals(s.getGroupId(), flow.getId());
    }

    private static Boolean inProjectSet(Set<String> projectIds, Tag t) {
        return projectIds.contains(t.get_id());
    }

    private static Boolean inOrgSet(Set<String> orgIds, Tag t) {
        return orgIds.contains(t.get_id());
    }

    private static Boolean isSelectableType(TaskFilterView.TaskFilterViewModel model) {
        return model.getType() == TaskFilterView.TaskFilterViewModel.TYPE_TASK_CONFIG
                || model.getType() == TaskFilterView.TaskFilterViewModel.TYPE_BOARD;
    }

    /**
     * Keeps a saved model when its id is in selectedIds or its type is one of getSelectableTypes;
     * used to prune savedModels in setSceneConfig.
     */
    private Boolean isSelected(TaskFilterView.TaskFilterViewModel model) {
        return selectedIds.contains(model.getId()) || getSelectableTypes().contains(model.getType());
    }

    /**
     * A task without an executor maps to a new placeholder user with an empty id, the same shape
     * buildExecutorItems uses for the unassigned row.
     */
    private static SimpleUser executorOrUnassigned(Task t) {
        SimpleUser executor = t.getExecutor();
        if (executor == null) {
            executor = new SimpleUser();
            executor.set_id("");
        }
        return executor;
    }

    private static TaskFilterView.TaskFilterViewModel toFlowModel(TaskFlow taskFlow) {
        TaskFilterView.TaskFilterViewModel model = new TaskFilterView.TaskFilterViewModel();
        model.setType(TaskFilterView.TaskFilterViewModel.TYPE_TASK_FLOW);
        model.setName(taskFlow.getName());
        model.setId(taskFlow.getId());
        return model;
    }

    /**
     * Both lists are cleared first because every builder appends to them; the order of the calls
     * below sets the row order in filterModels.
     */
    private void rebuildModels() throws Exception {
        filterModels.clear();
        sceneModels.clear();
        addSearchItem();
        if (smartEnabled && sceneEnabled && buildSceneFilters(sceneConfigs, taskFlows)) {
            String flowName = null;
            // Walks the flow/scene rows up to the first selected scene, remembering the last flow
            // header seen. For example, A, s1, B, s2(selected) gives B's name; with no selection,
            // the loop ends on the last flow.
            for (int i = 0; i < sceneModels.size(); i++) {
                TaskFilterView.TaskFilterViewModel model = sceneModels.get(i);
                if (model.getType() == TaskFilterView.TaskFilterViewModel.TYPE_TASK_FLOW) {
                    flowName = model.getName();
                } else if (model.getType() == TaskFilterView.TaskFilterViewModel.TYPE_TASK_CONFIG
                        && model.isSelected()) {
                    break;
                }
            }
            // The flow name becomes the value of the status board option.
            addBoardItems(flowName);
        }
        buildTagFilters(tasks);
        buildExecutorItems(tasks);
        if (smartEnabled && !sceneEnabled) {
            // 表示项目有智能看板功能，但现在场景功能关闭了，需要直接取任务中的数据去加场景入口
            buildSceneItems(tasks);
        }
        // Task-type items are always appended, last.
        addTaskTypeItems();
        // This must run after all rows exist. Each saved model is matched by id against
        // filterModels and sceneModels, and a matching live row takes the saved avatar, colour,
        // name, type and group and is marked selected. savedModels is then replaced by those rows
        // in saved order. Saved entries with no matching row disappear, and a saved id found in
        // several rows yields each of them.
        if (savedModels != null) {
            List<TaskFilterView.TaskFilterViewModel> items = new ArrayList<>();
            List<TaskFilterView.TaskFilterViewModel> rows = new ArrayList<>(filterModels);
            rows.addAll(sceneModels);
            for (TaskFilterView.TaskFilterViewModel saved : savedModels) {
                for (TaskFilterView.TaskFilterViewModel current : rows) {
                    if (saved.getId().equals(current.getId())) {
                        current.setAvatar(saved.getAvatar());
                        current.setColor(saved.getColor());
                        current.setName(saved.getName());
                        current.setSelected(true);
                        current.setType(saved.getType());
                        current.setGroupId(saved.getGroupId());
                        items.add(current);
                    }
                }
            }
            savedModels = items;
        }
    }

    /**
     * Both lists are passed by reference, so the next rebuild clears and refills the same lists
     * the view received.
     */
    private void notifyView() throws Exception {
        filterView.showFilters(filterModels, sceneModels);
    }

    /**
     * Stored as received; these catalogs feed buildTagFilters.
     */
    private void setAllProjectTags(List<Tag> projectTags) throws Exception {
        allProjectTags = projectTags;
    }

    private void setAllOrgTags(List<Tag> orgTags) throws Exception {
        allOrgTags = orgTags;
    }

    /**
     * Reached only when both tag fetches complete, so later setTasks calls skip the fetch until
     * resetLoaded.
     */
    private void markLoaded() throws Exception {
        needsReload = false;
        reload();
    }

    /**
     * The search row always comes first, with the fixed id search_task.
     */
    private void addSearchItem() {
        TaskFilterView.TaskFilterViewModel model = new TaskFilterView.TaskFilterViewModel();
        model.setType(TaskFilterView.TaskFilterViewModel.TYPE_SEARCH);
        model.setId("search_task");
        filterModels.add(model);
    }

    /**
     * Skips the whole tag section when there are no tasks or both catalogs are empty. Otherwise it
     * collects the tag ids used by tasks that pass TaskRepository.hasTagField and have a non-empty
     * tag array.
     */
    private void buildTagFilters(List<Task> tasks) {
        if (tasks == null || (allProjectTags.isEmpty() && allOrgTags.isEmpty())) {
            return;
        }
        Set<String> tagIds = new HashSet<>();
        for (Task t : tasks) {
            if (TaskRepository.hasTagField(t)
                    && t.getTagIds() != null
                    && t.getTagIds().length > 0) {
                tagIds.addAll(new HashSet<>(Arrays.asList(t.getTagIds())));
            }
        }
        // Keeps only catalog tags that some task uses, in catalog order, then builds their rows.
        projectTags = IterableKt.filter(allProjectTags, t -> inProjectSet(tagIds, t));
        orgTags = IterableKt.filter(allOrgTags, t -> inOrgSet(tagIds, t));
        addTagItems();
    }

    /**
     * Used only when smart is on and scene is off. Each distinct scene config found on the tasks,
     * keyed by id with the first occurrence kept, becomes a scene row under a task-type title.
     */
    private void buildSceneItems(List<Task> tasks) {
        Map<String, ProjectSceneFieldConfig> sceneFieldMap = new HashMap<>();
        List<TaskFilterView.TaskFilterViewModel> taskFilterViewModels = new ArrayList<>();
        // The title is added whenever tasks is non-empty, even if no task carries a config; the
        // divider needs at least one config.
        if (tasks != null && tasks.size() > 0) {
            TaskFilterView.TaskFilterViewModel taskTypeTitle = new TaskFilterView.TaskFilterViewModel();
            taskTypeTitle.setType(TaskFilterView.TaskFilterViewModel.TYPE_TITLE);
            taskTypeTitle.setTitle(TaskFilterView.TaskFilterViewModel.Title.TASK_TYPE);
            taskFilterViewModels.add(taskTypeTitle);

            for (Task t : tasks) {
                ProjectSceneFieldConfig projectSceneFieldConfig = t.getSceneFieldConfig();
                if (projectSceneFieldConfig == null) {
                    continue;
                }
                if (!sceneFieldMap.containsKey(projectSceneFieldConfig.get_id())) {
                    sceneFieldMap.put(projectSceneFieldConfig.get_id(), projectSceneFieldConfig);
                }
            }
        }

        // HashMap iteration order is unspecified, so these rows have no fixed order.
        for (ProjectSceneFieldConfig config : sceneFieldMap.values()) {
            TaskFilterView.TaskFilterViewModel model = new TaskFilterView.TaskFilterViewModel();
            model.setId(config.get_id());
            model.setAvatar(config.getIcon());
            model.setName(config.getName());
            model.setType(TaskFilterView.TaskFilterViewModel.TYPE_TASK_CONFIG);
            taskFilterViewModels.add(model);
        }

        if (sceneFieldMap.size() > 0) {
            TaskFilterView.TaskFilterViewModel divider = new TaskFilterView.TaskFilterViewModel();
            divider.setType(TaskFilterView.TaskFilterViewModel.TYPE_DIVIDER);
            taskFilterViewModels.add(divider);
        }
        filterModels.addAll(taskFilterViewModels);
    }

    /**
     * remaining starts at 5 and gains 1 for each title row, so the collapsed cut counts titles
     * too. For example, 3 project tags and 4 organization tags make 9 rows with remaining 7,
     * showing the project title, 3 project tags, the organization title and 2 organization tags.
     */
    private void addTagItems() {
        List<TaskFilterView.TaskFilterViewModel> models = new ArrayList<>();
        int remaining = 5;
        int tagCount = projectTags.size() + orgTags.size();
        if (!projectTags.isEmpty()) {
            remaining = remaining + 1;
        }
        if (!orgTags.isEmpty()) {
            remaining = remaining + 1;
        }
        if (!projectTags.isEmpty()) {
            TaskFilterView.TaskFilterViewModel title = new TaskFilterView.TaskFilterViewModel();
            title.setType(TaskFilterView.TaskFilterViewModel.TYPE_TITLE);
            title.setTitle(TaskFilterView.TaskFilterViewModel.Title.PROJECT_TAG);
            models.add(title);
        }
        for (Tag t : projectTags) {
            TaskFilterView.TaskFilterViewModel current = TaskFilterView.TaskFilterViewModel.fromTag(t);
            models.add(current);
        }
        if (!orgTags.isEmpty()) {
            TaskFilterView.TaskFilterViewModel title = new TaskFilterView.TaskFilterViewModel();
            title.setType(TaskFilterView.TaskFilterViewModel.TYPE_TITLE);
            title.setTitle(TaskFilterView.TaskFilterViewModel.Title.ORGANIZATION_TAG);
            models.add(title);
        }
        for (Tag t : orgTags) {
            TaskFilterView.TaskFilterViewModel current = TaskFilterView.TaskFilterViewModel.fromTag(t);
            models.add(current);
        }

        if (!models.isEmpty()) {
            // The list is cut only when collapsed with more than five tags; the more row and the
            // divider are added whenever any tag row exists.
            if (tagsExpanded || tagCount <= 5) {
                filterModels.addAll(models);
            } else {
                filterModels.addAll(models.subList(0, Math.min(remaining, models.size())));
            }
            TaskFilterView.TaskFilterViewModel expandModel = new TaskFilterView.TaskFilterViewModel();
            expandModel.setType(TaskFilterView.TaskFilterViewModel.TYPE_TAG_MORE);
            filterModels.add(expandModel);
            TaskFilterView.TaskFilterViewModel divider = new TaskFilterView.TaskFilterViewModel();
            divider.setType(TaskFilterView.TaskFilterViewModel.TYPE_DIVIDER);
            filterModels.add(divider);
        }
    }

    /**
     * Builds a title plus four board options with the fixed ids stage, taskflowstatus, executor
     * and priority. All four are in group group_type_board, and each is selected when its id is in
     * selectedIds.
     */
    private void addBoardItems(@Nullable String flow) {
        List<TaskFilterView.TaskFilterViewModel> taskFilterViewModels = new ArrayList<>();
        TaskFilterView.TaskFilterViewModel model = new TaskFilterView.TaskFilterViewModel();
        model.setType(TaskFilterView.TaskFilterViewModel.TYPE_TITLE);
        model.setTitle(TaskFilterView.TaskFilterViewModel.Title.TASK_BOARD);

        taskFilterViewModels.add(model);

        TaskFilterView.TaskFilterViewModel stageModel = new TaskFilterView.TaskFilterViewModel();
        stageModel.setType(TaskFilterView.TaskFilterViewModel.TYPE_BOARD);
        stageModel.setId("stage");
        stageModel.setGroupId("group_type_board");
        // Names come from string resources through the context held by AppContextHolder.
        stageModel.setName(AppContextHolder.getInstance().getContext().getString(R.string.label_task_filter_presenter_14ad));
        boolean isBoardItemSelected = false;
        if (selectedIds.contains(stageModel.getId())) {
            stageModel.setSelected(true);
            isBoardItemSelected = true;
        }
        taskFilterViewModels.add(stageModel);

        TaskFilterView.TaskFilterViewModel stateModel = new TaskFilterView.TaskFilterViewModel();
        stateModel.setType(TaskFilterView.TaskFilterViewModel.TYPE_BOARD);
        stateModel.setId("taskflowstatus");
        stateModel.setGroupId("group_type_board");
        stateModel.setName(AppContextHolder.getInstance().getContext().getString(R.string.label_notification_setting_helper_14ae));
        if (selectedIds.contains(stateModel.getId())) {
            stateModel.setSelected(true);
            isBoardItemSelected = true;
        }
        if (flow != null) {
            stateModel.setValue(flow);
        }
        taskFilterViewModels.add(stateModel);

        TaskFilterView.TaskFilterViewModel executorModel = new TaskFilterView.TaskFilterViewModel();
        executorModel.setType(TaskFilterView.TaskFilterViewModel.TYPE_BOARD);
        executorModel.setId("executor");
        executorModel.setGroupId("group_type_board");
        executorModel.setName(AppContextHolder.getInstance().getContext().getString(R.string.label_task_filter_presenter_14ab));
        if (selectedIds.contains(executorModel.getId())) {
            executorModel.setSelected(true);
            isBoardItemSelected = true;
        }
        taskFilterViewModels.add(executorModel);

        TaskFilterView.TaskFilterViewModel priorityModel = new TaskFilterView.TaskFilterViewModel();
        priorityModel.setType(TaskFilterView.TaskFilterViewModel.TYPE_BOARD);
        priorityModel.setId("priority");
        priorityModel.setGroupId("group_type_board");
        priorityModel.setName(AppContextHolder.getInstance().getContext().getString(R.string.label_task_filter_presenter_14ac));
        if (selectedIds.contains(priorityModel.getId())) {
            priorityModel.setSelected(true);
            isBoardItemSelected = true;
        }
        taskFilterViewModels.add(priorityModel);
        // With none of the four selected, the status option is selected by default, so at least
        // one board option is always selected.
        if (!isBoardItemSelected) {
            stateModel.setSelected(true);
        }

        TaskFilterView.TaskFilterViewModel divider = new TaskFilterView.TaskFilterViewModel();
        divider.setType(TaskFilterView.TaskFilterViewModel.TYPE_DIVIDER);
        taskFilterViewModels.add(divider);
        filterModels.addAll(taskFilterViewModels);

    }

    /**
     * Five fixed custom rows whose name and id are the same key string.
     */
    private void addTaskTypeItems() {
        TaskFilterView.TaskFilterViewModel todayModel = new TaskFilterView.TaskFilterViewModel();
        todayModel.setName("today_task");
        todayModel.setType(TaskFilterView.TaskFilterViewModel.TYPE_CUSTOM);
        todayModel.setId("today_task");

        filterModels.add(todayModel);

        TaskFilterView.TaskFilterViewModel overDueModel = new TaskFilterView.TaskFilterViewModel();
        overDueModel.setName("over_due_task");
        overDueModel.setType(TaskFilterView.TaskFilterViewModel.TYPE_CUSTOM);
        overDueModel.setId("over_due_task");
        filterModels.add(overDueModel);

        TaskFilterView.TaskFilterViewModel unfinishedModel = new TaskFilterView.TaskFilterViewModel();
        unfinishedModel.setName("unfinished_task");
        unfinishedModel.setType(TaskFilterView.TaskFilterViewModel.TYPE_CUSTOM);
        unfinishedModel.setId("unfinished_task");
        filterModels.add(unfinishedModel);

        TaskFilterView.TaskFilterViewModel finishedModel = new TaskFilterView.TaskFilterViewModel();
        finishedModel.setName("finished_task");
        finishedModel.setType(TaskFilterView.TaskFilterViewModel.TYPE_CUSTOM);
        finishedModel.setId("finished_task");
        filterModels.add(finishedModel);

        TaskFilterView.TaskFilterViewModel updateModel = new TaskFilterView.TaskFilterViewModel();
        updateModel.setName("today_update");
        updateModel.setType(TaskFilterView.TaskFilterViewModel.TYPE_CUSTOM);
        updateModel.setId("today_update");
        filterModels.add(updateModel);
    }

    /**
     * The executor list is rebuilt on each call; with no tasks, neither the title nor any rows are
     * added.
     */
    private void buildExecutorItems(List<Task> tasks) {
        executors.clear();
        if (tasks == null || tasks.isEmpty()) {
            return;
        }
        Set<SimpleUser> execs = new LinkedHashSet<>();
        // If any task is unassigned, the empty-id placeholder is inserted first, so it leads the
        // list.
        if (IterableKt.findFirst(tasks, t -> hasNoExecutor(t)) != null) {
            SimpleUser unassigned = new SimpleUser();
            unassigned.set_id("");
            execs.add(unassigned);
        }
        // The LinkedHashSet keeps first-seen order; whether repeated users or placeholders
        // collapse depends on SimpleUser's equals and hashCode.
        execs.addAll(IterableKt.map(tasks, t -> executorOrUnassigned(t)));
        executors.addAll(execs);

        TaskFilterView.TaskFilterViewModel executorModel = new TaskFilterView.TaskFilterViewModel();
        executorModel.setType(TaskFilterView.TaskFilterViewModel.TYPE_TITLE);
        executorModel.setTitle(TaskFilterView.TaskFilterViewModel.Title.EXECUTOR);
        filterModels.add(executorModel);

        List<SimpleUser> toShow = new ArrayList<>();
        int count = executors.size();
        if (executorsExpanded) {
            toShow.addAll(executors);
        } else {
            // Collapsed shows at most five; for example, 8 executors show the first 5.
            count = Math.min(count, 5);
            toShow.addAll(executors.subList(0, count));
        }

        for (SimpleUser user : toShow) {
            TaskFilterView.TaskFilterViewModel model = new TaskFilterView.TaskFilterViewModel();
            model.setId(user.get_id());
            model.setAvatar(user.getAvatarUrl());
            model.setName(user.getName());
            model.setType(TaskFilterView.TaskFilterViewModel.TYPE_EXECUTOR);
            filterModels.add(model);
        }

        // count is the total when expanded and at most 5 when collapsed. So the more row appears
        // whenever there are at least five executors, including exactly five.
        if (count >= 5) {
            TaskFilterView.TaskFilterViewModel expandModel = new TaskFilterView.TaskFilterViewModel();
            expandModel.setType(TaskFilterView.TaskFilterViewModel.TYPE_EXECUTOR_MORE);
            filterModels.add(expandModel);
        }

        if (count > 0) {
            TaskFilterView.TaskFilterViewModel divider = new TaskFilterView.TaskFilterViewModel();
            divider.setType(TaskFilterView.TaskFilterViewModel.TYPE_DIVIDER);
            filterModels.add(divider);
        }
    }

    /**
     * 返回可选择的筛选器type
     */
    public List<Integer> getSelectableTypes() {
        // A new list on each call, used by isSelected. It differs from isSelectableType, which
        // accepts scene configs and board options.
        List<Integer> selectableTypes = new ArrayList<>();
        selectableTypes.add(TaskFilterView.TaskFilterViewModel.TYPE_CUSTOM);
        selectableTypes.add(TaskFilterView.TaskFilterViewModel.TYPE_EXECUTOR);
        selectableTypes.add(TaskFilterView.TaskFilterViewModel.TYPE_TAG);
        selectableTypes.add(TaskFilterView.TaskFilterViewModel.TYPE_SEARCH);
        return selectableTypes;
    }

    public int getSceneConfigCount() {
        return sceneConfigs.size();
    }

    @Nullable
    public List<TaskFilterView.TaskFilterViewModel> getExtraModels() {
        return extraModels;
    }

    /**
     * Counts saved scene-config filters plus any extra models; board and other saved rows are not
     * counted.
     */
    public int getFilterCount() {
        List<TaskFilterView.TaskFilterViewModel> smartModels = IterableKt.filter(savedModels, m -> isSceneType(m));
        return smartModels.size() + (extraModels != null ? extraModels.size() : 0);
    }

    /**
     * The expand and collapse methods flip their flag and rebuild right away.
     */
    public void collapseExecutors() {
        executorsExpanded = false;
        reload();
    }

    public void collapseTags() {
        tagsExpanded = false;
        reload();
    }

    public boolean isSceneEnabled() {
        return sceneEnabled;
    }

    /**
     * A null list is ignored and the previous tasks are kept; otherwise the tasks are copied into
     * the existing list.
     */
    public void setTasks(List<Task> tasks) {
        if (tasks == null) {
            return;
        }
        this.tasks.clear();
        this.tasks.addAll(tasks);
        if (needsReload) {
            // The two tag fetches run in parallel, and each stores its catalog on success; on
            // completion, markLoaded rebuilds. On failure, the panel is still rebuilt with
            // whatever catalogs are held, the error goes to ErrorConsumer, and needsReload stays
            // true.
            io.reactivex.Completable.mergeArray(
                    taskRepository.getTagsByProject(projectId)
                            .doOnSuccess(t -> setAllProjectTags(t))
                            .ignoreElement(),
                    organizationLogic.getTags(organizationId)
                            .doOnSuccess(t -> setAllOrgTags(t))
                            .ignoreElement())
                    .observeOn(SchedulerProvider.mainThread())
                    .doOnComplete(() -> {
                        markLoaded();
                    })
                    .subscribe(() -> {
                    }, e -> {
                        reload();
                        new ErrorConsumer().accept(e);
                    });
        } else {
            reload();
        }
    }

    /**
     * Clears without reloading; executors and projectTags are recomputed from tasks on the next
     * rebuild.
     */
    public void clearSelections() {
        executors.clear();
        projectTags.clear();
        savedModels.clear();
    }

    /**
     * With smart and scene on, only scene-config and board models are kept as saved; otherwise all
     * saved selections are dropped. The panel is rebuilt either way.
     */
    public void setSelectedModels(List<TaskFilterView.TaskFilterViewModel> models) {
        if (smartEnabled && sceneEnabled) {
            savedModels = IterableKt.filter(models, m -> isSelectableType(m));
        } else {
            savedModels.clear();
        }
        reload();
    }

    /**
     * Stored only, with no rebuild, since extra models are just counted.
     */
    public void setExtraModels(@Nullable List<TaskFilterView.TaskFilterViewModel> models) {
        this.extraModels = models;
    }

    /**
     * Takes the list as given without rebuilding; the next rebuild replaces it with matched live
     * rows.
     */
    public void setSavedModels(List<TaskFilterView.TaskFilterViewModel> models) {
        this.savedModels = models;
    }

    /**
     * The flags always update, but configs, selectedIds and the pruning of savedModels change only
     * when smartFieldList is non-null. Nothing is rebuilt until the next reload.
     */
    public void setSceneConfig(boolean isSmartEnabled, boolean isSceneEnabled, List<ProjectSceneFieldConfig> smartFieldList, @Nullable List<String> selectedIdList) {
        smartEnabled = isSmartEnabled;
        sceneEnabled = isSceneEnabled;
        if (smartFieldList != null) {
            sceneConfigs.clear();
            sceneConfigs.addAll(smartFieldList);
            selectedIds.clear();
            if (selectedIdList != null) {
                selectedIds.addAll(selectedIdList);
            }
            savedModels = IterableKt.filter(savedModels, m -> isSelected(m));
        }
    }

    /**
     * Copies into the existing list, and null leaves it empty; this takes effect on the next
     * reload.
     */
    public void setTaskFlows(List<TaskFlow> taskFlows) {
        this.taskFlows.clear();
        if (taskFlows != null) {
            this.taskFlows.addAll(taskFlows);
        }
    }

    public void expandExecutors() {
        executorsExpanded = true;
        reload();
    }

    public void expandTags() {
        tagsExpanded = true;
        reload();
    }

    /**
     * Forces the next setTasks to refetch both tag catalogs before rebuilding.
     */
    public void resetLoaded() {
        needsReload = true;
    }
}
