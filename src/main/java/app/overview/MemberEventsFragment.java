/*
 * Shows one member's events in a list, starting from the current day. newInstance stores the
 * member id in the arguments, and onCreate reads it back and builds the presenter and adapter.
 * onViewCreated binds the views before starting the presenter, which calls back into initView,
 * setPlaceholderVisible and showEvents. Tapping an event opens the event detail screen, with extra
 * dates passed for recurring events.
 */
package app.overview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ActivityNavigator;
import app.core.EventLogic;
import app.event.EventListAdapter;

import com.lanvaza.model.Event;
import com.lanvaza.lanvaza.event.EventDetailActivity;
import com.lanvaza.todo.R;
import com.lanvaza.util.widget.fragment.BaseCommonFragment;

import java.util.Date;
import java.util.List;

public class MemberEventsFragment extends BaseCommonFragment implements MemberEventsView, EventListAdapter.OnEventActionListener {
    RecyclerView recyclerView;
    View placeholder;
    private MemberEventsPresenter presenter;
    private EventListAdapter adapter;

    public static MemberEventsFragment newInstance(final String memberId) {
        MemberEventsFragment fragment = new MemberEventsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("memberId", memberId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean isCustomDateEnabled() {
        return true;
    }

    /**
     * Runs from presenter.start(), after onViewCreated has found the recycler, and relies on the
     * adapter built in onCreate. The adapter also acts as the divider visibility provider,
     * deciding which rows get a divider.
     */
    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(
            new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getContext())
                .drawable(R.drawable.divider_decoration)
                .showLastDivider()
                .visibilityProvider(adapter)
                .build());
    }

    @Override
    public void setPlaceholderVisible(final boolean visible) {
        placeholder.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showEvents(final List<Event> events) {
        adapter.setEvents(events);
    }

    /**
     * Only events with a non-empty recurrence array get dates, because the id alone does not
     * identify the tapped occurrence. EventLogic.getEventDate with true gives the value stored as
     * both the timestamp and the start date; with false it gives the end date.
     */
    @Override
    public void onEventClick(Event event) {
        Bundle data = new Bundle();
        data.putSerializable("data_obj_id", event.get_id());
        if (event.getRecurrence() != null && event.getRecurrence().length > 0) {
            Date date = EventLogic.getEventDate(event, true);
            data.putSerializable("timeStamp", date);
            data.putSerializable("startDate", date);
            data.putSerializable(" endDate", EventLogic.getEventDate(event, false));
        }
        ActivityNavigator.startFragmentWithExtras(this, EventDetailActivity.class, data);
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
    public void onLoadMore() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String memberId = null;
        if (getArguments() != null) {
            memberId = getArguments().getString("memberId");
        }
        presenter = new MemberEventsPresenter(this, memberId);
        adapter = new EventListAdapter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_member_events, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views must be assigned before presenter.start(), because start() calls initView, which
        // uses the recycler.
        recyclerView = view.findViewById(R.id.recycler);
        placeholder = view.findViewById(R.id.place_holder);
        presenter.start();
    }

    /**
     * Calls made before onCreate has built the presenter are dropped, not queued. After that, the
     * presenter ignores blank or unchanged ids.
     */
    public void setMemberId(String id) {
        if (presenter != null) {
            presenter.setMemberId(id);
        }
    }
}
