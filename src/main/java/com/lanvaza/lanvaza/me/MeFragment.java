/*
 * Shows a user's personal page as a pull-to-refresh list, with the user and task, event, work,
 * favorite, project and report counts fed into a MeAdapter by a MeTaskPermissionChecker presenter
 * that reports back through the MeView callbacks. Reloads go through setRefreshing(true), which
 * both shows the spinner and asks the presenter to load; onDataLoaded, showLoadFailed and
 * showToast stop it again. Refresh requests posted on RxBus are only noted and acted on at the
 * next resume, and screens started with request codes 201 or 202 reload the page when they return.
 * Long presses open a favorite/archive menu dialog kept in a shared field that each menu handler
 * dismisses.
 */
package com.lanvaza.lanvaza.me;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.time.EventTimeFormatter;
import com.lanvaza.logic.permission.PermissionType;
import com.lanvaza.logic.permission.TaskPermissionChecker;
import com.lanvaza.model.Event;
import com.lanvaza.model.Task;
import com.lanvaza.model.User;
import com.lanvaza.model.taskflow.TaskFlowStatus;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.lanvaza.R;
import com.lanvaza.util.event.EventBus;
import app.rxbus.RxBus;
import com.lanvaza.util.widget.fragment.BaseFragment;
import com.lanvaza.lanvaza.common.event.RefreshEvent;
import com.lanvaza.lanvaza.common.event.UserChangedEvent;
import com.lanvaza.lanvaza.event.EventDetailActivity;
import com.lanvaza.lanvaza.home.HomeTab;
import com.lanvaza.lanvaza.task.TaskDetailActivity;
import com.lanvaza.lanvaza.task.flow.TaskFlowStatusChooser;
import app.common.Analytics;
import com.lanvaza.lanvaza.util.ConfirmDialogs;
import com.lanvaza.lanvaza.util.DrawableUtils;
import com.lanvaza.lanvaza.util.IntentUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Date;

