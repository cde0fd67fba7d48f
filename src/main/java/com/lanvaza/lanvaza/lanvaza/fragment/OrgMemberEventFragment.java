/*
 * Lists one member's events, taking the member id from the arguments and passing loading and
 * filtering to the presenter, which gets this fragment as its EventListView. Views are bound in
 * onViewCreated before presenter.start, so initViews, showEvents and setPlaceHolderVisible find
 * them set. The unbinder is released in onDestroyView. Tapping an event opens its detail screen,
 * with extra dates for recurring events.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvaza.model.Event;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.event.EventAdapter;
import com.lanvaza.lanvaza.event.EventDetailActivity;
import com.lanvaza.lanvaza.presenter.OrgMemberEventPresenter;
import com.lanvaza.lanvaza.view.EventListView;
import app.common.ActivityNavigator;

import java.util.List;

public class OrgMemberEventFragment extends BaseFragment
        implements EventAdapter.EventListener, EventListView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.place_holder)
    View placeHolderView;

    /**
     * Created once in onCreate, so the adapter outlives view recreation; initViews attaches it to
     * the list.
     */
    private EventAdapter eventAdapter;
    private OrgMemberEventPresenter presenter;
    /**
     * Kept so onDestroyView can release the bindings made in onViewCreated.
     */
    private Unbinder unbinder;

    public static OrgMemberEventFragment newInstance(String memberId) {
        OrgMemberEventFragment fragment = new OrgMemberEventFragment();
        Bundle bundle = new Bundle();
        bundle.putString("memberId", memberId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stays null when there are no arguments and goes to the presenter as null.
        String memberId = null;
        if (getArguments() != null) {
            memberId = getArguments().getString("memberId");
        }

        presenter = new OrgMemberEventPresenter(this, memberId);
        eventAdapter = new EventAdapter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_org_member_event, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before start, so the recycler and placeholder exist before any view
        // callback uses them.
        unbinder = ButterKnife.bind(this, view);
        presenter.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset stop a second unbind, which would throw IllegalStateException.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Lets a parent screen filter the list; calls made before onCreate builds the presenter are
     * ignored.
     */
    public void filterEvents(String key) {
        if (presenter != null) {
            presenter.filter(key);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(eventAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Always false.
     */
    public boolean isEditable() {
        return false;
    }

    @Override
    public void setPlaceHolderVisible(boolean visible) {
        placeHolderView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showEvents(List<Event> events) {
        eventAdapter.setEvents(events);
    }

    public void onEventClicked(Event event) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data_obj_id", event.get_id());
        // Only events with a non-null, non-empty recurrence array get the extra dates; the start
        // date is stored under two keys.
        if (event.getRecurrence() != null && event.getRecurrence().length > 0) {
            bundle.putSerializable("timeStamp", event.getStartDate());
            bundle.putSerializable("startDate", event.getStartDate());
            bundle.putSerializable(" endDate", event.getEndDate());
        }
        ActivityNavigator.startActivity(this, EventDetailActivity.class, bundle);
    }

    public void onEventSelected(Event event) {

    }
}
