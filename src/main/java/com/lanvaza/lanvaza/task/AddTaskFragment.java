/*
 * Hosts the new-task form: it builds an AddTaskPresenter from the fragment arguments, shows the
 * presenter's field rows through an AddTaskAdapter in a RecyclerView, and turns row taps into
 * picker activities started for a result. Each result comes back through onActivityResult, is
 * matched by its request code and written into the presenter, which then calls back through the
 * AddTaskView methods to update the adapter, show toasts or rebuild the options menu. Event-bus
 * subscriptions made in onCreate pass scene-config, flow-status and custom-field changes to the
 * presenter until ON_DESTROY. The done item is enabled only while presenter.canSave() holds and
 * creation is not forbidden; a save then goes either to a TaskSavedListener or back to the host
 * activity as its result.
 */
package com.lanvaza.lanvaza.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.domain.ObjectType;
import com.lanvaza.client.exceptions.HttpForbiddenException;
import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.logic.ProjectLogic;
import com.lanvaza.logic.TaskLogic;
import com.lanvaza.logic.UserLogic;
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
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.event.CustomFieldUpdateEvent;
import com.lanvaza.lanvaza.common.event.FilterRefreshEvent;
import com.lanvaza.lanvaza.customfield.CustomFieldTextActivity;
import com.lanvaza.lanvaza.customfield.advancedfield.AdvancedCustomFieldActivity;
import com.lanvaza.lanvaza.customfield.cascadingfield.CascadingFieldActivity;
import com.lanvaza.lanvaza.executor.ExecutorAssignActivity;
import com.lanvaza.lanvaza.finder.customfield.CustomFieldFileFinderActivity;
import com.lanvaza.lanvaza.follower.FollowerManageActivity;
import app.deeplink.DeepLinkHandler;
import com.lanvaza.lanvaza.router.Route;
import com.lanvaza.lanvaza.snapper.event.ChangeProjectSceneConfigEvent;
import com.lanvaza.lanvaza.snapper.event.ChangeTaskFlowStatusEvent;
import com.lanvaza.lanvaza.snapper.event.NewTaskFlowStatusEvent;
import com.lanvaza.lanvaza.snapper.event.RemoveTaskFlowStatusEvent;
import com.lanvaza.lanvaza.tag.TagDetailActivity;
import com.lanvaza.lanvaza.task.progress.TaskProgressEditActivity;
import com.lanvaza.lanvaza.task.sprint.TaskSprintEditActivity;
import com.lanvaza.lanvaza.task.storypoint.StoryPointChoiceActivity;
import app.common.ActivityNavigator;
import app.common.DialogUtils;
import app.util.PickerDialogUtils;
import com.lanvaza.util.event.EventBus;
import com.lanvaza.util.lifecycle.CustomLifecycle;
import com.lanvaza.util.widget.fragment.BaseFragment;
import com.lanvaza.utils.DateUtils;
import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as the view for AddTaskPresenter, as the callback target for the adapter's rows, and as the
 * click handler for the executor and follower layouts, so taps from all three routes end in
 * presenter calls.
 */
