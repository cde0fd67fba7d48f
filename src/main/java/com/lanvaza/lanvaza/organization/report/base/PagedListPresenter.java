package com.lanvaza.lanvaza.organization.report.base;

import com.lanvaza.lanvaza.common.BasePresenter;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import schedulers.SchedulerProvider;

/**
 * Loads a list page after page for a {@link NewBaseListActivity}: the first page on refresh, then
 * each next page after the token that the last one gave, until a page gives no token.
 */
public abstract class PagedListPresenter<T> extends BasePresenter {

    /** What the list screen hears of the loads, in this order: start, data, end. */
    public interface PagedListView<T> {
        void onRefreshStart();

        void onDataLoaded(List<T> items);

        void onMoreDataLoaded(List<T> items);

        void onLoadFailed();

        void onLoadEnd();
    }

    /** One page: its items and the token of the next page (empty or null after the last). */
    public static final class Page<T> {
        final List<T> items;
        final String nextPageToken;

        public Page(List<T> items, String nextPageToken) {
            this.items = items;
            this.nextPageToken = nextPageToken;
        }
    }

    protected final PagedListView<T> view;
    private String nextPageToken;
    private boolean end;
    private Disposable loading;

    protected PagedListPresenter(PagedListView<T> view) {
        this.view = view;
    }

    /** The page after pageToken (null for the first page). */
    protected abstract Observable<Page<T>> fetchPage(String pageToken);

    public boolean hasMore() {
        return !end;
    }

    public void refresh() {
        if (loading != null) {
            loading.dispose();
        }
        nextPageToken = null;
        end = false;
        view.onRefreshStart();
        load(true);
    }

    /** Loads the next page, unless a load is running or the last page came. */
    public void loadMore() {
        if (loading == null && !end) {
            load(false);
        }
    }

    private void load(boolean first) {
        loading = fetchPage(nextPageToken)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(page -> onPage(first, page), this::onFailed);
    }

    private void onPage(boolean first, Page<T> page) {
        loading = null;
        nextPageToken = page.nextPageToken;
        end = nextPageToken == null || nextPageToken.isEmpty();
        if (first) {
            view.onDataLoaded(page.items);
        } else {
            view.onMoreDataLoaded(page.items);
        }
        view.onLoadEnd();
    }

    private void onFailed(Throwable throwable) {
        loading = null;
        handleError(throwable);
        view.onLoadFailed();
        view.onLoadEnd();
    }
}
