/*
 * Shows the user's own page: a pull-to-refresh list whose MeAdapter holds the user, statistics and
 * items, driven by a MePresenter created in onCreate. The presenter calls back through the MeView
 * methods, many of which end in refresh(true) or refresh(false). refresh(true) turns the spinner
 * on and goes through onRefresh into presenter.fetchData; refresh(false) only stops it. Adapter
 * callbacks either open detail screens for a result, whose request codes onActivityResult maps
 * back to reloads, or hand actions to the presenter. Long-press menus are built from the project
 * role's permissions, and the shared dialog field lets their row handlers dismiss them.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.util.event.EventBus;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.data.MeStatistics;
import com.lanvaza.lanvaza.view.MeView;
import com.lanvaza.model.Event;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.model.SubTask;
import com.lanvaza.model.Task;
import com.lanvaza.model.User;
import com.lanvaza.lanvaza.presenter.MePresenter;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.util.event.EventBus;
import com.lanvaza.lanvaza.lanvaza.core.permission.EventMenuPresenter;
import com.lanvaza.lanvaza.lanvaza.core.permission.PermissionChecker;
import com.lanvaza.lanvaza.lanvaza.core.permission.SubTaskPermissions;
import com.lanvaza.lanvaza.lanvaza.core.permission.TaskPermissionChecker;
import com.lanvaza.lanvaza.lanvaza.activity.EventDetailActivity;
import com.lanvaza.lanvaza.lanvaza.activity.MyEventActivity;
import com.lanvaza.lanvaza.lanvaza.activity.MyFavoritesActivity;
import com.lanvaza.lanvaza.me.MyTaskActivity;
import com.lanvaza.lanvaza.lanvaza.activity.OrgStatisticsListActivity;
import com.lanvaza.lanvaza.lanvaza.activity.ProfileEditActivity;
import com.lanvaza.lanvaza.lanvaza.activity.SelectImageActivity;
import com.lanvaza.lanvaza.lanvaza.activity.SettingActivity;
import com.lanvaza.lanvaza.lanvaza.activity.SubTaskDetailActivity;
import com.lanvaza.lanvaza.lanvaza.activity.TaskDetailActivity;
import com.lanvaza.lanvaza.lanvaza.adapter.MeAdapter;
import com.lanvaza.lanvaza.lanvaza.adapter.MeItemListener;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.util.ConfirmDialogs;
import com.lanvaza.utils.DateUtils;
import com.lanvaza.lanvaza.util.Logger;
import com.lanvaza.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 我的 主View
 */

public class MeFragment extends BaseFragment2 implements OnRefreshListener, MeView, MeItemListener {

    /**
     * Both views are filled by ButterKnife.inject in onCreateView and nulled in onDestroyView,
     * which is why refresh and scrollToTop null-check them.
     */
    @InjectView(R.id.me_recyclerView)
    RecyclerView meRecyclerView;
    @InjectView(R.id.swipe_container)
    SwipeRefreshLayout refreshLayout;
    /**
     * Created in onCreate before any view exists; package-private so the MeFragment$ handler
     * classes can call it directly.
     */
    MePresenter presenter;
    /**
     * Built in setupRecyclerView with no initial data; onUserLoaded, onStatisticsLoaded, onRefresh
     * and MeFragment$10 push the user and counts into it.
     */
    MeAdapter adapter;
    /**
     * Set once onViewCreated has built the list; refreshIfVisible checks it before it posts
     * anything to refreshLayout.
     */
    private boolean viewCreated;
    /**
     * While true, refresh keeps the spinner on even for refresh(false); set after an image is
     * picked and cleared by onAvatarUpdated or onAvatarUpdateFailed.
     */
    private boolean avatarUploading = false;
    /**
     * Set by onStatisticsLoaded; from then on refreshIfVisible no longer posts an automatic load.
     */
    private boolean dataLoaded;
    /**
     * Set by MeFragment$1 on a ProjectUpdateEvent and consumed in onResume, which clears it before
     * reloading, so one event causes one reload.
     */
    boolean needsRefresh = false;
    /**
     * Both checkers are reused across menus: every show*Menu call loads the current item and a
     * fresh PermissionChecker before asking canArchive or canDelete.
     */
    private TaskPermissionChecker taskPermissionChecker;
    private EventMenuPresenter eventPermissionChecker;
    /**
     * Holds the bus and user-stream subscriptions added in onCreate; onDestroy is the only other
     * place that touches it.
     */
    private rx.subscriptions.CompositeSubscription subscriptions;
    /**
     * The most recently shown menu; each row handler dismisses whatever this field holds when it
     * is clicked, so opening a new menu replaces it.
     */
    com.afollestad.materialdialogs.MaterialDialog dialog;

