/*
 * Shows a project's events in a pull-to-refresh list with sticky headers, switching between an
 * upcoming view and a past view picked from a chooser fragment laid over the list. The fragment is
 * the view side of EventListPresenter: lifecycle, refresh, paging and chooser callbacks ask the
 * presenter to load or change events, and the presenter answers through the EventListView methods,
 * which update EventAdapter and the empty-state layout. Every load call needs the project read
 * from the arguments in onCreate. A long press opens a menu dialog, and its actions apply to the
 * event kept in selectedEvent.
 */
package com.lanvaza.lanvaza.event;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.logic.EventLogic;
import com.lanvaza.model.Event;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.permission.event.EventAction;
import com.lanvaza.permission.event.EventPermissionChecker;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.project.ProjectDetailActivity;
import app.common.ActivityNavigator;
import app.common.DialogUtils;
import com.lanvaza.lanvaza.util.EventTracker;
import app.util.ThemeUtils;
import com.lanvaza.util.widget.fragment.BaseFragment;
import com.lanvaza.utils.ToastUtils;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.Date;
import java.util.List;

public class EventListFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
        EventAdapter.EventActionListener, EventCategoryChooseFragment.CategoryChooseListener, EventListView{
    private static final String TAG = EventListFragment.class.getSimpleName();

    private EventListPresenter presenter;
    private Project project;

    @BindView(R.id.create_event)
    TextView createEvent;

    @BindView(R.id.menu_overlay)
    View menuOverlay;

    @BindView(R.id.layout_no_event)
    View noEventLayout;

    @BindView(R.id.event_category_selected)
    TextView eventCategoryView;
    @BindView(R.id.event_recyclerView)
    RecyclerView eventRecyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.create_fab)
    View createButton;

    private EventAdapter adapter;
    private StickyRecyclerHeadersDecoration stickyHeaderDecoration;

    private Event selectedEvent;
    private ProjectDetailActivity projectActivity;
    private EventCategoryChooseFragment categoryFragment;

    /**
     * Category codes: TODAY selects upcoming events and PAST selects past events; onRefresh and
     * onCategoryChosen switch on these values and ignore any other.
     */
    private static final int TODAY = 1;
    private static final int PAST = 2;

    /**
     * Request codes that onActivityResult uses to tell the add screen's result from a return from
     * the detail screen.
     */
    private static final int REQUEST_ADD = 143;
    private static final int REQUEST_DETAIL = 144;

    private EventPermissionChecker permissionChecker;
    /**
     * Set when the first result arrives, so a recreated view shows the empty layout only after a
     * load has really come back with nothing.
     */
    private boolean dataLoaded;

    private MaterialDialog dialog;

    /**
     * Makes onResume run the first load of events and members once per fragment instance instead
     * of on every resume.
     */
    private boolean shouldRefresh = true;

    private int category = TODAY;

    /**
     * The project is stored as a Serializable under "project" and read back in onCreate.
     */
    public static EventListFragment newInstance(Project project) {
        EventListFragment fragment = new EventListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("project", project);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a ProjectDetailActivity, or this cast throws ClassCastException; its
        // fragment manager later holds the category chooser.
        projectActivity = (ProjectDetailActivity) activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            project = (Project) bundle.getSerializable("project");
        }
        // The presenter is built first because the permission checker takes the current user from
        // it; the checker is then scoped to this project for later CREATE checks.
        presenter = new EventListPresenter(this);
        permissionChecker = new EventPermissionChecker(presenter.getCurrentUser());
        permissionChecker.setProject(project);
        shouldRefresh = true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_event, container, false);
        ButterKnifeBind(this,root);
        createButton.setOnClickListener(this);
        // The create button is made visible only with CREATE permission; without it the button
        // keeps its layout visibility.
        if (permissionChecker.hasPermission(EventAction.CREATE)) {
            createButton.setVisibility(View.VISIBLE);
        }
        return root;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The add menu item logs a tap and opens AddEventActivity, whose result comes back through
        // onActivityResult under REQUEST_ADD; the call to super runs for every item.
        if (itemId == R.id.menu_add) {
            EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_events)
                    .putProperty(R.string.a_eprop_type, R.string.a_type_event)
                    .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                    .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                    .track(R.string.a_event_add_content);

            Bundle bundle = new Bundle();
            bundle.putSerializable("project", project);
            ActivityNavigator.startForResult(this, AddEventActivity.class, REQUEST_ADD, bundle);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(ThemeUtils.getColorSchemeColors(getContext()));
        // The adapter survives view recreation, so loaded events stay; the decorations and layout
        // manager are rebuilt for each new RecyclerView.
        if (adapter == null) {
            adapter = new EventAdapter(this, project, true);
        }

        eventCategoryView.setOnClickListener(this::toggleCategoryChooser);

        // onEventsLoaded clears this decoration's cached headers before it changes the adapter's
        // data.
        stickyHeaderDecoration = new StickyRecyclerHeadersDecoration(adapter);
        eventRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        eventRecyclerView.setAdapter(adapter);
        eventRecyclerView.setItemAnimator(new DefaultItemAnimator());
        eventRecyclerView.addItemDecoration(stickyHeaderDecoration);
        if (getContext() != null) {
            // The adapter acts as visibility provider, so it decides which rows get a divider.
            eventRecyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getContext())
                            .drawable(R.drawable.divider)
                            .showLastDivider()
                    .visibilityProvider(adapter)
                    .build());
        }
        eventRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (refreshLayout != null) {
                    // Pull-to-refresh is enabled only when the list cannot scroll further up, that
                    // is, at its top; mid-list, a downward drag scrolls. The null check covers
                    // scroll callbacks that arrive after the views are unbound.
                    refreshLayout.setEnabled(!recyclerView.canScrollVertically(-1));
                }
            }
        });
        // On a recreated view, brings back the empty state if a load has already returned and the
        // adapter has no rows.
        if (dataLoaded && adapter.getItemCount() == 0) {
            noEventLayout.setVisibility(View.VISIBLE);
        }
        createEvent.setOnClickListener(this);
        menuOverlay.setOnClickListener(this);
    }

    /**
     * Closes the chooser by popping the activity's back stack if it is showing; otherwise adds a
     * new chooser, preset to the current category, on the back stack and fades the overlay in.
     * commitAllowingStateLoss lets the commit go ahead even after state is saved.
     */
    private void toggleCategoryChooser(View view) {
        noEventLayout.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);

        FragmentManager fragmentManager = projectActivity.getSupportFragmentManager();
        if (categoryFragment != null && categoryFragment.isVisible()) {
            fragmentManager.popBackStack();
            setMenuOverlayVisible(false);
        } else {
            categoryFragment = EventCategoryChooseFragment.newInstance(this, category);
            fragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.chooser_in, R.anim.chooser_out,
                            R.anim.chooser_in, R.anim.chooser_out)
                    .add(R.id.fragment_container, categoryFragment)
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
            setMenuOverlayVisible(true);
        }
    }

    @Override
    public void showMembers(List<Member> members) {
        adapter.setMembers(members);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before loading so later resumes skip the load; onCreate sets it again for a new
        // instance.
        if (shouldRefresh) {
            shouldRefresh = false;
            presenter.loadUpcomingEvents(project.get_id());
            presenter.loadMembers(project.get_id());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful add is handled here; data must carry the created Event under
        // "data_obj". The new event's detail screen opens straight away.
        if (requestCode == REQUEST_ADD && resultCode == Activity.RESULT_OK) {
            Event event = (Event) data.getSerializableExtra("data_obj");
            Bundle bundle = new Bundle();
            bundle.putString("data_obj_id", event.get_id());
            // Recurring events, meaning a non-empty recurrence array, also pass dates from
            // EventLogic.getEventDate (true for start, false for end); the start date goes in as
            // both timeStamp and startDate.
            if (event.getRecurrence() != null && event.getRecurrence().length > 0) {
                Date date = EventLogic.getEventDate(event, true);
                bundle.putSerializable("timeStamp", date);
                bundle.putSerializable("startDate", date);
                bundle.putSerializable(" endDate", EventLogic.getEventDate(event, false));
            }
            EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_new_event_page)
                    .putProperty(R.string.a_eprop_control, R.string.a_control_project_detail_add_button)
                    .putProperty(R.string.a_eprop_type, R.string.a_type_event)
                    .track(R.string.a_event_added_content);
            ActivityNavigator.startForResult(this, EventDetailActivity.class, REQUEST_DETAIL, bundle);
        } else if (requestCode == REQUEST_DETAIL) {
            setRefreshing(true);
        }
    }

    /**
     * Passing true shows the spinner and starts a load through onRefresh; false only hides the
     * spinner, so onEventsLoaded can call it without starting a loop. It does nothing when the
     * view is unbound.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.setRefreshing(refreshing);
        if (refreshing) {
            onRefresh();
        }
    }

    @Override
    public void onEventsLoaded(@NonNull List<Event> events, boolean replaceData, boolean hasMore) {
        setRefreshing(false);
        dataLoaded = true;
        // Headers are cleared before the items change, so sticky headers are worked out again from
        // the new data.
        stickyHeaderDecoration.invalidateHeaders();
        adapter.setShowLoadMore(hasMore);
        if (replaceData) {
            adapter.replaceEvents(events);
        } else {
            adapter.appendEvents(events);
        }
        noEventLayout.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showToast(int res) {
        ToastUtils.show(res);
    }

    @Override
    public void setFavorite(boolean isFavorite) {
        selectedEvent.setIsFavorite(isFavorite);
        adapter.updateEvent(selectedEvent);
    }

    @Override
    public void removeEvent(Event event) {
        // A null event is ignored; otherwise the row is removed by id and the empty state is
        // checked again.
        if (event == null) {
            return;
        }
        adapter.removeEvent(event.get_id());
        noEventLayout.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRefresh() {
        // TODAY reloads upcoming events; PAST reloads past events with true, while onLoadMore asks
        // for past events with false.
        switch (category) {
            case TODAY:
                presenter.loadUpcomingEvents(project.get_id());
                break;
            case PAST:
                presenter.loadPastEvents(project.get_id(), true);
                break;
            default:
                break;
        }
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
            Date date = EventLogic.getEventDate(event, true);
            bundle.putSerializable("timeStamp", date);
            bundle.putSerializable("startDate", date);
            bundle.putSerializable(" endDate", EventLogic.getEventDate(event, false));
        }
        ActivityNavigator.startForResult(this, EventDetailActivity.class, REQUEST_DETAIL, bundle);
    }

    @Override
    public void onEventLongClick(Event event) {
        // The checker is pointed at this event, so the recycle-bin permission is judged per event.
        // Only one of the favorite and unfavorite rows is shown, matching the current state, and
        // every row's tap goes to onClick.
        permissionChecker.setEvent(event);
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_long_click_menu, null);
        if (event.isFavorite()) {
            dialogView.findViewById(R.id.un_favorite_layout).setVisibility(View.VISIBLE);
        } else {
            dialogView.findViewById(R.id.favorite_layout).setVisibility(View.VISIBLE);
        }
        dialogView.findViewById(R.id.archive_layout).setVisibility(
                permissionChecker.hasPermission(EventAction.MOVE_TO_RECYCLE_BIN) ? View.VISIBLE : View.GONE);

        dialogView.findViewById(R.id.favorite_layout).setOnClickListener(this);
        dialogView.findViewById(R.id.un_favorite_layout).setOnClickListener(this);
        dialogView.findViewById(R.id.archive_layout).setOnClickListener(this);

        // The dialog is built only while an activity is attached, but selectedEvent is set either
        // way; onClick, deleteEvent and setFavorite all read it.
        if (getActivity() != null) {
            dialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(getActivity())
                    .customView(dialogView, false)
                    .build();
            dialog.show();
        }
        selectedEvent = event;
    }

    @Override
    public boolean isTodayAnchored() {
        return category == TODAY;
    }

    @Override
    public void onLoadMore() {
        if (!isTodayAnchored()) {
            presenter.loadPastEvents(project.get_id(), false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_overlay:
                // A tap on the overlay acts like back: it hides the overlay and pops the chooser.
                onBackPressed();
                break;
            case R.id.un_favorite_layout:
                presenter.unfavoriteEvent(selectedEvent.get_id());
                dialog.dismiss();
                break;
            case R.id.favorite_layout:
                presenter.favoriteEvent(selectedEvent.get_id());
                dialog.dismiss();
                break;
            case R.id.archive_layout:
                // The confirmation result goes to deleteEvent; the menu dialog closes at once,
                // while selectedEvent stays set for the callback.
                DialogUtils.showConfirmDialog(getActivity(), getString(R.string.move_to_recycle_bin_dialog_content),
                        this::deleteEvent);
                dialog.dismiss();
                break;

            case R.id.create_fab:
            case R.id.create_event:
                Bundle bundle = new Bundle();
                // Permission is checked again at tap time; without CREATE the user only gets a
                // toast.
                if (permissionChecker != null && permissionChecker.hasPermission(EventAction.CREATE)) {
                    EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_space_tabbar_page)
                            .putProperty(R.string.a_eprop_control, R.string.a_control_project_detail_add_button)
                            .putProperty(R.string.a_eprop_type, R.string.a_type_event)
                            .track(R.string.a_event_add_content);

                    bundle.putSerializable("project", project);
                    ActivityNavigator.startForResult(this, AddEventActivity.class, REQUEST_ADD, bundle);
                } else {
                    ToastUtils.show(R.string.no_operate_permission);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Moves the selected event to the recycle bin only when the user confirmed.
     */
    private void deleteEvent(boolean result) {
        if (result) {
            presenter.moveEventToRecycleBin(selectedEvent.get_id());
        }
    }

    @Override
    public void onCategoryChosen(int newCategory) {
        setMenuOverlayVisible(false);
        if (category == newCategory) {
            return;
        }
        category = newCategory;
        eventRecyclerView.scrollToPosition(0);
        switch (newCategory) {
            case TODAY:
                eventCategoryView.setText(getResources().getText(R.string.future_event));
                break;
            case PAST:
                eventCategoryView.setText(getResources().getText(R.string.past_event));
                break;
            default:
                break;
        }
        setRefreshing(true);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (eventCategoryView == null) {
            return;
        }
        if (visible) {
            eventCategoryView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
        } else {
            eventCategoryView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        }
    }

    /**
     * Fades over 300 ms. The overlay becomes VISIBLE when the fade-in starts and GONE only when
     * the fade-out ends, so it stays on screen while it fades.
     */
    public void setMenuOverlayVisible(boolean visible) {
        if (visible) {
            menuOverlay.animate().alpha(1.0f)
                    .setDuration(300L)
                    .withStartAction(this::showMenuOverlay)
                    .start();
        } else {
            menuOverlay.animate().alpha(0.0f)
                    .setDuration(300L)
                    .withEndAction(this::hideMenuOverlay)
                    .start();
        }
    }

    private void showMenuOverlay() {
        menuOverlay.setVisibility(View.VISIBLE);
    }

    private void hideMenuOverlay() {
        // The end action can run after the views are unbound, hence the null check.
        if (menuOverlay != null) {
            menuOverlay.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onBackPressed() {
        setMenuOverlayVisible(false);
        boolean handled = false;
        if (getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() > 0) {
            handled = true;
            getFragmentManager().popBackStack();
        }
        return handled;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the presenter's work when the fragment is destroyed.
        presenter.unsubscribe();
    }
}
