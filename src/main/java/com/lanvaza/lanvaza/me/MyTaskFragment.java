/*
 * Shows the user's tasks as a paged pull-to-refresh list with sticky headers, in one of four
 * categories, and lets the user open, check off, favourite or recycle a task. Loading and task
 * changes go through a TaskStatusResolver created in initData, which answers through the
 * MyTaskView callbacks such as showTasks and onTaskDeleted. The adapter reports taps back through
 * the TaskActionListener callbacks. The int taskCategory is shared state: it picks the loader that
 * onRefresh and loadMore call, whether avatars show, and how showTasks arranges results. A child
 * TaskCategoryChooseFragment, opened over a fading overlay, changes it through onCategoryChosen.
 */
package com.lanvaza.lanvaza.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.client.exceptions.HttpForbiddenException;
import com.lanvaza.exception.MissingFieldException;
import com.lanvaza.model.Task;
import com.lanvaza.model.taskflow.TaskFlowStatus;
import com.lanvaza.permission.task.TaskAction;
import com.lanvaza.permission.task.TaskPermissionExpert;
import com.lanvaza.lanvaza.R;
import com.lanvaza.util.widget.fragment.BaseFragment;
import com.lanvaza.lanvaza.task.AddTaskActivity;
import com.lanvaza.lanvaza.task.TaskCategoryChooseFragment;
import com.lanvaza.lanvaza.task.TaskDetailActivity;
import com.lanvaza.lanvaza.task.field.RequiredFieldSupplementActivity;
import com.lanvaza.lanvaza.task.flowstatus.TaskFlowStatusDialog;
import app.common.ActivityNavigator;
import app.common.AttentionListPresenter;
import app.common.DialogUtils;
import app.util.ThemeUtils;
import com.lanvaza.utils.ToastUtils;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.List;

/**
 * initData must run after onCreateView has bound the views, because initViews dereferences every
 * bound field.
 */