    /**
     * Package-level bridge so MeFragment$15, a separate class, can reach the private
     * confirmDeleteEvent.
     */
    static void accessConfirmDeleteEvent(MeFragment fragment, Event event) {
        fragment.confirmDeleteEvent(event);
    }

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter has to exist first: both checkers take its user id, and the user stream
        // below comes from it.
        presenter = new MePresenter(this);
        taskPermissionChecker = new TaskPermissionChecker(presenter.getUserId());
        eventPermissionChecker = new EventMenuPresenter(presenter.getUserId());
        subscriptions = new rx.subscriptions.CompositeSubscription();
        // Bus events only set needsRefresh here; the reload itself happens in the next onResume.
        subscriptions.a(EventBus.getBus().toObservable().c(new MeFragment$1(this)));
        // User updates go to MeFragment$10, which feeds the adapter, and failures go to
        // MeFragment$11 for a toast.
        subscriptions.a(presenter.getUserObservable().a(new MeFragment$10(this), new MeFragment$11(this)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscriptions != null && !subscriptions.b())
            subscriptions.b_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        // Injection fills meRecyclerView and refreshLayout, which onViewCreated uses right after.
        ButterKnife.inject(this, view);
        setupActionBar();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the adapter must exist before refreshIfVisible posts a refresh, because
        // that refresh ends in onRefresh, which calls adapter.updateUser.
        setupRecyclerView();
        viewCreated = true;
        // Called before refreshIfVisible, which checks visible together with viewCreated and
        // dataLoaded.
        setUserVisibleHint(true);
        refreshIfVisible();
        // A pull gesture later calls onRefresh directly, skipping refresh's spinner handling.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.blue);
    }

    /**
     * Otto delivers User posts here only while registered between onResume and onPause;
     * onActivityResult also calls it after a profile edit.
     */
    @com.squareup.otto.Subscribe
    public void onUserLoaded(User user) {
        // If the list is GONE, the first user or statistics update makes it visible; both paths do
        // the same check.
        if (meRecyclerView.getVisibility() == View.GONE) {
            meRecyclerView.setVisibility(View.VISIBLE);
        }
        adapter.updateUser(user);
        adapter.notifyDataSetChanged();
    }

