/*
 * Gives a fragment the same paged, pull-to-refresh list flow as the activity base. onCreateView
 * inflates the layout, binds the views, creates the presenter and wires the swipe and scroll
 * listeners, and onViewCreated then starts the first load. onRefresh, loadNextPage and the
 * ListView callbacks share the refresh flag and page counter. The presenter's loading and
 * noMoreData flags decide whether a request is sent. The bottom check here also fires while a
 * fling settles and ignores position 0.
 */
package com.lanvaza.lanvaza.report.base;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.lanvaza.fragment.BaseFragment;
import app.util.ThemeUtils;

import java.util.List;

public abstract class BaseListFragment<T> extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, ListView<T> {

    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;

    @BindView(R.id.swipe_refresh)
    protected SwipeRefreshLayout swipeRefresh;

    protected ListPresenter presenter;

    protected boolean refresh = true;
    protected int page = 1;

    protected boolean isRefreshing;
    protected boolean isLoadingMore;

    protected int getLayoutId() {
        return R.layout.fragment_base_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // bindViews comes from BaseFragment; recyclerView and swipeRefresh are dereferenced right
        // after, so it must have filled them.
        bindViews(this, view);

        // Created before onViewCreated calls onRefresh, so the first load has a presenter.
        presenter = createPresenter();

        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeColors(ThemeUtils.getThemeColor(getContext()));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (isScrolledToBottom(recyclerView, newState)) {
                    loadNextPage();
                }
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned, so the listeners and presenter are in place when
        // page 1 is requested.
        onRefresh();
    }

    /**
     * True when the last item is completely visible at a position above 0 and the list is idle or
     * settling; with 20 items, position 19 during a fling returns true. The position > 0 test
     * rules out an empty list (both values -1) and a one-item list. Requires a
     * LinearLayoutManager.
     */
    private boolean isScrolledToBottom(RecyclerView recyclerView, int newState) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        boolean scroll = false;

        if (adapter != null) {
            LinearLayoutManager layoutManager = ((LinearLayoutManager)
                    recyclerView.getLayoutManager());
            int position = layoutManager.findLastCompletelyVisibleItemPosition();
            int lastPosition = adapter.getItemCount() - 1;
            scroll = position > 0 && position == lastPosition &&
                    (newState == RecyclerView.SCROLL_STATE_IDLE ||
                    newState == RecyclerView.SCROLL_STATE_SETTLING);
        }

        return scroll;
    }

    protected abstract ListPresenter createPresenter();

    @Override
    public void onRefresh() {
        // Ignored while a load is running; the spinner started by the swipe is turned off.
        if (presenter == null || presenter.loading || isRefreshing) {
            setRefreshing(false);
            return;
        }
        // Clearing noMoreData lets next-page loading resume after a refresh.
        presenter.noMoreData = false;
        refresh = true;
        page = 1;
        setRefreshing(true);
        requestPage();
    }

    public void loadNextPage() {
        if (presenter == null || presenter.loading || presenter.noMoreData || isLoadingMore) {
            return;
        }
        refresh = false;
        // Advanced before the request; onLoadError undoes it if this page fails.
        page++;
        requestPage();
    }

    /**
     * Posted so the change runs on the view's thread; swipeRefresh is checked again because it may
     * be cleared before the runnable executes.
     */
    protected void setRefreshing(final boolean isRefresh) {
        if (swipeRefresh != null) {
            swipeRefresh.post(() -> {
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(isRefresh);
                }
            });
        }
    }

    protected void requestPage() {
        if (presenter != null) {
            presenter.loadPage(refresh, page);
        }
    }

    @Override
    public void onDataLoaded(List<T> data) {
        setRefreshing(false);
    }

    @Override
    public void onMoreDataLoaded(List<T> data) {
        setRefreshing(false);
    }

    @Override
    public void onLoadError() {
        // Only a failed next-page load moves page back, so a failed page 4 returns page to 3 and
        // the next scroll retries it.
        if (!refresh) {
            page--;
        }
        setRefreshing(false);
    }

}
