/*
 * Shows one project's scrum work in one of two ways: a board with one column per task-flow status
 * (boardView), or a pull-to-refresh list of expandable sprint groups (refreshLayout with
 * recyclerView). Only one of the two is shown at a time, switched by setVisibility.
 * SprintTaskPresenter holds the data and calls back through the ScrumTaskView methods. The
 * fragment builds a TaskAdapter2 and TaskFlowCard pair for each status column and feeds
 * AllWorkSpaceItemAdapter for the list. Bus events subscribed in onCreate and kept until destroy
 * go to the presenter. A sprint picker child fragment opens over a fading overlay; onCreateView
 * must bind the views before onActivityCreated wires them and creates the presenter.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.account.R;
import com.lanvaza.cardboard.BoardColumn;
import com.lanvaza.cardboard.BoardView;
import com.lanvaza.cardboard.DragItem;
import com.lanvaza.domain.grayscale.GrayscaleFeatures;
import com.lanvaza.client.exceptions.HttpForbiddenException;
import com.lanvaza.exception.MissingFieldException;
import com.lanvaza.model.Project;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskFilterMethod;
import com.lanvaza.model.permission.CustomTaskPermission;
import com.lanvaza.model.response.TaskDelta;
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig;
import com.lanvaza.model.taskflow.TaskFlow;
import com.lanvaza.model.taskflow.TaskFlowStatus;
import com.lanvaza.lanvaza.common.event.PendingEvent;
import com.lanvaza.lanvaza.common.event.TaskBatchEvent;
import com.lanvaza.lanvaza.common.event.TaskFilterQuery;
import com.lanvaza.lanvaza.project.ProjectDetailActivity;
import com.lanvaza.lanvaza.project.ProjectFeatureChecker;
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
import com.lanvaza.lanvaza.task.ProjectLoadPresenter;
import com.lanvaza.lanvaza.task.ResultCallback;
import com.lanvaza.lanvaza.task.SortDialog;
import com.lanvaza.lanvaza.task.TaskAdapter2;
import com.lanvaza.lanvaza.task.TaskDetailActivity;
import com.lanvaza.lanvaza.task.PriorityColorMapper;
import com.lanvaza.lanvaza.task.TaskSprintGroup;
import com.lanvaza.lanvaza.task.field.RequiredFieldSupplementActivity;
import com.lanvaza.lanvaza.widget.DragContainer;
import com.lanvaza.util.lifecycle.CustomLifecycle;
import com.lanvaza.util.widget.FlowLayout;
import com.lanvaza.util.widget.fragment.BaseCommonFragment;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.utils.ValidationUtils;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import app.core.TaskRepository;
import app.common.ImageUtils;
import app.emoji.TaskCardViews;
import app.rxbus.RxBus;
import app.taskstatus.TaskStatusDialogFragment;
import com.lanvaza.lanvaza.lanvaza.common.drag.DragState;
import app.util.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

import taskflow.ui.TaskFlowCard;

import org.javatuples.Pair;

/**
 * 把整个 Sprint 列表或单个 Sprint 显示为看板样式
 */
