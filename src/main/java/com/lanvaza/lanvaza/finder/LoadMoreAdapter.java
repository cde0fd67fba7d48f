/*
 * Adds one trailing footer row to the auto adapter. The constructor registers the footer holder,
 * addLoadMore appends a single marker item and removeLoadMore drops the last item. The hasLoadMore
 * flag keeps these two calls from adding or removing the footer twice.
 */
package com.lanvaza.lanvaza.finder;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.organization.report.holder.LoadMoreHolder;

import java.util.List;

import zhan.auto_adapter.AutoHolder;
import zhan.auto_adapter.AutoRecyclerAdapter;

public class LoadMoreAdapter extends AutoRecyclerAdapter {
    private boolean hasLoadMore = false;

    public LoadMoreAdapter() {
        registerHolder(LoadMoreHolder.class, R.layout.item_footer_loadmore);
    }

    public void removeLoadMore() {
        if (hasLoadMore) {
            // This assumes the footer is still the last row; rows appended after it would be
            // removed in its place.
            removeItem(getItems().size() - 1);
            notifyDataSetChanged();
            hasLoadMore = false;
        }
    }

    public <H extends AutoHolder, M> AutoRecyclerAdapter appendItems(Class<H> holderClass, List<M> list) {
        if(list == null) return this;
        addItems(holderClass, list);
        notifyDataSetChanged();
        return this;
    }

    public void addLoadMore() {
        if (!hasLoadMore) {
            addItem(LoadMoreHolder.class, "LOAD_MORE");
            notifyDataSetChanged();
            hasLoadMore = true;
        }
    }

}
