/*
 * Shows a project's events in a pull-to-refresh list inside ProjectDetailActivity and sends user
 * actions to EventPresenter, which replies through the EventView2 methods. The project comes from
 * the fragment arguments, and it drives both the permission checks and every load request, which
 * goes out by the project's id. Creating an event goes through AddEventActivity (request 143) and
 * then straight into EventDetailActivity (request 144); any return from the detail screen reloads
 * the list. A long press opens a dialog of favorite, archive and delete actions, whose target is
 * kept in the event field until a row is clicked.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.presenter.EventPresenter;
import com.lanvaza.lanvaza.view.EventView2;
import com.lanvaza.model.Event;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.lanvaza.common.RxBus;
import com.lanvaza.lanvaza.lanvaza.common.event.ProjectUpdateEvent;
import com.lanvaza.lanvaza.lanvaza.common.permission.EventMenuPresenter;
import com.lanvaza.lanvaza.lanvaza.common.permission.PermissionChecker;
import com.lanvaza.lanvaza.event.AddEventActivity;
import com.lanvaza.lanvaza.lanvaza.activity.EventDetailActivity;
import com.lanvaza.lanvaza.lanvaza.activity.ProjectDetailActivity;
import com.lanvaza.lanvaza.lanvaza.adapter.EventActionListener2;
import com.lanvaza.lanvaza.lanvaza.adapter.EventAdapter;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.EventTracker;
import app.util.DensityUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Serves as the presenter's view, the adapter's item listener, the swipe listener and the click
 * handler for both the create button and the dialog rows.
 */
public class EventFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, EventView2, EventActionListener2 {
    /**
     * Long-press dialog, kept so onClick can dismiss it after an action.
     */
    private MaterialDialog dialog;

    @InjectView(R.id.create_event)
    TextView createEvent;

    private PermissionChecker permissionChecker;
    private EventMenuPresenter menuPresenter;
    /**
     * Starts true so the first onResume loads the list; onResume clears it, so later resumes do
     * not reload on their own.
     */
    private boolean needsRefresh = true;
    /**
     * Set once any result reaches showEvents, which lets onViewCreated show the empty layout on a
     * rebuilt view whose adapter is already empty.
     */
    private boolean loaded;
    /**
     * Host activity, cast in onAttach, so the fragment must be attached to a
     * ProjectDetailActivity.
     */
    private ProjectDetailActivity activity;
    private EventAdapter adapter;
    private Project project;
    private CompositeSubscription subscription;
    private EventPresenter presenter;
    /**
     * Event picked by the last long press; the dialog actions and onFavoriteChanged act on it.
     */
    private Event event;

    @InjectView(R.id.event_recyclerView)
    RecyclerView eventRecyclerView;

    @InjectView(R.id.layout_no_event)
    View noEventLayout;

    @InjectView(R.id.swipe_container)
    SwipeRefreshLayout refreshLayout;

