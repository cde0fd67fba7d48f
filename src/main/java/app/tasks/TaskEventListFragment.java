/*
 * Shows a swipe-to-refresh list of the user's tasks and events and lets the user open, change
 * status of, favorite, unfavorite or delete them. A presenter does the loading and the actions;
 * this view reacts through the callbacks it implements. Loading always starts through
 * setRefreshingState(true), which shows the spinner and calls onRefresh, and onFlagChanged ends it
 * by handing the items to the adapter. A RefreshEvent on the bus only sets a flag, and the reload
 * waits until the next onResume. Detail screens and the required-field screen report back through
 * onActivityResult, keyed by the request codes.
 */
package app.tasks;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.client.exceptions.HttpForbiddenException;
import com.lanvaza.exception.MissingFieldException;
import com.lanvaza.model.Event;
import com.lanvaza.model.Task;
import com.lanvaza.model.User;
import com.lanvaza.model.taskflow.TaskFlowStatus;
import com.lanvaza.permission.task.TaskAction;
import com.lanvaza.permission.task.TaskPermissionExpert;
import com.lanvaza.lanvaza.common.event.RefreshEvent;
import com.lanvaza.lanvaza.event.EventDetailActivity;
import com.lanvaza.lanvaza.task.TaskDetailActivity;
import com.lanvaza.lanvaza.task.field.RequiredFieldSupplementActivity;
import com.lanvaza.todo.R;
import com.lanvaza.util.widget.fragment.ViewCacheFragment;
import com.lanvaza.utils.ToastUtils;

import app.common.ActivityNavigator;
import app.common.Analytics;
import app.common.DialogUtils;
import app.common.AttentionListPresenter;
import app.core.EventLogic;
import app.rxbus.RxBus;
import app.taskstatus.TaskStatusDialogFragment;
import app.util.ThemeUtils;

import java.util.Date;

