/*
 * Pull-to-refresh list screen that pages by number through its presenter. onCreate binds the
 * toolbar, RecyclerView and SwipeRefreshLayout, creates the presenter and calls onRefresh for page
 * 1. A scroll listener calls loadMore when the last item is fully shown. Results arrive through
 * the ListCallback methods, which stop the spinner, and onError steps the page back after a failed
 * load-more.
 */
package com.lanvaza.lanvaza.common.base;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.R;
import com.lanvaza.lanvaza.common.BaseActivity;

import java.util.List;

import app.util.ThemeUtils;

import callback.ListCallback;

/**
 * 抽象的列表页面View. 最终是一个 RecyclerView
 */
public abstract class BaseListActivity<T> extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ListCallback<T> {

    protected Toolbar toolbar;
    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout swipeRefreshLayout;

    protected BaseListPresenter presenter;

    protected boolean isRefresh = true;
    protected boolean loading;
    protected boolean noMore;
    protected int page = 1;

    private void setRefreshingUi(boolean isRefreshing) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(isRefreshing);
        }
    }

    /**
     * Needs a LinearLayoutManager. True once scrolling stops with the last item fully visible,
     * e.g. 20 items and index 19. An empty list also passes, since both sides are then -1.
     */
    private boolean shouldLoadMore(RecyclerView recyclerView, int newState) {
        final RecyclerView.Adapter adapter = recyclerView.getAdapter();
        return adapter != null && ((LinearLayoutManager) recyclerView.getLayoutManager())
                .findLastCompletelyVisibleItemPosition() == (adapter.getItemCount() - 1)
                && newState == RecyclerView.SCROLL_STATE_IDLE;
    }

    public void loadMore() {
        // Blocked while the presenter is loading, has reached the end, or noMore is set. page
        // rises first, so after page 1 loadData receives 2.
        if (presenter != null && !presenter.loading && !presenter.isEnd && !noMore) {
            isRefresh = false;
            page++;
            requestData();
        }
    }

    /**
     * Needs presenter, so call it only after onCreate. Unlike onRefresh, it requests nothing and
     * leaves the spinner alone.
     */
    public void resetState() {
        presenter.isEnd = false;
        isRefresh = true;
        page = 1;
    }

    protected void setRefreshing(final boolean isRefresh) {
        if (null != swipeRefreshLayout) {
            // Posted to the view's queue so the change runs after the current UI work, e.g. after
            // onCreate returns for the first refresh.
            swipeRefreshLayout.post(() -> setRefreshingUi(isRefresh));
        }
    }

    protected void requestData() {
        if (presenter != null) {
            presenter.loadData(isRefresh, page);
        }
    }

    @Override
    public void onDataLoaded(List<T> data) {
        setRefreshing(false);
    }

    @Override
    public void onMoreLoaded(List<T> data) {
        setRefreshing(false);
    }

    @Override
    public void onError() {
        // A failed load-more undoes loadMore's increment so a retry asks for the same page. A
        // failed refresh stays at 1.
        if (!isRefresh) {
            page--;
        }
        setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // While a load is in flight, only the spinner that the gesture started is cleared.
        if (presenter != null && !presenter.loading && !loading) {
            presenter.isEnd = false;
            isRefresh = true;
            page = 1;
            setRefreshing(true);
            requestData();
        } else {
            setRefreshing(false);
        }
    }

    protected abstract BaseListPresenter createPresenter();

    protected int getLayoutId() {
        return com.lanvaza.todo.R.layout.activity_base_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());

        // The layout must contain the toolbar, recycler_view and swipe_refresh ids.
        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(com.lanvaza.todo.R.id.recycler_view);
        swipeRefreshLayout = findViewById(com.lanvaza.todo.R.id.swipe_refresh);

        toolbar.setTitle("");
        setToolbar(toolbar);

        // Created before the listeners and the first onRefresh, since both read it.
        presenter = createPresenter();

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(ThemeUtils.getAccentColor(this));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (checkLoadMore(BaseListActivity.this, recyclerView, newState)) {
                    loadMore();
                }
            }
        });

        onRefresh();
    }

    /**
     * Static bridge that lets the anonymous listener reach the private check.
     */
    static boolean checkLoadMore(BaseListActivity instance, RecyclerView recyclerView, int newState) {
        return instance.shouldLoadMore(recyclerView, newState);
    }
}
