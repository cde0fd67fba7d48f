/*
 * Shows calendar events as a scrolling agenda with sticky date headers, centred on one date and
 * growing in both directions. The date comes from saved state or the arguments, and changeDate
 * keeps three things in step: the toolbar title, the presenter's reload around that date and the
 * adapter's selected date. The presenter reports back through the AgendaView callbacks, which
 * either replace the list at a scroll position, prepend older items or append newer ones.
 * Pull-to-refresh asks the presenter for earlier events, and the adapter's load-more callback asks
 * for later ones. Scrolling moves the title to the date of the first visible item.
 */
package com.lanvaza.lanvaza.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.common.ActivityNavigator;
import app.core.EventLogic;
import app.util.DateFormatUtils;
import app.util.PickerDialogUtils;
import app.util.ThemeUtils;

import com.lanvaza.model.Event;
import com.lanvaza.model.calendar.AgendaEventShowInfo;
import com.lanvaza.lanvaza.event.AddEventActivity;
import com.lanvaza.lanvaza.event.EventDetailActivity;
import com.lanvaza.todo.R;
import com.lanvaza.util.widget.fragment.BaseCommonFragment;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Agenda list of calendar events. It takes the shared EventRepository in onCreate and hands
 * it back in onDestroy, so each acquire has exactly one release.
 */
public class AgendaFragment extends BaseCommonFragment implements AgendaEventAdapter.AgendaListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AgendaView {

    /**
     * Key for the date in both the creation arguments and the saved instance state, so one read in
     * onCreate covers both sources.
     */
    private static final String DATE_KEY = "date";

    private AgendaEventAdapter adapter;
    private AgendaEventPresenter presenter;

    /**
     * Date the list is centred on. It is also what the title shows and what the list reloads
     * around after returning from another screen.
     */
    private Date date;
    private EventRepository eventManager;

    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    TextView titleView;