public class TaskEventListFragment extends ViewCacheFragment implements EventListView2,
        SwipeRefreshLayout.OnRefreshListener, MeDataAdapter.ItemListener {

    /**
     * Request codes that onActivityResult uses to tell which screen returned; both detail codes
     * lead to a reload.
     */
    private static final int TASK_DETAIL_REQUEST_CODE = 201;
    private static final int EVENT_DETAIL_REQUEST_CODE = 202;
    private static final int REQUIRED_FIELD_REQUEST_CODE = 2003;
    /**
     * Extra key under which the clicked task's or event's id is passed to its detail screen.
     */
    private static final String DATA_OBJ_ID = "data_obj_id";

    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;

    /**
     * Holds whichever long-press menu was built last, task or event, so its row click handlers can
     * dismiss it.
     */
    private MaterialDialog dialog;
    private MePresenter presenter;
    private MeDataAdapter adapter;
    /**
     * Becomes true on the first data delivery in onFlagChanged. It stops refreshIfNotLoaded from
     * reloading and lets a recreated view show the list at once.
     */
    private boolean loaded;
    //判断是否刷新列表
    private boolean pendingRefresh = false;

    /**
     * Bus subscriber that only marks the list as stale; onResume does the actual reload, so events
     * that arrive while paused cause at most one reload.
     */
    private void markPendingRefresh(RefreshEvent refreshEvent) throws Exception {
        pendingRefresh = true;

    }

    /**
     * Creates the fragment with an empty arguments bundle; nothing is read back from it.
     */
    public static TaskEventListFragment newInstance() {
        Bundle args = new Bundle();
        TaskEventListFragment fragment = new TaskEventListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The adapter is created once and kept across view recreation, then attached to the new
     * RecyclerView. It needs the presenter, so this must run after onCreate has built it.
     */
    private void initViews() {
        if (adapter == null) {
            adapter = new MeDataAdapter(getActivity(), presenter, null, this);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }


    @Override
    protected void onBindToolBarTitleView(View toolbarTitle) {

    }

    @Override
    protected View onCreateToolBarTitleView(ViewGroup parent) {
        return null;
    }

    @Override
    public boolean hasExtraToolBarPart() {
        return true;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The presenter is built before any view exists, so onRefresh's null check only matters
        // for calls that come before onCreate.
        presenter = new MePresenter(this);

        // Subscribes through the bus with this fragment as owner; each RefreshEvent only sets
        // pendingRefresh.
        RxBus.observeOwner(this, RefreshEvent.class)
                .subscribe(this::markPendingRefresh);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_me, container, false);
        refreshLayout = contentView.findViewById(R.id.refresh_layout);
        recyclerView = contentView.findViewById(R.id.rv_recycler_view);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        setUserVisibleHint(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(ThemeUtils.getAccentColor(getContext()));
        // Posted so the check runs on a later pass of the message queue, once the refresh layout
        // is in place. On a first creation loaded is false, so this starts the first load.
        refreshLayout.post(this::refreshIfNotLoaded);
        // When the view is rebuilt after data already arrived, the list is shown right away
        // instead of waiting for another delivery.
        if(loaded) recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the reload so a single RefreshEvent triggers only one
        // refresh.
        if(pendingRefresh) {
            pendingRefresh = false;
            setRefreshingState(true);
        }
    }

    private void refreshIfNotLoaded() {
        if(!loaded) {
            setRefreshingState(true);
        }
    }

    /**
     * Presenter's data delivery: it marks the fragment loaded, reveals the list if it was gone,
     * stops the spinner with false (which does not start a reload) and replaces the adapter's
     * items.
     */
    @Override
    public void onFlagChanged(MePresenter.MeBundle me) {
        loaded = true;
        if(recyclerView.getVisibility() == View.GONE) {
            recyclerView.setVisibility(View.VISIBLE);
        }
        setRefreshingState(false);
        adapter.setItems(me.items);
    }



    @Override
    public void initViews2() {
        // Before onCreateView the RecyclerView is null, so the scroll-to-top call is skipped.
        if(recyclerView != null)
            recyclerView.smoothScrollToPosition(0);
    }


    @Override
    public void onEventLongClick(Event event) {
        // Long-press on an event is passed to the presenter's permission check; the event menu
        // itself is built in onEventConfirm from the flag it receives.
        presenter.checkEventPermission(event);
    }


    /**
     * Opens the required-field screen for the task and target status, with the task's permission
     * expert and its project. The result returns here under REQUIRED_FIELD_REQUEST_CODE.
     */
    public void startRequiredFieldSupplement(TaskFlowStatus taskFlowStatus, Task task) {
        RequiredFieldSupplementActivity.startForResult(this, task, taskFlowStatus, null, null,
                presenter.getExpert(task), presenter.getExpert(task).getProject(),
                REQUIRED_FIELD_REQUEST_CODE);
    }

    private void updateTaskFlowStatus(Task task, TaskFlowStatus s) {
        this.presenter.changeTaskStatus(s, task);
    }

    @Override
    public void updateStatusError(TaskFlowStatus taskFlowStatus, Task task, Throwable e) {
        if (e instanceof HttpForbiddenException) {
            showStatusPermissionDialog(taskFlowStatus.getName());
        } else if (e instanceof MissingFieldException) {
            startRequiredFieldSupplement(taskFlowStatus, task);
        } else {
            super.showErrorMessage(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == EVENT_DETAIL_REQUEST_CODE) {
            onRefresh();
        } else if(requestCode == TASK_DETAIL_REQUEST_CODE){
            onRefresh();
        } else if (requestCode == REQUIRED_FIELD_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                TaskFlowStatus taskFlowStatus = (TaskFlowStatus) data.getSerializableExtra("taskFlowStatus");
                Task task = (Task) data.getSerializableExtra("task");
                presenter.changeTaskStatus(taskFlowStatus, task);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showStatusPermissionDialog(String name) {
        // The dialog is built only while the host activity is alive, because a builder on a dead
        // activity's context cannot be shown.
        if (AttentionListPresenter.isActivityAlive(getActivity())) {
            new MaterialDialog.Builder(getContext())
                    .title(R.string.text_task_event_list_fragment_f91)
                    .content(String.format(getString(R.string.label_task_event_list_fragment_7b0), name))
                    .canceledOnTouchOutside(false)
                    .positiveText(R.string.text_task_event_list_fragment_b24)
                    .onPositive(TaskEventListFragment::dismissDialog)
                    .show();
        }
    }

    /**
     * Static so it can be used as the positive-button callback by method reference; it only closes
     * the dialog.
     */
    private static void dismissDialog(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }

    /***
     * 显示任务操作菜单
     */
    @SuppressLint("InflateParams")
    public void showTaskActionMenu(Task task, BooleanFlag booleanFlag) {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_long_click_menu, null);
        if (task.isFavorite()) {
            dialogView.findViewById(R.id.tv_task_delete_permanently).setVisibility(View.VISIBLE);
        } else {
            dialogView.findViewById(R.id.tv_task_move_to_recycle_bin).setVisibility(View.VISIBLE);
        }
        dialogView.findViewById(R.id.tv_task_delete_item).setVisibility(booleanFlag.getFlag() ? View.VISIBLE : View.GONE);
        dialogView.findViewById(R.id.tv_task_move_to_recycle_bin).setOnClickListener(view -> moveTaskToRecycleBin(task, view));
        dialogView.findViewById(R.id.tv_task_delete_permanently).setOnClickListener(view -> deleteTaskPermanently(task, view));
        dialogView.findViewById(R.id.tv_task_delete_item).setOnClickListener(view -> showDeleteTaskConfirm(task, view));
        dialog = new MaterialDialog.Builder(getActivity())
                .customView(dialogView, false)
                .build();
        dialog.show();

    }


    @Override
    public void showTaskDetail(Task task) {

    }

    @Override
    public void onAssigneeSelected(User user) {

    }

    @Override
    public void onTaskClick(Task task) {
        // Logs an open-detail analytics event with the type, page and control properties, then
        // opens the task detail screen.
        Analytics.newEvent()
                .putResource(R.string.a_eprop_type, R.string.text_comment_presenter_51c)
                .putResource(R.string.a_eprop_page, R.string.text_task_event_list_fragment_44a)
                .putResource(R.string.a_eprop_control, R.string.a_control_recycler_item)
                .track(R.string.a_event_open_detail);
        Bundle args = new Bundle();
        args.putString(DATA_OBJ_ID, task.get_id());
        // Started for a result so the list reloads when the detail screen closes.
        ActivityNavigator.startFragmentForResultWithExtras(this, TaskDetailActivity.class, TASK_DETAIL_REQUEST_CODE, args);
    }


    /***
     * 修改任务状态
     */
    @Override
    public void onTaskStatusChanged(Task task) {
        Analytics.newEvent()
                .putResource(R.string.a_eprop_page, R.string.text_task_event_list_fragment_44a)
                .putResource(R.string.a_eprop_control, R.string.a_control_check_box)
                .track(R.string.a_event_complete_task);

        // A task with a flow status id gets a status picker, and the chosen status goes through
        // updateTaskFlowStatus. A task without one is updated directly with true.
        if (task.getTaskFlowStatusId() != null) {
            TaskStatusDialogFragment.newInstance(task)
                    .show(getFragmentManager(), "", s -> updateTaskFlowStatus(task, s));

        } else {
            presenter.updateTask(task.get_id(), true);
        }
    }


    @Override
    public void onTaskDeleted(Task task) {
        // Deletion, completion and event removal all reload the whole list through
        // setRefreshingState(true) instead of editing the adapter.
        setRefreshingState(true);
    }

    @Override
    public void onTaskCompleted(Task task) {
        setRefreshingState(true);
    }

    @Override
    public void onEventDeleted(Event event) {
    }

    @Override
    public void onEventRemoved(Event event) {
        setRefreshingState(true);
    }

    /***
     * 日程查看详情
     */
    @Override
    public void onEventClick(Event event) {
        Analytics.newEvent()
                .putResource(R.string.a_eprop_type, R.string.text_comment_presenter_4e5)
                .putResource(R.string.a_eprop_page, R.string.text_task_event_list_fragment_44a)
                .putResource(R.string.a_eprop_control, R.string.a_control_recycler_item)
                .track(R.string.a_event_open_detail);
        Bundle args = new Bundle();
        args.putString(DATA_OBJ_ID, event.get_id());
        // Only recurring events, whose recurrence array is non-null and non-empty, get dates:
        // getEventDate with true fills both "timeStamp" and "startDate", and with false the end
        // date.
        if (event.getRecurrence() != null && event.getRecurrence().length > 0) {
            Date date = EventLogic.getEventDate(event, true);
            args.putSerializable("timeStamp", date);
            args.putSerializable("startDate", date);
            args.putSerializable(" endDate", EventLogic.getEventDate(event, false));
        }
        // Returns under EVENT_DETAIL_REQUEST_CODE, which reloads the list.
        ActivityNavigator.startFragmentForResultWithExtras(this, EventDetailActivity.class, EVENT_DETAIL_REQUEST_CODE, args);
    }

    /***
     * 显示日程操作菜单
     */
    @SuppressLint("InflateParams")
    @Override
    public void onEventConfirm(Event event, BooleanFlag booleanFlag) {
        // Builds the same menu layout and row rules as showTaskActionMenu, but the rows call the
        // event actions. It replaces whatever dialog the field held.
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_long_click_menu, null);
        if (event.isFavorite()) {
            dialogView.findViewById(R.id.tv_task_delete_permanently).setVisibility(View.VISIBLE);
        } else {
            dialogView.findViewById(R.id.tv_task_move_to_recycle_bin).setVisibility(View.VISIBLE);
        }
        dialogView.findViewById(R.id.tv_task_delete_item).setVisibility(booleanFlag.getFlag() ? View.VISIBLE : View.GONE);
        dialogView.findViewById(R.id.tv_task_move_to_recycle_bin).setOnClickListener(view -> moveEventToRecycleBin(event, view));
        dialogView.findViewById(R.id.tv_task_delete_permanently).setOnClickListener(view -> deleteEventPermanently(event, view));
        dialogView.findViewById(R.id.tv_task_delete_item).setOnClickListener(view -> showDeleteEventConfirm(event, view));
        dialog = new MaterialDialog.Builder(getActivity())
                .customView(dialogView, false)
                .build();
        dialog.show();
    }

    /***
     * 任务长按
     */
    @Override
    public void onTaskLongClick(Task task) {
        TaskPermissionExpert taskPermissionExpert = presenter.getExpert(task);
        // With no permission expert for the task no menu is shown. Otherwise the delete row's
        // visibility follows the MOVE_TO_RECYCLE_BIN permission.
        if (taskPermissionExpert != null) {
            EventListView2.BooleanFlag booleanFlag = new EventListView2.BooleanFlag();
            booleanFlag.setFlag(taskPermissionExpert.hasPermission(TaskAction.MOVE_TO_RECYCLE_BIN));
            showTaskActionMenu(task, booleanFlag);
        }
    }


    @Override
    public void showLoading() {
        // Stops the spinner with false, so no reload starts, and shows a fixed toast.
        setRefreshingState(false);
        ToastUtils.showToastRes(R.string.toast_task_event_list_fragment_f64);
    }

    private void moveTaskToRecycleBin(Task task, View view) {
        // Asks the presenter to favorite the task, then closes the menu that held this row.
        presenter.favoriteTask(task);
        dialog.dismiss();
    }

    private void deleteTaskPermanently(Task task, View view) {
        // Asks the presenter to unfavorite the task, then closes the menu.
        presenter.unfavoriteTask(task);
        dialog.dismiss();
    }

    /***
     * 删除任务
     */
    private void showDeleteTaskConfirm(Task task, View view) {
        // The action menu closes at once while the confirm dialog stays up; the task is deleted
        // only if the user confirms.
        DialogUtils.showConfirmDialog(getActivity(), getString(R.string.label_task_event_list_fragment_1046), (result) -> deleteTask(task, result));
        dialog.dismiss();
    }


    private void deleteTask(Task task, boolean result) {
        if (result) {
            presenter.deleteTask(task);
        }
    }


    /**
     * Same pattern as the task rows: favorite or unfavorite the event, then close the shared menu.
     */
    private void moveEventToRecycleBin(Event event, View view) {
        presenter.favoriteEvent(event);
        dialog.dismiss();
    }

    private void deleteEventPermanently(Event event, View view) {
        presenter.unfavoriteEvent(event);
        dialog.dismiss();
    }

    /***
     * 删除日程
     */
    private void showDeleteEventConfirm(Event event, View view) {
        // Deletion waits for the confirm callback; a false result does nothing.
        DialogUtils.showConfirmDialog(getActivity(), getString(R.string.label_task_event_list_fragment_1046), (result) -> deleteEvent(event, result));
        dialog.dismiss();
    }

    private void deleteEvent(Event event, boolean result) {
        if (result) {
            presenter.deleteEvent(event);
        }
    }

    /***
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Without a presenter there is nothing to load. Otherwise loadMe(true) reloads, and the
        // result comes back through onFlagChanged.
        if (presenter == null) return;
        presenter.loadMe(true);
    }

    /***
     * 设置刷新动画
     * @param isRefreshing
     */
    public void setRefreshingState(boolean isRefreshing) {
        SwipeRefreshLayout refreshLayout = this.refreshLayout;
        if (refreshLayout == null) return;
        refreshLayout.setRefreshing(isRefreshing);
        if(isRefreshing)
            onRefresh();
    }

    @Override
    public void onPrompt(int errorResId) {
        // Ends the refresh without reloading and shows the string resource the presenter passed.
        setRefreshingState(false);
        ToastUtils.showToastRes(errorResId);
    }

}