public class ScrumBoardFragment extends BaseCommonFragment implements
        ScrumTaskView,
        BoardView.BoardListener, BoardView.BoardCallback,
        TaskAdapter2.TaskPermissionProvider,
        TaskAdapter2.OnItemActionListener,
        TaskFlowCard.TaskFlowCardListener,
        ResultCallback,
        View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        SprintPickerFragment2.SprintPickerCallback,
        SprintPickerFragment2.OnSprintSelectedListener,
        AllWorkSpaceItemAdapter.ItemActionListener {
    /**
     * These view references are bound in onCreateView and are null before it runs, which is why
     * onVisibilityChanged and onDataEmpty test for null before using them.
     */
    View addTaskButton;
    BoardView boardView;
    TextView titleView;
    /**
     * Left empty: this fragment does nothing when a column card reports onStart2.
     */
    @Override
    public void onStart2(TaskFlowStatus status) {

    }

    /**
     * Dims the content behind the sprint picker. setOverlayVisible fades it in and out, and
     * onClick treats a tap on it as a back press that closes the picker.
     */
    View overlayView;
    /**
     * refreshLayout and recyclerView show the sprint-group list. The fragment shows either them or
     * boardView and switches between the two by visibility.
     */
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    /**
     * Starts list drags in onStartDrag. The DragEvents those drags produce reach the listener that
     * setupRecyclerView installs on recyclerView.
     */
    DragContainer dragContainer;
    View emptyView;
    /**
     * Stays null until the first onSprintGroupsRefreshed. After that it is reused, so the expanded
     * state of groups can be carried over when the groups reload.
     */
    private AllWorkSpaceItemAdapter sprintAdapter;

    /**
     * Created once in onActivityCreated and kept if the view is rebuilt. It is attached there and
     * detached in onDestroy.
     */
    private SprintTaskPresenter presenter;
    /**
     * Assigned in onCreateOptionsMenu. updateFilterIcon writes to it, so that method depends on
     * the menu having been created.
     */
    private MenuItem filterMenuItem;

    /**
     * The last picker that was created. The title click checks whether it is visible to decide
     * between closing it and opening a new one.
     */
    private SprintPickerFragment2 sprintPickerFragment;
    /**
     * Rebuilt on each onEdit. handleStatusOption reads the tapped position from this list, so the
     * dialog's item order and this list must stay the same until the dialog is answered.
     */
    private List<String> statusOptions = new ArrayList<>();

    @Override
    public void onSprintIdChanged(String sprintId) {
        // Removes the board column whose key equals the given sprint id.
        boardView.removeColumn(sprintId);
    }

    public static ScrumBoardFragment newInstance(Project project) {
        // Stores the project under "project_extra". onActivityCreated reads it back and stops all
        // setup if it is missing.
        Bundle args = new Bundle();
        args.putSerializable("project_extra", project);
        ScrumBoardFragment fragment = new ScrumBoardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean canAddField() {
        // Always false, so columns never offer to add a field.
        return false;
    }

    public void reloadBoard() {
        // Delegates to the presenter's archiveCompleteSprints. onGroupClick calls it when the
        // "complete_button" group is tapped.
        presenter.archiveCompleteSprints();
    }

    /**
     * Builds the option menu for a column header. Rename and add-next are always offered. Delete
     * is offered only for statuses the presenter reports as neither start nor end, so those two
     * can't be removed here.
     */
    @Override
     public void onEdit(TaskFlowStatus status) {
        if (status == null) {
            return;
        }

        // The list is cleared so that opening the menu again does not add the options a second
        // time.
        statusOptions.clear();

        final String rename = getString(R.string.status_rename);
        final String add = getString(R.string.status_add_next);
        final String delete = getString(R.string.status_delete);

        statusOptions.add(rename);
        statusOptions.add(add);
        if (!presenter.isStartStatus(status) && !presenter.isEndStatus(status)) {
            statusOptions.add(delete);
        }

        // getContext() is null once the fragment is detached, and then no dialog is shown.
        if (!statusOptions.isEmpty() && getContext() != null) {
            // Each option's label string is also passed to the callback, because
            // handleStatusOption tells the options apart by text, not by index.
            new MaterialDialog.Builder(getContext())
                    .items(statusOptions)
                    .itemsColorRes(com.lanvaza.todo.R.color.tb_color_grey_22)
                    .itemsCallback((dialog, itemView, position, text) ->
                            handleStatusOption(rename, status, delete, add, dialog, itemView, position, text)
                    )
                    .show();
        }
    }

    @Override
     public boolean canDropColumn(int oldPosition, int newPosition) {
        // Always true, so a column may be dropped at any position.
        return true;
    }

    @Override
     public boolean canDragColumn(int position, int newPosition) {
        // Always true, so any column may be dragged.
        return true;
    }

    /**
     * Finds the chosen option by comparing its label with the three strings, in the order rename,
     * delete, add. If two labels were equal, the first match would win.
     */
    private void handleStatusOption(String rename, final TaskFlowStatus status, String delete, String add,
                                    MaterialDialog dialog, View itemView, int position, CharSequence text) {
        if (rename.equals(statusOptions.get(position))) {
            // The rename input is prefilled with the current name and may be left empty.
            // renameStatus rejects blank input itself.
            new MaterialDialog.Builder(getContext())
                    .title(R.string.status_rename)
                    .titleColorRes(com.lanvaza.todo.R.color.tb_color_grey_22)
                    .input(null, status.getName(), true, (dialog1, input) ->
                            renameStatus(status, dialog1, input)
                    )
                    .negativeColorRes(com.lanvaza.todo.R.color.tb_color_grey_50)
                    .negativeText(R.string.cancel)
                    .cancelable(true)
                    .show();
        } else if (delete.equals(statusOptions.get(position))) {
            // The adapter is looked up by status id. The delete confirmation is shown only when
            // the column has no adapter or no tasks; otherwise a warning dialog is shown and
            // nothing is deleted.
            final TaskAdapter2 adapter = (TaskAdapter2) boardView.getAdapterByKey(status.getId());
            if (adapter == null || adapter.isEmpty()) {
                new MaterialDialog.Builder(getContext())
                        .content(R.string.delete_task_flow_status_confirm)
                        .positiveColorRes(R.color.tb_color_red)
                        .positiveText(com.lanvaza.todo.R.string.confirm)
                        .negativeColorRes(com.lanvaza.todo.R.color.tb_color_grey_50)
                        .negativeText(R.string.cancel)
                        .cancelable(true)
                        .onPositive((dialog1, which) ->
                                deleteStatus(status, dialog1, which)
                        )
                        .show();
            } else {
                new MaterialDialog.Builder(getContext())
                        .title(R.string.task_ins_sufficient)
                        .titleColorRes(R.color.tb_color_red)
                        .content(R.string.task_ins_sufficient_content)
                        .positiveColorRes(R.color.tb_color_red)
                        .positiveText(com.lanvaza.todo.R.string.confirm)
                        .show();
            }
        } else if (add.equals(statusOptions.get(position))) {
            // The add input allows empty text, so addStatusFromInput checks for blank names and
            // shows a toast instead of creating the status.
            new MaterialDialog.Builder(getContext())
                    .title(R.string.task_flow_status_add)
                    .titleColorRes(com.lanvaza.todo.R.color.tb_color_grey_22)
                    .input(R.string.task_flow_status_name, 0, true, (dialog1, input) ->
                            addStatusFromInput(status, dialog1, input)
                    )
                    .positiveText(R.string.task_flow_status_add_confirm)
                    .negativeColorRes(com.lanvaza.todo.R.color.tb_color_grey_50)
                    .negativeText(R.string.cancel)
                    .cancelable(true)
                    .show();
        }
    }

    @Override
     public void onProjectIdChanged(String projectId) {
        // Passes the project id to every column adapter as its sort key. The cast assumes every
        // column was built with a TaskAdapter2, as onFlowStatusTasksLoaded and
        // onTaskFlowStatusChanged do.
        for (BoardColumn column : boardView.getColumns()) {
            ((TaskAdapter2) column.getAdapter()).setSortKey(projectId);
        }
    }

    @Override
     public void onTasksLoaded(List<Task> tasks,
                                List<ProjectSceneFieldConfig> sceneFieldConfigs,
                                List<String> primaryTagIds,
                                List<TaskFlow> taskFlows) {
        // The loaded tasks are not shown here. They are wrapped with the field configs, tag ids
        // and flows into a TaskBatchEvent keyed "task_sprint" and posted on the bus.
        // onSprintFilterEvent listens for that same key.
        TaskBatchEvent event = new TaskBatchEvent(tasks, "task_sprint", true,
                sceneFieldConfigs, primaryTagIds, taskFlows);
        RxBus.post(event);
    }

    @Override
     public void onTaskStatusUpdated(Task task, TaskFlowStatus oldStatus, Float oldPos, Throwable error) {
        if (error instanceof HttpForbiddenException) {
            showStatusPermissionDialog(oldStatus.getName());
        } else if (error instanceof MissingFieldException) {
            // Passes the old status and position along with the task's field config and permission
            // expert, so the supplement screen can complete the move. It is started with request
            // code 1002.
            RequiredFieldSupplementActivity.startForResult(this, task, oldStatus, oldPos,
                    task.getSceneFieldConfig(), presenter.getPermissionExpert(task),
                    presenter.getProject(), 1002);
        } else {
            // moveDraggedTask uses the board's recorded drag start and end columns, so this relies
            // on those still describing the last drag.
            moveDraggedTask(task);
        }
    }

    @Override
     public void onPageChanged(int oldPosition, int newPosition) {
    }

    @Override
     public void onSprintGroupsLoaded(List<TaskSprintGroup> groups) {
        if (sprintAdapter == null) {
            return;
        }
        // Hidden because at least the call delivered data. This happens before the size check, so
        // it also happens for an empty page.
        emptyView.setVisibility(View.GONE);
        sprintAdapter.appendGroups(groups);
        if (groups.size() > 0) {
            // The length of the expanded-index array is taken as the group count after the append.
            // For example, 3 existing groups plus 2 new ones give groupCount 5 and
            // firstInsertedPosition 3. The loop walks i = 4, then 3, collapses either group if it
            // is expanded, and loads tasks only for group 3.
            final int groupCount = sprintAdapter.getExpandedGroupIndexes().length;
            int firstInsertedPosition = groupCount - groups.size();
            for (int i = groupCount - 1; i >= firstInsertedPosition; i--) {
                if (sprintAdapter.isGroupExpandedAt(i)) {
                    sprintAdapter.toggleGroupAt(i);
                }
                if (firstInsertedPosition == i) {
                    // Other appended groups stay empty until onGroupClick loads a "complete" group
                    // that has no items.
                    loadSprintTasks(i, sprintAdapter.getGroupAt(i).getSprint());
                }
            }
        }
    }

    @Override
     public void onSprintSelected(com.lanvaza.model.scrum.Sprint sprint) {
        setOverlayVisible(false);
        if (sprint == null || sprint.get_id().equals(presenter.getCurrentSprintId())) {
            return;
        }
        presenter.clearFilterMethods();
        RxBus.post(new PendingEvent());
        presenter.selectSprint(sprint);
    }


    private void loadSprintTasks(int groupIndex, com.lanvaza.model.scrum.Sprint sprint) {
        // The result comes back through onGroupTasksLoaded with the same group index.
        presenter.loadSprintItems(groupIndex, sprint);
    }

    @Override
     public void onVisibilityChanged(boolean visible) {
        if (titleView == null) {
            return;
        }
        if (visible) {
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.picker_view_arrow_up, 0);
        } else {
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.picker_view_arrow_down, 0);
        }
    }

    @Override
     public void onSprintChanged(String sprintName) {
        // An empty or null name means no single sprint is chosen, so the title shows the
        // all-sprints text.
        if (ValidationUtils.isEmpty(sprintName)) {
            titleView.setText(R.string.sprint_title_all_sprints);
        } else {
            titleView.setText(sprintName);
        }
    }

    @Override
     public void onStartDrag(View view, final Task task, long itemId) {
        // The clip holds only an empty plain-text item. handleDrag reads the task from the
        // DragState passed as local state, not from the clip.
        final ClipData.Item item = new ClipData.Item("");
        final ClipData dragData = new ClipData("", new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, item);
        // The view height is stored as the placeholder height. handleDrag uses it to size the
        // auto-scroll step.
        final DragState dragState = new DragState(task, itemId, view.getHeight());
        // Without task permission no drag starts, and the long press moves nothing.
        if (presenter.hasTaskPermission(task)) {
            dragContainer.startItemDrag(view, dragData, dragState, 0);
        }
    }

    @Override
     public void onClosed() {
        setOverlayVisible(false);

        if (presenter.isAllWorkItem()) {
            return;
        }

        presenter.clearFilterMethods();
        RxBus.post(new PendingEvent());

        boardView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        refreshLayout.setRefreshing(true);
        presenter.loadAllWorkItems();
    }

    @Override
     public void onStatusClick(TaskFlowStatus flowStatus, int clickPos) {
        // The click position is checked against the adapter's item count before the list is
        // indexed. A missing column, or a position past the end, does nothing.
        final TaskAdapter2 adapter = (TaskAdapter2) boardView.getAdapterByKey(flowStatus.getId());
        if (adapter == null || clickPos >= adapter.getItemCount()) {
            return;
        }
        final List<Task> taskList = adapter.getItems();
        final Task task = taskList != null ? taskList.get(clickPos) : null;
        if (task != null) {
            // The dialog lists the statuses the presenter allows for this task and marks the
            // current column's status. The chosen status is passed to moveTaskToStatus.
            TaskStatusDialogFragment.newInstance(presenter.getTaskFlowStatuses(task),
                    flowStatus.getId()).show(getChildFragmentManager(), "", status ->
                    moveTaskToStatus(task, status));
        }
    }

    @Override
     public void onTaskFlowStatusChanged(String insertBeforeFlowStatusId, final TaskFlowStatus flowStatus) {
        if (flowStatus != null) {
            final TaskAdapter2 adapter = new TaskAdapter2(getContext(), flowStatus, presenter.getSortOrder(),
                    this, this);
            final TaskFlowCard column = new TaskFlowCard(getContext(), flowStatus, presenter.getProject(), this);

            if (boardView.getColumnByKey(flowStatus.getId()) == null) {
                // If the anchor column is at index 2, the new column goes to index 3. If the
                // lookup returns -1, the arithmetic gives index 0.
                final int columnPosition = boardView.getColumnIndex(insertBeforeFlowStatusId);
                boardView.insertColumn(adapter, column,
                        columnPosition + 1);
            }
        }

        // The scroll runs 300 ms later and targets the anchor column plus one, which is where the
        // insert above places a new column. It runs even when flowStatus is null or the column
        // already existed.
        boardView.postDelayed(() ->
                scrollToColumn(insertBeforeFlowStatusId), 300);
    }

    @Override
     public com.lanvaza.permission.task.TaskPermissionExpert getPermissionExpert(Task task) {
        // Passes the presenter's per-task permission expert through to the adapters that ask for
        // it.
        return presenter.getPermissionExpert(task);
    }

    /**
     * Re-expands the groups whose old index was flagged true. Indexes beyond the new group count
     * are skipped. For example, flags [true, false, true] against two new groups expand only group
     * 0.
     */
    private void restoreExpandedGroups(boolean[] expandedGroupIndexes) {
        if (sprintAdapter != null && sprintAdapter.getGroups() != null) {
            for (int i = 0; i < expandedGroupIndexes.length; i++) {
                if (expandedGroupIndexes[i]) {
                    if (i < sprintAdapter.getGroups().size()) {
                        expandGroup(sprintAdapter.getGroups().get(i));
                    }
                }
            }
        }
    }

    private void syncColumnTasks(TaskAdapter2 adapter, TaskFlowCard column) {
        // Shows the adapter's getCount() in the column header. It is called after any change to a
        // column's tasks or filters, so the header count stays in line with the adapter.
        final int taskCount = adapter.getCount();
        column.setCount(taskCount);
    }

    private void updateFilterIcon(boolean hasFilterMethods) {
        // Uses the active icon when any filter is set and the default icon otherwise.
        filterMenuItem.setIcon(hasFilterMethods ? R.drawable.actionbar_project_filter_active
                : R.drawable.actionbar_project_filter_default);
    }

    /**
     * Lets the anonymous sort listener and TaskDragShadow reach the presenter through the fragment
     * instance.
     */
    static  SprintTaskPresenter getPresenter(ScrumBoardFragment fragment) {
        return fragment.presenter;
    }

    private void handleTaskUpdate(Task task) {
        // Only ancestor tasks are placed on the board. Others are ignored.
        if (task == null || !task.isAncestor()) {
            return;
        }
        TaskAdapter2 adapter = (TaskAdapter2) boardView.getAdapterByKey(task.getTaskFlowStatusId());
        // Nothing happens if the task's status has no column, or if the column already holds the
        // task, so a repeated update does not add a duplicate card.
        if (adapter == null || adapter.containsTask(task.get_id())) {
            return;
        }
        // The card is added only when the presenter says the task belongs to the current sprint.
        // The column header count is then refreshed.
        if (presenter.isCurrentSprintTask(task)) {
            adapter.addTask(task);
            TaskFlowCard column = (TaskFlowCard) boardView.getColumnByKey(adapter.getTaskFlowId());
            if (column != null) {
                syncColumnTasks(adapter, column);
            }
        }
    }

    private void expandGroup(ExpandableGroup group) {
        // Toggles only when the group is present in the adapter and is still collapsed, so calling
        // this twice never collapses the group.
        if (group != null && !sprintAdapter.isGroupMissing(group) && !sprintAdapter.isGroupExpanded(group)) {
            sprintAdapter.toggleGroup(group);
        }
    }

    private void setupBoard() {
        // Columns snap into place both while scrolling and while dragging. The dragged card is not
        // snapped to the touch point.
        boardView.setSnapToColumnsWhenScrolling(true);
        boardView.setSnapToColumnWhenDragging(true);
        boardView.setSnapDragItemToTouch(false);
        boardView.setBoardListener(this);
        boardView.setBoardCallback(this);
        // TaskDragShadow draws the floating card that follows the finger during a board drag.
        boardView.setCustomDragItem(new TaskDragShadow(getActivity(), R.layout.flow_view_item_task_card));
    }

    private void setupRecyclerView() {
        refreshLayout.setOnRefreshListener(this);
        // Refresh colors come from the current theme. Pulling to refresh calls onRefresh.
        refreshLayout.setColorSchemeColors(ThemeUtils.getRefreshColors(getActivity()));
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The layout manager is passed in so that handleDrag can read the visible item range.
        recyclerView.setOnDragListener((view, dragEvent) -> handleDrag(layoutManager, view, dragEvent));
    }

    private boolean handleDrag(LinearLayoutManager layoutManager, View view, DragEvent dragEvent) {
        final int action = dragEvent.getAction();
        // Drags that carry no DragState, or that start before the list adapter exists, return
        // false. For ACTION_DRAG_STARTED that tells Android this view wants no further events from
        // that drag.
        final boolean isValidState = dragEvent.getLocalState() instanceof DragState && sprintAdapter != null;
        if (!isValidState) {
            return false;
        }
        final DragState dragState = (DragState) dragEvent.getLocalState();
        final Task task = (Task) dragState.getItem();
        switch (action) {
            case DragEvent.ACTION_DRAG_STARTED:
                // Tells the adapter which item is being dragged, so it can show the placeholder
                // for it.
                sprintAdapter.startDrag(dragState.getItemId());
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                // 移动到上下边缘一条时，触发滚动。
                final View dragEndView = recyclerView.findChildViewUnder(dragEvent.getX(), dragEvent.getY());
                // Auto-scrolls when the pointer is over an item within one row of the first or
                // last visible position. Each step is 1.5 times the placeholder height, so a 120
                // px card scrolls 180 px. The hovered position is then given to the adapter as the
                // drop target.
                final int dragEndItemPosition = recyclerView.getChildLayoutPosition(dragEndView);
                final int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                final int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                if (dragEndItemPosition <= firstItemPosition + 1) {
                    recyclerView.smoothScrollBy(0, (int) (-dragState.getPlaceholderHeight() * 1.5f));
                }
                if (dragEndItemPosition >= lastItemPosition - 1) {
                    recyclerView.smoothScrollBy(0, (int) (dragState.getPlaceholderHeight() * 1.5f));
                }
                sprintAdapter.updateDragTarget(dragEndItemPosition);
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                // On drag end the target group is expanded first. The presenter is asked to move
                // the task to that group's sprint only when dropTask reports success and a target
                // group exists.
                final TaskSprintGroup targetGroup = sprintAdapter.getTargetGroup();
                expandGroup(targetGroup);
                if (sprintAdapter.dropTask(task) && targetGroup != null) {
                    presenter.moveTask(task.get_id(), targetGroup.getSprint().get_id());
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Scrolls to the column after the given status's column. That offset matches the insert
     * position used in onTaskFlowStatusChanged.
     */
    private void scrollToColumn(String flowStatusId) {
        // 滚动到指定 column。
        boardView.scrollToColumn(boardView.getColumnIndex(flowStatusId) + 1, true);
    }

    // Task 事件处理
    private void onUpdateTask(UpdateTaskEvent event) throws Exception {
        // Each bus handler below passes its event, or the data taken from it, to the presenter.
        // The presenter updates its data and calls back into this view.
        presenter.onTaskUpdated(event);
    }

    private void onUpdateTasks(UpdateTasksEvent event) throws Exception {
        presenter.onTasksUpdated(event);
    }

    private void onRemoveTask(RemoveTaskEvent event) throws Exception {
        presenter.onTaskRemoved(event);
    }

    private void onRemoveTasks(RemoveTasksEvent event) throws Exception {
        presenter.onTasksRemoved(event);
    }

    private void onSceneConfigChanged(ChangeProjectSceneConfigEvent event) throws Exception {
        presenter.onFieldConfigChanged(event.getConfigId(), event.getConfigDelta());
    }

    // TaskFlowStatus 事件处理
    private void onNewTaskFlow(NewTaskFlowEvent event) throws Exception {
        presenter.onTaskFlowAdded(event.getTaskFlow());
    }

    private void onChangeTaskFlow(ChangeTaskFlowEvent event) throws Exception {
        presenter.onTaskFlowChanged(event.getTaskFlowDelta());
    }

    private void onRemoveTaskFlow(RemoveTaskFlowEvent event) throws Exception {
        presenter.onTaskFlowRemoved(event.getTaskFlow());
    }

    // Sprint 事件处理
    private void onNewSprint(NewSprintEvent event) throws Exception {
        presenter.onSprintCreated(event);
    }

    private void onRemoveSprint(RemoveSprintEvent event) throws Exception {
        presenter.onSprintRemoved(event);
    }

    private void onChangeSprint(ChangeSprintEvent event) throws Exception {
        presenter.onSprintChanged(event);
    }

    private void onSprintFilterEvent(TaskFilterQuery query) throws Exception {
        // Only filter queries keyed "task_sprint" apply here. The filter icon turns active when
        // the filter list is non-null and not empty.
        if (query != null && query.getKeyword().equals("task_sprint")) {
            presenter.setFilterMethods(query.getFilters());
            updateFilterIcon(query.getFilters() != null && !query.getFilters().isEmpty());
        }
    }

    private void onNewTasks(NewTasksEvent event) throws Exception {
        // Newly created tasks go to the presenter, which places them through its usual callbacks.
        presenter.loadTasks(event.getTasks());
    }

    private void onNewRepeatedTask(NewRepeatedTaskEvent event) throws Exception {
        // Only a non-empty task id is loaded. An empty id is ignored.
        if (!ValidationUtils.isEmpty(event.getTaskId())) {
            presenter.loadTask(event.getTaskId());
        }
    }

    private void renameStatus(TaskFlowStatus status, MaterialDialog dialog1, CharSequence input) {
        // Blank input shows a toast and keeps the old name. The name is trimmed, and an unchanged
        // result sends nothing. For example, input "  Done " on a status named "Done" makes no
        // update.
        if (ValidationUtils.isBlank(input.toString())) {
            ToastUtils.showToastRes(R.string.task_flow_status_name_empty);
            return;
        }

        String newName = input.toString().trim();
        if (!newName.equals(status.getName())) {
            presenter.updateTaskFlowStatus(status.getId(), newName);
        }
    }

    private void deleteStatus(TaskFlowStatus status, MaterialDialog dialog1, DialogAction which) {
        // Deletes by status id only; the dialog arguments are not used.
        presenter.deleteTaskFlowStatus(status.getId());
    }

    private void addStatusFromInput(TaskFlowStatus status, MaterialDialog dialog1, CharSequence input) {
        // Blank input shows a toast. Otherwise the trimmed name is sent together with the id of
        // the status whose menu was opened.
        if (ValidationUtils.isBlank(input.toString())) {
            ToastUtils.showToastRes(R.string.task_flow_status_name_empty);
        } else {
            presenter.addTaskFlowStatus(status.getId(), input.toString().trim());
        }
    }

    @Override
     public void onFlowStatusTasksLoaded(Pair<TaskFlowStatus, List<Task>> pairs) {
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }

        // The first column to arrive switches from the list to the board. Later calls find the
        // list hidden already and leave visibility alone.
        if (refreshLayout.getVisibility() == View.VISIBLE) {
            refreshLayout.setVisibility(View.GONE);
            boardView.setVisibility(View.VISIBLE);
        }

        final TaskFlowStatus flowStatus = pairs.getValue0();
        if (flowStatus != null) {
            final TaskAdapter2 adapter = new TaskAdapter2(getContext(), flowStatus,
                    presenter.getSortOrder(), this, this);
            final TaskFlowCard taskFlowColumn = new TaskFlowCard(getContext(),
                    flowStatus, presenter.getProject(), this);
            // The column is added first, then its tasks are set, and only then is the count
            // synced. Syncing before setTasks would show the count from before the tasks were set.
            boardView.addColumn(adapter, taskFlowColumn);
            adapter.setTasks(pairs.getValue1());
            syncColumnTasks(adapter, taskFlowColumn);
        }
    }

    void moveDraggedTask(Task task) {
        // Takes the task out of the drag-end column's adapter, adds it back to the drag-start
        // column's adapter, and scrolls to the start column. It does nothing if either column
        // position has no adapter.
        final int oldColumnPosition = boardView.getDragStartColumn();
        final int newColumnPosition = boardView.getDragEndColumn();
        if (boardView.getAdapterAt(newColumnPosition) == null ||
                boardView.getAdapterAt(oldColumnPosition) == null) {
            return;
        }
        final TaskAdapter2 newColumnAdapter = (TaskAdapter2) boardView.getAdapterAt(newColumnPosition);
        final TaskAdapter2 oldColumnAdapter = (TaskAdapter2) boardView.getAdapterAt(oldColumnPosition);
        newColumnAdapter.removeTask(task.get_id());
        oldColumnAdapter.addTask(task);
        boardView.scrollToColumn(oldColumnPosition, true);
    }

    private void moveTaskToStatus(Task task, TaskFlowStatus targetFlowStatus) {
        // A null position lets the presenter choose where the task goes in the target status.
        presenter.moveTaskToStatus(task, targetFlowStatus, null);
    }

    @Override
     public void onTaskDragged(int targetColumnPosition, int targetItemPosition, int startColumnPosition, int startItemPosition) {
        final TaskAdapter2 startColumnAdapter = (TaskAdapter2) boardView.getAdapterAt(startColumnPosition);
        final List<Task> startList = startColumnAdapter != null ? startColumnAdapter.getItems() : null;
        final Task task = startList != null ? startList.get(startItemPosition) : null;
        if (task == null) {
            return;
        }
        final com.lanvaza.permission.task.TaskPermissionExpert expert = presenter.getPermissionExpert(task);
        final TaskAdapter2 newColumnAdapter = (TaskAdapter2) boardView.getAdapterAt(targetColumnPosition);
        final TaskFlowCard newColumn = (TaskFlowCard) boardView.getColumnAt(targetColumnPosition);
        final TaskFlowCard oldColumn = (TaskFlowCard) boardView.getColumnAt(startColumnPosition);
        // A missing adapter or column at either end stops the handler before any status is read.
        if (newColumnAdapter == null || newColumn == null || oldColumn == null) {
            return;
        }
        final TaskFlowStatus newFlowStatus = newColumn.getStatus();
        final TaskFlowStatus oldFlowStatus = oldColumn.getStatus();
        // 在同一列内拖动
        if (targetColumnPosition == startColumnPosition) {
            // Dropping a card back onto its own spot sends nothing.
            if (startItemPosition == targetItemPosition) {//拖动目标和自己位置相同，不提交拖动状态更改
                return;
            }
            // A reorder within a column needs UPDATE_POSITION permission.
            boolean result = expert.hasPermission(com.lanvaza.permission.task.TaskAction.UPDATE_POSITION);
            if (result) {
                // The new position is the pos of the item just before the start index, plus 1, or
                // 0 at index 0. For example, start index 3 with item 2 at pos 40 gives 41.
                final float pos = startItemPosition != 0 ? startList.get(startItemPosition - 1).getPos() + 1 : 0;
                presenter.updateTaskProgress(task.get_id(), pos);
            } else {
                // Without permission the column is refreshed to redraw it, and a toast explains
                // why nothing moved.
                startColumnAdapter.refresh();
                ToastUtils.showToastRes(R.string.move_task_failed_by_permission);
            }
            // 在不同列间拖动
        } else {
            // A cross-column move needs UPDATE permission. In each refusal branch below, the card
            // is removed from the start adapter, added to the target adapter, the board scrolls to
            // the target column, and a toast is shown.
            if (expert.hasPermission(com.lanvaza.permission.task.TaskAction.UPDATE)) {
                // Refused when the status read from the start column card has kind "end" and
                // TaskRepository says the task can't be completed.
                if (oldFlowStatus.getKind().equals("end") && !TaskRepository.canComplete(task)) {
                    startColumnAdapter.removeTask(task.get_id());
                    newColumnAdapter.addTask(task);
                    boardView.scrollToColumn(targetColumnPosition, true);
                    ToastUtils.showToastRes(R.string.task_update_done_status_tips);
                } else if (TaskRepository.isRejectedStatus(newFlowStatus.getId(), oldFlowStatus)) {
                    startColumnAdapter.removeTask(task.get_id());
                    newColumnAdapter.addTask(task);
                    boardView.scrollToColumn(targetColumnPosition, true);
                    ToastUtils.showToastRes(R.string.move_task_failed_by_field);
                }else {
                    // The position stays null unless UPDATE_POSITION is granted. If it is granted,
                    // the same "previous item pos + 1, or 0" rule applies, read from the start
                    // column's items.
                    Float newProgress = null;
                    if (expert.hasPermission(com.lanvaza.permission.task.TaskAction.UPDATE_POSITION)) {
                        newProgress = startItemPosition != 0 ? startColumnAdapter.getItems().get(startItemPosition - 1).getPos() + 1 : 0f;
                    }
                    // The presenter receives the status read from the drag-start column card. Its
                    // answer comes back through onTaskStatusUpdated.
                    presenter.moveTaskToStatus(task, oldFlowStatus, newProgress);
                }
            } else {
                startColumnAdapter.removeTask(task.get_id());
                newColumnAdapter.addTask(task);
                boardView.scrollToColumn(targetColumnPosition, true);
                ToastUtils.showToastRes(R.string.move_task_status_failed_by_permission);
            }

        }
    }

    @Override
     public void onTaskMoved(boolean in, final Task task, final String sprintId) {
        if (getContext() == null) {
            return;
        }
        final String title = getString(in ? R.string.add_task_to_sprint : R.string.remove_task_from_sprint);
        final String content = getString(in ? R.string.move_task_to_sprint: R.string.back_to_backlog);
        new MaterialDialog.Builder(getContext())
                .title(title)
                .content(content)
                .negativeText(com.lanvaza.todo.R.string.bt_cancel)
                .positiveText(com.lanvaza.todo.R.string.bt_ok)
                .onNegative((dialog, which) ->
                        confirmTaskAction(task, dialog, which))
                .onPositive((dialog, which) ->
                        moveTaskToSprint(task, sprintId, dialog, which))
                .show();
    }

    private void confirmTaskAction(Task task, MaterialDialog dialog, DialogAction which) {
        // Restores the task to where it was before the drag; the dialog arguments are not used.
        sprintAdapter.revertDrag(task);
    }

    private void moveTaskToSprint(Task task, String sprintId, MaterialDialog dialog, DialogAction which) {
        // Only the task id and target sprint id are sent. The list updates through later presenter
        // callbacks.
        presenter.moveTask(task.get_id(), sprintId);
    }

    @Override
     public void onStatusFiltered(final TaskFlowStatus flowStatus) {
        if (flowStatus != null) {
            final TaskFlowCard column = (TaskFlowCard) boardView.getColumnByKey(flowStatus.getId());
            if (column != null) {
                column.setName(flowStatus.getName());
            }
        }
    }

    @Override
    public void onResult(Object result) {
        // The cast assumes the result is always a CustomTaskPermission. Any other type throws
        // ClassCastException.
        presenter.setPriorityPrivilegesBean((CustomTaskPermission) result);
    }

    @Override
     public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Project project = (Project) getArguments().getSerializable("project_extra");
        if (project == null) {
            return;
        }

        new ProjectLoadPresenter(this).load(project.get_id());

        // Kept when not null, so the presenter's state survives a rebuilt view.
        if (presenter == null) {
            presenter = new SprintTaskPresenter(this, project);
        }

        presenter.onAttach();

        setupBoard();
        setupRecyclerView();

        // The add-task button is shown and made clickable only in all-work-item mode.
        if (presenter.isAllWorkItem()) {
            addTaskButton.setVisibility(View.VISIBLE);
            addTaskButton.setOnClickListener(this);
        }

        titleView.setOnClickListener(this);
        overlayView.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1001:
                final ArrayList customViews =
                        data.getParcelableArrayListExtra("result_task_custom_views");
                if (customViews != null) {
                    presenter.setTaskCustomViews(customViews);
                }
                break;
            default:
                break;
        }
    }

    @Override
     public boolean onBackPressed() {
        boolean handled = false;
        setOverlayVisible(false);
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStack();
            handled = true;
        }
        return handled;
    }

    @Override
     public void onClick(View view) {
        // The add button opens task creation for the project with no preset values. The overlay
        // acts as back. The title opens or closes the sprint picker.
        switch (view.getId()) {
            case R.id.iv_add_task:
                AddTaskActivity.startForResultFromFragment(this,
                        presenter.getProject(), null, null,
                        "", null, null,
                        0);
                break;
            case R.id.overlay_view_board:
                onBackPressed();
                break;
            case R.id.title_view:
                FragmentManager fm = getChildFragmentManager();
                // A visible picker is closed by popping the back stack. Otherwise a new picker is
                // built from the presenter's sprints and current id and added with slide
                // animations. It is added to the back stack so that back or the overlay can close
                // it.
                if (sprintPickerFragment != null && sprintPickerFragment.isVisible()) {
                    fm.popBackStack();
                    setOverlayVisible(false);
                } else {
                    sprintPickerFragment = SprintPickerFragment2.newInstance(
                            presenter.getSprints(),
                            presenter.getCurrentSprintId(),
                            new SprintGroupViewData.AllDataItem("complete"),
                            this, this);
                    fm
                            .beginTransaction()
                            .setCustomAnimations(R.anim.chooser_in, R.anim.chooser_out,
                                    R.anim.chooser_in, R.anim.chooser_out)
                            .add(R.id.sprint_picker_fragment_holder, sprintPickerFragment)
                            .addToBackStack(null)
                            .commit();
                    setOverlayVisible(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
     public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bus subscriptions are made in onCreate, so they exist before any view. They are removed
        // at ON_DESTROY.
        bindEvents(CustomLifecycle.Event.ON_DESTROY);
    }

    private void bindEvents(CustomLifecycle.Event event) {
        // Each event type gets its own subscription, limited to this fragment's lifecycle. The
        // handlers run whenever matching events are posted to the bus.
        RxBus.observeUntil(this, NewTasksEvent.class, event)
                .subscribe(this::onNewTasks);
        RxBus.observeUntil(this, NewRepeatedTaskEvent.class, event)
                .subscribe(this::onNewRepeatedTask);
        RxBus.observeUntil(this, UpdateTaskEvent.class, event)
                .subscribe(this::onUpdateTask);
        RxBus.observeUntil(this, UpdateTasksEvent.class, event)
                .subscribe(this::onUpdateTasks);
        RxBus.observeUntil(this, RemoveTaskEvent.class, event)
                .subscribe(this::onRemoveTask);
        RxBus.observeUntil(this, RemoveTasksEvent.class, event)
                .subscribe(this::onRemoveTasks);

        RxBus.observeUntil(this, ChangeProjectSceneConfigEvent.class, event)
                .subscribe(this::onSceneConfigChanged);

        RxBus.observeUntil(this, NewTaskFlowEvent.class, event)
                .subscribe(this::onNewTaskFlow);
        RxBus.observeUntil(this, ChangeTaskFlowEvent.class, event)
                .subscribe(this::onChangeTaskFlow);
        RxBus.observeUntil(this, RemoveTaskFlowEvent.class, event)
                .subscribe(this::onRemoveTaskFlow);

        RxBus.observeUntil(this, NewSprintEvent.class, event)
                .subscribe(this::onNewSprint);
        RxBus.observeUntil(this, RemoveSprintEvent.class, event)
                .subscribe(this::onRemoveSprint);
        RxBus.observeUntil(this, ChangeSprintEvent.class, event)
                .subscribe(this::onChangeSprint);

        RxBus.observeUntil(this, TaskFilterQuery.class, event)
                .subscribe(this::onSprintFilterEvent);
    }

    @Override
     public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu layout depends on the grayscale feature flag. The filter icon is set at once
        // from the presenter's current filters.
        int menuId = GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ?
                R.menu.menu_home_board_filter_sort : R.menu.menu_home_board_project;
        inflater.inflate(menuId, menu);
        filterMenuItem = menu.findItem(R.id.action_filter);
        updateFilterIcon(!presenter.getFilterMethods().isEmpty());
    }

    @Nullable
    @Override
     public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the container and binds every view field. The other view-using methods depend
        // on these assignments.
        final View rootView = inflater.inflate(R.layout.fragment_home_board_container, container, false);
        addTaskButton = rootView.findViewById(R.id.iv_add_task);
        boardView = (BoardView) rootView.findViewById(R.id.board_view);
        titleView = (TextView) rootView.findViewById(R.id.title_view);
        overlayView = rootView.findViewById(R.id.overlay_view_board);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.all_work_item_list);
        dragContainer = (DragContainer) rootView.findViewById(R.id.drag_container);
        emptyView = rootView.findViewById(R.id.empty_view);
        return rootView;
    }

    @Override
     public void onDestroy() {
        // Detaches the presenter that onActivityCreated attached. The null check covers the case
        // where setup stopped early without a project.
        if (presenter != null) {
            presenter.onDetach();
        }
        super.onDestroy();
    }

    @Override
     public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // The sort dialog starts at the presenter's current order. Its start-date choice shows
        // only when the project enables start dates. A selection is passed to the presenter
        // through getPresenter.
        if (i == R.id.action_sort) {
            ProjectFeatureChecker checker = new ProjectFeatureChecker();
            checker.setProject(presenter.getProject());
            new SortDialog.SortDialogBuilder(getContext(), presenter.getSortOrder())
                    .setOnSortListener(new SortDialog.SortDialogListener() {
                        @Override
                        public void onSortSelected(String sortField) {
                            getPresenter(ScrumBoardFragment.this).setSortOrder(sortField);
                        }

                        @Override
                        public void onCancel() {

                        }
                    })
                    .setStartDateVisible(checker.isStartDateEnabled())
                    .setDefaultVisible(false)
                    .setCancelVisible(false)
                    .build().show();
        }
        // super is called for every item, sort included, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // The overlay is faded out whenever the fragment pauses.
        setOverlayVisible(false);
        super.onPause();
    }

    @Override
    public void onRefreshFinished() {
        // Offers to go back to the default tab of the host. The cast assumes the host activity is
        // a ProjectDetailActivity.
        new MaterialDialog.Builder(getContext())
                .title(R.string.project_move_hint)
                .titleColorRes(com.mobile.auth.R.color.colorAccent)
                .customView(R.layout.view_margin, false)
                .positiveText(R.string.project_move_confirm)
                .onPositive((dialog, which) ->
                        openProjectDetail(dialog, which))
                .show();
    }

    @Override
     public void onRefresh() {
        // Pull-to-refresh asks the presenter to refresh, which it does only in all-items mode, as
        // the method name states.
        presenter.refreshIfAllItems();
    }


    public void setOverlayVisible(boolean overlayVisible) {
        // Fades the overlay over 300 ms. It becomes VISIBLE when the fade-in starts and GONE only
        // when the fade-out ends, so a hidden overlay, being GONE, takes no touches.
        if (overlayVisible) {
            overlayView.animate()
                    .alpha(1f)
                    .setDuration(300)
                    .withStartAction(() ->
                            showOverlay())
                    .start();
        } else {
            overlayView.animate()
                    .alpha(0f)
                    .setDuration(300)
                    .withEndAction(() ->
                            hideOverlay())
                    .start();
        }
    }

    private void showOverlay() {
        // The null check covers animator actions that run while overlayView is not bound.
        if (overlayView != null) {
            overlayView.setVisibility(View.VISIBLE);
        }
    }

    private void hideOverlay() {
        if (overlayView != null) {
            overlayView.setVisibility(View.GONE);
        }
    }

    private void showStatusPermissionDialog(String status) {
        // Shows the forbidden message with the status name inserted into the format string.
        // Touching outside does not close it, only the button does.
        if (getContext() != null) {
            new MaterialDialog.Builder(getContext())
                    .title(R.string.tip)
                    .content(String.format(getString(R.string.permission_token_forbidden), status))
                    .canceledOnTouchOutside(false)
                    .positiveText(R.string.dialog_cancel)
                    .onPositive(ScrumBoardFragment::dismissDialog)
                    .show();
        }
    }

    private void openProjectDetail(MaterialDialog dialog, DialogAction which) {
        ((ProjectDetailActivity) getActivity()).selectDefaultTab();
    }

    /**
     * A static method reference, so the dialog callback holds no reference to the fragment.
     */
    private static void dismissDialog(MaterialDialog dialog, DialogAction action) {
        dialog.dismiss();
    }

    @Override
     public void onTaskClick(String flowStatusId, int clickPos) {
        // Same bounds check as onStatusClick: a missing column or an out-of-range position does
        // nothing, and otherwise the task's detail screen opens.
        final TaskAdapter2 stageTaskAdapter = (TaskAdapter2) boardView.getAdapterByKey(flowStatusId);
        if (stageTaskAdapter == null || clickPos >= stageTaskAdapter.getItemCount()) {
            return;
        }
        final List<Task> stageTasks = stageTaskAdapter.getItems();
        final Task task = stageTasks != null ? stageTasks.get(clickPos) : null;
        if (task != null) {
            TaskDetailActivity.launch(getContext(), task.get_id());
        }
    }

    @Override
     public void onSprintsLoaded(List<com.lanvaza.model.scrum.Sprint> sprints) {
        // New sprints are pushed to the picker only while it is visible. A closed picker gets
        // fresh data the next time it is created.
        if (sprintPickerFragment != null && sprintPickerFragment.isVisible()) {
            sprintPickerFragment.updateSprints(sprints);
        }
    }

    @Override
     public void onGroupTasksLoaded(int groupIndex, List<Task> tasks) {
        // groupIndex matches the index that was passed to loadSprintTasks.
        sprintAdapter.setGroupItems(groupIndex, tasks);
    }

    @Override
     public void onSprintGroupsRefreshed(List<TaskSprintGroup> groups) {
        // Skipped when the fragment is not visible or has no activity. Otherwise it shows the
        // list, stops the spinner, and rebuilds the menu.
        if (!isVisible() || getActivity() == null) {
            return;
        }
        getActivity().invalidateOptionsMenu();

        emptyView.setVisibility(View.GONE);
        boardView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        refreshLayout.setRefreshing(false);

        // On the first load the adapter is created and its first group is expanded. Later loads
        // record the expanded indexes, reattach the adapter if it was detached, replace the data,
        // and re-expand the same indexes.
        if (sprintAdapter == null) {
            sprintAdapter = new AllWorkSpaceItemAdapter(getActivity(), this, groups);
            recyclerView.setAdapter(sprintAdapter);

            if (sprintAdapter.getGroups() != null && !sprintAdapter.getGroups().isEmpty()) {
                expandGroup(sprintAdapter.getGroups().get(0));
            }
        } else {
            final boolean[] expandedGroupIndexes = sprintAdapter.getExpandedGroupIndexes();
            if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(sprintAdapter);
            }
            sprintAdapter.updateData(groups);
            restoreExpandedGroups(expandedGroupIndexes);
        }

        // The listener is set again on every refresh, so it applies to the current adapter.
        sprintAdapter.setOnGroupClickListener(this::onGroupClick);
    }

    private boolean onGroupClick(int position) {
        // The "complete_button" group reloads the board. A "complete" group with no items loads
        // its tasks lazily. The method always returns true.
        final TaskSprintGroup sprintGroup = sprintAdapter.getGroupAt(position);
        if ("complete_button".equals(sprintAdapter.getGroupAt(position).getType())) {
            reloadBoard();
        } else if ("complete".equals(sprintGroup.getType())&& sprintGroup.getItemCount() == 0) {
            loadSprintTasks(position, sprintGroup.getSprint());
        }
        return true;
    }

    @Override
     public void onTaskUpdated(Task task) {
        // Task updates from the presenter only ever add cards here. handleTaskUpdate explains when
        // one is added.
        handleTaskUpdate(task);
    }

    @Override
     public void onFilterMethodsLoaded(List<TaskFilterMethod> methods) {
        // Each column gets the new filters, and then its header count is synced to the filtered
        // adapter.
        for (BoardColumn column : boardView.getColumns()) {
            final TaskAdapter2 adapter = (TaskAdapter2) column.getAdapter();
            adapter.setFilterMethods(methods);
            syncColumnTasks(adapter, (TaskFlowCard) column);
        }
    }

    @Override
     public void onDataEmpty() {
        if (boardView != null) {
            // With no data the whole board is cleared. The null check covers calls that arrive
            // before the view is bound.
            boardView.clearBoard();
        }
    }

    @Override
    public void onTaskDeltaReceived(TaskDelta delta) {
        // The delta is wrapped in the same UpdateTaskEvent type the bus delivers, so both reach
        // the presenter's onTaskUpdated.
        final UpdateTaskEvent updateTaskEvent = new UpdateTaskEvent(delta.get_id(), delta);
        presenter.onTaskUpdated(updateTaskEvent);
    }

    @Override
     public void onTaskClicked(Task task) {
        // Opens the detail screen for a task tapped in the sprint list.
        TaskDetailActivity.launch(getActivity(), task.get_id());
    }

    /**
     * Renders the floating card for board drags. bindDragItem fills it from the original card's
     * Task tag, sizeDragItem matches its size, and onDragStart and onDragEnd animate it.
     */
    private class TaskDragShadow extends DragItem {
        private Context context;

        public TaskDragShadow(Context context, int shadowLayout) {
            super(context, shadowLayout);
            this.context = context;
        }

        @Override
        public void bindDragItem(View originalView, View targetView) {
            final TextView textView = (TextView) targetView.findViewById(R.id.task_content);
            final ImageView avatarImageView = (ImageView) targetView.findViewById(R.id.avatar_img_view);
            final View priorityView = targetView.findViewById(R.id.task_priority);
            final CheckBox checkBox = targetView.findViewById(R.id.task_done_check_box);
            final FlowLayout tagsLayout = targetView.findViewById(R.id.task_tags_layout);
            final View taskDoneMask = targetView.findViewById(R.id.view_done_mask);

            Task task = (Task) originalView.getTag();
            if (task != null) {
                textView.setText(task.getContent());
                priorityView.setVisibility(task.isDone() ? View.INVISIBLE : View.VISIBLE);
                priorityView.setBackgroundColor(ContextCompat.getColor(context,
                        PriorityColorMapper.getPriorityColorRes(task.getTaskPriorityRenderInfo())));

                if (task.getExecutor() != null) {
                    avatarImageView.setVisibility(View.VISIBLE);
                    ImageUtils.loadAvatar(task.getExecutor().getAvatarUrl(), avatarImageView);
                } else {
                    avatarImageView.setVisibility(View.GONE);
                }

                // The checkbox's editable state comes from the same permission expert the
                // presenter uses for the task.
                TaskCardViews.setEditableState(checkBox, task, getPresenter(ScrumBoardFragment.this).getPermissionExpert(task));
                checkBox.setChecked(task.isDone());
                taskDoneMask.setVisibility(task.isDone() ? View.VISIBLE : View.GONE);
                textView.setTextColor(ContextCompat.getColor(context, task.isDone() ?
                        com.lanvaza.todo.R.color.tb_color_grey_64 : com.lanvaza.todo.R.color.tb_color_grey_22));

                TaskCardViews.fillTaskCard(context, tagsLayout, task, false, null);
            }

            CardView cardView = targetView.findViewById(R.id.task_card_view);
            CardView originalCardView = originalView.findViewById(R.id.task_card_view);

            // Raises the maximum elevation to 40, the value onDragEnd animates to, and starts from
            // the original card's elevation.
            cardView.setMaxCardElevation(40f);
            cardView.setCardElevation(originalCardView.getCardElevation());
        }

        @Override
        public void onDragStart(View view) {
            // Over 250 ms, the elevation eases down to 2 and the rotation from 5 to 0 degrees.
            // ObjectAnimator resolves "CardElevation" to setCardElevation.
            CardView cardView = view.findViewById(R.id.task_card_view);

            final ObjectAnimator elevationAnimator = ObjectAnimator.ofFloat(cardView, "CardElevation",
                    cardView.getCardElevation(), 2);
            elevationAnimator.setInterpolator(new DecelerateInterpolator());
            elevationAnimator.setDuration(250);
            elevationAnimator.start();

            // Animate the drag view's rotation.
            final ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(cardView, "rotation", 5, 0);
            rotateAnimator.setInterpolator(new DecelerateInterpolator());
            rotateAnimator.setDuration(250);
            rotateAnimator.start();
        }

        @Override
        public void sizeDragItem(View originalView, View targetView) {
            // Find the CardView insets.
            CardView targetCardView = targetView.findViewById(R.id.task_card_view);
            CardView originalCardView = originalView.findViewById(R.id.task_card_view);

            // The drag card is made as large as the original plus the difference in CardView
            // padding on each axis. For example, padding 16/16 against 8/8 on a 300 px card gives
            // 316 px.
            int widthDifference = targetCardView.getPaddingLeft() - originalCardView.getPaddingLeft()
                    + targetCardView.getPaddingRight() - originalCardView.getPaddingRight();
            int heightDifference = targetCardView.getPaddingTop() - originalCardView.getPaddingTop()
                    + targetCardView.getPaddingBottom() - originalCardView.getPaddingBottom();

            // Set the size of the drag view to be the size of the original view + the drag shadow insets.
            int actualWidth = originalView.getMeasuredWidth() + widthDifference;
            int actualHeight = originalView.getMeasuredHeight() + heightDifference;
            targetView.setLayoutParams(new FrameLayout.LayoutParams(actualWidth, actualHeight));

            // Measures with EXACTLY specs, so the drag view keeps the computed size instead of
            // wrapping its content.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(actualWidth, View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(actualHeight, View.MeasureSpec.EXACTLY);
            targetView.measure(widthSpec, heightSpec);
        }

        @Override
        public void onDragEnd(View view) {
            CardView cardView = view.findViewById(R.id.task_card_view);
            // Reverses onDragStart over 250 ms: elevation eases up to 40 and rotation goes from 0
            // to 5 degrees.
            final ObjectAnimator elevationAnimator = ObjectAnimator.ofFloat(cardView, "CardElevation",
                    cardView.getCardElevation(), 40f);
            elevationAnimator.setInterpolator(new DecelerateInterpolator());
            elevationAnimator.setDuration(250);
            elevationAnimator.start();

            final ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(cardView, "rotation", 0, 5);
            rotateAnimator.setInterpolator(new DecelerateInterpolator());
            rotateAnimator.setDuration(250);
            rotateAnimator.start();
        }
    }
}
