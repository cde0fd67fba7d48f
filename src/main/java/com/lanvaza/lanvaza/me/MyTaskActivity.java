/*
 * Shows the user's tasks in one of four categories, loading pages through MyTaskPresenter and
 * drawing the results when the presenter calls back through the MyTaskView methods. The category
 * field decides which presenter load is called: onRefresh asks for a fresh list, and loadMore asks
 * for the next page once scrolling stops at the bottom. Tapping the category label adds a chooser
 * fragment on the back stack behind a fading overlay; choosing a category, pressing back or
 * tapping the overlay closes it. A long press opens a favorite/unfavorite/archive menu, and the
 * check box marks a task done or opens a flow status chooser. Returning from the detail screen
 * (request 2015) or the create screen (request 2001) reloads the current category.
 */
package com.lanvaza.lanvaza.me;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.model.Task;
import com.lanvaza.model.taskflow.TaskFlowStatus;
import com.lanvaza.permission.task.PermissionType;
import com.lanvaza.permission.task.TaskPermissionChecker;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.task.AddTaskActivity;
import com.lanvaza.lanvaza.task.TaskCategoryChooseFragment;
import com.lanvaza.lanvaza.task.TaskDetailActivity;
import com.lanvaza.lanvaza.task.taskflow.TaskFlowStatusChooser;
import com.lanvaza.lanvaza.util.ConfirmDialogs;
import com.lanvaza.lanvaza.util.DrawableUtils;
import com.lanvaza.lanvaza.util.IntentUtils;
import com.lanvaza.lanvaza.util.ScrollUtil;

import java.util.List;

/**
 * Acts as its own refresh, click, adapter-item, presenter-view and category-chooser listener, so
 * all of those callbacks meet here and share the category field.
 */
