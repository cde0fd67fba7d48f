/*
 * Screen for composing a new task: it inflates the form, binds its views and passes user actions
 * such as the done menu, the date, executor and follower rows, route picks and text edits to an
 * AddTaskPresenter. The presenter calls back through the AddTaskView methods here to update
 * labels, avatars, the route list and menu state. Executor, follower and route pickers open as
 * activities for result under request codes 3125, 3124 and 1, and onActivityResult hands each
 * reply back to the presenter. The presenter is built in onCreate from the newInstance arguments
 * and is initialized only after views are injected in onCreateView.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.app.Activity;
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

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.model.Member;
import com.lanvaza.lanvaza.model.Project;
import com.lanvaza.lanvaza.model.Task;
import com.lanvaza.lanvaza.model.TaskList;
import com.lanvaza.lanvaza.presenter.AddTaskPresenter;
import com.lanvaza.lanvaza.lanvaza.activity.ChooseRouteActivity;
import com.lanvaza.lanvaza.lanvaza.activity.ExecutorAssignActivity;
import com.lanvaza.lanvaza.lanvaza.activity.InvolveFollowersActivity;
import com.lanvaza.lanvaza.lanvaza.adapter.RoutePickerAdapter2;
import com.lanvaza.lanvaza.lanvaza.common.Route;
import com.lanvaza.lanvaza.util.ActivityStartUtil;
import com.lanvaza.lanvaza.util.AnalyticsEvent;
import com.lanvaza.lanvaza.util.AvatarLoader;
import com.lanvaza.lanvaza.util.DateTimePickerUtil;
import com.lanvaza.lanvaza.util.DensityUtil;
import com.lanvaza.lanvaza.util.TimeFormatUtils;
import com.lanvaza.lanvaza.view.AddTaskView;
import com.lanvaza.lanvaza.widget.DetectScrollView;
import com.lanvaza.lanvaza.widget.InvolverView;
import com.lanvaza.ui.widget.ToastUtil;
import com.lanvaza.utils.StringUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AddGlobalTaskFragment extends BaseFragment implements View.OnClickListener, AddTaskView, RoutePickerAdapter2.OnRouteClickListener, RoutePickerAdapter2.OnChooseRouteListener {

    /**
     * Created in onCreate and used by every callback afterwards, so no handler here may run before
     * onCreate.
     */
    private AddTaskPresenter presenter;

    @InjectView(R.id.layout_executor)
    ViewGroup executorLayout;

    @InjectView(R.id.layout_due_date)
    RelativeLayout dueDateLayout;

    @InjectView(R.id.layout_involved_members)
    RelativeLayout involveLayout;

    @InjectView(R.id.layout_start_date)
    ViewGroup startDateLayout;

    @InjectView(R.id.layout_tasklist)
    RelativeLayout taskListLayout;

    @InjectView(R.id.layout_taskstage)
    RelativeLayout taskStageLayout;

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
     * Null until initRoutePicker runs, which is why the route notify and select methods check it
     * first.
     */
    private RoutePickerAdapter2 adapter;

    @InjectView(R.id.rv_route)
    RecyclerView mRecyclerView;

    /**
     * Set only by onCreateTaskForbidden and onCreateTaskAllowed; onCreateOptionsMenu reads it to
     * choose the done icon.
     */
    private boolean isCreateForbidden = false;

    /**
     * The keys "project" and "taskContent" must match the ones read in onCreate, or the presenter
     * gets null values.
     */
    public static AddGlobalTaskFragment newInstance(Project project, String content) {
        AddGlobalTaskFragment addTaskFragment = new AddGlobalTaskFragment();
        Bundle args = new Bundle();
        args.putSerializable("project", project);
        args.putString("taskContent", content);

        addTaskFragment.setArguments(args);
        return addTaskFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assumes the fragment was built through newInstance; without arguments the bundle is null
        // and this throws.
        Bundle bundle = getArguments();
        Project project = (Project) bundle.getSerializable("project");
        String taskContent = bundle.getString("taskContent");

        presenter = new AddTaskPresenter(this, project, taskContent);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        View view = paramLayoutInflater.inflate(R.layout.fragment_add_task, paramViewGroup, false);
        // Injection must come before presenter.initialize so that any view method the presenter
        // calls during initialization finds the bound fields already set.
        ButterKnife.inject(this, view);
        presenter.initialize();
        setHasOptionsMenu(true);
        return view;
    }


    @Override
    public void setExecutorName(String executor) {
        this.executor.setText(executor);
    }

    @Override
    public void setTaskContent(String taskContent, boolean cursor2End) {
        this.content.setText(taskContent);
        // The cursor moves to the end only when there is text and the caller asks for it. For
        // example, "Buy milk" with cursor2End true puts the selection at 8.
        if (taskContent != null && cursor2End) this.content.setSelection(taskContent.length());
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void initRoutePicker() {
        // The adapter shares the presenter's route list, so later changes to that list reach the
        // screen only through the notify methods below.
        adapter = new RoutePickerAdapter2(getActivity(), presenter.getRoutes(), this, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration((new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getContext())
            .colorResId(R.color.tb_color_grey_85)
            .sizeResId(R.dimen.tb_divider_height)
            .showLastDivider()
            .marginResId(R.dimen.tb_space_large_5, R.dimen.tb_space_zero)
            .visibilityProvider(new com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration.VisibilityProvider() {
                @Override
                public boolean shouldHideDivider(int position, RecyclerView parent) {
                    // Hides the divider below the last item even though showLastDivider is set.
                    // With 4 routes, position 3 gets no divider.
                    return position == adapter.getItemCount() - 1;
                }
            })).build());
        mRecyclerView.setItemAnimator(new DefaultItemAnimator() {
            @Override
            public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder holder, List<Object> payloads) {
                return true;
            }
        });
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setVisibility(View.VISIBLE);
        // The route list takes the place of the task-list and stage rows on this screen.
        listStageLayout.setVisibility(View.GONE);
    }

    @Override
    public void initListeners() {
        executorLayout.setOnClickListener(this);
        involveLayout.setOnClickListener(this);
        startDateLayout.setOnClickListener(this);
        dueDateLayout.setOnClickListener(this);
        taskListLayout.setOnClickListener(this);
        taskStageLayout.setOnClickListener(this);
        content.addTextChangedListener(new TextWatcher() {
            // Holds the text as it was before each edit, so onTextChanged can compare old and new.
            String text;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                text = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Refresh the done icon when the content switches between empty and non-empty
                if ((StringUtils.isBlank(text) && StringUtils.isNotBlank(s.toString()))
                        || (StringUtils.isBlank(s.toString()) && StringUtils.isNotBlank(text))) {
                    // The menu is rebuilt only on a switch between blank and non-blank. Typing "a"
                    // into an empty field rebuilds it, while "a" becoming "ab" does not.
                    // onCreateOptionsMenu then picks the matching icon.
                    if (getActivity() != null) getActivity().invalidateOptionsMenu();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The edit-title event is tracked only when the field gains focus while the input
                // method reports itself active, not on every focus change.
                if (hasFocus && getActivity() != null &&
                        ((InputMethodManager) getActivity().getSystemService("input_method")).isActive()) {
                    AnalyticsEvent.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_new_task_page)
                            .trackEvent(R.string.a_event_edit_title);
                }
            }
        });
    }

    @Override
    public void setStartDate(Date date) {
        // A null date means no start date is set, so the row shows its plain label instead of a
        // formatted value.
        if (date == null) {
            taskStartDate.setText(getString(R.string.start_date));
        } else {
            String localeStartDate = String.format(getString(R.string.start_date_content),
                    TimeFormatUtils.formatDateTime(date, getContext(), true));
            taskStartDate.setText(localeStartDate);
        }
    }

    @Override
    public void setDueDate(Date date) {
        if (date == null) {
            taskDateDueDate.setText(getString(R.string.set_due_date));
        } else {
            String localeEndDate = String.format(getString(R.string.end_date_content),
                    TimeFormatUtils.formatDateTime(date, getContext(), true));
            taskDateDueDate.setText(localeEndDate);
        }
    }

    @Override
    public void onActivityResult(int reqCode, int resCode, Intent data) {
        super.onActivityResult(reqCode, resCode, data);
        // Cancelled or failed pickers return early, so the presenter keeps its current route,
        // followers and executor.
        if (resCode != Activity.RESULT_OK) return;
        // Request code 1 comes from openChooseRoute, 3124 from openInvolveFollowers and 3125 from
        // openExecutorPicker. The extra keys read here must match what those activities return.
        if (reqCode == 1) {
            Route route = (Route) data.getSerializableExtra("extra_route");
            presenter.setRoute(route);
        } else if (reqCode == 3124) {
            String visibility = data.getStringExtra("visible");
            ArrayList<Member> members = (ArrayList<Member>) data.getSerializableExtra("Selected_members");
            presenter.setInvolvedMembers(members, visibility);
        } else if (reqCode == 3125) {
            Member executor = (Member) data.getSerializableExtra("ExecutorAssignActivity.executor");
            presenter.setExecutor(executor);
        }
    }

    @Override
    public void setInvolvedMembers(List<Member> members) {
        membersLayout.setInvolver(members);
    }

    @Override
    public void showPickerMoreTip() {
        ToastUtil.showToast(R.string.tip_picker_more);
    }

    @Override
    public void showStartDateError() {
        Snackbar.make(scrollView, R.string.error_start_date_tip, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showDueDateError() {
        Snackbar.make(scrollView, R.string.error_start_date_tip, Snackbar.LENGTH_LONG).show();
    }


    @Override
    public void openExecutorPicker(String executorId, String org_id) {
        // With a blank org_id the picker is not opened at all and the tap does nothing.
        if (StringUtils.isBlank(org_id)) return;

        Bundle bundle = new Bundle();
        bundle.putString("ExecutorAssignActivity.executorId", executorId);
        bundle.putString("ExecutorAssignActivity.projectId", org_id);
        ActivityStartUtil.startForResult(this, ExecutorAssignActivity.class, 3125, bundle);
    }

    @Override
    public void openInvolveFollowers(String visibility, String projectId, List<Member> members, String executorId) {
        Bundle bundle = new Bundle();
        bundle.putString("visible", visibility);
        bundle.putString("projectId", projectId);
        // The member list goes into the bundle only when it is an ArrayList; any other List type
        // leaves "Selected_members" out of the extras.
        if (members instanceof ArrayList) {
            bundle.putSerializable("Selected_members", (ArrayList)members);
        }
        bundle.putString("executorId", executorId);
        ActivityStartUtil.startForResult(this, InvolveFollowersActivity.class, 3124, bundle);
    }

    @Override
    public void showStartDatePicker(Date time) {

        // The first listener applies the picked day. The second listener's callback clears the
        // start date in the presenter.
        DateTimePickerUtil.showDatePicker(getActivity(), time, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
                presenter.setStartDate(year, month, day);
            }
        }, new DatePickerDialog.a_2() {
            @Override
            public void a() {
                presenter.clearStartDate();
            }
        });
    }

    @Override
    public void showDueDatePicker(Date time) {

        // Same pattern as the start date: a picked day goes to setDueDate, and the second callback
        // clears the due date.
        DateTimePickerUtil.showDatePicker(getActivity(), time, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
                presenter.setDueDate(year, month, day);
            }
        }, new DatePickerDialog.a_2() {
            @Override
            public void a() {
                presenter.clearDueDate();
            }
        });
    }

    @Override
    public void showStartTimePicker(int hour, int minute) {

        // Only hour and minute are passed on; the seconds value from the picker is dropped.
        DateTimePickerUtil.showTimePicker(getActivity(), hour, minute, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(RadialPickerLayout view, int hour, int minute, int second) {
                presenter.setStartTime(hour, minute);
            }
        });
    }

    @Override
    public void showDueTimePicker(int hour, int minute) {

        DateTimePickerUtil.showTimePicker(getActivity(), hour, minute, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(RadialPickerLayout view, int hour, int minute, int second) {
                presenter.setDueTime(hour, minute);
            }
        });
    }


    @Override
    public void notifyRoutesChanged() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View paramView) {

        // Each branch logs its analytics event before handing the tap to the presenter. Taps on
        // the task-list and stage rows, which initListeners also registers, match no case and do
        // nothing.
        switch (paramView.getId()) {
            case R.id.layout_start_date:
                AnalyticsEvent.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_new_task_page)
                        .trackEvent(R.string.a_event_edit_start_time);
                presenter.onStartDateClick();
                break;
            case R.id.layout_involved_members:
                AnalyticsEvent.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_new_task_page)
                        .trackEvent(R.string.a_event_set_followers);
                presenter.onInvolvedMembersClick();
                break;
            case R.id.layout_executor:
                AnalyticsEvent.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_new_task_page)
                        .trackEvent(R.string.a_event_select_assignee);
                presenter.onExecutorClick();
                break;
            case R.id.layout_due_date:
                AnalyticsEvent.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_new_task_page)
                        .trackEvent(R.string.a_event_edit_due_time);
                presenter.onDueDateClick();
                break;
        }
    }

    /**
     * Needs both the activity and the fragment's view to be present, so it must only be called
     * while the view exists.
     */
    @Override
    public void hideKeyboard() {
        ((InputMethodManager)this.getActivity().getSystemService("input_method"))
                .hideSoftInputFromWindow(this.getView().getWindowToken(), 0);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_done_active, menu);
        MenuItem menuItem = menu.findItem(R.id.menu_done);
        // Reads the live text, so each invalidateOptionsMenu refreshes the icon. The active icon
        // needs both non-blank content and isCreateForbidden false.
        boolean enabled = !StringUtils.isBlank(content.getText().toString());
        menuItem.setIcon(enabled && !isCreateForbidden
                ? R.drawable.ic_done_active
                : R.drawable.ic_done_disable);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_done:
                AnalyticsEvent.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_task)
                        .putProperty(R.string.a_eprop_page, R.string.a_page_new_task_page)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                        .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                        .trackEvent(R.string.a_event_added_content);
                // Passes the current text to the presenter whatever icon is showing; the icon
                // itself does not block this path.
                presenter.addTask(this.content.getText().toString());
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showContentEmptyTip() {
        ToastUtil.showToast(R.string.task_content_empty_tip);
    }

    @Override
    public void onCreateTaskForbidden() {
        isCreateForbidden = true;
        // Rebuilds the menu so the done icon turns to the disabled state right away;
        // onCreateTaskAllowed does the reverse.
        if (getActivity() != null) getActivity().invalidateOptionsMenu();
        ToastUtil.showToast(R.string.forbidden_create_task);
    }

    @Override
    public void onCreateTaskAllowed() {
        isCreateForbidden = false;
        if (getActivity() != null) getActivity().invalidateOptionsMenu();
    }

    @Override
    public void setRouteSelected(int position, boolean isSelect) {
        if (adapter != null) adapter.setSelected(position, isSelect);
    }

    @Override
    public void showStartDateLayout() {
        startDateLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideStartDateLayout() {
        startDateLayout.setVisibility(View.GONE);
    }

    @Override
    public void setExecutorAvatar(String executor) {
        // Size 28 takes the branch that loads the given executor's avatar instead of the
        // placeholder.
        loadExecutorAvatar(executor, 28);
    }

    /**
     * Resizes the avatar view before choosing the image. For size 28, dip2px gives the width and
     * the height is set equal, so the view stays square. Size 24 always shows the ic_avatar
     * resource and ignores the executor string; any other size loads the image through
     * AvatarLoader.
     */
    public void loadExecutorAvatar(String executor, int size) {
        ViewGroup.LayoutParams layoutParams = executorAvatar.getLayoutParams();
        layoutParams.width = DensityUtil.dip2px(getContext(), size);
        layoutParams.height = layoutParams.width;
        executorAvatar.requestLayout();
        if (24 == size)
            executorAvatar.setImageResource(R.drawable.ic_avatar);
        else {
            AvatarLoader.loadAvatar(executor, executorAvatar);
        }
    }

    @Override
    public void resetExecutorAvatar() {
        // Passes size 24, so loadExecutorAvatar shows the ic_avatar placeholder at the smaller
        // size; the string argument is not used on that branch.
        loadExecutorAvatar("drawable://2130837802", 24);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected view fields once the view is gone; the presenter and adapter are not
        // cleared here.
        ButterKnife.reset(this);
    }


    /**
     * No-op on this screen, like onProjectLoaded, onTaskListsLoaded and onTaskLoaded below.
     */
    @Override
    public void onMembersLoaded(List<Member> members) {

    }

    @Override
    public void onProjectLoaded(Project project) {

    }

    @Override
    public void onTaskListsLoaded(List<TaskList> taskLists) {

    }

    /**
     * Returns the new task under "data_obj" and its project under "project" to whichever activity
     * started this one, then closes the host activity.
     */
    @Override
    public void onTaskAdded(Task task, Project project) {
        Intent intent = new Intent();
        intent.putExtra("data_obj", task);
        intent.putExtra("project", project);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onAddTaskFailed() {
        ToastUtil.showToast(R.string.add_task_failed);
    }

    @Override
    public void showRouteInvalidDialog() {
        // Puts the presenter's stored content back into the field without moving the cursor,
        // before asking the user to pick another route.
        setTaskContent(presenter.getTaskContent(), false);
        new MaterialDialog.Builder(getActivity())
                .title(R.string.route_invalid_title)
                .content(R.string.route_invalid_content)
                .positiveText(R.string.bt_ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Confirming passes true to chooseRoute, while the new-route item in
                        // onNewRouteClick passes false.
                        presenter.chooseRoute(true);
                    }
                })
                .show();
    }

    @Override
    public void onTaskLoaded(Task task) {

    }

    @Override
    public void notifyRoutesRangeChanged(int position, int count, Object payload) {
        if (adapter != null) adapter.notifyItemRangeChanged(position, count, payload);
    }

    @Override
    public void onRouteSelected(int routeId) {
        // Passes true along with the tapped route's ID; the presenter decides what that selection
        // changes.
        presenter.selectRoute(routeId, true);
        AnalyticsEvent.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_new_task_page)
                .putProperty(R.string.a_eprop_type, R.string.a_type_task)
                .trackEvent(R.string.a_event_select_recommended_path);
    }

    @Override
    public void onNewRouteClick() {
        presenter.chooseRoute(false);
        AnalyticsEvent.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_new_task_page)
                .putProperty(R.string.a_eprop_type, R.string.a_type_task)
                .trackEvent(R.string.a_event_select_new_path);
    }

    @Override
    public void openChooseRoute(Project project, boolean isGlobal, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putSerializable("project", project);
        bundle.putBoolean("is_global", isGlobal);
        // Request code 1 links this launch to the route branch in onActivityResult, which reads
        // "extra_route".
        ActivityStartUtil.startForResult(this, ChooseRouteActivity.class, 1, bundle);
    }
}
