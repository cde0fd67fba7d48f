/*
 * Shows a paged list of search results for the keyword, search type and space type in its
 * arguments, with rows that can be selected or clicked. A search goes to SearchPresenter, which
 * answers through showResults. onSearchResult then switches between the empty view and the list
 * and fills SearchResultAdapter2. Each onLoadMore callback asks for the next page the same way,
 * and a StringPairEvent on RxBus restarts the search with a new keyword and type. Set the
 * selection or task click listener before onCreateView, because the adapter is set up only once,
 * there.
 */
package app.search;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveDataReactiveStreams;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.model.SearchModel;
import com.lanvaza.model.TbObject;
import com.lanvaza.todo.R;
import com.lanvaza.lanvaza.common.event.StringPairEvent;
import com.lanvaza.lanvaza.finder.SelectedReferenceViewModel;
import com.lanvaza.lanvaza.widget.OnRcvScrollListener;
import com.lanvaza.util.lifecycle.CustomLifecycle;
import com.lanvaza.util.widget.fragment.BaseCommonFragment;

import app.rxbus.RxBus;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class SearchFragment extends BaseCommonFragment implements SearchView {

    RecyclerView resultList;
    ViewGroup emptyView;
    TextView emptyText;

    /**
     * A page of exactly 20 rows means more may follow, so 20 rows set hasMore and 19 or 0 clear
     * it. SearchPresenter asks for 20 rows per call, so the two numbers must stay equal.
     */
    private final int pageSize = 20;
    private SearchResultAdapter2 adapter;

    /**
     * hasMore and loading gate onLoadMore. loading is set before a next-page request and cleared
     * in onSearchResult, which an error also reaches with a null list, so scroll callbacks send
     * one next-page request at a time.
     */
    private boolean hasMore;
    private boolean loading;

    public String keyword;
    private String searchType;
    private String spaceType;
    private SearchPresenter presenter;

    private SelectedReferenceViewModel viewModel;
    private SelectableAdapter.SelectionListener selectionListener;
    private SearchResultAdapter2.TaskClickListener taskClickListener;

    public SearchFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Scoped to the host activity, so the selected references are shared with anything else in
        // that activity using this view model; the cast needs the context to be a
        // FragmentActivity.
        viewModel = ViewModelProviders.of(((FragmentActivity) context)).get(SelectedReferenceViewModel.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            keyword = getArguments().getString("query_content");
            searchType = getArguments().getString("search_type");
            spaceType = getArguments().getString("space_type");
        }

        presenter = new SearchPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_list, container, false);

        resultList = view.findViewById(R.id.result_list);
        emptyView = view.findViewById(R.id.list_empty);
        emptyText = view.findViewById(R.id.search_empty_text);

        resultList.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onLoadMore() {
                if (canLoadMore(SearchFragment.this)) {
                    loading = true;
                    search(keyword, false);
                }
            }
        });
        resultList.setLayoutManager(new LinearLayoutManager(getActivity()));
        resultList.setItemAnimator(new DefaultItemAnimator());
        adapter = new SearchResultAdapter2(getActivity());

        // A task click listener takes precedence, and selection is enabled only without one.
        // enableSelection ignores null, so with neither listener the rows get no click handling.
        if (taskClickListener != null) {
            adapter.setTaskClickListener(taskClickListener);
        } else {
            adapter.enableSelection(selectionListener);
        }
        // When data_obj is present, its ids go to markSelected. Only when it is absent does the
        // shared selected-references map re-mark rows, on each change while the view lives.
        ArrayList<TbObject> references = getArguments() != null ? (ArrayList) getArguments().getSerializable("data_obj") : null;

        if (references != null && references.size() > 0) {
            HashSet<String> idList = new HashSet<>();
            for (TbObject entry : references) {
                idList.add(entry.id);
            }
            adapter.markSelected(idList);
        }

        if (references == null && getActivity() != null) {
            viewModel.getSelectedReferences().observe(getViewLifecycleOwner(), map -> applyHistory(map));
        }
        resultList.setAdapter(adapter);

        search(keyword, true);

        return view;
    }


    public static SearchFragment newInstance(String keyword, String searchType, String spaceType) {
        SearchFragment fragment = new SearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("query_content", keyword);
        bundle.putString("space_type", spaceType);
        bundle.putString("search_type", searchType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        subscribeEvents(CustomLifecycle.Event.ON_PAUSE);
    }

    private void subscribeEvents(CustomLifecycle.Event event) {
        RxBus.observeUntil(this, StringPairEvent.class, event)
                .subscribe(this::onQueryEvent);
    }

    /**
     * The pair's first value becomes the keyword and its second the search type, so later pages
     * and the empty-state text use the new query.
     */
    private void onQueryEvent(StringPairEvent pair) throws Exception {
        this.keyword = pair.getFirst();
        this.searchType = pair.getSecond();

        search(pair.getFirst(), true);
    }

    public void search(String keyword, boolean fromBegining) {
        presenter.search(keyword, fromBegining, spaceType, searchType);
    }

    private static boolean canLoadMore(SearchFragment fragment) {
        return fragment.hasMore && !fragment.loading;
    }

    public void setSelectionListener(SelectableAdapter.SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setTaskClickListener(SearchResultAdapter2.TaskClickListener taskClickListener) {
        this.taskClickListener = taskClickListener;
    }

    private void applyHistory(Map history) {
        adapter.markHistory(history);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void showResults(List<SearchModel> result, boolean fromBegining) {
        // Pairs the page with the latest selected-references map, so rows can be re-marked after
        // the list changes. withLatestFrom drops the page if that map has not been emitted yet.
        Flowable.just(result)
                .withLatestFrom(LiveDataReactiveStreams.toPublisher(this, viewModel.getSelectedReferences()),
                        Pair::new)
                .subscribe(data -> onSearchResult(result, fromBegining, data));
    }

    private void onSearchResult(List<SearchModel> result, boolean fromBeginning, Pair data) throws Exception {
        this.loading = false;
        this.hasMore = result != null && result.size() == pageSize;

        // A first page replaces the rows and a later one is appended; a null later page only
        // updates hasMore.
        if (fromBeginning) {
            if (result != null && result.size() > 0) {
                // Show result
                emptyView.setVisibility(View.GONE);
                resultList.setVisibility(View.VISIBLE);
                adapter.replaceItems(hasMore, result);
            } else {
                // Empty view
                emptyView.setVisibility(View.VISIBLE);
                emptyText.setText(String.format(getString(R.string.process_search_empty), this.keyword));
                resultList.setVisibility(View.GONE);
            }
        } else {
            adapter.appendItems(hasMore, result);
        }
        // Marked after the rows change so the position-keyed flags match the new list; data.second
        // is the map paired in showResults.
        adapter.markHistory((Map) data.second);
    }
}
