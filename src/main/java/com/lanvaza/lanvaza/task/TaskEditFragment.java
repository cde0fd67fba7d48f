/*
 * Hosts the task-creation form: a RecyclerView whose TaskDetailAdapter renders the fields, and a
 * TaskCreatePresenter that owns the draft task data and drives the view through the TaskView
 * callbacks. onCreate subscribes to bus events and builds the presenter from the fragment
 * arguments. onViewCreated then binds the list and hands the fragment to the presenter. Most field
 * taps come in through the adapter listener and start a picker activity with a request code, and
 * onActivityResult maps each code's result back into a presenter setter. The done item in the
 * options menu submits through presenter.saveTask, and its enabled state is recomputed from
 * canSubmit and the updating flag whenever the menu is invalidated.
 */
package com.lanvaza.lanvaza.task;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.auth.R;
import com.lanvaza.domain.ObjectType;
import com.lanvaza.domain.grayscale.GrayscaleFeatures;
import com.lanvaza.client.exceptions.HttpForbiddenException;
import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.CustomField;
import com.lanvaza.model.CustomFieldValue;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.model.Stage;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskList;
import com.lanvaza.model.TaskPriorityConfig;
import com.lanvaza.model.TaskPriorityRenderInfo;
import com.lanvaza.model.WorkLogSummary;
import com.lanvaza.model.request.TaskData;
import com.lanvaza.model.response.UserCollectionData;
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig;
import com.lanvaza.model.scrum.Sprint;
import com.lanvaza.model.taskflow.TaskFlowStatus;
import com.lanvaza.lanvaza.common.event.CustomFieldEvent;
import com.lanvaza.lanvaza.common.event.HiddenEvent;
import com.lanvaza.lanvaza.customfield.CustomFieldTextActivity;
import com.lanvaza.lanvaza.customfield.advancedfield.AdvancedCustomFieldActivity;
import com.lanvaza.lanvaza.customfield.cascadingfield.CascadingFieldActivity;
import com.lanvaza.lanvaza.executor.ExecutorAssignActivity;
import com.lanvaza.lanvaza.finder.customfield.CustomFieldFileFinderActivity;
import com.lanvaza.lanvaza.follower.FollowerManageActivity;
import com.lanvaza.lanvaza.router.Route;
import com.lanvaza.lanvaza.snapper.event.ChangeProjectSceneConfigEvent;
import com.lanvaza.lanvaza.snapper.event.ChangeTaskFlowStatusEvent;
import com.lanvaza.lanvaza.snapper.event.NewTaskFlowStatusEvent;
import com.lanvaza.lanvaza.snapper.event.RemoveTaskFlowStatusEvent;
import com.lanvaza.lanvaza.tag.TagDetailActivity;
import com.lanvaza.lanvaza.task.progress.TaskProgressEditActivity;
import com.lanvaza.lanvaza.task.sprint.TaskSprintEditActivity;
import com.lanvaza.lanvaza.task.storypoint.StoryPointChoiceActivity;
import com.lanvaza.util.lifecycle.CustomLifecycle;
import com.lanvaza.util.widget.fragment.BaseCommonFragment;
import com.lanvaza.utils.DateKt;
import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.utils.ValidationUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import app.core.ProjectGroup;
import app.core.TaskRepository;
import app.core.UserSession;

import app.common.ActivityNavigator;
import app.common.Analytics;
import app.common.DialogUtils;

import app.deeplink.DeepLinkHandler;

import analytics.TrackingHelper;

import app.rxbus.RxBus;

import app.util.PickerDialogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Plays three roles at once: the presenter's TaskView, the click listener for two header views,
 * and the adapter's TaskDetailListener. Every field event therefore ends in a presenter call or a
 * picker launch.
 */
public class TaskEditFragment extends BaseCommonFragment implements TaskView, View.OnClickListener, TaskDetailAdapter.TaskDetailListener {
    /**
     * Assigned in onViewCreated; initView reads it, so initView must not run before that
     * assignment.
     */
    RecyclerView recyclerView;
    private TaskCreatePresenter presenter;
    /**
     * Created in initView; the lock, show/hide and config methods below all dereference it, so
     * they assume initView has already run.
     */
    private TaskDetailAdapter adapter;
    /**
     * When set, a created task is handed to it instead of finishing the activity, and saving goes
     * through a confirmation dialog first.
     */
    private TaskResultListener listener;
    /**
     * True between onUpdateStarted and dismissProgress; onCreateOptionsMenu disables the done item
     * while it is set.
     */
    private boolean updating = false;

