/*
 * Runs a project's task board screen. A pager shows one page per stage of the chosen task list, or
 * a single page for a smart list. Around it sit a tab strip, a toolbar title that opens a
 * task-group chooser, a stage selector overlay, an inline add-task bar and a move bar for selected
 * tasks. TaskPresenter does the loading and saving, then calls back into the TaskView methods here
 * (setTitle, showStages, showTaskList, showTaskData, onTaskChanged) to draw the results. Child
 * pages report edits and reordering through TaskActionListener. Other screens reply through
 * EventBus events and through activity results with request codes 5, 3, 512 and 3124. The paths
 * share stagePosition, the editText/editing pair of the page being edited, sortType and
 * needRefresh.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.util.event.EventBus;
import com.lanvaza.common.toast.ToastUtil;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.data.TaskData;
import com.lanvaza.lanvaza.presenter.TaskPresenter;
import com.lanvaza.lanvaza.view.TaskView;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.model.Stage;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskList;
import com.lanvaza.lanvaza.lanvaza.activity.AddTaskActivity;
import com.lanvaza.lanvaza.executor.ExecutorAssignActivity;
import com.lanvaza.lanvaza.lanvaza.activity.InvolveFollowersActivity;
import com.lanvaza.lanvaza.lanvaza.activity.MoveForkTaskActivity;
import com.lanvaza.lanvaza.lanvaza.activity.ProjectDetailActivity;
import com.lanvaza.lanvaza.lanvaza.activity.TaskDetailActivity;
import com.lanvaza.lanvaza.lanvaza.activity.TaskGroupListEditActivity;
import com.lanvaza.lanvaza.lanvaza.common.ProjectSettings;
import com.lanvaza.lanvaza.lanvaza.common.event.MoveStageEvent;
import com.lanvaza.lanvaza.lanvaza.common.event.MoveTaskEvent;
import com.lanvaza.lanvaza.lanvaza.common.event.ProjectsChangedEvent;
import com.lanvaza.lanvaza.lanvaza.common.event.SelectStageEvent;
import com.lanvaza.lanvaza.lanvaza.common.event.TaskChangedEvent;
import com.lanvaza.lanvaza.lanvaza.common.event.TaskPanelEvent;
import com.lanvaza.lanvaza.lanvaza.common.event.TaskSortEvent;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.AnalyticsEvent;
import com.lanvaza.lanvaza.util.AvatarLoader;
import app.util.DensityUtil;
import com.lanvaza.lanvaza.widget.DisableScrollViewPager;
import com.lanvaza.lanvaza.widget.PagerSlidingTabStrip;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaskBoardFragment extends BaseFragment implements View.OnClickListener,
        com.github.ikidou.fragmentBackHandler.FragmentBackHandler,
        TaskView,
        SmartTaskGroupChooseFragment.OnTaskGroupChooseListener, TaskFragment.TaskActionListener {
    /**
     * The injected fields are filled by ButterKnife.inject in onCreateView and nulled by
     * ButterKnife.reset in onDestroyView, so they are only usable between those two calls.
     */
    @InjectView(R.id.pager_title_strip)
    PagerSlidingTabStrip pagerTitleStrip;

    @InjectView(R.id.viewpager)
    DisableScrollViewPager viewpager;

    @InjectView(R.id.add_task_bottom_layout)
    View addTaskBottomLayout;

    @InjectView(R.id.executor_layout)
    View executorLayout;

    @InjectView(R.id.avatar)
    ImageView executorAvatar;

    @InjectView(R.id.executor)
    TextView executor;

    @InjectView(R.id.follower_layout)
    View followerLayout;

    @InjectView(R.id.follower_tv)
    TextView involvedMembers;

    @InjectView(R.id.more_layout)
    View moreLayout;

    /**
     * Made visible by showStages and hidden by showTaskList, so the tab row only appears when
     * there are stage pages.
     */
    @InjectView(R.id.tabs)
    View tabs;

    @InjectView(R.id.task_stage_layout)
    View taskStageLayout;

    @InjectView(R.id.all_task_stage_tv)
    TextView allTaskStageTv;

    @InjectView(R.id.stage_img)
    ImageView stageImg;

    /**
     * Holds the TaskStageFragment overlay that the stage header adds and closeTaskStageSelector
     * pops.
     */
    @InjectView(R.id.task_stage_select_container)
    FrameLayout taskStageSelectContainer;

    /**
     * The move bar. onMoveTaskEvent shows it while tasks are selected, and hideMoveTaskLayout
     * hides it.
     */
    @InjectView(R.id.move_task_layout)
    View moveTaskLayout;

    @InjectView(R.id.back)
    View back;

    @InjectView(R.id.select_text)
    TextView selectTv;

    @InjectView(R.id.move)
    View move;

    /**
     * Lives in toolbarView rather than in the fragment layout, so it is found by hand instead of
     * being injected.
     */
    private TextView titleTv;
    private View toolbarView;
    /**
     * Holds the last non-empty lists passed to updateTaskLists and is handed to the group chooser.
     * It stays null until the first update.
     */
    private List<TaskList> taskLists;
    private TaskPresenter presenter;
    private ProjectDetailActivity activity;
    /**
     * True from onStageEditStart until resetEditState or addTask. onBackPressed uses it to cancel
     * editing before anything else.
     */
    private boolean editing;
    /**
     * Index of the current stage page. It survives adapter rebuilds: showStages reopens this page,
     * and the move action uses it to pick the stage it passes on.
     */
    private int stagePosition;
    /**
     * Input field of the page being edited, handed over by onStageEditStart. It is null until
     * then, and the keyboard, add-task and more-options paths all read it.
     */
    private EditText editText;

    private Project project;
    /**
     * Taken from the arguments, with a default of an empty string, so an absent id counts as not
     * given.
     */
    private String taskListId;
    /**
     * One of the tag strings set in showSortDialog. It starts as "custom" and decides which option
     * the dialog marks as current.
     */
    private String sortType = "custom";
    private SmartTaskGroupChooseFragment taskGroupFragment;
    private TaskStageFragment taskStageFragment;
    /**
     * Set by onTasksChanged. refreshIfNeeded clears it and reloads once a project is known.
     */
    private boolean needRefresh;

    /**
     * Packs the project and an optional list id into arguments; onCreateView reads them back under
     * the same keys.
     */
    public static TaskBoardFragment newInstance(Project project, String taskListId) {
        TaskBoardFragment fragment = new TaskBoardFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("project", project);
        arguments.putString("taskListId", taskListId);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * The host must be a ProjectDetailActivity, otherwise this cast throws. The toolbar, action
     * bar, window and resources are all reached through it later.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        this.activity = (ProjectDetailActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_board, container, false);
        ButterKnife.inject(this, view);
        // Inflated without being attached, because setupActionBar installs it as the action bar's
        // custom view. That is why it must exist before setupActionBar runs below.
        toolbarView = inflater.inflate(R.layout.item_task_toolbar, container, false);
        titleTv = (TextView) toolbarView.findViewById(R.id.tasklist_name);
        titleTv.setOnClickListener(this);

        // Created before setupActionBar because that method asks the presenter for the selected
        // tasks.
        presenter = new TaskPresenter(this);

        setupActionBar();

        if (getArguments() != null) {
            project = (Project) getArguments().getSerializable("project");
            taskListId = getArguments().getString("taskListId", "");
        }

        // Only a list id actually passed in is saved as the project's current list. onViewCreated
        // then reads the saved id back, so an argument overrides whatever was stored before.
        if (StringUtils.isNotEmpty(taskListId)) {
            presenter.saveTaskListId(project.get_id(), taskListId);
        }

        // Keeps up to three pages on each side of the current one alive, so nearby stage pages are
        // not rebuilt while swiping.
        viewpager.setOffscreenPageLimit(3);

        pagerTitleStrip.setShouldExpand(false);
        pagerTitleStrip.setScrollOffset(DensityUtil.dpToPx(getActivity(), 10f));
        pagerTitleStrip.setTabPaddingLeftRight(DensityUtil.dpToPx(getActivity(), 16f));
        pagerTitleStrip.setTextColorResource(R.color.tb_color_grey_64);
        pagerTitleStrip.setAllCaps(false);
        pagerTitleStrip.setTypeface(null, 0);
        pagerTitleStrip.setTextSize(DensityUtil.spToPx(getActivity(), 16f));
        pagerTitleStrip.setIndicatorColorResource(R.color.tb_color_blue);
        pagerTitleStrip.setIndicatorHeight(DensityUtil.dpToPx(getActivity(), 2f));
        // No underline under the whole strip, so only the blue indicator under the selected tab
        // shows.
        pagerTitleStrip.setUnderlineHeight(0);
        pagerTitleStrip.setDividerPadding(DensityUtil.dpToPx(getActivity(), 20f));
        pagerTitleStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stores the page index and saves that stage's id and name for the project. Both
                // lookups assume the presenter's stage list lines up with the adapter's pages.
                stagePosition = position;
                presenter.saveStageId(project.get_id(), ((Stage) presenter.getStages().get(position)).get_id());
                presenter.saveStageName(project.get_id(), ((Stage) presenter.getStages().get(position)).getName());
                // Any inline edit is cancelled, because editText belongs to the page that was just
                // left.
                resetEditState();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Only the back, move and stage-header clicks are wired here. The executor, follower and
        // more rows are wired in showTaskData once data exists.
        back.setOnClickListener(this);
        move.setOnClickListener(this);
        taskStageLayout.setOnClickListener(this);

        // Paired with EventBus.unregister in onDestroyView, so the event handlers below only run
        // while the view exists.
        EventBus.register(this);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Starts the presenter and restores the saved list id, possibly the one just saved in
        // onCreateView. It then loads the project, which ends in showStages or showTaskList.
        presenter.start();
        presenter.setTaskListId(presenter.getTaskListId(project.get_id()));
        if (project != null) {
            presenter.loadProject(project);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 5 comes from the more-options path. On success the created task is read from
        // "data_obj" and its detail screen is opened as request 3.
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            Task task = (Task) data.getSerializableExtra("data_obj");
            Bundle bundle = new Bundle();
            bundle.putString("data_obj_id", task.get_id());
            ActivityNavigator.startActivityForResult(this, TaskDetailActivity.class, 3, bundle);
        } else if (requestCode == 3) {
            // Any return from the detail screen, whatever its result code, posts
            // ProjectsChangedEvent.
            EventBus.post(new ProjectsChangedEvent());
        } else if (requestCode == 512) {
            // The keyboard comes back because the user was typing before picking an executor. Null
            // data means nothing was picked, and the new task keeps its executor.
            showKeyboard();
            if (data != null) {
                Member executor = (Member) data.getSerializableExtra("ExecutorAssignActivity.executor");
                presenter.setExecutor(executor);
            }
        } else if (requestCode == 3124) {
            // Same pattern as request 512, for followers. The members list and the visibility come
            // back under the keys that openInvolveFollowers sent.
            showKeyboard();
            if (data != null) {
                ArrayList<Member> involvedMembers = (ArrayList<Member>) data.getSerializableExtra("Selected_members");
                String visible = data.getStringExtra("visible");
                presenter.setInvolvedMembers(involvedMembers, visible);
            }
        }
    }

    /**
     * Sends the new task's current executor id and the project id. The answer arrives in
     * onActivityResult as request 512.
     */
    private void openExecutorAssign() {
        Bundle bundle = new Bundle();
        bundle.putString("ExecutorAssignActivity.executorId", presenter.getNewTask().get_executorId());
        bundle.putString("ExecutorAssignActivity.projectId", project.get_id());
        ActivityNavigator.startActivityForResult(this, ExecutorAssignActivity.class, 512, bundle);
    }

    private void openInvolveFollowers() {
        Bundle bundle = new Bundle();
        bundle.putString("visible", presenter.getNewTask().getVisible());
        bundle.putString("projectId", project.get_id());
        // This cast requires getInvolvedMembers to return an ArrayList, because the bundle needs a
        // Serializable.
        bundle.putSerializable("Selected_members", (ArrayList) presenter.getInvolvedMembers());
        ActivityNavigator.startActivityForResult(this, InvolveFollowersActivity.class, 3124, bundle);
    }

    /**
     * Forces the soft input visible for the window, then focuses editText and asks the input
     * method to show it.
     */
    public void showKeyboard() {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Does nothing before any page has been edited. Otherwise it drops focus, puts the window back
     * to adjust-resize mode and hides the keyboard.
     */
    public void hideKeyboard() {
        if (editText != null) {
            editText.clearFocus();
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshIfNeeded();
    }

    /**
     * The flag is cleared before loading, so further resumes do not reload again until
     * onTasksChanged sets it once more.
     */
    private void refreshIfNeeded() {
        if (needRefresh && project != null) {
            needRefresh = false;
            presenter.loadProject(project);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Without a project no menu is inflated at all.
        if (project != null) {
            String taskListId = presenter.getTaskListId(project.get_id());
            inflater.inflate(R.menu.menu_task_fragment, menu);
            // smart task groups cannot be sorted
            if ("UNFINISHED_TASKS_ID".equals(taskListId) || "FINISHED_TASKS_ID".equals(taskListId) || "TODAY_TASKS_ID".equals(taskListId)) {
                menu.findItem(R.id.menu_task_sort).setVisible(false);
            } else {
                menu.findItem(R.id.menu_task_sort).setVisible(true);
            }
            super.onCreateOptionsMenu(menu, inflater);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The done item comes from menu_done_active, which onStageEditStart installs while a
            // page is being edited.
            case R.id.menu_done:
                addTask();
                break;
            case R.id.menu_task_sort:
                showSortDialog();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Puts toolbarView in place of the title with a back arrow. It calls actionBar.e() when tasks
     * are selected and actionBar.d() otherwise, matching the calls made when the move bar opens
     * and closes.
     */
    public void setupActionBar() {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setCustomView(toolbarView);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
            if (presenter.getSelectedTasks() != null && presenter.getSelectedTasks().size() != 0) {
                actionBar.e();
            } else {
                actionBar.d();
            }
        }
    }

    /**
     * Leaves inline edit mode. It empties and hides the input cursor, drops the keyboard, restores
     * the normal task menu and, through setupActionBar, puts ic_back back in place of the ic_cross
     * set by onStageEditStart.
     */
    private void resetEditState() {
        editing = false;
        if (editText != null) {
            editText.setText("");
            editText.setCursorVisible(false);
        }
        hideKeyboard();

        Toolbar toolbar = activity.getToolbar();
        if (toolbar != null) {
            toolbar.getMenu().clear();
            toolbar.inflateMenu(R.menu.menu_task_fragment);
        }

        setupActionBar();
    }

    /**
     * Pager and strip are switched together, so their paging state never differs.
     */
    public void setPagingEnabled(boolean enabled) {
        viewpager.setPagingEnabled(enabled);
        pagerTitleStrip.setViewPagerPagingEnabled(enabled);
    }

    /**
     * Without an arrow the title is also disabled, so tapping it cannot open the group chooser.
     * setTitleArrow later picks which arrow to show.
     */
    @Override
    public void setTitle(String title, boolean useArrow) {
        titleTv.setText(title);
        if (useArrow) {
            titleTv.setEnabled(true);
        } else {
            titleTv.setEnabled(false);
            titleTv.setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public void showToast(int resId) {
        ToastUtil.showToast(resId);
    }

    /**
     * For example, two involved members put 2 into the task_followers format. Click listeners go
     * on here, so the three rows do nothing before the first data arrives.
     */
    @Override
    public void showTaskData(TaskData taskData) {
        String followers = String.format(activity.getResources().getString(R.string.task_followers), taskData.getInvolvedMemberList().size());
        involvedMembers.setText(followers);
        AvatarLoader.loadAvatar(taskData.getExecutorAvator(), executorAvatar);
        executor.setText(taskData.getExecutorName());
        executorLayout.setOnClickListener(this);
        followerLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
    }

    /**
     * A null or empty result is ignored and the previous lists are kept. An open group chooser
     * gets the new lists straight away.
     */
    @Override
    public void updateTaskLists(List<TaskList> taskLists) {
        if (taskLists != null && taskLists.size() != 0) {
            this.taskLists = taskLists;
            if (taskGroupFragment != null && taskGroupFragment.isVisible()) {
                taskGroupFragment.setTaskLists(taskLists);
            }
        }
    }

    /**
     * Leaves edit mode and posts TaskChangedEvent for other listeners.
     */
    @Override
    public void onTaskChanged(Task task) {
        resetEditState();
        EventBus.post(new TaskChangedEvent(task));
    }

    /**
     * Flat task list: the tabs are hidden and the adapter gets tasks but no stages, giving one
     * page.
     */
    @Override
    public void showTaskList(List<Task> tasks) {
        tabs.setVisibility(View.GONE);
        TaskPagerAdapter adapter = new TaskPagerAdapter(getChildFragmentManager(), project, null, tasks, this);
        viewpager.setAdapter(adapter);
    }

    @Override
    public void showStages(List<Stage> stages) {
        tabs.setVisibility(View.VISIBLE);
        // With a single stage the indicator height is set to zero, so no bar sits under the lone
        // tab.
        if (stages.size() == 1) {
            pagerTitleStrip.setIndicatorHeight(DensityUtil.dpToPx(getActivity(), 0f));
        }
        TaskPagerAdapter adapter = new TaskPagerAdapter(getChildFragmentManager(), project, stages, null, this);
        viewpager.setAdapter(adapter);
        // The adapter is replaced, so the previous page index is restored. The strip is bound
        // after this so it reads the new adapter.
        viewpager.setCurrentItem(stagePosition);
        pagerTitleStrip.setViewPager(viewpager);
    }

    /**
     * These four TaskActionListener callbacks from child pages are passed straight to the
     * presenter.
     */
    @Override
    public void updateTaskPosition(String taskId, int position) {
        presenter.updateTaskPosition(taskId, position);
    }

    @Override
    public void updateTaskOrder(String taskId, int order) {
        presenter.updateTaskOrder(taskId, order);
    }

    @Override
    public void deleteTask(String taskId) {
        presenter.deleteTask(taskId);
    }

    @Override
    public void loadTasks(String stageId) {
        presenter.loadTasks(stageId);
    }

    /**
     * Closes the move bar and calls actionBar.d(), the counterpart of the e() call in
     * onMoveTaskEvent.
     */
    public void hideMoveTaskLayout() {
        activity.getSupportActionBar().d();
        moveTaskLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.task_stage_layout: {
                hideKeyboard();
                resetEditState();
                // Works as a toggle. If the selector was open it has just been closed; otherwise
                // the strip gives way to the all-stages label, the arrow flips up and the overlay
                // is added.
                if (!closeTaskStageSelector()) {
                    pagerTitleStrip.setVisibility(View.GONE);
                    allTaskStageTv.setVisibility(View.VISIBLE);
                    stageImg.setBackgroundResource(R.drawable.ic_select_task_stage_up);
                    taskStageFragment = TaskStageFragment.newInstance(presenter.getStages(), presenter.getTaskList(), project, stagePosition);
                    // Goes on the back stack so that closeTaskStageSelector and the system back
                    // button can pop it. The commit also goes through after state is saved.
                    getFragmentManager()
                            .beginTransaction()
                            .setCustomAnimations(R.anim.smart_tasklist_choose_in, R.anim.smart_tasklist_choose_out, R.anim.smart_tasklist_choose_in, R.anim.smart_tasklist_choose_out)
                            .add(R.id.task_stage_select_container, taskStageFragment)
                            .addToBackStack(null)
                            .commitAllowingStateLoss();
                }
            }
            break;
            case R.id.executor_layout:
                AnalyticsEvent.newEvent().putProperty(R.string.a_eprop_page, R.string.a_page_tasks).
                        putProperty(R.string.a_eprop_control, R.string.a_control_executor_layout).
                        track(R.string.a_event_select_assignee);
                openExecutorAssign();
                break;
            case R.id.follower_layout:
                AnalyticsEvent.newEvent().putProperty(R.string.a_eprop_page, R.string.a_page_tasks).
                        putProperty(R.string.a_eprop_control, R.string.a_control_follower_layout).
                        track(R.string.a_event_set_followers);
                openInvolveFollowers();
                break;
            // Saves the current list as the add target and sends the typed text on to
            // AddTaskActivity as request 5. Edit mode is reset because the text has now been
            // handed off.
            case R.id.more_layout:
                AnalyticsEvent.newEvent().putProperty(R.string.a_eprop_page, R.string.a_page_tasks).
                        putProperty(R.string.a_eprop_type, R.string.a_type_task).
                        putProperty(R.string.a_eprop_control, R.string.a_control_more_layout).
                        putProperty(R.string.a_eprop_method, R.string.a_method_tap).
                        track(R.string.a_event_add_content);
                hideKeyboard();
                presenter.saveAddTaskListId(project.get_id(), presenter.getTaskList().get_id());
                presenter.saveAddTaskListTitle(project.get_id(), presenter.getTaskList().getTitle());
                Bundle bundle = new Bundle();
                bundle.putSerializable("project", project);
                bundle.putString("taskContent", editText.getText().toString());
                bundle.putBoolean("isglobal", false);
                ActivityNavigator.startActivityForResult(this, AddTaskActivity.class, 5, bundle);
                resetEditState();
                break;
            // Cancels the selection: hides the bar, re-enables swiping and posts TaskPanelEvent.
            case R.id.back:
                hideMoveTaskLayout();
                setPagingEnabled(true);
                EventBus.post(new TaskPanelEvent());
                break;
            case R.id.move:
                AnalyticsEvent.newEvent().putProperty(R.string.a_eprop_type, R.string.a_type_task).
                        putProperty(R.string.a_eprop_page, R.string.a_page_task).
                        putProperty(R.string.a_eprop_control, R.string.a_control_options_item).
                        track(R.string.a_event_move_content);
                hideMoveTaskLayout();
                setPagingEnabled(true);
                // The selection, project, list and the stage at stagePosition go to
                // MoveForkTaskActivity. It is opened without a result, and the panel is closed at
                // once.
                List<Task> tasks = presenter.getSelectedTasks();
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("extra_tasks", (Serializable) tasks);
                bundle1.putSerializable("extra_project", project);
                bundle1.putSerializable("extra_task_list", presenter.getTaskList());
                bundle1.putSerializable("extra_stage", (Serializable) presenter.getStages().get(stagePosition));
                ActivityNavigator.startActivity(this, MoveForkTaskActivity.class, bundle1);
                EventBus.post(new TaskPanelEvent());
                break;
            case R.id.tasklist_name:
                hideKeyboard();
                resetEditState();
                FragmentManager fragmentManager = getFragmentManager();
                // If the chooser is open, a tap pops it. Otherwise any stage overlay is closed
                // first, so only one overlay is open at a time.
                if (taskGroupFragment != null && taskGroupFragment.isVisible()) {
                    fragmentManager.popBackStack();
                } else {
                    AnalyticsEvent.newEvent().putProperty(R.string.a_eprop_page, R.string.a_page_tasks).track(R.string.a_event_open_task_group_list);
                    closeTaskStageSelector();
                    taskGroupFragment = SmartTaskGroupChooseFragment.newInstance(project, taskLists, presenter.getTaskListId(project.get_id()), this);
                    fragmentManager
                            .beginTransaction()
                            .setCustomAnimations(R.anim.smart_tasklist_choose_in, R.anim.smart_tasklist_choose_out, R.anim.smart_tasklist_choose_in, R.anim.smart_tasklist_choose_out)
                            .add(R.id.task_group_select_container, taskGroupFragment)
                            .addToBackStack(null)
                            .commitAllowingStateLoss();
                }
                break;
        }
    }

    /**
     * Returns true only if an open overlay was popped, after putting the strip, label and arrow
     * back to their closed state.
     */
    private boolean closeTaskStageSelector() {
        boolean hasclose = false;
        if (taskStageFragment != null && taskStageFragment.isVisible()) {
            getFragmentManager().popBackStack();
            pagerTitleStrip.setVisibility(View.VISIBLE);
            allTaskStageTv.setVisibility(View.GONE);
            stageImg.setBackgroundResource(R.drawable.ic_select_task_stage_down);
            hasclose = true;
        }
        return hasclose;
    }

    @Override
    public void setTitleArrow(boolean expanded) {
        if (expanded) {
            titleTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
        } else {
            titleTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        }
    }

    @Override
    public void onTaskListSelected(TaskList taskList) {
        // Picking the list that is already current returns early, so the same list is never
        // reloaded.
        String taskListId = presenter.getTaskListId(project.get_id());
        if (taskList.get_id().equals(taskListId)) {
            return;
        } else {
            titleTv.setText(taskList.getTitle());
            presenter.setTaskList(taskList);
            presenter.saveTaskListId(project.get_id(), taskList.get_id());
            presenter.saveTaskListTitle(project.get_id(), taskList.getTitle());
            presenter.setTaskListId(taskList.get_id());
            // Rebuilds the options menu so that the sort item's visibility follows the new list.
            activity.invalidateOptionsMenu();
            // The three smart ids use their own loaders; the unfinished and finished loaders start
            // at page 1. Any other id loads that list's tasks through its stages.
            if ("UNFINISHED_TASKS_ID".equals(taskList.get_id())) {
                AnalyticsEvent.newEvent().putProperty(R.string.a_eprop_page, R.string.a_page_tasks).
                        putProperty(R.string.a_eprop_type, R.string.a_type_unfinished).
                        track(R.string.a_event_switch_smart_task_group);
                presenter.loadUnfinishedTasks(project.get_id(), 1);
            } else if ("FINISHED_TASKS_ID".equals(taskList.get_id())) {
                AnalyticsEvent.newEvent().putProperty(R.string.a_eprop_page, R.string.a_page_tasks).
                        putProperty(R.string.a_eprop_type, R.string.a_type_done).
                        track(R.string.a_event_switch_smart_task_group);
                presenter.loadFinishedTasks(project.get_id(), 1);
            } else if ("TODAY_TASKS_ID".equals(taskList.get_id())) {
                AnalyticsEvent.newEvent().putProperty(R.string.a_eprop_page, R.string.a_page_tasks).
                        putProperty(R.string.a_eprop_type, R.string.a_type_today).
                        track(R.string.a_event_switch_smart_task_group);
                presenter.loadTodayTasks(project.get_id());
            } else {
                AnalyticsEvent.newEvent().putProperty(R.string.a_eprop_page, R.string.a_page_tasks).
                        track(R.string.a_event_switch_task_group);
                presenter.loadTasks(taskList.get_id());
            }
        }
    }

    @Override
    public void editTaskGroupList() {
        if (project != null) {
            AnalyticsEvent.newEvent().putProperty(R.string.a_eprop_page, R.string.a_page_tasks).track(R.string.a_event_edit_task_group_list);
            // Opens the list editor with request code 6.
            ActivityNavigator.startActivityWithProject(this, TaskGroupListEditActivity.class, project, 6);
        }
    }

    @com.h.a.h
    public void onMoveTaskEvent(MoveTaskEvent event) {
        // The selection is stored whether or not it is empty, so a null or empty list also clears
        // it on the presenter.
        List<Task> tasks = event.getTasks();
        presenter.setSelectedTasks(tasks);
        if (tasks == null || tasks.size() == 0) {
            hideMoveTaskLayout();
        } else {
            // For three selected tasks the plural form is chosen with quantity 3, and 3 is also
            // put into the text.
            selectTv.setText(String.format(getActivity().getResources().getQuantityString(R.plurals.choose_task, tasks.size()), tasks.size()));
            moveTaskLayout.setVisibility(View.VISIBLE);
            activity.getSupportActionBar().e();
        }
    }

    @com.h.a.h
    public void onMoveStageEvent(MoveStageEvent event) {
        // Reloads the task lists for the project from the cached taskLists.
        presenter.refreshTaskLists(project.get_id(), taskLists);
    }

    @com.h.a.h
    public void onSelectStageEvent(SelectStageEvent event) {
        // Jumps to the stage picked in the overlay, then closes the overlay.
        viewpager.setCurrentItem(event.getPosition());
        closeTaskStageSelector();
    }

    public View getAddTaskBottomLayout() {
        return addTaskBottomLayout;
    }

    private void addTask() {
        // Text that is empty only shows a tip. Otherwise the text becomes the presenter's new task
        // content and that task is created. editing is cleared at once, while onTaskChanged resets
        // the rest of the UI.
        if (editText != null && !StringUtils.isEmpty(editText.getText().toString())) {
            editing = false;
            presenter.setTaskContent(editText.getText().toString());
            presenter.createTask(presenter.getNewTask());
        } else {
            ToastUtil.showToast(R.string.task_content_empty_tip);
        }
    }

    @SuppressLint("InflateParams")
    private void showSortDialog() {
        View sortDialog = LayoutInflater.from(activity).inflate(
                R.layout.dialog_task_sort, null);
        // Marks the current sortType by showing its check image and colouring its label. The
        // dialog is built fresh each time, so no earlier marks are carried over.
        switch (sortType) {
            case "custom":
                sortDialog.findViewById(R.id.img_default_select).setVisibility(
                        View.VISIBLE);
                ((TextView) sortDialog.findViewById(R.id.tv_default_select))
                        .setTextColor(ContextCompat.getColor(activity,
                                R.color.tb_color_blue));
                break;
            case "priority":
                sortDialog.findViewById(R.id.img_priority_select).setVisibility(
                        View.VISIBLE);
                ((TextView) sortDialog
                        .findViewById(R.id.tv_priority_select))
                        .setTextColor(ContextCompat.getColor(activity,
                                R.color.tb_color_blue));
                break;
            case "duedate":
                sortDialog.findViewById(R.id.img_duedate_select)
                        .setVisibility(View.VISIBLE);
                ((TextView) sortDialog
                        .findViewById(R.id.tv_duedate_select))
                        .setTextColor(ContextCompat.getColor(activity,
                                R.color.tb_color_blue));
                break;
            case "created_desc":
                sortDialog.findViewById(R.id.img_created_desc_select)
                        .setVisibility(View.VISIBLE);
                ((TextView) sortDialog
                        .findViewById(R.id.tv_created_desc_select))
                        .setTextColor(ContextCompat.getColor(activity,
                                R.color.tb_color_blue));
                break;
            case "created_asc":
                sortDialog.findViewById(R.id.img_created_asc_select)
                        .setVisibility(View.VISIBLE);
                ((TextView) sortDialog
                        .findViewById(R.id.tv_created_asc_select))
                        .setTextColor(ContextCompat.getColor(activity,
                                R.color.tb_color_blue));
                break;
            case "start_date_asc":
                sortDialog.findViewById(R.id.img_start_date_asc_select)
                        .setVisibility(View.VISIBLE);
                ((TextView) sortDialog
                        .findViewById(R.id.tv_start_date_asc_select))
                        .setTextColor(ContextCompat.getColor(activity,
                                R.color.tb_color_blue));
                break;
            case "start_date_dasc":
                sortDialog.findViewById(R.id.img_start_date_desc_select)
                        .setVisibility(View.VISIBLE);
                ((TextView) sortDialog
                        .findViewById(R.id.tv_start_date_desc_select))
                        .setTextColor(ContextCompat.getColor(activity,
                                R.color.tb_color_blue));
                break;
        }
        MaterialDialog dialog = new MaterialDialog.Builder(activity)
                .customView(sortDialog, false)
                .title(R.string.task_sortmethod)
                .build();
        // One listener serves every option, and each layout's tag is the sortType it selects.
        SortOptionClickListener sortOptionClickListener = new SortOptionClickListener(
                sortDialog, dialog);
        View sortCustom = sortDialog.findViewById(R.id.default_sort_layout);
        sortCustom.setTag("custom");
        sortCustom.setOnClickListener(sortOptionClickListener);
        View sortPriority = sortDialog
                .findViewById(R.id.priority_sort_layout);
        sortPriority.setOnClickListener(sortOptionClickListener);
        sortPriority.setTag("priority");
        View sortDueDate = sortDialog.findViewById(R.id.duedate_sort_layout);
        sortDueDate.setOnClickListener(sortOptionClickListener);
        sortDueDate.setTag("duedate");
        View createdAscSortLayout = sortDialog
                .findViewById(R.id.created_asc_sort_layout);
        createdAscSortLayout.setOnClickListener(sortOptionClickListener);
        createdAscSortLayout.setTag("created_asc");
        View createdDescSortLayout = sortDialog
                .findViewById(R.id.created_desc_sort_layout);
        createdDescSortLayout.setOnClickListener(sortOptionClickListener);
        createdDescSortLayout.setTag("created_desc");

        View startAscSortLayout = sortDialog.findViewById(R.id.start_date_sort_asc_layout);
        startAscSortLayout.setOnClickListener(sortOptionClickListener);
        startAscSortLayout.setTag("start_date_asc");
        // The two start-date options only appear when the project has start dates enabled.
        ProjectSettings projectSettings = new ProjectSettings(project);
        startAscSortLayout.setVisibility(projectSettings.isStartDateEnabled() ? View.VISIBLE : View.GONE);
        View startDescSortLayout = sortDialog.findViewById(R.id.start_date_sort_desc_layout);
        // This tag must equal the "start_date_dasc" case above for the option to be marked on the
        // next opening.
        startDescSortLayout.setTag("start_date_dasc");
        startDescSortLayout.setOnClickListener(sortOptionClickListener);
        startDescSortLayout.setVisibility(projectSettings.isStartDateEnabled() ? View.VISIBLE : View.GONE);
        dialog.show();
    }

    /**
     * Returning true uses up the back press. Edit mode is cancelled first; then an open stage
     * overlay is closed. Otherwise false lets the host handle it.
     */
    @Override
    public boolean onBackPressed() {
        if (editing) {
            resetEditState();
            return true;
        }
        if (taskStageFragment != null && taskStageFragment.isVisible()) {
            closeTaskStageSelector();
            return true;
        }
        return false;
    }

    @Override
    public void onStageEditStart(View editText, Stage stage) {
        // The child page hands over its input field. The cast requires it to be an EditText.
        this.editText = (EditText) editText;
        this.editText.setCursorVisible(true);
        editing = true;

        Toolbar toolbar = activity.getToolbar();
        ActionBar actionBar = activity.getSupportActionBar();
        if (toolbar != null && actionBar != null) {
            toolbar.getMenu().clear();
            // Swaps in the done menu and the cross icon; resetEditState undoes both.
            toolbar.inflateMenu(R.menu.menu_done_active);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_cross);
        }
        // The edited stage is saved and set on the presenter, so the task made by addTask gets
        // this stage.
        presenter.saveStageId(project.get_id(), stage.get_id());
        presenter.saveStageName(project.get_id(), stage.getName());
        presenter.setStageId(stage.get_id());
    }

    @Override
    public void a(View v) {
        // Calls addTask, the same path as the done menu item.
        addTask();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When the fragment is shown again the action bar is set up once more, since the
        // activity's bar may have changed while it was hidden.
        if (!hidden) {
            setupActionBar();
        }
    }

    public void onTasksChanged(String extraTaskListId) {
        if (presenter != null) {
            // The new list id is saved first so the reload picks it up. If project is still null
            // the flag stays set until the next onResume.
            presenter.saveTaskListId(project.get_id(), extraTaskListId);
            needRefresh = true;
            refreshIfNeeded();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        EventBus.unregister(this);
    }

    class SortOptionClickListener implements View.OnClickListener {

        View sortView;
        MaterialDialog dialog;

        public SortOptionClickListener(View sortView, MaterialDialog dialog) {
            this.sortView = sortView;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // Every check image is hidden, then the tapped row's child at index 1 is shown. Each
            // option row must therefore be a RelativeLayout with its check image second.
            sortView.findViewById(R.id.img_default_select).setVisibility(
                    View.GONE);
            sortView.findViewById(R.id.img_priority_select).setVisibility(
                    View.GONE);
            sortView.findViewById(R.id.img_duedate_select).setVisibility(
                    View.GONE);

            sortView.findViewById(R.id.img_created_desc_select).setVisibility(
                    View.GONE);
            sortView.findViewById(R.id.img_created_asc_select).setVisibility(
                    View.GONE);

            sortView.findViewById(R.id.img_start_date_asc_select).setVisibility(
                    View.GONE);
            sortView.findViewById(R.id.img_start_date_desc_select).setVisibility(
                    View.GONE);
            ((RelativeLayout) v).getChildAt(1).setVisibility(View.VISIBLE);
            // For example, tapping the priority row sets sortType to "priority" and posts that
            // value in TaskSortEvent before the dialog closes.
            sortType = (String) v.getTag();
            EventBus.post(new TaskSortEvent(sortType));
            dialog.dismiss();
        }
    }

    /**
     * Builds every page fragment up front in the constructor, and each page gets the board as its
     * TaskActionListener.
     */
    static class TaskPagerAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> fragments;
        private List<Stage> stages;

        public TaskPagerAdapter(FragmentManager fm, Project project, List<Stage> stages,
                                List<Task> tasks, TaskFragment.TaskActionListener listener) {
            super(fm);
            this.stages = stages;
            fragments = new ArrayList<>();
            // Stages take priority: with stages there is one page per stage, each titled with the
            // stage name. With tasks only there is a single page without a title. With neither
            // there are no pages.
            if (stages != null) {
                for (Stage stage : stages) {
                    TaskFragment fragment = TaskFragment.newInstance(stage, project, null);
                    fragment.setTaskActionListener(listener);
                    fragments.add(fragment);
                }
            } else if (tasks != null && tasks.size() >= 0) {
                TaskFragment fragment = TaskFragment.newInstance(null, project, tasks);
                fragment.setTaskActionListener(listener);
                fragments.add(fragment);
            }
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return stages != null ? stages.get(position).getName() : "";
        }
    }
}
