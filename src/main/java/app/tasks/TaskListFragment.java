/*
 * Shows a paged, pull-to-refresh list of tasks for one of four filters held in statusType, and
 * reacts to the TaskPresenter's callbacks (showTasks, onTaskUpdated, updateStatusError and
 * others). onCreateView only binds views; lazyLoad then creates the presenter, wires the list and
 * starts the first load, so no load runs before it. The filter chooser is added as a child
 * fragment on the back stack behind a fading overlay, and onTypeSelected switches the filter and
 * reloads. The add, detail and required-fields screens return through onActivityResult under
 * request codes 2001, 2015 and 2002.
 */
package app.tasks;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.account.R;
import com.lanvaza.client.exceptions.HttpForbiddenException;
import com.lanvaza.exception.MissingFieldException;
import com.lanvaza.model.Task;
import com.lanvaza.model.taskflow.TaskFlowStatus;
import com.lanvaza.permission.task.TaskAction;
import com.lanvaza.permission.task.TaskPermissionExpert;
import com.lanvaza.lanvaza.common.LazyLoadFragment;
import com.lanvaza.lanvaza.task.AddTaskActivity;
import com.lanvaza.lanvaza.task.TaskDetailActivity;
import com.lanvaza.lanvaza.task.field.RequiredFieldSupplementActivity;
import com.lanvaza.lanvaza.task.ChooserFragment;
import com.lanvaza.utils.ToastUtils;

import app.common.DialogUtils;
import app.common.ActivityNavigator;
import app.common.AttentionListPresenter;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import java.util.List;

import app.util.ThemeUtils;
import app.taskstatus.TaskStatusDialogFragment;