    /**
     * Called when the date picker is dismissed without a choice. A required field keeps its value
     * and only shows the required toast. An optional field is cleared to an empty value list and
     * pushed to the presenter.
     */
    private void resetCustomField(boolean isRequired, CustomField customField) {
        if (isRequired) {
            ToastUtils.show(R.string.toast_custom_field_text_activity_12f5);
        } else {
            customField.setCustomFieldValues(new ArrayList<>());
            this.presenter.updateCustomField(customField);
        }
    }

    /**
     * Disables the item before saving so it cannot be tapped again while the save runs; it becomes
     * enabled again only when the menu is rebuilt.
     */
    private void onSaveConfirmed(MenuItem menuItem, DialogInterface dialogInterface, int which) {
        menuItem.setEnabled(false);
        this.presenter.saveTask();
    }

    /**
     * Reloads tags whenever a HiddenEvent arrives on the bus, whatever the event carries.
     */
    private void onHiddenEvent(HiddenEvent hiddenEvent) throws Exception {
        this.presenter.loadTags();
    }

    /**
     * These bus handlers pass event fields straight to the presenter, and they run only while the
     * subscriptions made in subscribeEvents are alive.
     */
    private void onSceneConfigChanged(ChangeProjectSceneConfigEvent changeProjectSceneConfigEvent) throws Exception {
        this.presenter.onSceneConfigUpdated(changeProjectSceneConfigEvent.getConfigId(), changeProjectSceneConfigEvent.getConfigDelta());
    }

    private void onTaskFlowStatusChanged(ChangeTaskFlowStatusEvent changeTaskFlowStatusEvent) throws Exception {
        this.presenter.onTaskFlowStatusUpdated(changeTaskFlowStatusEvent.getStatusId(), changeTaskFlowStatusEvent.getDelta());
    }

    private void onTaskFlowStatusAdded(NewTaskFlowStatusEvent newTaskFlowStatusEvent) throws Exception {
        this.presenter.addStatusToSceneConfig(newTaskFlowStatusEvent.getData());
    }

    private void onTaskFlowStatusRemoved(RemoveTaskFlowStatusEvent removeTaskFlowStatusEvent) throws Exception {
        this.presenter.removeTaskFlowStatus(removeTaskFlowStatusEvent.getStatusId());
    }

    /**
     * Ignores events without a field, so a null payload never reaches updateCustomField.
     */
    private void onCustomFieldEvent(CustomFieldEvent customFieldEvent) throws Exception {
        if (customFieldEvent != null && customFieldEvent.getCustomField() != null) {
            this.presenter.updateCustomField(customFieldEvent.getCustomField());
        }
    }

    /**
     * Convenience form that passes no parent task, an empty workspace id, and no flow status,
     * scene config or default data.
     */
    public static TaskEditFragment newInstance(Project project, TaskList taskList, Stage stage, String defaultTaskContent) {
        return newInstanceFull(project, taskList, stage, defaultTaskContent, null, "", null, null, null);
    }

    /**
     * Each argument goes under the key that initData reads back, so the keys must match there or
     * the value arrives as null. Every value is Serializable or a String, so the bundle survives
     * fragment recreation.
     */
    public static TaskEditFragment newInstanceFull(Project project, TaskList taskList, Stage stage, String defaultTaskContent, Task subtaskOf, String templateWorkspaceId, TaskFlowStatus status, ProjectSceneFieldConfig taskSfc, @Nullable TaskData defaultTaskData) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("project", project);
        arguments.putSerializable("task_list_extra", taskList);
        arguments.putSerializable("stage_extra", stage);
        arguments.putString("taskContent", defaultTaskContent);
        arguments.putSerializable("ancestor_task_extra", subtaskOf);
        arguments.putString("proTemplateConfigType", templateWorkspaceId);
        arguments.putSerializable("taskFlowStatus", status);
        arguments.putSerializable("task_type", taskSfc);
        arguments.putSerializable("data_pro_default_param", defaultTaskData);
        TaskEditFragment fragment = new TaskEditFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Builds a one-line message view and shows it in a dialog. On this branch, the callback passed
     * here is the only path to onSaveConfirmed and so to saveTask.
     */
    private void showDeleteConfirmDialog(MenuItem menuItem) {
        View dialogContent = LayoutInflater.from(getContext()).inflate(R.layout.dialog_content, null);
        ((TextView) dialogContent.findViewById(R.id.content)).setText(R.string.text_task_edit_fragment_13d9);
        DialogUtils.showViewDialog(getContext(), R.string.text_task_edit_fragment_815, dialogContent,
                (dialogInterface, which) -> onSaveConfirmed(menuItem, dialogInterface, which));
    }

