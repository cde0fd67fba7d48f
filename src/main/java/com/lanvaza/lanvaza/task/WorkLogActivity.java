/*
 * Screen for viewing and editing a task's time entries, opened for a result with the task,
 * project, summary and flags passed as intent extras. onCreate reads those extras, then builds the
 * presenter and permission helper and starts a project load. onResult later applies priority
 * privileges, starts the presenter and rebuilds the menu. Presenter callbacks feed the adapter and
 * keep the local summary's used time in step with added and deleted entries. The back, home,
 * refresh and done-with-no-change paths all return that summary with RESULT_OK through
 * finishWithSummary.
 */
package com.lanvaza.lanvaza.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.model.Project;
import com.lanvaza.model.Task;
import com.lanvaza.model.WorkLog;
import com.lanvaza.model.WorkLogSummary;
import com.lanvaza.model.permission.CustomTaskPermission;
import com.lanvaza.permission.task.TaskAction;
import com.lanvaza.permission.task.TaskPermissionExpert;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.widget.EndlessScrollListener;
import com.lanvaza.todo.R;
import com.lanvaza.utils.DateKt;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.ToastUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import app.common.Analytics;

import app.util.PickerDialogUtils;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class WorkLogActivity extends BaseActivity implements WorkLogView,
        WorkLogAdapter.WorkLogListener, ResultCallback {
    private static final String TAG = "WorkLogActivity";

    /**
     * Created in onCreate for the task's id. It stays null if onCreate finished early, which is
     * why onDestroy checks it.
     */
    private WorkLogPresenter wp;
    /**
     * Built from the presenter's token, then given the task and project. Its priority privileges
     * arrive later in onResult.
     */
    private TaskPermissionExpert taskPermissionExpert;

    private WorkLogAdapter adapter;
    /**
     * Summary shown by the adapter and handed back to the caller. Used time is adjusted locally as
     * entries load or are deleted.
     */
    private WorkLogSummary workLogSummary;
    private Task task;

    private boolean hasEditPermission;
    /**
     * When true, a zero or unparseable time greys the done icon and blocks submission.
     */
    private boolean isRequired;

    Toolbar toolbar;

    RecyclerView recyclerView;
    @Nullable
    MenuItem updateMenuItem;
    /**
     * When true, a changed total is stored locally and returned to the caller instead of being
     * sent through the presenter.
     */
    private boolean addTask;

    /**
     * Does not put "isAddTask", so onCreate reads false for it. The extra keys here must match the
     * ones onCreate reads.
     */
    public static void startFromActivity(@NonNull Activity activity, @NonNull Task task, @NonNull Project project,
                                         boolean isRequired, boolean hasEditPermission, int requestCode) {
        Intent intent = new Intent(activity, WorkLogActivity.class);
        intent.putExtra("task", (Serializable) task);
        // Sent separately from the task; onCreate substitutes an empty WorkLogSummary when this is
        // null.
        intent.putExtra("workLogSummary", task.getWorkLogSummary());
        intent.putExtra("project", project);
        intent.putExtra("is_required", isRequired);
        intent.putExtra("has_edit_permission", hasEditPermission);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same extras as startFromActivity plus "isAddTask", and the result goes to the fragment
     * rather than its activity.
     */
    public static void startFromFragment(@NonNull Fragment fragment, @NonNull Task task, @NonNull Project project,
                                         int requestCode, boolean isAddTask, boolean isRequired, boolean hasEditPermission) {
        Intent intent = new Intent(fragment.getActivity(), WorkLogActivity.class);
        intent.putExtra("task", (Serializable) task);
        intent.putExtra("workLogSummary", task.getWorkLogSummary());
        intent.putExtra("project", project);
        intent.putExtra("is_required", isRequired);
        intent.putExtra("isAddTask", isAddTask);
        intent.putExtra("has_edit_permission", hasEditPermission);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void showSummaryError(Throwable e) {
        ToastUtils.showToastRes(R.string.update_worklogs_summary_error);
    }

    @Override
    public void showWorkLogError(Throwable e) {
        ToastUtils.showToastRes(R.string.get_worklogs_error);
    }

    /**
     * Subtracts the deleted entry's value before removing its row by id, so the returned summary
     * stays consistent: used 120 minus a 30-minute entry leaves 90.
     */
    @Override
    public void showWorkLogDeleted(final WorkLog workLog) {
        if (workLog != null) {
            workLogSummary.setUsedTime(workLogSummary.getUsedTime() - workLog.getValue());
            adapter.removeWorkLog(workLog.get_id());
        }
    }

    @Override
    public void showTotalTime(int time) {
        if (workLogSummary != null) {
            workLogSummary.setTotalTime(time);
        }
    }

    /**
     * Adds each loaded entry's value to used time: used 90 plus a 45-minute entry gives 135.
     */
    @Override
    public void onWorkLogLoaded(final WorkLog workLog) {
        if (workLog != null && workLogSummary != null) {
            workLogSummary.setUsedTime(workLogSummary.getUsedTime() + workLog.getValue());
        }
    }

    /**
     * Closes the screen with the current summary as the result.
     */
    @Override
    public void refreshView() {
        finishWithSummary(workLogSummary);
    }

    @Override
    public void showWorkLogs(List<WorkLog> workLogs) {
        if (workLogs != null) {
            adapter.addWorkLogs(workLogs);
        }
    }

    /**
     * Time is typed in hours and converted to whole minutes: "1.5" gives 90, while "0.01" gives
     * 0.6, which truncates to 0 and greys the icon when a value is required. Unparseable or null
     * text also greys it when required, because Float.parseFloat throws in both cases.
     */
    @Override
    public void onTimeChanged(String time) {
        if (updateMenuItem != null) {
            try {
                int hour = (int) (Float.parseFloat(time) * 60.0F);
                updateMenuItem.setIcon(isRequired && hour == 0 ? R.drawable.ic_done_gray
                        : R.drawable.ic_done_active);
            } catch (NumberFormatException | NullPointerException e) {
                LogUtils.debug(TAG, "wrong number input");
                updateMenuItem.setIcon(isRequired ? R.drawable.ic_done_gray
                        : R.drawable.ic_done_active);
            }
        }
    }

    /**
     * Reads workLogSummary, taskPermissionExpert, addTask and hasEditPermission, so those fields
     * must be set by onCreate before this runs.
     */
    @Override
    public void initView() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.work_log_title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(com.lanvaza.account.R.drawable.ic_back);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int pageCount, int totalItemsCount, RecyclerView view) {
                // Each time the list scrolls near its end, the presenter is asked for the next
                // page by page count.
                wp.loadPage(pageCount);
            }
        });
        adapter = new WorkLogAdapter(this, workLogSummary,
                taskPermissionExpert, addTask, hasEditPermission, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResult(final Object o) {
        // Expects a CustomTaskPermission; any other object fails this cast.
        taskPermissionExpert.setPriorityPrivilegesBean(((CustomTaskPermission) o).getPriorityPrivileges());
        // Started only after priority privileges are set, so permission checks made during loading
        // see them.
        wp.start();
        // Re-runs onCreateOptionsMenu so the UPDATE_WORK_LOG check uses the newly applied
        // privileges.
        invalidateOptionsMenu();
    }

    @Override
    public void onBackPressed() {
        finishWithSummary(workLogSummary);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_log);
        toolbar = findViewById(com.google.android.gms.R.id.toolbar);
        recyclerView = findViewById(R.id.project_detail_worklog_list);
        // All extras are read before the null check, so the flags keep their defaults of false
        // when absent.
        task = (Task) getIntent().getSerializableExtra("task");
        Project project = (Project) getIntent().getSerializableExtra("project");
        addTask = getIntent().getBooleanExtra("isAddTask", false);
        isRequired = getIntent().getBooleanExtra("is_required", false);
        hasEditPermission = getIntent().getBooleanExtra("has_edit_permission", false);
        // Without a task or project the screen closes with no result, and wp stays null.
        if (task == null || project == null) {
            finish();
            return;
        }
        workLogSummary = (WorkLogSummary) getIntent().getSerializableExtra("workLogSummary");
        if (workLogSummary == null) {
            workLogSummary = new WorkLogSummary();
        }
        wp = new WorkLogPresenter(this, task.get_id());
        taskPermissionExpert = new TaskPermissionExpert(wp.getToken());
        taskPermissionExpert.setTask(task);
        taskPermissionExpert.setProject(project);
        // The project is loaded by id; onResult expects the permission object this produces.
        ProjectLoadPresenter projectLoadPresenter = new ProjectLoadPresenter(this);
        projectLoadPresenter.load(project.get_id());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The done item appears with the passed edit flag or the UPDATE_WORK_LOG permission;
        // otherwise updateMenuItem stays null.
        if (hasEditPermission || taskPermissionExpert.hasPermission(TaskAction.UPDATE_WORK_LOG)) {
            getMenuInflater().inflate(R.menu.fragment_updata_done, menu);
            updateMenuItem = menu.findItem(R.id.updata_done_update);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        if (wp != null) {
            wp.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void onItemLongClick(int position) {
        final WorkLog workLog = adapter.getWorkLog(position);
        // Delete is offered only for entries whose executor id equals the presenter's token.
        if (workLog != null && wp.getToken().equals(workLog.get_executorId())) {
            new MaterialDialog.Builder(this)
                    .items(getString(R.string.action_delete))
                    .itemsColorRes(R.color.tb_color_grey_50)
                    .itemsCallback((dialog, view, which, text) -> showWorkLogOptions(workLog, dialog, view, which, text))
                    .show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finishWithSummary(workLogSummary);
                break;
            // Reads both inputs from the summary row, validates them, and then picks one of four
            // actions based on which values changed.
            case R.id.updata_done_update:
                if (recyclerView != null && recyclerView.getLayoutManager() != null) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // The input fields live in the adapter's first row. If that row is scrolled
                    // off-screen, firstRow is null and the tap does nothing.
                    View firstRow = layoutManager.findViewByPosition(0);
                    if (firstRow != null) {
                        // The adapter's summary row: its planned hours field (edit_time) and the
                        // field for the hours spent (edit_note).
                        EditText totalTimeText = firstRow.findViewById(R.id.edit_time);
                        Integer totalTime = null;
                        if (totalTimeText != null) {
                            String totalTimeInput = totalTimeText.getText().toString();
                            try {
                                // Hours to minutes: "2" gives 120. Unparseable text leaves
                                // totalTime null.
                                totalTime = (int) (Float.parseFloat(totalTimeInput) * 60.0F);
                            } catch (NumberFormatException | NullPointerException e) {
                                LogUtils.debug(TAG, "wrong number input");
                            }
                        }

                        // 必填worklog但是输入为空或0，则不提交任何数据
                        if ((totalTime == null || totalTime == 0) && isRequired) {
                            ToastUtils.showToastRes(R.string.worklog_value_error);
                            // This break leaves the switch, so nothing is sent, but
                            // super.onOptionsItemSelected still runs.
                            break;
                        }
                        EditText workTimeText = firstRow.findViewById(R.id.edit_note);
                        Integer addUsedTime = null;
                        if (totalTimeText != null) {
                            String workTimeInput = workTimeText.getText().toString();
                            try {
                                // Same hours-to-minutes conversion for time spent: "0.5" gives 30.
                                addUsedTime = (int) (Float.parseFloat(workTimeInput) * 60.0F);
                            } catch (NumberFormatException | NullPointerException e) {
                                LogUtils.debug(TAG, "wrong number input");
                            }
                        }
                        // The total counts as changed only if it differs from the stored one. With
                        // a stored total of 120 and input "2", the parsed value is 120, so there
                        // is no update.
                        boolean canUpdateSummary = totalTime != null && (workLogSummary == null
                                || (totalTime != workLogSummary.getTotalTime()));
                        // Only a positive amount is logged; "0" or a negative value adds nothing.
                        boolean canAddWorkLog = addUsedTime != null && addUsedTime > 0;
                        if (canUpdateSummary && canAddWorkLog) {
                            // Both values changed, so one presenter call updates the total and
                            // adds the entry for the adapter's chosen date.
                            wp.loadSummaryAndWorkLogs(totalTime, addUsedTime, adapter.getDate());
                        } else if (canUpdateSummary) {
                            Analytics.newEvent()
                                    .putResource(R.string.a_eprop_page, R.string.a_page_timesheet)
                                    .putResource(R.string.a_eprop_type, getAncestorCount() != 0 ? R.string.a_ptype_subtask : R.string.a_ptype_task)
                                    .put(R.string.a_eprop_series, getAncestorCount() + "")
                                    .putResource(R.string.a_eprop_method, R.string.a_method_button)
                                    .track(R.string.a_event_worklog_total_time_edit);
                            // For a task being added, the total is not sent to the presenter; it
                            // only rides back in the result.
                            if (addTask) {
                                workLogSummary.setTotalTime(totalTime);
                                finishWithSummary(workLogSummary);
                            } else {
                                wp.loadSummary(totalTime);
                            }
                        } else if (canAddWorkLog) {
                            Analytics.newEvent()
                                    .putResource(R.string.a_eprop_page, R.string.a_page_timesheet)
                                    .putResource(R.string.a_eprop_type, getAncestorCount() != 0 ? R.string.a_ptype_subtask : R.string.a_ptype_task)
                                    .put(R.string.a_eprop_series, getAncestorCount() + "")
                                    .putResource(R.string.a_eprop_method, R.string.a_method_button)
                                    .putResource(R.string.a_eprop_category, DateKt.isToday(adapter.getDate()) ? R.string.a_category_today : R.string.a_category_custom)
                                    .track(R.string.a_event_worklog_value_add);
                            // Adds the entry for the adapter's chosen date; the analytics category
                            // records whether that date is today.
                            wp.reloadWorkLogs(addUsedTime, adapter.getDate());
                        } else {
                            // Nothing changed, so the screen closes with the summary unmodified.
                            finishWithSummary(workLogSummary);
                        }
                    }
                }
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Applies the same icon rule as onTimeChanged, using the adapter's current time value,
     * whenever the menu is rebuilt, for example after invalidateOptionsMenu.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (updateMenuItem != null) {
            try {
                int hour = (int) (Float.parseFloat(adapter.getTimeValue()) * 60.0F);
                updateMenuItem.setIcon(isRequired && hour == 0 ? R.drawable.ic_done_gray
                        : R.drawable.ic_done_active);
            } catch (NumberFormatException | NullPointerException e) {
                LogUtils.debug(TAG, "wrong number input");
                updateMenuItem.setIcon(isRequired ? R.drawable.ic_done_gray
                        : R.drawable.ic_done_active);
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * The dialog offers only a delete item, so any selection deletes; which, text and the views
     * are not read.
     */
    private void showWorkLogOptions(final WorkLog workLog, final MaterialDialog materialDialog, final View itemView,
                                    final int which, final CharSequence text) {
        Analytics.newEvent()
                .putResource(R.string.a_eprop_page, R.string.a_page_timesheet)
                .putResource(R.string.a_eprop_type, getAncestorCount() == 0 ? R.string.a_ptype_task : R.string.a_ptype_subtask)
                .put(R.string.a_eprop_series, getAncestorCount() + "")
                .putResource(R.string.a_eprop_control, R.string.a_control_alert)
                .putResource(R.string.a_eprop_method, R.string.a_method_button)
                .track(R.string.a_event_worklog_delete);
        wp.deleteWorkLog(workLog);
    }

    private void onDateSelected(DatePickerDialog dialog,
                                int year, int month, int day) {
        // GregorianCalendar sets the time fields to zero, so the adapter gets midnight of the
        // chosen day.
        GregorianCalendar calendar = new GregorianCalendar(year, month, day);
        setAdapterDate(calendar);
    }

    private void onTodaySelected() {
        Calendar calendar = Calendar.getInstance();
        setAdapterDate(calendar);
    }

    @Override
    public void onDatePicked(Date date) {
        // Both picker outcomes, a specific day or today, end in setAdapterDate.
        PickerDialogUtils.showDatePickerWithRange(this, date, Calendar.getInstance(), null, true,
                this::onDateSelected, this::onTodaySelected);
    }

    private void setAdapterDate(Calendar calendar) {
        // A date chosen before initView creates the adapter is dropped.
        if (adapter != null) {
            adapter.setCalendar(calendar);
        }
    }

    private void finishWithSummary(WorkLogSummary summary) {
        Intent intent = new Intent();
        // Uses the same "workLogSummary" key that the start methods use when launching this
        // screen.
        intent.putExtra("workLogSummary", summary);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * A top-level task has no ancestor ids and gives 0, which analytics reports as a task. Two
     * ancestor ids give a subtask with series "2".
     */
    private int getAncestorCount() {
        if (task != null && task.getAncestorIds() != null) {
            return task.getAncestorIds().length;
        }
        return 0;
    }
}
