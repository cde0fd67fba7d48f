/*
 * Shows a project's sprint work in two modes: a list of expandable sprint groups in a
 * RecyclerView, and a board with one drag-and-drop column per task-flow status. SprintPresenter
 * owns the data and calls back into this fragment through SprintCallbacks. For example,
 * onSprintGroupsLoaded switches to the list, and onTaskStatusLoaded switches to the board and adds
 * a column. User actions such as drops, status menu choices and sprint selection are checked here
 * and then passed to the presenter. Event-bus subscriptions made in onCreate forward task, flow,
 * sprint and filter changes to the same presenter until ON_DESTROY.
 */
package com.lanvaza.lanvaza.scrum;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.cardboard.BoardColumn;
import com.lanvaza.cardboard.BoardView;
import com.lanvaza.cardboard.DragItem;
import com.lanvaza.domain.grayscale.config.GrayscaleSwitch;
import com.lanvaza.client.exceptions.HttpForbiddenException;
import com.lanvaza.exception.MissingFieldException;
import com.lanvaza.logic.TaskLogic;
import com.lanvaza.model.Project;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskFilterMethod;
import com.lanvaza.model.permission.CustomTaskPermission;
import com.lanvaza.model.response.TaskDelta;
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig;
import com.lanvaza.model.scrum.Sprint;
import com.lanvaza.model.taskflow.TaskFlow;
import com.lanvaza.model.taskflow.TaskFlowStatus;
import com.lanvaza.permission.task.TaskAction;
import com.lanvaza.permission.task.TaskPermissionExpert;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.event.BoardRefreshEvent;
import com.lanvaza.lanvaza.common.event.FilterChangedEvent;
import com.lanvaza.lanvaza.common.event.FilterConditionEvent;
import app.emoji.TaskCardViews;
import com.lanvaza.lanvaza.project.ProjectDetailActivity;
import com.lanvaza.lanvaza.project.SortOptions;
import com.lanvaza.lanvaza.snapper.event.ChangeProjectSceneConfigEvent;
import com.lanvaza.lanvaza.snapper.event.ChangeSprintEvent;
import com.lanvaza.lanvaza.snapper.event.ChangeTaskFlowEvent;
import com.lanvaza.lanvaza.snapper.event.NewRepeatedTaskEvent;
import com.lanvaza.lanvaza.snapper.event.NewSprintEvent;
import com.lanvaza.lanvaza.snapper.event.NewTaskFlowEvent;
import com.lanvaza.lanvaza.snapper.event.NewTasksEvent;
import com.lanvaza.lanvaza.snapper.event.RemoveSprintEvent;
import com.lanvaza.lanvaza.snapper.event.RemoveTaskEvent;
import com.lanvaza.lanvaza.snapper.event.RemoveTaskFlowEvent;
import com.lanvaza.lanvaza.snapper.event.RemoveTasksEvent;
import com.lanvaza.lanvaza.snapper.event.UpdateTaskEvent;
import com.lanvaza.lanvaza.snapper.event.UpdateTasksEvent;
import com.lanvaza.lanvaza.task.AddTaskActivity;
import com.lanvaza.lanvaza.task.TaskBoardListener;
import com.lanvaza.lanvaza.task.TaskDetailActivity;
import com.lanvaza.lanvaza.task.TaskLoader;
import com.lanvaza.lanvaza.task.TaskPriorityUtils;
import com.lanvaza.lanvaza.task.TaskSortDialog;
import com.lanvaza.lanvaza.task.TaskSprintGroup;
import com.lanvaza.lanvaza.task.TaskStatusDragItemAdapter;
import com.lanvaza.lanvaza.task.field.RequiredFieldSupplementActivity;
import com.lanvaza.lanvaza.task.status.TaskFlowStatusDialog;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.lanvaza.widget.DragContainer;
import com.lanvaza.lanvaza.widget.task.TaskStatusColumnView;
import app.util.ThemeUtils;
import com.lanvaza.util.drag.DragLocalState;
import com.lanvaza.util.event.EventBus;
import com.lanvaza.util.lifecycle.CustomLifecycle;
import com.lanvaza.util.widget.FlowLayout;
import com.lanvaza.util.widget.fragment.BaseFragment;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.ArrayList;
import java.util.List;

import org.javatuples.Pair;

