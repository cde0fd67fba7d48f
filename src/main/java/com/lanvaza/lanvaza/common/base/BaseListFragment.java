/*
 * Fragment form of the page-numbered pull-to-refresh list. onCreateView inflates the subclass
 * layout, binds recycler_view and swipe_refresh, creates the presenter and adds a load-more scroll
 * listener. onViewCreated then starts the page 1 refresh. The presenter's loading and isEnd flags,
 * together with refreshing and loadingMore, gate new requests, and onError steps back a failed
 * load-more page.
 */
package com.lanvaza.lanvaza.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanvaza.todo.R;
import com.lanvaza.util.widget.fragment.BaseCommonFragment;

import java.util.List;

import app.util.ThemeUtils;

import callback.ListCallback;

/**
 * 抽象的列表页面View. 最终是一个 RecyclerView
 */
public abstract class BaseListFragment<T> extends BaseCommonFragment implements SwipeRefreshLayout.OnRefreshListener, ListCallback<T> {

    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout swipeRefreshLayout;

    protected BaseListPresenter presenter;

    protected boolean isRefresh = true;
    protected boolean refreshing;
    protected boolean loadingMore;
    protected int page = 1;

    private void setRefreshingUi(boolean isRefreshing) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(isRefreshing);
        }
    }

    /**
     * Needs a LinearLayoutManager. Fires when the last item, at an index above 0, is fully visible
     * while idle or settling after a fling, e.g. 20 items and index 19. Empty and single-item
     * lists never fire, since their index is -1 or 0.
     */
    private boolean shouldLoadMore(RecyclerView recyclerView, int newState) {
        final RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager())
                    .findLastCompletelyVisibleItemPosition();
            int totalItemCount = adapter.getItemCount();

            return lastVisibleItemPosition > 0
                    && lastVisibleItemPosition == (totalItemCount - 1)
                    && ((newState == RecyclerView.SCROLL_STATE_IDLE) || (newState == RecyclerView.SCROLL_STATE_SETTLING));
        }
        return false;
    }

    public void loadMore() {
        if (presenter != null && !presenter.loading && !presenter.isEnd && !loadingMore) {
            // page rises before the request, so loadData receives the next number.
            isRefresh = false;
            page++;
            requestData();
        }
    }

    protected void setRefreshing(final boolean isRefresh) {
        if (null != swipeRefreshLayout) {
            // Posted so the spinner change runs after the current UI work.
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
        // The page > 1 check keeps a failed load-more from going below the first page: a failure
        // on page 3 gives 2, while page 1 stays 1.
        if (!isRefresh && page > 1) {
            page--;
        }
        setRefreshing(false);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated unattached; the fragment manager adds the returned view.
        final View view = inflater.inflate(getLayoutId(), container, false);

        recyclerView = view.findViewById(R.id.recycler_view);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh);

        // A new presenter is made each time the view is created, e.g. on return from the back
        // stack.
        presenter = createPresenter();

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(ThemeUtils.getAccentColor(getContext()));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (checkLoadMore(BaseListFragment.this, recyclerView, newState)) {
                    loadMore();
                }
            }
        });

        return view;
    }

    @Override
    public void onRefresh() {
        // When blocked, only the spinner that the swipe may have started is cleared.
        if (presenter != null && !presenter.loading && !refreshing) {
            presenter.isEnd = false;
            isRefresh = true;
            page = 1;
            setRefreshing(true);
            requestData();
        } else {
            setRefreshing(false);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has built the views and presenter, once per view.
        onRefresh();
    }

    protected abstract BaseListPresenter createPresenter();

    protected abstract int getLayoutId();

    /**
     * Static bridge that lets the anonymous listener reach the private check.
     */
    static boolean checkLoadMore(BaseListFragment instance, RecyclerView recyclerView, int newState) {
        return instance.shouldLoadMore(recyclerView, newState);
    }
}