    /**
     * Applies the toolbar text style and the me title; onHiddenChanged runs it again each time the
     * fragment is shown, since the action bar belongs to the activity.
     */
    private void setupActionBar() {
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setTitleTextAppearance(getContext(), R.style.ToolbarTextAppearanceNormal);
        }
        AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
        if (appCompatActivity != null) {
            ActionBar actionBar = appCompatActivity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowCustomEnabled(false);
                actionBar.setTitle(R.string.me);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setupActionBar();
        }
    }

    private void setupRecyclerView() {
        // The adapter starts with null data and this fragment as its item listener, which routes
        // clicks back to the on* methods below.
        adapter = new MeAdapter(getActivity(), null, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        meRecyclerView.setLayoutManager(layoutManager);
        meRecyclerView.setHasFixedSize(true);
        meRecyclerView.setAdapter(adapter);

        meRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void scrollToTop() {
        if (meRecyclerView != null) {
            meRecyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering only while resumed keeps onUserLoaded from touching views while the fragment
        // is paused.
        EventBus.register(this);

        // The flag is cleared before refresh(true), which shows the spinner and fetches through
        // onRefresh.
        if (needsRefresh) {
            needsRefresh = false;
            refresh(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.unregister(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_me, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Settings is the only handled item; it is tracked for the me page before navigating, and
        // every item still reaches the superclass.
        switch (item.getItemId()) {
            case R.id.menu_settings:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page, R.string.a_page_me)
                        .track(R.string.a_event_open_settings);

                ActivityNavigator.start(this, SettingActivity.class);
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes match the start calls below: 201 from the task list and task detail, 202
        // from the event list and event detail, 204 from subtask detail, 2002 from the profile
        // editor and 4321 from the image picker.
        if (requestCode == 202) {
            refresh(true);
        } else if (requestCode == 201) {
            refresh(true);
        } else if (requestCode == 203) {
            // Re-reads the cached user from the presenter rather than fetching.
            adapter.updateUser(presenter.getUser());
        } else if (requestCode == 204) {
            // With a null intent nothing happens for code 204.
            if (data != null) {
                data.getStringExtra("subTaskId");
                // Result codes 9527, 9528 and 9529 all reload the list; 9530 brings the edited
                // subtask back under the subtask extra.
                switch (resultCode) {
                    case 9527:
                    case 9529:
                        refresh(true);
                        break;
                    case 9528:
                        refresh(true);
                        break;
                    case 9530:
                        SubTask subTask = (SubTask) data.getSerializableExtra("subtask");
                        String executorId = subTask.get_executorId();
                        // Patches the adapter only when the executor is the current user and the
                        // due date is set and not overdue; for example, a subtask reassigned to
                        // another user fails the executorId check and triggers refresh(true).
                        if (!StringUtils.isEmpty(executorId)
                                && executorId.equals(presenter.getUserId())
                                && subTask.getDueDate() != null
                                && !DateUtils.isOverdue(subTask.getDueDate())) {
                            adapter.updateSubTask(subTask);
                        } else {
                            refresh(true);
                            // This branch returns early, so super.onActivityResult is not called
                            // for it.
                            return;
                        }
                        break;
                }
            }
        } else if (requestCode == 2002 && resultCode == Activity.RESULT_OK) {
            // The profile editor returns the edited user under data_obj; it is shown without a
            // fetch.
            User user = (User) data.getSerializableExtra("data_obj");
            if (user != null) {
                onUserLoaded(user);
            }
        } else if (requestCode == 4321 && resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = data.getExtras().getStringArrayList("select_images");
            // Takes the first path, as the picker was opened with tag_single_choice.
            String path = list.get(0);
            refresh(true);
            // From here until onAvatarUpdated or onAvatarUpdateFailed, refresh keeps the spinner
            // on even after the data fetch finishes.
            avatarUploading = true;
            presenter.uploadAvatar(path);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Task and subtask changes reload everything rather than patching the adapter.
     */
    @Override
    public void onTaskChanged(Task task) {
        refresh(true);
    }

    @Override
    public void onSubTaskChanged(SubTask task) {
        refresh(true);
    }

    @Override
    public void onStatisticsLoaded(MeStatistics statics) {
        if (meRecyclerView.getVisibility() == View.GONE) {
            meRecyclerView.setVisibility(View.VISIBLE);
        }
        // Once set, refreshIfVisible stops starting automatic loads.
        dataLoaded = true;
        // refresh(false) stops the spinner unless an avatar upload is still running.
        refresh(false);
        int favoriteCount = statics.statistics.getFavoritesCount();
        int organizationCount = statics.statistics.getOrganizationsCount();
        // Tasks and subtasks are shown as one count; for example, 3 tasks and 4 subtasks give
        // taskCount 7.
        int taskCount = statics.statistics.getTasksCount() + statics.statistics.getSubtasksCount();
        int eventCount = statics.count;
        adapter.updateStatistics(statics.user, taskCount, eventCount, favoriteCount, organizationCount);
    }

    @Override
    public void hideRefreshing() {
        refresh(false);
    }

    @Override
    public void showToast(int stringId) {
        // Every presenter message also ends the spinner, subject to the avatar rule in refresh.
        refresh(false);
        MainApp.showToastRes(stringId);
    }

    @Override
    public void onTaskMoved(Task task) {

    }

    @Override
    public void onTaskArchived(Task task) {
        refresh(true);
    }

    @Override
    public void onTaskDeleted(Task task) {
        refresh(true);
    }

    @Override
    public void onEventArchived(Event event) {
        refresh(true);
    }

    @Override
    public void onEventUpdated(Event event) {

    }

    @Override
    public void onEventDeleted(Event event) {
        refresh(true);
    }

    @Override
    public void onDataLoadFailed() {
        // Calls refresh(true), which shows the spinner and calls presenter.fetchData again through
        // onRefresh.
        refresh(true);
    }

    @Override
    public void onSubTaskDeleted(SubTask task) {
        refresh(true);
    }

    @Override
    public void onAvatarUpdated(User user) {
        // Cleared before refresh so the spinner again follows the refreshing argument.
        avatarUploading = false;
        refresh(true);
    }

    @Override
    public void onAvatarUpdateFailed() {
        // Cleared before refresh(false) so the spinner can actually stop.
        avatarUploading = false;
        refresh(false);
        MainApp.showToast("Update avatar failed");
    }

    @Override
    public void showEventMenu(final Event event, final Project project) {
        // Without a project or role there are no permissions to check, so no menu is shown.
        if (project == null || project.getRole() == null) {
            return;
        }
        // The shared checker is loaded with this event and the role's permissions before
        // canArchive and canDelete are read.
        eventPermissionChecker.setEvent(event);
        eventPermissionChecker.setPermissionChecker(new PermissionChecker(new ArrayList<>(
                Arrays.asList(project.getRole().getPermissions())
        )));

        View dialogLayout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_long_click_menu, null);
        // Hides whichever of favorite and unfavorite does not match the event's current state.
        if (event.isFavorite()) {
            dialogLayout.findViewById(R.id.favorite_layout).setVisibility(View.GONE);
        } else {
            dialogLayout.findViewById(R.id.un_favorite_layout).setVisibility(View.GONE);
        }

        dialogLayout.findViewById(R.id.archive_layout).setVisibility(eventPermissionChecker.canArchive() ? View.VISIBLE : View.GONE);
        dialogLayout.findViewById(R.id.delete_layout).setVisibility(eventPermissionChecker.canDelete() ? View.VISIBLE : View.GONE);

        // Listeners go on all four rows, hidden or not; each carries the event and dismisses
        // this.dialog after acting.
        dialogLayout.findViewById(R.id.favorite_layout).setOnClickListener(new MeFragment$12(this, event));

        dialogLayout.findViewById(R.id.un_favorite_layout).setOnClickListener(new MeFragment$13(this, event));

        dialogLayout.findViewById(R.id.archive_layout).setOnClickListener(new MeFragment$14(this, event));

        dialogLayout.findViewById(R.id.delete_layout).setOnClickListener(new MeFragment$15(this, event));

        // Stored in the field before show so the row handlers can dismiss it.
        dialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(getActivity()).a(dialogLayout, false).c();
        dialog.show();
    }

    @Override
    public void showTaskMenu(final Task task, final Project project) {
        // Same flow and layout as showEventMenu, checked through taskPermissionChecker; the delete
        // row deletes without a confirmation dialog.
        if (project == null || project.getRole() == null) {
            return;
        }
        taskPermissionChecker.setTask(task);
        taskPermissionChecker.setPermissionChecker(new PermissionChecker(new ArrayList<>(
                Arrays.asList(project.getRole().getPermissions())
        )));

        View dialogLayout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_long_click_menu, null);
        if (task.isFavorite()) {
            dialogLayout.findViewById(R.id.favorite_layout).setVisibility(View.GONE);
        } else {
            dialogLayout.findViewById(R.id.un_favorite_layout).setVisibility(View.GONE);
        }

        dialogLayout.findViewById(R.id.archive_layout).setVisibility(taskPermissionChecker.canArchive() ? View.VISIBLE : View.GONE);
        dialogLayout.findViewById(R.id.delete_layout).setVisibility(taskPermissionChecker.canDelete() ? View.VISIBLE : View.GONE);

        dialogLayout.findViewById(R.id.favorite_layout).setOnClickListener(new MeFragment$16(this, task));

        dialogLayout.findViewById(R.id.un_favorite_layout).setOnClickListener(new MeFragment$17(this, task));

        dialogLayout.findViewById(R.id.archive_layout).setOnClickListener(new MeFragment$2(this, task));

        dialogLayout.findViewById(R.id.delete_layout).setOnClickListener(new MeFragment$3(this, task));

        dialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(getActivity()).a(dialogLayout, false).c();
        dialog.show();
    }

    @Override
    public void showSubTaskMenu(final SubTask subTask, Project project) {
        if (project == null || project.getRole() == null)
            return;
        PermissionChecker checker = new PermissionChecker(new ArrayList<>(
                Arrays.asList(project.getRole().getPermissions())
        ));
        // Subtask rights come from the parent task's checker plus the current user id.
        taskPermissionChecker.setTask(subTask.getTask());
        taskPermissionChecker.setPermissionChecker(checker);
        SubTaskPermissions subtaskPermissions = new SubTaskPermissions(taskPermissionChecker, subTask, presenter.getUserId());
        // If neither transform nor delete is allowed, no dialog is shown at all.
        if (!subtaskPermissions.canTransform() && !subtaskPermissions.canDelete()) {
            return;
        }
        View dialogLayout = LayoutInflater.from(getActivity()).inflate(R.layout.subtask_long_click_menu, null);

        dialogLayout.findViewById(R.id.transform_layout).setVisibility(subtaskPermissions.canTransform() ? View.VISIBLE : View.GONE);
        dialogLayout.findViewById(R.id.delete_layout).setVisibility(subtaskPermissions.canDelete() ? View.VISIBLE : View.GONE);

        dialogLayout.findViewById(R.id.transform_layout).setOnClickListener(new MeFragment$4(this, subTask));

        dialogLayout.findViewById(R.id.delete_layout).setOnClickListener(new MeFragment$5(this, subTask));

        dialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(getActivity()).a(dialogLayout, false).c();
        dialog.show();
    }

    /**
     * Pull-to-refresh entry and the end point of refresh(true): shows the presenter's cached user
     * at once, then calls fetchData(true).
     */
    @Override
    public void onRefresh() {
        adapter.updateUser(presenter.getUser());
        presenter.fetchData(true);
    }

    /**
     * refresh(true) shows the spinner and calls onRefresh; refresh(false) only stops the spinner.
     * With refreshLayout null, after onDestroyView, neither happens. While avatarUploading is true
     * the spinner stays on, so refresh(false) during an upload leaves it spinning.
     */
    public void refresh(boolean refreshing) {
        if (refreshLayout != null) {
            if (avatarUploading) {
                refreshLayout.setRefreshing(true);
            } else {
                refreshLayout.setRefreshing(refreshing);
            }
            if (refreshing) {
                onRefresh();
            }
        }
    }

    @Override
    protected void refreshIfVisible() {
        // Runs the automatic first load only once a view exists, the fragment is visible and no
        // statistics have arrived.
        if (viewCreated && visible && !dataLoaded) {
            // Posting defers the refresh to the view's message queue instead of running it inside
            // onViewCreated.
            refreshLayout.post(new MeFragment$6(this));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Goes through MeFragment$$ViewInjector.reset, which nulls both injected views.
        ButterKnife.reset(this);
    }

    @Override
    public void onSelectAvatar() {
        EventTracker.getInstance()
                .putProperty(R.string.a_eprop_page, R.string.a_page_me)
                .track(R.string.a_event_update_avatar);
        // Opens the picker in single-choice mode without cropping; the pick returns under code
        // 4321 as a select_images list.
        Intent intent = new Intent(getActivity(), SelectImageActivity.class);
        intent.putExtra("tag_single_choice", true);
        intent.putExtra("need_crop", false);
        startActivityForResult(intent, 4321);
    }

    @Override
    public void onProfileClick() {
        EventTracker.getInstance()
                .putProperty(R.string.a_eprop_page, R.string.a_page_me)
                .track(R.string.a_event_enter_my_settings);
        Logger.info("Edit", "enterProfile requst2002");
        // Passes the current user to the editor; the result under 2002 carries the edited user
        // back.
        ActivityNavigator.startForResult(this, ProfileEditActivity.class, presenter.getUser(), 2002);
    }

    @Override
    public void onSelectTasks() {
        EventTracker.getInstance()
                .putProperty(R.string.a_eprop_page, R.string.a_page_me)
                .track(R.string.a_event_select_tasks);
        // Returning from the task list with 201 makes onActivityResult reload.
        ActivityNavigator.startForResult(this, MyTaskActivity.class, 201);
    }

    @Override
    public void onSelectEvents() {
        EventTracker.getInstance()
                .putProperty(R.string.a_eprop_page, R.string.a_page_me)
                .track(R.string.a_event_select_events);
        // Returning from the event list with 202 makes onActivityResult reload.
        ActivityNavigator.startForResult(this, MyEventActivity.class, 202);
    }

    @Override
    public void onSelectFavorites() {
        EventTracker.getInstance()
                .putProperty(R.string.a_eprop_page, R.string.a_page_me)
                .track(R.string.a_event_select_favorites);
        // Favorites and organizations are opened without a result, so coming back from them
        // triggers no reload here.
        ActivityNavigator.start(this, MyFavoritesActivity.class);
    }

    @Override
    public void onSelectOrganizations() {
        EventTracker.getInstance()
                .putProperty(R.string.a_eprop_page, R.string.a_page_me)
                .track(R.string.a_event_select_organizations);
        ActivityNavigator.start(this, OrgStatisticsListActivity.class);
    }

    @Override
    public void onTaskClick(Task task) {
        EventTracker.getInstance()
                .putProperty(R.string.a_eprop_type, R.string.a_type_task)
                .putProperty(R.string.a_eprop_page, R.string.a_page_me)
                .putProperty(R.string.a_eprop_control, R.string.a_control_recycler_item)
                .track(R.string.a_event_open_detail);
        Bundle bundle = new Bundle();
        // Only the task id goes in the bundle; detail shares code 201 with the task list.
        bundle.putString("data_obj_id", task.get_id());
        ActivityNavigator.startForResult(this, TaskDetailActivity.class, 201, bundle);
    }

    @Override
    public void onEventClick(Event event) {
        EventTracker.getInstance()
                .putProperty(R.string.a_eprop_type, R.string.a_type_event)
                .putProperty(R.string.a_eprop_page, R.string.a_page_me)
                .putProperty(R.string.a_eprop_control, R.string.a_control_recycler_item)
                .track(R.string.a_event_open_detail);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data_obj_id", event.get_id());
        // A recurring event has a non-empty recurrence array; for it the start date goes in under
        // two keys, plus the end date.
        if(event.getRecurrence()!=null && event.getRecurrence().length>0) {
            bundle.putSerializable("timeStamp", event.getStartDate());
            bundle.putSerializable("startDate", event.getStartDate());
            bundle.putSerializable(" endDate", event.getEndDate());
        }
        ActivityNavigator.startForResult(this, EventDetailActivity.class, 202, bundle);
    }

    @Override
    public void onTaskCompleted(Task task) {
        EventTracker.getInstance()
                .putProperty(R.string.a_eprop_page, R.string.a_page_me)
                .putProperty(R.string.a_eprop_control, R.string.a_control_check_box)
                .track(R.string.a_event_complete_task);
        // completeTask gets the task id and true; the tracking call before it records a check box
        // on the me page.
        presenter.completeTask(task.get_id(), true);
    }

    @Override
    public void onEventChecked(Event event) {
        presenter.completeEvent(event);
    }

    private void confirmDeleteEvent(final Event event) {
        // Recurring events get a choice dialog from recurrence_change_options, with MeFragment$7
        // acting on the choice; other events get a plain confirm dialog handled by MeFragment$9.
        if (event.getRecurrence() != null && event.getRecurrence().length > 0) {
            com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(getActivity());
            builder.d(R.array.recurrence_change_options)
                    .a(0, new MeFragment$8(this))
                    .g(R.string.bt_done)
                    .j(R.string.bt_cancel)
                    .a(new MeFragment$7(this, event)).d();
        } else {
            ConfirmDialogs.show(getActivity(), getString(R.string.confirm_delete), new MeFragment$9(this, event));
        }
    }

    @Override
    public void onTaskMove(Task task) {
        presenter.moveTask(task);
    }

    @Override
    public void onSubTaskArchived(SubTask subTask) {
        presenter.archiveSubTask(subTask);
    }

    @Override
    public void onSubTaskCompleted(SubTask subTask) {
        EventTracker.getInstance()
                .putProperty(R.string.a_eprop_page, R.string.a_page_me)
                .putProperty(R.string.a_eprop_control, R.string.a_control_check_box)
                .track(R.string.a_event_complete_subtask);
        presenter.completeSubTask(subTask.get_id(), true);
    }

    @Override
    public void onSubTaskClick(SubTask subTask) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data_obj_id", subTask.get_id());
        // Code 204 routes the result to the per-result-code handling in onActivityResult.
        ActivityNavigator.startForResult(this, SubTaskDetailActivity.class, 204, bundle);
    }
}