public class TaskListFragment extends LazyLoadFragment implements TaskView
  , TaskAdapter.TaskActionListener
  , SwipeRefreshLayout.OnRefreshListener
  , ChooserFragment.TaskStatusFilterListener
  , View.OnClickListener {

  SwipeRefreshLayout swipeRefresh;
  RecyclerView recyclerView;
  LinearLayout emptyView;
  TextView titleText;
  View filterButton;
  TextView addTaskButton;
  View overlay;
  /**
   * Kept so that toggling, the overlay tap and hiding this fragment can tell whether the chooser
   * is currently showing.
   */
  ChooserFragment statusChooser;
  /**
   * Set by showTaskMenu; the menu's item handlers dismiss it through this field, so they only work
   * after the menu has been shown.
   */
  private MaterialDialog dialog;
  private TaskPresenter presenter;
  private TaskAdapter adapter;
  /**
   * Set on a task tap; a return from the detail screen triggers a refresh only once this is
   * non-null.
   */
  private Task pendingTask;
  // 1 = executing, 2 = all, 3 = involved, 4 = created
  private int statusType = 1;

  /**
   * Pops the child back stack only while the chooser is visible, but always fades the overlay.
   * This keeps the overlay and chooser consistent when called from the overlay tap or from
   * onHiddenChanged.
   */
  private void hideChooser() {
    if (null != statusChooser && statusChooser.isVisible()) {
      getChildFragmentManager().popBackStack();
      if (null != adapter && adapter.getItemCount() == 0) {
        emptyView.setVisibility(View.VISIBLE);
      }
    }
    animateOverlay(false);
  }

  /**
   * Acts as an open/close switch: a visible chooser is popped, otherwise a new one is created with
   * the current filter. It is added to the back stack so that a back press or popBackStack removes
   * it. commitAllowingStateLoss lets the transaction go through even after the state has been
   * saved.
   */
  private void toggleChooser(View v) {
    // Hidden so the placeholder does not sit under the chooser. Closing the chooser or
    // onTypeSelected puts it back if the list is still empty.
    emptyView.setVisibility(View.GONE);
    FragmentManager fragmentManager = getChildFragmentManager();
    if (null != statusChooser && statusChooser.isVisible()) {
      fragmentManager.popBackStack();
      if (adapter.getItemCount() == 0) {
        emptyView.setVisibility(View.VISIBLE);
      }
      animateOverlay(false);
    } else {
      statusChooser = ChooserFragment.newInstance(this, statusType);
      fragmentManager
        .beginTransaction()
        .setCustomAnimations(R.anim.chooser_in, 0, 0, R.anim.chooser_out)
        .add(R.id.fragment_container, statusChooser)
        .addToBackStack(null)
        .commitAllowingStateLoss();
      animateOverlay(true);
    }
  }

  private void showOverlay() {
    overlay.setVisibility(View.VISIBLE);
  }

  private void hideOverlay() {
    overlay.setVisibility(View.GONE);
  }

  private void changeStatus(Task task, TaskFlowStatus flowStatus) {
    presenter.changeTaskFlowStatus(flowStatus, task);
  }

  /**
   * Runs from the menu's delete entry, calls the presenter's setTaskFavorite with the task, and
   * closes the menu.
   */
  private void deleteTask(Task task, View v) {
    presenter.setTaskFavorite(task);
    dialog.dismiss();
  }

  /**
   * Runs from the menu's archive entry, calls removeTaskFavorite, and closes the menu.
   */
  private void archiveTask(Task task, View v) {
    presenter.removeTaskFavorite(task);
    dialog.dismiss();
  }

  private void onDeleteConfirmed(Task task, boolean confirm) {
    // Only a positive answer in the confirmation dialog reaches the presenter.
    if (confirm) {
      presenter.updateTask(task);
    }
  }

  /**
   * The menu is dismissed right away, while the confirmation dialog stays open; its callback runs
   * later through onDeleteConfirmed.
   */
  private void confirmDeleteTask(final FragmentActivity activity, final Task task, View v) {
    DialogUtils.showConfirmDialog(activity,
      getString(R.string.message_delete_task_confirmation), confirm -> onDeleteConfirmed(task, confirm));
    dialog.dismiss();
  }

  private static void dismissDialog(MaterialDialog dialog, DialogAction which) {
    dialog.dismiss();
  }

  @NonNull
  public static Fragment newInstance() {
    Bundle bundle = new Bundle();
    TaskListFragment taskListFragment = new TaskListFragment();
    taskListFragment.setArguments(bundle);
    return taskListFragment;
  }

  /**
   * Fetches the next page for the current filter. The first presenter argument is false here and
   * true in onRefresh, which is the only difference between the two calls. Filter 1 and 2 share
   * loadExecuteTasks and differ only in the second flag; an unknown filter loads nothing.
   */
  private void loadMore() {
    switch (statusType) {
      case 1:
        presenter.loadExecuteTasks(false, false);
        break;
      case 2:
        presenter.loadExecuteTasks(false, true);
        break;
      case 3:
        presenter.loadInvolvedTasks(false);
        break;
      case 4:
        presenter.loadCreatedTasks(false);
        break;
      default:
        break;
    }
  }

  /**
   * The adapter takes the presenter, so this must run after the presenter is created, as lazyLoad
   * does.
   */
  private void initViews() {
    titleText.setText(R.string.filter_tasks_execute);
    filterButton.setOnClickListener(view -> toggleChooser(view));
    swipeRefresh.setOnRefreshListener(this);
    swipeRefresh.setColorSchemeColors(ThemeUtils.getAccentColor(getContext()));
    adapter = new TaskAdapter(getContext(), this, presenter);

    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.addItemDecoration(new StickyHeaderDecoration(adapter));
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Pull-to-refresh is enabled only when the list cannot scroll further up, that is, when it
        // sits at its top.
        swipeRefresh.setEnabled(!recyclerView.canScrollVertically(-1));
        // Paging starts only once scrolling has settled and the last item is fully on screen, so
        // one fling does not fire several page loads.
        if (AttentionListPresenter.isLastItemCompletelyVisible(recyclerView, (LinearLayoutManager) recyclerView.getLayoutManager()) && newState == RecyclerView.SCROLL_STATE_IDLE) {
          loadMore();
        }
      }
    });
    addTaskButton.setOnClickListener(this);
    overlay.setOnClickListener(this);
  }

  /**
   * Returns silently when detached, and shows the dialog only while the activity is alive. The
   * status name is formatted into the forbidden-change message.
   */
  private void showStatusPermissionDialog(String statusName) {
    if (getContext() == null)
      return;

    if (AttentionListPresenter.isActivityAlive(getActivity())) {
      new MaterialDialog.Builder(getContext())
        .title(R.string.error)
        .content(String.format(getString(R.string.error_change_status_forbidden), statusName))
        .canceledOnTouchOutside(false)
        .positiveText(R.string.confirm)
        .onPositive((dialog, which) -> dismissDialog(dialog, which))
        .show();
    }
  }

  /**
   * Opens the screen for supplying the fields the target status requires. Its result, under code
   * 2002, makes onActivityResult retry changeTaskFlowStatus with the status and task it returns.
   */
  public void openRequiredFields(TaskFlowStatus statusId, Task task) {
    RequiredFieldSupplementActivity.startForResult(this, task, statusId, null,
      task.getSceneFieldConfig(),
      presenter.getTaskPermissionExpert(task),
      presenter.getProjectById(task.get_projectId()),
      2002);
  }

  @Override
  public void onTypeSelected(int type) {
    animateOverlay(false);
    // Choosing the current filter again while the list is empty only restores the placeholder that
    // toggleChooser hid, without reloading. Choosing the same filter with a non-empty list still
    // reloads.
    if (statusType == type && adapter.getItemCount() == 0) {
      emptyView.setVisibility(View.VISIBLE);
      return;
    } else {
      recyclerView.scrollToPosition(0);
    }
    // Each case sets the title, shows the add button only for filter 4, and calls
    // setRefreshing(true), which calls onRefresh with the new filter. For example, type 3 sets the
    // involved title, hides the button and calls loadInvolvedTasks(true).
    statusType = type;
    switch (statusType) {
      case 1:
        titleText.setText(getString(R.string.filter_tasks_execute));
        addTaskButton.setVisibility(View.GONE);
        setRefreshing(true);
        break;
      case 2:
        titleText.setText(getString(R.string.filter_tasks_all));
        addTaskButton.setVisibility(View.GONE);
        setRefreshing(true);
        break;
      case 4:
        titleText.setText(getString(R.string.filter_tasks_create));
        addTaskButton.setVisibility(View.VISIBLE);
        setRefreshing(true);
        break;
      case 3:
        titleText.setText(getString(R.string.filter_tasks_involved));
        addTaskButton.setVisibility(View.GONE);
        setRefreshing(true);
        break;
      default:
        break;
    }
  }

  @Override
  public void onVisibilityChanged(boolean visible) {
    // An up arrow is shown while the chooser is visible, and a down arrow otherwise.
    if (visible) {
      titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up_white, 0);
    } else {
      titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down_white, 0);
    }
  }

  @Override
  public void onTaskDoneToggle(Task task, boolean isDone) {
    // A task without a flow status is toggled done directly. Otherwise the user picks a flow
    // status in a dialog, and that choice goes to changeTaskFlowStatus.
    if (task.getTaskFlowStatusId() == null) {
      presenter.setTaskDone(task, isDone);
    } else {
      FragmentManager fm = getChildFragmentManager();
      TaskStatusDialogFragment.newInstance(task).show(fm, "", taskFlowStatusId -> changeStatus(task, taskFlowStatusId));
    }
  }

  @Override
  public void onFavoriteToggled(Task task) {

  }

  /**
   * When showing, the overlay is made visible before it fades in over 300 ms. When hiding, it
   * becomes GONE only after the fade ends, so it still takes taps during the fade-out.
   */
  public void animateOverlay(boolean show) {
    if (show) {
      overlay.animate().alpha(1).setDuration(300).withStartAction(() -> showOverlay())
        .start();
    } else {
      overlay.animate().alpha(0).setDuration(300).withEndAction(() -> hideOverlay()).start();
    }
  }

  /**
   * Returns early when the view is not bound yet. Passing true also starts a reload through
   * onRefresh, while false only stops the spinner.
   */
  public void setRefreshing(final boolean refreshing) {
    if (null == swipeRefresh) return;
    swipeRefresh.setRefreshing(refreshing);
    if (refreshing) onRefresh();
  }

  public void showTaskMenu(Task task, TaskPermissionExpert taskPermission) {
    if (null == taskPermission || null == getActivity()) return;
    final FragmentActivity activity = getActivity();
    View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_task_menu,
      null);
    // A favorite task shows the archive entry and any other task shows the delete entry; the other
    // entry's visibility is left as the layout sets it.
    if (task.isFavorite()) {
      contentView.findViewById(R.id.archive_task).setVisibility(View.VISIBLE);
    } else {
      contentView.findViewById(R.id.delete_task).setVisibility(View.VISIBLE);
    }
    // The recycle-bin entry appears only when the task's permission holder grants
    // MOVE_TO_RECYCLE_BIN.
    contentView.findViewById(R.id.confirm_delete).setVisibility(taskPermission
      .hasPermission(TaskAction.MOVE_TO_RECYCLE_BIN) ? View.VISIBLE : View.GONE);
    contentView.findViewById(R.id.delete_task).setOnClickListener
      (v -> deleteTask(task, v));
    contentView.findViewById(R.id.archive_task).setOnClickListener
      (v -> archiveTask(task, v));
    contentView.findViewById(R.id.confirm_delete).setOnClickListener
      (v -> confirmDeleteTask(activity, task, v));

    dialog = new MaterialDialog.Builder(activity)
      .customView(contentView, false)
      .build();
    dialog.show();
  }

  @Override
  public void onTaskUpdated(Task task) {
    // The task is removed by id rather than reloading the list, and the placeholder appears once
    // the last task is gone.
    adapter.removeTask(task.get_id());
    if (adapter.getItemCount() == 0) {
      emptyView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onTaskDoneChanged(Task task) {
    // A null task is ignored; otherwise the task is removed and the empty state is handled as in
    // onTaskUpdated.
    if (null == task) return;
    adapter.removeTask(task.get_id());
    if (adapter.getItemCount() == 0) {
      emptyView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onTaskClick(Task task) {
    pendingTask = task;
    Bundle bundle = new Bundle();
    bundle.putString("data_obj_id", task.get_id());
    ActivityNavigator.startFragmentForResultWithExtras(this, TaskDetailActivity.class, 2015,
      bundle);
  }

  @Override
  public void onTaskLongClick(Task task) {
    showTaskMenu(task, presenter.getTaskPermissionExpert(task));
  }

  @Override
  public void showTasks(List<Task> tasks, boolean hasMore, boolean isSimpleTask) {
    swipeRefresh.setRefreshing(false);
    adapter.setShowFooter(hasMore);
    adapter.setShowHeaders(isSimpleTask);
    // Avatars are hidden for filters 1 and 2 and shown for 3 and 4; any other filter leaves the
    // adapter's previous setting.
    if (statusType == 1 || statusType == 2) {
      adapter.setShowAvatar(false);
    } else if (statusType == 3 || statusType == 4) {
      adapter.setShowAvatar(true);
    }
    // Unique ids are attached before the tasks are sorted by filter and replace the adapter's
    // whole list. The placeholder then follows the adapter's resulting count.
    List<Task> unique = presenter.attachUniqueIds(tasks);
    adapter.replaceTasks(presenter.sortTasks(unique, statusType));
    emptyView.setVisibility(adapter.getTasks().size() > 0 ? View.GONE : View.VISIBLE);
  }

  @Override
  public void updateStatusError(TaskFlowStatus flowStatus, Task task, Throwable throwable) {

    // A forbidden response explains the denied status change, and missing fields open the
    // required-fields screen. Any other error goes to the base class message.
    if (throwable instanceof HttpForbiddenException) {
      showStatusPermissionDialog(flowStatus.getName());
    } else if (throwable instanceof MissingFieldException) {
      openRequiredFields(flowStatus, task);
    } else {
      super.showErrorMessage(throwable);
    }
  }

  @Override
  public void lazyLoad() {
    // Order matters: initViews needs the presenter for the adapter, and setRefreshing needs both
    // to load.
    presenter = new TaskPresenter(this);
    initViews();
    setRefreshing(true);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A return from the detail screen refreshes whatever the result code, provided a task was
    // tapped first.
    if (2015 == requestCode) {
      if (pendingTask == null) {return;}
      onRefresh();
    } else if (2001 == requestCode && Activity.RESULT_OK == resultCode) {
      onRefresh();
    } else if (2002 == requestCode && Activity.RESULT_OK == resultCode) {
      // Code 2002 with RESULT_OK expects data carrying "taskFlowStatus" and "task" extras, which
      // are read back to retry the status change.
      TaskFlowStatus statusId = (TaskFlowStatus) data.getSerializableExtra("taskFlowStatus");
      Task task = (Task) data.getSerializableExtra("task");
      presenter.changeTaskFlowStatus(statusId, task);
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_add_task:
        // Request code 2001 makes a successful add refresh the list in onActivityResult.
        AddTaskActivity.startFromFragmentWithDefaults(this, null, null, null,
          "",
          2001);
        break;
      case R.id.overlay:
        hideChooser();
        break;
      default:
        break;
    }
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_task_list, container, false);
    swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
    recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
    // The placeholder id comes from a different R class than the other views.
    emptyView = (LinearLayout) view.findViewById(com.lanvaza.todo.R.id.place_holder);
    titleText = (TextView) view.findViewById(R.id.text_title);
    filterButton = view.findViewById(R.id.filter_icon);
    addTaskButton = (TextView) view.findViewById(R.id.btn_add_task);
    overlay = view.findViewById(R.id.overlay);
    return view;
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // Hiding this fragment also closes an open chooser and its overlay.
    if (hidden) {
      hideChooser();
    }
  }

  @Override
  public void onPrompt(int messageResId) {
    ToastUtils.showToastRes(messageResId);
  }

  @Override
  public void onRefresh() {
    // Does nothing before lazyLoad has created the presenter. The true argument marks a full
    // reload, as opposed to the paging calls in loadMore.
    if (null == presenter) return;
    switch (statusType) {
      case 1:
        presenter.loadExecuteTasks(true, false);
        break;
      case 2:
        presenter.loadExecuteTasks(true, true);
        break;
      case 4:
        presenter.loadCreatedTasks(true);
        break;
      case 3:
        presenter.loadInvolvedTasks(true);
        break;
      default:
        break;
    }
  }

  @Override
  public void onReVisible() {

  }
}
