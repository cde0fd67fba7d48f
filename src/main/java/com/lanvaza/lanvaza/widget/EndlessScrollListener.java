/*
 * Scroll listener that asks a subclass for the next page when the user nears the end of a list. It
 * keeps the item count seen before the last request and a loading flag. onScrolled clears the flag
 * once the count grows, and requests a page only while the flag is clear, so each page is
 * requested once. reset() restarts paging from page 1.
 */
package com.lanvaza.lanvaza.widget;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    // Loading starts once the last visible item is within this many items of the end.
    private final int visibleThreshold;
    private RecyclerView.LayoutManager layoutManager;
    private int previousTotalItemCount = 0;
    private int currentPage = 1;
    private boolean loading = true;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        visibleThreshold = 8;
    }

    public EndlessScrollListener(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        // A grid scales the threshold by its span count; for example, 3 spans give 24 items, which
        // is eight rows.
        visibleThreshold = 8 * layoutManager.getSpanCount();
    }

    private int getLastVisiblePosition() {
        // This branch also covers GridLayoutManager, which is a LinearLayoutManager subclass.
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return findMax(((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null));
        }
        return 0;
    }

    private int findMax(int[] lastVisibleItemPositions) {
        int max = 0;
        for (int value : lastVisibleItemPositions) if (value > max) max = value;
        return max;
    }

    public void reset() {
        currentPage = 1;
        previousTotalItemCount = 0;
        loading = true;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        // A smaller count means the data was replaced, so paging restarts from page 1. An empty
        // list stays in the loading state until the first items arrive.
        if (totalItemCount < previousTotalItemCount) {
            this.currentPage = 1;
            this.previousTotalItemCount = totalItemCount;
            if (totalItemCount == 0) {
                this.loading = true;
            }
        }
        if (loading && (totalItemCount > previousTotalItemCount)) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }
        // Example with threshold 8 and 20 items: last visible position 12 gives 20, which is not
        // above 20, so nothing happens; position 13 gives 21 and requests page 2.
        if (!loading && (getLastVisiblePosition() + visibleThreshold) > totalItemCount) {
            currentPage++;
            onLoadMore(currentPage, totalItemCount, recyclerView);
            loading = true;
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