    // Listens to bus events until the given lifecycle event.
    private void subscribeEvents(CustomLifecycle.Event onDestroy) {
        // Each subscription is bound to this fragment and ends at the passed event, which onCreate
        // gives as ON_DESTROY. Handlers therefore reach the presenter only while the fragment
        // lives.
        RxBus.observeUntil(this, HiddenEvent.class, onDestroy).subscribe(event -> onHiddenEvent(event));
        RxBus.observeUntil(this, ChangeProjectSceneConfigEvent.class, onDestroy).subscribe(event -> onSceneConfigChanged(event));
        RxBus.observeUntil(this, ChangeTaskFlowStatusEvent.class, onDestroy).subscribe(event -> onTaskFlowStatusChanged(event));
        RxBus.observeUntil(this, NewTaskFlowStatusEvent.class, onDestroy).subscribe(event -> onTaskFlowStatusAdded(event));
        RxBus.observeUntil(this, RemoveTaskFlowStatusEvent.class, onDestroy).subscribe(event -> onTaskFlowStatusRemoved(event));
        RxBus.observeUntil(this, CustomFieldEvent.class, onDestroy).subscribe(event -> onCustomFieldEvent(event));
    }

    /**
     * Reads back every key written by newInstanceFull and builds the presenter with fresh
     * dependencies. It then seeds the presenter in order: the project, then the parent task,
     * content and workspace, and finally initFromTask with the list, stage, status, config and
     * defaults. The presenter is created only when arguments exist.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        Project project = (Project) bundle.getSerializable("project");
        TaskList taskList = (TaskList) bundle.getSerializable("task_list_extra");
        Stage stage = (Stage) bundle.getSerializable("stage_extra");
        String taskContent = bundle.getString("taskContent");
        Task parentTask = (Task) bundle.getSerializable("ancestor_task_extra");
        String templateWorkspace = bundle.getString("proTemplateConfigType");
        TaskFlowStatus flowStatus = (TaskFlowStatus) bundle.getSerializable("taskFlowStatus");
        ProjectSceneFieldConfig sceneFieldConfig = (ProjectSceneFieldConfig) bundle.getSerializable("task_type");
        TaskData params = (TaskData) bundle.getSerializable("data_pro_default_param");
        TaskCreatePresenter taskCreatePresenter = new TaskCreatePresenter(new UserSession(), new TaskRepository(), new ProjectGroup(), new OrganizationLogic());
        this.presenter = taskCreatePresenter;
        taskCreatePresenter.setProject(project);
        this.presenter.setOriginTask(parentTask);
        this.presenter.setContent(taskContent);
        this.presenter.setWorkspaceId(templateWorkspace);
        this.presenter.initFromTask(taskList, stage, flowStatus, sceneFieldConfig, params);
    }

    /**
     * The hour is set as HOUR_OF_DAY, so it is on the
     * 24-hour clock. Milliseconds are kept from the Date the calendar was started with. The field
     * value is written only here, so dismissing the time picker after picking a date leaves the
     * field unchanged.
     */
    private void onTimeSet(Calendar calendar, CustomField customField, TimePickerDialog radialPickerLayout, int hourOfDay, int minute, int second) {
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        // Formats the combined date and time as an ISO string and replaces the field's values with
        // it. When the picker is reopened, onCustomFieldChanged parses this same string back with
        // parseIsoDate.
        customField.changeCustomFieldValues(new CustomFieldValue(DateKt.formatIsoDate(calendar.getTime())), false);
        this.presenter.updateCustomField(customField);
    }

    /**
     * MONTH counts from 0. The
     * earlier time of day survives until the time picker overwrites it. The same Calendar instance
     * is passed on, so both pickers edit one value.
     */
    private void onDateSet(Calendar calendar, CustomField customField, DatePickerDialog datePickerDialog, int year, int month, int dayOfMonth) {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // The calendar is passed on together with the field, so onTimeSet writes into the day just
        // chosen. For example, picking day 5 of month index 2 and then 09:30 stores a single value
        // for that day at 09:30.
        PickerDialogUtils.showTimePickerWithRange(getActivity(), calendar, null, null,
                (layout, hourOfDay, minute, second) -> onTimeSet(calendar, customField, layout, hourOfDay, minute, second));
    }

    @Override
    public void onTaskCreateFailed(Throwable error) {
        // A detached fragment skips the toast, since getString needs an attached context.
        if (getActivity() == null) {
            return;
        }
        // A forbidden response gets its own message; every other error shares one generic message.
        if (error instanceof HttpForbiddenException) {
            ToastUtils.showText(getString(R.string.toast_activity_comment_fragment_10b5));
        } else {
            ToastUtils.showText(getString(R.string.label_task_edit_fragment_6e8));
        }
    }