public class AddTaskFragment extends BaseFragment implements View.OnClickListener,
        AddTaskAdapter.AddTaskCallback,
        AddTaskView {

    /**
     * Created in initPresenter during onCreate; it stays null when the fragment has no arguments,
     * and the later lifecycle and callback methods call it without a null check.
     */
    private AddTaskPresenter presenter;
    private AddTaskAdapter adapter;
    /**
     * Optional receiver for the saved task; when it is set, tapping done first shows a
     * confirmation dialog and the host activity is not finished.
     */
    private TaskSavedListener listener;
    /**
     * Filled by ButterKnife.bind in onCreateView, so it must not be used before the view exists.
     */
    @BindView(com.lanvaza.thoughts.R.id.recyclerView) RecyclerView recyclerView;

    /**
     * Lets an embedding screen receive the created task and its project in place of the activity
     * result; project may be null.
     */
    public interface TaskSavedListener {
        void onTaskResult(Task task, @Nullable Project project);
    }

    /**
     * Shorter factory for a plain new task: no ancestor task, an empty template config type, and
     * no flow status, scene config or prefilled task data.
     */
    public static AddTaskFragment newInstance(@Nullable Project project, @Nullable TaskList list, @Nullable Stage stage, @Nullable String taskTypePropertiesConfigId) {
        return newInstance(project, list, stage, taskTypePropertiesConfigId, null, "", null, null, null);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment AddTaskFragment.
     */
    public static AddTaskFragment newInstance(@Nullable Project project, @Nullable TaskList list, @Nullable Stage stage, @Nullable String taskTypePropertiesConfigId, @Nullable Task fromTask, @Nullable String proTemplateConfigType, @Nullable TaskFlowStatus taskFlowStatus, @Nullable ProjectSceneFieldConfig projectSceneFieldConfig, @Nullable TaskData taskData) {
        Bundle args = new Bundle();
        args.putSerializable("project", project);
        args.putSerializable("task_list_extra", list);
        args.putSerializable("stage_extra", stage);
        args.putString("taskContent", taskTypePropertiesConfigId);
        args.putSerializable("ancestor_task_extra", fromTask);
        args.putString("proTemplateConfigType", proTemplateConfigType);
        args.putSerializable("taskFlowStatus", taskFlowStatus);
        args.putSerializable("task_type", projectSceneFieldConfig);
        args.putSerializable("data_pro_default_param", taskData);
        AddTaskFragment fragment = new AddTaskFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public AddTaskFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscriptions are tied to this fragment's ON_DESTROY, so they outlive view
        // recreation and stop only when the fragment itself is destroyed.
        registerEvents(CustomLifecycle.Event.ON_DESTROY);

        initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_new_add_task, container, false);
        // Without this call the fragment would never get onCreateOptionsMenu, and the done item
        // would not appear.
        setHasOptionsMenu(true);
        ButterKnife.bind(this, view);
        return view;
    } 

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnifeBind(this, view);
        // The view is attached before start, so any callback that start makes, such as setupList,
        // already has this fragment to draw on.
        presenter.attachView(this);
        presenter.start();
        // The keyboard opens as soon as the form shows; onPause hides it again.
        KeyboardUtils.showKeyboard(getContext());
    }

    /**
     * Shared by the start and due date handlers when a required date is being cleared.
     */
    public void showRequiredWarning() {
        ToastUtils.show(R.string.required_field_warn);
    }

    /**
     * Reads back the values that newInstance stored and seeds a new presenter with them; any key
     * that is missing comes back null, and the setters receive it as is.
     */
    private void initPresenter() {
        Bundle arg = getArguments();
        if (null == arg) {
            return;
        }
        Project project = (Project) arg.getSerializable("project");
        TaskList taskList = (TaskList) arg.getSerializable("task_list_extra");
        Stage stage = (Stage) arg.getSerializable("stage_extra");
        String content = arg.getString("taskContent");
        Task fromTask = (Task) arg.getSerializable("ancestor_task_extra");
        String proTemplateConfigType = arg.getString("proTemplateConfigType");
        TaskFlowStatus taskFlowStatus = (TaskFlowStatus) arg.getSerializable("taskFlowStatus");
        ProjectSceneFieldConfig projectSceneFieldConfig = (ProjectSceneFieldConfig) arg.getSerializable("task_type");
        TaskData taskData = (TaskData) arg.getSerializable("data_pro_default_param");

        // Each fragment gets its own logic instances, so no presenter state is shared between two
        // open forms.
        presenter = new AddTaskPresenter(
                new UserLogic(),
                new TaskLogic(),
                new ProjectLogic(),
                new OrganizationLogic()
        );
        // The project, ancestor task, content and template type are set before initTaskData, so
        // the task data is built with the context already in place.
        presenter.setProject(project);

        presenter.setAncestorTask(fromTask);
        presenter.setContent(content);
        presenter.setProTemplateConfigType(proTemplateConfigType);
        presenter.initTaskData(taskList, stage, taskFlowStatus, projectSceneFieldConfig, taskData);
    }


    /**
     * Called by the presenter once its data is ready; the adapter takes the field items, options
     * and picker config as they are at this moment, and later changes arrive through
     * updateTaskData and the other adapter calls.
     */
    @Override
    public void setupList() {
        adapter = new AddTaskAdapter(getActivity(), this,
                presenter.getFieldItems(), presenter.getTaskOptions(), presenter.getPickerConfig());

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // The list is made visible only when it has an adapter.
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hiding the keyboard on pause stops it from staying open over the picker activities this
        // screen launches.
        hideKeyboard();
    }

    /**
     * Routes each picker result to the matching presenter setter by request code; a result other
     * than RESULT_OK, including a cancelled picker, returns before data is read, so a cancelled
     * picker changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Result of FollowerManageActivity started from openFollowerSelect; when no selection is
        // returned the method exits and the current followers are left as they were.
        if (requestCode == 3124) {
            String visible = data.getStringExtra("visible");
            UserCollectionData selected = (UserCollectionData) data.getSerializableExtra("selected_members");
            if (null == selected) {
                return;
            }
            presenter.setFollowers(selected, visible);
        } else if (requestCode == 3125) {
            Member executor = (Member) data.getSerializableExtra("executor");
            presenter.setExecutor(executor);
        } else if (requestCode == 3200) {
            Route route = (Route) data.getSerializableExtra("selected_route_extra");
            ProjectSceneFieldConfig selectedSceneFieldConfig =
                            (ProjectSceneFieldConfig) data.getSerializableExtra("selected_scene_field");
            presenter.selectRoute(route, selectedSceneFieldConfig);
            refreshOptionsMenu();
        } else if (requestCode == 3300) {
            ProjectSceneFieldConfig selectedSceneFieldConfig =
                            (ProjectSceneFieldConfig) data.getSerializableExtra("selected_scene_field");
            TaskFlowStatus selectedFlowStatus = (TaskFlowStatus) data.getSerializableExtra("select_status");
            presenter.selectSceneFieldConfig(selectedSceneFieldConfig, selectedFlowStatus);
        } else if (requestCode == 552) {
            TaskFlowStatus toTaskFlowStatus = (TaskFlowStatus) data.getSerializableExtra("data_obj");
            presenter.selectSceneFieldConfig(presenter.getCurrentSceneFieldConfig(), toTaskFlowStatus);
        } else if (requestCode == 8087) {
            String content = data.getStringExtra("content");
            presenter.setNote(content);
        } else if (requestCode == 518) {
            CustomField customField = (CustomField) data.getSerializableExtra("custom_field");
            if (customField != null) {
                presenter.updateCustomField(customField);
            }
        } else if (requestCode == 21175) {
            CustomField customField = (CustomField) data.getSerializableExtra("customField");
            List<CustomFieldValue> values = (List<CustomFieldValue>) data.getSerializableExtra("values");
            if (values != null) {
                presenter.setCustomFieldValues(customField.get_customfieldId(), values);
            }
        } else if (requestCode == 516) {
            String[] selectedIds = data.getStringArrayExtra("selected_tag_id");
            selectedIds = selectedIds == null ? new String[0] : selectedIds;
            presenter.setTagIds(selectedIds);
        } else if (requestCode == 521) {
            String storyPoint = data.getStringExtra("story_point");
            presenter.setStoryPoint(storyPoint);
        } else if (requestCode == 522) {
            float progress = data.getFloatExtra("progress", 0);
            presenter.setProgress(progress);
        } else if (requestCode == 520) {
            WorkLogSummary workLogSummary = (WorkLogSummary) data.getSerializableExtra("workLogSummary");
            presenter.setWorkLogSummary(workLogSummary);
        } else if (requestCode == 550) {
            Sprint sprint = (Sprint) data.getSerializableExtra("data_obj");
            presenter.setSprint(sprint);
        } else if (requestCode == 551) {
            TaskFlowStatus toTaskFlowStatus = (TaskFlowStatus) data.getSerializableExtra("data_obj");
            presenter.selectSceneFieldConfig(presenter.getCurrentSceneFieldConfig(), toTaskFlowStatus);
        } else if (requestCode == 536) {
            List reminders = (List) data.getSerializableExtra("reminders");
            presenter.setReminders(reminders);
        }
    }

    @Override
    public void openExecutorSelect(Member executor, Project project, String organizationId) {
        if (project == null && StringUtils.isBlank(organizationId)) {
            return;
        }
        Bundle args = new Bundle();
        args.putSerializable("executor", executor);
        args.putSerializable("project", presenter.getProject());
        args.putString("organizationId", organizationId);

        args.putSerializable("objectType", ObjectType.TASK);
        args.putBoolean("extra_is_open_search_fake_role", presenter.canSearchFakeRole());
        args.putBoolean("is_Required", false);
        ActivityNavigator.startForResult(this, ExecutorAssignActivity.class,
                3125, args);
    }

    @Override
    public void openFollowerSelect(String visible, String projectId, String organizationId, UserCollectionData userCollectionData, String excludeCreator) {
        Bundle args = new Bundle();
        args.putString("visible", visible);
        args.putString("objectType", "tasks");
        args.putString("organizationId", organizationId);
        args.putString("projectId", projectId);
        args.putSerializable("creator", presenter.getCreator());
        args.putBoolean("extan_can_search_fake_role", presenter.canSearchFakeRole());
        args.putSerializable("executor", presenter.taskData.getExecutor() == null ? null : new Member(presenter.taskData.getExecutor()));
        args.putSerializable("extra_selected_items", userCollectionData);
        ActivityNavigator.startForResult(this, FollowerManageActivity.class,
                3124, args);
    }

    /**
     * Both handled views log an analytics event for the new-task page before passing control to
     * the presenter; clicks on any other view are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_executor: {
                com.lanvaza.lanvaza.util.EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page, R.string.a_page_new_task_page)
                        .track(R.string.a_event_select_assignee);
                presenter.selectExecutor();
                break;
            }

            case R.id.layout_involved_members: {
                com.lanvaza.lanvaza.util.EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page, R.string.a_page_new_task_page)
                        .track(R.string.a_event_set_followers);
                presenter.selectFollowers();
                break;
            }
        }
    }

    @Override
    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(getView());
    }

    /**
     * The done item is rebuilt on every invalidateOptionsMenu call. For example, if canSave() is
     * true but taskCreationForbidden is also true, enabled ends up false and the item shows the
     * disabled icon and ignores taps.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_done_active, menu);

        MenuItem item = menu.findItem(R.id.menu_done);
        boolean enabled = presenter.canSave();
        if (taskCreationForbidden){
            enabled = false;
        }
        item.setIcon(enabled ? R.drawable.ic_done_active : R.drawable.ic_done_disable);
        item.setEnabled(enabled);
    }

    /**
     * Only the done item is handled here; everything else goes to the superclass. With a listener,
     * saving waits for the confirmation dialog; without one, the item is disabled before save so
     * that a second tap cannot start another save while the first is in progress.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.menu_done) {
            return super.onOptionsItemSelected(item);
        }

        if (listener != null) {
            showConfirmDialog(item);
        } else {
            item.setEnabled(false);
            presenter.save();
        }
        return true;
    }

    /**
     * Saving happens only on the dialog's positive action; if the dialog is dismissed, the item
     * stays enabled and nothing is saved.
     */
    private void showConfirmDialog(final MenuItem item) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_content, null);
        ((TextView) view.findViewById(com.lanvaza.R.id.content)).setText(R.string.share_file_to_task);
        DialogUtils.showCustomViewDialog(getContext(), R.string.confirm_send, view,
                (dialog, which) -> {
                    item.setEnabled(false);
                    presenter.save();
                }
        );
    }

    @Override
    public void onCreateTaskForbidden(){
        taskCreationForbidden = true;
        if(getActivity()!=null)
            getActivity().invalidateOptionsMenu();
        ToastUtils.show(com.lanvaza.domain.grayscale.config.GrayscaleSwitch.isEnabled()? R.string.forbidden_create_task: R.string.gray_regression_forbidden_create_task);
    }

    @Override
    public void onCreateTaskAllowed(){
        taskCreationForbidden = false;
        if(getActivity()!=null)
            getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onTaskDataChanged(String content, String defaultNote, boolean canEdit, boolean isEditMd, boolean isRequired) {
        Bundle bundle = new Bundle();
        bundle.putInt("object_type", 0);
        bundle.putString("content", content);
        bundle.putString("defaultNote", defaultNote);
        bundle.putBoolean("enable_edit", canEdit);
        bundle.putBoolean("enable_md", isEditMd);
        bundle.putBoolean("is_required", isRequired);
        bundle.putInt("mode", 1);
        ActivityNavigator.startForResult(this, NoteActivity.class, 8087, bundle);
    }

    @Override
    public void onPriorityChanged(final TaskPriorityRenderInfo info) {
        presenter.setPriority(info.getPriority());
    }

    @Override
    public void onAddMembers() {
        com.lanvaza.lanvaza.util.EventTracker.getInstance()
                .putProperty(R.string.a_eprop_page, R.string.a_page_new_task_page)
                .track(R.string.a_event_set_followers);
        presenter.selectFollowers();
    }

    @Override
    public void onRemind() {
        List<Member> userCollectionData = presenter.getTaskData().getInvolvedMemberList();
        startActivityForResult(TaskRemindPresetActivity.createIntent(getContext(),
                presenter.getTaskData().transformToTask(),
                userCollectionData, true), 536);
    }

    @Override
    public void onContentChanged(final String content) {
        presenter.setContent(content);
        if(getActivity()!=null)
            getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onCustomFieldChanged(CustomField customField, boolean canEdit, boolean canRequired) {
        String organizationId;
        if (presenter.getProject() == null)
            organizationId = presenter.getOrganizationId();
        else
            organizationId = presenter.getProject().get_organizationId();
        if ("lookup".equals(customField.getType())) {
            AdvancedCustomFieldActivity.startFromFragment(this,
                    customField,
                    presenter.getTaskData().transformToTask(),
                    null,
                    presenter.getProject(),
                    organizationId,
                    canEdit,
                    canRequired);
            return;
        }
        else if ("work".equals(customField.getType())) {
            if (customField.getWorkValues() != null && !customField.getWorkValues().isEmpty()) {
                if (getContext() != null) {
                    // Started with a plain context and not for a result, so whatever this list
                    // screen changes does not come back through onActivityResult here.
                    CustomFieldFileListActivity.start(
                            getContext(),
                            customField,
                            "source_from_add",
                            presenter.getTaskData().transformToTask().get_id(),
                            presenter.getProject(),
                            canEdit,
                            canRequired
                    );
                }
                return;
            } else if (canEdit) {
                CustomFieldFileFinderActivity.launchFromFragment(this,
                        customField, presenter.getTaskData().transformToTask().get_id(), presenter.getProject(), 518, 10);
            }
        }
        if (!canEdit) {
            ToastUtils.show(R.string.no_permission_to_set);
            return;
        }
        if("text".equals(customField.getType())){
            if (!StringUtils.isEmpty(customField.getExternalUrl())) {
                DeepLinkHandler.startFieldEditFromFragment(this, 518, customField);
            } else {
                CustomFieldTextActivity.startCreateFromFragment(this, 518, customField, canRequired);
            }
        } else if ("number".equals(customField.getType())) {
            CustomFieldTextActivity.startEditFromFragment(this, 518, customField, canRequired);
        } else if ("dropDown".equals(customField.getType())) {
            CustomFieldChoiceActivity.startFromFragment(this, 518, customField, canRequired, organizationId);
        } else if ("multipleChoice".equals(customField.getType())) {
            CustomFieldChoiceActivity.startFromFragmentMode1(this, 518, customField, canRequired, organizationId);
        } else if ("date".equals(customField.getType())) {
            // Starts from the stored value when the field has one, and from the current time
            // otherwise.
            String dateStr = customField.getSelectedCustomFieldValueTitle();
            Date date = new Date();
            if (!StringUtils.isEmpty(dateStr)){
                date = DateUtils.parseDate(dateStr);
            }
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Pick the date first, then the time of day
            PickerDialogUtils.showDatePicker(getActivity(), date,
                    (view, year, month, dayOfMonth) -> {
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        PickerDialogUtils.showTimePickerWithRange(getActivity(), calendar, null, null,
                                (radialPickerLayout, hour, minute, second) -> {
                                    calendar.set(Calendar.HOUR_OF_DAY, hour);
                                    calendar.set(Calendar.MINUTE, minute);
                                    calendar.set(Calendar.SECOND, second);
                                    customField.changeCustomFieldValues(new CustomFieldValue(DateUtils.formatDate(calendar.getTime())), false);
                                    presenter.updateCustomField(customField);
                                });
                    },
                    () -> {
                        if (canRequired) {
                            ToastUtils.show(R.string.required_field_warn);
                        } else {
                            customField.setCustomFieldValues(new ArrayList<>());
                            presenter.updateCustomField(customField);
                        }
                    });
        } else if ("commongroup".equals(customField.getType())) {
            // Opens only when a project is set and the fragment is attached; otherwise the tap
            // does nothing.
            if (presenter.getProject() != null && getActivity() != null) {
                CustomFieldCommonGroupChoiceActivity.start(this, customField, presenter.getProject().get_id(), presenter.getProject().get_organizationId(), 518, presenter.getCurrentSceneFieldConfig());
            }
        } else if ("cascading".equals(customField.getType())) {
            CascadingFieldActivity.startFromFragment(this, customField, organizationId, canRequired, 518);
        }
    }

    @Override
    public void onRepeatSelected(final String[] result) {
        presenter.setRecurrence(result);
    }

    @Override
    public void onPowerUpChanged(boolean isRequired) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data_obj", presenter.getProject());
        bundle.putBoolean("is_required", isRequired);
        bundle.putStringArray("selected_tag_id", presenter.getTaskData().getTagIds());
        ActivityNavigator.startForResult(this, TagDetailActivity.class, 516, bundle);
    }

    @Override
    public void onRecurrenceChanged(String recurrence, boolean isRequired) {
        presenter.setStoryPoint(recurrence);
        StoryPointChoiceActivity.start(this, 521, presenter.getTaskData().transformToTask(), isRequired);
    }

    @Override
    public void onEstimateChanged(float estimateTime) {
        presenter.setProgress(estimateTime);
        TaskProgressEditActivity.start(this, 522, presenter.getTaskData().transformToTask());
    }

    @Override
    public void onFlagsChanged(boolean canEdit, boolean canRequired) {
        WorkLogActivity.start(this, presenter.getTaskData().transformToTask(), presenter.getProject(), 520, true, canEdit, canRequired);
    }

    @Override
    public void onSprintChanged(Sprint sprint) {
        TaskSprintEditActivity.start(this, presenter.getProject().get_id(), sprint, presenter.getTaskOptions(), false, 550);
    }

    @Override
    public void onProjectSelect() {
        RouteListActivity.start(this, presenter.getRoute(), presenter.getSelectedSceneFieldConfig(), 1, 3200);
    }

    @Override
    public void onTaskTypeSelect() {
        if (!presenter.hasTaskFlow()) {
            SceneFieldConfigListActivity.start(this, presenter.getRoute().getProjectId(), "task", presenter.getSelectedSceneFieldConfig(), 3300, 1);
        }
        else {
            MoveForkTaskActivity.start(this, null, null, null, presenter.getTaskFlow(),
                    3, 552, false, false, null);
        }
    }

    @Override
    public void onExecutorChanged(boolean canEdit) {
        presenter.selectExecutor();
    }

    @Override
    public void enableDatePicker() {
        adapter.setPowerUpEnabled(true);
    }

    @Override
    public void disableDatePicker() {
        adapter.setPowerUpEnabled(false);
    }

    @Override
    public void onTaskSaved(Task task, @Nullable Project project) {
        com.lanvaza.lanvaza.util.EventTracker.getInstance()
                .putProperty(R.string.a_eprop_type, R.string.a_type_task)
                .putProperty(R.string.a_eprop_page, R.string.a_page_new_task_page)
                .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                .putProperty(R.string.a_eprop_project_type, com.lanvaza.lanvaza.analytics.ProjectTypeTracker.getProjectType(project))
                .track(R.string.a_event_added_content);
        this.hideKeyboard();
        if (listener != null) {
            listener.onTaskResult(task, project);
        } else {
            Intent intent = new Intent();
            intent.putExtra("data_obj", (Serializable) task);
            intent.putExtra("project", project);
            if (getActivity() != null) {
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        }
    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onSaveError(Throwable e) {
        if (getActivity() != null) {
            if (e instanceof HttpForbiddenException) {
                ToastUtils.showMessage(getString(R.string.no_permission_tip));
            } else {
                ToastUtils.showMessage(getString(R.string.add_task_failed));
            }
        }
    }

    @Override
    public void refreshOptionsMenu() {
        if(getActivity()!=null)
            getActivity().invalidateOptionsMenu();
    }


    @Override
    public void updatePickerTitle(String projectName) {
        adapter.setProjectName(projectName);
    }

    @Override
    public void showPickerContent(Project project, ProjectSceneFieldConfig sceneFieldConfig, TaskPriorityConfig priorityConfig, boolean isLocked, TaskFlowStatus taskFlowStatus) {
        adapter.setProjectSceneEnabled(!isLocked);
        adapter.bindProjectConfig(project, sceneFieldConfig, taskFlowStatus, priorityConfig, presenter.defaultParam);
    }

    @Override
    public void showTaskDataPicker(TaskData taskData, int position) {
        adapter.updateTaskData(taskData, position);
    }

    @Override
    public void showPickerMoreTip() {
        ToastUtils.show(R.string.tip_picker_more);
    }

    @Override
    public void dismissPicker() {
        adapter.lockProject();
    }

    @Override
    public void onStartDateChanged(@Nullable Date startDate, boolean canRequired, boolean mustSet) {
        com.lanvaza.lanvaza.util.EventTracker.getInstance()
                .putProperty(R.string.a_eprop_page, R.string.a_page_new_task_page)
                .track(R.string.a_event_edit_start_time);
        if (mustSet && startDate == null) {
            showRequiredWarning();
        } else {
            presenter.setStartDate(startDate);
        }
    }

    @Override
    public void onDueDateChanged(@Nullable Date dueDate, boolean canRequired, boolean mustSet) {
        com.lanvaza.lanvaza.util.EventTracker.getInstance()
                .putProperty(R.string.a_eprop_page, R.string.a_page_new_task_page)
                .track(R.string.a_event_edit_due_time);
        if (mustSet && dueDate == null) {
            showRequiredWarning();
        } else {
            presenter.setDueDate(dueDate);
        }
    }

    /**
     * Each subscription forwards one event type to a handler below and is disposed at the given
     * lifecycle event; onCreate passes ON_DESTROY.
     */
    private void registerEvents(CustomLifecycle.Event event) {
        EventBus.observe(this, FilterRefreshEvent.class, event)
                .subscribe(this::onRefreshRequired);

        EventBus.observe(this, ChangeProjectSceneConfigEvent.class, event)
                .subscribe(this::onSceneConfigChanged);

        EventBus.observe(this, ChangeTaskFlowStatusEvent.class, event)
                .subscribe(this::onTaskFlowStatusChanged);
        EventBus.observe(this, NewTaskFlowStatusEvent.class, event)
                .subscribe(this::onNewTaskFlowStatus);
        EventBus.observe(this, RemoveTaskFlowStatusEvent.class, event)
                .subscribe(this::onRemoveTaskFlowStatus);
        EventBus.observe(this, CustomFieldUpdateEvent.class, event)
                .subscribe(this::onDefaultParamChanged);

    }

    /**
     * A filter refresh asks the presenter to reload its data.
     */
    private void onRefreshRequired(FilterRefreshEvent event) throws Exception {
        presenter.refresh();
    }

    /**
     * Passes on a scene config id with its change, so an open form follows edits made elsewhere.
     */
    private void onSceneConfigChanged(ChangeProjectSceneConfigEvent event) throws Exception {
        presenter.updateSceneConfig(event.getConfigId(), event.getConfigDelta());
    }

    /**
     * Each flow-status handler passes the event's id or data on unchanged, so the presenter's
     * status list matches changes published on the bus.
     */
    private void onTaskFlowStatusChanged(ChangeTaskFlowStatusEvent event) throws Exception {
        presenter.updateTaskFlowStatus(event.getStatusId(), event.getDelta());
    }

    private void onNewTaskFlowStatus(NewTaskFlowStatusEvent event) throws Exception {
        presenter.addTaskFlowStatus(event.getData());
    }

    private void onRemoveTaskFlowStatus(RemoveTaskFlowStatusEvent event) throws Exception {
        presenter.removeTaskFlowStatus(event.getStatusId());
    }

    private void onDefaultParamChanged(CustomFieldUpdateEvent event) throws Exception {
        // Events with no custom field are dropped.
        if (event != null && event.getCustomField() != null) {
            presenter.updateCustomField(event.getCustomField());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showProjectPicker() {
        enableDatePicker();
        adapter.setProjectSceneEnabled(false);
        adapter.setProjectName(getString(com.lanvaza.domain.grayscale.config.GrayscaleSwitch.isEnabled()? R.string.select_project : R.string.gray_regression_select_project));
        adapter.clearSceneConfig();
    }


    /**
     * Starts false and is changed only by onCreateTaskForbidden and onCreateTaskAllowed;
     * onCreateOptionsMenu reads it to force the done item off.
     */
    private boolean taskCreationForbidden = false;

    /**
     * Must be set before the user taps done; both onOptionsItemSelected and onTaskSaved read it at
     * that moment.
     */
    public void setListener(TaskSavedListener listener) {
        this.listener = listener;
    }
}