    public static AgendaFragment newInstance(Bundle bundle) {
        AgendaFragment fragment = new AgendaFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void showDatePicker() {
        PickerDialogUtils.showDatePicker(getActivity(), date, this::onDateSet, () -> {
        });
    }

    /**
     * Only year, month and day are set, so the time of day is left as the current time.
     * monthOfYear uses Calendar's zero-based months, so 0 means January.
     */
    private void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, monthOfYear, dayOfMonth);
        changeDate(calendar.getTime());
    }

    /**
     * Updates the title first, then asks the presenter to reload around the date, then marks that
     * date in the adapter.
     */
    public void changeDate(Date date) {
        showDate(date);
        presenter.reloadAround(date);
        adapter.setSelectedDate(date);
    }

    private void showDate(Date date) {
        this.date = date;
        // Writes to the title view that setupToolbar installs, so setupToolbar has to run before
        // any call here.
        titleView.setText(DateFormatUtils.formatDate(date, getString(R.string.format_year_month)));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        setupToolbar();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(ThemeUtils.getAccentColor(getContext()));
        // eventManager was already set in onCreate, which runs before this method.
        presenter = new AgendaEventPresenter(this, eventManager);
        adapter = new AgendaEventAdapter(this);
        StickyHeaderDecoration headerDecoration = new StickyHeaderDecoration(adapter);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(headerDecoration);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .drawable(R.drawable.divider_list_line)
                .showLastDivider()
                .visibilityProvider(adapter)
                .build());
        // Updates the title only when scrolling starts or stops, not on every scrolled pixel.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Returns -1 when nothing is visible. The upper bound keeps positions past the
                // last event, such as the footer, from being looked up.
                int position = layoutManager.findFirstVisibleItemPosition();
                if (position >= 0 && position < adapter.getEvents().size()) {
                    showDate(adapter.getShowInfo(position).getShowStartDate());
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // Loads the first page only after the adapter, presenter and title are all in place.
        changeDate(date);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved date takes precedence. The arguments are read only when there is no saved
        // state.
        if (savedInstanceState != null) {
            date = (Date) savedInstanceState.getSerializable(DATE_KEY);
        } else if (getArguments() != null) {
            date = (Date) getArguments().getSerializable(DATE_KEY);
        }
        eventManager = EventRepository.getInstance();
        eventManager.acquire();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(DATE_KEY, date);
        super.onSaveInstanceState(outState);
    }

    private void setupToolbar() {
        final Toolbar toolbar = getToolbar();

        if (toolbar != null) {
            // Clears the toolbar's own title, then swaps out its first TextView child, so the
            // custom clickable view below is the only title shown.
            toolbar.setTitle("");
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                if (toolbar.getChildAt(i) instanceof TextView) {
                    toolbar.removeViewAt(i);
                    break;
                }
            }
            View titleView = LayoutInflater.from(getActivity()).inflate(R.layout.view_title, toolbar, false);
            toolbar.addView(titleView, new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

            this.titleView = (TextView) titleView;
            this.titleView.setOnClickListener(this);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_agenda, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        refreshLayout = rootView.findViewById(R.id.refresh);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items added by the host or other fragments before the agenda menu is inflated.
        menu.clear();
        inflater.inflate(R.menu.agenda_view, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Opens AddEventActivity with request code 1002, and onActivityResult reloads the list
            // when it returns.
            case R.id.action_search:
                final Bundle bundle = new Bundle();
                bundle.putBoolean("is_global", true);
                ActivityNavigator.startFragmentForResultWithExtras(this, AddEventActivity.class, 1002, bundle);
                break;
        }
        // Falls through to super for every item, including the search action handled here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showAgendaEvents(List<AgendaEventShowInfo> infos) {
        // Stops the pull-to-refresh spinner. Here infos must not be empty, because its first item
        // supplies the new title date.
        refreshLayout.setRefreshing(false);
        adapter.addEventsAt(infos, 0);
        showDate(infos.get(0).getShowStartDate());
        // Scroll to the last prepended item so the list stays near its previous position
        recyclerView.scrollToPosition(infos.size() - 1);
    }

    @Override
    public void showAgendaEventsAt(List<AgendaEventShowInfo> infos, int pos) {
        // Turns on the footer, so scrolling to the end can ask for more items through onLoadMore.
        adapter.setShowFooter(true);
        adapter.setEvents(infos);
        // A negative pos keeps the current scroll position.
        if (pos >= 0) {
            recyclerView.scrollToPosition(pos);
        }
    }

    @Override
    public void appendAgendaEvents(List<AgendaEventShowInfo> infos) {
        // Inserts at the current event count, which puts the new items after the last event.
        adapter.addEventsAt(infos, adapter.getEvents().size());
    }

    @Override
    public void onEventClick(Event event) {
        Bundle bundle = new Bundle();
        bundle.putString("data_obj_id", event.get_id());
        // A recurring event also passes the dates of this occurrence, taken from EventLogic. The
        // start date goes under both "timeStamp" and "startDate".
        if (event.getRecurrence() != null && event.getRecurrence().length > 0) {
            java.util.Date startDate = EventLogic.getEventDate(event, true);
            bundle.putSerializable("timeStamp", startDate);
            bundle.putSerializable("startDate", startDate);
            bundle.putSerializable(" endDate", EventLogic.getEventDate(event, false));
        }
        ActivityNavigator.startFragmentForResultWithExtras(this, EventDetailActivity.class, 1001, bundle);
    }

    @Override
    public void onEventLongClick(Event event) {

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh asks for events before the ones already shown.
        presenter.loadPrevious();
    }

    @Override
    public void onLoadMore() {
        presenter.loadNext();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads on either request code, whatever the result code is, so edits and new events
        // show up after returning.
        if (requestCode == 1001 || requestCode == 1002) {
            changeDate(date);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventManager.release();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the custom toolbar title opens the date picker at the current date.
            case R.id.title:
                showDatePicker();
                break;
            default:
        }
    }
}