public class SprintFragment extends BaseFragment implements
        View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        BoardView.BoardListener,
        BoardView.BoardCallback,
        AllWorkSpaceItemAdapter.OnItemActionListener,
        SprintGroupChooserFragment.Listener,
        SprintGroupChooserFragment.Callback,
        SprintCallbacks,
        TaskStatusDragItemAdapter.Listener,
        TaskStatusDragItemAdapter.Callback,
        TaskBoardListener,
        TaskStatusColumnView.Listener {
    /**
     * Views bound by ButterKnife in onCreateView; they are only usable after that call.
     */
    @BindView(R.id.sprint_group_name)
    TextView sprintGroupName;
    @BindView(R.id.menu_overlay)
    View menuOverlay;
    @BindView(R.id.done_menu_add)
    View createButton;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.board_view)
    BoardView mBoardView;
    @BindView(R.id.progress_wheel)
    View progressWheel;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.drag_container)
    DragContainer dragContainer;

    /**
     * Created once in onActivityCreated and reused if the fragment's activity is recreated; almost
     * every callback relies on it being set.
     */
    private SprintPresenter sprintPresenter;
    /**
     * Adapter for list mode, built on the first onSprintGroupsLoaded; list drags are ignored until
     * it exists.
     */
    private AllWorkSpaceItemAdapter sprintAdapter;
    /**
     * Chooser currently or last shown over the sprint name; onClick uses its visibility to decide
     * whether to open or close it.
     */
    private SprintGroupChooserFragment groupChooser;
    private MenuItem filterMenuItem;
    /**
     * Labels of the status settings menu. The selection callback compares the chosen label against
     * this list by index, so it must not change while the menu is open.
     */
    private List<String> groupNames = new ArrayList<>();

    /**
     * The project is stored under "project_extra", the same key onActivityCreated reads back.
     */
    public static SprintFragment newInstance(Project project) {
        Bundle args = new Bundle();
        args.putSerializable("project_extra", project);
        SprintFragment fragment = new SprintFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscriptions are made before onActivityCreated creates the presenter, and they stay
        // active until ON_DESTROY.
        bindEventBus(CustomLifecycle.Event.ON_DESTROY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sprint, container, false);
        ButterKnifeBind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If no project is passed, the method returns early: nothing is loaded, no presenter is
        // made and no listeners are attached.
        Project project = (Project) getArguments().getSerializable("project_extra");
        if (project == null) {
            return;
        }
        new TaskLoader(this).loadTasks(project.get_id());
        if (sprintPresenter == null) {
            sprintPresenter = new SprintPresenter(this, project);
        }
        // init runs on every activity creation, including when the existing presenter is reused,
        // and it runs before the views below are set up.
        sprintPresenter.init();
        setupBoardView();
        setupRecyclerView();

        // The create button stays in its layout state, and has no click listener, unless the
        // presenter reports permission to create tasks.
        if (sprintPresenter.canCreateTask()) {
            createButton.setVisibility(View.VISIBLE);
            createButton.setOnClickListener(this);
        }
        sprintGroupName.setOnClickListener(this);
        menuOverlay.setOnClickListener(this);
    }

    /**
     * Configures the board so scrolling and dragging snap to whole columns, and uses
     * TaskCardDragItem to draw the floating card during a drag.
     */
    private void setupBoardView() {
        mBoardView.setSnapToColumnsWhenScrolling(true);
        mBoardView.setSnapToColumnWhenDragging(true);
        mBoardView.setSnapDragItemToTouch(false);
        mBoardView.setBoardListener(this);
        mBoardView.setBoardCallback(this);
        mBoardView.setCustomDragItem(new TaskCardDragItem(getActivity(), R.layout.item_task_card));
    }

    private void setupRecyclerView() {
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(ThemeUtils.getRefreshColors(getActivity()));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // List-mode drags are handled by handleRecyclerDrag, which gets the same layout manager so
        // it can read the visible range.
        recyclerView.setOnDragListener((v, event) -> handleRecyclerDrag(layoutManager, v, event));
    }

    /**
     * Drives a drag of a task between sprint groups in list mode. Returning false for a foreign
     * drag, or before the adapter exists, tells the platform this view takes no part in that drag.
     * Otherwise it returns true so later events keep arriving.
     */
    private boolean handleRecyclerDrag(LinearLayoutManager layoutManager, View v, DragEvent event) {
        int action = event.getAction();
        boolean flag = !(event.getLocalState() instanceof DragLocalState)
                || sprintAdapter == null;
        if (flag) {
            return false;
        }
        DragLocalState localState = (DragLocalState) event.getLocalState();
        Task task = (Task) localState.getData();
        // The task and its source group come from the DragLocalState built in onDragStarted.
        switch (action) {
            case DragEvent.ACTION_DRAG_STARTED:
                sprintAdapter.startDrag(localState.getGroupId());
                break;
            // Marks the hovered row, and scrolls when that row is within one row of either visible
            // edge.
            case DragEvent.ACTION_DRAG_LOCATION:
                final View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
                int hoveredPosition = recyclerView.getChildLayoutPosition(child);
                int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // Auto-scroll while the dragged item is near the top or bottom edge
                if (hoveredPosition <= firstVisiblePosition + 1) {
                    // The scroll step is 1.5 times the dragged view's height. For example, a 200
                    // px card scrolls 300 px up here, or 300 px down below.
                    recyclerView.smoothScrollBy(0, (int) (-localState.getHeight() * 1.5f));
                }
                if (hoveredPosition >= lastVisiblePosition - 1) {
                    recyclerView.smoothScrollBy(0, (int) (localState.getHeight() * 1.5f));
                }
                sprintAdapter.setDragOverPosition(hoveredPosition);
                break;
            // On drag end the adapter reports the group under the drop point. That group is
            // expanded first, then the move is sent to the presenter only if the adapter accepts
            // the drop and a group was found.
            case DragEvent.ACTION_DRAG_ENDED:
                TaskSprintGroup sprintGroup = sprintAdapter.getDropTargetGroup();
                expandGroup(sprintGroup);
                boolean valid = sprintAdapter.acceptDrop(task);
                if (valid && sprintGroup != null) {
                    sprintPresenter.moveTaskToSprint(task.get_id(), sprintGroup.getSprint().get_id());
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1001:
                // Results for request code 1001 carry the custom views list; the presenter
                // receives it only when it is present.
                ArrayList taskCustomViews = data.getParcelableArrayListExtra("result_task_custom_views");
                if (taskCustomViews != null) {
                    sprintPresenter.setCustomViews(taskCustomViews);
                }
                break;
        }
    }

    @Override
    public void clearBoard() {
        if (mBoardView != null) {
            mBoardView.clearBoard();
        }
    }

    /**
     * Posts the current tasks, scene field configs, filters and flows tagged "task_sprint".
     * onTaskSearchChanged accepts filter events only with the same tag.
     */
    @Override
    public void publishTaskEvent(List<Task> tasks,
                                 List<ProjectSceneFieldConfig> sceneFieldConfigs,
                                 List<String> filter,
                                 List<TaskFlow> taskFlows) {
        EventBus.post(new FilterConditionEvent(tasks, "task_sprint", true, sceneFieldConfigs, filter, taskFlows));
    }

    @Override
    public void onTaskStatusLoaded(Pair<TaskFlowStatus, List<Task>> p) {
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
        // The first status to arrive hides the list and shows the board; later statuses find the
        // list already hidden.
        if (swipeRefreshLayout.getVisibility() == View.VISIBLE) {
            swipeRefreshLayout.setVisibility(View.GONE);
            mBoardView.setVisibility(View.VISIBLE);
        }
        TaskFlowStatus status = p.getValue0();
        if (status != null) {
            TaskStatusDragItemAdapter adapter = new TaskStatusDragItemAdapter(
                    getContext(), status, sprintPresenter.getFilterMethods(), this, this);
            TaskStatusColumnView columnView = new TaskStatusColumnView(getContext(), status, sprintPresenter.getProjectId(), this);
            // The column is added before the tasks are set, so the adapter is attached to the
            // board when its items fill in; the count label is then synced.
            mBoardView.addColumn(adapter, columnView);
            adapter.setTasks(p.getValue1());
            refreshColumnItems(adapter, columnView);
        }
    }

    /**
     * Copies the adapter's task count into the column header. Any change that adds, removes or
     * filters tasks needs this call to keep the header right.
     */
    private void refreshColumnItems(TaskStatusDragItemAdapter adapter, TaskStatusColumnView columnView) {
        columnView.updateTaskCount(adapter.getTaskCount());
    }

    @Override
    public void onSortMethodChanged(String methodName) {
        // Sorting reorders each column without changing its size, so the counts are not refreshed
        // here.
        for (BoardColumn column : mBoardView.getColumns()) {
            ((TaskStatusDragItemAdapter) column.getAdapter()).sortBy(methodName);
        }
    }

    @Override
    public void onFilterMethodsChanged(List<TaskFilterMethod> methods) {
        // Filtering can change how many tasks each column shows, so every header count is
        // refreshed after the new filters are applied.
        for (BoardColumn column : mBoardView.getColumns()) {
            TaskStatusDragItemAdapter adapter = (TaskStatusDragItemAdapter) column.getAdapter();
            adapter.setFilterMethods(methods);
            refreshColumnItems(adapter, (TaskStatusColumnView) column);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        int resId;
        // GrayscaleSwitch picks which of two menu resources is inflated; both are expected to
        // contain the filter item.
        if (GrayscaleSwitch.isEnabled()) {
            resId = R.menu.menu_task_fragment;
        } else {
            resId = R.menu.gray_regression_menu_task_fragment;
        }
        inflater.inflate(resId, menu);
        filterMenuItem = menu.findItem(R.id.menu_filter);
        // The filter icon starts in its active form when the presenter already holds filters.
        updateFilterIcon(!sprintPresenter.getActiveFilters().isEmpty());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_task_sort) {
            // The sort dialog gets the project's sort options with custom fields and direction
            // hidden; only a chosen method name reaches the presenter.
            SortOptions sortOptions = new SortOptions();
            sortOptions.setProjectId(sprintPresenter.getProjectId());
            new TaskSortDialog.Builder(getContext(), sprintPresenter.getFilterMethods())
                    .setCallback(new TaskSortDialog.Callback() {
                        @Override
                        public void onSortSelected(String methodName) {
                            sprintPresenter.setSortMethod(methodName);
                        }

                        @Override
                        public void onDismiss() {

                        }
                    })
                    .setOptions(sortOptions.getOptions())
                    .setCustomFieldsVisible(false)
                    .setDirectionVisible(false)
                    .build()
                    .show();
        }
        // Every item, including the sort item, is also passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onTaskDelta(TaskDelta taskDelta) {
        UpdateTaskEvent event = new UpdateTaskEvent(taskDelta.get_id(), taskDelta);
        sprintPresenter.updateTask(event);
    }

    @Override
    public void onTaskDropFailed(Task task, TaskFlowStatus taskFlowStatus, Float pos, Throwable exception) {
        if (exception instanceof HttpForbiddenException) {
            // A forbidden response leaves the card where it was dropped and explains that this
            // status cannot be set.
            showStatusPermissionDenied(taskFlowStatus.getName());
        } else if (exception instanceof MissingFieldException) {
            // A missing required field opens a screen to fill it in, passing the target status and
            // position and request code 1002.
            TaskPermissionExpert expert = sprintPresenter.getPermissionExpert(task);
            String projectId = sprintPresenter.getProjectId();
            RequiredFieldSupplementActivity.startForResult(this, task, taskFlowStatus, pos,
                    task.getSceneFieldConfig(), expert, projectId, 1002);
        } else {
            // Any other failure puts the card back in the column it was dragged from.
            revertTaskDrag(task);
        }
    }

    /**
     * The dialog has autoDismiss off, so it closes only through dismissDialog on the positive
     * button.
     */
    private void showStatusPermissionDenied(String statusName) {
        if (getContext() == null) {
            return;
        }
        new MaterialDialog.Builder(getContext())
                .title(R.string.low_permission)
                .content(String.format(getString(R.string.can_not_change_status), statusName))
                .autoDismiss(false)
                .positiveText(R.string.got_it)
                .onPositive(SprintFragment::dismissDialog)
                .show();
    }

    private static void dismissDialog(MaterialDialog dialog, DialogAction dialogAction) {
        dialog.dismiss();
    }

    /**
     * Undoes a cross-column drop using the board's recorded start and end columns of the last
     * drag. It does nothing if either column has no adapter, then removes the card from the end
     * column and adds it back to the start column.
     */
    void revertTaskDrag(Task task) {
        int oldColumn = mBoardView.getDragStartColumn();
        int newColumn = mBoardView.getDragEndColumn();

        if (mBoardView.getAdapterAt(newColumn) == null || mBoardView.getAdapterAt(oldColumn) == null) {
            return;
        }
        TaskStatusDragItemAdapter newAdapter = (TaskStatusDragItemAdapter) mBoardView.getAdapterAt(newColumn);
        TaskStatusDragItemAdapter oldAdapter = (TaskStatusDragItemAdapter) mBoardView.getAdapterAt(oldColumn);
        newAdapter.removeTask(task.get_id());
        oldAdapter.addTask(task);
        mBoardView.scrollToColumn(oldColumn, true);
    }

    @Override
    public void onTaskUpdated(Task task) {
        refreshTaskCard(task);
    }

    @Override
    public void onStatusAdded(String afterId, TaskFlowStatus taskFlowStatus) {
        if (taskFlowStatus != null) {
            TaskStatusDragItemAdapter adapter = new TaskStatusDragItemAdapter(
                    getContext(), taskFlowStatus, sprintPresenter.getFilterMethods(), this, this);
            TaskStatusColumnView columnView = new TaskStatusColumnView(getContext(), taskFlowStatus, sprintPresenter.getProjectId(), this);
            if (mBoardView.getColumnByKey(taskFlowStatus.getId()) == null) {
                mBoardView.insertColumn(adapter, columnView, mBoardView.getColumnIndex(afterId) + 1);
            }
        }
        // The scroll is posted 300 ms later rather than run at once, and it targets the index
        // after afterId, where the new column was inserted.
        mBoardView.postDelayed(() -> this.scrollToColumn(afterId), 300);
    }

    private void scrollToColumn(String statusId) {
        mBoardView.scrollToColumn(mBoardView.getColumnIndex(statusId) + 1, true);
    }

    @Override
    public void onSprintsLoaded(List<Sprint> sortedSprints) {
        // Updates the chooser's sprint list only while it is showing; a hidden chooser gets the
        // sprints again when onClick builds a new one.
        if (groupChooser != null && groupChooser.isVisible()) {
            groupChooser.updateSprints(sortedSprints);
        }
    }

    @Override
    public void setSprintGroupName(String sprintName) {
        // An empty or missing name means no single sprint is chosen, so the all-work label is
        // shown instead.
        if (StringUtils.isEmpty(sprintName)) {
            sprintGroupName.setText(R.string.all_work_item);
        } else {
            sprintGroupName.setText(sprintName);
        }
    }

    @Override
    public void onSprintGroupsLoaded(List<TaskSprintGroup> groups) {
        // Results that arrive while the fragment is hidden or detached are dropped, and nothing
        // changes on screen.
        if (!isVisible() || getActivity() == null) {
            return;
        }
        getActivity().invalidateOptionsMenu();
        progressWheel.setVisibility(View.GONE);
        mBoardView.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(false);
        if (sprintAdapter == null) {
            sprintAdapter = new AllWorkSpaceItemAdapter(getActivity(), this, groups);
            recyclerView.setAdapter(sprintAdapter);
            if (sprintAdapter.getGroups() != null && !sprintAdapter.getGroups().isEmpty()) {
                expandGroup(sprintAdapter.getGroups().get(0));
            }
        } else {
            // Expanded flags are read before setGroups, which would otherwise reset them.
            boolean[] expandedGroups = sprintAdapter.getExpandedStates();
            if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(sprintAdapter);
            }
            sprintAdapter.setGroups(groups);
            restoreExpandedGroups(expandedGroups);
        }
        // The click listener is set again on every load, for both the new and the reused adapter.
        sprintAdapter.setOnGroupClickListener(this::onSprintGroupClick);
    }

    /**
     * A "complete_button" group reloads the completed sprints. An empty "complete" group loads its
     * sprint's tasks. Returning true marks every click as handled.
     */
    private boolean onSprintGroupClick(int groupIndex) {
        TaskSprintGroup group = sprintAdapter.getGroup(groupIndex);
        if ("complete_button".equals(sprintAdapter.getGroup(groupIndex).getType())) {
            reloadSprintData();
        } else if ("complete".equals(group.getType()) && group.getItemCount() == 0) {
            moveTaskToSprint(groupIndex, group.getSprint());
        }
        return true;
    }

    @Override
    public void onCompletedGroupsLoaded(List<TaskSprintGroup> groups) {
        if (sprintAdapter == null) {
            return;
        }
        progressWheel.setVisibility(View.GONE);
        sprintAdapter.addCompletedGroups(groups);
        if (groups.size() > 0) {
            int count = sprintAdapter.getExpandedStates().length;
            // The new groups are the last ones. For example, with 5 groups in total after adding 2
            // completed ones, the start index is 3, the loop visits 4 then 3, and tasks load for
            // group 3.
            int completeGroupStartIndex = count - groups.size();
            for (int i = count - 1; i >= completeGroupStartIndex; --i) {
                if (sprintAdapter.isGroupExpandedAt(i)) {
                    sprintAdapter.toggleGroupAt(i);
                }
                if (completeGroupStartIndex == i) {
                    moveTaskToSprint(i, sprintAdapter.getGroup(i).getSprint());
                }
            }
        }
    }

    @Override
    public void onTasksLoaded(int groupIndex, List<Task> sprintTasks) {
        // Fills one group's rows once its tasks have been loaded.
        sprintAdapter.setGroupTasks(groupIndex, sprintTasks);
    }

    /**
     * Expands a group only when it is closed and the adapter does not mark it to stay collapsed.
     * Because of this, a null group or an already open one is left alone.
     */
    private void expandGroup(ExpandableGroup group) {
        if (group != null && !sprintAdapter.isGroupExpanded(group) && !sprintAdapter.shouldStayCollapsed(group)) {
            sprintAdapter.toggleGroup(group);
        }
    }

    /**
     * Reapplies saved flags by position. Indexes past the new group count are skipped, and groups
     * that were closed stay closed.
     */
    private void restoreExpandedGroups(boolean[] expandedGroups) {
        if (sprintAdapter == null || sprintAdapter.getGroups() == null) {
            return;
        }
        for (int i = 0; i < expandedGroups.length; ++i) {
            if (expandedGroups[i] && i < sprintAdapter.getGroups().size()) {
                expandGroup(sprintAdapter.getGroups().get(i));
            }
        }
    }

    @Override
    public void onStatusRenamed(TaskFlowStatus statusPositionEvent) {
        if (statusPositionEvent != null) {
            TaskStatusColumnView view = (TaskStatusColumnView) mBoardView.getColumnByKey(statusPositionEvent.getId());
            if (view != null) {
                view.setStatusName(statusPositionEvent.getName());
            }
        }
    }

    @Override
    public void onColumnScrolled(String statusId) {
        mBoardView.scrollToColumn(mBoardView.getColumnIndex(statusId), true);
    }

    /**
     * Adds an updated task to its status column only if it is an ancestor task, is not already in
     * the column, and passes the presenter's filter. Tasks already shown are left as they are
     * here.
     */
    private void refreshTaskCard(Task task) {
        if (task != null && task.isAncestor()) {
            TaskStatusDragItemAdapter adapter = (TaskStatusDragItemAdapter) mBoardView.getAdapterByKey(task.getTaskFlowStatusId());
            if (adapter != null && !adapter.containsTask(task.get_id()) && sprintPresenter.matchesFilter(task)) {
                adapter.addTask(task);
                TaskStatusColumnView columnView = (TaskStatusColumnView) mBoardView.getColumnByKey(adapter.getStatusId());
                if (columnView != null) {
                    refreshColumnItems(adapter, columnView);
                }
            }
        }
    }

    @Override
    public void onTaskDropped(int oldColumn, int oldRow, int newColumn, int newRow) {
        TaskStatusDragItemAdapter adapter = (TaskStatusDragItemAdapter) mBoardView.getAdapterAt(newColumn);
        List<Task> items = adapter != null ? adapter.getTasks() : null;
        Task movedTask = items != null ? items.get(newRow) : null;
        if (movedTask == null) {
            return;
        }
        TaskPermissionExpert expert = sprintPresenter.getPermissionExpert(movedTask);
        TaskStatusDragItemAdapter oldAdapter = (TaskStatusDragItemAdapter) mBoardView.getAdapterAt(oldColumn);
        TaskStatusColumnView taskStatusColumnView = (TaskStatusColumnView) mBoardView.getColumnAt(oldColumn);
        TaskStatusColumnView newTaskStatusColumnView = (TaskStatusColumnView) mBoardView.getColumnAt(newColumn);
        if (oldAdapter == null || taskStatusColumnView == null || newTaskStatusColumnView == null) {
            return;
        }
        TaskFlowStatus oldTaskFlowStatus = taskStatusColumnView.getTaskFlowStatus();
        TaskFlowStatus newTaskFlowStatus = newTaskStatusColumnView.getTaskFlowStatus();
        // A move within one column only changes the order, and needs position permission.
        if (oldColumn == newColumn) {
            if (newRow == oldRow) {
                return;
            }
            if (expert.hasPermission(TaskAction.UPDATE_POSITION)) {
                // The new position is one past the task above it, or 0 at the top. For example,
                // dropping at row 3 when row 2 has pos 65536 sends 65537.
                float targetOffset = newRow == 0 ? 0 : adapter.getTasks().get(newRow - 1).getPos() + 1.0f;
                sprintPresenter.updateTaskPosition(movedTask.get_id(), targetOffset);
            } else {
                // Without permission the adapter's earlier order is restored and nothing is sent.
                adapter.restoreOrder();
                ToastUtils.show(R.string.no_permission_to_put_task_pos);
            }
        } else {
            // A move across columns changes the status and needs update permission. Two checks can
            // still reject it, each undoing the move the same way as missing permission.
            if (expert.hasPermission(TaskAction.UPDATE)) {
                // A rejected move puts the task back into its original column
                if (newTaskFlowStatus.getKind().equals("end") && !TaskLogic.isSubtasksDone(movedTask)) {
                    adapter.removeTask(movedTask.get_id());
                    oldAdapter.addTask(movedTask);
                    mBoardView.scrollToColumn(oldColumn, true);
                    ToastUtils.show(R.string.tip_subtask_unfinished);
                    return;
                } else if (TaskLogic.isTransferForbidden(oldTaskFlowStatus.getId(), newTaskFlowStatus)) {
                    adapter.removeTask(movedTask.get_id());
                    oldAdapter.addTask(movedTask);
                    mBoardView.scrollToColumn(oldColumn, true);
                    ToastUtils.show(R.string.forbidden_for_transfer_to_this_status);
                    return;
                }

                // The position is sent only with position permission; a null position lets the
                // status change go through without one.
                Float pos = null;
                if (expert.hasPermission(TaskAction.UPDATE_POSITION)) {
                    pos = newRow == 0 ? 0 : adapter.getTasks().get(newRow - 1).getPos() + 1;
                }

                sprintPresenter.updateTaskStatus(movedTask, newTaskFlowStatus, pos);
            } else {
                adapter.removeTask(movedTask.get_id());
                oldAdapter.addTask(movedTask);
                mBoardView.scrollToColumn(oldColumn, true);
                ToastUtils.show(R.string.no_permission_to_move_task);
            }
        }
    }

    @Override
    public void onStatusSettingsRequested(TaskFlowStatus taskFlowStatus) {
        if (taskFlowStatus == null) {
            return;
        }
        groupNames.clear();
        String editStatus = getString(R.string.edit_task_status);
        String addStatusAfter = getString(R.string.add_status_after);
        String delete = getString(R.string.action_delete);
        groupNames.add(editStatus);
        groupNames.add(addStatusAfter);
        if (!sprintPresenter.isStartStatus(taskFlowStatus) && !sprintPresenter.isEndStatus(taskFlowStatus)) {
            groupNames.add(delete);
        }
        if (groupNames.isEmpty() || getContext() == null) {
            return;
        }
        new MaterialDialog.Builder(getContext())
                .items(groupNames)
                .itemsColorRes(R.color.tb_color_grey_22)
                .itemsCallback((dialog1, itemView, which, text) -> onStatusSettingSelected
                        (editStatus, taskFlowStatus, delete, addStatusAfter, dialog1, itemView, which, text))
                .show();
    }

    private void onStatusSettingSelected
            (String editStatus, TaskFlowStatus taskFlowStatus, String delete, String addStatusAfter,
             MaterialDialog dialog, View itemView, int which, CharSequence text) {

        // The chosen item is matched by label, because the delete entry may be missing and the
        // indexes shift.
        if (editStatus.equals(groupNames.get(which))) {
            new MaterialDialog.Builder(getContext())
                    .title(R.string.edit_task_status)
                    .titleColorRes(R.color.tb_color_grey_22)
                    .input(null, taskFlowStatus.getName(), true, (dialog1, input) -> onRenameStatusInput(taskFlowStatus, dialog1, input))
                    .negativeColorRes(R.color.tb_color_grey_50)
                    .negativeText(R.string.cancel)
                    .cancelable(true)
                    .show();
        } else if (delete.equals(groupNames.get(which))) {
            TaskStatusDragItemAdapter adapter = (TaskStatusDragItemAdapter) (mBoardView.getAdapterByKey(taskFlowStatus.getId()));
            // Deleting is offered only when the column is missing or holds no tasks; otherwise a
            // dialog explains why it cannot be deleted.
            if (adapter == null || adapter.isEmpty()) {
                new MaterialDialog.Builder(getContext())
                        .content(R.string.prompt_status_delete)
                        .positiveColorRes(R.color.tb_color_red)
                        .positiveText(R.string.confirm)
                        .negativeColorRes(R.color.tb_color_grey_50)
                        .negativeText(R.string.cancel)
                        .cancelable(true)
                        .onPositive((dialog1, which1) -> onDeleteStatusConfirmed(taskFlowStatus, dialog1, which1))
                        .show();
            } else {
                new MaterialDialog.Builder(getContext())
                        .title(R.string.tip_status_delete_failed)
                        .titleColorRes(R.color.tb_color_red)
                        .content(R.string.tip_status_delete_failed_cause)
                        .positiveColorRes(R.color.tb_color_red)
                        .positiveText(R.string.confirm)
                        .show();
            }
        } else if (addStatusAfter.equals(groupNames.get(which))) {
            new MaterialDialog.Builder(getContext())
                    .title(R.string.add_status)
                    .titleColorRes(R.color.tb_color_grey_22)
                    .input(R.string.status_name, 0, true, (dialog1, input) -> onAddStatusInput(taskFlowStatus, dialog1, input))
                    .positiveText(R.string.action_create)
                    .negativeColorRes(R.color.tb_color_grey_50)
                    .negativeText(R.string.cancel)
                    .cancelable(true)
                    .show();
        }
    }

    /**
     * Blank input shows a toast and changes nothing. The trimmed name is sent only if it differs
     * from the current one, which avoids a no-op rename.
     */
    private void onRenameStatusInput(TaskFlowStatus taskFlowStatus, MaterialDialog dialog, CharSequence input) {
        if (StringUtils.isBlank(input.toString())) {
            ToastUtils.show(R.string.title_empty_tip);
            return;
        }
        String statusName = input.toString().trim();
        if (!statusName.equals(taskFlowStatus.getName())) {
            sprintPresenter.renameStatus(taskFlowStatus.getId(), statusName);
        }
    }

    private void onDeleteStatusConfirmed(TaskFlowStatus taskFlowStatus, MaterialDialog dialog, DialogAction which) {
        sprintPresenter.deleteStatus(taskFlowStatus.getId());
    }

    /**
     * The new status is created after the given one with the trimmed, non-blank name.
     */
    private void onAddStatusInput(TaskFlowStatus taskFlowStatus, MaterialDialog dialog, CharSequence input) {
        if (StringUtils.isBlank(input.toString())) {
            ToastUtils.show(R.string.title_empty_tip);
            return;
        }
        sprintPresenter.addStatusAfter(taskFlowStatus.getId(), input.toString().trim());
    }

    /**
     * Subscribes to every change event, each until the given lifecycle event. Each handler
     * forwards to the presenter, which keeps both display modes in sync.
     */
    private void bindEventBus(CustomLifecycle.Event stop) {
        EventBus.observe(this, NewTasksEvent.class, stop)
                .subscribe(e -> onNewTasks(e));

        EventBus.observe(this, NewRepeatedTaskEvent.class, stop)
                .subscribe(e -> onNewRepeatedTask(e));

        EventBus.observe(this, UpdateTaskEvent.class, stop)
                .subscribe(e -> onUpdateTask(e));

        EventBus.observe(this, UpdateTasksEvent.class, stop)
                .subscribe(e -> onUpdateTasks(e));

        EventBus.observe(this, RemoveTaskEvent.class, stop)
                .subscribe(e -> onRemoveTask(e));

        EventBus.observe(this, RemoveTasksEvent.class, stop)
                .subscribe(e -> onRemoveTasks(e));

        EventBus.observe(this, ChangeProjectSceneConfigEvent.class, stop)
                .subscribe(e -> onSceneConfigChanged(e));

        EventBus.observe(this, NewTaskFlowEvent.class, stop)
                .subscribe(e -> onNewTaskFlow(e));

        EventBus.observe(this, ChangeTaskFlowEvent.class, stop)
                .subscribe(e -> onChangeTaskFlow(e));

        EventBus.observe(this, RemoveTaskFlowEvent.class, stop)
                .subscribe(e -> onRemoveTaskFlow(e));

        EventBus.observe(this, NewSprintEvent.class, stop)
                .subscribe(e -> onNewSprint(e));

        EventBus.observe(this, RemoveSprintEvent.class, stop)
                .subscribe(e -> onRemoveSprint(e));

        EventBus.observe(this, ChangeSprintEvent.class, stop)
                .subscribe(e -> onChangeSprint(e));

        EventBus.observe(this, FilterChangedEvent.class, stop)
                .subscribe(e -> onTaskSearchChanged(e));
    }

    private void onNewTasks(NewTasksEvent event) throws Exception {
        sprintPresenter.addTasks(event.getTasks());
    }

    private void onNewRepeatedTask(NewRepeatedTaskEvent event) throws Exception {
        // A repeated-task event without a task id is ignored.
        if (!StringUtils.isEmpty(event.getTaskId())) {
            sprintPresenter.loadRepeatedTask(event.getTaskId());
        }
    }

    private void onUpdateTask(UpdateTaskEvent event) throws Exception {
        sprintPresenter.updateTask(event);
    }

    private void onUpdateTasks(UpdateTasksEvent event) throws Exception {
        sprintPresenter.updateTasks(event);
    }

    private void onRemoveTask(RemoveTaskEvent event) throws Exception {
        sprintPresenter.removeTask(event);
    }

    private void onRemoveTasks(RemoveTasksEvent event) throws Exception {
        sprintPresenter.removeTasks(event);
    }

    private void onSceneConfigChanged(ChangeProjectSceneConfigEvent event) throws Exception {
        sprintPresenter.updateSceneConfig(event.getConfigId(), event.getConfigDelta());
    }

    private void onNewTaskFlow(NewTaskFlowEvent event) throws Exception {
        sprintPresenter.addTaskFlow(event.getTaskFlow());
    }

    private void onChangeTaskFlow(ChangeTaskFlowEvent event) throws Exception {
        sprintPresenter.updateTaskFlow(event.getTaskFlowDelta());
    }

    private void onRemoveTaskFlow(RemoveTaskFlowEvent event) throws Exception {
        sprintPresenter.removeTaskFlow(event.getTaskFlow());
    }

    private void onNewSprint(NewSprintEvent event) throws Exception {
        sprintPresenter.addSprint(event);
    }

    private void onRemoveSprint(RemoveSprintEvent event) throws Exception {
        sprintPresenter.removeSprint(event);
    }

    private void onChangeSprint(ChangeSprintEvent event) throws Exception {
        sprintPresenter.changeSprint(event);
    }

    private void onTaskSearchChanged(FilterChangedEvent event) throws Exception {
        // Only filter changes tagged "task_sprint" are applied. An empty or null filter list
        // resets the icon to inactive.
        if (event != null && event.getSource().equals("task_sprint")) {
            sprintPresenter.setFilters(event.getFilters());
            updateFilterIcon(event.getFilters() != null && !event.getFilters().isEmpty());
        }
    }

    /**
     * Swaps the filter icon on the menu item saved by onCreateOptionsMenu.
     */
    private void updateFilterIcon(boolean active) {
        filterMenuItem.setIcon(active ? R.drawable.ic_filter_active : R.drawable.ic_filter);
    }

    @Override
    public void onDestroy() {
        if (sprintPresenter != null) {
            sprintPresenter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Starts fading the overlay out when the fragment pauses.
        setMenuOverlayVisible(false);
        super.onPause();
    }

    @Override
    public TaskPermissionExpert getTaskPermissionExpert(Task task) {
        return sprintPresenter.getPermissionExpert(task);
    }

    @Override
    public void onTaskClick(String statusId, int position) {
        TaskStatusDragItemAdapter adapter = (TaskStatusDragItemAdapter) mBoardView.getAdapterByKey(statusId);
        // The position is bounds-checked against the adapter before the task is read.
        if (adapter != null && position < adapter.getItemCount()) {
            List<Task> items = adapter.getTasks();
            Task task = items != null ? items.get(position) : null;
            if (task != null) {
                TaskDetailActivity.start(getContext(), task.get_id());
            }
        }
    }

    @Override
    public void onStatusClick(TaskFlowStatus status, int position) {
        TaskStatusDragItemAdapter adapter = (TaskStatusDragItemAdapter) mBoardView.getAdapterByKey(status.getId());
        if (adapter != null && position < adapter.getItemCount()) {
            List<Task> items = adapter.getTasks();
            Task task = items != null ? items.get(position) : null;
            if (task != null) {
                TaskFlowStatusDialog.newInstance(sprintPresenter.getTaskFlowStatuses(task), status.getId())
                        .show(getChildFragmentManager(), "", (s) -> openTaskStatus(task, s));
            }
        }
    }

    private void openTaskStatus(Task task, TaskFlowStatus taskFlowStatus) {
        sprintPresenter.updateTaskStatus(task, taskFlowStatus, null);
    }

    @Override
    public void onPermissionChanged(Object permission) {
        sprintPresenter.updatePermission((CustomTaskPermission) permission);
    }

    @Override
    public void onClick(View view) {
        int itemId = view.getId();
        switch (itemId) {
            case R.id.sprint_group_name:
                FragmentManager manager = getChildFragmentManager();
                // Tapping the name while the chooser is showing pops it, because the chooser was
                // added to the back stack when it opened.
                if (groupChooser != null && groupChooser.isVisible()) {
                    manager.popBackStack();
                    setMenuOverlayVisible(false);
                } else {
                    groupChooser = SprintGroupChooserFragment.newInstance(
                            sprintPresenter.getSprints(),
                            sprintPresenter.getSprintId(),
                            new SprintGroupViewData.AllDataItem("complete"),
                            this,
                            this);
                    // The chooser is added over the content with custom animations and goes on the
                    // back stack, so back or an overlay tap removes it.
                    manager.beginTransaction()
                            .setCustomAnimations(R.anim.chooser_in, R.anim.chooser_out,
                                    R.anim.chooser_in, R.anim.chooser_out)
                            .add(R.id.sprint_group_select_container, groupChooser)
                            .addToBackStack(null)
                            .commit();
                    setMenuOverlayVisible(true);
                }
                break;
            case R.id.menu_overlay:
                onBackPressed();
                break;
            case R.id.done_menu_add:
                AddTaskActivity.start(this, sprintPresenter.getProjectId(), null, null, "", null, null, 0);
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        setMenuOverlayVisible(false);
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStack();
            return true;
        }
        return false;
    }

    /**
     * Fades the overlay over 300 ms. It becomes visible before a fade-in and gone after a
     * fade-out, so it can be seen during both fades.
     */
    public void setMenuOverlayVisible(boolean show) {
        if (show) {
            menuOverlay.animate()
                    .alpha(1f)
                    .setDuration(300)
                    .withStartAction(this::showMenuOverlay)
                    .start();
        } else {
            menuOverlay.animate()
                    .alpha(0f)
                    .setDuration(300)
                    .withEndAction(this::hideMenuOverlay)
                    .start();
        }
    }

    /**
     * Both helpers check for a null overlay, because they run later from animation actions.
     */
    private void showMenuOverlay() {
        if (menuOverlay != null) menuOverlay.setVisibility(View.VISIBLE);
    }

    private void hideMenuOverlay() {
        if (menuOverlay != null) menuOverlay.setVisibility(View.GONE);
    }

    @Override
    public void onArrowChanged(boolean isUp) {
        if (sprintGroupName == null) {
            return;
        }
        if (isUp) {
            sprintGroupName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
        } else {
            sprintGroupName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        }
    }

    @Override
    public boolean canMoveColumn(int fromColumn, int toColumn) {
        return true;
    }

    @Override
    public boolean isColumnDragEnabled() {
        return false;
    }

    @Override
    public boolean canSwapColumns(int firstColumn, int secondColumn) {
        return true;
    }

    @Override
    public void onColumnMoved(int oldColumn, int newColumn) {

    }

    @Override
    public void onColumnDeleted(TaskFlowStatus taskFlowStatus) {

    }

    @Override
    public void onItemMoved(int fromColumn, int toColumn) {

    }

    @Override
    public void onItemRemoved(int columnPosition, int itemPosition) {

    }

    @Override
    public void onSprintSelected(Sprint sprint) {
        setMenuOverlayVisible(false);
        if (sprint == null || sprint.get_id().equals(sprintPresenter.getSprintId())) {
            return;
        }
        sprintPresenter.clearData();
        EventBus.post(new BoardRefreshEvent());
        sprintPresenter.selectSprint(sprint);
    }

    @Override
    public void onAllDataSelected() {
        setMenuOverlayVisible(false);
        if (sprintPresenter.canCreateTask()) {
            return;
        }
        sprintPresenter.clearData();
        EventBus.post(new BoardRefreshEvent());
        mBoardView.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(true);
        sprintPresenter.loadAllData();
    }

    @Override
    public void onTaskDetailRequested(Task task) {
        TaskDetailActivity.start(getActivity(), task.get_id());
    }

    @Override
    public void onDragStarted(View view, Task task, long groupId) {
        String mimeType = "";
        ClipData.Item clipData = new ClipData.Item(mimeType);
        ClipData dragData = new ClipData(mimeType, new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, clipData);
        DragLocalState dragLocalState = new DragLocalState(task, groupId, view.getHeight());
        if (sprintPresenter.canDragTask(task)) {
            dragContainer.startItemDrag(view, dragData, dragLocalState, 0);
        }
    }

    @Override
    public void onMoveToSprintRequested(boolean isActiveSprint, Task task, String activeSprintId) {
        if (getContext() == null) {
            return;
        }
        String movingTaskTitle = isActiveSprint
                ? getString(R.string.move_in_active_sprint_title)
                : getString(R.string.move_out_active_sprint_title);
        String warningMessage = isActiveSprint
                ? getString(R.string.move_in_active_sprint_waring_content)
                : getString(R.string.move_out_active_sprint_waring_content);
        new MaterialDialog.Builder(getContext())
                .title(movingTaskTitle)
                .content(warningMessage)
                .negativeText(R.string.bt_cancel)
                .positiveText(R.string.bt_ok)
                .onNegative((dialog, which) -> onRemoveFromSprintConfirmed(task, dialog, which))
                .onPositive((dialog, which) -> onMoveToSprintConfirmed(task, activeSprintId, dialog, which))
                .show();
    }

    private void onRemoveFromSprintConfirmed(Task task, @SuppressWarnings("unused") MaterialDialog dialog,
                                             @SuppressWarnings("unused") DialogAction which) {
        sprintAdapter.restoreTask(task);
    }

    private void onMoveToSprintConfirmed(Task task, String activeSprintId,
                                         @SuppressWarnings("unused") MaterialDialog dialog,
                                         @SuppressWarnings("unused") DialogAction which) {
        sprintPresenter.moveTaskToSprint(task.get_id(), activeSprintId);
    }

    @Override
    public void onRefresh() {
        sprintPresenter.refresh();
    }

    /**
     * Reloads the completed sprints; their groups arrive later through onCompletedGroupsLoaded.
     */
    public void reloadSprintData() {
        sprintPresenter.loadCompletedSprints();
    }

    /**
     * Despite its name, this only loads the given sprint's tasks into the group at that position;
     * onTasksLoaded then fills the rows.
     */
    private void moveTaskToSprint(int completeGroupPosition, Sprint sprint) {
        sprintPresenter.loadSprintTasks(completeGroupPosition, sprint);
    }

    @Override
    public void showAllItemsMovedNotice() {
        new MaterialDialog.Builder(getContext())
                .title(R.string.sprint_all_item_moved_notice_title)
                .titleColorRes(R.color.colorAccent)
                .customView(R.layout.dialog_sprint_all_item_moved_notice, false)
                .positiveText(R.string.sprint_all_item_moved_notice_button)
                .onPositive((dialog, action) -> onAllItemsMovedNotice(dialog, action))
                .show();
    }

    private void onAllItemsMovedNotice(@SuppressWarnings("unused") MaterialDialog dialog,
            @SuppressWarnings("unused") DialogAction action) {
        ((ProjectDetailActivity) getActivity()).showSprintList();
    }

    /**
     * Draws the floating card that follows the finger during a board drag. It copies the task from
     * the hidden source view and sizes the copy to match, and tilts and raises it while dragging.
     */
    private class TaskCardDragItem extends DragItem {
        private Context context;

        public TaskCardDragItem(Context context, int layoutId) {
            super(context, layoutId);
            this.context = context;
        }

        @Override
        public void onBindDragView(View hiddenView, View displayView) {
            TextView taskName = (TextView) displayView.findViewById(R.id.task_name);
            ImageView avatarExecutor = (ImageView) displayView.findViewById(R.id.avatar_executor);
            View viewPriority = displayView.findViewById(R.id.view_priority);
            CheckBox isDone = (CheckBox) displayView.findViewById(R.id.is_done);
            FlowLayout layoutInfo = (FlowLayout) displayView.findViewById(R.id.layout_info);
            View viewMask = displayView.findViewById(R.id.view_mask);
            Task task = (Task) hiddenView.getTag();
            if (task != null) {
                taskName.setText(task.getContent());
                // Done tasks hide the priority bar, show the mask and use the lighter text color.
                viewPriority.setVisibility(task.isDone() ? View.INVISIBLE : View.VISIBLE);
                viewPriority.setBackgroundColor(ContextCompat.getColor(
                        context, TaskPriorityUtils.getColorRes(task.getTaskPriorityRenderInfo())));
                if (task.getExecutor() != null) {
                    avatarExecutor.setVisibility(View.VISIBLE);
                    ImageLoader2.loadAvatar(task.getExecutor().getAvatarUrl(), avatarExecutor);
                } else {
                    avatarExecutor.setVisibility(View.GONE);
                }
                TaskCardViews.setEditableState(isDone, task, sprintPresenter.getPermissionExpert(task));
                isDone.setChecked(task.isDone());
                viewMask.setVisibility(task.isDone() ? View.VISIBLE : View.GONE);
                taskName.setTextColor(ContextCompat.getColor(context, task.isDone() ? R.color.tb_color_grey_64 : R.color.tb_color_grey_22));
                TaskCardViews.fillTaskCard(context, layoutInfo, task, false, null);
            }
            CardView cardView = (CardView) displayView.findViewById(R.id.card);
            CardView hiddenCardView = (CardView) hiddenView.findViewById(R.id.card);
            // The max elevation is set to 40, the height reached in onStartDragAnimation, before
            // the starting elevation is copied from the source card.
            cardView.setMaxCardElevation(40);
            cardView.setCardElevation(hiddenCardView.getCardElevation());
        }

        @Override
        public void onMeasureDragView(View hiddenView, View draggedView) {
            CardView displayCard = (CardView) draggedView.findViewById(R.id.card);
            CardView hiddenCard = (CardView) hiddenView.findViewById(R.id.card);
            int paddingHorizontal = displayCard.getPaddingLeft() - hiddenCard.getPaddingLeft() +
                    displayCard.getPaddingRight() - hiddenCard.getPaddingRight();
            int paddingVertical = displayCard.getPaddingTop() - hiddenCard.getPaddingTop() +
                    displayCard.getPaddingBottom() - hiddenCard.getPaddingBottom();
            int width = hiddenView.getMeasuredWidth() + paddingHorizontal;
            int height = hiddenView.getMeasuredHeight() + paddingVertical;
            // Layout params and an EXACTLY measure are both set so the view draws at the computed
            // size straight away.
            draggedView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
            int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
            draggedView.measure(widthSpec, heightSpec);
        }

        @Override
        public void onStartDragAnimation(View dragView) {
            CardView cardView = (CardView) dragView.findViewById(R.id.card);
            float pickupElevation = cardView.getCardElevation();
            float dragElevation = 40;

            ObjectAnimator cardElevationAnimator = ObjectAnimator.ofFloat(cardView,
                    "CardElevation", pickupElevation, dragElevation);
            cardElevationAnimator.setInterpolator(new DecelerateInterpolator());
            cardElevationAnimator.setDuration(250);
            cardElevationAnimator.start();

            ObjectAnimator cardRotationAnimator = ObjectAnimator.ofFloat(cardView, "rotation", 0, 5);
            cardRotationAnimator.setInterpolator(new DecelerateInterpolator());
            cardRotationAnimator.setDuration(250);
            cardRotationAnimator.start();
        }

        @Override
        public void onEndDragAnimation(View dragView) {
            CardView cardView = (CardView) dragView.findViewById(R.id.card);
            float dragElevation = cardView.getCardElevation();
            float dropElevation = 2;

            ObjectAnimator cardElevationAnimator = ObjectAnimator.ofFloat(cardView,
                    "CardElevation", dragElevation, dropElevation);
            cardElevationAnimator.setInterpolator(new DecelerateInterpolator());
            cardElevationAnimator.setDuration(250);
            cardElevationAnimator.start();

            ObjectAnimator cardRotationAnimator = ObjectAnimator.ofFloat(cardView, "rotation", 5, 0);
            cardRotationAnimator.setInterpolator(new DecelerateInterpolator());
            cardRotationAnimator.setDuration(250);
            cardRotationAnimator.start();
        }
    }
}
