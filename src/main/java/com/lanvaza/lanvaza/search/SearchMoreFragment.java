/*
 * Shows one paged list of search results for a query, search type and space type, and keeps the
 * rows' checked state in step with a shared selection. onCreate reads the arguments set by
 * newInstance, and onCreateView builds the list and starts the first load. Every load goes through
 * loadData to the presenter, which answers through showResults. Scrolling to the bottom asks for
 * the next page while the last page was full. A SearchQueryEvent received after resume replaces
 * the query and reloads from the top. Checked items come either from a "data_obj" list in the
 * arguments or from the activity-scoped FinderViewModel.
 */
package com.lanvaza.lanvaza.search;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveDataReactiveStreams;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvaza.model.SearchModel;
import com.lanvaza.model.TbObject;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.event.SearchQueryEvent;
import com.lanvaza.lanvaza.finder.FinderViewModel;
import com.lanvaza.lanvaza.widget.OnRcvScrollListener;
import com.lanvaza.util.event.EventBus;
import com.lanvaza.util.lifecycle.CustomLifecycle;
import com.lanvaza.util.widget.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class SearchMoreFragment extends BaseFragment implements SearchResultView {

    /**
     * The bound views have no access modifier so that the binding class in the same package can
     * assign and clear them.
     */
    @BindView(R.id.recycleview)
    RecyclerView searchRecycler;
    @BindView(R.id.no_result_tip)
    ViewGroup noResultLayout;
    @BindView(R.id.no_result_tip_label)
    TextView noResultLabel;

    private SearchMoreAdapter adapter;
    private SearchMorePresenter presenter;
    private boolean loading;
    /**
     * True only when the last page held exactly pageSize items, and read by the scroll listener to
     * decide whether to load another page.
     */
    private boolean hasMore;
    public String queryContent;
    private String spaceType;
    private String searchType;

    /**
     * The page length that result counts are compared with: 20 results mean another page may
     * exist, while 19 do not.
     */
    private final int pageSize = 20;
    private SearchCheckAdapter.OnCheckedListener callback;
    private FinderViewModel viewModel;
    private SearchMoreAdapter.OnTaskClickListener adapterItemClickListener;


    public static SearchMoreFragment newInstance(String queryContent, String searchType, String spaceType) {
        SearchMoreFragment fragment = new SearchMoreFragment();
        Bundle args = new Bundle();
        args.putString("query_content", queryContent);
        args.putString("space_type", spaceType);
        args.putString("search_type", searchType);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Must be set before onCreateView, which reads it once when it picks the adapter's listener.
     */
    public void setCallback(SearchCheckAdapter.OnCheckedListener callback) {
        this.callback = callback;
    }
    /**
     * Also read only once in onCreateView, where a non-null value takes the place of the checked
     * callback.
     */
    public void setItemClickListener (SearchMoreAdapter.OnTaskClickListener listener) {
        this.adapterItemClickListener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The view model is scoped to the host activity, so fragments of one activity share a
        // single checked map; the context must be a FragmentActivity for the cast.
        viewModel = ViewModelProviders.of((FragmentActivity) context).get(FinderViewModel.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the three query fields stay null and are handed to the presenter as
        // null.
        if (getArguments() != null) {
            this.queryContent = getArguments().getString("query_content");
            this.searchType = getArguments().getString("search_type");
            this.spaceType = getArguments().getString("space_type");
        }
        this.presenter = new SearchMorePresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_searchmore, container, false);
        ButterKnifeBind(this, view);
        searchRecycler.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onScrolledToBottom() {
                if (hasMore) {
                    // Asks for the following page without refresh, so showResults appends the
                    // results instead of replacing the list.
                    loadData(queryContent, false);
                }
            }
        });
        searchRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        searchRecycler.setItemAnimator(new DefaultItemAnimator());
        adapter = new SearchMoreAdapter(getActivity());

        // The adapter gets only one listener: the task click listener when it is set, otherwise
        // the checked callback, which may itself be null.
        if (this.adapterItemClickListener != null) {
            adapter.setOnTaskClickListener(this.adapterItemClickListener);
        } else {
            adapter.setOnCheckedListener(callback);
        }

        List<TbObject> checkedList = null;
        if (getArguments() != null) {
            // newInstance never writes "data_obj", so this stays null unless a caller adds that
            // entry to the arguments.
            checkedList = (ArrayList<TbObject>) getArguments().getSerializable("data_obj");
        }
        // Pre-checks the rows whose ids match the passed objects; duplicate ids collapse into one
        // entry of the set.
        if (checkedList != null && checkedList.size() > 0) {
            HashSet<String> set = new HashSet<>();
            for (TbObject item : checkedList) {
                set.add(item.id);
            }
            adapter.setCheckedByIds(set);
        }

        // The shared checked map is observed only when no list was passed. A list that is present
        // but empty skips both this step and the pre-check.
        if (checkedList == null && getActivity() != null) {
            // The observer is tied to the view's lifecycle, so it stops when the view is
            // destroyed.
            viewModel.getCheckedMap().observe(getViewLifecycleOwner(), this::updateAdapter);
        }

        searchRecycler.setAdapter(adapter);
        // The first load is a refresh, so it either fills the list or shows the no-result tip.
        loadData(queryContent, true);
        return view;
    }

    private void updateAdapter(Map map) {
        adapter.setCheckedFromHistory(map);
        // Redraws every row so that the new checked state becomes visible.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribes to search query events on each resume, passing ON_PAUSE as the lifecycle
        // event for the subscription.
        observeLifecycle(CustomLifecycle.Event.ON_PAUSE);
    }

    public void loadData(String queryContent, boolean needRefresh) {
        // spaceType and searchType always come from the fields, so only the query text changes
        // between calls.
        this.presenter.search(queryContent, needRefresh, this.spaceType, this.searchType);
    }

    @Override
    public void showResults(List<SearchModel> results, boolean needRefresh) {
        // Pair the results with the checked objects held by the view model
        io.reactivex.Flowable.just(results)
                .withLatestFrom(LiveDataReactiveStreams.toPublisher(this, viewModel.getCheckedMap()), Pair::new)
                .subscribe(pair -> {
                    loading = false;
                    // A full page (20 of 20) means more may follow; 19 items or a null list ends
                    // paging.
                    hasMore = results != null && results.size() == pageSize;
                    // A refresh with a null or empty list hides the recycler and shows the tip,
                    // with the current query text formatted into it.
                    if (needRefresh) {
                        if (results != null && results.size() > 0) {
                            noResultLayout.setVisibility(View.GONE);
                            searchRecycler.setVisibility(View.VISIBLE);
                            adapter.setItems(hasMore, results);
                        } else {
                            noResultLayout.setVisibility(View.VISIBLE);
                            noResultLabel.setText(String.format(getString(R.string.no_result_tip_message), this.queryContent));
                            searchRecycler.setVisibility(View.GONE);
                        }
                    } else {
                        // A follow-up page is appended as it arrives and never brings up the
                        // no-result tip.
                        adapter.addItems(hasMore, results);
                    }
                    // Applied after the items are set so the checked state covers the new rows.
                    // withLatestFrom pairs the results only with a checked-map value that has
                    // already been emitted.
                    adapter.setCheckedFromHistory((Map) pair.second);
                });
    }

    private void observeLifecycle(CustomLifecycle.Event event) {
        EventBus.observe(this, SearchQueryEvent.class, event)
                .subscribe(this::handleSearchEvent);
    }

    private void handleSearchEvent(SearchQueryEvent ev) {
        // The query is stored before loading because the no-result tip reads this field; spaceType
        // keeps its earlier value.
        this.queryContent = ev.getQueryContent();
        this.searchType = ev.getSearchType();
        this.loadData(ev.getQueryContent(), true);
    }

}
