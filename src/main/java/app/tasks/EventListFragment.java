/*
 * Shows a pull-to-refresh list of events that an EventListPresenter loads and an EventListAdapter
 * renders with sticky headers. Setup waits for lazyLoad, which wires the views, creates the
 * presenter and permission checker, then starts the first load through setRefreshing(true),
 * onRefresh and reloadEvents. filterType (1 or 2) picks which presenter call fills the list. It is
 * changed through a RequestTypeFragment chooser shown over a fading overlay. A long press asks the
 * presenter for the event's project; showEventInProject then opens a popup to favorite, unfavorite
 * or delete, and a tap opens the detail screen, whose return reloads the list.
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
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.mobile.auth.R;
import com.lanvaza.model.Event;
import com.lanvaza.model.Project;
import com.lanvaza.permission.event.EventAction;
import com.lanvaza.lanvaza.common.LazyLoadFragment;
import com.lanvaza.lanvaza.event.EventDetailActivity;
import com.lanvaza.utils.ToastUtils;

import app.common.ActivityNavigator;
import app.common.DialogUtils;
import app.core.EventLogic;
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;
import app.event.EventListAdapter;
import app.event.RequestTypeFragment;
import app.node.permission.EventPermissionChecker;
import app.util.ThemeUtils;

import java.util.Date;
import java.util.List;

public class EventListFragment extends LazyLoadFragment implements EventListView, EventListAdapter.OnEventActionListener, SwipeRefreshLayout.OnRefreshListener, RequestTypeFragment.OnRequestTypeListener {
    /**
     * These view references are set by initUI during onCreateView and stay null until then, which
     * is why onResumeStateChanged and setRefreshing check for null.
     */
    TextView titleView;
    View filterButton;
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    LinearLayout placeHolder;
    View overlay;

    private EventListAdapter adapter;
    private StickyHeaderDecoration divider;
    private EventListPresenter presenter;
    private RequestTypeFragment chooserFragment;
    private EventPermissionChecker permissionChecker;
    /**
     * Holds the popup built by the last showEventInProject call; every popup button handler
     * dismisses it, so those handlers depend on it having been built first.
     */
    private MaterialDialog dialog;

    /**
     * Starts at 1, which loads through loadNextEvents and counts as custom-date mode with no
     * paging; 2 loads pages through loadEvents.
     */
    private int filterType = 1;

    /**
     * A null event is ignored; otherwise the row is removed by id and the placeholder appears once
     * the adapter holds no rows.
     */
    @Override
    public void onEventRemoved(Event event) {
        if (event == null) {
            return;
        }

        adapter.removeEvent(event.get_id());
        placeHolder.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @NonNull
    public static Fragment newInstance() {
        return new EventListFragment();
    }

    private void onFavoriteClick(Event event, View v) {
        presenter.addEventFavorite(event);
        dialog.dismiss();
    }

    @Override
    public void onEventLongClick(Event event) {
        presenter.loadEventProject(event);
    }

    @Override
    public void showEventInProject(Event event, Project project) {
        // Shows no popup when the project, its role or the host activity is missing, so a lookup
        // that finds nothing leaves the screen unchanged.
        if (project == null || project.getRole() == null || getActivity() == null) {
            return;
        }
        // The one checker instance is reconfigured for each popup, so the check below is evaluated
        // for this event within this project.
        permissionChecker.setEvent(event);
        permissionChecker.setProject(project);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_event, null);

        // One of the two favorite buttons is made visible according to isFavorite; the other keeps
        // the visibility set in the layout.
        if (event.isFavorite()) {
            view.findViewById(R.id.btn_star_event).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.btn_unstar_event).setVisibility(View.VISIBLE);
        }
        view.findViewById(R.id.btn_delete_event).setVisibility(permissionChecker.check(EventAction.MOVE_TO_RECYCLE_BIN) ?
                View.VISIBLE : View.GONE);

        view.findViewById(R.id.btn_unstar_event).setOnClickListener(v -> removeFavoriteClick(event, v));
        view.findViewById(R.id.btn_star_event).setOnClickListener(v -> onFavoriteClick(event, v));
        view.findViewById(R.id.btn_delete_event).setOnClickListener(v -> onDeleteClick(event, v));
        // Passing false to customView places the popup view in the dialog without wrapping it in a
        // scroll view.
        dialog = new MaterialDialog.Builder(getActivity()).customView(view, false).build();
        dialog.show();
    }

    private void removeFavoriteClick(Event event, View v) {
        presenter.removeEventFavorite(event);
        dialog.dismiss();
    }

    private void onDeleteClick(Event event, View v) {
        // The popup is dismissed right away, while the confirmation dialog stays open; deletion
        // happens only if onDeleteConfirmed receives true.
        DialogUtils.showConfirmDialog(getActivity(), getString(R.string.title_event_remove), res -> onDeleteConfirmed(event, res));
        dialog.dismiss();
    }

    private void onDeleteConfirmed(Event event, boolean confirmed) {
        if (!confirmed) {
            return;
        }
        presenter.deleteEvent(event);
    }

    /**
     * The adapter and divider are created only here, and showEvents, onFilterClick and
     * onTypeSelected use them, so this must run with a context before they are called.
     */
    private void initViews() {
        if (getContext() == null) {
            return;
        }
        filterButton.setOnClickListener(this::onFilterClick);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(ThemeUtils.getAccentColor(getContext()));
        adapter = new EventListAdapter(this);
        // The sticky header decoration reads headers from the same adapter; showEvents clears its
        // header cache so the headers match the new rows.
        divider = new StickyHeaderDecoration(adapter);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(divider);
        // The adapter also serves as visibility provider, deciding row by row whether the
        // horizontal divider is drawn.
        recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getContext())
                .drawable(R.drawable.recycler_event_divider)
                .showLastDivider()
                .visibilityProvider(adapter)
                .build());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Pull-to-refresh is allowed only while the list cannot scroll further up, meaning
                // it sits at the top; this is re-checked on each scroll state change.
                refreshLayout.setEnabled(!recyclerView.canScrollVertically(-1));
            }
        });
        overlay.setOnClickListener(this::onOverlayClick);
    }

    /**
     * Order matters: initViews must build the adapter before any load result arrives, and the
     * presenter must exist before the checker reads its token and before setRefreshing(true)
     * reaches onRefresh, which skips loading while the presenter is null.
     */
    @Override
    public void lazyLoad() {
        initViews();
        presenter = new EventListPresenter(this);
        permissionChecker = new EventPermissionChecker(presenter.getToken());
        setRefreshing(true);
    }

    @Override
    public void onResumeStateChanged(boolean resumed) {
        if (titleView == null) {
            return;
        }

        // The title arrow points up while the fragment is resumed and down otherwise.
        if (resumed) {
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vector_arrow_drop_up, 0);
        } else {
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vector_arrow_drop_down, 0);
        }
    }

    @Override
    public void onReVisible() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1010 is the request code onEventClick uses for the detail screen, so returning from it
        // always reloads; 1011 reloads only when the result is RESULT_OK.
        if (1010 == requestCode) {
            reloadEvents();
        } else if (1011 == requestCode && resultCode == Activity.RESULT_OK) {
            reloadEvents();
        }
    }

    /** An event the presenter fetched again opens the same way as a tapped row. */
    @Override
    public void showEvent(Event event) {
        onEventClick(event);
    }

    @Override
    public void onEventClick(Event event) {
        // The detail screen always gets the event id.
        Bundle bundle = new Bundle();
        bundle.putSerializable("data_obj_id", event.get_id());
        // Recurring events also carry the computed occurrence start as both timeStamp and
        // startDate, plus its end; a null or empty recurrence array sends the id alone.
        if (event.getRecurrence() != null && event.getRecurrence().length > 0) {
            Date eventDate = EventLogic.getEventDate(event, true);
            bundle.putSerializable("timeStamp", eventDate);
            bundle.putSerializable("startDate", eventDate);
            bundle.putSerializable(" endDate", EventLogic.getEventDate(event, false));
        }
        ActivityNavigator.startFragmentForResultWithExtras(this, EventDetailActivity.class, 1010, bundle);
    }

    private void onFilterClick(View v) {
        // Refreshes the placeholder before toggling, so an empty list shows it while the chooser
        // is open.
        placeHolder.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        FragmentManager fm = getChildFragmentManager();
        // Works as a toggle: a visible chooser is popped; otherwise a new one is built with the
        // current filterType and put on the back stack, so the Back button closes it too.
        if (chooserFragment != null && chooserFragment.isVisible()) {
            hideChooser();
        } else {
            chooserFragment = RequestTypeFragment.newInstance(this, filterType);
            // commitAllowingStateLoss lets the transaction run even after the fragment state has
            // been saved, at the cost of that change not being restored.
            fm.beginTransaction()
                    .setCustomAnimations(com.lanvaza.account.R.anim.chooser_in, com.lanvaza.account.R.anim.chooser_out,
                            com.lanvaza.account.R.anim.chooser_in, com.lanvaza.account.R.anim.chooser_out)
                    .add(R.id.container, chooserFragment)
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
            animateOverlay(true);
        }
    }

    private void hideChooser() {
        // Does nothing when no chooser is showing, so a tap on the overlay after the chooser
        // closed is harmless.
        if (chooserFragment != null && chooserFragment.isVisible()) {
            getChildFragmentManager().popBackStack();
            animateOverlay(false);
        }
    }

    private void onOverlayClick(View v) {
        hideChooser();
    }

    private void showOverlay() {
        overlay.setVisibility(View.VISIBLE);
    }

    private void hideOverlay() {
        overlay.setVisibility(View.GONE);
    }

    /**
     * Showing sets VISIBLE at the start of a 300 ms fade to alpha 1; hiding fades to 0 and sets
     * GONE only at the end, so the overlay keeps taking taps during the fade-out.
     */
    public void animateOverlay(boolean doShow) {
        if (doShow) {
            overlay.animate().alpha(1).setDuration(300).withStartAction(this::showOverlay).start();
        } else {
            overlay.animate().alpha(0).setDuration(300).withEndAction(this::hideOverlay).start();
        }
    }

    /**
     * Turning refreshing on shows the spinner and also starts a load through onRefresh; turning it
     * off only hides the spinner.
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
    public void onRefresh() {
        // Starts no load while the presenter has not been created yet.
        if (presenter == null) {
            return;
        }
        reloadEvents();
    }

    @Override
    public boolean isCustomDateEnabled() {
        return filterType == 1;
    }

    @Override
    public void onLoadMore() {
        // Only filter 2 pages: loadEvents(false) asks for more, whereas reloadEvents passes true.
        if (!isCustomDateEnabled()) {
            presenter.loadEvents(false);
        }
    }

    @Override
    public void onTypeSelected(int type) {
        animateOverlay(false);
        // Picking the current type again while the list is empty only shows the placeholder and
        // sends no request; any other pick stores the type and reloads from the top, e.g.
        // filterType 1 with an empty list and type 2 picked sets the assigned title and starts a
        // load.
        if (this.filterType == type && adapter.getItemCount() == 0) {
            placeHolder.setVisibility(View.VISIBLE);
            return;
        } else {
            this.filterType = type;
        }

        recyclerView.scrollToPosition(0);
        // Only types 1 and 2 change the title; any other value keeps the current text.
        if (type == 2) {
            titleView.setText(getResources().getText(R.string.request_assigned));
        } else if (type == 1) {
            titleView.setText(getResources().getText(R.string.request_created));
        }
        setRefreshing(true);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_me_event, container, false);
        // Only the views are bound here; listeners, the adapter and the presenter are attached
        // later in lazyLoad.
        initUI(root);
        return root;
    }

    private void initUI(View root) {
        titleView = root.findViewById(R.id.tv_title_bar_text);
        filterButton = root.findViewById(R.id.invisible_online);
        refreshLayout = root.findViewById(R.id.layout_me_event);
        recyclerView = root.findViewById(R.id.recycler_event_list);
        placeHolder = root.findViewById(com.lanvaza.todo.R.id.place_holder);
        overlay = root.findViewById(R.id.event_background);
    }

    @Override
    public void showEvents(List<Event> events, boolean isRefresh, boolean hasMore) {
        refreshLayout.setRefreshing(false);
        // The header cache is cleared before the rows change; a refresh replaces the rows and any
        // other call appends a page.
        divider.clearHeaderCache();
        adapter.setShowLoadingFooter(hasMore);
        if (isRefresh) {
            adapter.setEvents(events);
        } else {
            adapter.appendEvents(events);
        }
        // The placeholder shows only when the list is empty and no further page is expected; while
        // hasMore is true the loading footer is shown instead.
        placeHolder.setVisibility(adapter.getItemCount() == 0 && !hasMore ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLoadFailed() {
        // Stops the spinner and leaves the current rows untouched.
        refreshLayout.setRefreshing(false);
        ToastUtils.showToastRes(R.string.load_event_failed);
    }

    private void reloadEvents() {
        // Creates the presenter if it is missing, since onActivityResult can reach here directly;
        // filterType 1 loads through loadNextEvents, 2 reloads the first page with
        // loadEvents(true), and any other value loads nothing.
        if (presenter == null) {
            presenter = new EventListPresenter(this);
        }

        switch (filterType) {
            case 1:
                presenter.loadNextEvents();
                break;
            case 2:
                presenter.loadEvents(true);
                break;
        }
    }

    @Override
    public void onPrompt(int messageType) {
        // messageType is a string resource id passed straight to the toast; the spinner is stopped
        // too.
        refreshLayout.setRefreshing(false);
        ToastUtils.showToastRes(messageType);
    }
}
