/*
 * Shows one organization member's events in a list and opens an event's detail screen on tap.
 * newInstance stores the member id, onCreate builds an OrgMemberEventPresenter for that id along
 * with the EventAdapter, and onViewCreated binds the views and then starts the presenter. The
 * fragment implements the OrgMemberEventView callbacks (initViews, showEvents,
 * setPlaceHolderVisible), which touch the bound views, and the EventAdapter click callbacks. The
 * load-more, long-click and progress-bar callbacks do nothing here.
 */
package com.lanvaza.lanvaza.organization.member;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvaza.logic.EventLogic;
import com.lanvaza.model.Event;
import com.lanvaza.lanvaza.event.EventAdapter;
import com.lanvaza.lanvaza.event.EventDetailActivity;
import app.common.ActivityNavigator;
import com.lanvaza.todo.R;
import com.lanvaza.util.widget.fragment.BaseFragment;

import java.util.Date;
import java.util.List;

public class OrgMemberEventFragment extends BaseFragment implements EventAdapter.EventActionListener, OrgMemberEventView {

    private OrgMemberEventPresenter presenter;

    private EventAdapter adapter;
    private Unbinder unbinder;
    @BindView(com.lanvaza.thoughts.R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.place_holder)
    View placeHolderView;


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
        // If the fragment has no arguments, the presenter is still built, with a null member id.
        String memberId = null;
        if (getArguments() != null) {
            memberId = getArguments().getString("memberId");
        }
        presenter = new OrgMemberEventPresenter(this, memberId);
        // The presenter and adapter live from onCreate onward, so they survive view destruction
        // and are reused when the view is recreated.
        adapter = new EventAdapter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.lanvaza.lanvaza.R.layout.fragment_org_member_event, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // start runs only after binding, so any view callback it triggers finds recyclerView and
        // placeHolderView set.
        presenter.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder is nulled after use because a second unbind on the same binding would
        // throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void search(String keyword) {
        // Before onCreate the presenter does not exist, and the search is ignored.
        if (presenter != null) {
            presenter.search(keyword);
        }
    }

    @Override
    public void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The adapter also acts as the visibility provider, so it decides which rows get a
        // divider, and showLastDivider adds one below the final row.
        recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getContext())
                .drawable(com.lanvaza.lanvaza.R.drawable.divider)
                .showLastDivider()
                .visibilityProvider(adapter)
                .build());
    }

    @Override
    public void setPlaceHolderVisible(boolean visible) {
        placeHolderView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showEvents(List<Event> events) {
        adapter.replaceEvents(events);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onEventClick(Event event) {
        Bundle info = new Bundle();
        // The event id goes under "data_obj_id" in the bundle passed to EventDetailActivity.
        info.putSerializable("data_obj_id", event.get_id());
        // Only events with a non-empty recurrence get dates. EventLogic.getEventDate is called
        // with true for the start date, which fills both "timeStamp" and "startDate", and with
        // false for the end date.
        if (event.getRecurrence() != null && event.getRecurrence().length > 0) {
            Date date = EventLogic.getEventDate(event, true);
            info.putSerializable("timeStamp", date);
            info.putSerializable("startDate", date);
            info.putSerializable(" endDate", EventLogic.getEventDate(event, false));
        }
        ActivityNavigator.navigate(this, EventDetailActivity.class, info);
    }

    @Override
    public void onEventLongClick(Event event) {

    }
    @Override
    public void showProgressBar() {

    }
    @Override
    public void dismissProgressBar() {

    }
    @Override
    public boolean isTodayAnchored() {
        // The fragment always reports itself as anchored to today.
        return true;
    }
}
