/*
 * Lists task search results for one query page by page with endless scrolling. onCreate reads the
 * query and creates a SearchPresenter with this fragment as its listener. onCreateView binds the
 * views, attaches the scroll listener and adapter, and requests the first page through search.
 * Task results arrive in onTasksLoaded, which clears loading, sets hasMore, and then fills the
 * list, appends to it or swaps it for the no-result tip. A SearchTaskEvent received while resumed
 * restarts from page 1 with its query, and tapping an item opens its detail screen.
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
import com.lanvaza.lanvaza.listener.SearchResultListener;
import com.lanvaza.model.SearchModel;
import com.lanvaza.lanvaza.presenter.SearchPresenter;
import com.lanvaza.lanvaza.lanvaza.bus.event.SearchTaskEvent;
import com.lanvaza.lanvaza.lanvaza.activity.EventDetailActivity;
import com.lanvaza.lanvaza.lanvaza.activity.PostDetailActivity;
import com.lanvaza.lanvaza.lanvaza.activity.TaskDetailActivity;
import com.lanvaza.lanvaza.lanvaza.activity.WorkPreviewActivity;
import com.lanvaza.lanvaza.lanvaza.adapter.SearchMoreAllAdapter;
import com.lanvaza.lanvaza.lanvaza.adapter.SearchItemListener;
import app.common.ActivityNavigator;

import java.util.List;

public class SearchMoreTaskFragment extends BaseFragment implements SearchResultListener, SearchItemListener {
    /**
     * These bound views stay null until onCreateView has injected them.
     */
    @InjectView(R.id.recycleview)
    RecyclerView searchRecycler;
    private SearchMoreAllAdapter adapter;
    @InjectView(R.id.no_result_tip)
    ViewGroup noResultLayout;
    @InjectView(R.id.no_result_tip_label)
    TextView noResultLabel;
    public String query;
    /**
     * This is the 1-based page to request. The scroll listener increments it before calling
     * search, and a new bus query resets it to 1.
     */
    int page = 1;
    boolean hasMore;
    private final int pageSize = 20;
    /**
     * Set while a request is in flight so scroll and bus events don't start a second one. It is
     * cleared in onTasksLoaded and when a new query arrives.
     */
    boolean loading;
    private SearchPresenter presenter;

    public static SearchMoreTaskFragment newInstance(String query) {
        SearchMoreTaskFragment fragment = new SearchMoreTaskFragment();
        Bundle args = new Bundle();
        args.putString("queryContent", query);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new SearchPresenter(this);
        // This requires the arguments set by newInstance. The query read here is the one searched
        // first in onCreateView.
        query = getArguments().getString("queryContent");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_searchmore, container, false);
        ButterKnife.inject(this, view);

        // The listener reads and changes page, hasMore, loading and query on this fragment, so
        // those fields must stay visible within the package.
        searchRecycler.addOnScrollListener(new SearchMoreTaskFragment$1(this));

        searchRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        searchRecycler.setItemAnimator(new DefaultItemAnimator());
        adapter = new SearchMoreAllAdapter(getActivity(), this);
        searchRecycler.setAdapter(adapter);
        search(query);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration lasts only from onResume to onPause, so query events reach this fragment
        // only while it is resumed.
        EventBus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.unregister(this);
    }

    /**
     * Sends one task request for the page field with the given query. While loading is set, the
     * call returns without a request, so it is dropped rather than queued.
     */
    public void search(String query) {
        if (loading) {
            return;
        }
        loading = true;
        presenter.searchTasks(query, page);
    }

    @Override
    public void onSearchResults(List<? extends SearchModel> models, int totalPages, int page) {
    }

    @Override
    public void onTasksLoaded(List<SearchModel.Task> task, int page) {
        // Clearing loading first lets the next scroll or search call through. For example, 20
        // tasks give hasMore true, while 3 tasks or null give false.
        loading = false;
        // a full page means more results may follow
        hasMore = task != null && task.size() == pageSize;
        // Branches on the callback's page argument, which shadows the field. Page 1 replaces the
        // list or shows the tip, and any other page appends; for example, 3 tasks on page 4 go to
        // addItems(false, task).
        if (page == 1) {
            if (task != null && task.size() > 0) {
                noResultLayout.setVisibility(View.GONE);
                searchRecycler.setVisibility(View.VISIBLE);
                adapter.setItems(hasMore, task);
            } else {
                noResultLayout.setVisibility(View.VISIBLE);
                noResultLabel.setText(String.format(getString(R.string.no_result_tip_message), query));
                searchRecycler.setVisibility(View.GONE);
            }
        } else {
            adapter.addItems(hasMore, task);
        }
    }

    @Override
    public void onPostsLoaded(List<SearchModel.Post> posts, int page) {
    }

    @Override
    public void onFilesLoaded(List<SearchModel.Work> works, int page) {
    }

    @Override
    public void onEventsLoaded(List<SearchModel.Event> events, int page) {
    }

    @Override
    public void onEntriesLoaded(List<SearchModel.Entry> entries, int page) {
    }

    /**
     * Each open method passes the item's id under "data_obj_id" to the matching screen through
     * ActivityNavigator.
     */
    @Override
    public void openTask(SearchModel.Task task) {
        String id = task.get_id();
        Bundle args = new Bundle();
        args.putString("data_obj_id", id);
        ActivityNavigator.startActivity(this, TaskDetailActivity.class, args);
    }

    @Override
    public void openPost(SearchModel.Post post) {
        String id = post.get_id();
        Bundle args = new Bundle();
        args.putString("data_obj_id", id);
        ActivityNavigator.startActivity(this, PostDetailActivity.class, args);
    }

    @Override
    public void openWork(SearchModel.Work work) {
        String id = work.get_id();
        Bundle args = new Bundle();
        args.putString("data_obj_id", id);
        ActivityNavigator.startActivity(this, WorkPreviewActivity.class, args);
    }

    @Override
    public void openEvent(SearchModel.Event event) {
        String id = event.get_id();
        Bundle args = new Bundle();
        args.putString("data_obj_id", id);
        ActivityNavigator.startActivity(this, EventDetailActivity.class, args);
    }

    @Override
    public void onEntryClicked(SearchModel.Entry entry) {
    }

    /**
     * Otto delivers each SearchTaskEvent posted while this fragment is registered. Clearing
     * loading before search lets the new query through even if an earlier request is outstanding.
     * Resetting page to 1 makes the answer replace the list instead of appending.
     */
    @com.squareup.otto.Subscribe
    public void onSearchTask(SearchTaskEvent e) {
        query = e.getQuery();
        page = 1;
        loading = false;
        search(e.getQuery());
    }
}
