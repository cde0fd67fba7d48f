package com.lanvaza.lanvaza.organization.report.base;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanvaza.lanvaza.common.BaseActivity;

import java.util.List;

import app.util.ThemeUtils;
import butterknife.ButterKnife;

/**
 * A list screen whose presenter loads it page after page: pull to refresh reloads the first page,
 * scrolling to the end loads the next one. While refreshing or loadingMore is set (a subclass may
 * set both to hold the list, as a search does), neither starts.
 */
public abstract class NewBaseListActivity<T> extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, PagedListPresenter.PagedListView<T> {

    protected Toolbar toolbar;
    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout swipeRefreshLayout;

    protected PagedListPresenter<T> presenter;

    protected boolean refreshing;
    protected boolean loadingMore;

    protected abstract int getLayoutId();

    protected abstract PagedListPresenter createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        toolbar.setTitle("");
        setToolbar(toolbar);
        presenter = createPresenter();
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(ThemeUtils.getAccentColor(this));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView list, int newState) {
                super.onScrollStateChanged(list, newState);
                RecyclerView.Adapter<?> adapter = list.getAdapter();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter != null
                        && list.getLayoutManager() instanceof LinearLayoutManager
                        && ((LinearLayoutManager) list.getLayoutManager()).findLastCompletelyVisibleItemPosition()
                        == adapter.getItemCount() - 1) {
                    loadMore();
                }
            }
        });
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        if (refreshing || loadingMore || presenter == null) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        refreshing = true;
        presenter.refresh();
    }

    public void loadMore() {
        if (!refreshing && !loadingMore && presenter != null && presenter.hasMore()) {
            loadingMore = true;
            presenter.loadMore();
        }
    }

    /** Lets refresh and load-more start again, as after a search that held the list. */
    public void resetState() {
        refreshing = false;
        loadingMore = false;
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onDataLoaded(List<T> items) {
        refreshing = false;
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onMoreDataLoaded(List<T> items) {
        loadingMore = false;
    }

    @Override
    public void onLoadFailed() {
        refreshing = false;
        loadingMore = false;
        swipeRefreshLayout.setRefreshing(false);
    }
}
