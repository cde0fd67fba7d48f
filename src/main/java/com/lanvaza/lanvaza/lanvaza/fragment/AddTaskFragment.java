/*
 * Drives the screen for creating a new task. It gathers the content, executor, followers, start
 * and due dates, and a task list and stage into one TaskData, then hands it to a
 * TaskCreatePresenter, which answers through the TaskFormView callbacks. newInstance arguments are
 * read in onAttach, defaults are filled in onCreateView, and child activities return their picks
 * through onActivityResult, keyed by request code. In global mode a route picker list replaces the
 * list and stage rows, and a picked route makes the presenter load that project before the form is
 * reconciled with its members and task lists.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.data.TaskData;
import com.lanvaza.lanvaza.entity.MemberCandidate;
import com.lanvaza.lanvaza.listener.TaskFormView;
import com.lanvaza.lanvaza.model.Member;
import com.lanvaza.lanvaza.model.Project;
import com.lanvaza.lanvaza.model.Stage;
import com.lanvaza.lanvaza.model.Task;
import com.lanvaza.lanvaza.model.TaskList;
import com.lanvaza.lanvaza.model.User;
import com.lanvaza.lanvaza.presenter.TaskCreatePresenter;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.lanvaza.activity.BaseActivity;
import com.lanvaza.lanvaza.lanvaza.activity.ChooseTaskListActivity;
import com.lanvaza.lanvaza.lanvaza.activity.ExecutorAssignActivity;
import com.lanvaza.lanvaza.lanvaza.activity.InvolveFollowersActivity;
import com.lanvaza.lanvaza.lanvaza.adapter.RoutePickerAdapter;
import com.lanvaza.lanvaza.lanvaza.adapter.RouteSelectListener;
import com.lanvaza.lanvaza.lanvaza.logic.ProjectConfig;
import com.lanvaza.lanvaza.lanvaza.logic.ProjectItem;
import com.lanvaza.lanvaza.lanvaza.logic.RouteItem;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.util.DateTimeDialogs;
import com.lanvaza.lanvaza.util.DateUtils;
import com.lanvaza.lanvaza.util.DisplayUtils;
import com.lanvaza.lanvaza.util.ImageLoader;
import com.lanvaza.lanvaza.util.Logger;
import com.lanvaza.lanvaza.util.StringUtils;
import com.lanvaza.lanvaza.widget.DetectScrollView;
import com.lanvaza.lanvaza.widget.InvolverView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;

public class AddTaskFragment extends BaseFragment implements View.OnClickListener, TaskFormView, RouteSelectListener {

    @InjectView(R.id.layout_executor)
    ViewGroup executorLayout;
    @InjectView(R.id.layout_due_date)
    RelativeLayout dueDateLayout;
    @InjectView(R.id.layout_involved_members)
    RelativeLayout involveLayout;
    @InjectView(R.id.layout_start_date)
    ViewGroup startDateLayout;
    @InjectView(R.id.layout_tasklist)
    RelativeLayout tasklistLayout;
    @InjectView(R.id.layout_taskstage)
    RelativeLayout taskstageLayout;
    @InjectView(R.id.layout_list_stage)
    View listStageLayout;

    @InjectView(R.id.content)
    EditText content;
    @InjectView(R.id.executor)
    TextView executor;
    @InjectView(R.id.executor_avatar)
    ImageView executorAvatar;
    @InjectView(R.id.duedate_date_value)
    TextView taskDateDueDate;
    @InjectView(R.id.start_date_value)
    TextView taskStartDate;
    @InjectView(R.id.tv_tasklist)
    TextView tv_taskList;
    @InjectView(R.id.tv_taskstage)
    TextView tv_taskStage;
    @InjectView(R.id.scrollView)
    DetectScrollView scrollView;
    @InjectView(R.id.members_layout)
    InvolverView membersLayout;

    /**
     * Created in onAttach. Every load (current user, task lists, members, project) and the final
     * createTask call go through it.
     */
    private TaskCreatePresenter presenter;
    private User currentUser;

    /**
     * Host activity, cast in onAttach; a host that is not a BaseActivity throws ClassCastException
     * there.
     */
    BaseActivity activity;
    /**
     * Followers shown in membersLayout. It starts with only the current user, is replaced
     * wholesale by the followers picker, and is trimmed by fetchInvolvedMembers when a project's
     * members arrive.
     */
    ArrayList<Member> involvedMembers;
    /**
     * The object passed to presenter.createTask. Each picker writes its choice here, and its start
     * and due dates are what the date checks compare against.
     */
    TaskData taskData;
    private Member executorMember;
    private ArrayList<MemberCandidate> memberCandidates;
    /**
     * The current list and stage selections. onAttach prefills both only when all four id and name
     * arguments are non-empty; otherwise they stay null until the task lists load or the user
     * picks.
     */
    private TaskList taskList;
    private Stage stage;

    /**
     * Built only in global mode, so it is null on the project path; that is why each use is
     * null-checked.
     */
    RoutePickerAdapter routeAdapter;
    @InjectView(R.id.rv_route) RecyclerView rv;

    /**
     * The route picked in global mode. It supplies the project id for the executor and follower
     * pickers, and the list and stage ids at submit.
     */
    private RouteItem routeSelection;
    private Project project;
    private ProjectConfig projectConfig;
    /**
     * Starts true and is replaced from the project config. When true, choosing a day goes on to a
     * time picker, and the flag is passed to formatDate for the date labels.
     */
    boolean isTimeEnabled = true;
    /**
     * Null until checkProjectPermission runs; while it is null the done icon depends only on the
     * content.
     */
    private ProjectItem projectPermission;
    /**
     * Set when the global picker asks for task lists before any route is chosen. The next
     * onTaskListsLoaded uses that answer to set a default route, then clears the flag.
     */
    private boolean needLoadTaskLists;
    private boolean isGlobal;

    /**
     * Stage id and name are stored with putSerializable but read back with getString. A String is
     * Serializable, so getString still returns them.
     */
    public static AddTaskFragment newInstance(Project project, String taskListId, String taskListName,
                                              String taskStageId, String taskStageName, String taskContent,
                                              boolean isGlobal) {
        AddTaskFragment fragment = new AddTaskFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("project", project);
        bundle.putString("taskListId", taskListId);
        bundle.putString("taskListName", taskListName);
        bundle.putSerializable("taskStageId", taskStageId);
        bundle.putSerializable("taskStageName", taskStageName);
        bundle.putString("taskContent", taskContent);
        bundle.putBoolean("isGlobal", isGlobal);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The context is assumed to be a BaseActivity; activity is used by the pickers, the
        // keyboard calls and the final setResult.
        activity = (BaseActivity) context;
        project = (Project) getArguments().getSerializable("project");
        isGlobal = getArguments().getBoolean("isGlobal");
        String taskListId = getArguments().getString("taskListId");
        String taskListTitle = getArguments().getString("taskListName");
        String stageID = getArguments().getString("taskStageId");
        String stageTitle = getArguments().getString("taskStageName");

        // All four values are needed to build a selection. For example, a list id and title
        // without a stage name leaves taskList and stage null, and the first loaded list is chosen
        // later in onTaskListsLoaded.
        if (StringUtils.isNotEmpty(taskListId) &&
                StringUtils.isNotEmpty(taskListTitle) &&
                StringUtils.isNotEmpty(stageID) &&
                StringUtils.isNotEmpty(stageTitle)) {

            taskList = new TaskList();
            taskList.set_id(taskListId);
            taskList.setTitle(taskListTitle);
            stage = new Stage();
            stage.set_id(stageID);
            stage.setName(stageTitle);
            // The prefilled list carries only the given stage, so selectTaskList in setupViews
            // selects exactly that stage.
            taskList.setHasStages(new Stage[] { stage });
        }
        projectConfig = new ProjectConfig(project);

        // Must exist before onCreateView, because initTaskData reads the current user through it.
        presenter = new TaskCreatePresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_task, container, false);

        // Binds every @InjectView field; nothing below may touch a view before this call.
        ButterKnife.inject(this, view);
        if (StringUtils.isNotEmpty(getArguments().getString("taskContent"))) {
            content.setText(getArguments().getString("taskContent"));
            // Puts the cursor after the prefilled text so that typing continues at the end.
            content.setSelection(getArguments().getString("taskContent").length());
        }
        // initTaskData must come before setupViews, because setupViews reads the executor name,
        // avatar and follower list from taskData.
        initTaskData();
        setupViews();
        // Enables onCreateOptionsMenu, which sets the done icon from the content and the create
        // permission.
        setHasOptionsMenu(true);

        return view;
    }


    /**
     * Makes the current user both the executor and the only follower. For example, a user with id
     * "u1" gives executor id "u1", involve ids ["u1"] and a follower list holding one Member built
     * from that user.
     */
    private void initTaskData() {
        memberCandidates = MemberCandidate.getCandidates(activity);
        involvedMembers = new ArrayList<>();
        taskData = new TaskData();
        currentUser = presenter.getCurrentUser();

        // init default task data
        taskData.set_executorId(currentUser.get_id());
        taskData.setExecutorName(currentUser.getName());
        taskData.setExecutorAvator(currentUser.getAvatarUrl());

        executorMember = new Member();
        executorMember.set_id(currentUser.get_id());
        executorMember.setName(currentUser.getName());
        executorMember.setAvatarUrl(currentUser.getAvatarUrl());

        involvedMembers.add(executorMember);
        taskData.setInvolveMembers(new String[] { currentUser.get_id() });
        taskData.setInvolvedMemberList(involvedMembers);
    }

    /**
     * Global mode shows the route list and hides the list and stage rows. The project path shows
     * those rows and, when a project is present, applies its permission and config, requests its
     * task lists and shows any prefilled list and stage. Both paths then fill the executor and
     * follower views and attach the listeners.
     */
    private void setupViews() {
        if (isGlobal) {
            rv.setVisibility(View.VISIBLE);
            listStageLayout.setVisibility(View.GONE);
            // The fragment is both the route listener and the adapter's listener, so picks arrive
            // in onRouteSelected.
            routeAdapter = new RoutePickerAdapter(activity, 1, this);
            routeAdapter.setListener(this);
            rv.setLayoutManager(new LinearLayoutManager(getContext()));
            rv.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getContext())
                    .colorResId(R.color.color_gray_line)
                    .sizeResId(R.dimen.tiny_divider_line_height)
                    .showLastDivider()
                    .marginResId(R.dimen.notification_list_divider_margin_left, R.dimen.notification_list_divider_margin_right)
                    .visibilityProvider(new com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration.VisibilityProvider() {
                        @Override
                        public boolean shouldHideDivider(int position, RecyclerView recyclerView) {
                            // Hides the divider below the last row; with three routes, position 2
                            // gets none.
                            return  position == routeAdapter.getItemCount() - 1;
                        }
                    })
                    .build());
            rv.setItemAnimator(new DefaultItemAnimator() {
                @Override
                public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder,
                                                         List<Object> payloads) {
                    // Returning true lets the animator rebind the same ViewHolder on a change
                    // instead of cross-fading to a new one.
                    return true;
                }
            });
            rv.setAdapter(routeAdapter);
            // Asks for task lists only when no route is selected yet; see loadTaskLists.
            loadTaskLists();
        } else {
            rv.setVisibility(View.GONE);
            listStageLayout.setVisibility(View.VISIBLE);
            // Without a project, the list and stage rows keep their default text and nothing is
            // loaded.
            if (project != null) {
                checkProjectPermission(project);
                applyProjectConfig(project);
                presenter.loadTaskLists(project.get_id());
                // taskList and stage are null unless onAttach prefilled them; both select methods
                // ignore null.
                selectTaskList(taskList);
                selectStage(stage);
            }
        }

        // Size 28 makes loadExecutorAvatar load the URL; 24 would show the placeholder instead.
        loadExecutorAvatar(taskData.getExecutorAvator(), 28);
        executor.setText(taskData.getExecutorName());
        updateInvolvedMembers(taskData.getInvolvedMemberList());

        executorLayout.setOnClickListener(this);
        involveLayout.setOnClickListener(this);
        startDateLayout.setOnClickListener(this);
        dueDateLayout.setOnClickListener(this);
        tasklistLayout.setOnClickListener(this);
        taskstageLayout.setOnClickListener(this);

        // Rebuilds the options menu only when the content switches between empty and non-empty.
        // Typing the first character ("" to "a") rebuilds it; "a" to "ab" does not.
        content.addTextChangedListener(new TextWatcher() {
            String previousText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // previousText is captured in beforeTextChanged, just before this change is
                // applied.
                if ((StringUtils.isEmpty(previousText) && StringUtils.isNotEmpty(s.toString())) ||
                        (StringUtils.isEmpty(s.toString()) && StringUtils.isNotEmpty(previousText))) {
                    activity.invalidateOptionsMenu();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        //on editing title
        content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The edit-title event is tracked only when focus is gained while the input method
                // reports itself active.
                if (hasFocus) {
                    InputMethodManager imm = (InputMethodManager) activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        EventTracker.getInstance()
                                .putProperty(R.string.a_eprop_page, R.string.a_page_new_task_page)
                                .track(R.string.a_event_edit_title);
                    }
                }
            }
        });
    }

    /**
     * Runs only in global mode, while no route is selected and a project is known.
     * needLoadTaskLists tells onTaskListsLoaded to use the answer as the default route.
     */
    private void loadTaskLists() {
        if (routeAdapter != null && routeAdapter.getSelection() == null && project != null) {
            needLoadTaskLists = true;
            presenter.loadTaskLists(project.get_id());
        }
    }

    /**
     * A null date shows the start-date placeholder. Otherwise the formatted date, with or without
     * time as isTimeEnabled says, is put into the start_date_content template.
     */
    private void updateStartDateText(Date date) {
        if (date == null) {
            taskStartDate.setText(getString(R.string.start_date));
        } else {
            String dataStr = String.format(getResources().getString(R.string.start_date_content),
                    DateUtils.formatDate(date, activity, isTimeEnabled));

            taskStartDate.setText(dataStr);
        }
    }

    /**
     * Same as updateStartDateText for the due date label and its templates.
     */
    private void updateDueDateText(Date date) {
        if (date == null) {
            taskDateDueDate.setText(getString(R.string.set_due_date));
        } else {
            String dataStr = String.format(getResources().getString(R.string.end_date_content),
                    DateUtils.formatDate(date, activity, isTimeEnabled));

            taskDateDueDate.setText(dataStr);
        }
    }

    /**
     * The route adapter sees every result, whatever the code or outcome. After that, only
     * RESULT_OK results are applied, each by its request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (routeAdapter != null) {
            routeAdapter.onActivityResult(requestCode, resultCode, data);
        }

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 3123) {
                String taskNote = data.getStringExtra("data_obj");
                // 3123 carries the task note, which is stored without any view update.
                taskData.setNote(taskNote);

            } else if (requestCode == 3124) {
                String isVisible = data.getStringExtra("visible");
                taskData.setVisible(isVisible);
                // 3124 comes from the followers picker. Its list replaces involvedMembers
                // entirely, and updateInvolvedMembers rebuilds the id array.
                involvedMembers = (ArrayList<Member>) data.getSerializableExtra("Selected_members");
                updateInvolvedMembers(involvedMembers);

            } else if (requestCode == 3125) {
                Member executor = (Member) data.getSerializableExtra("ExecutorAssignActivity.executor");

                // A null executor in the result leaves the current executor unchanged.
                if (executor != null) {
                    taskData.set_executorId(executor.get_id());
                    // The "not assigned" entry is recognised by its name equalling the localized
                    // string. The label is blanked and size 24 shows the placeholder avatar,
                    // though the executor id is still taken from the entry.
                    if (getString(R.string.Not_Assigned).equals(executor.getName())) {
                        this.executor.setText("");
                        loadExecutorAvatar(executor.getAvatarUrl(), 24);
                    } else {
                        this.executor.setText(executor.getName());
                        loadExecutorAvatar(executor.getAvatarUrl(), 28);
                        // A real executor is added to the followers when not already there;
                        // List.contains relies on Member's equals.
                        if (!involvedMembers.contains(executor)) {
                            involvedMembers.add(executor);
                            updateInvolvedMembers(involvedMembers);
                        }
                    }
                }

            } else if (requestCode == 3126) {
                // 3126 returns a list; selectTaskList also selects its first stage, if it has any.
                taskList = (TaskList) data.getSerializableExtra("task_list");
                selectTaskList(taskList);

            } else if (requestCode == 3127) {
                stage = (Stage) data.getSerializableExtra("task_stage");
                selectStage(stage);
            }
        }
    }

    /**
     * Null is ignored. Otherwise the label, taskData and local field are updated, and when a
     * project is known the stage id and name are passed to the presenter with the project id.
     */
    private void selectStage(Stage selectedStage) {
        if (selectedStage != null) {
            stage = selectedStage;
            tv_taskStage.setText(selectedStage.getName());
            taskData.set_stageId(selectedStage.get_id());
            if (project != null) {
                presenter.setStageId(project.get_id(), selectedStage.get_id());
                presenter.setStageName(project.get_id(), selectedStage.getName());
            }
        }
    }

    /**
     * Selects stages[0]; null or empty arrays leave the current stage unchanged.
     */
    private void selectFirstStage(Stage[] stages) {
        if (stages != null && stages.length > 0) {
            selectStage(stages[0]);
        }
    }

    /**
     * Null is ignored. Otherwise it records the list in the view, taskData and presenter, then
     * selects its first stage. A list with stages [S1, S2] selects S1; a list with no stages keeps
     * the previous stage.
     */
    private void selectTaskList(TaskList selectedTaskList) {
        if (selectedTaskList != null) {
            taskList = selectedTaskList;
            tv_taskList.setText(selectedTaskList.getTitle());
            taskData.set_tasklistId(selectedTaskList.get_id());
            if (project != null) {
                presenter.setTaskListId(project.get_id(), selectedTaskList.get_id());
                presenter.setTaskListTitle(project.get_id(), selectedTaskList.getTitle());
            }
            Stage[] hasStages = selectedTaskList.getHasStages();
            if (hasStages != null && hasStages.length > 0) selectStage(hasStages[0]);
        }
    }

    /**
     * Copies member ids in list order into taskData, so [A, B] gives [A.id, B.id]. On null or
     * empty input only the id array is set to null and membersLayout is left as it was.
     */
    private void updateInvolvedMembers(List<Member> involvers) {
        if (involvers == null || involvers.size() == 0) {
            taskData.setInvolveMembers(null);
        } else {
            String[] involveMemberIds = new String[involvers.size()];
            for (int i = 0; i < involvers.size(); i ++) {
                involveMemberIds[i] = involvers.get(i).get_id();
            }
            taskData.setInvolveMembers(involveMemberIds);
            membersLayout.setInvolver(involvers);
        }
    }

    /**
     * Second step after a day is chosen when times are enabled. The year, month and day are kept
     * from the given date, and the time picker opens at its hour and minute. The start must fall
     * strictly before any due date: a start of 10:00 against a due of 10:00 shows the error and
     * keeps the old start.
     */
    private void pickStartDate(Date startDate) {
        if (startDate != null) {
            final int year = DateUtils.getField(startDate, Calendar.YEAR);
            final int month = DateUtils.getField(startDate, Calendar.MONTH);
            final int day = DateUtils.getField(startDate, Calendar.DAY_OF_MONTH);
            int hour = DateUtils.getField(startDate, Calendar.HOUR_OF_DAY);
            int minute = DateUtils.getField(startDate, Calendar.MINUTE);
            DateTimeDialogs.showTimePicker(activity, hour, minute, new com.wdullaer.materialdatetimepicker.time.TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(RadialPickerLayout radialPickerLayout, int hour, int minute, int second) {
                    Date startDate = DateUtils.buildDateTime(year, month, day, hour, minute);
                    Date dueDate = taskData.getDueDate();
                    if (dueDate != null && !startDate.before(dueDate)) {
                        Snackbar.make(scrollView, R.string.error_start_date_tip, Snackbar.LENGTH_LONG).show();
                    } else {
                        updateStartDateText(startDate);
                        taskData.setStartDate(startDate);
                    }
                }
            });
        }
    }

    /**
     * Mirror of pickStartDate for the due date. The due must be strictly after any start date;
     * equal values are rejected.
     */
    private void pickDueDate(Date dueDate) {
        if (dueDate != null) {
            final int year = DateUtils.getField(dueDate, Calendar.YEAR);
            final int month = DateUtils.getField(dueDate, Calendar.MONTH);
            final int day = DateUtils.getField(dueDate, Calendar.DAY_OF_MONTH);
            int hour = DateUtils.getField(dueDate, Calendar.HOUR_OF_DAY);
            int minute = DateUtils.getField(dueDate, Calendar.MINUTE);
            DateTimeDialogs.showTimePicker(activity, hour, minute, new com.wdullaer.materialdatetimepicker.time.TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(RadialPickerLayout radialPickerLayout, int hour, int minute, int second) {
                    Date dueDate = DateUtils.buildDateTime(year, month, day, hour, minute);
                    Date startDate = taskData.getStartDate();
                    if (startDate != null && !dueDate.after(startDate)) {
                        Snackbar.make(scrollView, R.string.error_start_date_tip, Snackbar.LENGTH_LONG).show();
                    } else {
                        updateDueDateText(dueDate);
                        taskData.setDueDate(dueDate);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_executor:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page, R.string.a_page_new_task_page)
                        .track(R.string.a_event_select_assignee);
                String projectId;
                // In global mode the project comes from the picked route. With no route, a toast
                // asks for one and no picker opens. On the project path with no project, the tap
                // does nothing.
                if (isGlobal) {
                    if (routeSelection != null) {
                        projectId = routeSelection.getProjectId();
                    } else {
                        MainApp.showToast(R.string.tip_picker_more);
                        return;
                    }
                } else {
                    if (project != null) {
                        projectId = project.get_id();
                    } else {
                        return;
                    }
                }
                hideKeyboard();
                Bundle bundle = new Bundle();
                // The current executor id goes to the picker with the project id; its answer comes
                // back under 3125.
                bundle.putString("ExecutorAssignActivity.executorId", taskData.get_executorId());
                bundle.putString("ExecutorAssignActivity.projectId", projectId);
                ActivityNavigator.startForResult(this, ExecutorAssignActivity.class,
                        3125, bundle);
                break;

            case R.id.layout_start_date:
                hideKeyboard();
                if (isTimeEnabled) {
                    EventTracker.getInstance()
                            .putProperty(R.string.a_eprop_page, R.string.a_page_new_task_page)
                            .track(R.string.a_event_edit_start_time);
                } else {
                    EventTracker.getInstance()
                            .putProperty(R.string.a_eprop_page, R.string.a_page_new_task_page)
                            .track(R.string.a_event_edit_start_date);
                }
                // Captured so the listener can reuse the existing start time.
                final Date startDate = taskData.getStartDate();
                DateTimeDialogs.showDatePicker(activity, startDate, new com.wdullaer.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(com.wdullaer.materialdatetimepicker.date.DatePickerDialog datePickerDialog,
                                  int year, int month, int day) {
                        Date date;

                        int hour = DateUtils.getField(startDate, Calendar.HOUR_OF_DAY);
                        int minute = DateUtils.getField(startDate, Calendar.MINUTE);
                        // Keeps the time of day from the existing start when it is not 00:00. For
                        // example, an existing start at 09:30 plus a newly picked day gives 09:30
                        // on that day; 00:00 gives a date-only value.
                        if (hour == 0 && minute == 0) {
                            date = DateUtils.buildDate(year, month, day);
                        } else {
                            date = DateUtils.buildDateTime(year, month, day, hour, minute);
                        }

                        // With times enabled, the check against the due date happens in
                        // pickStartDate after the time is chosen. Without times it happens here,
                        // and the start must be strictly before the due date.
                        if (isTimeEnabled) {
                            pickStartDate(date);
                        } else {
                            Date dueDate = taskData.getDueDate();
                            if (dueDate != null && !date.before(dueDate)) {
                                Snackbar.make(scrollView, R.string.error_start_date_tip, Snackbar.LENGTH_LONG).show();
                            } else {
                                taskData.setStartDate(date);
                                updateStartDateText(date);
                            }
                        }
                    }
                }, new com.lanvaza.util.widget.DateTimePickerDialog.OnClearDateListener() {
                    @Override
                    public void onClearDate() {
                        updateStartDateText(null);
                        taskData.setStartDate(null);
                    }
                });

                break;

            case R.id.layout_involved_members:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page, R.string.a_page_new_task_page)
                        .track(R.string.a_event_set_followers);
                String projectId2;
                if (isGlobal) {
                    if (routeSelection != null) {
                        projectId2 = routeSelection.getProjectId();
                    } else {
                        MainApp.showToast(R.string.tip_picker_more);
                        return;
                    }
                } else {
                    if (project != null) {
                        projectId2 = project.get_id();
                    } else {
                        return;
                    }
                }

                hideKeyboard();
                Bundle bundle2 = new Bundle();
                // The picker gets the current visibility, the project, the current followers and
                // the executor id; its answer comes back under 3124.
                bundle2.putString("visible", taskData.getVisible());
                bundle2.putString("projectId", projectId2);
                bundle2.putSerializable("Selected_members", involvedMembers);
                bundle2.putString("executorId", taskData.get_executorId());
                ActivityNavigator.startForResult(this, InvolveFollowersActivity.class,
                        3124, bundle2);
                break;

            case R.id.layout_due_date:
                hideKeyboard();
                if (isTimeEnabled) {
                    EventTracker.getInstance()
                            .putProperty(R.string.a_eprop_page, R.string.a_page_new_task_page)
                            .track(R.string.a_event_edit_due_time);
                } else {
                    EventTracker.getInstance()
                            .putProperty(R.string.a_eprop_page, R.string.a_page_new_task_page)
                            .track(R.string.a_event_edit_due_date);
                }
                // Captured so the listener can reuse the existing due time, as in the start-date
                // case.
                final Date dueDate2 = taskData.getDueDate();
                DateTimeDialogs.showDatePicker(activity, dueDate2, new com.wdullaer.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(com.wdullaer.materialdatetimepicker.date.DatePickerDialog datePickerDialog,
                                  int year, int month, int day) {
                        Date date;
                        int hour = DateUtils.getField(dueDate2, Calendar.HOUR_OF_DAY);
                        int minute = DateUtils.getField(dueDate2, Calendar.MINUTE);
                        if (hour == 0 && minute == 0) {
                            date = DateUtils.buildDate(year, month, day);
                        } else {
                            date = DateUtils.buildDateTime(year, month, day, hour, minute);
                        }

                        if (isTimeEnabled) {
                            pickDueDate(date);
                        } else {
                            Date startDate = taskData.getStartDate();
                            // Without times, two dates on the same day are equal, so a due date on
                            // the start day is rejected here.
                            if (startDate != null && !date.after(startDate)) {
                                Snackbar.make(scrollView, R.string.error_start_date_tip, Snackbar.LENGTH_LONG).show();
                            } else {
                                taskData.setDueDate(date);
                                updateDueDateText(date);
                            }
                        }
                    }
                }, new com.lanvaza.util.widget.DateTimePickerDialog.OnClearDateListener() {
                    @Override
                    public void onClearDate() {
                        updateDueDateText(null);
                        taskData.setDueDate(null);
                    }
                });
                break;

            case R.id.layout_tasklist:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_type, R.string.a_type_task)
                        .putProperty(R.string.a_eprop_page, R.string.a_page_new_task_page)
                        .track(R.string.a_event_edit_tasklist);
                // Both list and stage picking need a project; with none the tap only records the
                // tracking event.
                if (project == null) return;
                Bundle b = new Bundle();
                b.putBoolean("is_global", false);
                b.putString("data_obj_id", project.get_id());
                // Answered under 3126, which selects the returned list and its first stage.
                ActivityNavigator.startForResult(this, ChooseTaskListActivity.class,
                        3126, b);
                break;

            case R.id.layout_taskstage:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_type, R.string.a_type_task)
                        .putProperty(R.string.a_eprop_page, R.string.a_page_new_task_page)
                        .track(R.string.a_event_edit_taskstage);
                if (project == null) return;
                Bundle b2 = new Bundle();
                b2.putBoolean("is_global", false);
                b2.putString("data_obj_id", project.get_id());
                // The same activity is reused for stage picking. It receives the current list, and
                // its answer comes back under 3127 as a stage.
                b2.putSerializable("task_list", taskList);
                ActivityNavigator.startForResult(this, ChooseTaskListActivity.class,
                        3127, b2);
                break;
        }
    }

    /**
     * getView() must be non-null here. The callers are view click handlers, which run only while
     * the view exists.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    /**
     * Only the icon changes; the item stays tappable, so onOptionsItemSelected checks the content
     * again. Empty content or a project that forbids task creation gives the disabled icon.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_done_active, menu);
        MenuItem item = menu.findItem(R.id.menu_done);
        boolean isEnabled = StringUtils.isEmpty(content.getText().toString())
                || (projectPermission != null && !projectPermission.canCreateTask())
                ? false : true;
        item.setIcon(isEnabled ? R.drawable.ic_done_active : R.drawable.ic_done_disable);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_done:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_type, R.string.a_type_task)
                        .putProperty(R.string.a_eprop_page, R.string.a_page_new_task_page)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                        .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                        .track(R.string.a_event_added_content);
                String taskContent = content.getText().toString().trim();
                if (StringUtils.isEmpty(taskContent)) {
                    MainApp.showToast(R.string.task_content_empty_tip);
                    return true;
                } else {
                    if (isGlobal) {
                        if (routeSelection != null) {
                            taskData.set_tasklistId(routeSelection.getTaskListId());
                            taskData.set_stageId(routeSelection.getStageId());
                        } else {
                            MainApp.showToast(R.string.tip_picker_more);
                            return true;
                        }
                    }
                    taskData.setContent(taskContent);
                    presenter.createTask(taskData);
                }
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * Rebuilds the config for the given project. It refreshes isTimeEnabled, which later pickers
     * and labels read, and shows the start-date row only when the project enables start dates.
     */
    public void applyProjectConfig(Project project) {
        this.projectConfig = new ProjectConfig(project);
        isTimeEnabled = projectConfig.isTimeEnabled();
        if (projectConfig.isStartDateEnabled()) {
            startDateLayout.setVisibility(View.VISIBLE);
        } else {
            startDateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the permission for the menu check. When creation is forbidden, a toast is shown and
     * the menu is rebuilt so the done icon turns disabled.
     */
    private void checkProjectPermission(Project project) {
        projectPermission = new ProjectItem(project);
        if (!projectPermission.canCreateTask()) {
            MainApp.showToast(R.string.forbidden_create_task);
            activity.invalidateOptionsMenu();
        }
    }

    // keeps only the involved members that are still in the given member list
    private void fetchInvolvedMembers(final List<Member> members) {
        // Matches by id, checking each follower against the whole member list. For example,
        // followers [A, B] and members [B, C] leave [B]. The filter runs on the computation
        // scheduler, and the result is applied on the main thread, where involvedMembers is
        // replaced and the ids rebuilt.
        Observable.from(involvedMembers).filter(new rx.functions.Func1<Member, Boolean>() {
            @Override
            public Boolean call(Member member) {
                for (Member m : members) {
                    if (member.get_id().equals(m.get_id())) return true;
                }

                return false;
            }
        }).toList()
                .subscribeOn(Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<List<Member>>() {
                    @Override
                    public void call(List<Member> members1) {
                        setInvolvedMembers(members1);
                    }

                    private void setInvolvedMembers(List<Member> members) {
                        involvedMembers = (ArrayList<Member>) members;
                        updateInvolvedMembers(involvedMembers);
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed filter only logs; the follower list stays as it was.
                        logError(throwable);
                    }

                    private void logError(Throwable throwable) {
                        Logger.error(AddTaskFragment.class.getSimpleName(), "update involve member failed", throwable);
                    }
                });
    }

    /**
     * The executor counts as removed unless its id matches a member. An empty executor id or an
     * empty member list also takes the clearing path, which blanks the id and label.
     */
    private void clearRemovedExecutor(List<Member> members) {
        String id = taskData.get_executorId();
        boolean cleared = true;
        for (Member member : members) {
            if (StringUtils.isEmpty(id)) break;
            if (id.equals(member.get_id())) {
                cleared = false;
                break;
            }
        }
        if (cleared) {
            taskData.set_executorId("");
            executor.setText("");
            // Size 24 makes loadExecutorAvatar show the placeholder resource, so this uri is never
            // loaded.
            loadExecutorAvatar("drawable://2130837778", 24);
        }
    }

    /**
     * Sizes the avatar view to avatarSize dp. Exactly 24 means "no executor" and shows the
     * placeholder resource, ignoring uri; any other size loads uri through ImageLoader.
     */
    private void loadExecutorAvatar(String uri, int avatarSize) {
        ViewGroup.LayoutParams params = executorAvatar.getLayoutParams();
        params.height = params.width = DisplayUtils.dpToPx(getContext(), (float) avatarSize);
        executorAvatar.requestLayout();
        if (24 == avatarSize) {
            executorAvatar.setImageResource(R.drawable.ic_avatar);
        } else {
            ImageLoader.displayImage(uri, executorAvatar);
        }
    }

    /* --------------------------view methods-------------------------------------- */
    @Override
    public void hideLoading() {

    }

    @Override
    public void onTaskListsLoaded(List<TaskList> taskLists) {
        if (taskLists == null || taskLists.size() == 0) {
            return;
        }

        if (!isGlobal) {
            if (taskList == null || stage == null) {
                selectTaskList(taskLists.get(0));
            }

            if (!containsTaskList(taskLists, taskList.get_id())) {
                selectTaskList(taskLists.get(0));
            } else if (!containsStage(taskList.getHasStages(), stage.get_id())) {
                selectFirstStage(taskList.getHasStages());
            }

        } else if (needLoadTaskLists && project != null) {
            if (routeAdapter != null) {
                routeAdapter.setDefaultRoute(project, taskLists.get(0));
                needLoadTaskLists = false;
            }
        } else if (routeSelection != null) {
            if (!containsTaskListAndStage(taskLists, routeSelection.getTaskListId(), routeSelection.getStageId())) {
                showInvalidRouteDialog();
            }
        }
        if (routeAdapter != null) {
            routeAdapter.setLoading(false);
        }
    }

    /**
     * The first list whose id matches decides the result by whether its stages contain stageId. An
     * empty id of either kind returns false.
     */
    private boolean containsTaskListAndStage(List<TaskList> taskLists,
                                             String taskListId, String stageId) {
        if (StringUtils.isEmpty(taskListId) || StringUtils.isEmpty(stageId)) return false;

        for (TaskList list : taskLists) {
            if (taskListId.equals(list.get_id())) {
                return containsStage(list.getHasStages(), stageId);
            }
        }

        return false;
    }

    /**
     * Returns true once a list with this id is found; an empty id returns false.
     */
    private boolean containsTaskList(List<TaskList> taskLists, String id) {
        if (StringUtils.isEmpty(id)) return false;

        boolean contains = false;
        for (TaskList list : taskLists) {
            if (id.equals(list.get_id())) {
                contains = true;
                break;
            }
        }

        return contains;
    }

    /**
     * Linear search over the stage ids; an empty id returns false.
     */
    private boolean containsStage(Stage[] stages, String id) {
        if (StringUtils.isEmpty(id)) return false;

        boolean contains = false;
        for (Stage stage : stages) {
            if (id.equals(stage.get_id())) {
                contains = true;
                break;
            }
        }

        return contains;
    }

    @Override
    public void onTaskCreated(Task task) {
        Intent intent = new Intent();
        intent.putExtra("data_obj", task);
        intent.putExtra("project", project);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onTaskCreateFailed() {
        MainApp.showToast(R.string.add_task_failed);
    }

    @Override
    public void onProjectSelected(Project project) {
        this.project = project;
        presenter.loadMembers(project.get_id());
        presenter.loadTaskLists(project.get_id());
        applyProjectConfig(project);
        checkProjectPermission(project);
    }

    @Override
    public void onMembersUpdated(List<Member> members) {
        fetchInvolvedMembers(members);
        clearRemovedExecutor(members);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onRouteSelected(RouteItem rItem) {
        if (rItem != null) {
            routeSelection = rItem;
            if (routeAdapter != null) {
                routeAdapter.setLoading(true);
            }
            presenter.loadProject(rItem.getProjectId());
        }
    }

    @Override
    public void showInvalidRouteDialog() {
        if (routeAdapter != null) {
            routeAdapter.setLoading(false);
        }
        new com.afollestad.materialdialogs.MaterialDialog.Builder(getActivity())
                .title(R.string.route_invalid_title)
                .content(R.string.route_invalid_content)
                .positiveText(R.string.bt_ok)
                .onPositive(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog,
                                        com.afollestad.materialdialogs.DialogAction which) {
                        if (routeAdapter != null) {
                            routeAdapter.setPickerVisible(true);
                        }
                    }
                })
                .show();
    }
}
