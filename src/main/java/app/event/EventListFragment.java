/*
 * Shows a project's events in a swipe-to-refresh list with sticky headers and dividers, while an
 * EventPresenter loads data and calls back through EventListView. viewMode picks what a refresh
 * loads: mode 1 fetches events and members together, and mode 2 fetches events through loadEvents
 * and allows load-more. Most reloads go through setLoading(true), which turns on the spinner and
 * calls onRefresh. Creating an event opens AddEventActivity with request 143; its result opens
 * EventDetailActivity with request 144, and returning from the detail screen reloads the list. A
 * long press opens a menu whose star, unstar and delete actions act on selectedEvent.
 */
package app.event;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.account.R;
import com.lanvaza.model.Event;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.permission.event.EventAction;
import com.lanvaza.lanvaza.event.AddEventActivity;
import com.lanvaza.lanvaza.event.EventDetailActivity;
import com.lanvaza.lanvaza.project.ProjectDetailActivity;
import com.lanvaza.util.widget.fragment.BaseCommonFragment;
import com.lanvaza.utils.ToastUtils;

import app.common.ActivityNavigator;
import app.common.Analytics;
import app.common.DialogUtils;
import app.core.EventLogic;
import app.node.permission.EventPermissionChecker;
import app.util.ThemeUtils;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import java.util.Date;
import java.util.List;

