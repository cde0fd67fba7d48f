/*
 * Shows a refreshable list of recent tasks and events and turns taps, long presses and done
 * toggles into RecentPresenter calls or detail screens. Reloads started in code go through
 * setRefreshing(true), which shows the spinner and calls onRefresh. A swipe and returns from
 * detail screens call onRefresh directly. Results arrive through onLoadResult or onLoadError,
 * which hide the spinner again. Bus events only set a flag that onResume turns into a reload. The
 * task and event long-press menus share one dialog field, so each click handler can close
 * whichever menu is open.
 */
package com.lanvaza.lanvaza.me;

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

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.client.exceptions.HttpForbiddenException;
import com.lanvaza.exception.MissingFieldException;
import com.lanvaza.logic.EventLogic;
import com.lanvaza.model.Event;
import com.lanvaza.model.Task;
import com.lanvaza.model.User;
import com.lanvaza.model.taskflow.TaskFlowStatus;
import com.lanvaza.permission.task.TaskAction;
import com.lanvaza.permission.task.TaskPermissionExpert;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.event.PostEvent;
import com.lanvaza.lanvaza.event.EventDetailActivity;
import com.lanvaza.lanvaza.task.TaskDetailActivity;
import com.lanvaza.lanvaza.task.taskflow.TaskFlowStatusDialog;
import com.lanvaza.lanvaza.task.field.RequiredFieldSupplementActivity;
import app.common.ActivityNavigator;
import app.common.DialogUtils;
import com.lanvaza.lanvaza.util.EventTracker;
import app.util.ThemeUtils;
import com.lanvaza.util.event.EventBus;
import com.lanvaza.util.widget.fragment.HostFragment;
import com.lanvaza.utils.ToastUtils;

import java.util.Date;

