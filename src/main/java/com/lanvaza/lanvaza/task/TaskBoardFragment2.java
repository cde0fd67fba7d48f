/*
 * Shows a project's tasks as a horizontally scrolling board: each stage is a BoardView column made
 * of a StageTaskAdapter and a StageCardView header, and a CirclePageIndicator tracks the column
 * index held in currentColumn. onCreate builds the board presenter and helper presenters and
 * starts loading; the presenter then calls back into the view methods here, for example
 * appendStageTasks to add a column and showStageTasks to extend one. When a card is dropped,
 * onTaskDragged checks the task's permissions and either asks the presenter to store the new stage
 * and position or puts the card back. The stage action dialog joins built-in actions with plugin
 * features from PluginListPresenter through the shared stages, plugins, list and featureOffset
 * fields. A one-time pointer guide is anchored to the first column once the board is visible and
 * has columns.
 */
package com.lanvaza.lanvaza.task;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.okry.ppw.PointerPopupWindow;
import com.lanvaza.cardboard.BoardColumn;
import com.lanvaza.cardboard.BoardView;
import com.lanvaza.cardboard.CirclePageIndicator;
import com.lanvaza.cardboard.DragItem;
import com.lanvaza.cardboard.ListItemView;
import com.lanvaza.domain.grayscale.GrayscaleFeatures;
import com.lanvaza.model.Feature;
import com.lanvaza.model.KanbanConfig;
import com.lanvaza.model.Project;
import com.lanvaza.model.Stage;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskCustomView;
import com.lanvaza.model.TaskFilterMethod;
import com.lanvaza.model.TaskList;
import com.lanvaza.model.permission.CustomTaskPermission;
import com.lanvaza.model.response.TaskDelta;
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig;
import com.lanvaza.permission.task.TaskAction;
import com.lanvaza.permission.task.TaskPermissionExpert;
import com.lanvaza.lanvaza.common.event.PendingEvent;
import com.lanvaza.lanvaza.common.event.TaskBatchEvent;
import com.lanvaza.lanvaza.executor.ExecutorProvider;
import com.lanvaza.lanvaza.executor.LifecycleAwareExecutor;
import com.lanvaza.lanvaza.project.ProjectDetailActivity;
import com.lanvaza.lanvaza.snapper.event.UpdateTaskEvent;
import com.lanvaza.lanvaza.task.ganttchart.CrystalGanttChartActivity;
import com.lanvaza.lanvaza.widget.EndlessScrollListener;
import com.lanvaza.todo.R;
import com.lanvaza.util.widget.FlowLayout;
import app.util.DensityUtil;
import com.lanvaza.utils.ToastUtils;

import app.common.ActivityNavigator;
import app.common.Analytics;
import app.common.ImageUtils;
import app.core.ProjectGroup;
import app.core.TaskRepository;
import app.bridge.FeatureLauncher;
import app.bridge.PluginListPresenter;
import app.bridge.PluginListView;
import app.rxbus.RxBus;
import taskboard.TaskBoardKey;
import app.emoji.TaskCardViews;
import taskflag.TaskFlagManager;
import app.util.PopupHelper;

import java.util.ArrayList;
import java.util.List;

import org.javatuples.Pair;

public class TaskBoardFragment2 extends BaseTasksFragment implements TaskListener, PluginListView, TaskReloadable, View.OnClickListener, StageCardView.StageCardListener, BoardView.BoardListener, BoardView.BoardCallback, StageTaskAdapter.StageTaskListener, StageTaskAdapter.StageTaskPermissionProvider, ResultCallback {
    /**
     * Set to true only in reload(), after the guide stub has been inflated; showLoading toggles
     * the stub's visibility only while this is true.
     */
    boolean guideShown = false;
    private ProjectDetailActivity projectActivity;
    private PluginListPresenter presenter;
    private FeatureLauncher featureHelper;
    BoardView boardView;
    CirclePageIndicator pageIndicator;
    TextView titleView;
    View emptyView;
    ViewStub guideStub;
    private MenuItem filterMenuItem;
    /**
     * Index of the column the page indicator points at. onPageChanged, selectColumnPage,
     * onTaskDragged, appendStageTasks and the column insert and remove handlers each update it so
     * it stays in step with the indicator.
     */
    private int currentColumn;
    /**
     * Mirrors the last setUserVisibleHint value; the guide is scheduled and shown only while this
     * is true.
     */
    private boolean visibleToUser = false;
    /**
     * Labels for the stage action dialog, rebuilt by each onStageEdit: the allowed built-in action
     * labels come first, then every plugin name. A dialog position is an index into this list.
     */
    private List<String> stages = new ArrayList<>();
    /**
     * Plugin feature names, appended in the same order as list, so plugins.get(i) names
     * list.get(i).
     */
    private List<String> plugins = new ArrayList<>();
    /**
     * Feature objects from showPlugins; the index into this list is a dialog position minus
     * featureOffset.
     */
    private List<Feature> list = new ArrayList<>();
    private GanttChartPresenter filterPresenter;
    /**
     * Set when maybeShowGuide posts the guide and never cleared in this class, so the guide is
     * scheduled at most once per fragment instance.
     */
    private boolean loadPending;
    /**
     * Number of built-in labels placed ahead of the plugin names in stages. Example: rename and
     * delete allowed and add-task not allowed gives 2, so dialog position 3 selects list.get(1).
     */
    private int featureOffset;
    /**
     * Set by showPlugins or by showError. Until one of them runs, onStageEdit returns without
     * opening a dialog.
     */
    private boolean featuresLoaded;