    /**
     * The project is stored as a Serializable under "project". onCreate needs it, because it reads
     * the role permissions from it.
     */
    public static EventFragment newInstance(Project project) {
        EventFragment eventFragment = new EventFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("project", project);
        eventFragment.setArguments(bundle);
        return eventFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (ProjectDetailActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            project = (Project) getArguments().getSerializable("project");
        }
        // Copies the role's permission array into a list for the checker; project must be non-null
        // by this point.
        permissionChecker = new PermissionChecker(new ArrayList<>(Arrays.asList(project.getRole().getPermissions())));
        presenter = new EventPresenter(this);
        // activity was set in onAttach, which runs before onCreate, so the action bar can be
        // reached here.
        setupActionBar();
        menuPresenter = new EventMenuPresenter(presenter.getView());
        menuPresenter.setPermissionChecker(permissionChecker);
        needsRefresh = true;
        subscription = new CompositeSubscription();
        subscription.a(RxBus.getInstance().toObservable().c(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof ProjectUpdateEvent) {
                }
            }
        }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null && !subscription.b())
            subscription.b_();
    }

    /**
     * Sets the events title and the back arrow; onHiddenChanged calls it again so the bar is
     * restored whenever the fragment is shown.
     */
    public void setupActionBar() {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.events);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_group_chat, menu);
        MenuItem addItem = menu.findItem(R.id.menu_add);
        // The add action is shown only when the role's permissions allow adding events.
        addItem.setVisible(permissionChecker.canAddEvent());
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_add) {
            EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_events)
                    .putProperty(R.string.a_eprop_type, R.string.a_type_event)
                    .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                    .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                    .track(R.string.a_event_add_content);

            Bundle bundle = new Bundle();
            bundle.putSerializable("project", project);
            ActivityNavigator.openForResult(this, AddEventActivity.class, 143, bundle);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.blue);
        int a = activity.a().c();
        // Pushes the refresh spinner down by a value read from the host activity plus 20 dp
        // converted to pixels.
        refreshLayout.setProgressViewOffset(false, 0, a + DensityUtil.dpToPx(activity, 20.0F));
        // The adapter outlives the view, so a recreated view reattaches the events already loaded
        // instead of starting empty.
        if (adapter == null) {
            adapter = new EventAdapter(getActivity(), this);
        }
        eventRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        eventRecyclerView.setAdapter(adapter);
        eventRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Sticky headers read their data from the same adapter as the rows.
        eventRecyclerView.addItemDecoration(new com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration(adapter));
        eventRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Pull-to-refresh is enabled only while the list cannot scroll further up, that
                // is, while it sits at its top.
                refreshLayout.setEnabled(!recyclerView.canScrollVertically(-1));
            }
        });
        // Without this, a rebuilt view would not show the empty state for a list already known to
        // be empty.
        if (loaded && adapter.getItemCount() == 0) {
            noEventLayout.setVisibility(View.VISIBLE);
        }
        createEvent.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsRefresh) {
            needsRefresh = false;
            presenter.loadEvents(project.get_id(), true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful add is handled: the new event comes back under "data_obj" and is
        // opened in EventDetailActivity with request 144.
        if (requestCode == 143 && resultCode == Activity.RESULT_OK) {
            Event event = (Event) data.getSerializableExtra("data_obj");
            Bundle bundle = new Bundle();
            bundle.putString("data_obj_id", event.get_id());
            // For a recurring event (non-empty recurrence array), the start and end dates travel
            // with the id; a one-off event sends only its id.
            if (event.getRecurrence() != null && event.getRecurrence().length > 0) {
                bundle.putSerializable("timeStamp", event.getStartDate());
                bundle.putSerializable("startDate", event.getStartDate());
                bundle.putSerializable(" endDate", event.getEndDate());
            }
            ActivityNavigator.openForResult(this, EventDetailActivity.class, 144, bundle);
        } else if (requestCode == 144) {
            setLoading(true);
        }
    }

    @Override
    public void onLoadFailed(int errorCode) {
        refreshLayout.setRefreshing(false);
        MainApp.showError(errorCode);
    }

    /**
     * Does nothing until refreshLayout has been injected. Passing true shows the spinner and
     * starts a load through onRefresh; passing false only hides the spinner.
     */
    public void setLoading(boolean load) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(load);
            if (load) {
                onRefresh();
            }
        }
    }

    @Override
    public void showEvents(List<Event> events, int loadType) {
        this.loaded = true;
        if (events == null || events.size() == 0) {
            if (loadType == 2) {
                noEventLayout.setVisibility(View.VISIBLE);
                setLoading(false);
                adapter.clearEvents();
                return;
            }
        }
        if (loadType == 1) {
            if (adapter.getItemCount() == 0 && events != null) {
                adapter.setEvents(events);
            }
        } else {
            setLoading(false);
            adapter.setEvents(events);
        }

        if (adapter.getItemCount() == 0) {
            noEventLayout.setVisibility(View.VISIBLE);
        } else {
            noEventLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void appendEvents(List<Event> events) {
        // Hands the list to the same setEvents call a full load uses, then shows the empty layout
        // only if the adapter ends up with no items.
        adapter.setEvents(events);
        noEventLayout.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showErrorMessage(int errorCode) {
        MainApp.showError(errorCode);
    }

    @Override
    public void onFavoriteChanged(boolean isFavorite) {
        // Applies the new flag to the long-pressed event and redraws its row, so event must
        // already have been set by onEventLongClick.
        event.setIsFavorite(isFavorite);
        adapter.updateEvent(event);
    }

    @Override
    public void onEventUpdated() {
        // Both an update and a removal ask the presenter to refresh the whole list for the
        // project.
        presenter.refreshEvents(project.get_id());
    }

    @Override
    public void onEventRemoved() {
        presenter.refreshEvents(project.get_id());
    }

    @Override
    public void onRefresh() {
        presenter.loadEvents(project.get_id(), true);
    }

    @Override
    public void onEventClick(Event event) {
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_events)
                .putProperty(R.string.a_eprop_type, R.string.a_type_event)
                .putProperty(R.string.a_eprop_control, R.string.a_control_recycler_item)
                .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                .track(R.string.a_event_open_detail);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data_obj_id", event.get_id());
        if (event.getRecurrence() != null && event.getRecurrence().length > 0) {
            bundle.putSerializable("timeStamp", event.getStartDate());
            bundle.putSerializable("startDate", event.getStartDate());
            bundle.putSerializable(" endDate", event.getEndDate());
        }
        ActivityNavigator.openForResult(this, EventDetailActivity.class, 144, bundle);
    }

    @Override
    public void onEventLongClick(Event event) {
        // The menu presenter uses the event and the role permissions to decide whether archive and
        // delete are offered.
        menuPresenter.prepare(event);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_long_click_menu, null);
        // Only one of the favorite and unfavorite rows stays visible: the one that flips the
        // event's current state.
        if (event.isFavorite()) {
            view.findViewById(R.id.favorite_layout).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.un_favorite_layout).setVisibility(View.GONE);
        }
        view.findViewById(R.id.archive_layout).setVisibility(menuPresenter.canArchive() ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.delete_layout).setVisibility(menuPresenter.canDelete() ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.favorite_layout).setOnClickListener(this);
        view.findViewById(R.id.un_favorite_layout).setOnClickListener(this);
        view.findViewById(R.id.archive_layout).setOnClickListener(this);
        view.findViewById(R.id.delete_layout).setOnClickListener(this);
        dialog = new MaterialDialog.Builder(getActivity())
                .customView(view, false).c();
        dialog.show();
        // Stored after the dialog is shown; onClick reads it when a row is tapped.
        this.event = event;
    }

    @Override
    public void onClick(View v) {
        // Each dialog action sends the stored event's id to the presenter and closes the dialog.
        // create_event opens AddEventActivity the same way the menu item does, but without
        // logging.
        switch (v.getId()) {
            case R.id.delete_layout:
                presenter.deleteEvent(event.get_id());
                dialog.dismiss();
                break;
            case R.id.create_event:
                Bundle bundle = new Bundle();
                bundle.putSerializable("project", project);
                ActivityNavigator.openForResult(this, AddEventActivity.class, 143, bundle);
                break;
            case R.id.archive_layout:
                presenter.archiveEvent(event.get_id());
                dialog.dismiss();
                break;
            case R.id.favorite_layout:
                presenter.favoriteEvent(event.get_id());
                dialog.dismiss();
                break;
            case R.id.un_favorite_layout:
                presenter.unfavoriteEvent(event.get_id());
                dialog.dismiss();
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Reapplies the action bar setup whenever the fragment becomes visible again.
        if (!hidden) {
            setupActionBar();
        }
    }
}
