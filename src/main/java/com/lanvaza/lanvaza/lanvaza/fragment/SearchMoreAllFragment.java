/*
 * Shows a paged list of mixed search results for one query and opens the matching detail screen
 * when an item is tapped. The query comes in through the arguments, and the first page is
 * requested once the view is built. The scroll listener asks for the next page near the end, and a
 * SearchAllEvent on the bus restarts at page 1 with a new query. SearchPresenter answers through
 * onSearchResults, which fills or extends SearchMoreAllAdapter or shows the no-result tip. The
 * loading, page, hasMore and pendingSearch fields let search() keep at most one request open.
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
import com.lanvaza.lanvaza.lanvaza.activity.EntryDetailActivity;
import com.lanvaza.lanvaza.lanvaza.activity.EventDetailActivity;
import com.lanvaza.lanvaza.lanvaza.activity.PostDetailActivity;
import com.lanvaza.lanvaza.lanvaza.activity.TaskDetailActivity;
import com.lanvaza.lanvaza.lanvaza.activity.WorkPreviewActivity;
import com.lanvaza.lanvaza.lanvaza.adapter.SearchMoreAllAdapter;
import com.lanvaza.lanvaza.lanvaza.adapter.SearchItemListener;
import com.lanvaza.lanvaza.lanvaza.bus.event.SearchAllEvent;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.widget.EndlessScrollListener;

import java.util.Collection;
import java.util.List;

public class SearchMoreAllFragment extends BaseFragment implements SearchResultListener, SearchItemListener {

    private SearchPresenter presenter;
    @InjectView(R.id.recycleview)
    RecyclerView searchRecycler;
    @InjectView(R.id.no_result_tip)
    ViewGroup noResultLayout;
    @InjectView(R.id.no_result_tip_label)
    TextView noResultLabel;

    private SearchMoreAllAdapter adapter;

    /**
     * True from a search() call that sends a request until onSearchResults arrives; while set,
     * search() sends nothing and scrolling loads no further pages.
     */
    private boolean loading;

    /**
     * Set when a new query arrives while a request is in flight. The in-flight result is then
     * dropped and the new query is fetched.
     */
    private boolean pendingSearch;

    /**
     * A result list of exactly this many items is read as a full page.
     */
    private final int pageSize = 20;
    /**
     * Next page to request, starting at 1; the scroll listener increments it and a new query
     * resets it to 1.
     */
    int page = 1;
    /**
     * Whether the last page was full, so the scroll listener may ask for another.
     */
    boolean hasMore;

    /**
     * Current query text, replaced by each SearchAllEvent and used for every page request and for
     * the no-result message.
     */
    public String query;

    /**
     * Stores the query under "queryContent" in the arguments, where onCreate reads it back; a
     * fragment built without arguments has a null getArguments() in onCreate.
     */
    public static SearchMoreAllFragment newInstance(String query) {
        SearchMoreAllFragment fragment = new SearchMoreAllFragment();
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
    public void onResume() {
        super.onResume();
        // Registering only between onResume and onPause means SearchAllEvent reaches the fragment
        // only while it is resumed.
        EventBus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_searchmore, container, false);
        // Binds the annotated view fields, which the lines below use at once.
        ButterKnife.inject(this, rootView);

        searchRecycler.addOnScrollListener(new EndlessScrollListener() {
            @Override public void onLoadMore() {
                // Without !loading, repeated scroll callbacks would bump page past the one still
                // loading; without hasMore, scrolling past a short last page would keep requesting
                // further pages.
                if (hasMore && !loading) {
                    page++;
                    search(SearchMoreAllFragment.this.query);
                }
            }
        });
        searchRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        searchRecycler.setItemAnimator(new DefaultItemAnimator());
        adapter = new SearchMoreAllAdapter(getActivity(), this);
        searchRecycler.setAdapter(adapter);
        // First request, for page 1 of the query taken from the arguments.
        search(SearchMoreAllFragment.this.query);
        return rootView;
    }

    /**
     * Sends a request for the current page field only when none is open; the result comes back
     * through onSearchResults. Calls made while loading are dropped, not queued.
     */
    public void search(String query) {
        if (!loading) {
            loading = true;
            presenter.searchAll(query, page);
        }
    }

    @Override
    public void onSearchResults(List<? extends SearchModel> results, int type, int page) {
        // Clearing loading before the pending check lets the search() call below send.
        loading = false;
        // The query changed while this request was open, so its result belongs to the old query
        // and is discarded in favour of page 1 of the new one. Example: page 3 of "a" is loading,
        // an event brings "b" and sets page to 1; page 3's results arrive, are dropped, and
        // searchAll("b", 1) is sent.
        if (pendingSearch) {
            pendingSearch = false;
            search(query);
            return;
        }
        // A full page means more results may follow
        hasMore = results != null && results.size() == pageSize;
        // The page argument of the response, not the field, decides whether to replace or append:
        // page 1 resets the list, later pages add to it.
        if (page == 1) {
            if (results != null && results.size() > 0) {
                noResultLayout.setVisibility(View.GONE);
                searchRecycler.setVisibility(View.VISIBLE);
                adapter.setResults(hasMore, (Collection) results);
            } else {
                // An empty or null first page shows the tip with the query inserted into the
                // no_result_tip_message format string and hides the list.
                noResultLayout.setVisibility(View.VISIBLE);
                noResultLabel.setText(String.format(getString(R.string.no_result_tip_message), query));
                searchRecycler.setVisibility(View.GONE);
            }
        } else {
            adapter.appendResults(hasMore, results);
        }
    }

    /**
     * The per-type callbacks of SearchResultListener are left empty; among the result callbacks
     * this fragment handles only onSearchResults.
     */
    @Override
    public void onTaskResults(List<SearchModel.Task> results, int allResults) {

    }

    @Override
    public void onPostResults(List<SearchModel.Post> posts, int allResults) {

    }

    @Override
    public void onWorkResults(List<SearchModel.Work> works, int allResults) {

    }

    @Override
    public void onEventResults(List<SearchModel.Event> events, int allResults) {

    }

    @Override
    public void onEntryResults(List<SearchModel.Entry> entries, int entryCount) {

    }

    /**
     * Each open method passes the item's id under "data_obj_id" to the detail activity for its
     * type.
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
        String id = entry.get_id();
        Bundle bundle = new Bundle();
        bundle.putString("data_obj_id", id);
        ActivityNavigator.startActivity(this, EntryDetailActivity.class, bundle);
    }

    @com.squareup.otto.Subscribe
    public void onSearchAll(SearchAllEvent event) {
        // Resetting page and query first means both the pending replay in onSearchResults and the
        // call below request page 1 of the new query.
        page = 1;
        query = event.getQuery();
        // With a request open, search() below does nothing, and the new query is sent once that
        // response arrives.
        if (loading) {
            pendingSearch = true;
        }
        search(event.getQuery());
    }

}
