/*
 * Drives a paged, pull-to-refresh RecyclerView list inside an activity. onCreate inflates the
 * layout, binds the views, asks the subclass for a presenter and then calls onRefresh to load page
 * 1. When the user scrolls to the bottom, loadNextPage raises page and calls requestPage. Both
 * paths share the refresh flag and the page counter: the presenter receives them in loadPage, and
 * the ListView callbacks read them when results or errors come back. The presenter's loading and
 * noMoreData flags decide whether either entry point sends a request.
 */
package com.lanvaza.lanvaza.report.base;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.lanvaza.activity.BaseActivity;
import app.util.ThemeUtils;

import java.util.List;

public abstract class BaseListActivity<T> extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, ListView<T> {

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;

    @BindView(R.id.swipe_refresh)
    protected SwipeRefreshLayout swipeRefresh;

    protected ListPresenter presenter;

    /**
     * True for a first-page load and false for a next-page load; onLoadError uses it to decide
     * whether to roll page back.
     */
    protected boolean refresh = true;
    /**
     * Page number starting at 1 that is sent to the presenter; onRefresh resets it to 1 and
     * loadNextPage adds one per request.
     */
    protected int page = 1;

    protected boolean isRefreshing;
    protected boolean isLoadingMore;

    /**
     * Subclasses may supply another layout, but it must still contain the toolbar, recycler_view
     * and swipe_refresh ids, because the binding treats all three as required.
     */
    protected int getLayoutId() {
        return R.layout.activity_base_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        // Must run after setContentView so the bound ids exist; the setup below dereferences these
        // fields straight away.
        ButterKnife.bind(this);

        toolbar.setTitle("");
        setupToolbar(toolbar);

        // Created before the onRefresh call at the end of onCreate, so the first load finds a
        // non-null presenter.
        presenter = createPresenter();
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeColors(ThemeUtils.getThemeColor(this));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (isScrolledToBottom(recyclerView, newState)) {
                    loadNextPage();
                }
            }
        });

        // Starts the first page load as soon as the activity is created.
        onRefresh();
    }

    /**
     * True when the adapter's last item is fully visible and scrolling is idle; with 20 items,
     * position 19 in SCROLL_STATE_IDLE returns true. A null adapter returns false. With an empty
     * adapter both values are -1, so an idle state also returns true. The layout manager must be a
     * LinearLayoutManager or the cast throws.
     */
    private boolean isScrolledToBottom(RecyclerView recyclerView, int newState) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            LinearLayoutManager layoutManager = ((LinearLayoutManager)
                    recyclerView.getLayoutManager());
            int position = layoutManager.findLastCompletelyVisibleItemPosition();
            int lastPosition = adapter.getItemCount() - 1;
            return position == lastPosition && newState == RecyclerView.SCROLL_STATE_IDLE;
        }

        return false;
    }

    protected abstract ListPresenter createPresenter();

    public void resetLoadState() {
        presenter.noMoreData = false;
        refresh = true;
        page = 1;
    }

    @Override
    public void onRefresh() {
        // Ignores the swipe while a load is in flight and turns off the spinner that the gesture
        // started.
        if (presenter == null || presenter.loading || isRefreshing) {
            setRefreshing(false);
            return;
        }

        // Clearing noMoreData lets next-page loading resume after a refresh that follows an
        // end-of-data result.
        presenter.noMoreData = false;
        refresh = true;
        page = 1;
        setRefreshing(true);
        requestPage();
    }

    public void loadNextPage() {
        // Sends nothing while a load is running or after the presenter has reported the end of
        // data.
        if (presenter == null || presenter.loading || presenter.noMoreData || isLoadingMore) {
            return;
        }
        refresh = false;
        // Advanced before the request; if the load fails, onLoadError moves it back, so 3 becomes
        // 4 and then returns to 3.
        page++;
        requestPage();
    }

    /**
     * Posted so the spinner change runs on the view's thread after pending work; the inner null
     * check covers swipeRefresh being cleared before the runnable runs.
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
        // Only a failed next-page load rolls page back, so the next scroll retries the same page;
        // a failed refresh leaves page at 1.
        if (!refresh) {
            page--;
        }
        setRefreshing(false);
    }

}
