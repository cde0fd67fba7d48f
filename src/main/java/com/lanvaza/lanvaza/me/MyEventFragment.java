/*
 * Shows the user's events in a swipe-to-refresh list with sticky headers, switchable between a
 * future and a past category through a child chooser fragment. loadEvents wires the views, creates
 * the MyEventPresenter and the permission checker, and then starts the first load; until it runs,
 * onRefresh does nothing. The presenter answers through the MyEventView callbacks, which update
 * the adapter and the empty placeholder. A long press opens a favorite, unfavorite or recycle menu
 * gated by the permission checker, and a tap opens EventDetailActivity for a result that reloads
 * the list.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.logic.EventLogic;
import com.lanvaza.model.Event;
import com.lanvaza.model.Project;
import com.lanvaza.permission.event.EventAction;
import com.lanvaza.permission.event.EventPermissionChecker;
import com.lanvaza.lanvaza.R;
import com.lanvaza.util.widget.fragment.BaseFragment;
import com.lanvaza.lanvaza.event.EventAdapter;
import com.lanvaza.lanvaza.event.EventCategoryChooseFragment;
import com.lanvaza.lanvaza.event.EventDetailActivity;
import app.common.ActivityNavigator;
import app.common.DialogUtils;
import app.util.ThemeUtils;
import com.lanvaza.utils.ToastUtils;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.Date;
import java.util.List;

public class MyEventFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, EventAdapter.EventActionListener, EventCategoryChooseFragment.CategoryChooseListener, MyEventView {

    @BindView(R.id.event_category_selected)
    TextView eventCategoryView;
    @BindView(R.id.layoutEventCategory)
    View layoutEventCategory;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.my_events_recyclerView)
    RecyclerView myEventsRecycler;
    @BindView(com.lanvaza.todo.R.id.place_holder)
    LinearLayout placeHolder;
    @BindView(R.id.menu_overlay)
    View menuOverlay;

    /**
     * Kept so that showEvents can drop cached sticky headers whenever the list content changes.
     */
    private StickyRecyclerHeadersDecoration stickyDecoration;

    // 1: future events, 2: past events
    private int category = 1;
    private EventAdapter adapter;
    private MyEventPresenter presenter;

    /**
     * The long-press menu shown last; every menu action dismisses it, so showEventMenu must have
     * set it before any action runs.
     */
    private MaterialDialog dialog;

    /**
     * The chooser added most recently; whether it is visible decides if a tap on the category bar
     * opens a new one or closes this one.
     */
    private EventCategoryChooseFragment categoryChooser;
    private EventPermissionChecker permissionChecker;

    public static Fragment newInstance() {
        return new MyEventFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the views are bound here; the adapter, the listeners and the presenter are created
        // later in loadEvents, so code that uses them must not run before then.
        View view = inflater.inflate(R.layout.activity_my_event,container,false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void loadEvents() {
        setupViews();
        presenter = new MyEventPresenter(this);
        // The permission checker is built from the presenter's project role, so it has to follow
        // the presenter's creation.
        permissionChecker = new EventPermissionChecker(presenter.getProjectRole());

        // Shows the spinner and, through onRefresh, loads the current category, which is future
        // events by default.
        setRefreshing(true);
    }

    @Override
    public void onNoData() {

    }

    private void setupViews() {
        // Without a context the views stay unwired, but loadEvents still goes on to create the
        // presenter.
        if (getContext() == null) return;
        layoutEventCategory.setOnClickListener(this::toggleCategoryChooser);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(ThemeUtils.getPrimaryColor(getContext()));
        adapter = new EventAdapter(this);
        // The same adapter supplies the sticky headers and, as visibility provider, decides which
        // dividers are drawn.
        stickyDecoration = new StickyRecyclerHeadersDecoration(adapter);
        myEventsRecycler.setAdapter(adapter);
        myEventsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        myEventsRecycler.setItemAnimator(new DefaultItemAnimator());
        myEventsRecycler.addItemDecoration(stickyDecoration);
        myEventsRecycler.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getContext())
                .drawable(R.drawable.divider).showLastDivider().visibilityProvider(adapter).build());

        myEventsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Pull-to-refresh is enabled only when the list cannot scroll further up, so a
                // downward swipe in the middle of the list scrolls instead of refreshing; the
                // check runs only when the scroll state changes.
                refreshLayout.setEnabled(!recyclerView.canScrollVertically(-1));
            }
        });

        menuOverlay.setOnClickListener(this::onMenuOverlayClick);
    }

    private void toggleCategoryChooser(View v) {
        placeHolder.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        FragmentManager childFragmentManager = getChildFragmentManager();
        // When no chooser is showing, a new one is added to the back stack so that
        // hideCategoryChooser can remove it with popBackStack; otherwise the same tap closes it.
        // commitAllowingStateLoss lets the commit go through even after the state has been saved,
        // and the transaction is then not restored.
        if (categoryChooser == null || !categoryChooser.isVisible()) {
            categoryChooser = EventCategoryChooseFragment.newInstance(this, category);
            childFragmentManager.beginTransaction()
                    .setCustomAnimations(
                            R.anim.chooser_in, R.anim.chooser_out,
                            R.anim.chooser_in, R.anim.chooser_out
                    )
                    .add(R.id.container, categoryChooser)
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
            toggleMenuOverlay(true);
        } else {
            hideCategoryChooser();
        }
    }

    private void onMenuOverlayClick(View view) {
        hideCategoryChooser();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1010 is the detail screen opened by onEventClick and reloads whatever the
        // result; 1011 reloads only on RESULT_OK.
        if (1010 == requestCode) {
            reloadCurrentCategory();
        } else if (1011 == requestCode && resultCode == Activity.RESULT_OK) {
            reloadCurrentCategory();
        }
    }

    @Override
    public void showErrorMessage(int stringId) {
        refreshLayout.setRefreshing(false);
        ToastUtils.show(stringId);
    }

    @Override
    public void showLoadError() {
        refreshLayout.setRefreshing(false);
        ToastUtils.show(R.string.load_my_event_failed);
    }

    @Override
    public void removeEvent(Event event) {
        if (event == null) {
            return;
        }
        // Removes the event by id, then shows the placeholder if that emptied the list.
        adapter.removeEvent(event.get_id());
        placeHolder.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showEvents(List<Event> events, boolean replace, boolean canLoadMore) {
        refreshLayout.setRefreshing(false);
        // Cached headers are dropped before the data changes, so headers are rebuilt for the new
        // items.
        stickyDecoration.invalidateHeaders();
        adapter.setShowLoadMore(canLoadMore);
        if (replace) {
            adapter.replaceEvents(events);
        } else {
            adapter.appendEvents(events);
        }
        // The placeholder appears only when the list is empty and no more can be loaded; an empty
        // page with canLoadMore true keeps it hidden while the load-more row remains.
        placeHolder.setVisibility(adapter.getItemCount() == 0 &&
                !canLoadMore ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showEventMenu(Event event, Project project) {
        // No menu is shown when the project or its role is unknown, or when the fragment is
        // detached.
        if (project == null || project.getRole() == null || getActivity() == null) {
            return;
        }
        // The checker is pointed at this event and project before isAllowed is queried.
        permissionChecker.setEvent(event);
        permissionChecker.setProject(project);

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_long_click_menu, null);

        // Only one of the favorite and unfavorite rows is made visible here, chosen by the event's
        // current state.
        if (event.isFavorite()) {
            view.findViewById(R.id.un_favorite_layout).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.favorite_layout).setVisibility(View.VISIBLE);
        }
        // The recycle-bin entry is shown only if the checker allows MOVE_TO_RECYCLE_BIN for this
        // event in this project.
        view.findViewById(R.id.archive_layout).setVisibility(
                permissionChecker.isAllowed(EventAction.MOVE_TO_RECYCLE_BIN) ? View.VISIBLE : View.GONE);

        view.findViewById(R.id.favorite_layout).setOnClickListener(v -> onFavoriteClick(event, v));
        view.findViewById(R.id.un_favorite_layout).setOnClickListener(v -> onUnfavoriteClick(event, v));
        view.findViewById(R.id.archive_layout).setOnClickListener(v -> onArchiveClick(event, v));

        dialog = new MaterialDialog.Builder(getActivity())
                .customView(view, false)
                .build();
        dialog.show();
    }

    private void onFavoriteClick(Event event, View view) {
        presenter.favoriteEvent(event);
        dialog.dismiss();
    }

    private void onUnfavoriteClick(Event event, View view) {
        presenter.unfavoriteEvent(event);
        dialog.dismiss();
    }

    private void onArchiveClick(Event event, View view) {
        // The menu closes at once; the event is archived only if the user confirms, in
        // onRecycleConfirmed.
        DialogUtils.showConfirmDialog(getActivity(),
                getString(R.string.move_to_recycle_bin_dialog_content),
                confirmed -> onRecycleConfirmed(event, confirmed));
        dialog.dismiss();
    }

    private void onRecycleConfirmed(Event event, boolean confirmed) {
        if (confirmed) {
            presenter.archiveEvent(event);
        }
    }

    @Override
    public void onEventClick(Event event) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data_obj_id", event.get_id());
        // For recurring events the date from getEventDate(event, true) is sent as both timeStamp
        // and startDate, and the false variant as the end date; non-recurring events send only the
        // id.
        if (event.getRecurrence() != null && event.getRecurrence().length > 0) {
            Date instanceDate = EventLogic.getEventDate(event, true);
            bundle.putSerializable("timeStamp", instanceDate);
            bundle.putSerializable("startDate", instanceDate);
            bundle.putSerializable(" endDate", EventLogic.getEventDate(event, false));
        }
        // Request code 1010 links this screen's result to the reload in onActivityResult.
        ActivityNavigator.navigateForResult(this, EventDetailActivity.class, 1010, bundle);
    }

    @Override
    public void onEventLongClick(Event event) {
        presenter.requestEventMenu(event);
    }

    @Override
    public boolean isTodayAnchored() {
        // Category 1 counts as today-anchored; every other category does not.
        return this.category == 1;
    }

    @Override
    public void onLoadMore() {
        // Only the past category pages; false here, against true in reloadCurrentCategory, marks a
        // further page rather than a fresh reload.
        if (!isTodayAnchored()) {
            presenter.loadPastEvents(false);
        }
    }

    public void setRefreshing(boolean refreshing) {
        // The refresh layout is null until the views are bound.
        if (refreshLayout == null) return;
        refreshLayout.setRefreshing(refreshing);
        if (refreshing) {
            // Setting the refreshing state in code does not fire SwipeRefreshLayout's refresh
            // listener, so the load is started here explicitly.
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        if (presenter == null) return;
        reloadCurrentCategory();
    }

    @Override
    public void onCategoryChosen(int categoryId) {
        toggleMenuOverlay(false);
        // Choosing the category that is already active while the list is empty only shows the
        // placeholder and does not reload; any other choice switches the category, scrolls to the
        // top, updates the label and reloads.
        if (category == categoryId && adapter.getItemCount() == 0) {
            placeHolder.setVisibility(View.VISIBLE);
            return;
        }
        category = categoryId;
        myEventsRecycler.scrollToPosition(0);
        // For ids other than 1 and 2 the label stays as it was, and reloadCurrentCategory loads
        // nothing.
        switch (categoryId) {
            case 1:
                eventCategoryView.setText(getResources().getText(R.string.future_event));
                break;
            case 2:
                eventCategoryView.setText(getResources().getText(R.string.past_event));
                break;
        }
        setRefreshing(true);
    }

    private void reloadCurrentCategory() {
        switch (category) {
            case 1:
                presenter.loadFutureEvents();
                break;
            case 2:
                presenter.loadPastEvents(true);
                break;
        }
    }

    private void hideCategoryChooser() {
        // Pops only while the chooser is visible, so an unrelated back stack entry is never
        // removed.
        if (categoryChooser == null || !categoryChooser.isVisible()) return;
        getChildFragmentManager().popBackStack();
        toggleMenuOverlay(false);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // The arrow points up while visible is true and down otherwise; the guard skips this
        // before the views are bound.
        if (eventCategoryView == null) return;
        if (visible) {
            eventCategoryView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
        } else {
            eventCategoryView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        }
    }

    /**
     * Both fades last 300 ms. The overlay becomes visible at the start of fading in, so the fade
     * can be seen, and becomes gone only at the end of fading out, so it still catches taps until
     * the fade completes.
     */
    public void toggleMenuOverlay(boolean show) {
        if (show) {
            menuOverlay.animate()
                    .alpha(1)
                    .setDuration(300)
                    .withStartAction(this::showMenuOverlay).start();
        } else {
            menuOverlay.animate()
                    .alpha(0)
                    .setDuration(300)
                    .withEndAction(this::hideMenuOverlay).start();
        }
    }

    private void showMenuOverlay() {
        menuOverlay.setVisibility(View.VISIBLE);
    }

    private void hideMenuOverlay() {
        menuOverlay.setVisibility(View.GONE);
    }

}