    @Override
    public void showNoProject() {
        // showLoading locks the adapter and the next line unlocks it, so the form ends up
        // editable. The title string depends on the grayscale flag, and the scene fields are
        // cleared.
        showLoading();
        this.adapter.setLocked(false);
        this.adapter.setTitle(getString(GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.text_task_edit_fragment_1362 : R.string.text_task_edit_fragment_c0a));
        this.adapter.clearSceneField();
    }

    @Override
    public void onEditToggled(boolean enable) {
        // Opens the tag picker with the project, the flag as is_required and the current tag ids.
        // The result returns under request code 516 and replaces the tag ids.
        Bundle args = new Bundle();
        args.putSerializable("data_obj", this.presenter.getProject());
        args.putBoolean("is_required", enable);
        args.putStringArray("selected_tag_id", this.presenter.getTaskData().getTagIds());
        ActivityNavigator.startForResult(this, TagDetailActivity.class, 516, args);
    }

    @Override
    public void onStartDateChanged(Date startDate, boolean hadTime, boolean required) {
        // The event is tracked before validation, so a rejected clear is still counted.
        Analytics.newEvent().putResource(com.lanvaza.todo.R.string.a_eprop_page, R.string.text_task_table_fragment_459).track(R.string.a_event_edit_start_time);
        // Clearing a required date shows the required toast and leaves the stored date alone. An
        // optional date is passed through, including null.
        if (required && startDate == null) {
            showRequiredError();
        } else {
            this.presenter.setStartDate(startDate);
        }
    }

    @Override
    public void onNoteClick() {
        // The chosen route and scene field config come back under 3200.
        RouteListActivity.launchForResult(this, this.presenter.getCurrentRoute(), this.presenter.getSceneFieldConfigId(), 1, 3200);
    }

    @Override
    public void onPriorityClick() {
        // For subtask-template-only tasks, the status picker opens with the current flow statuses
        // and returns under 552. Otherwise, the scene config list for the current route's project
        // opens and returns under 3300.
        if (!this.presenter.isSubtaskTemplateOnly()) {
            SceneFieldConfigListActivity.launchForResult(this, this.presenter.getCurrentRoute().getProjectId(), "task", this.presenter.getSceneFieldConfigId(), 3300, 1);
        } else {
            MoveForkTaskActivity.launchForResult(this, null, null, null, this.presenter.getTaskFlowStatuses(), 3, 552, false, false, null);
        }
    }

    @Override
    public void showRouteName(String subtitle) {
        this.adapter.setTitle(subtitle);
    }

    @Override
    public void onAttachmentsSelected(String[] recurrence) {
        this.presenter.setRecurrence(recurrence);
    }

    public void setListener(TaskResultListener listener) {
        this.listener = listener;
    }

    public void showRequiredError() {
        ToastUtils.show(R.string.toast_custom_field_text_activity_12f5);
    }

