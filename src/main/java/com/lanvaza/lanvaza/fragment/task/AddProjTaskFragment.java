/*
 * Collects what a new project task needs (content, executor, followers, task list or stage, start
 * and due dates) and hands each choice to an AddTaskPresenter, which calls back through the
 * AddTaskView and TaskStageView methods to update widgets or open pickers. The lifecycle order
 * matters: onAttach builds the presenter from the arguments, onCreate calls presenter.onCreate,
 * onCreateView binds the views, and onViewCreated attaches this fragment and starts the presenter.
 * Pickers are opened for a result with fixed request codes, and onActivityResult routes each
 * answer back to a presenter setter. The done menu item is enabled only while the content is
 * non-empty and creation is not forbidden; a successful create posts an event and finishes the
 * host activity with the new task.
 */
package com.lanvaza.lanvaza.fragment.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.data.ProjectModel;
import com.lanvaza.data.TaskModel;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.model.Stage;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskList;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.bus.AppBus;
import com.lanvaza.lanvaza.presenter.task.AddTaskPresenter;
import com.lanvaza.lanvaza.view.AddTaskView;
import com.lanvaza.lanvaza.view.task.TaskStageView;
import com.lanvaza.lanvaza.lanvaza.event.task.TaskCreatedEvent;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.lanvaza.activity.ChooseTaskListActivity;
import com.lanvaza.lanvaza.executor.ExecutorAssignActivity;
import com.lanvaza.lanvaza.lanvaza.activity.InvolveFollowersActivity;
import com.lanvaza.util.widget.fragment.BaseFragment;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.DimenUtils;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.util.ImageHelper;
import com.lanvaza.lanvaza.widget.DetectScrollView;
import com.lanvaza.lanvaza.widget.InvolverView;
import com.lanvaza.lanvaza.widget.TaskDateView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One instance serves as both presenter views and as the click and date listener for its own rows,
 * so bindListeners registers `this` everywhere.
 */