    /**
     * Scrolls to the column after the one keyed by stageId. renameStage inserts its new column at
     * that key's index plus one, so the +1 lands on the inserted column.
     */
    private void scrollToColumn(String stageId) {
        int column = boardView.getColumnIndex(stageId);
        boardView.scrollToColumn(column + 1, true);
    }


    /**
     * Maps a dialog pick back to an action by comparing the label at position with the built-in
     * labels using string equality, so a plugin whose name equals a built-in label runs the
     * built-in action.
     */
    private void onStageActionSelected(String renameStageLabel, Stage stage, String deleteStageLabel, String addTaskLabel, MaterialDialog dialog, View itemView, int position, CharSequence text) {
        if (renameStageLabel.equals(stages.get(position))) {
            showRenameStageDialog(stage);
        } else if (deleteStageLabel.equals(stages.get(position))) {
            deleteStage(stage);
        } else if (addTaskLabel.equals(stages.get(position))) {
            getPresenter().createTask(stage);
        } else if (plugins.contains(this.stages.get(position))) {
            // Plugin entries follow the featureOffset built-in labels, so subtracting the offset
            // gives the index into list; for example, position 4 with offset 3 opens list.get(1).
            int index = position - this.featureOffset;
            Feature feature = list.get(index);
            featureHelper.open(feature, stage);
        }
    }

    /**
     * Runs as the start action of the fade-in, so the view is visible while its alpha rises.
     */
    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Runs as the end action of the fade-out. The null check covers the case where no empty view
     * was found.
     */
    private void hideEmptyView() {
        if (emptyView != null) emptyView.setVisibility(View.GONE);
    }

    private void onGuideConfirmed(View view) {
        getPresenter().openTaskList();
    }

    /**
     * Handed to the pointer guide as a callback; it records the board-guide key in
     * TaskFlagManager, and showGuideAt reads that same key before showing the guide.
     */
    private static void markGuideShown() {
        TaskFlagManager.INSTANCE.setTaskDone(TaskBoardKey.instance);
    }

    /**
     * Schedules the column guide once, after the board is visible to the user.
     */
    private void maybeShowGuide() {
        // All four conditions must hold. If the board is not visible yet, setUserVisibleHint calls
        // this again later. If it has no columns yet, each appendStageTasks call retries until
        // loadPending has been set.
        if (boardView != null && getActivity() != null && visibleToUser && !loadPending) {
            loadPending = true;
            // The 500 ms delay is why showColumnGuide checks the view, activity and visibility
            // again, since any of them may change before the callback runs.
            boardView.postDelayed(() -> showColumnGuide(), 500);
        }
    }

    /**
     * Does nothing when the board has no column views yet. In that case the guide is not retried,
     * because loadPending is already set.
     */
    private void showColumnGuide() {
        ArrayList<BoardColumn> columns;
        if (boardView != null && getActivity() != null && visibleToUser) {
            columns = boardView.getColumnViews();
            if (columns != null && columns.size() != 0) {
                showGuideAt(columns);
            }
        }
    }