public class MyTaskFragment extends BaseFragment implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        MyTaskAdapter.TaskActionListener,
        MyTaskView,
        TaskCategoryChooseFragment.CategoryChooseListener {
    @BindView(R.id.my_tasks_recyclerView) RecyclerView myTaskRecycler;
    @BindView(com.lanvaza.todo.R.id.place_holder) LinearLayout placeHolder;
    @BindView(R.id.task_category_selected) TextView taskCategorySelected;
    @BindView(R.id.layoutTaskCategory) View layoutTaskCategory; // 分类 选择 按钮所在的区域
    @BindView(R.id.create_task) TextView createTask; // 新建任务 按钮
    @BindView(R.id.refresh_layout) SwipeRefreshLayout refreshLayout;
    @BindView(R.id.menu_overlay) View menuOverlay; // overlay of category drop down list

    private MyTaskAdapter adapter;
    private TaskStatusResolver presenter;
    /**
     * Starts at 1, matching the R.string.sort_undone_task label set in initViews; a value outside
     * 1 to 4 makes onRefresh and loadMore issue no request.
     */
    private int taskCategory = 1;
    /**
     * Holds the latest long-press menu so the option handlers can dismiss it; each
     * showLongClickMenu call replaces it.
     */
    private MaterialDialog longClickDialog;
    /**
     * Set when a task is tapped; a result for request 2015 triggers a refresh only when this is
     * non-null.
     */
    private Task selectedTask;

    /**
     * The last chooser added; kept so its isVisible can decide whether popping the child back
     * stack will close it.
     */
    TaskCategoryChooseFragment categoryChooser;

    /**
     * The arguments Bundle is empty; nothing is read from it in this class.
     */
    public static Fragment newInstance() {
        Bundle args = new Bundle();
        MyTaskFragment fragment = new MyTaskFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_my_task, container, false);
        // Fills the @BindView fields from the inflated layout before any code touches them.
        ButterKnifeBind(this, view);
        return view;
    }

    @Override
    public void initData() {
        // The presenter must exist before initViews, because the adapter is built with it;
        // setLoading(true) then shows the spinner and starts the first load for category 1.
        presenter = new TaskStatusResolver(this);
        initViews();
        setLoading(true);
    }

    private void initViews() {
        taskCategorySelected.setText(R.string.sort_undone_task);
        layoutTaskCategory.setOnClickListener(v -> toggleCategoryChooser(v));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(ThemeUtils.getThemeColor(getContext()));
        adapter = new MyTaskAdapter(getContext(), this, presenter);
        myTaskRecycler.setAdapter(adapter);
        myTaskRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        myTaskRecycler.setItemAnimator(new DefaultItemAnimator());
        myTaskRecycler.addItemDecoration(new StickyRecyclerHeadersDecoration(adapter));
        myTaskRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Pull-to-refresh is enabled only while the list cannot scroll further up, so a
                // downward swipe in mid-list scrolls instead of reloading.
                refreshLayout.setEnabled(!recyclerView.canScrollVertically(-1));
                // load the next page once scrolling stops at the end of the list
                if (AttentionListPresenter.isLastItemVisible(recyclerView, (LinearLayoutManager) recyclerView.getLayoutManager())
                        && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    loadMore();
                }
            }
        });
        createTask.setOnClickListener(this);
        menuOverlay.setOnClickListener(this);
    }

    private void toggleCategoryChooser(View layout) {
        // The placeholder is hidden while the chooser is open; on close it comes back only if the
        // adapter holds no tasks.
        placeHolder.setVisibility(View.GONE);
        FragmentManager manager = getChildFragmentManager();
        if (categoryChooser != null && categoryChooser.isVisible()) {
            manager.popBackStack(); // 如果 chooser 已经展示，直接都隐藏和移除。
            setMenuOverlayVisible(false);
            placeHolder.setVisibility(adapter.getTasks().size() > 0 ? View.GONE : View.VISIBLE);
        } else {
            // A new chooser is made on each open and given the current category; chooser_in plays
            // on add and chooser_out on pop, and commitAllowingStateLoss lets the add go through
            // even after state has been saved.
            categoryChooser = TaskCategoryChooseFragment.newInstance(this, taskCategory);
            FragmentTransaction transtion = manager.beginTransaction();
            transtion.setCustomAnimations(R.anim.chooser_in, 0, 0, R.anim.chooser_out);
            transtion.add(R.id.fragment_container, categoryChooser).addToBackStack(null).commitAllowingStateLoss();
            setMenuOverlayVisible(true);
        }
    }

    /**
     * 外部页面返回结果，更新功能
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes match the launches: 2015 from onTaskClick, 2001 from the create button,
        // 2002 from showSupplementFields. The 2015 case refreshes whatever the resultCode is.
        if (2015 == requestCode) {
            if (selectedTask == null) {
                return;
            }
            onRefresh();
        } else if (2001 == requestCode && Activity.RESULT_OK == resultCode) { // 创建新 task 之后，结果处理
            onRefresh();
        } else if (2002 == requestCode && resultCode == Activity.RESULT_OK) { // 补充快速完成任务所需必要字段。
            // After the supplement screen succeeds, the same status change is sent again with the
            // returned status and task.
            TaskFlowStatus taskFlowStatus = (TaskFlowStatus) data.getSerializableExtra("taskFlowStatus");
            Task task = (Task) data.getSerializableExtra("task");
            presenter.updateTaskFlowStatus(taskFlowStatus, task);
        }
    }

    @Override
    public void showMessage(int msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void showTasks(List<Task> tasks, boolean hasMore, boolean enableAddNew) {
        // Stops the spinner from either a refresh or a load-more.
        refreshLayout.setRefreshing(false);
        adapter.setLoadMoreEnabled(hasMore);
        adapter.setHeaderEnabled(enableAddNew);
        // Categories 3 and 4 show avatars, 1 and 2 do not; any other value keeps the previous
        // setting.
        switch (taskCategory) {
            case 1:
            case 2:
                adapter.setAvatarEnabled(false);
                break;
            case 3:
            case 4:
                adapter.setAvatarEnabled(true);
                break;
        }
        // Tasks are filtered first and the remainder arranged for the current category; the
        // placeholder then follows the adapter's resulting list.
        tasks = presenter.filterTasks(tasks);
        tasks = presenter.arrangeTasks(tasks, taskCategory);
        adapter.setTasks(tasks);
        placeHolder.setVisibility(adapter.getTasks().size() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * @param isLoading 是否开始刷新
     */
    public void setLoading(boolean isLoading) {
        // Before binding there is no refresh layout, so the call does nothing and no load starts.
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.setRefreshing(isLoading);
        // Passing false only stops the spinner; it does not cancel a load already running.
        if (isLoading) {
            onRefresh();
        }
    }

    @Override
    public void onTaskDeleted(Task task) {
        if (task == null) {
            return;
        }
        adapter.removeTask(task.get_id());
        // The placeholder appears once the adapter reports no items left.
        if (adapter.getItemCount() == 0){
            placeHolder.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTaskRemoved(Task task) {
        adapter.removeTask(task.get_id());
    }

    @Override
    public void onTaskUpdated(Task task) {
    }

    @Override
    public void onStatusChangeError(TaskFlowStatus taskFlowStatus, Task task, Throwable err) {
        // A forbidden response shows the permission dialog, a missing field opens the supplement
        // screen, and any other error goes to the base class message.
        if (err instanceof HttpForbiddenException){
            showLowPermissionDialog(taskFlowStatus.getName());
        } else if (err instanceof MissingFieldException) { // 处理 “补充目标流程中所需必要字段值”
            showSupplementFields(taskFlowStatus, task);
        } else {
            super.showErrorMessage(err);
        }
    }

    public void showSupplementFields(TaskFlowStatus taskFlowStatus, Task task) {
        // Launches with request code 2002, whose RESULT_OK result is handled in onActivityResult;
        // the fourth argument is passed as null.
        RequiredFieldSupplementActivity.launch(this,
                task,
                taskFlowStatus,
                null,
                task.getSceneFieldConfig(),
                presenter.getPermissionExpert(task),
                presenter.getProjectMembers(task.get_projectId()),
                2002);
    }

    private void showLowPermissionDialog(final String targetStatus) {
        if (getContext() == null) {
            return;
        }
        // autoDismiss is off, so the dialog closes only through the positive button handler
        // dismissDialog.
        new MaterialDialog.Builder(getContext())
                .title(R.string.low_permission)
                .content(String.format(getString(R.string.can_not_change_status), targetStatus))
                .autoDismiss(false)
                .positiveText(R.string.got_it)
                .onPositive((dialog, which) -> dismissDialog(dialog, which))
                .show();
    }

    private static void dismissDialog(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }

    public void showLongClickMenu(final Task task, TaskPermissionExpert permissionExpert) {
        // No menu is shown without a permission expert or while the fragment has no activity.
        if (permissionExpert == null || getActivity() == null) {
            return;
        }
        FragmentActivity activity = getActivity();
        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_long_click_menu, null);
        // Exactly one of the favourite and unfavourite rows is made visible here, depending on the
        // task's current state.
        if (task.isFavorite()) {
            root.findViewById(R.id.un_favorite_layout).setVisibility(View.VISIBLE);
        } else { // 移除或添加  “收藏”
            root.findViewById(R.id.favorite_layout).setVisibility(View.VISIBLE);
        }
        // 当前task对用户是否有  MOVE_TO_RECYCLE_BIN 权限;
        root.findViewById(R.id.archive_layout).setVisibility(permissionExpert.hasPermission(TaskAction.MOVE_TO_RECYCLE_BIN) ? View.VISIBLE : View.GONE);

        // Listeners go on all three rows whatever their visibility; each handler dismisses the
        // menu after acting.
        root.findViewById(R.id.favorite_layout).setOnClickListener(v -> { onFavoriteClicked(task, v); });
        root.findViewById(R.id.un_favorite_layout).setOnClickListener(v -> { onUnfavoriteClicked(task, v); });
        root.findViewById(R.id.archive_layout).setOnClickListener(v -> { onArchiveClicked(activity, task, v); });

        // customView with false places the layout in the dialog without wrapping it in a scroll
        // view.
        longClickDialog = new MaterialDialog.Builder(activity)
                .customView(root, false)
                .build();
        longClickDialog.show();
    }

    // 添加收藏
    private void onFavoriteClicked(Task task, View v) {
        presenter.favoriteTask(task);
        longClickDialog.dismiss();
    }
    // 取消收藏
    private void onUnfavoriteClicked(Task task, View v) {
        presenter.unfavoriteTask(task);
        longClickDialog.dismiss();
    }

    // 放入回收站
    private void onArchiveClicked(FragmentActivity activity, final Task task, View v) {
        // The menu closes straight away while the confirm dialog stays up; the move happens only
        // if the user confirms.
        DialogUtils.showConfirmDialog(activity,
                getString(R.string.move_to_recycle_bin_dialog_content),
                confirmed -> onRecycleBinConfirmed(task, confirmed));
        longClickDialog.dismiss();
    }

    private void onRecycleBinConfirmed(Task task, boolean isConfirmed) {
        if (isConfirmed) {
            presenter.moveToRecycleBin(task);
        }
    }

    @Override
    public void onTaskCheckChanged(Task task, boolean isChecked) {
        if (task.getTaskFlowStatusId() == null) { // 已有逻辑，兼容无TFS场景
            presenter.toggleTaskDone(task, isChecked);
        } else {
            // A task with a flow status gets a status picker; the chosen status goes to the
            // presenter, and failures come back through onStatusChangeError.
            TaskFlowStatusDialog.newInstance(task).show(getChildFragmentManager(), "", (status) -> {
                updateTaskStatus(task, status);
            });
        }
    }

    private void updateTaskStatus(Task task, TaskFlowStatus status) {
        presenter.updateTaskFlowStatus(status, task);
    }

    @Override
    public void onTaskClick(Task task) {
        // Remembered so the detail screen's result can trigger a refresh.
        selectedTask = task;
        Bundle bundle = new Bundle();
        bundle.putString("data_obj_id", task.get_id());
        ActivityNavigator.startForResult(this, TaskDetailActivity.class, 2015, bundle);
    }

    @Override
    public void onTaskLongClick(Task task) {
        showLongClickMenu(task, presenter.getPermissionExpert(task));
    }

    private void loadMore() {
        // Same category mapping as onRefresh, but with false as the first argument where onRefresh
        // passes true; the second loadMyTasks argument is what separates categories 1 and 2.
        switch (taskCategory) {
            case 1:
                presenter.loadMyTasks(false, false);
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

    /**
     * pull-to-refresh 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Before initData has created the presenter, a refresh request is ignored.
        if (presenter == null) {
            return;
        }
        switch (taskCategory) {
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
    public void onNoMoreData() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment closes any open chooser and the overlay.
        if (hidden) {
            hideCategoryChooser();
        }
    }

    private void hideCategoryChooser() {
        // Unlike the toggle, the overlay is faded out even when no chooser is visible.
        if (categoryChooser != null && categoryChooser.isVisible()) {
            getChildFragmentManager().popBackStack();
            placeHolder.setVisibility(adapter.getTasks().size() > 0 ? View.GONE : View.VISIBLE);
        }
        setMenuOverlayVisible(false);
    }

    @Override
    public void onVisibilityChanged(boolean visible) { // callback after visibility changed
        if (visible) {
            // The arrow points up while visible is true and down otherwise.
            taskCategorySelected.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
        } else {
            taskCategorySelected.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        }
    }

    /**
     * 更新选择的分类。
     */
    @Override
    public void onCategoryChosen(int index) {
        setMenuOverlayVisible(false);
        // Example: on category 1 with no items, choosing 1 again only shows the placeholder and
        // sends no request; choosing 1 with items, or any other category, scrolls to the top and
        // reloads.
        if (taskCategory == index && adapter.getItemCount() == 0) {
            placeHolder.setVisibility(View.VISIBLE);
            return; // 列表无数据，不额外刷新逻辑此处处理
        } else {
            myTaskRecycler.scrollToPosition(0); // 更新 task 分类后，回到列表起始位置；
        }
        taskCategory = index;
        // Only category 4 shows the create button; an index outside 1 to 4 is stored but changes
        // no label and starts no load.
        switch (index) {
            case 2:
                taskCategorySelected.setText(getString(R.string.done_tasks_of_mine));
                createTask.setVisibility(View.GONE);
                setLoading(true);
                break;
            case 1:
                taskCategorySelected.setText(getString(R.string.sort_undone_task));
                createTask.setVisibility(View.GONE);
                setLoading(true);
                break;
            case 4:
                taskCategorySelected.setText(getString(R.string.tasks_i_created));
                createTask.setVisibility(View.VISIBLE);
                setLoading(true);
                break;
            case 3:
                taskCategorySelected.setText(getString(R.string.involved_tasks_of_mine));
                createTask.setVisibility(View.GONE);
                setLoading(true);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.create_task) {
            // The result comes back as request 2001 and refreshes the list only on RESULT_OK.
            AddTaskActivity.launch(this, null, null, null, "", 2001);
        } else if (id == R.id.menu_overlay) {
            hideCategoryChooser();
        }
    }

    public void setMenuOverlayVisible(boolean v) {
        if (v) {
            // Showing sets VISIBLE when the 300 ms fade starts so the fade-in is seen; hiding sets
            // GONE only when the fade ends, after which the overlay no longer takes clicks.
            menuOverlay.animate().alpha(1.0f).setDuration(300).withStartAction(this::showMenuOverlay).start();
        } else {
            menuOverlay.animate().alpha(0.0f).setDuration(300).withEndAction(this::hideMenuOverlay).start();
        }
    }

    private void showMenuOverlay() {
        menuOverlay.setVisibility(View.VISIBLE);
    }

    private void hideMenuOverlay() {
        menuOverlay.setVisibility(View.GONE);
    }
}