public class AddProjTaskFragment extends BaseFragment implements View.OnClickListener, AddTaskView,
        TaskStageView, TaskDateView.DateChangeListener {
    private AddTaskPresenter presenter;
    /**
     * Set to true only by onCreateForbidden and never reset, so the done item stays disabled for
     * the rest of this fragment's life.
     */
    private boolean taskCreateForbidden = false;

    /**
     * The arguments are stored in a Bundle so they survive re-creation of the fragment; onAttach
     * reads them back under the same "project" and "taskContent" keys.
     */
    public static AddProjTaskFragment newInstance(Project project, String taskContent) {
        AddProjTaskFragment fragment = new AddProjTaskFragment();
        Bundle args = new Bundle();
        args.putSerializable("project", project);
        args.putString("taskContent", taskContent);
        fragment.setArguments(args);
        return fragment;
    }

    private BaseActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity, or this cast throws ClassCastException; it is later
        // used for system services, menu invalidation and finishing with a result.
        activity = (BaseActivity) context;
        Project project = (Project) getArguments().getSerializable("project");
        // A new presenter is built on every attach, so its state starts again from the arguments
        // rather than carrying over from an earlier attach.
        presenter = new AddTaskPresenter(new TaskModel(), new ProjectModel());
        presenter.setProject(project);
        presenter.setTaskContent(getArguments().getString("taskContent"));
    }

    @BindView(R.id.layout_executor)
    ViewGroup executorLayout;
    @BindView(R.id.layout_involved_members)
    RelativeLayout involveLayout;
    @BindView(R.id.layout_tasklist)
    RelativeLayout tasklistLayout;
    @BindView(R.id.layout_taskstage)
    RelativeLayout taskstageLayout;
    @BindView(R.id.layout_list_stage)
    View listStageLayout;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.executor)
    TextView executor;
    @BindView(R.id.executor_avatar)
    ImageView executorAvatar;
    @BindView(R.id.tv_tasklist)
    TextView tv_taskList;
    @BindView(R.id.tv_taskstage)
    TextView tv_taskStage;
    @BindView(R.id.scrollView)
    DetectScrollView scrollView;
    @BindView(R.id.members_layout)
    InvolverView membersLayout;
    @BindView(R.id.rv_route)
    RecyclerView rv;
    @BindView(R.id.task_date_view)
    TaskDateView taskDateView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_add_task, container, false);
        // Without this call onCreateOptionsMenu is never invoked, and the done item would not
        // appear.
        setHasOptionsMenu(true);
        // This fills every @BindView field from rootView, so it must run before any widget field
        // is used.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are attached before start, so any callback the presenter makes during start
        // finds the widgets already bound.
        initView(this, view);
        presenter.attachView((AddTaskView) this);
        presenter.attachStageView((TaskStageView) this);
        presenter.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs after onAttach, so the presenter already exists here.
        presenter.onCreate();
    }

    @Override
    public void showStageSelection() {
        rv.setVisibility(View.GONE);
        listStageLayout.setVisibility(View.VISIBLE);
        taskDateView.setDisplayConfig(true, true, false);
    }

    @Override
    public void bindListeners() {
        executorLayout.setOnClickListener(this);
        involveLayout.setOnClickListener(this);
        taskDateView.setDateListener(this);
        tasklistLayout.setOnClickListener(this);
        taskstageLayout.setOnClickListener(this);
        // The menu is rebuilt only when the content crosses between empty and non-empty. For
        // example, typing "a" into an empty field or deleting the last character invalidates it,
        // but typing into "ab" does not, because onCreateOptionsMenu depends only on emptiness.
        content.addTextChangedListener(new TextWatcher() {
            String previousText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The text is captured before the edit so that onTextChanged can compare old and
                // new emptiness.
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if ((StringUtils.isEmpty(previousText) && StringUtils.isNotEmpty(s.toString())) ||
                        (StringUtils.isEmpty(s.toString()) && StringUtils.isNotEmpty(previousText))) {
                    ActivityCompat.invalidateOptionsMenu(activity);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //判断是否点击的是Input框
                if (hasFocus) {
                    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The event is tracked only when the field gains focus while the input method
                    // is active.
                    if (inputMethodManager.isActive()) {
                        EventTracker.getInstance()
                                .putProperty(R.string.a_eprop_page, R.string.a_page_new_task_page)
                                .track(R.string.a_event_edit_title);
                    }
                }
            }
        });

    }

    @Override
    public void enableDateEditing() {
        taskDateView.setPowerUpConfig(true, true);
    }

    @Override
    public void disableDateEditing() {
        taskDateView.setPowerUpConfig(false, true);
    }

    @Override
    public void showDefaultAvatar() {
        // With size 24 the path string is never read; loadExecutorAvatar sets R.drawable.ic_avatar
        // instead.
        loadExecutorAvatar("drawable://2130837819", 24);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers are ignored, and extras are read only when the result is
        // RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {

            // Request codes 3124 to 3127 match the pickers launched below (followers, executor,
            // task list, stage), and 3123 replaces the content text.
            if (requestCode == 3123) {
                presenter.setTaskContent(data.getStringExtra("data_obj"));
            } else if (requestCode == 3124) {
                List<Member> newMembers = null;
                Serializable selectedMembers = data.getSerializableExtra("Selected_members");
                // A missing or non-ArrayList extra leaves newMembers null, so the followers stay
                // unchanged even if a "visible" value came back.
                if (selectedMembers instanceof ArrayList) {
                    newMembers = (ArrayList<Member>) selectedMembers;
                }
                String visible = data.getStringExtra("visible");
                if (newMembers != null) {
                    presenter.setFollowers(newMembers, visible);
                }
            } else if (requestCode == 3125) {
                // If the extra is absent this is null, and it is passed to the presenter
                // unchanged.
                Member executor = (Member) data.getSerializableExtra("ExecutorAssignActivity.executor");
                presenter.setExecutor(executor);
            } else if (requestCode == 3126) {
                TaskList tasklist = (TaskList) data.getSerializableExtra("task_list");
                presenter.setTaskList(tasklist);
            } else if (requestCode == 3127) {
                Stage taskstage = (Stage) data.getSerializableExtra("task_stage");
                presenter.setTaskStage(taskstage);
            }
        }
    }

    @Override
    public void setTaskStage(String stage) {
        tv_taskStage.setText(stage);
    }

    @Override
    public void setTaskList(String list) {
        tv_taskList.setText(list);
    }

    @Override
    public void onClick(View v) {
        // Each row click logs an analytics event and then asks the presenter, which decides which
        // picker to open through the choose* callbacks.
        switch (v.getId()) {
            case R.id.layout_executor:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page, R.string.a_page_new_task_page)
                        .track(R.string.a_event_select_assignee);
                presenter.selectExecutor();
                break;
            case R.id.layout_involved_members:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page, R.string.a_page_new_task_page)
                        .track(R.string.a_event_set_followers);
                presenter.selectFollowers();
                break;
            case R.id.layout_tasklist:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_type, R.string.a_type_task)
                        .putProperty(R.string.a_eprop_page, R.string.a_page_new_task_page)
                        .track(R.string.a_event_edit_tasklist);
                presenter.selectTaskList();
                break;
            case R.id.layout_taskstage:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_type, R.string.a_type_task)
                        .putProperty(R.string.a_eprop_page, R.string.a_page_new_task_page)
                        .track(R.string.a_event_edit_taskstage);
                presenter.selectTaskStage();
                break;
        }
    }

    @Override
    public void chooseTaskStage(String projectId, TaskList list) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_global", false);
        bundle.putString("data_obj_id", projectId);
        bundle.putSerializable("task_list", list);
        ActivityNavigator.startForResult(this, ChooseTaskListActivity.class,
                3127, bundle);
    }

    @Override
    public void chooseTaskList(String projectId) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_global", false);
        bundle.putString("data_obj_id", projectId);
        ActivityNavigator.startForResult(this, ChooseTaskListActivity.class,
                3126, bundle);
    }

    @Override
    public void chooseExecutor(String executorId, String projectId) {
        Bundle bundle = new Bundle();
        bundle.putString("ExecutorAssignActivity.executorId", executorId);
        bundle.putString("ExecutorAssignActivity.projectId", projectId);
        ActivityNavigator.startForResult(this, ExecutorAssignActivity.class,
                3125, bundle);
    }

    @Override
    public void chooseFollowers(String visible, String projectId, List<Member> members, String executorId) {
        Bundle bundle = new Bundle();
        bundle.putString("visible", visible);
        bundle.putString("projectId", projectId);
        // Only an ArrayList is put in the Bundle as Serializable; any other List type is dropped
        // and the picker opens without a preselection.
        if (members instanceof ArrayList) {
            bundle.putSerializable("Selected_members", (ArrayList<Member>) members);
        }
        bundle.putString("executorId", executorId);
        ActivityNavigator.startForResult(this, InvolveFollowersActivity.class,
                3124, bundle);
    }

    @Override
    public void showContentEmptyTip() {
        ToastUtils.show(R.string.task_content_empty_tip);
    }

    @Override
    public void hideKeyboard() {
        // Hide the input method
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getView() must be non-null here, so this only works while the fragment's view exists.
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_done_active, menu);
        MenuItem item = menu.findItem(R.id.menu_done);
        // For example, content "Fix bug" with creation allowed gives an enabled item with the
        // active icon; empty content or a forbidden flag gives a disabled item with the disabled
        // icon.
        boolean canAddTask = !StringUtils.isEmpty(content.getText().toString());
        canAddTask = !taskCreateForbidden && canAddTask;
        item.setEnabled(canAddTask);
        item.setIcon(canAddTask ? R.drawable.ic_done_active : R.drawable.ic_done_disable);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_done) {
            EventTracker.getInstance()
                    .putProperty(R.string.a_eprop_type, R.string.a_type_task)
                    .putProperty(R.string.a_eprop_page, R.string.a_page_new_task_page)
                    .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                    .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                    .track(R.string.a_event_added_content);
            // The item is disabled at once so a second tap cannot send another create while this
            // one runs. It is enabled again only when the menu is rebuilt, for example by
            // refreshOptionsMenu.
            item.setEnabled(false);
            presenter.createTask(content.getText().toString());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateForbidden() {
        taskCreateForbidden = true;
        // The activity may be gone if this callback arrives after detach, so the menu is refreshed
        // only when it exists.
        if (getActivity() != null) getActivity().invalidateOptionsMenu();
        ToastUtils.show(R.string.forbidden_create_task);

    }

    @Override
    public void onNoAction() {

    }

    @Override
    public void setExecutorName(String name) {
        executor.setText(name);
    }

    @Override
    public void setExecutorAvatar(String avatar) {
        // A real avatar is drawn at 28 dp, compared with 24 dp for the default one.
        loadExecutorAvatar(avatar, 28);
    }

    // A size of 24 stands for the default avatar resource; other sizes load the given image.
    private void loadExecutorAvatar(String avatar, int size) {
        ViewGroup.LayoutParams layoutParams = executorAvatar.getLayoutParams();
        // Width and height get the same pixel size, and requestLayout is needed because editing
        // the params in place does not trigger a new layout.
        layoutParams.height = layoutParams.width = DimenUtils.dpToPx(getContext(), size);
        executorAvatar.requestLayout();
        if (24 == size) {
            executorAvatar.setImageResource(R.drawable.ic_avatar);
        } else {
            ImageHelper.display(avatar, executorAvatar);
        }
    }

    @Override
    public void setContent(String data, boolean moveCursor) {
        content.setText(data);
        // The cursor moves to the end only for non-null data when asked; for "abc" the selection
        // becomes 3.
        if (data != null && moveCursor) {
            content.setSelection(data.length());
        }
    }

    @Override
    public void setMembers(List<Member> members) {
        membersLayout.setInvolver(members);
    }

    @Override
    public void onTaskCreated(Task newTask, Project project) {
        // The event is posted before finishing so AppBus listeners can react, and the result
        // intent carries the new task and its project back to the caller.
        AppBus.getInstance().post(new TaskCreatedEvent());
        Intent data = new Intent();
        data.putExtra("data_obj", newTask);
        data.putExtra("project", project);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    @Override
    public void onCreateFailed(Throwable e) {
        if (getActivity() != null) {
            // getString needs an attached context, so the error toast is skipped after detach.
            ToastUtils.showError(getString(R.string.add_task_failed), e);
        }
    }

    @Override
    public void refreshOptionsMenu() {
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void setStartDate(Date date, boolean enabled) {
        // TaskDateView calls this as the DateChangeListener registered in bindListeners; it logs
        // the edit, shows the date and forwards it to the presenter.
        EventTracker.getInstance()
                .putProperty(R.string.a_eprop_page, R.string.a_page_new_task_page)
                .track(R.string.a_event_edit_start_time);
        taskDateView.showStartDate(date);
        presenter.setStartDate(date);
    }

    @Override
    public void setDueDate(Date date, boolean enabled) {
        EventTracker.getInstance()
                .putProperty(R.string.a_eprop_page, R.string.a_page_new_task_page)
                .track(R.string.a_event_edit_due_time);
        // This mirrors setStartDate for the due date: it tracks the edit, displays the date, then
        // stores it in the presenter.
        taskDateView.showDueDate(date);
        presenter.setDueDate(date);
    }
}