    /**
     * Stores only the project and the feature. onCreate therefore reads a null
     * "selected_task_group", and bindProject gets no task list.
     */
    public static TaskBoardFragment2 newInstance(Project mProject, Feature feature) {
        Bundle args = new Bundle();
        args.putSerializable("project", mProject);
        args.putParcelable("feature", feature);
        final TaskBoardFragment2 fragment = new TaskBoardFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as newInstance, but also stores the task list under "selected_task_group", which
     * onCreate passes to bindProject.
     */
    public static TaskBoardFragment2 newInstanceForTaskList(Project mProject, TaskList taskGroup, Feature feature) {
        Bundle args = new Bundle();
        args.putSerializable("project", mProject);
        args.putSerializable("selected_task_group", taskGroup);
        args.putParcelable("feature", feature);
        final TaskBoardFragment2 fragment = new TaskBoardFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows the guide only while TaskFlagManager reports the board key as not done. It anchors the
     * guide to the header of the first column only, with a -88 dp offset and a top arrow; the
     * guide text is padded with eight leading spaces.
     */
    private void showGuideAt(ArrayList<BoardColumn> columns) {
        final boolean isGuideNeeded = !TaskFlagManager.INSTANCE.allTasksDone(TaskBoardKey.instance);
        if (isGuideNeeded) {
            // If the first column has no stage_card_header view, nothing is shown and the key is
            // not marked, so a later fragment instance can try again.
            View headerAnchor = columns.get(0).getView().findViewById(R.id.stage_card_header);
            if (headerAnchor != null) {
                PopupHelper.showPointerGuide(
                        getActivity(),
                        headerAnchor,
                        DensityUtil.dp2px(getActivity(), -88.0F),
                        PointerPopupWindow.ArrowMode.TOP,
                        TaskBoardFragment2::markGuideShown,
                        null,
                        "        " + getString(R.string.boardguide));
            }
        }
    }

    /**
     * Queues dismissChildAndHide on an executor bound to this fragment, created with state RESUMED
     * and filter NO_EARLIER_THAN, instead of running it inline. Both onPause and
     * onViewStateRestored call this.
     */
    private void runWhenResumed() {
        ExecutorProvider.create(this, Lifecycle.State.RESUMED, LifecycleAwareExecutor.FilterMethod.NO_EARLIER_THAN).execute(() ->
                dismissChildAndHide());
    }

    /**
     * Sets the board to snap to columns while scrolling and dragging, and not to snap the dragged
     * item to the touch point. It registers this fragment as both listener and callback, and uses
     * a CardDragItem built from the stage_card layout for the floating card.
     */
    private void setupBoard() {
        boardView.setSnapToColumnsWhenScrolling(true);
        boardView.setSnapToColumnWhenDragging(true);
        boardView.setSnapDragItemToTouch(false);
        boardView.setBoardListener(this);
        boardView.setBoardCallback(this);
        boardView.setCustomDragItem(new CardDragItem(getActivity(), R.layout.stage_card));
    }

    /**
     * Pops at most one child back-stack entry per call, then fades the empty view out.
     */
    private void dismissChildAndHide() {
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStack();
        }
        animateEmptyView(false);
    }

    @Override
    public void showTaskLists(List<TaskList> lists) {
        // Task lists are passed on only while the list fragment exists and is visible; otherwise
        // they are dropped.
        if (getListFragment() != null && getListFragment().isVisible() && lists != null) {
            getListFragment().setTaskLists(lists);
        }
    }

    @Override
    public void showTaskList(TaskList taskList) {
        // The base class is updated before the same-list check, so that state changes even when
        // reselecting the current list returns early.
        super.showTaskList(taskList);
        // Unlike switchTaskList, this calls get_id() without a null check, so taskList must be
        // non-null.
        if (taskList.get_id().equals(getPresenter().getCurrentTaskListId())) return;
        // The title stays disabled until hideLoading turns it back on. Clearing the board here
        // lets the next appendStageTasks calls rebuild the columns from empty.
        titleView.setEnabled(false);
        boardView.clearBoard();
        projectActivity.supportInvalidateOptionsMenu();
        setFilterApplied(false);
        // Posts a PendingEvent on RxBus before the presenter switches lists. switchTaskList does
        // not post it.
        RxBus.post(new PendingEvent());
        getPresenter().selectTaskList(taskList);
    }

    @Override
    public
    @NonNull
    AppType getAppType() {
        return AppType.TASK_BOARD;
    }

    @Override
    public void updateTaskCompletion(String completion, boolean showCount) {
        // Sets the completion text even when it is hidden, so it is already in place if a later
        // call shows the count.
        titleView.setText(completion);
        if (!showCount) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
        }
    }

    public void onEmptyAction(int text, int icon) {

    }

    @Override
    protected int getContainerId() {
        return R.id.coordinator_layout;
    }

    @Override
    public View getAnchorView() {
        return boardView;
    }

    /**
     * Treats the message as a sort key and gives it to every column adapter. The cast holds
     * because every column in this class is built with a StageTaskAdapter.
     */
    @Override
    public void showMessage(String msg) {
        if (boardView == null) return;
        for (ListItemView columnView : boardView.getColumns()) {
            StageTaskAdapter adapter = (StageTaskAdapter) columnView.getAdapter();
            adapter.setSortKey(msg);
        }
    }

    /**
     * Each direction runs a 300 ms alpha animation. A fade-in makes the view VISIBLE at the start,
     * and a fade-out sets it to GONE at the end, so a hidden empty view does not take clicks.
     */
    public void animateEmptyView(boolean fadeIn) {
        if (emptyView == null) return;
        if (fadeIn) {
            emptyView.animate().alpha(1.0f).setDuration(300).withStartAction(this::showEmptyView).start();
        } else {
            emptyView.animate().alpha(0.0f).setDuration(300).withEndAction(this::hideEmptyView).start();
        }
    }

    /**
     * A null taskList skips the same-list check and is passed on to selectTaskList as null. Unlike
     * showTaskList, this calls no superclass method and posts no PendingEvent.
     */
    public void switchTaskList(TaskList taskList) {
        if ((taskList != null) && taskList.get_id().equals(getPresenter().getCurrentTaskListId()))
            return;
        titleView.setEnabled(false);
        boardView.clearBoard();
        projectActivity.supportInvalidateOptionsMenu();
        setFilterApplied(false);
        getPresenter().selectTaskList(taskList);
    }

    /**
     * Same bookkeeping as onPageChanged; columnPageIndex is not used.
     */
    public void selectColumnPage(int columnPageIndex, int columnIndex) {
        pageIndicator.setCurrentItem(columnIndex);
        currentColumn = columnIndex;

    }