    @Override
    public void refreshViewState() {
        if (getActivity() != null) {
            // Rebuilding the menu re-runs onCreateOptionsMenu, which re-evaluates canSubmit after
            // route or data changes.
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void onTaskCreated(Task data, Project project) {
        // Tracking runs before the result is delivered, so it is recorded on both delivery paths
        // below.
        Analytics.newEvent().putResource(R.string.a_eprop_type, R.string.text_comment_presenter_51c)
                .putResource(com.lanvaza.todo.R.string.a_eprop_page, R.string.text_task_table_fragment_459)
                .putResource(R.string.a_eprop_control, R.string.a_control_options_item)
                .putResource(com.lanvaza.todo.R.string.a_eprop_method, R.string.text_comment_presenter_419)
                .putResource(com.lanvaza.todo.R.string.a_eprop_project_type, TrackingHelper.getSprintTitleRes(project))
                .track(R.string.a_event_added_content);
        hideKeyboard();
        // A listener takes the result and the host activity stays open. Without one, the task and
        // project are returned as RESULT_OK extras and the activity finishes.
        TaskResultListener taskResultListener = this.listener;
        if (taskResultListener != null) {
            taskResultListener.onResult(data, project);
            return;
        }
        Intent intent = new Intent();
        // The cast selects the Serializable overload of putExtra.
        intent.putExtra("data_obj", (Serializable) data);
        intent.putExtra("project", project);
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    @Override
    public void hideLoading() {
        // Only unlocks the adapter; this is the counterpart of showLoading.
        this.adapter.setLocked(false);
    }

    @Override
    public void onExecutorClick() {
        // Does the same tracking and picker call as the second header view in onClick.
        Analytics.newEvent().putResource(com.lanvaza.todo.R.string.a_eprop_page, R.string.text_task_table_fragment_459).track(R.string.text_base_fragment_398);
        this.presenter.openExecutorPicker();
    }

    @Override
    public void onPermissionChanged(boolean canAddAssi, boolean canEditAssi) {
        // Converts the draft TaskData into a Task for the work-log screen and passes along both
        // permission flags. The log summary comes back under 520.
        WorkLogActivity.startFromFragment(this, this.presenter.getTaskData().transformToTask(), this.presenter.getProject(), 520, true, canAddAssi, canEditAssi);
    }

    @Override
    public void onEstimateChanged(float currentEstimate) {
        // The current estimate is stored before launching. A cancelled edit returns early in
        // onActivityResult, so this value stays in the presenter.
        this.presenter.setProgress(currentEstimate);
        TaskProgressEditActivity.launchFromFragment(this, 522, this.presenter.getTaskData().transformToTask());
    }

    @Override
    public void onViewReady() {
    }

    @Override
    public void showExecutorPicker(Member executor, Project project, String organizationId) {
        // Needs either a project or a non-blank organization id to pick from; with neither,
        // nothing opens.
        if (project == null && ValidationUtils.isBlank(organizationId)) {
            return;
        }
        Bundle args = new Bundle();
        args.putSerializable("executor", executor);
        // The bundle uses the presenter's project, while the project parameter is used only in the
        // guard above.
        args.putSerializable("project", this.presenter.getProject());
        args.putString("organizationId", organizationId);
        args.putSerializable("objectType", ObjectType.TASK);
        args.putBoolean("extra_is_open_search_fake_role", this.presenter.isTaskVisibilityRequired());
        args.putBoolean("is_Required", false);
        // The selected executor returns under 3125.
        ActivityNavigator.startForResult(this, ExecutorAssignActivity.class, 3125, args);
    }

    @Override
    public void dismissProgress() {
        // Clearing the flag and invalidating the menu lets onCreateOptionsMenu re-enable the done
        // item when canSubmit allows.
        this.updating = false;
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void showMemberSelected() {
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void showNoRouteMessage() {
        ToastUtils.show(R.string.toast_post_finder_fragment_14fa);
    }

    public void onUpdateStarted() {
        // The flag is set before invalidating so the rebuilt menu sees it and disables the done
        // item.
        this.updating = true;
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
        ToastUtils.show(GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.text_task_edit_fragment_af1 : R.string.text_task_edit_fragment_b76);
    }

    @Override
    public void onSprintSelected(Sprint sprint) {
        // The chosen sprint returns under 550 and is stored with setSprint.
        TaskSprintEditActivity.launchFromFragment(this, this.presenter.getProject().get_id(), sprint, this.presenter.getWorkspaceId(), false, 550);
    }

    @Override
    public void onInvolverToggled(boolean enable) {
        // Does the same as the first header view in onClick, but without tracking.
        this.presenter.openVisiblePicker();
    }

    @Override
    public void notifyTaskDataChanged(TaskData detail, int option) {
        this.adapter.setTaskData(detail, option);
    }

    @Override
    public void onRepeatChanged(String currentPoint, boolean editable) {
        // Stores the current point before launching, like onEstimateChanged; the chosen point
        // returns under 521.
        this.presenter.setStoryPoint(currentPoint);
        StoryPointChoiceActivity.startForResultFromFragment(this, 521, this.presenter.getTaskData().transformToTask(), editable);
    }

    @Override
    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(getView());
    }

    @Override
    public void onDueDateChanged(Date dueDate, boolean hadTime, boolean required) {
        // Mirrors onStartDateChanged: the event is tracked first, then a null value for a required
        // field is rejected.
        Analytics.newEvent().putResource(com.lanvaza.todo.R.string.a_eprop_page, R.string.text_task_table_fragment_459).track(R.string.a_event_edit_due_time);
        if (required && dueDate == null) {
            showRequiredError();
        } else {
            this.presenter.setDueDate(dueDate);
        }
    }

    @Override
    public void initView() {
        // The adapter needs the presenter's user id, so this must run after initData has created
        // the presenter. The list is made visible only once its adapter is set.
        this.adapter = new TaskDetailAdapter(getActivity(), this, false, "task", this.presenter.getUserId());
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRemindClick() {
        // The involved members are passed together with the draft task, and the chosen reminders
        // return under 536.
        List<Member> members = this.presenter.getTaskData().getInvolvedMemberList();
        startActivityForResult(TaskRemindPresetActivity.buildIntent(getContext(), this.presenter.getTaskData().transformToTask(), members, true), 536);
    }

    @Override
    public void onPriorityChanged(TaskPriorityRenderInfo priority) {
        this.presenter.setPriority(priority.getPriority());
    }

    @Override
    public void updateSceneConfigView(Project project, ProjectSceneFieldConfig sceneFieldConfig, TaskPriorityConfig priorityConfig, boolean canEdit, TaskFlowStatus status) {
        // Locking follows canEdit, so a config the user cannot edit leaves the form locked. The
        // presenter's initialTaskData is handed to the adapter along with the new config.
        this.adapter.setLocked(!canEdit);
        this.adapter.updateConfig(project, sceneFieldConfig, status, priorityConfig, this.presenter.initialTaskData);
    }

    /**
     * Only RESULT_OK results are handled, so any cancel leaves presenter state unchanged. Each
     * branch matches a request code used when a picker was launched: 3124 followers, 3125
     * executor, 3200 route, 3300 and 552 status, 8087 note, 518 custom field, 516 tags, 521 story
     * point, 522 progress, 520 work log, 550 sprint and 536 reminders.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 3124) {
            String visible = data.getStringExtra("visible");
            UserCollectionData follower = (UserCollectionData) data.getSerializableExtra("selected_members");
            // A missing follower set aborts the branch, so visibility is not changed either.
            if (follower == null) {
                return;
            }
            this.presenter.setInvolvedUsers(follower, visible);
        } else if (requestCode == 3125) {
            Member member = (Member) data.getSerializableExtra("executor");
            // A missing executor extra is passed on as null.
            this.presenter.setExecutor(member);
        } else if (requestCode == 3200) {
            Route route = (Route) data.getSerializableExtra("selected_route_extra");
            ProjectSceneFieldConfig sceneFieldConfig = (ProjectSceneFieldConfig) data.getSerializableExtra("selected_scene_field");
            this.presenter.selectRoute(route, sceneFieldConfig);
            // A route change can change canSubmit, so the menu is rebuilt.
            refreshViewState();
        } else if (requestCode == 3300) {
            ProjectSceneFieldConfig sfc = (ProjectSceneFieldConfig) data.getSerializableExtra("selected_scene_field");
            TaskFlowStatus status = (TaskFlowStatus) data.getSerializableExtra("select_status");
            this.presenter.restoreSelection(sfc, status);
        } else if (requestCode == 552) {
            TaskFlowStatus status2 = (TaskFlowStatus) data.getSerializableExtra("data_obj");
            // Only the status changes; the current scene config is kept.
            this.presenter.restoreSelection(this.presenter.getSceneFieldConfig(), status2);
        } else if (requestCode == 8087) {
            String note = data.getStringExtra("content");
            this.presenter.setNote(note);
        } else if (requestCode == 518) {
            CustomField customField = (CustomField) data.getSerializableExtra("custom_field");
            if (customField != null) {
                this.presenter.updateCustomField(customField);
            }
        } else if (requestCode == 21175) {
            CustomField customField2 = (CustomField) data.getSerializableExtra("customField");
            List values = (List) data.getSerializableExtra("values");
            // Without values nothing changes; the field is read only for its id.
            if (values != null) {
                this.presenter.setCustomFieldValues(customField2.get_customfieldId(), values);
            }
        } else if (requestCode == 516) {
            String[] selectTagIds = data.getStringArrayExtra("selected_tag_id");
            // A missing array becomes an empty one, so every tag is cleared rather than left as it
            // was.
            if (selectTagIds == null) {
                selectTagIds = new String[0];
            }
            this.presenter.setTagIds(selectTagIds);
        } else if (requestCode == 521) {
            String currentPoint = data.getStringExtra("story_point");
            this.presenter.setStoryPoint(currentPoint);
        } else if (requestCode == 522) {
            // A missing progress extra reads as 0.
            float estimate = data.getFloatExtra("progress", 0.0f);
            this.presenter.setProgress(estimate);
        } else if (requestCode == 520) {
            WorkLogSummary worklogSummary = (WorkLogSummary) data.getSerializableExtra("workLogSummary");
            this.presenter.setWorkLogSummary(worklogSummary);
        } else if (requestCode == 550) {
            Sprint sprint = (Sprint) data.getSerializableExtra("data_obj");
            this.presenter.setSprint(sprint);
        } else if (requestCode == 551) {
            TaskFlowStatus status3 = (TaskFlowStatus) data.getSerializableExtra("data_obj");
            this.presenter.restoreSelection(this.presenter.getSceneFieldConfig(), status3);
        } else if (requestCode == 536) {
            List reminders = (List) data.getSerializableExtra("reminders");
            this.presenter.setReminders(reminders);
        }
    }

    @Override
    public void onClick(View v) {
        // Handles two header views: one opens the visibility picker and the other the executor
        // picker, each tracked first.
        int id = v.getId();
        if (id == R.id.view_task_edit_fragment_5a5) {
            Analytics.newEvent().putResource(com.lanvaza.todo.R.string.a_eprop_page, R.string.text_task_table_fragment_459).track(R.string.text_task_edit_fragment_372);
            this.presenter.openVisiblePicker();
        } else if (id == R.id.view_task_edit_fragment_5b1) {
            Analytics.newEvent().putResource(com.lanvaza.todo.R.string.a_eprop_page, R.string.text_task_table_fragment_459).track(R.string.text_base_fragment_398);
            this.presenter.openExecutorPicker();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscriptions end at ON_DESTROY together with the fragment; initData then builds the
        // presenter that the handlers call.
        subscribeEvents(CustomLifecycle.Event.ON_DESTROY);
        initData();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(com.lanvaza.todo.R.menu.menu_done_active, menu);
        MenuItem okMenuItem = menu.findItem(R.id.menu_done);
        boolean canSubmit = this.presenter.canSubmit();
        // Submitting stays disabled while an update is in progress.
        if (this.updating) {
            canSubmit = false;
        }
        // The icon and the enabled state come from one flag, so a disabled item never shows the
        // active icon.
        okMenuItem.setIcon(canSubmit ? com.lanvaza.todo.R.drawable.ic_done_active : R.drawable.ic_post_finder_fragment_29f);
        okMenuItem.setEnabled(canSubmit);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_add_task, container, false);
        // Without this call the fragment's onCreateOptionsMenu would not be invoked and the done
        // item would not appear.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.menu_done) {
            return super.onOptionsItemSelected(item);
        }
        // With a result listener, the save goes through the confirmation dialog. Otherwise it
        // starts at once, after the item is disabled.
        if (this.listener != null) {
            showDeleteConfirmDialog(item);
        } else {
            item.setEnabled(false);
            this.presenter.saveTask();
        }
        // Returning true marks the done item as handled.
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the fragment pauses, for example when a picker activity
        // opens.
        hideKeyboard();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // The view is attached to the presenter before onViewCreated, so the presenter can call
        // back into it at once.
        this.presenter.setView(this);
        this.presenter.onViewCreated();
    }

    @Override
    public void onCustomFieldChanged(CustomField customField, boolean isFree, boolean isRequired) {
        String organizationId;
        // Free tasks without a project take the organization id from the presenter instead.
        if (this.presenter.getProject() == null) {
            organizationId = this.presenter.getOrganizationId();
        } else {
            organizationId = this.presenter.getProject().get_organizationId();
        }
        String organization = organizationId;
        // Lookup fields open the advanced editor even when isFree is false.
        if ("lookup".equals(customField.getType())) {
            AdvancedCustomFieldActivity.startFromFragment(this, customField, this.presenter.getTaskData().transformToTask(), null, this.presenter.getProject(), organization, isFree, isRequired);
            return;
        } else if ("work".equals(customField.getType())) {
            // For work fields with no values yet, only free tasks open the file finder, and the
            // method then continues to the checks below, where no later branch matches work. With
            // values present and a context available, the file list opens and the method returns.
            // For example, empty values with isFree false skip the finder and reach the not-free
            // toast.
            if (customField.getWorkValues() == null || customField.getWorkValues().isEmpty()) {
                if (isFree) {
                    CustomFieldFileFinderActivity.launchFromFragment(this, customField, this.presenter.getTaskData().transformToTask().get_id(), this.presenter.getProject(), 518, 10);
                }
            } else if (getContext() != null) {
                CustomFieldFileListActivity.start(getContext(), customField, "source_from_add", this.presenter.getTaskData().transformToTask().get_id(), this.presenter.getProject(), isFree, isRequired);
                return;
            }
        }
        // Every remaining type needs isFree; without it, only the toast is shown.
        if (!isFree) {
            ToastUtils.show(R.string.toast_entry_detail_activity_10b9);
        } else if ("text".equals(customField.getType())) {
            // Text fields with an external URL are edited through the deep-link handler instead of
            // the text screen.
            if (!ValidationUtils.isEmpty(customField.getExternalUrl())) {
                DeepLinkHandler.startFieldEditFromFragment(this, 518, customField);
            } else {
                CustomFieldTextActivity.startCreateFromFragment(this, 518, customField, isRequired);
            }
        } else if ("number".equals(customField.getType())) {
            CustomFieldTextActivity.startEditFromFragment(this, 518, customField, isRequired);
        } else if ("dropDown".equals(customField.getType())) {
            CustomFieldChoiceActivity.startFromFragment(this, 518, customField, isRequired, organization);
        } else if ("multipleChoice".equals(customField.getType())) {
            CustomFieldChoiceActivity.startFromFragmentMode1(this, 518, customField, isRequired, organization);
        } else if ("date".equals(customField.getType())) {
            // The stored ISO string seeds the picker, and an empty value falls back to the current
            // time.
            String selectValue = customField.getSelectedCustomFieldValueTitle();
            Date selectedDate = new Date();
            if (!ValidationUtils.isEmpty(selectValue)) {
                selectedDate = DateKt.parseIsoDate(selectValue);
            }
            // One Calendar is shared by the date and time callbacks, and cancelling the date
            // picker calls resetCustomField.
            Calendar now = Calendar.getInstance();
            now.setTime(selectedDate);
            PickerDialogUtils.showDatePicker(getActivity(), selectedDate,
                    (datePickerDialog, year, month, dayOfMonth) -> onDateSet(now, customField, datePickerDialog, year, month, dayOfMonth),
                    () -> resetCustomField(isRequired, customField));
        } else if ("commongroup".equals(customField.getType()) && this.presenter.getProject() != null && getActivity() != null) {
            // Commongroup fields need both a project and an attached activity; otherwise nothing
            // opens.
            CustomFieldCommonGroupChoiceActivity.start(this, customField, this.presenter.getProject().get_id(), this.presenter.getProject().get_organizationId(), 518, this.presenter.getSceneFieldConfig());
        } else if ("cascading".equals(customField.getType())) {
            CascadingFieldActivity.startFromFragment(this, customField, organization, isRequired, 518);
        }
    }

    @Override
    public void onContentChanged(String contentText) {
        // Content edits can change canSubmit, so the menu is rebuilt on every change.
        this.presenter.setContent(contentText);
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void onFieldUpdated(String contentText, String hintText, boolean isTextSelectable, boolean supportMd, boolean isRequired) {
        Bundle args = new Bundle();
        args.putInt("object_type", 0);
        args.putString("content", contentText);
        args.putString("defaultNote", hintText);
        args.putBoolean("enable_edit", isTextSelectable);
        args.putBoolean("enable_md", supportMd);
        args.putBoolean("is_required", isRequired);
        // The task counts as free when there is no route or the route has no project id.
        args.putBoolean("is_free_task", this.presenter.getCurrentRoute() == null || ValidationUtils.isEmpty(this.presenter.getCurrentRoute().getProjectId()));
        args.putInt("mode", 1);
        // The edited note returns under 8087 as the content extra.
        ActivityNavigator.startForResult(this, NoteActivity.class, 8087, args);
    }

    @Override
    public void showVisiblePicker(String visibility, String projectId, String organizationId, UserCollectionData selectedData, String fragmentTag) {
        Member member;
        Bundle args = new Bundle();
        args.putString("visible", visibility);
        args.putString("objectType", "tasks");
        args.putString("organizationId", organizationId);
        args.putString("projectId", projectId);
        args.putSerializable("creator", this.presenter.getExecutorMember());
        args.putBoolean("extan_can_search_fake_role", this.presenter.isTaskVisibilityRequired());
        // The executor is wrapped in a new Member, or left null when none is set; the picker's
        // result returns under 3124.
        TaskData taskData = this.presenter.taskData;
        if (taskData.getExecutor() == null) {
            member = null;
        } else {
            member = new Member(this.presenter.taskData.getExecutor());
        }
        args.putSerializable("executor", member);
        args.putSerializable("extra_selected_items", selectedData);
        ActivityNavigator.startForResult(this, FollowerManageActivity.class, 3124, args);
    }

    @Override
    public void showLoading() {
        // Keeps the adapter locked until hideLoading, showNoProject or updateSceneConfigView
        // unlocks it.
        this.adapter.setLocked(true);
    }

    /** Back to the default fields until the chosen route's scene config arrives. */
    @Override
    public void resetTaskFlowView() {
        this.adapter.clearSceneField();
    }

    @Override
    public void showProjectFields() {
        // Whether the project fields are shown maps onto the adapter's scene-field flag.
        this.adapter.setSceneFieldShown(true);
    }

    @Override
    public void hideProjectFields() {
        this.adapter.setSceneFieldShown(false);
    }

    @Override
    public void showStartDateField() {
        // Whether the start date field is shown maps onto the adapter's power-up flag.
        this.adapter.setPowerUpEnabled(true);
    }

    @Override
    public void hideStartDateField() {
        this.adapter.setPowerUpEnabled(false);
    }

    /**
     * Callers that set a listener receive the created task through it instead of as an activity
     * result.
     */
    public interface TaskResultListener {
        void onResult(Task task, Project project);
    }
}