public class RecentFragment extends HostFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        RecentAdapter.RecentAdapterCallback,
        RecentContract {

    private static final String TAG = RecentFragment.class.getSimpleName();

    /**
     * These codes must stay distinct, because onActivityResult chooses its branch by request code
     * alone.
     */
    private static final int REQUEST_CODE_TASK_DETAIL = 201;
    private static final int REQUEST_CODE_EVENT_DETAIL = 202;
    private static final int REQUEST_TASK_FIELD_REQUIRED = 2003;

    @BindView(R.id.me_recyclerView)
    RecyclerView meRecyclerView;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private RecentPresenter presenter;
    private RecentAdapter adapter;
    private MaterialDialog dialog;
    /**
     * Set by any PostEvent on the bus and cleared in onResume, so a change made elsewhere reloads
     * the list once, when this screen resumes.
     */
    private boolean shouldRefreshOnResume = false;
    /**
     * Set on the first successful load and kept on the fragment rather than the view, so a
     * recreated view shows the list at once and skips the first reload.
     */
    private boolean dataLoaded;

    public static RecentFragment newInstance() {
        Bundle args = new Bundle();
        RecentFragment fragment = new RecentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Created before any view exists, so setupRecyclerView can hand it to the adapter.
        presenter = new RecentPresenter(this);
        EventBus.observe(this, PostEvent.class).subscribe(event -> onRefreshEvent(event));
    }

    private void onRefreshEvent(PostEvent event) throws Exception {
        shouldRefreshOnResume = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        ButterKnifeBind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
        setUserVisibleHint(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(ThemeUtils.getRefreshColors(getContext()));
        // Posted to the layout's queue, so it runs after onViewCreated returns. It starts a load
        // only when nothing has been loaded yet, so a rebuilt view does not reload.
        refreshLayout.post(this::refreshIfNotLoaded);
        // onLoadResult is what switches the list from GONE to visible. On a rebuilt view with data
        // already loaded that call does not come, so the list is shown here.
        if (dataLoaded) {
            meRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void refreshIfNotLoaded() {
        if (!dataLoaded) {
            // setRefreshing(true) shows the spinner and also starts the load through onRefresh.
            setRefreshing(true);
        }
    }

    /**
     * Chooses a reaction by error type. A forbidden response shows why the status can't change, a
     * missing-field error opens the screen for the required fields of the target status, and any
     * other error goes to the base error message.
     */
    @Override
    public void onTaskFlowStatusError(TaskFlowStatus taskFlowStatus, Task task, Throwable error) {
        if (error instanceof HttpForbiddenException) {
            showLowPermissionDialog(taskFlowStatus.getName());
        } else if (error instanceof MissingFieldException) {
            requestRequiredFields(taskFlowStatus, task);
        } else {
            super.showErrorMessage(error);
        }
    }

    /**
     * The supplement screen gets the task, the target status, its permission expert and that
     * expert's project. Its result returns in onActivityResult under REQUEST_TASK_FIELD_REQUIRED,
     * where the status change is sent again.
     */
    public void requestRequiredFields(TaskFlowStatus status, Task task) {
        RequiredFieldSupplementActivity.startForResult(this, task, status, null, null,
                presenter.getTaskPermissionExpert(task), presenter.getTaskPermissionExpert(task).getProject(),
                REQUEST_TASK_FIELD_REQUIRED);
    }

    private void showLowPermissionDialog(String statusName) {
        // Auto-dismiss is off, so the positive button closes the dialog itself through
        // dismissDialog. The status name fills the placeholder in can_not_change_status.
        new MaterialDialog.Builder(getContext())
                .title(R.string.low_permission)
                .content(String.format(getString(R.string.can_not_change_status), statusName))
                .autoDismiss(false)
                .positiveText(R.string.got_it)
                .onPositive((dialog, which) -> dismissDialog(dialog, which))
                .show();
    }

    private static void dismissDialog(MaterialDialog dialog, DialogAction action) {
        dialog.dismiss();
    }

    private void setupRecyclerView() {
        // The adapter is made only once per fragment, so a rebuilt view reuses it along with the
        // items it already holds.
        if (adapter == null) {
            adapter = new RecentAdapter(getActivity(), presenter, null, this);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        meRecyclerView.setLayoutManager(layoutManager);
        meRecyclerView.setHasFixedSize(true);
        meRecyclerView.setAdapter(adapter);
        meRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the reload, so one bus event leads to one reload even if
        // onResume runs again.
        if (shouldRefreshOnResume) {
            shouldRefreshOnResume = false;
            setRefreshing(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from a task or event detail reloads whatever the result code, so cancelled
        // visits reload too. The required-field screen counts only with RESULT_OK. It returns the
        // chosen status and the updated task as the serializable extras taskFlowStatus and task,
        // and the status update is retried with them.
        if (requestCode == REQUEST_CODE_EVENT_DETAIL) {
            onRefresh();
        } else if (requestCode == REQUEST_CODE_TASK_DETAIL) {
            onRefresh();
        } else if (requestCode == REQUEST_TASK_FIELD_REQUIRED && resultCode == Activity.RESULT_OK) {
            TaskFlowStatus taskFlowStatus = (TaskFlowStatus) data.getSerializableExtra("taskFlowStatus");
            Task task = (Task) data.getSerializableExtra("task");
            presenter.updateTaskFlowStatus(taskFlowStatus, task);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A single changed item is not patched into the adapter. This callback and onEventRefresh and
     * onTaskUpdated each trigger a full reload.
     */
    @Override
    public void onTaskRefresh(Task updateTask) {
        setRefreshing(true);
    }

    @Override
    public void onEventRefresh(Event updatedEvent) {
        setRefreshing(true);
    }

    /**
     * Replaces the adapter items as a whole rather than merging. Setting dataLoaded here is what
     * stops refreshIfNotLoaded from loading again when the view is recreated.
     */
    @Override
    public void onLoadResult(RecentPresenter.LoadResult loadResult) {
        dataLoaded = true;
        if (meRecyclerView.getVisibility() == View.GONE) {
            meRecyclerView.setVisibility(View.VISIBLE);
        }
        setRefreshing(false);
        adapter.setItems(loadResult.items);
    }

    /**
     * Stops the spinner and shows a toast but leaves dataLoaded unchanged, so after a failed first
     * load the next view creation tries again.
     */
    @Override
    public void onLoadError() {
        setRefreshing(false);
        ToastUtils.showToast(R.string.load_failed);
    }

    @Override
    public void showErrorResId(int resId) {
        setRefreshing(false);
        ToastUtils.showToast(resId);
    }

    @Override
    public void onTaskUpdated(Task updatedTask) {
        setRefreshing(true);
    }

    /**
     * Only one of the favorite and unfavorite rows is made visible here, matching the event's
     * current state. The archive row shows only when actionPermissions allows it. The built dialog
     * is kept in the shared dialog field so each row handler can dismiss it.
     */
    @Override
    public void showEventMenu(final Event event, ActionPermissions actionPermissions) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_long_click_menu, null);
        if (event.isFavorite()) {
            contentView.findViewById(R.id.un_favorite_layout).setVisibility(View.VISIBLE);
        } else {
            contentView.findViewById(R.id.favorite_layout).setVisibility(View.VISIBLE);
        }
        contentView.findViewById(R.id.archive_layout).setVisibility(actionPermissions.isArchivable() ? View.VISIBLE : View.GONE);
        contentView.findViewById(R.id.favorite_layout).setOnClickListener((view) -> onFavoriteClick(event, view));
        contentView.findViewById(R.id.un_favorite_layout).setOnClickListener((view) -> onUnfavoriteClick(event, view));
        contentView.findViewById(R.id.archive_layout).setOnClickListener((view) -> showEventMenuClick(event, view));

        dialog = new MaterialDialog.Builder(getActivity())
                .customView(contentView, false)
                .build();
        dialog.show();
    }

    private void onFavoriteClick(Event event, View view) {
        presenter.favoriteEvent(event);
        dialog.dismiss();
    }

    private void onUnfavoriteClick(Event event, View view) {
        presenter.unfavoriteEvent(event);
        dialog.dismiss();
    }

    /**
     * The menu closes right after the confirm dialog opens. The event is archived only if the user
     * confirms.
     */
    private void showEventMenuClick(Event event, View view) {
        DialogUtils.showConfirmDialog(getActivity(), getString(R.string.move_to_recycle_bin_dialog_content),
                confirm -> archiveEventIfConfirmed(event, confirm));
        dialog.dismiss();
    }

    private void archiveEventIfConfirmed(Event event, boolean confirm) {
        if (confirm) {
            presenter.archiveEvent(event);
        }
    }

    /**
     * Uses the same layout and rules as showEventMenu, applied to a task. The archive permission
     * comes from onTaskLongClick.
     */
    public void showTaskMenu(final Task task, ActionPermissions actionPermissions) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_long_click_menu, null);
        if (task.isFavorite()) {
            contentView.findViewById(R.id.un_favorite_layout).setVisibility(View.VISIBLE);
        } else {
            contentView.findViewById(R.id.favorite_layout).setVisibility(View.VISIBLE);
        }
        contentView.findViewById(R.id.archive_layout).setVisibility(actionPermissions.isArchivable() ? View.VISIBLE : View.GONE);
        contentView.findViewById(R.id.favorite_layout).setOnClickListener((view) -> onTaskFavoriteClick(task, view));
        contentView.findViewById(R.id.un_favorite_layout).setOnClickListener((view) -> onTaskUnfavoriteClick(task, view));
        contentView.findViewById(R.id.archive_layout).setOnClickListener((view) -> onTaskArchiveClick(task, view));

        dialog = new MaterialDialog.Builder(getActivity())
                .customView(contentView, false)
                .build();
        dialog.show();
    }

    private void onTaskFavoriteClick(Task task, View view) {
        presenter.favoriteTask(task);
        dialog.dismiss();
    }

    private void onTaskUnfavoriteClick(Task task, View view) {
        presenter.unfavoriteTask(task);
        dialog.dismiss();
    }

    private void onTaskArchiveClick(Task task, View view) {
        DialogUtils.showConfirmDialog(getActivity(), getString(R.string.move_to_recycle_bin_dialog_content),
                confirm -> archiveTaskIfConfirmed(task, confirm));
        dialog.dismiss();
    }

    private void archiveTaskIfConfirmed(Task task, boolean confirm) {
        if (confirm) {
            presenter.archiveTask(task);
        }
    }

    @Override
    public void onRefresh() {
        // Called directly by swipe-to-refresh and onActivityResult. Returns without loading while
        // the presenter is not yet created.
        if (presenter == null) {
            return;
        }
        presenter.refresh(true);
    }

    /**
     * Only true starts a load. false just hides the spinner, which is how onLoadResult and the
     * error callbacks end a refresh without looping. Does nothing while the view is unbound.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.setRefreshing(refreshing);
        if (refreshing) {
            onRefresh();
        }
    }

    @Override
    public void onUserLoaded(User user) {
    }

    @Override
    public void onTaskReady(Task task) {
    }

    @Override
    public void onEventReady(Event event) {
    }

    @Override
    protected View onCreateToolBarTitleView(ViewGroup toolbarLayout) {
        return null;
    }

    @Override
    protected void onBindToolBarTitleView(View toolbarTitleView) {
    }

    @Override
    public boolean hasExtraToolBarPart() {
        return true;
    }

    /**
     * Passes only the task id as data_obj_id and starts the detail screen for a result, so
     * returning reloads the list.
     */
    @Override
    public void onTaskClick(Task task) {
        EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_task)
                .putProperty(R.string.a_eprop_page, R.string.a_page_me)
                .putProperty(R.string.a_eprop_control, R.string.a_control_recycler_item)
                .track(R.string.a_event_open_detail);
        Bundle bundle = new Bundle();
        bundle.putString("data_obj_id", task.get_id());
        ActivityNavigator.navigateForResult(this, TaskDetailActivity.class, REQUEST_CODE_TASK_DETAIL, bundle);
    }

    @Override
    public void onEventLongClick(Event event) {
        presenter.onEventLongClick(event);
    }

    @Override
    public void onTaskLongClick(Task task) {
        // With no permission expert for this task no menu opens. Otherwise the archive row follows
        // the MOVE_TO_RECYCLE_BIN permission.
        TaskPermissionExpert expert = presenter.getTaskPermissionExpert(task);
        if (expert != null) {
            ActionPermissions actionPermissions = new ActionPermissions();
            actionPermissions.setArchivable(expert.hasPermission(TaskAction.MOVE_TO_RECYCLE_BIN));
            showTaskMenu(task, actionPermissions);
        }
    }

    @Override
    public void onEventClick(Event event) {
        EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_event)
                .putProperty(R.string.a_eprop_page, R.string.a_page_me)
                .putProperty(R.string.a_eprop_control, R.string.a_control_recycler_item)
                .track(R.string.a_event_open_detail);
        Bundle bundle = new Bundle();
        bundle.putString("data_obj_id", event.get_id());
        // Recurring events, those with a non-empty recurrence, also pass the occurrence's dates
        // from EventLogic. timeStamp and startDate both get the start date.
        if (event.getRecurrence() != null && event.getRecurrence().length > 0) {
            Date startDate = EventLogic.getEventDate(event, true);
            bundle.putSerializable("timeStamp", startDate);
            bundle.putSerializable("startDate", startDate);
            bundle.putSerializable(" endDate", EventLogic.getEventDate(event, false));
        }
        ActivityNavigator.navigateForResult(this, EventDetailActivity.class, REQUEST_CODE_EVENT_DETAIL, bundle);
    }

    @Override
    public void onTaskDoneChanged(Task task) {
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_me)
                .putProperty(R.string.a_eprop_control, R.string.a_control_check_box)
                .track(R.string.a_event_complete_task);
        // A task with a task flow status id gets a status picker instead of a plain tick. The
        // chosen status goes to the presenter, and other tasks are marked done by id.
        if (task.getTaskFlowStatusId() != null) {
            TaskFlowStatusDialog.newInstance(task).show(getFragmentManager(), "", (status) -> updateTaskFlowStatus(task, status));
        } else {
            presenter.setTaskDone(task.get_id(), true);
        }
    }

    private void updateTaskFlowStatus(Task task, TaskFlowStatus status) {
        presenter.updateTaskFlowStatus(status, task);
    }

    @Override
    public void scrollToTop() {
        // The view may already be unbound, so the null check avoids scrolling a missing list.
        if (meRecyclerView != null) {
            meRecyclerView.smoothScrollToPosition(0);
        }
    }
}
