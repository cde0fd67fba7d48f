/*
 * Shows a paged list of event search results for one query and opens detail screens for tapped
 * items. The query arrives in the arguments, and onViewCreated wires up the list and scroll
 * listener and requests page 1. A SearchEventEvent from the bus restarts at page 1 with a new
 * query, and SearchPresenter.searchEvents answers through onEventResults. That callback fills or
 * extends SearchMoreAllAdapter or shows the no-result tip. staleResponses lets a new query go out
 * at once while responses to earlier requests are still owed.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.util.event.EventBus;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.presenter.SearchPresenter;
import com.lanvaza.lanvaza.view.SearchResultListener;
import com.lanvaza.model.SearchModel;
import com.lanvaza.lanvaza.lanvaza.activity.EventDetailActivity;
import com.lanvaza.lanvaza.lanvaza.activity.PostDetailActivity;
import com.lanvaza.lanvaza.lanvaza.activity.TaskDetailActivity;
import com.lanvaza.lanvaza.lanvaza.activity.WorkPreviewActivity;
import com.lanvaza.lanvaza.lanvaza.adapter.SearchMoreAllAdapter;
import com.lanvaza.lanvaza.lanvaza.adapter.SearchItemListener;
import com.lanvaza.lanvaza.lanvaza.bus.event.SearchEventEvent;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.widget.EndlessScrollListener;

import java.util.Collection;
import java.util.List;

public class SearchMoreEventFragment extends BaseFragment implements SearchResultListener, SearchItemListener {
    private SearchPresenter presenter;
    @InjectView(R.id.recycleview)
    RecyclerView searchRecycler;
    @InjectView(R.id.no_result_tip)
    ViewGroup noResultLayout;
    @InjectView(R.id.no_result_tip_label)
    TextView noResultLabel;

    private SearchMoreAllAdapter adapter;

    /**
     * Set while the newest request is open; search() sends nothing while it is true.
     */
    private boolean loading;

    /**
     * Responses still owed for requests made before the current query. They are dropped on arrival.
     */
    private int staleResponses;

    /**
     * A page of exactly this many events is taken to be full.
     */
    private final int pageSize = 20;

    /**
     * Next page to request; the scroll listener increments it and a new query resets it to 1.
     */
    int page = 1;
    /**
     * Whether the last page was full, allowing the scroll listener to fetch another.
     */
    boolean hasMore;
    public String query;

    /**
     * Puts the query under "queryContent" for onCreate to read back.
     */
    public static SearchMoreEventFragment newInstance(String query) {
        SearchMoreEventFragment fragment = new SearchMoreEventFragment();
        Bundle args = new Bundle();
        args.putString("queryContent", query);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new SearchPresenter(this);
        query = getArguments().getString("queryContent");
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_searchmore, container, false);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    /**
     * Sets up the list after onCreateView has bound the fields, then requests page 1.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        searchRecycler.addOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onLoadMore() {
                // Both checks keep scrolling from sending a second request while one is open, or
                // from paging past a short final page.
                if (hasMore && !loading) {
                    page ++;
                    search(query);
                }
            }
        });
        searchRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        searchRecycler.setItemAnimator(new DefaultItemAnimator());
        adapter = new SearchMoreAllAdapter(getActivity(), this);
        searchRecycler.setAdapter(adapter);
        search(query);
    }

    @Override
    public void onResume() {
        super.onResume();
        // SearchEventEvent reaches the fragment only between onResume and onPause.
        EventBus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.unregister(this);
    }
    /**
     * Requests the current page field unless a request is open; a skipped call is not retried.
     */
    public void search(String query) {
        if (!loading) {
            loading = true;
            presenter.searchEvents(query, page);
        }
    }
    /**
     * Only onEventResults is handled here; the other result callbacks are left empty.
     */
    @Override
    public void onSearchResults(List<? extends SearchModel> results, int type, int page) {

    }

    @Override
    public void onTaskResults(List<SearchModel.Task> results, int allResults) {

    }

    @Override
    public void onPostResults(List<SearchModel.Post> posts, int allResults) {

    }

    @Override
    public void onWorkResults(List<SearchModel.Work> works, int allResults) {

    }

    /**
     * The page parameter, not the field, tells whether this response replaces or extends the list.
     */
    @Override
    public void onEventResults(List<SearchModel.Event> events, int page) {
        // Drops one response per stale count before loading is touched, because loading now
        // belongs to the newest request.
        if (staleResponses > 0) {
            staleResponses--;
            return;
        }
        loading = false;
        // A full page means more results may follow
        hasMore = events != null && events.size() == pageSize;
        if (page == 1) {
            if (events != null && events.size() > 0) {
                noResultLayout.setVisibility(View.GONE);
                searchRecycler.setVisibility(View.VISIBLE);
                adapter.setResults(hasMore, (Collection) events);
            } else {
                // A null or empty first page hides the list and shows the tip with the query
                // inserted into no_result_tip_message.
                noResultLayout.setVisibility(View.VISIBLE);
                noResultLabel.setText(String.format(getString(R.string.no_result_tip_message), query));
                searchRecycler.setVisibility(View.GONE);
            }
        } else {
            adapter.appendResults(hasMore, events);
        }
    }

    @Override
    public void onEntryResults(List<SearchModel.Entry> entries, int allResults) {

    }

    /**
     * Each open method sends the item's id under "data_obj_id" to its type's detail activity.
     */
    @Override
    public void openTask(SearchModel.Task task) {
        String id = task.get_id();

        Bundle bundle = new Bundle();
        bundle.putString("data_obj_id", id);
        ActivityNavigator.startActivity(this, TaskDetailActivity.class, bundle);
    }

    @Override
    public void openPost(SearchModel.Post post) {
        String id = post.get_id();
        Bundle bundle = new Bundle();
        bundle.putString("data_obj_id", id);
        ActivityNavigator.startActivity(this, PostDetailActivity.class, bundle);
    }

    @Override
    public void openWork(SearchModel.Work work) {
        String id = work.get_id();
        Bundle bundle = new Bundle();
        bundle.putString("data_obj_id", id);
        ActivityNavigator.startActivity(this, WorkPreviewActivity.class, bundle);
    }

    @Override
    public void openEvent(SearchModel.Event event) {
        String id = event.get_id();
        Bundle bundle = new Bundle();
        bundle.putString("data_obj_id", id);
        ActivityNavigator.startActivity(this, EventDetailActivity.class, bundle);
    }

    @Override
    public void openEntry(SearchModel.Entry entry) {

    }
    @com.squareup.otto.Subscribe
    public void onSearchEvent(SearchEventEvent event) {
        page = 1;
        query = event.getQuery();
        // Example: page 2 of "a" is loading when "b" arrives. staleResponses becomes 1, loading is
        // cleared, and page 1 of "b" is sent at once. The next response to arrive is dropped, and
        // the one after that is shown.
        if (loading) {
            staleResponses++;
            loading = false;
        }
        search(event.getQuery());
    }
}