public class MyTaskActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, MyTaskAdapter.MyTaskItemListener, MyTaskView, TaskCategoryChooseFragment.CategoryChooseListener {
    @BindView(R.id.my_tasks_recyclerView)
    RecyclerView myTaskRecycler;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.place_holder)
    LinearLayout placeHolder;
    @BindView(R.id.create_task)
    TextView createTask;
    @BindView(R.id.task_category_selected)
    TextView taskCategorySelected;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.menu_overlay)
    View menuOverlay;

    // 1: undone tasks of mine, 2: done tasks of mine, 3: involved tasks, 4: tasks I created
    private int category = 1;
    /**
     * The adapter's item count decides whether the empty placeholder shows after loads, removals
     * and closing the chooser.
     */
    private MyTaskAdapter adapter;
    /**
     * Set by openTaskDetail; for request 2015, onActivityResult reloads only when this is
     * non-null.
     */
    private Task selectedTask;
    /**
     * Holds the last long-press menu so its click handlers can dismiss it.
     */
    private MaterialDialog dialog;
    private MyTaskPresenter presenter;

    /**
     * Holds the last chooser instance; toggleCategoryPanel and onBackPressed check its visibility
     * to decide whether to pop it or open a new one.
     */
    TaskCategoryChooseFragment categoryFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_task);

        // Must run before initViews, because the bound view fields are null until then.
        ButterKnife.bind(this);
        // Created before initViews because the adapter constructor takes the presenter.
        presenter = new MyTaskPresenter(this);
        initViews();
        // Same call onRefresh makes for the default category 1.
        presenter.loadMyTasks(true,false);
    }

    private void initViews() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
            actionBar.setTitle(R.string.my_tasks);
        }

        taskCategorySelected.setText(R.string.sort_undone_task);
        taskCategorySelected.setOnClickListener(MyTaskActivity.this::toggleCategoryPanel);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(new int[]{DrawableUtils.getThemeColor(this)});
        adapter = new MyTaskAdapter(this, this, presenter);
        myTaskRecycler.setAdapter(adapter);
        myTaskRecycler.setLayoutManager(new LinearLayoutManager(this));
        myTaskRecycler.setItemAnimator(new DefaultItemAnimator());
        myTaskRecycler.addItemDecoration(new ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration(adapter));
        myTaskRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Pull-to-refresh is enabled only while the list cannot scroll further up, that
                // is, when it is at the top.
                refreshLayout.setEnabled(!recyclerView.canScrollVertically(-1));
                // Runs only when scrolling settles at the bottom, so a drag or fling past the end
                // does not start a page load until it stops.
                if (ScrollUtil.isAtBottom(recyclerView, (LinearLayoutManager) recyclerView.getLayoutManager()) &&
                        newState == RecyclerView.SCROLL_STATE_IDLE) {
                    loadMore();
                }
            }
        });
        createTask.setOnClickListener(this);
        menuOverlay.setOnClickListener(this);
    }

    private void toggleCategoryPanel(View view) {
        // The placeholder is hidden while the chooser is open and restored from the item count
        // when the chooser is popped.
        placeHolder.setVisibility(View.GONE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (categoryFragment != null && categoryFragment.isVisible()) {
            fragmentManager.popBackStack();
            toggleMenuOverlay(false);
            placeHolder.setVisibility(adapter.getItems().size() > 0 ? View.GONE : View.VISIBLE);
        } else {
            // A new fragment is built on each open and given the current category.
            categoryFragment = TaskCategoryChooseFragment.newInstance(this, category);
            fragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.chooser_in, 0, 0, R.anim.chooser_out)
                    .add(R.id.fragment_container, categoryFragment)
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
            toggleMenuOverlay(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2015 is the request code used by openTaskDetail; any result code reloads, provided a
        // task was opened from this screen.
        if (2015 == requestCode) {
            if (selectedTask == null) {
                return;
            }
            onRefresh();
        } else if (2001 == requestCode  && resultCode == RESULT_OK) {
            onRefresh();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Goes through onBackPressed so the Up arrow also closes an open chooser instead of
            // leaving the screen.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showMessage(int resId) {
        ToastUtils.showToast(resId);
    }

    @Override
    public void onTasksLoaded(List<Task> tasks, boolean hasMore, boolean isFirstLoad) {
        // Stops the spinner started by a pull or by setRefreshing(true).
        refreshLayout.setRefreshing(false);
        adapter.setHasMore(hasMore);
        adapter.setFirstLoad(isFirstLoad);
        // Categories 1 and 2 hide the executor and 3 and 4 show it; any other value keeps the
        // previous setting.
        switch (category) {
            case 1:
            case 2:
                adapter.setShowExecutor(false);
                break;
            case 3:
            case 4:
                adapter.setShowExecutor(true);
                break;
        }

        // The presenter first prepares the raw tasks, then builds adapter items for the current
        // category, and those items replace the adapter's list.
        List<Task> preparedTasks = presenter.prepareTasks(tasks);
        adapter.setItems(presenter.buildTaskItems(preparedTasks, category));
        placeHolder.setVisibility(adapter.getItems().size() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Passing true shows the spinner and reloads the current category. The null check covers calls
     * made before binding or after the views are cleared.
     */
    public void setRefreshing(boolean isRefresh) {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.setRefreshing(isRefresh);
        if (isRefresh) onRefresh();
    }

    @Override
    public void removeTaskById(String id) {
        adapter.removeTask(id);
        // Unlike removeTask, this path shows the placeholder once the last item is gone.
        if (adapter.getItemCount() == 0) {
            placeHolder.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void removeTask(Task task) {
        adapter.removeTask(task.get_id());
    }

    @Override
    public void onTaskItemClicked(Task task) {

    }

    public void showLongClickMenu(final Task task, TaskPermissionChecker checker) {
        // Without a permission checker no menu is shown.
        if (checker == null) {
            return;
        }

        LayoutInflater inflate = LayoutInflater.from(this);
        final View longClickMenu = inflate.inflate(R.layout.dialog_long_click_menu, null);

        // The favorite row is shown for tasks that are not favorites, and the unfavorite row for
        // tasks that are.
        if (task.isFavorite()) {
            longClickMenu.findViewById(R.id.un_favorite_layout).setVisibility(View.VISIBLE);
        } else {
            longClickMenu.findViewById(R.id.favorite_layout).setVisibility(View.VISIBLE);
        }

        // Archive is offered only when the checker grants PermissionType.ARCHIVE.
        longClickMenu.findViewById(R.id.archive_layout).setVisibility(checker.hasPermission(PermissionType.ARCHIVE) ? View.VISIBLE : View.GONE);
        longClickMenu.findViewById(R.id.favorite_layout).setOnClickListener(target -> onFavoriteClicked(task, target));
        longClickMenu.findViewById(R.id.un_favorite_layout).setOnClickListener(target -> onUnfavoriteClicked(task, target));
        longClickMenu.findViewById(R.id.archive_layout).setOnClickListener(target -> onArchiveClicked(task, target));

        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        // Stored in the field so that each menu handler can dismiss it.
        dialog = builder.customView(longClickMenu, false).build();
        dialog.show();
    }

    private void onFavoriteClicked(Task task, View view) {
        presenter.favoriteTask(task);
        dialog.dismiss();
    }

    private void onUnfavoriteClicked(Task task, View view) {
        presenter.unfavoriteTask(task);
        dialog.dismiss();
    }

    private void onArchiveClicked(Task task, View view) {
        // The menu closes at once, while archiving waits for the confirm dialog and runs only if
        // the user confirms.
        ConfirmDialogs.show(this, getString(R.string.move_to_recycle_bin_dialog_content), confirmed -> onRecycleConfirmed(task, confirmed));
        dialog.dismiss();
    }

    private void onRecycleConfirmed(Task task, boolean confirmed) {
        if (confirmed) {
            presenter.archiveTask(task);
        }
    }

    @Override
    public void onTaskCheckChanged(Task task, boolean isCheck) {
        // A task without a flow status is marked done or undone from isCheck. A task with one
        // ignores isCheck and lets the user pick a status from the chooser.
        if (task.getTaskFlowStatusId() == null) {
            presenter.updateTaskDone(task, isCheck);
        } else {
            TaskFlowStatusChooser.newInstance(task).show(getSupportFragmentManager(), "", status -> changeTaskFlowStatus(task, status));
        }
    }

    private void changeTaskFlowStatus(Task task, TaskFlowStatus status) {
        presenter.updateTaskFlowStatus(status, task);
    }

    @Override
    public void openTaskDetail(Task task) {
        selectedTask = task;
        Bundle bundle = new Bundle();
        bundle.putString("data_obj_id", task.get_id());
        // The request code 2015 is what onActivityResult matches to reload on return.
        IntentUtils.startForResult(this, TaskDetailActivity.class, 2015, bundle);
    }

    @Override
    public void onTaskLongClicked(Task task) {
        showLongClickMenu(task, presenter.getPermissionChecker(task));
    }

    /**
     * Mirrors onRefresh but passes false as the first argument, so the presenter continues the
     * current list instead of starting over. For category 2 the call is loadMyTasks(false, true).
     */
    private void loadMore() {
        switch (category) {
            case 1:
                presenter.loadMyTasks( false, false);
                break;
            case 2:
                presenter.loadMyTasks(false, true);
                break;
            case 3:
                presenter.loadInvolvedTasks(false);
                break;
            case 4:
                presenter.loadCreatedTasks(false);
                break;
        }
    }

    @Override
    public void onRefresh() {
        switch (category) {
            case 1:
                presenter.loadMyTasks(true, false);
                break;
            case 2:
                presenter.loadMyTasks(true, true);
                break;
            case 3:
                presenter.loadInvolvedTasks(true);
                break;
            case 4:
                presenter.loadCreatedTasks(true);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The overlay always fades out. If the chooser is open, back only pops it; otherwise the
        // screen returns RESULT_OK and finishes.
        toggleMenuOverlay(false);
        if (categoryFragment != null && categoryFragment.isVisible()) {
            categoryFragment.getFragmentManager().popBackStack();
            placeHolder.setVisibility(adapter.getItems().size() > 0 ? View.GONE : View.VISIBLE);
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void updateCategoryIcon(boolean show) {
        if (show) {
            // True shows the up arrow and false the down arrow.
            taskCategorySelected.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
        } else {
            taskCategorySelected.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        }
    }

    @Override
    public void onCategorySelected(int category) {
        toggleMenuOverlay(false);
        // Picking the current category while its list is empty only shows the placeholder, without
        // reloading. Any other choice, even the same category with items, scrolls to the top and
        // reloads.
        if (this.category == category && adapter.getItemCount() == 0) {
            placeHolder.setVisibility(View.VISIBLE);
            return;
        }
        myTaskRecycler.scrollToPosition(0);
        this.category = category;
        switch (this.category) {
            case 1:
                taskCategorySelected.setText(getString(R.string.sort_undone_task));
                createTask.setVisibility(View.GONE);
                setRefreshing(true);
                break;
            case 2:
                taskCategorySelected.setText(getString(R.string.done_tasks_of_mine));
                createTask.setVisibility(View.GONE);
                setRefreshing(true);
                break;
            case 3:
                taskCategorySelected.setText(getString(R.string.involved_tasks_of_mine));
                createTask.setVisibility(View.GONE);
                setRefreshing(true);
                break;
            case 4:
                taskCategorySelected.setText(getString(R.string.tasks_i_created));
                createTask.setVisibility(View.VISIBLE);
                setRefreshing(true);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.create_task) {
            // The request code 2001 is matched in onActivityResult to reload after a task is
            // created.
            AddTaskActivity.start(this, null, null, null, "", 2001);
        } else if (id == R.id.menu_overlay) {
            // onBackPressed fades the overlay again and pops the open chooser.
            toggleMenuOverlay(false);
            onBackPressed();
        }
    }

    public void toggleMenuOverlay(boolean isVisible) {
        if (isVisible) {
            // The overlay is made visible when the 300 ms fade-in starts and set to GONE only when
            // the fade-out ends, so both fades can be seen.
            menuOverlay.animate()
                    .alpha(1f)
                    .setDuration(300L)
                    .withStartAction(() -> MyTaskActivity.this.showOverlay())
                    .start();
        } else {
            menuOverlay.animate()
                    .alpha(0f)
                    .setDuration(300L)
                    .withEndAction(() -> MyTaskActivity.this.hideOverlay())
                    .start();
        }
    }

    private void showOverlay() {
        menuOverlay.setVisibility(View.VISIBLE);
    }

    private void hideOverlay() {
        menuOverlay.setVisibility(View.GONE);
    }
}