public class MeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, HomeTab, MeAdapter.MeActionListener, MeView {
    private static final String TAG = "MeFragment";

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.me_recyclerView)
    RecyclerView meRecyclerView;

    // Set when a refresh event arrives; the reload happens on the next resume
    private boolean pendingRefresh = false;
    /**
     * True after the first successful load and kept across view recreation, so a rebuilt view
     * shows the list at once and skips the automatic first refresh.
     */
    private boolean hasLoaded;
    /**
     * Created once in setupRecyclerView and reused when the view is rebuilt, so loaded rows
     * survive.
     */
    private MeAdapter adapter;
    /**
     * The menu most recently shown; every menu handler dismisses whatever this field holds at
     * click time.
     */
    private MaterialDialog dialog;
    /**
     * Loads the page data and performs task and event actions, reporting back through this
     * fragment as its MeView.
     */
    private MeTaskPermissionChecker presenter;
    /**
     * Holds the RxBus subscription made in onCreate until onDestroy disposes it.
     */
    private CompositeDisposable disposables;

    public static MeFragment newInstance() {
        Bundle args = new Bundle();
        MeFragment fragment = new MeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter and the refresh subscription are tied to the fragment, not its view, so a
        // RefreshEvent posted while the view is destroyed still sets pendingRefresh.
        presenter = new MeTaskPermissionChecker(this);
        disposables = new CompositeDisposable();
        disposables.add(RxBus.observeEvents(RefreshEvent.class).subscribe((RefreshEvent it) -> markPendingRefresh(it)));
    }

    private void markPendingRefresh(RefreshEvent it) throws Exception {
        // Only records the request, so several events before one resume still lead to a single
        // reload.
        pendingRefresh = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops markPendingRefresh from running once the fragment is destroyed.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        // Views are bound first because the toolbar setup and the User observer both rely on bound
        // fields.
        bindView(this, view);
        setupToolbarTitle();
        // Each User posted on the EventBus refreshes the header through refreshUser.
        observeUserChanges();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
        setUserVisibleHint(true);

        Context context = getContext();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(DrawableUtils.getThemeColor(context));
        // Posted so the first load starts once the layout is attached; it does nothing if data has
        // already loaded.
        refreshLayout.post(() -> refreshIfNotLoaded());

        // On a rebuilt view with data already loaded, the list is shown immediately instead of
        // waiting for a new load.
        if (hasLoaded) {
            meRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void refreshIfNotLoaded() {
        if (!hasLoaded) {
            // Shows the spinner and, through setRefreshing, also calls presenter.loadData(true).
            setRefreshing(true);
        }
    }

    @Override
    public void updateUser(User user) {adapter.updateUser(user);}

    private void observeUserChanges() {
        EventBus.observe(this, User.class)
                .subscribe(this::refreshUser);
    }

    private void refreshUser(User user) throws Exception {
        // Makes the list visible if it is still hidden, so a User arriving before the first
        // onDataLoaded still appears.
        if (meRecyclerView.getVisibility() == View.GONE) {
            meRecyclerView.setVisibility(View.VISIBLE);
        }
        adapter.updateUser(user);
        adapter.notifyDataSetChanged();
    }

    private void setupToolbarTitle() {
        Toolbar toolbar = getToolbar();
        if (toolbar == null) {
            return;
        }
        toolbar.setTitle("");
        // Removes only the first TextView child, so a title added by an earlier call is replaced
        // rather than stacked, provided it is the first TextView; stopping right after
        // removeViewAt avoids indexing into the shifted children.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView) {
                toolbar.removeViewAt(i);
                break;
            }
        }

        // Inflated against the toolbar without attaching, then added with centered WRAP_CONTENT
        // Toolbar params.
        TextView customTitle = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_toolbar_title, toolbar, false);
        customTitle.setText(R.string.me);
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        toolbar.addView(customTitle, params);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reapplies the centered title whenever this fragment becomes visible again after being
        // hidden.
        if (!hidden) {setupToolbarTitle();}
    }

    private void setupRecyclerView() {
        // An existing adapter is kept so its data survives view recreation; this fragment is
        // passed as its action listener.
        if (adapter == null) {adapter = new MeAdapter(getActivity(), presenter, null, this);}
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        meRecyclerView.setLayoutManager(layoutManager);
        meRecyclerView.setHasFixedSize(true);
        meRecyclerView.setAdapter(adapter);
        meRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onResume() {
        super.onResume();

        if (pendingRefresh) {
            // The flag is cleared before reloading, so one resume triggers at most one load
            // however many RefreshEvents arrived.
            pendingRefresh = false;
            setRefreshing(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 201 comes back from MyTaskActivity and TaskDetailActivity, 202 from MyEventActivity
        // and EventDetailActivity; both reload the page whatever the result code.
        if (requestCode == 202) {
            onRefresh();
        } else if (requestCode == 201) {
            onRefresh();
        } else if (requestCode == 2002 && resultCode == Activity.RESULT_OK) {
            boolean update = data.getBooleanExtra("extra_update_user", false);
            if (update) {
                String filepath = data.getStringExtra("extra_update_user_avatar");
                if (!StringUtils.isEmpty(filepath)) {
                    filepath = "file://" + filepath;
                    adapter.updateAvatarUrl(filepath);
                } else {
                    presenter.loadUser();
                }
            } else {
                EventBus.post(new UserChangedEvent());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onTaskCreated(final Task task) {
        // Reloads the whole page, since a new task can change the counts.
        setRefreshing(true);
    }

    @Override
    public void onDataLoaded(MeTaskPermissionChecker.MeData data) {
        // Marks the first load done so later view rebuilds skip the automatic refresh.
        hasLoaded = true;
        if (meRecyclerView.getVisibility() == View.GONE) {
            meRecyclerView.setVisibility(View.VISIBLE);
        }
        // Passing false only hides the spinner; it does not start another load.
        setRefreshing(false);

        int favoriteCount = data.counts.favoritesCount;
        int projectCount = data.counts.organizationsCount;
        // Tasks and subtasks are shown as one number, e.g. 4 tasks and 3 subtasks give 7; the
        // project count comes from organizationsCount.
        int taskCount = data.counts.tasksCount + data.counts.subtasksCount;
        int eventCount = data.eventCount;
        int reportCount = data.counts.reportCount;
        int worksCount = data.counts.worksCount;
        adapter.updateData(data.user, taskCount, eventCount, worksCount, favoriteCount, projectCount, reportCount);
    }

    @Override
    public void showLoadFailed() {
        setRefreshing(false);
        ToastUtils.show(R.string.load_failed);
    }

    @Override
    public void showToast(int message) {
        // Any toast from the presenter also ends a refresh in progress.
        setRefreshing(false);
        ToastUtils.show(message);
    }

    /**
     * Left empty, so a changed task does not reload the page, unlike created or finished ones.
     */
    @Override
    public void onTaskChanged(Task task) {
    }

    @Override
    public void onTaskFinished(Task task) {
        setRefreshing(true);
    }

    @Override
    public void onEventCreated(final Event event) {
        setRefreshing(true);
    }

    @Override
    public void onEventChanged(Event event) {
    }

    @SuppressLint("InflateParams")
    @Override
    public void showEventMenu(final Event event, MenuConfig config) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated with a null parent because the view becomes the dialog's custom content, hence
        // the suppressed lint warning.
        View view = inflater.inflate(R.layout.dialog_long_click_menu, null);
        // Only the option opposite to the event's current favorite state is made visible; the
        // other keeps its layout default.
        if (event.isFavorite()) {
            view.findViewById(R.id.un_favorite_layout).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.favorite_layout).setVisibility(View.VISIBLE);
        }
        // Archive is offered only when the MenuConfig allows it.
        view.findViewById(R.id.archive_layout).setVisibility(config.isArchivable() ? View.VISIBLE : View.GONE);

        view.findViewById(R.id.favorite_layout).setOnClickListener(v -> favoriteEvent(event, v));
        view.findViewById(R.id.un_favorite_layout).setOnClickListener(v -> unfavoriteEvent(event, v));
        view.findViewById(R.id.archive_layout).setOnClickListener(v -> confirmDeleteEvent(event, v));

        // Kept in the field so the click handlers below can dismiss it.
        dialog = new MaterialDialog.Builder(getActivity()).customView(view, false).build();
        dialog.show();
    }


    private void favoriteEvent(final Event event, View v) {
        presenter.favoriteEvent(event);
        // Dismisses the menu once the presenter has been asked to favorite the event.
        dialog.dismiss();
    }

    private void unfavoriteEvent(final Event event, View v) {
        presenter.unfavoriteEvent(event);
        dialog.dismiss();
    }

    private void confirmDeleteEvent(final Event event, View v) {
        // The recycle-bin confirmation opens while the menu is dismissed below; the delete runs
        // only if the user confirms.
        ConfirmDialogs.confirm(
                getActivity(),
                getString(R.string.move_to_recycle_bin_dialog_content),
                new ConfirmDialogs.ConfirmCallback() {
                    @Override
                    public void dialogCallBack(boolean isConfirmed) {
                        if (isConfirmed) {
                            presenter.deleteEvent(event);
                        }
                    }
                });
        dialog.dismiss();
    }

    @SuppressLint("InflateParams")
    public void showTaskMenu(final Task task, MenuConfig config) {
        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        final View view = inflater.inflate(R.layout.dialog_long_click_menu, null);
        if (task.isFavorite()) {
            view.findViewById(R.id.un_favorite_layout).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.favorite_layout).setVisibility(View.VISIBLE);
        }
        view.findViewById(R.id.archive_layout).setVisibility(config.isArchivable() ? View.VISIBLE : View.GONE);

        view.findViewById(R.id.favorite_layout).setOnClickListener(v -> favoriteTask(task, v));
        view.findViewById(R.id.un_favorite_layout).setOnClickListener(v -> unfavoriteTask(task, v));
        view.findViewById(R.id.archive_layout).setOnClickListener(v -> confirmDeleteTask(task, v));

        dialog = new MaterialDialog.Builder(getActivity()).customView(view, false).build();
        dialog.show();
    }

    private void favoriteTask(final Task task, View v) {
        presenter.favoriteTask(task);
        dialog.dismiss();
    }

    private void unfavoriteTask(final Task task, View v) {
        presenter.unfavoriteTask(task);
        dialog.dismiss();
    }

    private void confirmDeleteTask(final Task task, View v) {
        // The confirmation result is routed to deleteTask, which acts only on true.
        ConfirmDialogs.confirm(
                getActivity(),
                getString(R.string.move_to_recycle_bin_dialog_content),
                isConfirmed -> deleteTask(task, isConfirmed));

        dialog.dismiss();
    }

    private void deleteTask(Task task, boolean isConfirmed) {
        if (isConfirmed) {
            presenter.deleteTask(task);
        }
    }

    @Override
    public void onRefresh() {
        // Every reload passes true, whether from a pull gesture or from setRefreshing(true).
        presenter.loadData(true);
    }

    public void setRefreshing(boolean refreshing) {
        // Returns without effect while the views are unbound (before onCreateView or after
        // unbind), so late callbacks neither show a spinner nor start a load. Passing true also
        // calls onRefresh, making this the single way a reload starts here.
        if (refreshLayout == null) {return;}
        refreshLayout.setRefreshing(refreshing);
        if (refreshing) {onRefresh();}
    }


    @Override
    public void openTasks() {
        // Each open method first tracks an analytics event tagged with the me page.
        Analytics.newEvent()
                .putResource(R.string.a_eprop_page, R.string.a_page_me)
                .track(R.string.a_event_select_tasks);
        // Request code 201 makes onActivityResult reload the page when this screen returns.
        IntentUtils.startActivity(this, MyTaskActivity.class, 201);
    }

    @Override
    public void openEvents() {
        Analytics.newEvent()
                .putResource(R.string.a_eprop_page, R.string.a_page_me)
                .track(R.string.a_event_select_events);
        IntentUtils.startActivity(this, MyEventActivity.class, 202);
    }

    @Override
    public void openFavorites() {
        Analytics.newEvent()
                .putResource(R.string.a_eprop_page, R.string.a_page_me)
                .track(R.string.a_event_select_favorites);
        // Started without a request code, so returning from favorites does not reload the page.
        IntentUtils.startActivity(this, MyFavoritesActivity.class);
    }

    @Override
    public void openWorks() {
        Analytics.newEvent()
                .putResource(R.string.a_eprop_page, R.string.a_page_me)
                .track(R.string.a_event_select_works);
        IntentUtils.startActivity(this, MyWorkActivity.class);
    }

    @Override
    public void openTask(Task task) {
        Analytics.newEvent()
                .putResource(R.string.a_eprop_type, R.string.a_type_task)
                .putResource(R.string.a_eprop_page, R.string.a_page_me)
                .putResource(R.string.a_eprop_control, R.string.a_control_recycler_item)
                .track(R.string.a_event_open_detail);
        Bundle data = new Bundle();
        // The id is passed under data_obj_id; code 201 reloads this page when the detail screen
        // returns.
        data.putString("data_obj_id", task.get_id());
        IntentUtils.startActivity(this, TaskDetailActivity.class, 201, data);
    }

    @Override
    public void onEventLongPress(Event event) {
        // No menu is built here; the presenter runs the event permission check.
        presenter.checkEventPermission(event);
    }

    @Override
    public void onTaskLongPress(Task task) {
        TaskPermissionChecker checker = presenter.checkTaskPermission(task);
        // A null checker means no menu is shown; otherwise archive is offered only with the
        // ARCHIVE permission.
        if (checker != null) {
            MenuConfig config = new MenuConfig();
            config.setArchivable(checker.check(PermissionType.ARCHIVE));
            showTaskMenu(task, config);
        }
    }

    @Override
    public void openEvent(Event event) {
        Analytics.newEvent()
                .putResource(R.string.a_eprop_type, R.string.a_type_event)
                .putResource(R.string.a_eprop_page, R.string.a_page_me)
                .putResource(R.string.a_eprop_control, R.string.a_control_recycler_item)
                .track(R.string.a_event_open_detail);
        Bundle bundle = new Bundle();
        bundle.putString("data_obj_id", event.get_id());
        // Recurring events (a non-empty recurrence array) also carry dates from
        // EventTimeFormatter.getDate, called with true for timeStamp and startDate and with false
        // for the end date; other events pass only the id.
        if (event.getRecurrence() != null && event.getRecurrence().length > 0) {
            Date date = EventTimeFormatter.getDate(event, true);
            bundle.putSerializable("timeStamp", date);
            bundle.putSerializable("startDate", date);
            bundle.putSerializable(" endDate", EventTimeFormatter.getDate(event, false));
        }
        IntentUtils.startActivity(this, EventDetailActivity.class, 202, bundle);
    }

    @Override
    public void toggleTaskDone(Task task) {
        Analytics.newEvent()
                .putResource(R.string.a_eprop_page, R.string.a_page_me)
                .putResource(R.string.a_eprop_control, R.string.a_control_check_box)
                .track(R.string.a_event_complete_task);
        // Tasks in a task flow open a status chooser and the picked status goes to the presenter;
        // other tasks are completed by id with true.
        if (task.getTaskFlowStatusId() != null) {
            TaskFlowStatusChooser.create(task).show(getFragmentManager(), "", status -> applyTaskFlowStatus(task, status));
        } else {
            presenter.completeTask(task.get_id(), true);
        }
    }

    private void applyTaskFlowStatus(Task task, TaskFlowStatus status) {
        presenter.changeTaskFlowStatus(status, task);
    }

    @Override
    public void scrollToTop() {
        // Guarded because this can be called while the view is not bound.
        if (meRecyclerView != null) {
            meRecyclerView.smoothScrollToPosition(0);
        }
    }
}