    /**
     * Fades the empty view in while loading and out when done. The guide stub is hidden while
     * loading only if reload() has already inflated it.
     */
    @Override
    protected void showLoading(boolean loading) {
        animateEmptyView(loading);
        if (getView() != null && guideStub != null && guideShown) {
            if (loading) {
                guideStub.setVisibility(View.INVISIBLE);
            } else {
                guideStub.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Adds tasks to a column that already exists. The column for stage.get_id() must be present,
     * because neither lookup is null-checked. The header count is read from the adapter after the
     * add, so it is the new total.
     */
    @Override
    public void showStageTasks(Pair<Stage, List<Task>> pair) {
        Stage stage = pair.getValue0();
        if (stage != null) {
            StageTaskAdapter adapter = (StageTaskAdapter) boardView.getAdapterByKey(stage.get_id());
            StageCardView cardView = (StageCardView) boardView.getColumnByKey(stage.get_id());
            adapter.addTasks(pair.getValue1());
            cardView.setCount(adapter.getItemCount());
        }
    }

    // Errors the task screen reports go through the presenter's toast handling.
    @Override
    public void showErrorMessage(Throwable throwable) {
        getPresenter().handleError(throwable);
    }

    /**
     * Only marks features as loaded, which lets onStageEdit open its dialog without any plugin
     * entries.
     */
    @Override
    public void showError(Throwable throwable, String message) {
        this.featuresLoaded = true;
    }

    @Override
    public boolean isEditable() {
        // The board counts as editable only when the presenter's scene field configs form a single
        // scene config.
        return ProjectGroup.isSingleSceneConfig(getPresenter().getSceneFieldConfigs());
    }

    @Override
    public void showNoTasks() {

    }

    /**
     * Builds the action list from the permission flags. Example: rename allowed, delete denied,
     * add allowed and isDone false gives [rename, create task, plugins...] with featureOffset 2. A
     * done stage never gets the create-task entry.
     */
    @Override
    public void onStageEdit(Stage stage, boolean canAddTask, boolean canRenameStage,
                            boolean canDeleteStage, boolean isDone) {
        if (stage == null || !featuresLoaded) return;
        this.stages.clear();
        String operateRename = getString(R.string.rename_stage);
        String operateDelete = getString(R.string.delete);
        String operateAddTask = getString(R.string.create_task);
        if (canRenameStage) {
            this.stages.add(operateRename);
        }
        if (canDeleteStage) {
            this.stages.add(operateDelete);
        }
        if (canAddTask) {
            if (!isDone) {
                this.stages.add(operateAddTask);
            }
        }
        // The offset is taken before plugin names are appended, so it counts only built-in labels.
        featureOffset = stages.size();
        this.stages.addAll(plugins);
        // The builder stays null when no action is allowed and no plugins exist, so no dialog is
        // shown.
        MaterialDialog.Builder builder = null;
        if (!this.stages.isEmpty())
            builder = new MaterialDialog.Builder(getContext())
                    .items(this.stages)
                    .itemsColorRes(R.color.tb_color_grey_22)
                    .itemsCallback((dialog, itemView, position, text) -> {
                        onStageActionSelected(operateRename, stage, operateDelete, operateAddTask, dialog, itemView, position, text);
                    });

        if (builder != null) {
            builder.show();
        }
    }

    @Nullable
    @Override
    public KanbanConfig getKanbanConfig(String sceneFieldConfigId) {
        return getPresenter().getKanbanConfig(sceneFieldConfigId);
    }

    @Override
    public void onStageDelete(Stage stage) {
        getPresenter().createTask(stage);
    }

    /**
     * Records an analytics event and then opens the Gantt chart activity for taskGroup. An empty
     * project id is sent when the presenter has no project.
     */
    @Override
    public void showTaskList2(TaskList taskGroup) {
        Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_task)
                .put(R.string.a_eprop_project_id, getPresenter().getProject() != null ? getPresenter().getProject().get_id() : "")
                .put(R.string.a_eprop_task_list_id, getPresenter().getCurrentTaskListId())
                .putResource(R.string.a_eprop_method, R.string.a_method_gantt_chart)
                .track(R.string.a_event_checkout_task_page);
        Bundle bundle = new Bundle();
        bundle.putSerializable(CrystalGanttChartActivity.getTaskGroupKey(), taskGroup);
        bundle.putSerializable(CrystalGanttChartActivity.getProjectKey(), getPresenter().getProject());
        ActivityNavigator.start(this, CrystalGanttChartActivity.class, bundle);
    }

    @Override
    public TaskPermissionExpert getTaskPermission(Task task) {
        return getPresenter().getTaskPermission(task);
    }

    /**
     * Keeps currentColumn equal to the indicator position; pageIndex is not used.
     */
    @Override
    public void onPageChanged(int pageIndex, int columnIndex) {
        pageIndicator.setCurrentItem(columnIndex);
        currentColumn = columnIndex;
    }

    /**
     * Looks up the column by its key and checks the index against the item count before opening
     * the task's detail screen.
     */
    @Override
    public void onStageClick(String columnSnapshot, int taskIndex) {
        StageTaskAdapter adapter = (StageTaskAdapter) boardView.getAdapterByKey(columnSnapshot);
        if (adapter != null && taskIndex < adapter.getItemCount()) {
            List<Task> tasks = adapter.getItems();
            Task task = tasks != null ? tasks.get(taskIndex) : null;
            if (task != null) {
                TaskDetailActivity.start(getContext(), task.get_id());
            }
        }
    }

    /**
     * Column drags are always allowed.
     */
    @Override
    public boolean canDragColumn(int oldIndex, int newIndex) {
        return true;
    }

    /**
     * Each call appends to both list and plugins without clearing them, so the two lists stay
     * index-aligned for featureOffset lookups.
     */
    @Override
    public void showPlugins(List<Feature> list, String scope) {
        featuresLoaded = true;
        this.list.addAll(list);
        for (Feature feature : list) {
            this.plugins.add(feature.name);
        }
    }

    @Override
    public void onStageSelected(Project project, TaskList taskGroup, Stage stage) {
        // Opens task creation prefilled with the project, task list and stage, an empty string and
        // request code 1203.
        AddTaskActivity.startFromFragmentWithDefaults(this, project, taskGroup, stage, "", 1203);
    }

    /**
     * Column drops are always allowed.
     */
    @Override
    public boolean canDropColumn(int oldIndex, int newIndex) {
        return true;
    }

    @Override
    public void onResult(Object permission) {
        // The result must be a CustomTaskPermission; any other type throws ClassCastException.
        getPresenter().setPriorityPrivileges((CustomTaskPermission) permission);
    }

    /**
     * Removes the column keyed objKey and clamps the indicator. Example: 4 columns, currentColumn
     * 3, one removed: count 3, 3 >= 3, so the indicator goes to 2 and currentColumn becomes 2.
     * With currentColumn 1, it stays 1. With no columns left, the indicator is hidden.
     */
    @Override
    public void onTaskCopied(String objKey) {
        boardView.removeColumn(objKey);
        pageIndicator.setColumnCount(boardView.getColumnCount());
        if (boardView.getColumnCount() > 0) {
            pageIndicator.setVisibility(View.VISIBLE);
            if (currentColumn >= boardView.getColumnCount()) {
                pageIndicator.setCurrentItem(boardView.getColumnCount() - 1);
                currentColumn--;
            } else if (currentColumn >= 0) {
                pageIndicator.setCurrentItem(currentColumn);
            }
        } else {
            pageIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setFilterApplied(boolean applied) {
        // The menu item exists only after onCreateOptionsMenu, so earlier calls change nothing.
        if (filterMenuItem != null) {
            filterMenuItem.setIcon(applied ? R.drawable.filter_applied : R.drawable.filter_empty);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a ProjectDetailActivity, otherwise this cast throws. onCreate builds
        // its FeatureLauncher from this field, which works because onAttach runs before onCreate.
        projectActivity = (ProjectDetailActivity) context;
    }

    @Override
    public void onClick(View v) {
        // Tapping the title toggles the task-list picker, the create button adds a task to the
        // first stage, and tapping the empty view acts as back.
        int i = v.getId();
        if (i == R.id.project_header_title) {
            toggleListFragment();
        } else if (i == R.id.action_create) {
            getPresenter().createTaskInFirstStage();
        } else if (i == R.id.empty_view) {
            onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The board presenter is set before the argument checks, so getPresenter() is non-null
        // even without arguments. Without a project, the plugin, filter and project-load
        // presenters stay unset.
        setPresenter(new TaskBoardPresenter(this));
        if (getArguments() != null) {
            Project project = (Project) getArguments().getSerializable("project");
            if (project == null) return;
            TaskList taskList = (TaskList) getArguments().getSerializable("selected_task_group");
            Feature feature = getArguments().getParcelable("feature");
            featureHelper = new FeatureLauncher(projectActivity);
            presenter = new PluginListPresenter(this);
            presenter.setProjectId(project.get_id());
            // Plugins are requested with the "plugin_for_stage" scope, and their arrival through
            // showPlugins enables the stage action dialog.
            presenter.loadPlugins("plugin_for_stage");
            filterPresenter = new GanttChartPresenter(this);
            filterPresenter.setProject(project);
            ProjectLoadPresenter projectLoadPresenter = new ProjectLoadPresenter(this);
            projectLoadPresenter.load(project.get_id());
            // start() is called before bindProject, which receives the project, the possibly null
            // task list and the feature.
            getPresenter().start();
            getPresenter().bindProject(project, taskList, feature);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // GrayscaleFeatures decides whether the menu includes the sort entry.
        menuInflater.inflate(GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.menu.menu_task_v2 : R.menu.menu_task_v2_no_sort, menu);
        filterMenuItem = menu.findItem(R.id.action_filter_menu);
        // The filter icon is restored from the presenter's current filter methods each time the
        // menu is built.
        setFilterApplied(!getPresenter().getFilterMethods().isEmpty());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        // The title starts disabled and becomes clickable only in hideLoading, once loading has
        // finished.
        View view = layoutInflater.inflate(R.layout.pager_content_fragment, viewGroup, false);
        boardView = view.findViewById(R.id.boardView);
        pageIndicator = view.findViewById(R.id.page_indicator);
        titleView = view.findViewById(R.id.project_header_title);
        emptyView = view.findViewById(R.id.empty_view);
        titleView.setOnClickListener(this);
        titleView.setEnabled(false);
        emptyView.setOnClickListener(this);
        setupBoard();
        return view;
    }

    @Override
    public void onDestroy() {
        // The presenter is torn down before the fragment's own onDestroy.
        getPresenter().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // A light board shows the sort dialog with the fixed keys custom, priority, duedate and
        // created_desc. Any other board uses openSortDialog. Either way the call falls through to
        // super, so this method never reports the item as consumed by itself.
        if (menuItem.getItemId() == R.id.action_sort_task) {
            Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_task)
                    .putResource(R.string.a_eprop_user_role, R.string.a_user_role_manager)
                    .putResource(R.string.a_eprop_task_type, R.string.a_task_normal)
                    .putResource(R.string.a_eprop_category, R.string.a_category_task_normal)
                    .track(R.string.a_event_click_sort);
            if (getPresenter().isLightTaskBoard()) {
                showTaskSortDialog(new String[]{"custom", "priority", "duedate", "created_desc"});
            } else {
                openSortDialog();
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        // Queues the child-pop and empty-view fade-out before super.onPause() runs.
        runWhenResumed();
        super.onPause();
    }

    @Override
    public void onPrompt(int msgRes) {
        ToastUtils.showToastRes(msgRes);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Filters are reloaded only for boards that are not light; filterPresenter comes from
        // onCreate.
        if (!getPresenter().isLightTaskBoard()) {
            filterPresenter.reloadIfEnabled();
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        runWhenResumed();
    }

    /**
     * Same lookup and bounds check as onStageClick; sends the checkbox state to the presenter as
     * the task's flag.
     */
    @Override
    public void onTaskCheck(String columnSnapshot, int taskIndex, boolean checked) {
        StageTaskAdapter adapter = (StageTaskAdapter) boardView.getAdapterByKey(columnSnapshot);
        if (adapter != null && taskIndex < adapter.getItemCount()) {
            List<Task> tasks = adapter.getItems();
            Task task = tasks != null ? tasks.get(taskIndex) : null;
            if (task != null) {
                getPresenter().updateTaskFlag(task.get_id(), checked);
            }
        }
    }

    /**
     * Appends a new column for the stage, then resets the indicator and currentColumn to 0 on
     * every call, so after a full load the indicator starts at the first column.
     */
    @Override
    public void appendStageTasks(Pair<Stage, List<Task>> pair) {
        Stage stage = pair.getValue0();
        if (stage != null) {

            final StageTaskAdapter stageTaskAdapter = new StageTaskAdapter(getContext(), stage, getPresenter().getSortMethod(), getPresenter().getProject() != null ? getPresenter().getProject().get_id() : "", this, this);
            StageCardView cardView = new StageCardView(getContext(), stage, getPresenter().getProjectPermission(), getPresenter().isLastStage(stage.get_id()), this);
            boardView.addColumn(stageTaskAdapter, cardView);
            pageIndicator.setColumnCount(boardView.getColumnCount());
            pageIndicator.setCurrentItem(0);
            currentColumn = 0;
            RecyclerView recyclerView = cardView.getRecyclerView();
            if (recyclerView != null) {
                // Assumes each column's RecyclerView uses a LinearLayoutManager. Each page that
                // EndlessScrollListener reports is requested for this stage only.
                recyclerView.addOnScrollListener(new EndlessScrollListener((LinearLayoutManager) recyclerView.getLayoutManager()) {
                    @Override
                    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                        getPresenter().loadMoreTasks(stage, page);
                    }
                });
            }
            // Tasks are set after the column is added, and the header count is read from the
            // adapter afterwards.
            stageTaskAdapter.setTasks(pair.getValue1());
            cardView.setCount(stageTaskAdapter.getItemCount());
            // Called once per added column. loadPending makes sure only the first call that meets
            // every condition schedules the guide.
            maybeShowGuide();
        }
    }

    /**
     * Inserts a new column for stage right after the column keyed objKey and advances the
     * indicator with it. Example: currentColumn 1 and objKey at index 1 gives a new column at 2,
     * indicator 2 and currentColumn 2.
     */
    @Override
    public void renameStage(String objKey, Stage stage) {
        if (stage != null) {

            final StageTaskAdapter stageTaskAdapter = new StageTaskAdapter(getContext(), stage, getPresenter().getSortMethod(), getPresenter().getProject() != null ? getPresenter().getProject().get_id() : "", this, this);
            BoardColumn stageCardView = new StageCardView(getContext(), stage, getPresenter().getProjectPermission(), getPresenter().isLastStage(stage.get_id()), this);
            boardView.insertColumn(stageTaskAdapter, stageCardView, boardView.getColumnIndex(objKey) + 1);
            pageIndicator.setColumnCount(boardView.getColumnCount());
            if (boardView.getColumnCount() > 0) {
                pageIndicator.setVisibility(View.VISIBLE);
                if (currentColumn >= 0) {
                    pageIndicator.setCurrentItem(currentColumn+1);
                }
                // currentColumn is incremented even when it was negative; only the indicator
                // update depends on it being at least 0.
                currentColumn++;
            } else {
                pageIndicator.setVisibility(View.GONE);
            }
            RecyclerView recyclerView = stageCardView.getRecyclerView();
            if (recyclerView != null) {
                recyclerView.addOnScrollListener(new EndlessScrollListener((LinearLayoutManager) recyclerView.getLayoutManager()) {
                    @Override
                    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                        getPresenter().loadMoreTasks(stage, page);
                    }
                });
            }
        }
        // Runs even when stage is null. After 300 ms it scrolls to objKey's index plus one, which
        // is the inserted column.
        boardView.postDelayed(() -> scrollToColumn(objKey), 300);
    }

    @Override
    public void showTasksWithFields(List<Task> tasks, List<ProjectSceneFieldConfig> list, boolean restoreListUI) {
        // Broadcasts the tasks on RxBus with the board id, setting the event flag to the opposite
        // of restoreListUI.
        RxBus.post(new TaskBatchEvent(tasks, !restoreListUI, getBoardId()));
    }

    @Override
    public void showCustomViews2(List<TaskCustomView> customViews) {
        if (getListFragment() != null && getListFragment().isVisible() && customViews != null) {
            getListFragment().setCustomViews(customViews);
        }
    }

    /**
     * Swaps the title's right-hand triangle icon between the enabled and disabled versions.
     */
    @Override
    public void setEditable(boolean editable) {
        if (titleView == null) return;
        if (editable) {
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_triangle_down, 0);
        } else {
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_triangle_down_disabled, 0);
        }
    }

    @Override
    public void reload() {
        // Inflates the guide stub and wires its expand button to onGuideConfirmed, which opens the
        // task-list view. Setting guideShown lets showLoading hide the guide while loading.
        if (getView() != null) {
            guideStub = getView().findViewById(R.id.stub);
            View inflated = guideStub.inflate();
            if (inflated != null) {
                View confirmButton = inflated.findViewById(R.id.button_expand);
                confirmButton.setOnClickListener(this::onGuideConfirmed);
                guideShown = true;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Records visibility before checking for the guide, so a board that became visible after
        // its columns loaded still schedules the guide.
        this.visibleToUser = isVisibleToUser;
        maybeShowGuide();
    }

    @Override
    public void showFilterMethods(List<TaskFilterMethod> applied) {
        // Filters are applied per column adapter, so each column hides its own non-matching tasks.
        if (boardView == null) return;
        for (ListItemView columnView : boardView.getColumns()) {
            StageTaskAdapter adapter = (StageTaskAdapter) columnView.getAdapter();
            adapter.applyFilters(applied);
        }
    }

    /**
     * Unlike showLoading(boolean), this clears the board instead of animating the empty view.
     */
    @Override
    public void showLoading() {
        if (boardView != null) {
            boardView.clearBoard();
        }
    }

    @Override
    public void hideLoading() {
        // Re-enables the title that showTaskList, switchTaskList and onCreateView disabled. The
        // filter icon is reset to empty.
        if (titleView != null) {
            titleView.setEnabled(true);
        }
        setFilterApplied(false);
    }

    /**
     * The moved task is read from the new column at newRow, so the board has already placed it
     * there. The method then stores the move, refilters, or moves the card back, depending on
     * permissions.
     */
    @Override
    public void onTaskDragged(int oldColumn, int oldRow, int newColumn, int newRow) {
        if (boardView == null) return;
        pageIndicator.setCurrentItem(newColumn);
        currentColumn = newColumn;
        StageTaskAdapter adapter = (StageTaskAdapter) boardView.getAdapterAt(newColumn);
        List<Task> tasks = adapter != null ? adapter.getItems() : null;
        // No task is found when the adapter, its items or newRow are missing or out of range, and
        // the method stops there.
        Task anchor = tasks != null && newRow >= 0 && newRow < tasks.size() ? tasks.get(newRow) : null;
        if (anchor == null) return;
        TaskPermissionExpert permissionExpert = getPresenter().getTaskPermission(anchor);
        StageTaskAdapter oldAdapter = (StageTaskAdapter) boardView.getAdapterAt(oldColumn);
        StageCardView oldHeader = (StageCardView) boardView.getColumnAt(oldColumn);
        StageCardView newHeader = (StageCardView) boardView.getColumnAt(newColumn);
        Task task;
        if (oldAdapter != null && oldHeader != null && newHeader != null) {
            // Within one column a new position needs UPDATE_POSITION. Without it, refilter
            // restores the adapter's order and a toast explains why.
            if (oldColumn == newColumn) {
                // Ignore move to same position
                if (newRow == oldRow) return;
                if (permissionExpert.hasPermission(TaskAction.UPDATE_POSITION)) {
                    task = tasks.get(newRow);
                    // The new weight is one more than the task above, or 0 at the top. Example:
                    // dropped at row 2 when row 1 has pos 5.0 gives 6.0.
                    float pos = newRow != 0 ? tasks.get(newRow - 1).getPos() + 1.0F : 0.0F;
                    getPresenter().updateTaskWeight(task.get_id(), pos);
                } else {
                    adapter.refilter();
                    ToastUtils.showToastRes( R.string.permission_move_task_in_current_stage);
                }

            } else if (getPresenter().isTaskListInvalid() && ((newColumn == (boardView.getColumnCount() - 1)) || (oldColumn == (boardView.getColumnCount() - 1)))) {
                if (!permissionExpert.hasPermission(TaskAction.UPDATE) || !TaskRepository.canChangeStatus(anchor)) {
                    // Puts the card back by removing it from the new column, adding it to the old
                    // one and scrolling back. The toast says which permission check failed.
                    adapter.removeTask(anchor.get_id());
                    oldAdapter.addTask(anchor);
                    boardView.scrollToColumn(oldColumn, true);
                    ToastUtils.showToastRes(permissionExpert.hasPermission(TaskAction.UPDATE) ? R.string.invalid_no_permission_edit : R.string.permission_edit_task);
                } else {
                    // Without UPDATE_POSITION, pos is null, so the presenter receives only the
                    // stage change.
                    Float pos = permissionExpert.hasPermission(TaskAction.UPDATE_POSITION) ? (newRow != 0 ? tasks.get(newRow - 1).getPos() + 1.0F : 0.0F) : null;
                    getPresenter().updateTaskField(anchor, newHeader.getKey(), pos);
                }
            } else {
                // Any other move across columns needs MOVE permission; without it the card goes
                // back to its old column.
                if (!permissionExpert.hasPermission(TaskAction.MOVE)) {
                    adapter.removeTask(anchor.get_id());
                    oldAdapter.addTask(anchor);
                    boardView.scrollToColumn(oldColumn, true);
                    ToastUtils.showToastRes(R.string.permission_move_task_batch);
                } else {
                    Float pos = permissionExpert.hasPermission(TaskAction.UPDATE_POSITION) ? (newRow != 0 ? tasks.get(newRow - 1).getPos() + 1.0F : 0.0F) : null;
                    getPresenter().updateTaskField(anchor, newHeader.getKey(), pos);
                }
            }
        }
    }

    @Nullable
    public Feature getCurrentFeature() {
        // Returns null once the fragment is detached, rather than asking the presenter.
        if (isAdded()) return getPresenter().getFeature();
        return null;
    }

    @Override
    public void showStage(Stage stage) {
        // Refreshes only the header of a column already on the board; stages that have no column
        // are ignored.
        if (stage != null) {
            StageCardView cardView = (StageCardView) boardView.getColumnByKey(stage.get_id());
            if (cardView != null) {
                cardView.onStageUpdated(stage);
            }
        }
    }

    @Override
    public void applyTaskDelta(TaskDelta delta) {
        // Wraps the delta as an UpdateTaskEvent keyed by the task id. If there is no board, the
        // event is dropped without reaching the presenter.
        UpdateTaskEvent updateTaskEvent = new UpdateTaskEvent(delta.get_id(), delta);
        if (boardView == null) return;
        getPresenter().onTaskUpdated(updateTaskEvent);
    }

    /**
     * Floating card shown while a task is dragged. It copies the pressed card's content, size and
     * elevation, and animates elevation and rotation at drag start and end.
     */
    private class CardDragItem extends DragItem {
        private Context context;

        CardDragItem(Context context, int layoutId) {
            super(context, layoutId);
            this.context = context;
        }

        @Override
        public void bindDragItem(View clickedView, View dragView) {
            TextView textView = dragView.findViewById(R.id.task_title);
            ImageView imageView = dragView.findViewById(R.id.avatar);
            View priorityBar = dragView.findViewById(R.id.item_left_priority);
            CheckBox checkBox = dragView.findViewById(R.id.checkbox);
            FlowLayout labelLayout = dragView.findViewById(R.id.labels);
            View doneTip = dragView.findViewById(R.id.done);
            Task task = (Task) clickedView.getTag();
            if (task != null) {
                textView.setText(task.getContent());
                // The priority bar is hidden for done tasks, but its colour is still set from the
                // task's priority.
                priorityBar.setVisibility(task.isDone() ? View.INVISIBLE : View.VISIBLE);
                priorityBar.setBackgroundColor(ContextCompat.getColor(priorityBar.getContext(), PriorityColorMapper.getPriorityColorRes(task.getTaskPriorityRenderInfo())));
                if (task.getExecutor() != null) {
                    imageView.setVisibility(View.VISIBLE);
                    ImageUtils.showImage(task.getExecutor().getAvatarUrl(), imageView);
                } else {
                    imageView.setVisibility(View.GONE);
                }
                // The checkbox enabled state comes from the task's permission expert, the same one
                // onTaskDragged uses.
                TaskCardViews.setEditableState(checkBox, task, getPresenter().getTaskPermission(task));
                checkBox.setChecked(task.isDone());
                doneTip.setVisibility(task.isDone() ? View.VISIBLE : View.GONE);
                textView.setTextColor(ContextCompat.getColor(context, task.isDone() ? R.color.tb_color_grey_64 : R.color.tb_color_grey_22));
                TaskCardViews.fillTaskCard(context, labelLayout, task, isEditable(), getPresenter().getKanbanConfig(task.getSceneFieldConfigId()));
            }
            CardView dragCard = dragView.findViewById(R.id.card);
            CardView originCard = clickedView.findViewById(R.id.card);
            // The maximum elevation is 40, the value onDragEnd animates to.
            dragCard.setMaxCardElevation(40);
            dragCard.setCardElevation(originCard.getCardElevation());
        }

        @Override
        public void onDragStart(View dragView) {
            CardView card = (CardView) dragView.findViewById(R.id.card);
            float elevation = card.getCardElevation();
            // Animate
            ObjectAnimator elevateCard = ObjectAnimator.ofFloat(card, "CardElevation", elevation, 2);
            elevateCard.setInterpolator(new DecelerateInterpolator());
            elevateCard.setDuration(250);
            elevateCard.start();

            ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(card, "rotation", 5, 0);
            scaleX2.setInterpolator(new DecelerateInterpolator());
            scaleX2.setDuration(250);
            scaleX2.start();
        }

        @Override
        public void sizeDragItem(View clickedView, View dragView) {
            View dragCard = dragView.findViewById(R.id.card);
            View originCard = clickedView.findViewById(R.id.card);
            int strokeDeltaX = dragCard.getPaddingLeft() - originCard.getPaddingLeft() + dragCard.getPaddingRight() - originCard.getPaddingRight();
            int strokeDeltaY = dragCard.getPaddingTop() - originCard.getPaddingTop() + dragCard.getPaddingBottom() - originCard.getPaddingBottom();
            int width = clickedView.getMeasuredWidth() + strokeDeltaX;
            int height = clickedView.getMeasuredHeight() + strokeDeltaY;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            dragView.setLayoutParams(params);
            // Measures with EXACTLY specs so the floating view takes the computed size right away.
            dragView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        }

        @Override
        public void onDragEnd(View dragView) {
            CardView card = (CardView) dragView.findViewById(R.id.card);
            float elevation = card.getCardElevation();
            // Animate
            ObjectAnimator elevateCard = ObjectAnimator.ofFloat(card, "CardElevation", elevation, 40);
            elevateCard.setInterpolator(new DecelerateInterpolator());
            elevateCard.setDuration(250);
            elevateCard.start();

            ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(card, "rotation", 0, 5);
            scaleX2.setInterpolator(new DecelerateInterpolator());
            scaleX2.setDuration(250);
            scaleX2.start();
        }
    }
}