public class EventListFragment extends BaseCommonFragment implements EventListView,
        SwipeRefreshLayout.OnRefreshListener, EventListAdapter.OnEventActionListener,
        View.OnClickListener, RequestTypeFragment.OnRequestTypeListener {

    /**
     * Key for the Project both in the fragment arguments and in the extras sent to
     * AddEventActivity.
     */
    private static final String KEY_PROJECT = "project";

    View addButton;
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    View emptyView;
    TextView createButton;
    TextView filterLabel;
    View backButton;

    /**
     * Guards the initial load so it runs on the first onResume only.
     */
    private boolean firstResume = true;

    private EventListAdapter adapter;

    private Project project;
    private EventPresenter presenter;
    private EventPermissionChecker permissionChecker;

    /**
     * The event last long-pressed; the menu actions, the delete confirmation and onFavoriteChanged
     * all read it, so it must be set before they run.
     */
    private Event selectedEvent;
    private MaterialDialog dialog;
    /**
     * Set by the first showEvents so that onViewCreated can restore the empty view when the view
     * is rebuilt.
     */
    private boolean loaded;

    // 1 = custom date filter, 2 = favorite filter
    private int viewMode = 1;
    /**
     * Set in onAttach; its support FragmentManager hosts the filter popup.
     */
    private ProjectDetailActivity host;
    private RequestTypeFragment filterFragment;
    private StickyHeaderDecoration decoration;

    /**
     * Stores the project as a serializable argument; onCreate reads it back, and later loads need
     * it to be non-null.
     */
    public static EventListFragment newInstance(Project project) {
        EventListFragment eventListFragment = new EventListFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_PROJECT, project);
        eventListFragment.setArguments(args);
        return eventListFragment;
    }

    @Override
    public boolean isCustomDateEnabled() {
        return viewMode == 1;
    }

    @Override
    public void onTypeSelected(int type) {
        animateFilterPanel(false);

        if (viewMode == type) return;
        viewMode = type;
        recyclerView.scrollToPosition(0);
        switch (type) {
            case 1:
                filterLabel.setText(getResources().getText(R.string.event_filter_custom));
                break;
            case 2:
                filterLabel.setText(getResources().getText(R.string.event_filter_favorite));
                break;
        }

        setLoading(true);
    }

    @Override
    public void onResumeStateChanged(boolean resumed) {
        // Skipped until the view exists; the arrow points up when resumed is true and down
        // otherwise.
        if (filterLabel == null) return;
        if (resumed) {
            filterLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.chevron_thin_up, 0);
        } else {
            filterLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.chevron_thin_down, 0);
        }
    }

    @Override
    public void onEventClick(Event event) {
        // Logs an analytics event, then opens the detail screen with request 144 so that returning
        // reloads the list.
        Analytics.newEvent()
                .putResource(R.string.a_eprop_page, R.string.a_page_project_event)
                .putResource(R.string.a_eprop_property, R.string.a_property_project)
                .putResource(R.string.a_eprop_group, R.string.a_control_recycler_item)
                .putResource(R.string.a_eprop_method, R.string.a_method_click)
                .track(R.string.a_event_project_event_detail);


        Bundle args = new Bundle();
        args.putSerializable("data_obj_id", event.get_id());
        Date date;
        // 定期的日程，需要传 startDate 和 endDate
        if (event.getRecurrence() != null && event.getRecurrence().length > 0) {
            date = EventLogic.getEventDate(event, true);
            args.putSerializable("timeStamp", date);
            args.putSerializable("startDate", date);
            args.putSerializable(" endDate", EventLogic.getEventDate(event, false));
        }
        ActivityNavigator.startFragmentForResultWithExtras(this, EventDetailActivity.class,
                144, args);
    }

    @SuppressLint("InflateParams")
    @Override
    public void onEventLongClick(Event event) {
        // The checker is pointed at this event first so the delete option reflects this event's
        // own permissions.
        permissionChecker.setEvent(event);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.menu_item_layout, null);
        // Only one of the star and unstar options is made visible, matching the current favorite
        // flag.
        if (event.isFavorite()) {
            view.findViewById(R.id.unStar).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.star).setVisibility(View.VISIBLE);
        }
        view.findViewById(R.id.delete).setVisibility(
                permissionChecker.check(EventAction.MOVE_TO_RECYCLE_BIN) ?
                        View.VISIBLE : View.GONE);

        view.findViewById(R.id.star).setOnClickListener(this);
        view.findViewById(R.id.unStar).setOnClickListener(this);
        view.findViewById(R.id.delete).setOnClickListener(this);
        // The dialog is built only while the fragment is attached to an activity, but
        // selectedEvent is stored either way.
        if (getActivity() != null) {
            dialog = new MaterialDialog.Builder(getActivity())
                    .customView(view, false)
                    .build();
            dialog.show();
        }
        selectedEvent = event;
    }

    @Override
    public void onLoadMore() {
        // Only mode 2 pages; the flag is false here, while onRefresh passes true.
        if (!isCustomDateEnabled()) presenter.loadEvents(project.get_id(), false);
    }

    @Override
    public void showMembers(List<Member> members) {
        adapter.setMembers(members);
    }

    @Override
    public void onFavoriteChanged(boolean favorite) {
        // Applies the result to selectedEvent, so it relies on the favorite request having come
        // from the long-press menu.
        selectedEvent.setIsFavorite(favorite);
        adapter.updateEvent(selectedEvent);
    }

    @Override
    public void showEvents(List<Event> events, boolean shouldRefresh, boolean loadMore) {
        setLoading(false);
        loaded = true;
        // Headers are invalidated before the data changes so the sticky decoration recomputes
        // them.
        decoration.invalidateHeaders();
        adapter.setShowLoadingFooter(loadMore);
        // shouldRefresh replaces the list, otherwise the events are appended; the empty view then
        // follows the adapter's total count.
        if (shouldRefresh) {
            adapter.setEvents(events);
        } else {
            adapter.appendEvents(events);
        }
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful add returns the created event in "data_obj"; its detail screen opens with
        // request 144 and carries the occurrence dates for recurring events.
        if (requestCode == 143 && resultCode == Activity.RESULT_OK) {
            Event event = (Event) data.getSerializableExtra("data_obj");
            Bundle args = new Bundle();
            args.putString("data_obj_id", event.get_id());
            Date date;
            if (event.getRecurrence() != null && event.getRecurrence().length > 0) {
                date = EventLogic.getEventDate(event, true);
                args.putSerializable("timeStamp", date);
                args.putSerializable("startDate", date);
                args.putSerializable(" endDate", EventLogic.getEventDate(event, false));
            }
            Analytics.newEvent()
                    .putResource(R.string.a_eprop_page, R.string.a_page_new_task_detail)
                    .putResource(R.string.a_eprop_group, R.string.a_control_project_detail_add_button)
                    .putResource(R.string.a_eprop_property, R.string.a_property_project)
                    .track(R.string.a_event_new_task);

            ActivityNavigator.startFragmentForResultWithExtras(this, EventDetailActivity.class,
                    144, args);
        } else if (requestCode == 144) {
            // 刷新当前页面
            setLoading(true);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast means only a ProjectDetailActivity can host this fragment; any other activity
        // throws ClassCastException here.
        host = (ProjectDetailActivity) activity;
    }

    @Override
    public boolean onBackPressed() {
        // The filter panel always starts closing; true is returned only when a back stack entry
        // was popped.
        animateFilterPanel(false);
        if (getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Star, unstar and delete act on selectedEvent and close the menu; delete first asks
            // for confirmation, and deleteEvent receives the answer.
            case R.id.star:
                presenter.favoriteEvent(selectedEvent.get_id());
                dialog.dismiss();
                break;
            case R.id.unStar:
                presenter.unfavoriteEvent(selectedEvent.get_id());
                dialog.dismiss();
                break;
            case R.id.delete:
                DialogUtils.showConfirmDialog(getActivity(),
                        getString(R.string.event_delete_hint), this::deleteEvent);
                dialog.dismiss();
                break;
            case R.id.addButton:
            case R.id.createButton:
                // A null checker counts as no permission: a toast is shown and nothing opens.
                if (permissionChecker == null || !permissionChecker.check(EventAction.CREATE)) {
                    ToastUtils.showToastRes(R.string.no_permission_content);
                    return;
                }

                Analytics.newEvent()
                        .putResource(R.string.a_eprop_page, R.string.a_page_new_project_event)
                        .putResource(R.string.a_eprop_group, R.string.a_control_project_detail_add_button)
                        .putResource(R.string.a_eprop_property, R.string.a_property_project)
                        .track(R.string.a_event_click_add);

                Bundle args = new Bundle();
                args.putSerializable(KEY_PROJECT, project);
                // Request 143 lets onActivityResult open the new event's detail screen.
                ActivityNavigator.startFragmentForResultWithExtras(this, AddEventActivity.class,
                        143, args);
                break;
            case R.id.backButton:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments project stays null, and the project.get_id() calls in later loads
        // throw NullPointerException, so the fragment should come from newInstance.
        if (getArguments() != null) {
            project = (Project) getArguments().getSerializable(KEY_PROJECT);
        }
        presenter = new EventPresenter(this);
        // Built here, before onCreateView, because that method checks CREATE to decide whether to
        // show the add button.
        permissionChecker = new EventPermissionChecker(presenter.getToken());
        permissionChecker.setProject(project);
        firstResume = true;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event_list, container, false);
        addButton = view.findViewById(R.id.addButton);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        emptyView = view.findViewById(R.id.emptyView);
        createButton = view.findViewById(R.id.createButton);
        filterLabel = view.findViewById(R.id.filterLabel);
        backButton = view.findViewById(R.id.backButton);

        addButton.setOnClickListener(this);
        // Shown only with CREATE permission; otherwise its visibility stays as the layout sets it.
        if (permissionChecker.check(EventAction.CREATE)) addButton.setVisibility(View.VISIBLE);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds the presenter when the fragment itself, not just its view, is destroyed.
        presenter.unbind();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens AddEventActivity with request 143 as the buttons do, then still returns the
        // superclass result.
        if (item.getItemId() == R.id.menuAdd) {

            Analytics.newEvent()
                    .putResource(R.string.a_eprop_page, R.string.a_page_project_event)
                    .putResource(R.string.a_eprop_property, R.string.a_property_project)
                    .putResource(R.string.a_eprop_group, R.string.a_control_options_item)
                    .putResource(R.string.a_eprop_method, R.string.a_method_click)
                    .track(R.string.a_event_click_add);

            Bundle args = new Bundle();
            args.putSerializable(KEY_PROJECT, project);
            ActivityNavigator.startFragmentForResultWithExtras(this, AddEventActivity.class,
                    143, args);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrompt(int message) {
        ToastUtils.showToastRes(message);
    }

    @Override
    public void onRefresh() {
        // Called by the swipe gesture and by setLoading(true); mode 1 reloads events with members,
        // mode 2 calls loadEvents with the flag true, and other values load nothing.
        switch (viewMode) {
            case 1:
                presenter.loadEventAndMembers(project.get_id());
                break;
            case 2:
                presenter.loadEvents(project.get_id(), true);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads events, members and involvers on the first resume only; later resumes rely on
        // explicit refreshes.
        if (firstResume) {
            firstResume = false;
            presenter.loadEventAndMembers(project.get_id());
            presenter.loadInvolvers(project.get_id());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(ThemeUtils.getAccentColor(getContext()));
        // The adapter is built only once, so it survives view recreation; the sticky decoration
        // and the divider wrap the same instance, and the adapter also decides divider visibility.
        if (adapter == null) adapter = new EventListAdapter(this, project, true);
        filterLabel.setOnClickListener(this::showFilterPopup);

        decoration = new StickyHeaderDecoration(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(decoration);
        if (getContext() != null) {
            recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getContext())
                    .drawable(R.drawable.list_divider)
                    .showLastDivider()
                    .visibilityProvider(adapter)
                    .build());
        }
        // Swipe-to-refresh is enabled only when the list cannot scroll further up, that is, when
        // it rests at the top.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (refreshLayout != null) {
                    refreshLayout.setEnabled(!recyclerView.canScrollVertically(-1));
                }
            }
        });
        // Restores the empty view after a rebuild if a load has already finished with no items.
        if (loaded && adapter.getItemCount() == 0) emptyView.setVisibility(View.VISIBLE);
        createButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void removeEvent(Event event) {
        // Null is ignored; otherwise the item is removed by id and the empty view is updated.
        if (event == null) return;
        adapter.removeEvent(event.get_id());
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    public void animateFilterPanel(boolean isOpen) {
        // Opening makes the back button visible at the start of a 300 ms fade-in; closing hides it
        // only after the fade-out ends.
        if (isOpen) {
            backButton.animate()
                    .alpha(1.0f)
                    .setDuration(300)
                    .withStartAction(this::showFilterPanel)
                    .start();
        } else {
            backButton.animate()
                    .alpha(0.0f)
                    .setDuration(300)
                    .withEndAction(this::hideFilterPanel)
                    .start();
        }
    }

    public void setLoading(boolean refreshing) {
        // Does nothing before the view exists; true also calls onRefresh, which is how
        // onTypeSelected and the detail result trigger a reload.
        if (refreshLayout == null) return;
        refreshLayout.setRefreshing(refreshing);
        if (refreshing) onRefresh();
    }

    private void showFilterPopup(View view) {
        // Toggles the chooser: a visible chooser is popped and the panel closed; otherwise a new
        // RequestTypeFragment for the current mode is added.
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        FragmentManager fragmentManager = host.getSupportFragmentManager();
        if (filterFragment != null && filterFragment.isVisible()) {
            fragmentManager.popBackStack();
            animateFilterPanel(false);
        } else {
            filterFragment = RequestTypeFragment.newInstance(this, viewMode);
            // Added with a back stack entry so that back presses pop it; commitAllowingStateLoss
            // lets the commit go through even after the activity has saved its state.
            fragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.chooser_in, R.anim.chooser_out, R.anim.chooser_in, R.anim.chooser_out)
                    .add(R.id.chooserContainer, filterFragment)
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
            animateFilterPanel(true);
        }
    }

    private void showFilterPanel() {
        backButton.setVisibility(View.VISIBLE);
    }

    private void hideFilterPanel() {
        if (backButton != null) backButton.setVisibility(View.GONE);
    }

    private void deleteEvent(boolean isYes) {
        // Confirmation callback that deletes selectedEvent only when the user confirmed.
        if (isYes) presenter.deleteEvent(selectedEvent.get_id());
    }
}
