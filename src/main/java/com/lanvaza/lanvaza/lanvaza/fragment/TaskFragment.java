/*
 * Shows one task list of a project, or one of three smart lists keyed by the ids
 * UNFINISHED_TASKS_ID, FINISHED_TASKS_ID and TODAY_TASKS_ID, with a quick-add bar, a sort dialog
 * and drag-and-drop to move tasks. onCreate builds a TaskPresenter with this fragment as its view.
 * onResume asks the presenter for the task lists whenever needsReload is set. Its callbacks
 * (onTaskListsLoaded, then onStagesLoaded or one of the on*TasksLoaded methods) choose the list
 * and feed TaskAdapter. Pickers and detail screens are started for a result and told apart in
 * onActivityResult by request code. taskList, taskData and sortType are the state that most
 * handlers read and change.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.item.StageItem;
import com.lanvaza.lanvaza.item.TaskItemData;
import com.lanvaza.lanvaza.service.TaskService;
import com.lanvaza.lanvaza.client.data.TaskData;
import com.lanvaza.lanvaza.view.TaskView;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.model.Stage;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskList;
import com.lanvaza.model.User;
import com.lanvaza.lanvaza.presenter.TaskPresenter;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.util.event.EventBus;
import com.lanvaza.lanvaza.lanvaza.helper.ProjectConfig;
import com.lanvaza.lanvaza.lanvaza.helper.drag.TaskDragData;
import com.lanvaza.lanvaza.lanvaza.helper.drag.TaskDragListener;
import com.lanvaza.lanvaza.lanvaza.helper.drag.TaskDragShadowBuilder;
import com.lanvaza.lanvaza.lanvaza.helper.event.ProjectUpdateEvent;
import com.lanvaza.lanvaza.lanvaza.helper.permission.PermissionChecker;
import com.lanvaza.lanvaza.lanvaza.helper.permission.TaskPermissionChecker;
import com.lanvaza.lanvaza.lanvaza.activity.AddTaskActivity;
import com.lanvaza.lanvaza.executor.ExecutorAssignActivity;
import com.lanvaza.lanvaza.lanvaza.activity.InvolveFollowersActivity;
import com.lanvaza.lanvaza.lanvaza.activity.ProjectDetailActivity;
import com.lanvaza.lanvaza.lanvaza.activity.TaskDetailActivity;
import com.lanvaza.lanvaza.lanvaza.activity.TaskGroupListEditActivity;
import com.lanvaza.lanvaza.lanvaza.adapter.TaskActionListener;
import com.lanvaza.lanvaza.lanvaza.adapter.TaskAdapter;
import com.lanvaza.lanvaza.util.EventTracker;
import app.common.ActivityNavigator;
import com.lanvaza.utils.DateUtils;
import app.util.DensityUtil;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.lanvaza.util.Logger;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.widget.EndlessScrollListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TaskFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, TaskView,
    TaskActionListener, TaskGroupListener {

  static final String TAG = TaskFragment.class.getSimpleName();
  @InjectView(R.id.swipe_container) SwipeRefreshLayout refreshLayout;
  @InjectView(R.id.task_recyclverView) RecyclerView taskRecyclder;
  @InjectView(R.id.add_task_et) EditText addTaskInput;
  @InjectView(R.id.layout_no_task) View layoutNoTask;
  @InjectView(R.id.add_task_bottom_layout) View addTaskBottomLayout;
  @InjectView(R.id.executor_layout) View executorLayout;
  @InjectView(R.id.avatar) ImageView executorAvatar;
  @InjectView(R.id.executor) TextView executor;
  @InjectView(R.id.follower_layout) View followerLayout;
  @InjectView(R.id.follower_tv) TextView involvedMembers;
  @InjectView(R.id.more_layout) View moreLayout;
  @InjectView(R.id.taskgroup_select_container) ViewGroup taskGroupSelectContainer;
  @InjectView(R.id.focus_rl) View focusView;
  TextView taskGroupNameView;
  Project project;
  TaskList taskList;
  List<TaskList> taskLists;
  TaskAdapter adapter;
  TaskPresenter taskPresenter;
  TextView moveHintView;
  Handler dragHandler;
  Runnable showMoveTaskRunnable;
  ProjectDetailActivity activity;
  /**
   * Current sort key. The sort dialog knows custom, priority, duedate, created_desc and
   * created_asc, and drag is enabled only while the key is custom.
   */
  String sortType = "custom";
  TaskDragListener taskDragListener;
  /**
   * Becomes true once setSortType has built taskDragListener after layout. It is cleared in
   * onDestroyView so that a recreated view gets a fresh listener.
   */
  boolean dragListenerReady;
  /**
   * True when the last paged load returned a full page of 30 tasks. The endless-scroll listener
   * requests another page only while it is set.
   */
  boolean hasMore;
  MoveTaskFragment moveTaskFragment;
  private PermissionChecker rolePermissions;
  private String taskGroupName;
  private boolean loading = false;
  private SmartTaskGroupChooseFragment taskGroupChooseFragment;
  /**
   * Starts true so the first onResume loads the task lists. A ProjectUpdateEvent sets it again,
   * and onResume clears it after reloading.
   */
  boolean needsReload = true;
  /**
   * The task last opened in the detail screen or just created. onTaskChanged removes or updates
   * this entry in the adapter.
   */
  private Task selectedTask;
  private boolean taskListsLoaded;
  private boolean noTasks;
  private rx.subscriptions.CompositeSubscription subscription;
  private TaskData taskData;
  private User currentUser;
  private Member executorMember;
  private List<Member> followers;
  private String followerText;
  private ProjectConfig projectPermission;
  private TaskPermissionChecker dragHelper;
  private ViewGroup dragContainer;
  private List<StageItem> stages;
  private View toolbarView;
  /**
   * Last touch position inside the RecyclerView, written by the item touch listener. startTaskDrag
   * uses it to place the drag shadow under the finger.
   */
  final PointF touchPoint = new PointF();

  /**
   * The project travels as a Serializable argument. onCreate reads it and then dereferences it, so
   * this factory is the expected way to create the fragment.
   */
  public static TaskFragment newInstance(Project project) {
    TaskFragment fragment = new TaskFragment();
    Bundle args = new Bundle();
    args.putSerializable("project", project);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The cast means the host must be a ProjectDetailActivity. The drag container, move hint view
    // and action bar are all taken from it.
    activity = (ProjectDetailActivity) context;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      this.project = (Project) getArguments().getSerializable("project");
    }
    // Item-level permissions come from the role that the project carries.
    this.rolePermissions = new PermissionChecker(new ArrayList<>(Arrays.asList(project.getRole().getPermissions())));
    // taskList and taskPresenter are created only when absent, so values already set on this
    // instance are kept.
    if (taskList == null) {
      taskList = new TaskList();
    }
    if (taskPresenter == null) {
      taskPresenter = new TaskPresenter(this, new TaskService());
    }
    // Restores the list last chosen for this project from the presenter. If the stored id is
    // empty, onTaskListsLoaded falls back to the first list.
    taskList.setTitle(taskPresenter.getDefaultTaskListTitle(project.get_id()));
    taskList.set_id(taskPresenter.getDefaultTaskListId(project.get_id()));
    projectPermission = new ProjectConfig(project);
    subscription = new rx.subscriptions.CompositeSubscription();
    currentUser = taskPresenter.getCurrentUser();
    dragHelper = new TaskPermissionChecker(taskPresenter.getPermissions());
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_task, container, false);
    // Injection must come first, because every following step reads the injected views.
    ButterKnife.inject(this, rootView);
    toolbarView = LayoutInflater.from(activity).inflate(R.layout.item_task_toolbar, container, false);
    taskGroupNameView = (TextView) toolbarView.findViewById(R.id.tasklist_name);
    taskGroupNameView.setOnClickListener(this);
    // Order matters. setupToolbar needs toolbarView and taskGroupNameView from the lines above,
    // and initViews reads the executor and followers that initTaskData sets.
    setupToolbar();
    initTaskData();
    initViews();
    initDragSupport();
    // Until the lists arrive the fragment is marked as loading, which leaves the sort menu item
    // disabled.
    if (!taskListsLoaded) {
      updateLoadingState(true);
    } else {
      addTaskInput.setVisibility(View.VISIBLE);
    }
    return rootView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Only ProjectUpdateEvent has an effect, and it only flags a reload. The reload runs at the
    // next onResume, not at once.
    subscription.add(EventBus.getDefault().toObservable().subscribe(new rx.functions.Action1<Object>() {
      @Override
      public void call(Object obj) {
        if (obj instanceof ProjectUpdateEvent) {
          needsReload = true;
        }
      }
    }));
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (subscription != null && !subscription.isUnsubscribed()) {
      // In RxJava 1, clear unsubscribes the members but leaves the composite usable, so the next
      // onViewCreated can add a new subscription to it.
      subscription.clear();
    }
    // The RecyclerView that the old listener wrapped is gone. Resetting the flag makes the next
    // setSortType build a new listener.
    dragListenerReady = false;
  }

  @Override public void onResume() {
    super.onResume();
    if (needsReload) {
      if (project != null) {
        // needsReload is cleared even when project is null, so that case does not retry on each
        // resume.
        taskPresenter.loadTaskLists(project.get_id());
      }
      needsReload = false;
    }
  }

  /**
   * Stores the flag and rebuilds the options menu, so onCreateOptionsMenu re-evaluates whether
   * sorting is enabled.
   */
  private void updateLoadingState(boolean loading) {
    this.loading = loading;
    if (getActivity() != null) {
      getActivity().invalidateOptionsMenu();
    }
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    if (project != null) {
      inflater.inflate(R.menu.menu_task_fragment, menu);
      // Sorting is offered only for real task lists, not for the three smart-list ids, and it is
      // greyed out while loading.
      if (!"UNFINISHED_TASKS_ID".equals(taskList.get_id()) && !"FINISHED_TASKS_ID".equals(taskList.get_id())
          && !"TODAY_TASKS_ID".equals(taskList.get_id())) {
        menu.findItem(R.id.menu_task_sort).setVisible(true);
        menu.findItem(R.id.menu_task_sort).setEnabled(!loading);
      } else {
        menu.findItem(R.id.menu_task_sort).setVisible(false);
      }
      super.onCreateOptionsMenu(menu, inflater);
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.menu_task_sort) {
      showSortDialog();
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Puts toolbarView into the action bar in place of the title. The list-name chooser stays
   * disabled until a group name is known; onTaskListsLoaded enables it.
   */
  public void setupToolbar() {
    if(StringUtils.isNotEmpty(taskGroupName)){
      taskGroupNameView.setText(taskGroupName);
    } else {
      taskGroupNameView.setEnabled(false);
    }
    Logger.debug(TAG,"taskGroupName===>"+taskGroupName);
    updateTitleState();
    ActionBar actionBar = activity.getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayShowTitleEnabled(false);
      actionBar.setCustomView(toolbarView);
      actionBar.setDisplayShowCustomEnabled(true);
      actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
  }

  /**
   * Default values for the quick-add bar: the current user is both the executor and the only
   * follower, and visible is an empty string. followers is the same list object that taskData
   * holds, until a follower-picker result replaces both.
   */
  public void initTaskData() {
    taskData = new TaskData();
    followers = new ArrayList<>();
    taskData.set_executorId(currentUser.get_id());
    taskData.setExecutorName(currentUser.getName());
    taskData.setExecutorAvator(currentUser.getAvatarUrl());
    executorMember = new Member();
    executorMember.set_id(currentUser.get_id());
    executorMember.setName(currentUser.getName());
    executorMember.setAvatarUrl(currentUser.getAvatarUrl());
    followers.add(executorMember);
    taskData.setInvolveMembers(new String[]{currentUser.get_id()});
    taskData.setInvolvedMemberList(followers);
    taskData.setVisible("");
  }

  private void initViews() {
    // Taking focus here means the add-task input does not start out focused.
    focusView.requestFocus();
    refreshLayout.setOnRefreshListener(this);
    refreshLayout.setColorSchemeResources(R.color.blue);
    layoutNoTask.setVisibility(noTasks ? View.VISIBLE : View.GONE);
    // The adapter is kept across view recreation and built only once per fragment instance.
    if (adapter == null) {
      adapter = new TaskAdapter(activity, rolePermissions, this);
    }
    taskRecyclder.setAdapter(adapter);
    LinearLayoutManager manager = new LinearLayoutManager(activity);
    taskRecyclder.setLayoutManager(manager);
    taskRecyclder.setItemAnimator(new DefaultItemAnimator());
    taskRecyclder.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
      @Override
      public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Records the position and returns false, so the RecyclerView keeps handling the gesture
        // normally.
        touchPoint.set(e.getX(), e.getY());
        return false;
      }

      @Override
      public void onTouchEvent(RecyclerView rv, MotionEvent e) {
      }

      @Override
      public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
      }
    });
    taskRecyclder.addOnScrollListener(new EndlessScrollListener() {
      @Override
      public void onLoadMore() {
        super.onLoadMore();
        // Paging applies only to the unfinished and finished lists. The next page number is the
        // adapter's current page plus one.
        if (hasMore) {
          if ("UNFINISHED_TASKS_ID".equals(taskList.get_id())) {
            taskPresenter.loadUnfinishedTasks(project.get_id(), adapter.getPage() + 1, false);
          } else if ("FINISHED_TASKS_ID".equals(taskList.get_id())) {
            taskPresenter.loadFinishedTasks(project.get_id(), adapter.getPage() + 1, false);
          }

        }
      }

      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Zero is RecyclerView's idle state, so the keyboard closes as soon as a drag or fling
        // starts.
        if (newState != 0) {
          hideSoftInput();
        }
      }
    });
    addTaskInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        hideSoftInput();
        // keyEvent is null when the IME sends the action directly. Only the Done action submits,
        // and returning false lets the default editor handling continue.
        if ((keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN) && actionId == EditorInfo.IME_ACTION_DONE) {
          EventTracker.getInstance()
              .putProperty(R.string.a_eprop_page, R.string.a_page_tasks)
              .putProperty(R.string.a_eprop_type, R.string.a_type_task)
              .putProperty(R.string.a_eprop_control, R.string.a_control_keyboard)
              .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
              .track(R.string.a_event_added_content);
          submitNewTask();
        }
        return false;
      }
    });
    // The follower count fills the task_followers format; after initTaskData it is 1.
    followerText = String.format(activity.getResources().getString(R.string.task_followers), taskData.getInvolvedMemberList().size());
    involvedMembers.setText(followerText);
    ImageLoader2.load(taskData.getExecutorAvator(), executorAvatar);
    executor.setText(taskData.getExecutorName());
    executorLayout.setOnClickListener(this);
    followerLayout.setOnClickListener(this);
    moreLayout.setOnClickListener(this);
    addTaskInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean focused) {
        if (focused) {
          EventTracker.getInstance()
              .putProperty(R.string.a_eprop_page, R.string.a_page_tasks)
              .putProperty(R.string.a_eprop_type, R.string.a_type_task)
              .putProperty(R.string.a_eprop_control, R.string.a_control_edit_text)
              .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
              .track(R.string.a_event_add_content);
        }
      }
    });
  }

  /**
   * With exactly one list and group editing not allowed, there is nothing to switch to, so the
   * chooser arrow is removed and taps are disabled. Nothing here re-enables it; onTaskListsLoaded
   * does that before calling this method.
   */
  public void updateTitleState() {
    if (taskLists != null && taskLists.size() == 1 && !projectPermission.isTaskGroupEditable()) {
      taskGroupNameView.setCompoundDrawables(null, null, null, null);
      taskGroupNameView.setEnabled(false);
    }
  }

  /**
   * Sets up drag-and-drop over the activity's drag container. Dragging a task shows a hint, and
   * 300 ms after the first move a MoveTaskFragment appears in taskGroupSelectContainer as the move
   * target.
   */
  public void initDragSupport() {
    dragHandler = new Handler();
    showMoveTaskRunnable = new Runnable() {
      @Override
      public void run() {
        FragmentManager fragmentManager = getFragmentManager();
        // A visible panel is reused; otherwise a new one is added to the back stack, so
        // ACTION_DRAG_ENDED can remove it with popBackStack.
        if (moveTaskFragment != null && moveTaskFragment.isVisible()) {
          taskDragListener.setMoveTaskFragment(moveTaskFragment);
        } else {
          moveTaskFragment = MoveTaskFragment.newInstance(taskLists, taskList);
          taskDragListener.setMoveTaskFragment(moveTaskFragment);
          fragmentManager.beginTransaction()
              .setCustomAnimations(R.anim.smart_tasklist_choose_in,
                  R.anim.smart_tasklist_choose_out,
                  R.anim.smart_tasklist_choose_in,
                  R.anim.smart_tasklist_choose_out)
              .add(R.id.taskgroup_select_container, moveTaskFragment)
              .addToBackStack(null)
              .commit();
        }
        moveTaskFragment.setListener(new MoveTaskListener() {
          @Override
          public void onFinished() {
            // setRefreshing(true) also calls onRefresh, so a finished move reloads the current
            // list.
            setRefreshing(true);
          }
        });
      }
    };
    moveHintView = activity.getMoveHintView();
    dragContainer = activity.getDragContainer();
    dragContainer.setOnDragListener(new View.OnDragListener() {
      @Override
      public boolean onDrag(View v, DragEvent event) {
        boolean handled = false;
        final int action = event.getAction();

        // Only drags whose local state is TaskDragData are handled. Any other drag returns false
        // and is not accepted here.
        if (event.getLocalState() instanceof TaskDragData) {
          if (moveTaskFragment != null && moveTaskFragment.isVisible()) {
            moveTaskFragment.updateDragPosition(event.getX(), event.getY(), false);
          }
          switch (action) {
            case DragEvent.ACTION_DRAG_STARTED:
              moveHintView.setVisibility(View.VISIBLE);
              moveHintView.setText(getResources().getString(R.string.move_to));
              return true;
            case DragEvent.ACTION_DRAG_LOCATION:
              // The hint text works as a once-per-drag switch. The first location event changes it
              // to the cancel text and schedules the panel; later events see the new text and
              // schedule nothing.
              if (moveHintView.getText().equals(getResources().getString(R.string.move_to))) {
                moveHintView.setText(getResources().getString(R.string.cancle_move));
                dragHandler.postDelayed(showMoveTaskRunnable, 300L);
              }
              return true;
            case DragEvent.ACTION_DRAG_ENDED:
              // Cancels a panel that is still pending. If one was shown, pops it from the back
              // stack and forgets it, so the next drag builds a fresh panel.
              dragHandler.removeCallbacks(showMoveTaskRunnable);
              moveHintView.setVisibility(View.GONE);
              FragmentManager fragmentManager = getFragmentManager();

              Logger.debug(TAG, "DragEvent.ACTION_DRAG_ENDED");
              Logger.debug(TAG, "moveTaskFragment===>" + String.valueOf(moveTaskFragment));

              if (moveTaskFragment != null) {
                fragmentManager.popBackStack();
                moveTaskFragment = null;
              }
              return true;
            case DragEvent.ACTION_DRAG_ENTERED:
              // Reload the stage tasks unless the move panel is open or dragging is disabled
              if (moveTaskFragment != null && moveTaskFragment.isVisible() || !taskDragListener.isDragEnabled()) {
                // Breaking out still reaches handled = true, so the event counts as handled.
                break;
              }
              taskPresenter.loadStageTasks(taskList.get_id(), adapter.getCurrentStageId(), sortType, false);
              break;
            case DragEvent.ACTION_DRAG_EXITED:
              // Cancels only the pending panel. The hint keeps its cancel text, so the panel is
              // not scheduled again during this drag.
              dragHandler.removeCallbacks(showMoveTaskRunnable);
              return true;
            default:
              break;
          }
          handled = true;
        }
        return handled;
      }
    });
  }

  public void clearAddTaskInput() {
    addTaskInput.setText("");
  }

  /**
   * Builds a popup 300 dp wide that points at the list name. It is posted to the title view so it
   * shows after that view is laid out, 10 dp below it.
   */
  public void showGuidePopup() {
    final com.okry.ppw.PointerPopupWindow popup = new com.okry.ppw.PointerPopupWindow(activity, DensityUtil.dp2px(activity, 300.0F));
    popup.setContentView(LayoutInflater.from(activity).inflate(R.layout.popupwindow_task_guide, null));
    popup.setPointerImageRes(R.drawable.ic_arrow_up_active);
    popup.setMarginScreen(DensityUtil.dimenToPx(activity, R.dimen.activity_vertical_margin));
    popup.setAlignMode(com.okry.ppw.PointerPopupWindow.AlignMode.AUTO_OFFSET);
    taskGroupNameView.post(new Runnable() {
      @Override
      public void run() {
        popup.showAsPointer(taskGroupNameView, 0, DensityUtil.dp2px(activity, 10.0F));
        popup.startTranslateAnimation((float) DensityUtil.dp2px(activity, -10.0F));
      }
    });
  }

  /**
   * Request codes: 5 is AddTaskActivity, 3 is TaskDetailActivity, 6 is TaskGroupListEditActivity,
   * 512 is ExecutorAssignActivity and 3124 is InvolveFollowersActivity. Only code 5 checks for
   * RESULT_OK.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
      Log.d("DevTag", "CODE_ADD_TASK");
      // A task created from the full add screen is opened straight away in the detail screen under
      // code 3, so its return is handled by the code 3 branch.
      selectedTask = (Task) data.getSerializableExtra("data_obj");
      Bundle args = new Bundle();
      args.putString("data_obj_id", selectedTask.get_id());
      ActivityNavigator.startActivityForResult(this, TaskDetailActivity.class,
          3, args);
    } else if (requestCode == 6) {
      Log.d("DevTag", "CODE_ENTER_EDIT");
      // Reloads the lists whatever the result, since groups may have been renamed, added or
      // removed.
      taskPresenter.reloadTaskLists(project.get_id());
    } else if (requestCode == 3) {
      Log.d("DevTag", "CODE_TASK_DETAIL");
      clearAddTaskInput();
      String taskListId = adapter.getCurrentTaskListId();
      // Real lists reload the current stage. Smart lists instead reload only the task that was
      // opened, and do nothing if none is recorded.
      if (!"TODAY_TASKS_ID".equals(taskListId)
          && !"FINISHED_TASKS_ID".equals(taskListId)
          && !"UNFINISHED_TASKS_ID".equals(taskListId)) {
        Log.d("DevTag", "loadStageTaskFromDb()");
        taskPresenter.loadStageTasks(taskListId, adapter.getCurrentStageId(), sortType, false);
      } else {
        if (selectedTask == null) {
          return;
        }
        Log.d("DevTag", "getSelectedTaskFromDb()");
        taskPresenter.loadTaskFromDb(selectedTask.get_id());
      }
    } else if (requestCode == 512) {
      Log.d("DevTag", "CODE_EXECUTOR");
      // The keyboard reopens even when the picker was cancelled. A null Intent then leaves the
      // executor unchanged.
      showSoftInput2();
      if (data == null) {
        return;
      }
      Member m = (Member) data.getSerializableExtra("ExecutorAssignActivity.executor");
      if (m != null) {
        taskData.set_executorId(m.get_id());
        taskData.setExecutorName(m.getName());
        taskData.setExecutorAvator(m.getAvatarUrl());
        executor.setText(m.getName());
        ImageLoader2.load(m.getAvatarUrl(), executorAvatar);
      }
    } else if (requestCode == 3124) {
      Log.d("DevTag", "CODE_FOLLOWER_CHOOSE");
      showSoftInput2();
      if (data == null) {
        return;
      }
      followers = (ArrayList<Member>) data.getSerializableExtra("Selected_members");
      // A null list from the picker means no followers: both task fields are cleared and the count
      // shown becomes 0.
      if (followers != null) {
        String[] sa = new String[followers.size()];
        for (int i = 0; i < followers.size(); i++) {
          sa[i] = followers.get(i).get_id();
        }
        taskData.setInvolveMembers(sa);
        taskData.setInvolvedMemberList(followers);
      } else {
        taskData.setInvolveMembers(null);
        taskData.setInvolvedMemberList(null);
        followers = new ArrayList<>();
      }
      String visible = data.getStringExtra("visible");
      taskData.setVisible(visible);
      followerText = String.format(activity.getResources().getString(R.string.task_followers), followers.size());
      involvedMembers.setText(followerText);
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onClick(View view) {
    // Handles four views: the more layout opens the full add screen with the draft text and
    // current taskData, the executor and follower layouts open pickers, and the list name toggles
    // the list chooser.
    switch (view.getId()) {
      case R.id.more_layout:
        EventTracker.getInstance()
            .putProperty(R.string.a_eprop_page, R.string.a_page_tasks)
            .putProperty(R.string.a_eprop_type, R.string.a_type_task)
            .putProperty(R.string.a_eprop_control, R.string.a_control_more_layout)
            .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
            .track(R.string.a_event_add_content);
        hideSoftInput();
        Bundle args = new Bundle();
        args.putSerializable("project", project);
        args.putString("taskListId", adapter.getCurrentTaskListId());
        args.putString("taskListName", taskList.getTitle());
        args.putBoolean("edit", true);
        args.putSerializable("taskData", taskData);
        args.putString("taskContent", addTaskInput.getText().toString());
        ActivityNavigator.startActivityForResult(this, AddTaskActivity.class, 5, args);
        break;
      case R.id.executor_layout:
        EventTracker.getInstance()
            .putProperty(R.string.a_eprop_page, R.string.a_page_tasks)
            .putProperty(R.string.a_eprop_control, R.string.a_control_executor_layout)
            .track(R.string.a_event_select_assignee);
        openExecutorAssign();
        break;
      case R.id.follower_layout:
        EventTracker.getInstance()
            .putProperty(R.string.a_eprop_page, R.string.a_page_tasks)
            .putProperty(R.string.a_eprop_control, R.string.a_control_follower_layout)
            .track(R.string.a_event_set_followers);
        openFollowerChoose();
        break;
      case R.id.tasklist_name:
        hideSoftInput();
        FragmentManager fragmentManager = getFragmentManager();
        // A second tap on the list name closes a chooser that is already visible by popping the
        // back stack.
        if (taskGroupChooseFragment != null && taskGroupChooseFragment.isVisible()) {
          fragmentManager.popBackStack();
        } else {
          EventTracker.getInstance()
              .putProperty(R.string.a_eprop_page, R.string.a_page_tasks)
              .track(R.string.a_event_open_task_group_list);
          taskGroupChooseFragment = SmartTaskGroupChooseFragment.newInstance(project, taskLists, taskList, this);
          fragmentManager.beginTransaction()
              .setCustomAnimations(R.anim.smart_tasklist_choose_in,
                  R.anim.smart_tasklist_choose_out,
                  R.anim.smart_tasklist_choose_in,
                  R.anim.smart_tasklist_choose_out)
              .add(R.id.taskgroup_select_container, taskGroupChooseFragment)
              .addToBackStack(null)
              .commitAllowingStateLoss();
        }
        break;
    }
  }

  /**
   * The executor id sent here lets the picker know the current choice. The answer comes back under
   * request code 512.
   */
  private void openExecutorAssign() {
    Bundle args = new Bundle();
    args.putString("ExecutorAssignActivity.executorId", taskData.get_executorId());
    args.putString("ExecutorAssignActivity.projectId", project.get_id());
    ActivityNavigator.startActivityForResult(this, ExecutorAssignActivity.class, 512, args);
  }

  private void openFollowerChoose() {
    Bundle args1 = new Bundle();
    args1.putString("visible", taskData.getVisible());
    args1.putString("projectId", project.get_id());
    // The current followers are sent so the picker starts from them. Both the selection and the
    // visibility come back under request code 3124.
    args1.putSerializable("Selected_members", (ArrayList<Member>) followers);
    ActivityNavigator.startActivityForResult(this, InvolveFollowersActivity.class, 3124, args1);
  }

  /**
   * Shows the error and stops the refresh spinner, which also ends the loading state.
   */
  @Override public void showErrorMessage(int errorMessage) {
    MainApp.showToast(errorMessage);
    setRefreshing(false);
  }

  /**
   * Chooses which list to show once the lists arrive. The guide popup appears only once, the sort
   * resets to custom, and an empty result returns early with the title still disabled.
   */
  @Override public void onTaskListsLoaded(List<TaskList> taskLists) {
    if (taskPresenter.isGuideNeeded()) {
      taskPresenter.setGuideNeeded(false);
      showGuidePopup();
    }
    setSortType("custom");
    taskListsLoaded = true;
    if (taskLists == null || taskLists.size() == 0) {
      return;
    }
    if (taskGroupChooseFragment != null && taskGroupChooseFragment.isVisible()) {
      taskGroupChooseFragment.setTaskLists(taskLists);
    }
    // An empty stored id means no earlier choice, so the first list is taken and saved for next
    // time.
    if (StringUtils.isEmpty(taskList.get_id())) {
      taskList = taskLists.get(0);
      taskPresenter.saveSelectedTaskListId(project.get_id(), taskList.get_id());
      taskPresenter.saveSelectedTaskListTitle(project.get_id(), taskList.getTitle());
      taskPresenter.loadTasksByTaskList(taskList.get_id(), true);
    } else {
      if ("UNFINISHED_TASKS_ID".equals(taskList.get_id())) {
        taskPresenter.loadUnfinishedTasks(project.get_id(), 1, true);
      } else if ("FINISHED_TASKS_ID".equals(taskList.get_id())) {
        taskPresenter.loadFinishedTasks(project.get_id(), 1, true);
      } else if ("TODAY_TASKS_ID".equals(taskList.get_id())) {
        taskPresenter.loadTodayTasks(project.get_id(), true);
      } else {
        // The stored list may have been deleted. For example, if it is no longer found, the cached
        // lists and tasks for the project are cleared and the first list is loaded instead; if it
        // is found, only its title is refreshed from the new data.
        if (taskPresenter.findTaskList(taskList.get_id()) != null) {
          for (TaskList tl : taskLists) {
            if (tl.get_id().equals(taskList.get_id())) {
              taskList.setTitle(tl.getTitle());
              break;
            }
          }
          taskPresenter.loadTasksByTaskList(taskList.get_id(), true);
        } else {
          taskPresenter.clearTaskLists(project.get_id());
          taskPresenter.clearTasks(project.get_id());
          taskList = taskLists.get(0);
          taskPresenter.loadTasksByTaskList(taskList.get_id(), true);
        }
      }
    }
    this.taskLists = taskLists;
    taskGroupName = taskList.getTitle();
    taskGroupNameView.setText(taskList.getTitle());
    taskGroupNameView.setEnabled(true);
    updateTitleState();
    // Tasks can be typed in only inside a real list, so the input is hidden for the three smart
    // lists.
    if ("UNFINISHED_TASKS_ID".equals(taskList.get_id())
        || "FINISHED_TASKS_ID".equals(taskList.get_id())
        || "TODAY_TASKS_ID".equals(taskList.get_id())) {
      addTaskInput.setVisibility(View.GONE);
    } else {
      addTaskInput.setVisibility(View.VISIBLE);
    }
  }

  @Override public void onUnfinishedTasksLoaded(List<Task> mTasks, int page) {
    setRefreshing(false);
    int len = mTasks == null ? 0 : mTasks.size();
    // A full page of 30 tasks means more pages may follow
    hasMore = (len == 30);
    // Page 1 replaces the adapter contents under the smart-list id, and later pages are appended.
    // For example, 30 tasks sets hasMore and scrolling requests page 2, while 12 tasks ends
    // paging.
    if (page == 1) {
      layoutNoTask.setVisibility(len == 0 ? View.VISIBLE : View.GONE);
      noTasks = len == 0;
      adapter.setTasks("UNFINISHED_TASKS_ID", mTasks, len == 30);
    } else {
      adapter.setPagedTasks(mTasks, page, len == 30);
    }
  }

  @Override public void onFinishedTasksLoaded(List<Task> mTasks, int page) {
    setRefreshing(false);
    int len = mTasks == null ? 0 : mTasks.size();
    hasMore = (len == 30);
    if (page == 1) {
      layoutNoTask.setVisibility(len == 0 ? View.VISIBLE : View.GONE);
      noTasks = len == 0;
      adapter.setTasks("FINISHED_TASKS_ID", mTasks, len == 30);
    } else {
      adapter.setPagedTasks(mTasks, page, len == 30);
    }
  }

  /**
   * The today list is not paged, so the adapter is told there are no more pages.
   */
  @Override public void onTodayTasksLoaded(List<Task> mTasks) {
    if (mTasks == null || mTasks.size() == 0) {
      layoutNoTask.setVisibility(View.VISIBLE);
      noTasks = true;
    } else {
      layoutNoTask.setVisibility(View.GONE);
      noTasks = false;
    }
    setRefreshing(false);
    adapter.setTasks("TODAY_TASKS_ID", mTasks, false);
  }

  /**
   * Setting refreshing to true also reloads the current list through onRefresh, so callers use
   * setRefreshing(true) as "reload". Nothing happens while refreshLayout is null.
   */
  public void setRefreshing(boolean refreshing) {
    if (refreshLayout != null) {
      refreshLayout.setRefreshing(refreshing);
      updateLoadingState(refreshing);
      if (refreshing) {
        onRefresh();
      }
    }
  }

  /**
   * Stages are kept so submitNewTask can put a new task into the first one. cleared resets the
   * sort to custom. An empty result only shows the empty view and leaves the adapter as it is.
   */
  @Override public void onStagesLoaded(List<StageItem> stages, boolean cleared) {
    this.stages = stages;
    updateLoadingState(false);
    if (cleared) {
      setSortType("custom");
    }
    if (stages == null || stages.size() == 0) {
      layoutNoTask.setVisibility(View.VISIBLE);
      noTasks = true;
      setRefreshing(false);
    } else {
      layoutNoTask.setVisibility(View.GONE);
      noTasks = false;
      setRefreshing(false);
      addTaskInput.setVisibility(View.VISIBLE);
      adapter.setStages(taskList.get_id(), stages);
    }
  }

  @Override public void onTaskRemoved(Task task) {
    setRefreshing(true);
  }

  /**
   * A non-null newTask replaces oldTask. If both are null, the selected task is removed.
   * Otherwise, in a smart list, the selected task is removed when oldTask no longer fits the
   * filter: a due date of today, not done, or done. If the adapter cannot update it in place, the
   * whole list reloads.
   */
  @Override
  public void onTaskChanged(Task oldTask, Task newTask) {
    if (newTask != null) {
      adapter.replaceTask(oldTask, newTask);
    } else if (oldTask == null) {
      adapter.removeTask(selectedTask);
    } else {
      if ("TODAY_TASKS_ID".equals(taskList.get_id())) {
        if (oldTask.getDueDate() == null || DateUtils.isNotToday(oldTask.getDueDate())) {
          adapter.removeTask(selectedTask);
          return;
        }
      } else if ("UNFINISHED_TASKS_ID".equals(taskList.get_id())) {
        if (oldTask.isDone()) {
          adapter.removeTask(selectedTask);
          return;
        }
      } else if ("FINISHED_TASKS_ID".equals(taskList.get_id())) {
        if (!oldTask.isDone()) {
          adapter.removeTask(selectedTask);
          return;
        }
      }
      if (!adapter.updateTask(selectedTask, oldTask)) {
        setRefreshing(true);
      }
    }
  }

  @Override
  public void onTaskAdded(Task task) {
    // A null task signals failure. On success the input is cleared and the new task opens in the
    // detail screen under code 3.
    if (task == null) {
      MainApp.showToast(R.string.add_task_failed);
    } else {
      MainApp.showToast(R.string.add_task_suc);
      clearAddTaskInput();
      selectedTask = task;
      Bundle args = new Bundle();
      args.putString("data_obj_id", task.get_id());
      ActivityNavigator.startActivityForResult(this, TaskDetailActivity.class,
          3, args);
    }
  }

  @Override public void onAddTaskFailed() {
    MainApp.showToast(R.string.add_task_failed);
  }

  @Override public void onMoreTasksLoaded(List<Task> mTasks, int page) {
    updateLoadingState(false);
    // Appends a further page to the adapter under the given page number.
    adapter.appendTasks(mTasks, page);
  }

  @Override public void onTaskUpdated(Task task) {
    taskPresenter.updateTask(task);
  }

  @Override public void onMoveTaskFailed() {
    MainApp.showToast(R.string.move_task_failed);
  }

  @Override public void onTaskCompletedChanged(String taskId, boolean done) {
    EventTracker.getInstance()
        .putProperty(R.string.a_eprop_page, R.string.a_page_tasks)
        .putProperty(R.string.a_eprop_control, R.string.a_control_check_box)
        .track(R.string.a_event_complete_task);
    // Records the tap, then hands the change to the presenter.
    taskPresenter.setTaskCompleted(taskId, done);
  }

  @Override public void onTaskClick(Task selectTask) {
    EventTracker.getInstance()
        .putProperty(R.string.a_eprop_page, R.string.a_page_tasks)
        .putProperty(R.string.a_eprop_type, R.string.a_type_task)
        .putProperty(R.string.a_eprop_control, R.string.a_control_recycler_item)
        .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
        .track(R.string.a_event_open_detail);
    selectedTask = selectTask;
    Bundle args = new Bundle();
    // The detail screen's return comes back under code 3, which refreshes this task or stage.
    args.putSerializable("data_obj_id", selectTask.get_id());
    ActivityNavigator.startActivityForResult(this, TaskDetailActivity.class,
        3, args);
  }

  /**
   * Drag starts only inside a real list, and only when the permission checker, set to this task
   * and role, allows either moving or dragging it.
   */
  @Override public void onTaskLongClick(View view, Task selectTask) {
    if (!"UNFINISHED_TASKS_ID".equals(taskList.get_id())
        && !"FINISHED_TASKS_ID".equals(taskList.get_id())
        && !"TODAY_TASKS_ID".equals(taskList.get_id())) {
      EventTracker.getInstance()
          .putProperty(R.string.a_eprop_page, R.string.a_page_tasks)
          .putProperty(R.string.a_eprop_type, R.string.a_type_task)
          .putProperty(R.string.a_eprop_method, R.string.a_method_long_click)
          .track(R.string.a_event_move_content);
      dragHelper.setTask(selectTask);
      dragHelper.setPermissionChecker(rolePermissions);
      if (dragHelper.canMove() || dragHelper.canDrag()) {
        startTaskDrag(view, selectTask);
      }
    }
  }

  /**
   * The offset is the touch point minus the row's position inside the RecyclerView, so the shadow
   * stays where the finger is. For example, a touch at y 340 on a row at y 300 gives an offset y
   * of 40. The drag carries TaskDragData as local state, which the listeners check for, plus the
   * row height.
   */
  public void startTaskDrag(View view, Task task) {
    TaskDragData dragData = new TaskDragData(task, task.get_id(), view.getHeight());
    Point offset = new Point((int) (touchPoint.x - view.getX()), (int) (touchPoint.y - view.getY()));
    TaskDragShadowBuilder shadowBuilder = new TaskDragShadowBuilder(view, offset);
    Point shadowSize = new Point();
    Point shadowTouchPoint = new Point();
    shadowBuilder.onProvideShadowMetrics(shadowSize, shadowTouchPoint);
    view.startDrag(null, shadowBuilder, dragData, 0);
  }

  /**
   * A non-null item is sent to the presenter, marks loading and is flagged as changed. The row is
   * redrawn either way.
   */
  @Override public void onTaskItemChanged(int position, TaskItemData item) {
    if (item != null) {
      updateLoadingState(true);
      taskPresenter.updateTaskItem(item, position);
      item.setChanged(true);
    }
    adapter.notifyItemChanged(position);
  }

  @Override public void onTaskPositionChanged(Task task, String toStageId, float weight) {
    taskPresenter.updateTaskPosition(task, toStageId, weight);
  }

  /**
   * Reloads by the adapter's current list id rather than taskList. With no id yet, page 1 of the
   * unfinished tasks is loaded.
   */
  @Override public void onRefresh() {
    if (StringUtils.isNotEmpty(adapter.getCurrentTaskListId())) {
      String taskListId = adapter.getCurrentTaskListId();
      if ("UNFINISHED_TASKS_ID".equals(taskListId)) {
        taskPresenter.loadUnfinishedTasks(project.get_id(), 1, true);
      } else if ("FINISHED_TASKS_ID".equals(taskListId)) {
        taskPresenter.loadFinishedTasks(project.get_id(), 1, true);
      } else if ("TODAY_TASKS_ID".equals(taskListId)) {
        taskPresenter.loadTodayTasks(project.get_id(), true);
      } else {
        taskPresenter.loadTasksByTaskList(taskListId, true);
      }
    } else {
      taskPresenter.loadUnfinishedTasks(project.get_id(), 1, true);
    }

    hideSoftInput();
  }

  /**
   * Shows an up arrow for descending order and a down arrow for ascending order next to the list
   * name.
   */
  @Override public void setSortArrow(boolean isDesc) {
    if (isDesc) {
      taskGroupNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
    } else {
      taskGroupNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
    }
  }

  /**
   * Choosing the list already shown does nothing. Otherwise the choice is saved, the sort resets
   * to custom, and the adapter is emptied before the new list loads.
   */
  @Override public void onTaskListSelected(TaskList tl) {
    if (!taskList.get_id().equals(tl.get_id())) {
      taskPresenter.saveSelectedTaskListId(project.get_id(), tl.get_id());
      taskPresenter.saveSelectedTaskListTitle(project.get_id(), tl.getTitle());
      setSortType("custom");
      updateLoadingState(true);
      taskGroupName = tl.getTitle();
      taskGroupNameView.setText(taskGroupName);
      taskList = tl;
      adapter.clearItems();
      if ("UNFINISHED_TASKS_ID".equals(taskList.get_id())
          || "FINISHED_TASKS_ID".equals(taskList.get_id())
          || "TODAY_TASKS_ID".equals(taskList.get_id())) {
        addTaskInput.setVisibility(View.GONE);
      } else {
        addTaskInput.setVisibility(View.VISIBLE);
      }
      if ("UNFINISHED_TASKS_ID".equals(tl.get_id())) {
        EventTracker.getInstance()
            .putProperty(R.string.a_eprop_page, R.string.a_page_tasks)
            .putProperty(R.string.a_eprop_type, R.string.a_type_unfinished)
            .track(R.string.a_event_switch_smart_task_group);
        taskPresenter.loadUnfinishedTasks(project.get_id(), 1, false);
      } else if ("FINISHED_TASKS_ID".equals(tl.get_id())) {
        EventTracker.getInstance()
            .putProperty(R.string.a_eprop_page, R.string.a_page_tasks)
            .putProperty(R.string.a_eprop_type, R.string.a_type_done)
            .track(R.string.a_event_switch_smart_task_group);
        taskPresenter.loadFinishedTasks(project.get_id(), 1, false);
      } else if ("TODAY_TASKS_ID".equals(tl.get_id())) {
        EventTracker.getInstance()
            .putProperty(R.string.a_eprop_page, R.string.a_page_tasks)
            .putProperty(R.string.a_eprop_type, R.string.a_type_today)
            .track(R.string.a_event_switch_smart_task_group);
        taskPresenter.loadTodayTasks(project.get_id(), false);
      } else {
        taskPresenter.loadTasksByTaskList(tl.get_id(), false);
        EventTracker.getInstance()
            .putProperty(R.string.a_eprop_page, R.string.a_page_tasks)
            .track(R.string.a_event_switch_task_group);
      }
    }
  }

  /**
   * Opens list editing under request code 6. Its return reloads the task lists.
   */
  @Override public void onEditTaskListsRequested() {
    if (project != null) {
      EventTracker.getInstance()
          .putProperty(R.string.a_eprop_page, R.string.a_page_tasks)
          .track(R.string.a_event_edit_task_group_list);
      ActivityNavigator.startProjectActivityForResult(
          this, TaskGroupListEditActivity.class, project, 6);
    }
  }

  public SmartTaskGroupChooseFragment getTaskGroupChooseFragment() {
    return taskGroupChooseFragment;
  }

  public View getAddTaskBottomLayout() {
    return addTaskBottomLayout;
  }

  /**
   * Highlights the current sort key in the dialog layout; a key outside the five cases highlights
   * nothing. SortClickListener receives the fragment, layout and dialog to handle the choice.
   */
  private void showSortDialog() {
    View sortView = LayoutInflater.from(activity).inflate(R.layout.dialog_task_sort, null);
    switch (sortType) {
      case "custom":
        sortView.findViewById(R.id.img_default_select).setVisibility(View.VISIBLE);
        ((TextView) sortView.findViewById(R.id.tv_default_select)).setTextColor(getResources().getColor(R.color.blue));
        break;
      case "priority":
        sortView.findViewById(R.id.img_priority_select).setVisibility(View.VISIBLE);
        ((TextView) sortView.findViewById(R.id.tv_priority_select)).setTextColor(getResources().getColor(R.color.blue));
        break;
      case "duedate":
        sortView.findViewById(R.id.img_duedate_select).setVisibility(View.VISIBLE);
        ((TextView) sortView.findViewById(R.id.tv_duedate_select)).setTextColor(getResources().getColor(R.color.blue));
        break;
      case "created_desc":
        sortView.findViewById(R.id.img_created_desc_select).setVisibility(View.VISIBLE);
        ((TextView) sortView.findViewById(R.id.tv_created_desc_select)).setTextColor(getResources().getColor(R.color.blue));
        break;
      case "created_asc":
        sortView.findViewById(R.id.img_created_asc_select).setVisibility(View.VISIBLE);
        ((TextView) sortView.findViewById(R.id.tv_created_asc_select)).setTextColor(getResources().getColor(R.color.blue));
        break;
    }
    MaterialDialog dialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(activity)
        .customView(sortView, false)
        .title(R.string.task_sortmethod)
        .build();

    SortClickListener sortClickListener = new SortClickListener(this, sortView, dialog);
    sortView.findViewById(R.id.default_sort_layout).setOnClickListener(sortClickListener);
    sortView.findViewById(R.id.priority_sort_layout).setOnClickListener(sortClickListener);
    sortView.findViewById(R.id.duedate_sort_layout).setOnClickListener(sortClickListener);
    sortView.findViewById(R.id.created_asc_sort_layout).setOnClickListener(sortClickListener);
    sortView.findViewById(R.id.created_desc_sort_layout).setOnClickListener(sortClickListener);
    dialog.show();
  }

  /**
   * Forces the keyboard back onto the add-task input, used after returning from the executor and
   * follower pickers.
   */
  public void showSoftInput2() {
    activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    addTaskInput.requestFocus();
    ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(addTaskInput, InputMethodManager.SHOW_IMPLICIT);
  }

  /**
   * Drops focus and returns the window to the resize mode, undoing the always-visible mode that
   * showSoftInput2 sets.
   */
  public void hideSoftInput() {
    addTaskInput.clearFocus();
    activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(addTaskInput.getWindowToken(), 0);
  }

  /**
   * Sends trimmed text to the presenter, and warns when it is empty. taskData is reused, so the
   * chosen executor and followers carry over to the next task; the stage is the first loaded
   * stage, and is left unchanged when none are loaded.
   */
  public void submitNewTask() {
    String taskContent = addTaskInput.getText().toString().trim();
    if (StringUtils.isEmpty(taskContent)) {
      MainApp.showToast(R.string.task_content_empty_tip);
    } else {
      taskData.setContent(taskContent);
      taskData.set_tasklistId(taskList.get_id());
      if (stages != null && stages.size() > 0) {
        Stage stage = stages.get(0).getStage();
        taskData.set_stageId(stage.get_id());
      }
      taskPresenter.createTask(taskData);
    }
  }

  private void setSortType(final String sortType) {
    this.sortType = sortType;
    if (!dragListenerReady) {
      // The first call is posted until after layout, so the input's measured height is known when
      // TaskDragListener is built. The runnable reads the field, not the parameter, so a later
      // call made before it runs still decides whether drag is enabled.
      addTaskInput.post(new Runnable() {
        @Override
        public void run() {
          taskDragListener = new TaskDragListener(taskRecyclder, adapter, addTaskInput.getMeasuredHeight());
          taskGroupSelectContainer.setOnDragListener(taskDragListener);
          taskDragListener.setDragEnabled(TaskFragment.this.sortType.equals("custom"));
          addTaskInput.setVisibility(View.GONE);
          dragListenerReady = true;
        }
      });
    } else {
      taskDragListener.setDragEnabled(this.sortType.equals("custom"));
    }
  }

  /**
   * Reinstalls this fragment's custom toolbar each time the fragment is shown again.
   */
  @Override public void onHiddenChanged(boolean hidden) {
    if (!hidden) {
      setupToolbar();
    }
  }
}
